/*
 * Paints a TextView's text with a vertical linear gradient by setting a shader on its paint and
 * redrawing; setTextViewStyles uses two fixed colors at the ends.
 */
package com.zalsafen.aipiano.utils;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

public class TextViewUtils {
    public static void setTextViewGradient(TextView textView, int startColor, int endColor){
        // The gradient runs down from y 0 over the text size times the character count, so 40 px
        // and 5 characters give 200 px, and CLAMP holds the end color past that.
        LinearGradient linearGradient = new LinearGradient(0, 0, 0,
                textView.getPaint().getTextSize()*textView.getText().length(),
                startColor, endColor, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(linearGradient);
        textView.invalidate();
    }
    public static void setTextViewStyles(TextView textView){
        int[] colors={Color.parseColor("#FFEA0B"),Color.parseColor("#FFAB00")};
        float[] position={0,1};
        LinearGradient linearGradient = new LinearGradient(0, 0, 0,
                textView.getPaint().getTextSize()*textView.getText().length(),
                colors, position, Shader.TileMode.CLAMP);
        textView.getPaint().setShader(linearGradient);
        textView.invalidate();
    }
}
