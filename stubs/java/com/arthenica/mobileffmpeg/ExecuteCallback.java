// Stand-in for mobile-ffmpeg's ExecuteCallback: a small stand-in callback that receives the
// execution id and return code of an FFmpeg.executeAsync run.
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {

    void apply(long executionId, int returnCode);
}
