/*
 * Runs application-wide setup once per process: it stores the context in CoachCache, resolves the
 * distribution channel, builds Prefs, passes two URL strings to ServiceFactory, installs the Glide
 * image loader and runs a verifier hook.
 */
package com.lanvavel.common;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

import com.lanvavel.net.v1.ServiceFactory;
import com.lanvavel.util.ChannelUtil;
import com.lanvavel.util.LoadedApkHuaWei;
import com.lanvavel.util.image.KplImageLoader;
import com.lanvavel.util.image.glide.GlideLoader;
import com.lanvavel.util.storage.Prefs;

public class BaseApplication extends MultiDexApplication {

    protected Context appContext;
    protected String channel =  "XiaoMi";
    protected final String sensorsDataUrl = "http://sensorsdata.example:8106/sa?project=production";

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs first, so CoachCache.getContext is non-null for everything after it.
        CoachCache.setContext(this);


      appContext = getApplicationContext();
        try{
           // Any failure keeps the default channel string.
           channel = ChannelUtil.getChannel(getApplicationContext(),"XiaoMi");
        }catch (Exception e){
            e.printStackTrace();
            channel = "XiaoMi";
        }

        // Must precede any activity, since BaseActivity.attachBaseContext reads a Prefs value.
        new Prefs.Builder()
                .setContext(this)
                .setMode(Context.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();

        ServiceFactory.INSTANCE.init(this,
                "http://api.example/", "http://192.168.3.37:1212/");

        // 注册图片加载
         KplImageLoader.getInstance().setImageLoader(new GlideLoader(this));

        LoadedApkHuaWei.hookHuaWeiVerifier(this);
    }
}
