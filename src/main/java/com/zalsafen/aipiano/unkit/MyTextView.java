/*
 * Paints the text view's glyphs with a vertical two-colour gradient shader and, once a height is
 * known, shifts that shader's local matrix along x on every draw. Each such draw posts another
 * redraw 100 ms later. onSizeChanged builds the shader and matrix, and onDraw animates only after
 * the matrix exists.
 */
package com.zalsafen.aipiano.unkit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MyTextView extends AppCompatTextView{

    public Matrix matrix;
    public Paint paint1;
    public Paint paint2;
    public Paint paint;
    public LinearGradient linearGradient;
    /**
     * Current horizontal offset of the gradient in pixels. It moves by a fifth of the height per
     * frame and wraps between -mViewHeight and 2 * mViewHeight.
     */
    public int translate;
    public int mViewHeight;

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet set) {
        super(context, set);
    }

    public MyTextView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
    }

    /**
     * 初始化一些变量
     */
    public void init(){
        mViewHeight = 0;
        paint1 = new Paint();
        paint2 = new Paint();
        paint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (matrix != null) {
            translate += mViewHeight / 5;
            // Example: with height 50 the step is 10, so offsets run 10, 20 … 100, then 110
            // exceeds 100 and the offset jumps back to -50.
            if (translate > 2 * mViewHeight) {
                translate = -mViewHeight;
            }
            matrix.setTranslate(translate, 0);
            linearGradient.setLocalMatrix(matrix);
            // Keeps the animation loop going for as long as the view keeps drawing.
            postInvalidateDelayed(100);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This runs only once. After the first positive height, mViewHeight is no longer 0, so the
        // gradient and matrix are never rebuilt.
        if (mViewHeight == 0) {
            mViewHeight = getMeasuredHeight();
            if (mViewHeight > 0) {
                paint = getPaint();
                linearGradient = new LinearGradient(0, 0, 0, mViewHeight, new int[]{Color.parseColor("#FFFB6D"), Color.parseColor("#FFBD00")}, null, Shader.TileMode.CLAMP);
                paint.setShader(linearGradient);
                matrix = new Matrix();
            }
        }
    }
}
