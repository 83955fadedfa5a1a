/*
 * Detects the soft keyboard opening and closing by watching the decor view's visible height on
 * every global layout pass. The constructor registers a layout listener that compares each new
 * height with a stored baseline and reports large differences to the callback attached through
 * setListener.
 */
package com.lanvavel.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Describe: 软键盘监听
 */
public class SoftKeyBoardListener {
	// 获取activity的根视图
	private View rootView;
	// 视图的高度
	int lastVisibleHeight;
	// 自定义软键盘状态监听
	private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

	public SoftKeyBoardListener(Activity activity) {
		// 获取activity的根视图
		rootView = activity.getWindow().getDecorView();

		// 监听视图树中全局布局发生改变或视图树中的某个视图的可视状态发生改变
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// 获取当前根视图在屏幕上显示的大小
				Rect outRect = new Rect();
				rootView.getWindowVisibleDisplayFrame(outRect);
				int visibleHeight = outRect.height();
				// Zero means no baseline yet, so the first layout pass only records the height and
				// reports nothing.
				if (lastVisibleHeight == 0) {
					lastVisibleHeight = visibleHeight;
					return;
				}
				// 高度没有变化
				if (lastVisibleHeight == visibleHeight) {
					return;
				}
				// 说明键盘是弹出状态
				if (lastVisibleHeight - visibleHeight > 200) {
					// A drop of more than 200 px counts as opening, e.g. going from 1920 to 1100
					// reports 820 and makes 1100 the new baseline.
					if (onSoftKeyBoardChangeListener != null) {
						onSoftKeyBoardChangeListener.keyBoardShow(lastVisibleHeight - visibleHeight);
					}
					lastVisibleHeight = visibleHeight;
					return;
				}
				// 说明键盘是隐藏状态
				if (visibleHeight - lastVisibleHeight > 200) {
					if (onSoftKeyBoardChangeListener != null) {
						onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - lastVisibleHeight);
					}
					// Shifts of 200 px or less leave the baseline unchanged, so several small
					// shifts can add up until one comparison passes the threshold.
					lastVisibleHeight = visibleHeight;
					return;
				}
			}
		});
	}

	/**
	 * Registers detection for the activity and attaches the callback in one call.
	 */
	public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
		new SoftKeyBoardListener(activity).setOnSoftKeyBoardChangeListener(listener);
	}

	private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
		this.onSoftKeyBoardChangeListener = listener;
	}

	/**
	 * 软键盘状态改变监听器
	 */
	public interface OnSoftKeyBoardChangeListener {
		/**
		 * 键盘显示
		 * 
		 * @param keyboardHeight
		 *            键盘高度
		 */
		void keyBoardShow(int keyboardHeight);

		/**
		 * 键盘隐藏
		 * 
		 * @param keyboardHeight
		 *            键盘高度
		 */
		void keyBoardHide(int keyboardHeight);

	}

}
