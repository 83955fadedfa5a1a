/*
 * TextView that counts its displayed value up from 0 to a target over 1.5 seconds with easing at
 * both ends; each animation frame goes through setNumber, which stores and formats the value.
 */
package com.zalsafen.aipiano.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

/**
 * 自定义textview实现跑动效果
 */
@SuppressLint("AppCompatCustomView")
public class RunTextView extends TextView {

    private int duration = 1500;

    private float number;

    public RunTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public float getNumber() {
        return this.number;
    }

    public void runWithAnimation(float number) {

        // ObjectAnimator finds setNumber through the property name "number", so renaming that
        // setter stops the animation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "number", 0f, number);
        animator.setDuration(this.duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    public void setNumber(float number) {
        this.number = number;
        // Shows two decimals with locale grouping, e.g. 1234.5 shows as 1,234.50 in English
        // locales.
        this.setText(String.format("%,.2f", number));
    }

}
