/*
 * Two-option toggle that inflates one of two tab layouts, wires clicks on the left and right
 * labels, and slides a mask image between the halves with a 300 ms translation. A click is
 * accepted only when it targets the unselected side and no slide is running. An accepted click
 * recolours both labels, notifies the listener at once and starts the animation. The animation's
 * end callback then commits isRight, the gravity and the mask's left margin, so the listener
 * learns the new side before the stored state changes.
 */
package com.zalsafen.aipiano.unkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsafen.aipiano.pxl.R;

public class SwitchView extends LinearLayout {

    private ImageView maskImage;
    /**
     * Starts false, so the left side counts as selected and only the right label reacts at first;
     * it is changed only when a slide finishes.
     */
    private boolean isRight;
    /**
     * Cleared while a slide runs, so clicks during those 300 ms are ignored and animations cannot
     * overlap.
     */
    private boolean isAninFinish = true;
    private boolean isChangedByTouch = false;
    private float x;
    /**
     * Chooses the layout: 0 inflates the default tab background and 1 the homework one. Only the
     * attribute-aware constructor reads it, so the one-argument constructor leaves it at 0.
     */
    private int type;

    private OnSwitchChangeListener switchChangeListener;
    /**
     * 获取当前 SwitchView 的 OnSwitchChangeListener 对象
     */
    public OnSwitchChangeListener getSwitchChangeListener() {
        return switchChangeListener;
    }

    /**
     * 设置当前 SwitchView 的 OnSwitchChangeListener 对象
     */
    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        this.switchChangeListener = listener;
    }

    /**
     * OnSwitchChangeListener监听器
     */
    public interface OnSwitchChangeListener {
        /**
         * @param isRight
         *            右边是否处于选中状态
         */
        void onSwitchChanged(boolean isRight);
    }

    private Context mContext;

    public SwitchView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SwitchView(Context context,AttributeSet attrs) {
        super(context, attrs);

        //加载自定义属性 type
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.switchview);
        // Read before init(), which switches on type to pick the layout.
        type=typedArray.getInt(0,0);
        typedArray.recycle();

        mContext = context;
        init();
    }

    /**
     * 改变状态,配合动画
     */
    private void changeOpenStatusWithAnim(boolean isRight) {
        // The listener receives the target side before the slide starts, while the isRight field
        // still holds the old side until onAnimationEnd.
        if (switchChangeListener != null) {
            switchChangeListener.onSwitchChanged(isRight);
        }
        isAninFinish = false;
        if (isRight) {
            // Moves the mask right by the view width minus the mask width; for example, a 300 px
            // view with a 150 px mask slides 150 px.
            Animation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.ABSOLUTE, getWidth() - maskImage.getWidth(),
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);

            translateAnimation.setDuration(300);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Clearing the animation drops the visual offset, so the margin set below is
                    // what keeps the mask on the right.
                    maskImage.clearAnimation();

                    SwitchView.this.isRight = true;
                    setGravity(Gravity.RIGHT);
                    isAninFinish=true;

                    // The cast requires the mask's parent to be a RelativeLayout. The margin
                    // equals the mask width, which matches the slide distance when the view is
                    // twice the mask width, as with 300 and 150.
                    RelativeLayout.LayoutParams carParams = (RelativeLayout.LayoutParams) maskImage.getLayoutParams();
                    carParams.leftMargin = maskImage.getWidth();
                    maskImage.setLayoutParams(carParams);
                }
            });
            maskImage.startAnimation(translateAnimation);
        } else {
            // Mirrors the rightward slide: a negative delta of the same size returns the mask to
            // the left edge, where a zero margin then holds it.
            Animation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.ABSOLUTE, maskImage.getWidth() - getWidth(),
                    Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);

            translateAnimation.setDuration(300);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    maskImage.clearAnimation();

                    setGravity(Gravity.LEFT);
                    SwitchView.this.isRight = false;
                    isAninFinish=true;

                    RelativeLayout.LayoutParams carParams = (RelativeLayout.LayoutParams) maskImage.getLayoutParams();
                    carParams.leftMargin = 0;
                    maskImage.setLayoutParams(carParams);
                }
            });
            maskImage.startAnimation(translateAnimation);
        }
    }

    /**
     * 初始化
     *
     * */
    private void init() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=null;
        switch (type) {
            case 0:
                view = inflater.inflate(R.layout.switch_tab_bg, this);
                break;
            case 1:
                view = inflater.inflate(R.layout.switch_homework_tab_bg, this);
                break;
        }

        // The mask is found in the inflated view, and the labels below are found through this
        // layout, which now contains that view.
        maskImage = view.findViewById(R.id.iv_search_tab);

        TextView tvLeft = findViewById(R.id.tv_left);
        TextView tvRight = findViewById(R.id.tv_right);
        tvLeft.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isRight && isAninFinish) {
                    tvLeft.setTextColor(Color.parseColor("#FFFFFF"));
                    tvRight.setTextColor(Color.parseColor("#FF7E00"));
                    changeOpenStatusWithAnim(false);
                }
            }
        });
        tvRight.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isRight && isAninFinish) {
                    tvLeft.setTextColor(Color.parseColor("#FF7E00"));
                    tvRight.setTextColor(Color.parseColor("#FFFFFF"));
                    changeOpenStatusWithAnim(true);
                }
            }

        });
    }
}
