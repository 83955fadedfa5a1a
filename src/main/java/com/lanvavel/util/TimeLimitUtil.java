/*
 * Throttles repeated actions with three checks that share one timestamp. Each returns true only
 * when its own interval (2000, 1000 or 5000 ms) has passed since the previous call of any of the
 * three.
 */
package com.lanvavel.util;

public class TimeLimitUtil {

	public static boolean isFastClick() {
		boolean flag = false;
		long currentClickTime = System.currentTimeMillis();
		if ((currentClickTime - lastClickTime) >= MIN_LOGIN_CLICK_DELAY_TIME) {
			flag = true;
		}
		lastClickTime = currentClickTime;
		return flag;
	}

	public static boolean isFastFlip() {
		boolean flag = false;
		long currentClickTime = System.currentTimeMillis();
		if ((currentClickTime - lastClickTime) >= MIN_FLIP_DELAY_TIME) {
			flag = true;
		}
		lastClickTime = currentClickTime;
		return flag;
	}

	public static boolean isFastUpload() {
		boolean flag = false;
		long currentClickTime = System.currentTimeMillis();
		if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
			flag = true;
		}
		lastClickTime = currentClickTime;
		return flag;
	}

	private static final int MIN_LOGIN_CLICK_DELAY_TIME = 2000;
	private static final int MIN_CLICK_DELAY_TIME = 5000;
	private static final int MIN_FLIP_DELAY_TIME = 1000;
	/**
	 * Starts at 0, so the first check returns true; every call overwrites it even when the check
	 * returns false.
	 */
	private static long lastClickTime;
}
