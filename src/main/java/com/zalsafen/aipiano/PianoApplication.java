/*
 * Sets up the app process and offers shared services to the rest of the app. onCreate does the
 * storage, screen and image-loader setup only in the main process, and starts sound and activity
 * tracking in every process. A static list of live activities, filled by lifecycle callbacks,
 * backs exitApp and the first/top context lookups. Logging, crash reporting and analytics are not
 * started in onCreate; they wait until setAppSdk is called, which runs initLog and then
 * checkLogSize. checkLogSize uses a stored timestamp to zip and later delete oversized logs.
 */
package com.zalsafen.aipiano;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.zalnerio.AppInfo;
import com.taldevo.toucheffectsmodule.TouchEffectsManager;
import com.taldevo.toucheffectsmodule.types.TouchEffectsWholeType;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.zalsafen.aipiano.utils.SoundPlayUtils;
import com.zalsafen.aipiano.utils.log.KplCsvFormatStrategy;
import com.zalsafen.aipiano.utils.log.UploadLogUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;
import com.lanvavel.common.BaseApplication;
import com.lanvavel.util.ScreenUtil;
import com.lanvavel.util.image.KplImageLoader;
import com.lanvavel.util.image.glide.GlideLoader;
import com.lanvavel.util.log.LogUtil;
import com.lanvavel.util.storage.Prefs;
import com.lanvavel.util.storage.StorageType;
import com.lanvavel.util.storage.StorageUtil;
import com.lanvavel.util.system.NetworkUtil;
import com.lanvavel.util.system.SysInfoUtil;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PianoApplication extends BaseApplication {
    /**
     * Set in onCreate, so getInstance returns null before the Application object is created.
     */
    private static PianoApplication instance;

    private Typeface songWordsTypefaceLight;
    private Typeface songWordsTypefaceMedium;
    private Typeface songWordsTypefaceBold;

    static {
        // Runs once when the class loads, before any activity exists, so every screen gets the
        // same scale touch effect: for all view types, for lists, and for aspect-ratio type 4.
        TouchEffectsWholeType type = TouchEffectsWholeType.SCALE;
        TouchEffectsManager.build(type).addViewType("ALL").setListWholeType(type).setAspectRatioType(4, type);
    }

    /**
     * Five worker threads are shared by all runTask callers; a sixth task waits in the queue until
     * one of them finishes.
     */
    private static ExecutorService executorService = Executors.newFixedThreadPool(5);

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Compares the running process with the app's main process name, so the setup in this
        // branch is skipped in any secondary process the app runs.
        String processName = AppInfo.INSTANCE.getProcessName();
        String packageName = getApplicationInfo().processName;
        if (processName.equals(packageName)) {
            // StorageUtil and ScreenUtil are set up in one try, so if StorageUtil.init throws,
            // ScreenUtil.init is skipped and startup carries on.
            try {
                StorageUtil.init(this, "kpl_coach");
                ScreenUtil.init(this);
            }catch (Exception e){
                e.printStackTrace();
            }
            KplImageLoader.getInstance().setImageLoader(new GlideLoader(this));
            // Only API levels above 27 (O_MR1) reach closeAndroidPDialog.
            if (Build.VERSION.SDK_INT >Build.VERSION_CODES.O_MR1){
                closeAndroidPDialog();
            }
        }
        // These two steps sit outside the process check, so every process gets the sound player
        // and the activity list that exitApp and getTopContext need.
        SoundPlayUtils.init(this);
        initActivity();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.e("PianoApplication","onTrimMemory "+"level="+level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.e("PianoApplication","onTerminate");
    }

    /**
     * Sets the hidden-API warning flag on the current ActivityThread by reflection, so the
     * framework treats that warning as already shown.
     */
    private void closeAndroidPDialog(){
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each reflective step has its own try, so a missing PackageParser class or constructor
        // does not stop the flag from being set here.
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取单例
     *
     * @return PianoApplication对象
     */
    public static PianoApplication getInstance() {
        return instance;
    }

    public Context getContext() {
        return appContext;
    }

    /**
     * Returns at once; the runnable later runs on one of the pooled threads, never on the caller's
     * thread.
     */
    public static void runTask(Runnable runnable) {
        executorService.execute(runnable);
    }

    public Typeface getSongWordsTypefaceLight() {
        return songWordsTypefaceLight;
    }

    public Typeface getSongWordsTypefaceMedium() {
        return songWordsTypefaceMedium;
    }

    public Typeface getSongWordsTypefaceBold() {
        return songWordsTypefaceBold;
    }

    /**
     * Live activities in creation order: onActivityCreated appends and onActivityDestroyed
     * removes, so index 0 is the oldest activity still alive.
     */
    private static LinkedList<Activity> list;

    private void initActivity() {
        list = new LinkedList<>();
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                list.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) { }

            @Override
            public void onActivityResumed(Activity activity) { }

            @Override
            public void onActivityPaused(Activity activity) { }

            @Override
            public void onActivityStopped(Activity activity) { }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }

            @Override
            public void onActivityDestroyed(Activity activity) {
                LogUtil.e("PianoApplication","onActivityDestroyed: "+activity);
                list.remove(activity);
            }
        });
    }

    /**
     * Finishes every tracked activity, then kills the process with System.exit(0), so no code
     * after a call to exitApp runs.
     */
    public static void exitApp() {
        for (Activity activity : list)
            activity.finish();
        System.exit(0);
    }

    public static Context getFirstContext(){
        if (list.isEmpty()){
            return null;
        }
        return list.get(0);
    }

    /**
     * Returns the most recently created activity that is still alive, which is not always the one
     * in front; returns null when none are alive.
     */
    public static Context getTopContext(){
        if (list.isEmpty()){
            return null;
        }
        return list.get(list.size() - 1);
    }


    /**
     * Logging goes both to logcat (pretty format, no thread info or stack lines) and to disk (CSV
     * lines stamped yyyy-MM-dd HH:mm:ss). Both use the tag kpl_coach.
     */
    private void initLog(){
        KplCsvFormatStrategy formatStrategy = KplCsvFormatStrategy.newBuilder()
                .dateFormat(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA))
                .tag("kpl_coach")
                .build();
        PrettyFormatStrategy pretty = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)  // Whether to show thread info or not
                .methodCount(0)         // How many method lines to show
                .methodOffset(7)        // Hides internal method calls up to offset
                .tag("kpl_coach")   // Global tag for every log
                .build();
        Logger.addLogAdapter(new AndroidLogAdapter(pretty));
        Logger.addLogAdapter(new DiskLogAdapter(formatStrategy));
        // One text line that records the network state at startup: connection info, reachability,
        // mobile speed mode, MCC+MNC, Wi-Fi and proxy.
        String s = NetworkUtil.getNetworkInfo(this)+" 是否有网:"+NetworkUtil.isNetAvailable(this)+
                " 网速(Mobile):" + NetworkUtil.getNetworkSpeedModeInMobile(this)+" MCC+MNC:"+NetworkUtil.getNetworkOperator(this)
                + " 是否是wifi:"+NetworkUtil.isWifi(this) +" 网络代理ip:"+NetworkUtil.getNetworkProxyUrl();
        Map<String, String> map = new HashMap<>();
        map.put("android_token", Prefs.getString("DEVICE_Id",""));
        map.put("net_env", s);
        // channel is inherited from BaseApplication, as are appContext in getContext and the value
        // passed to UMConfigure.
        map.put("market", channel);
        try {
            // LogUtil.init, the user-info log and checkLogSize share one try, so a failure in
            // device-info collection also skips the log-size check.
            LogUtil.init(SysInfoUtil.getDeviceInfo(this));
            LogUtil.user(map);
            checkLogSize();
        }catch (Exception e){
            e.printStackTrace();
            LogUtil.e("采集设备信息日志异常");
        }
    }

    /**
     * Works in two stages keyed by the Log_Time_Tag preference: the first oversize check records
     * the time and zips the logs, and a later check more than 24 hours after that deletes the old
     * zip and clears the tag.
     */
    public void checkLogSize(){
        try {
            String kplLogPath = StorageUtil.getWritePath("kpl_coach", StorageType.TYPE_LOG);
            File file = new File(kplLogPath);
            long folderSize = StorageUtil.getFolderSize(file);
            // Size is in whole decimal megabytes, rounded down: 8,999,999 bytes gives 8 and does
            // nothing, 9,000,000 gives 9 and triggers.
            if ((folderSize / 1000 / 1000)>8 && Prefs.getLong("Log_Time_Tag", 0L)==0){
                Prefs.putLong("Log_Time_Tag",System.currentTimeMillis());
                UploadLogUtil.zipKplLog();
            }
            // In the same call that just set the tag, isTimeOut is false because less than a day
            // has passed, so the zip from the step above is not deleted at once.
            if (((folderSize / 1000 / 1000)>8)&&isTimeOut()){
                String filePath = StorageUtil.getWritePath("kpl_coach/" + Prefs.getString("wlc_mobile", "temp")+"_old.zip",StorageType.TYPE_LOG);
                File file1 = new File(filePath);
                StorageUtil.delAllFile(file1);
                // Resetting the tag to 0 means the next oversize check zips again and starts a new
                // 24-hour wait.
                Prefs.putLong("Log_Time_Tag", 0L);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private boolean isTimeOut(){
        long log_time_tag = Prefs.getLong("Log_Time_Tag", 0L);
        long cur = System.currentTimeMillis();
        // A zero tag means no zip is pending, so this is false; 24*60*60*1000 = 86,400,000 ms fits
        // in an int.
        return log_time_tag != 0 && (cur - log_time_tag) > 24 * 60 * 60 * 1000;
    }
    /**
     * Needs the instance from onCreate; SplashActivity calls it only on the way to the home
     * screen, after the privacy dialog has been accepted or on later launches.
     */
    public static  void setAppSdk(){
        LogUtil.e("PianoApplication"," setAppSdk ");
        PianoApplication instance = PianoApplication.getInstance();
        instance.initLog();
        CrashReport.initCrashReport(instance.getApplicationContext(),"YOUR_BUGLY_APP_ID",false);
        UMConfigure.init(instance,"YOUR_UMENG_APP_KEY",instance.channel, UMConfigure.DEVICE_TYPE_PHONE,"");
    }
}
