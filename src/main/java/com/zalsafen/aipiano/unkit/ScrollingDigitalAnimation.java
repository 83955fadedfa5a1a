package com.zalsafen.aipiano.unkit;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that counts a whole number up (or down) from one value to another, e.g. the practice
 * minutes and seconds in the phrase-finished dialog. Text that is not a number is shown as is.
 */
public class ScrollingDigitalAnimation extends AppCompatTextView {

    private static final long DURATION = 1000;
    private ValueAnimator animator;

    public ScrollingDigitalAnimation(Context context) {
        super(context);
    }

    public ScrollingDigitalAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollingDigitalAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows numberStart and rolls it to numberEnd; ends on numberEnd's own text.
     */
    public void setNumberString(String numberStart, final String numberEnd) {
        if (animator != null) {
            animator.cancel();
        }
        int start;
        int end;
        try {
            start = Integer.parseInt(numberStart.trim());
            end = Integer.parseInt(numberEnd.trim());
        } catch (NumberFormatException | NullPointerException e) {
            setText(numberEnd);
            return;
        }
        setText(String.valueOf(start));
        animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            if (animation.getAnimatedFraction() >= 1f) {
                setText(numberEnd);
            } else {
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
