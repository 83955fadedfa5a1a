/*
 * Base class for data-binding activities: it sets up a full-screen, title-less window with fade
 * transitions, sends the back and menu keys to overridable hooks, and shows toasts posted on
 * EventBus. onStart registers with EventBus and stores the activity in the static topActivityRef,
 * and onDestroy unregisters. The toast handlers show a message only in the activity that reference
 * points to. It also carries a click debounce, a shared Gson and reflection-based status-bar
 * helpers.
 */
package com.lanvavel.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalnerio.base.ui.BaseBindingActivity;
import com.zalnerio.common.R;
import com.taldevo.toucheffectsmodule.factory.TouchEffectsFactory;
import com.smarx.notchlib.NotchScreenManager;
import com.lanvavel.net.NetUtil;
import com.lanvavel.util.LanguageUtils;
import com.lanvavel.util.NullStringToEmptyAdapterFactory;
import com.lanvavel.util.SafeToast;
import com.lanvavel.util.log.LogUtil;
import com.lanvavel.util.storage.Prefs;
import com.lanvavel.util.toast.SuperToast;
import com.lanvavel.widget.DialogMaker;
import com.lanvavel.widget.ErrorMsg;
import com.lanvavel.widget.InfoMsg;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

public class BaseActivity<T extends ViewDataBinding> extends BaseBindingActivity<T> {

  /**
   * Weak, so this static field never keeps a finished activity alive; get() returns null once the
   * activity is collected.
   */
  public static WeakReference topActivityRef;
  public final String TAG = this.getClass().getSimpleName();
  public NetUtil netUtil = NetUtil.getInstance();
  /**
   * serializeNulls writes null fields as JSON null instead of dropping them, and
   * disableHtmlEscaping leaves characters such as < and & unescaped.
   */
  public Gson gson = new GsonBuilder()
      .setPrettyPrinting()
      .disableHtmlEscaping()
      .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory())
      .serializeNulls()
      .create();
  protected boolean needAdapt = true;
  private long lastClickTime = 0;
  public static final int MIN_CLICK_DELAY_TIME = 400;
  /**
   * requestWindowFeature must run before any content is added to the window, or the platform
   * throws, so these window calls come before super.onCreate.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    LogUtil.e(getClass().getSimpleName(),"Activity-onCreate");
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    // Runs before the superclass onCreate, so a subclass override executes before anything that
    // subclass sets after its own super.onCreate call.
    initTouchEffects();

    super.onCreate(savedInstanceState);

    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    // 允许内容显示到刘海区域
    NotchScreenManager.getInstance().setDisplayInNotch(this);

  }




  private void hideSystemUI() {
    // Enables regular immersive mode.
    View decorView = getWindow().getDecorView();
    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
        // Set the content to appear under the system bars so that the
        // content doesn't resize when the system bars hide and show.
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        // Hide navigation bar
        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
        );
  }

  /**
   * 白色状态栏，深色图标
   */
  private void initStateBar() {
    if (Build.VERSION.SDK_INT >= 23) {
      Window window = getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(getResources().getColor(android.R.color.white));
      window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    // At most one vendor helper runs, chosen by a case-insensitive match on Build.BRAND; the
    // system-property check runs only when neither brand string matches.
    String brand = Build.BRAND;
    if (brand.equalsIgnoreCase("XiaoMi")) {
      setMiuiStatusBarDarkMode(this, true);
    } else if (brand.equalsIgnoreCase("MeiZu")) {
      setMeizuStatusBarDarkIcon(this, true);
    } else if (isOPPOColorOS3()) {
      setOPPOStausBar(true);
    }
  }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applied on every focus gain, so the bars hide again after a dialog or another window
        // held focus.
        if (hasFocus) {
            hideSystemUI();
        }
    }
  @Override
  protected void onDestroy() {
    LogUtil.e(getClass().getSimpleName(),"Activity-onDestroy");
    // Pairs with onStart. A stopped activity stays registered until this point, and the
    // topActivityRef check keeps it from showing toasts.
    EventBus.getDefault().unregister(this);
    super.onDestroy();

  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // A true result from a hook consumes the key; otherwise it falls through, like every other
    // key, to the three-argument overload, whose default ignores source.
    switch (keyCode){
      case  KeyEvent.KEYCODE_BACK:
        if (this.onBackKeyDown())
          return true;
        break;
      case KeyEvent.KEYCODE_MENU:
        if (this.onMenuKeyDown())
          return true;
        break;
    }

    return this.onKeyDown(keyCode, event, 0);
  }

  public  boolean onKeyDown(int keyCode, KeyEvent event, int source) {
    return super.onKeyDown(keyCode, event);
  }

  public boolean onBackKeyDown() {
    finish();
    return true;
  }


  public boolean onMenuKeyDown() {
    return false;
  }


  @Override
  protected void attachBaseContext(Context newBase) {
    // Defaults to 0 when unset. Prefs is built in BaseApplication.onCreate, which runs before any
    // activity attaches its context.
    int defaultLanguageCode = Prefs.getInt("LANGUAGE_SYSTEM", 0);
    super.attachBaseContext(LanguageUtils.INSTANCE.switchLanguageByKey(newBase, defaultLanguageCode));
  }

  public void onBaseActivityResult(int requestCode, int resultCode, Intent data) {
  }

  /**
   * With lastClickTime 0: a click at 1000 ms is accepted and stored; one at 1300 ms returns true
   * and leaves 1000 stored; one at 1500 ms is accepted. A gap of exactly 400 ms counts as a double
   * click.
   */
  public boolean isDouclick() {
    long currentTime = Calendar.getInstance().getTimeInMillis();

    if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
      lastClickTime = currentTime;
      return false;
    } else {
      return true;
    }
  }

  @Override
  public void finish() {
    super.finish();
    // Must follow finish directly for the fade to apply to this closing transition.
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
  }

  protected void showProgressDialog(String message) {
    DialogMaker.showProgressDialog(this, message);
  }

  protected void dismissProgressDialog() {
    DialogMaker.dismissProgressDialog();
  }
  @Override
  protected void onPause() {
    super.onPause();
    try {
      // This is the same com.lanvavel.widget DialogMaker that showProgressDialog uses. Any
      // exception is printed and swallowed, so onPause always completes.
      if(com.lanvavel.widget.DialogMaker.isShowing()){
        com.lanvavel.widget.DialogMaker.dismissProgressDialog();
      }
    }catch (Exception e){
      e.printStackTrace();
    }

  }

  @Override
  protected void onSaveInstanceState(@Nullable Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  /**
   * 在onStart中注册
   */
  @Override
  protected void onStart() {
    super.onStart();
    topActivityRef = new WeakReference(this);
    // onStart repeats after every restart while the earlier registration lasts until onDestroy,
    // and EventBus rejects a second register of the same subscriber.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  /**
   * Runs on the main thread. Only the current top activity, if it is not finishing, shows the
   * message, so one post gives one toast. API 25 uses SafeToast and other levels use SuperToast.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onToastError(ErrorMsg msg) {
    if(topActivityRef.get() == this && !isFinishing()) {
      if(android.os.Build.VERSION.SDK_INT == 25) {
          SafeToast.show(this, msg.getMsg(), Toast.LENGTH_SHORT);
     }else {
        SuperToast.error(this,msg.getMsg(), Toast.LENGTH_SHORT,false).show();
      }
    }

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onToastInfo(InfoMsg msg) {
    // Same filter as onToastError, plus a null check on topActivityRef.
    if(topActivityRef!=null && topActivityRef.get() == this && !isFinishing()) {
        if(android.os.Build.VERSION.SDK_INT == 25) {
            SafeToast.show(this, msg.getMsg(), Toast.LENGTH_SHORT);
        }else {
          SuperToast.info(this, msg.getMsg(), Toast.LENGTH_SHORT,false).show();
        }
    }

  }

  protected void initTouchEffects(){
    TouchEffectsFactory.initTouchEffects(this);
  }

   private static final String KEY_VERSION_OPPO="ro.build.version.opporom";
   /**
    * 判断是否是 ColorOS 3.0 以上系统
    */
   private static boolean isOPPOColorOS3() {
       String oppoVersion = "";
       boolean returnVersion = false;
       // Strips every v or V and reads the first character as the major version: "V3.2" becomes
       // "3.2", giving 3 and true. An empty value gives false, and any exception, such as a
       // non-digit first character, is caught and also gives false.
       try {
           Class<?> c = Class.forName("android.os.SystemProperties");
           Method get = c.getMethod("get", String.class);
           oppoVersion = (String) (get.invoke(c, KEY_VERSION_OPPO));
           oppoVersion = oppoVersion.replaceAll("[vV]", "");
           if (oppoVersion.length() > 0) {
               int version_number = Integer.parseInt(oppoVersion.substring(0, 1));
               if (version_number >= 3)
                   returnVersion = true;
           }
       } catch (Exception e) {
           e.printStackTrace();
       }
       return returnVersion;
   }

 /**
  * 设置状态栏文字图标颜色，isDark是否为深色状态栏图标
  */
 public static void setMeizuStatusBarDarkIcon(Activity activity, boolean isDark) {
     // Reads the static dark-icon bit and the window's flag word by reflection, sets or clears
     // that bit, then writes the attributes back. If either field is missing, the call only prints
     // the trace.
     try {
         WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
         Field darkFlag = WindowManager.LayoutParams.class
                 .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
         Field meizuFlags = WindowManager.LayoutParams.class
                 .getDeclaredField("meizuFlags");
         darkFlag.setAccessible(true);
         meizuFlags.setAccessible(true);
         int bit = darkFlag.getInt(null);
         int value = meizuFlags.getInt(lp);
         if (isDark){
             value |= bit;
         } else {
             value &= ~bit;
         }
         meizuFlags.setInt(lp, value);
         activity.getWindow().setAttributes(lp);
     } catch (Exception e) {
         e.printStackTrace();
     }
 }
  /**
   * Passes the flag as the second argument in both cases and either the flag or 0 as the first;
   * any lookup or invocation failure is printed and ignored.
   */
  public static void setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
    try {
      Class<? extends Window> clazz = activity.getWindow().getClass();
      Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
      int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
      Method extraFlagField = clazz.getMethod("setExtraFlags", int.class,int.class);
      extraFlagField.invoke(activity.getWindow(),darkmode?darkModeFlag:0,darkModeFlag);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   *
   * 设置状态栏图标及文字颜色
   *
   * @param isDark  状态栏图标及文字颜色是否变深
   */
  private void setOPPOStausBar(boolean isDark){
    // Android 5.x
    int sdk = Build.VERSION.SDK_INT;
    // Acts only on API 21 and 22; on 23 and up, initStateBar uses the light-status flag instead.
    if (sdk >= 21 && sdk < 23) {
      int systemUiVisibility = isDark ? 16 : 1638400;
      Window window = getWindow();
      window.getDecorView().setSystemUiVisibility(systemUiVisibility | 0);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); //使用下面这个方法需要设置
      window.setStatusBarColor(ContextCompat.getColor(this,R.color.white));
    }
  }



}
