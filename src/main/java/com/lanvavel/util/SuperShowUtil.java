/*
 * Holds static display helpers. They map integer network codes to colours, labels and icons,
 * format durations, gender text and avatars, throttle clicks, and load images through Glide. Image
 * loading tries a remote URL, then a placeholder, then a cached file, and finally an OSS download
 * whose callback posts the load to the UI thread.
 */
package com.lanvavel.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.zalnerio.common.R;
import com.lanvavel.aliyun.Config;
import com.lanvavel.aliyun.OssClientUtil;
import com.lanvavel.common.BaseActivity;
import com.lanvavel.common.CoachCache;
import com.lanvavel.util.storage.StorageType;
import com.lanvavel.util.storage.StorageUtil;

import java.io.File;

public class SuperShowUtil {

	/**
	 * Only 0, 1 and 2 get their own colours; every other code, listed or not, falls to the
	 * "nothing" colour.
	 */
	public static int formatNetEnvColor(int env) {
		int res;
		switch (env) {
		case 0:
			res = R.color.yd_klass_net_good;
			break;

		case 1:
			res = R.color.yd_klass_net_normal;
			break;

		case 2:
			res = R.color.yd_klass_net_bad;
			break;

		case 3:
		case 4:
		case 10:
		case -1:
			res = R.color.yd_klass_net_nothing;
			break;

		default:
			res = R.color.yd_klass_net_nothing;
			break;
		}

		return res;
	}

	/**
	 * 0 and 1 share the good label, 4 and -1 the worst one, and any unlisted code shows the
	 * "checking" label.
	 */
	public static String formatNetEnv(int env) {
		String res;
		switch (env) {
		case 0:
		case 1:
			res = "网络良好";
			break;

		case 2:
			res = "网络一般";
			break;

		case 3:
			res = "网络较差";
			break;

		case 4:
		case -1:
			res = "网络极差";
			break;

		case 10:
			res = "暂无网络";
			break;

		default:
			res = "检测中";
			break;
		}

		return res;
	}

	public static String formatMultiNetEnv(int env) {
		String res;
		switch (env) {
		case 0:
			res = "良好";
			break;

		case 1:
			res = "较好";
			break;

		case 2:
			res = "一般";
			break;

		case 3:
		case 4:
		case -1:
			res = "较差";
			break;

		default:
			res = "无网";
			break;
		}

		return res;
	}

	public static int getNetEnvIcon(int env) {
		int icon;
		switch (env) {
		case 0:
		case 1:
			icon = R.drawable.kpl_net_detect_good;
			break;

		case 2:
			icon = R.drawable.kpl_net_detect_poor;
			break;

		case 3:
			icon = R.drawable.kpl_net_detect_bad;
			break;

		case 4:
		case -1:
			icon = R.drawable.kpl_net_detect_very_bad;
			break;

		case 10:
			icon = R.drawable.kpl_net_detect_broken;
			break;

		default:
			icon = R.drawable.kpl_net_detect_broken;
			break;
		}

		return icon;
	}

	/**
	 * Switching on a null string throws NullPointerException; any value other than "D" or "T"
	 * yields the P title.
	 */
	public static String getEnvTitle(String env) {
		String envTitle;
		switch (env) {
		case "D":
			envTitle = "当前环境是D环境";
			break;

		case "T":
			envTitle = "当前环境是T环境";
			break;

		default:
			envTitle = "当前环境是P环境";
			break;
		}
		return envTitle;
	}

	/**
	 * Returns true when at least MIN_CLICK_DELAY_TIME (1000 ms) has passed since the previous
	 * call, and records the time on every call, so a rapid second call returns false.
	 */
	public static boolean isFastClick() {
		boolean flag = false;
		long currentClickTime = System.currentTimeMillis();
		if ((currentClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
			flag = true;
		}
		lastClickTime = currentClickTime;
		return flag;
	}

	private static final int MIN_CLICK_DELAY_TIME = 1000;
	private static long lastClickTime;

	/**
	 * Either code being -1 or 4 forces -1; a quality of 100 keeps the current value; otherwise the
	 * larger code wins, e.g. (1, 2) gives 2.
	 */
	public static int calculationNetQuality(int currentQuality, int quality) {
		int value = -1;
		if (currentQuality == -1 || currentQuality == 4 || quality == -1 || quality == 4) {
			return -1;
		} else if (quality == 100) {
			return currentQuality;
		} else {
			value = Math.max(currentQuality, quality);
		}
		return value;
	}

	public static int calculationNetQualityUp(int currentQuality, int quality) {
		if (currentQuality == -1 || currentQuality == 4 || quality == -1 || quality == 4) {
			return -1;
		} else {
			return currentQuality;
		}
	}

	public static void loadImage(@NonNull Context context, String path, int errorImg, ImageView imageView) {
		try {
			RequestOptions options = new RequestOptions().centerCrop().placeholder(errorImg).priority(Priority.HIGH);

			// A null path throws here and ends in the catch below without loading anything.
			if (path.startsWith("http")) {
				Glide.with(context).load(path).apply(options).into(imageView);
			} else if (path.equals("")) {
				Glide.with(context).load(errorImg).apply(options).into(imageView);
			} else if (path.contains("com.zalnerio.coach")) {
				Glide.with(context).load(errorImg).apply(options).into(imageView);
			} else {
				// One leading slash is stripped, e.g. "/a/b.jpg" becomes "a/b.jpg", and that key
				// names both the cache file and the OSS object.
				String realPath = SuperShowUtil.formatPath(path);
				String destPath = StorageUtil.getWritePath(realPath, StorageType.TYPE_IMAGE);
				File destFile = new File(destPath);
				// Only an existing, non-empty regular file counts as a cache hit; returning after
				// it keeps the download from starting.
				if (destFile.exists() && destFile.isFile() && destFile.length() > 0) {
					int currentVersion = android.os.Build.VERSION.SDK_INT;
					if (currentVersion >= 17) {
						// Skips loading when the activity is finishing or destroyed; otherwise
						// posts the load to its UI thread.
						if (isValidContextForGlide(context)) {
							((BaseActivity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Glide.with(CoachCache.getContext()).load(destFile).into(imageView);
								}
							});
						}
					} else {
						Glide.with(CoachCache.getContext()).load(destFile).into(imageView);

					}
					return;
				}

				// 本地没有缓存，从OSS下载
				GetObjectRequest get = new GetObjectRequest(Config.bucket, formatPath(path));
				// The download runs on the OSS executor; progress and failure callbacks do
				// nothing, so a failed download leaves the ImageView unchanged.
				OssClientUtil.getOssExecutor().submit(new OssClientUtil.OssDownloadTask(get, path, new OssClientUtil.OnDownloadListener() {

					@Override
					public void onDownloading(int progress) {
					}

					@Override
					@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
					public void onDownloadSuccess(File file) {
						int currentVersion = android.os.Build.VERSION.SDK_INT;
						if (currentVersion >= 17) {
							if (isValidContextForGlide(context)) {
								((BaseActivity) context).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										Glide.with(CoachCache.getContext()).load(file).into(imageView);
									}
								});
							}
						} else {
							Glide.with(CoachCache.getContext()).load(file).into(imageView);

						}
					}

					@Override
					public void onDownloadFailed() {
					}
				}));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Only 1 maps to male; every other value, including 0, maps to female.
	 */
	static public String getSexText(int gender) {
		if (gender == 1) {
			return "男";
		} else {
			return "女";
		}
	}

	static public String getSexText(String gender) {
		if (gender.equals("1")) {
			return "男";
		} else {
			return "女";
		}
	}

	static public int getAvatarImage(int sex) {
		if (sex == 1) {
			return R.drawable.kpl_avatar_boy;
		} else {
			return R.drawable.kpl_avatar_girl;
		}
	}

	static public int getAvatarImage(String sex) {
		if (sex.equals("1")) {
			return R.drawable.kpl_avatar_boy;
		} else {
			return R.drawable.kpl_avatar_girl;
		}
	}

	/**
	 * Keeps the last 11 characters; a shorter or null string throws and yields an empty string.
	 */
	static public String getKlassTime(String time) {
		try {
			return time.substring(time.length() - 11);
		} catch (Exception e) {
			return "";
		}
	}

	static public String secondToTime(long time) {
		return secondToTime((int) time);
	}

	/**
	 * Under an hour gives mm:ss, e.g. 125 becomes "02:05"; otherwise hh:mm:ss, e.g. 3725 is 62 min
	 * and becomes "01:02:05"; 360000 s or more caps at "99:59:59".
	 */
	static public String secondToTime(int time) {
		String timeStr;
		int hour = 0;
		int minute;
		int second;

		if (time <= 0)
			return "00:00";
		else {
			minute = time / 60;
			// 分钟小于60，代表多少分钟多少秒，否则 代表多少小时多少分钟多少秒
			if (minute < 60) {
				second = time % 60;
				timeStr = unitFormat(minute) + ":" + unitFormat(second);
			} else {
				hour = minute / 60;
				if (hour > 99) {
					return "99:59:59";
				}
				minute = minute % 60;
				second = time - hour * 3600 - minute * 60;
				timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
			}
		}
		return timeStr;
	}

	/**
	 * Pads 0 to 9 with a leading zero; larger and negative values are printed as they are.
	 */
	static private String unitFormat(int i) {
		String retStr;
		if (i >= 0 && i < 10)
			retStr = "0" + Integer.toString(i);
		else
			retStr = "" + i;
		return retStr;
	}

	/**
	 * Removes at most one leading slash; a null argument throws.
	 */
	public static String formatPath(String sss) {
		if (sss.startsWith("/")) {
			sss = sss.substring(1);
		}
		return sss;
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
	public static boolean isValidContextForGlide(Context context) {
		if (context == null) {
			return false;
		}
		if (context instanceof Activity) {
			final Activity activity = (Activity) context;
			return !(activity.isDestroyed() || activity.isFinishing());
		}
		return true;
	}
}
