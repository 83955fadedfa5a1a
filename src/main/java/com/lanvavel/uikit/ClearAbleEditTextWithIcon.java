/*
 * An EditText that shows a delete drawable on the right while it holds text, can show a left icon,
 * and draws a line along its bottom. init makes the view its own touch, text and key listener, so
 * onTextChanged, onTouch and onKey all run on this one object. Every icon change goes through
 * manageClearButton, which picks addClearButton or removeClearButton by whether the text is empty.
 * One OnActionChangeListener gets both the Enter key-up and the clear events.
 */
package com.lanvavel.uikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.zalnerio.common.R;
import com.lanvavel.util.ScreenUtil;
import com.lanvavel.util.log.LogUtil;

/**
 * 带删除按钮和KeyListener的输入框更改
 *
 */

public class ClearAbleEditTextWithIcon extends AppCompatEditText implements View.OnTouchListener, TextWatcher, View.OnKeyListener {
    private Drawable icon;
    private Paint mPaint;

    /**
     * Set in a field initializer, so it is ready before init() runs in each constructor.
     */
    private Drawable deleteImage = getResources().getDrawable(R.drawable.kpl_edit_delete_icon);
    private OnActionChangeListener onActionChangeListener;
    /**
     * Read only in onDraw, so a change shows on the next redraw.
     */
    private boolean isBaseLine = true;

    /**
     * Only gates the text-change path; init, setDeleteImage and setIconResource still call
     * manageClearButton when this is false.
     */
    private boolean isShowDelIcon = true;

    public void setDelIcon(boolean show) {
        isShowDelIcon = show;
    }

    public ClearAbleEditTextWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public ClearAbleEditTextWithIcon(Context context) {
        super(context);

        init();
    }

    public ClearAbleEditTextWithIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init();
    }

    /**
     * The text watcher is added here, after super(), so text set while the parent class is being
     * built does not reach onTextChanged.
     */
    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.parseColor("#EFF4F4"));
        mPaint.setStrokeWidth(ScreenUtil.dip2px(2));
        setOnTouchListener(this);
        addTextChangedListener(this);
        setOnKeyListener(this);
        deleteImage.setBounds(-30, 0, deleteImage.getIntrinsicWidth(), deleteImage.getIntrinsicHeight());
        manageClearButton();
    }


    public void addClearButton() {
        this.setCompoundDrawablePadding(ScreenUtil.dip2px(15));
        // Indexes 1 and 3 of getCompoundDrawables are top and bottom, so those are kept while left
        // becomes icon and right becomes deleteImage.
        this.setCompoundDrawablesWithIntrinsicBounds(icon, getCompoundDrawables()[1], deleteImage, getCompoundDrawables()[3]);
    }

    public void manageClearButton() {
        if (this.getText().toString().equals(""))
            removeClearButton();
        else
            addClearButton();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws a line one pixel above the bottom edge, stopping dip2px(5) short of the right
        // edge, with the stroke set up in init.
        if (isBaseLine)
            canvas.drawLine(ScreenUtil.dip2px(0), getHeight() - 1, getWidth() - ScreenUtil.dip2px(5), getHeight() - 1, mPaint);
    }

    /**
     * 键盘回车监听
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-up is handled and consumed; the Enter key-down still returns false and gets
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            LogUtil.e(getClass().getSimpleName(), "onKey: 按下回车键");
            if (onActionChangeListener != null) {
                onActionChangeListener.onEnter();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (isShowDelIcon) {
            manageClearButton();
        }
    }

    // 当在最右边触摸放开的时候要做的事情
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Index 2 is the right drawable; null means the delete icon is hidden, so touches pass
        // through.
        if (getCompoundDrawables()[2] == null)
            return false;
        if (event.getAction() != MotionEvent.ACTION_UP)
            return false;
        // Hit test on the right strip: with width 600, right padding 20 and a 40-pixel icon, a
        // release at x greater than 540 clears the text.
        if (event.getX() > getWidth() - getPaddingRight() - deleteImage.getIntrinsicWidth()) {
            setText("");
            // Called directly as well, so the icon is also removed when isShowDelIcon is false and
            // the text watcher does not update it.
            removeClearButton();
        }
        // Always false, so the normal EditText touch handling (focus, cursor) still runs.
        return false;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Uses the same padding as addClearButton so the text does not shift when the icon toggles.
     * onClear fires on every call, including from init and from each edit that leaves the text
     * empty.
     */
    public void removeClearButton() {
        this.setCompoundDrawablePadding(ScreenUtil.dip2px(15));
        this.setCompoundDrawablesWithIntrinsicBounds(icon, getCompoundDrawables()[1], null, getCompoundDrawables()[3]);
        if (onActionChangeListener != null) {
            onActionChangeListener.onClear();
        }
    }

    public void setDeleteImage(int iconId) {
        // Swaps the right drawable and refreshes the icons at once, whatever the isShowDelIcon
        // setting.
        deleteImage = getResources().getDrawable(iconId);
        deleteImage.setBounds(-30, 0, deleteImage.getIntrinsicWidth(), deleteImage.getIntrinsicHeight());
        manageClearButton();
    }

    public void setIconResource(int iconId) {
        // The 20-by-20 bounds are set before manageClearButton puts the icon in the left slot.
        this.icon = getResources().getDrawable(iconId);
        this.icon.setBounds(0, 0, ScreenUtil.dip2px(20), ScreenUtil.dip2px(20));
        manageClearButton();
    }

    public void setOnClearListener(OnActionChangeListener onActionChangeListener) {
        // Only one listener is held; a new call replaces the old one for both onEnter and onClear.
        this.onActionChangeListener = onActionChangeListener;
    }

    /**
     * 设置是否显示底部的基准线
     */
    public void setShowBaseline(boolean isFlag) {
        isBaseLine = isFlag;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }


    @Override
    public void afterTextChanged(Editable s) {
    }

    public interface OnActionChangeListener {
        public void onEnter();//键盘回车监听

        public void onClear();//删除监听

    }
}
