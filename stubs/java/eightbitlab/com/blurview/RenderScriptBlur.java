// Stand-in for BlurView's RenderScriptBlur: a small stand-in naming the blur algorithm passed to
// BlurView.setupWith. It blurs nothing; BlurView draws only its overlay colour.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur {

    final Context context;

    public RenderScriptBlur(Context context) {
        this.context = context;
    }
}
