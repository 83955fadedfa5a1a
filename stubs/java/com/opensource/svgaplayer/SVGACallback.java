// Stand-in for SVGAPlayer's SVGACallback: a small stand-in holding the playback events that
// SVGAImageView reports (pause, end of the last loop, each repeat, each step).
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
