/*
 * Base AppCompatActivity for data-binding screens that prepares the window before content appears.
 * onCreate applies full screen, touch effects, notch display and status bar styling, and
 * attachBaseContext swaps in a language-specific context. Subclasses tune this by overriding
 * isFullScreen, needTouchEffect and getBarColor, then call setBindingContentView, which stores the
 * binding and runs initView, bindLiveDataListener and initData in that order. Dark status bar
 * icons come from a platform flag on API 23+ plus reflective calls chosen by Build.BRAND.
 */
package com.lanvavel.common.new_

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.CallSuper
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.zalnerio.common.R
import com.taldevo.toucheffectsmodule.factory.TouchEffectsFactory
import com.smarx.notchlib.NotchScreenManager
import com.lanvavel.util.LanguageUtils
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.storage.Prefs

/**
 * 描述：根管理类
 */
open class BaseBindingActivityKt<T : ViewDataBinding> : AppCompatActivity() {

    /**
     * Assigned only in setBindingContentView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: T
        protected set
    @JvmField
    val TAG = javaClass.simpleName
    fun getTAG(): String {
        return TAG
    }
    val logTag: String
        get() = TAG

    override fun attachBaseContext(newBase: Context) {
        //switch language
        val key = Prefs.getInt("LANGUAGE_SYSTEM", 0)
        super.attachBaseContext(LanguageUtils.switchLanguageByKey(newBase, key))

    }

    open fun getStatusBarHeight(): Int {
        // getIdentifier returns 0 when the framework has no such dimension, so the height falls
        // back to 0 px instead of throwing.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }


    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        LogUtil.e(TAG, "Activity-onCreate")
        // windowNoTitle calls requestWindowFeature, which throws once content is set, so it must
        // come before super.onCreate; the notch setting and status bar styling follow it.
        if (isFullScreen())
            windowNoTitle()

        if (needTouchEffect()) TouchEffectsFactory.initTouchEffects(this)
        super.onCreate(savedInstanceState)

        if (isFullScreen()) NotchScreenManager.getInstance().setDisplayInNotch(this)

        setStatusBarColor(getBarColor())
    }

    override fun onDestroy() {
        LogUtil.e(TAG, "Activity-onDestroy")
        super.onDestroy()
    }

    /**
     * 隐藏系统虚拟导航
     */
    private fun hideSystemUI() {
        // Enables sticky immersive mode.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && isFullScreen()) {
            // Runs on every focus gain in full screen, e.g. after a dialog closes. It replaces the
            // whole systemUiVisibility value, dropping flags set in setStatusBarColor.
            hideSystemUI()
        }
    }

    open fun initView() {}
    open fun bindLiveDataListener() {}
    open fun initData() {}
    /**
     * 是否满屏
     */
    open fun isFullScreen(): Boolean = true

    /**
     * open 涟漪效果
     */
    open fun needTouchEffect(): Boolean = true

    /**
     * 设置状态栏背景颜色
     * @return
     */
    open fun getBarColor(): Int = Color.WHITE

    /*
     * 判断是否是OPPO color OS 3.0及以上;
     */
    private fun isOPPOColorOS3(): Boolean {
        // Reads the property through reflection. For example, "V3.2" becomes "3.2", its first
        // character parses to 3, and 3 >= 3 gives true. Only one digit is read, so "V11" gives 1
        // and false. An empty value returns false, and a missing class, a null value or a
        // non-digit start throws, is caught and also gives false.
        try {
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java)
            val version = get.invoke(null, "ro.build.version.opporom") as String
            var vstr = version.replace("[vV]".toRegex(), "")
            if (vstr.isNotEmpty()) {
                vstr = vstr.substring(0, 1)
                return Integer.parseInt(vstr) >= 3
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * 设置魅族状态栏字体图标颜色
     */
    private fun setMeizuStatusBarDarkIcon(activity: Activity, dark: Boolean) {
        try {
            val winParams = activity.window.attributes
            val darkFlag =
                WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val meizuFlags = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
            darkFlag.isAccessible = true
            meizuFlags.isAccessible = true
            // dark ORs the reflected bit into the flags, and light masks it out. Reassigning
            // attributes makes the window apply the change; a missing field throws and is caught,
            // leaving the window as it was.
            val bit = darkFlag.getInt(null)
            var value = meizuFlags.getInt(winParams)
            value = if (dark) {
                value or bit
            } else {
                value and bit.inv()
            }
            meizuFlags.setInt(winParams, value)
            activity.window.attributes = winParams
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*
     * 小米
     */
    private fun setMiuiStatusBarDarkMode(activity: Activity, darkmode: Boolean) {
        //    启用后，状态栏文字图标为灰色或黑色，不启用为白色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return
        try {

            val clazz = activity.window.javaClass
            val layoutParms = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
            val field = layoutParms.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            val darkModeFlag = field.getInt(layoutParms)
            val extraFlagFiled = clazz.getMethod(
                "setExtraFlags",
                Integer.TYPE,
                Integer.TYPE
            )
            // setExtraFlags takes a value and a mask. Dark mode passes the flag as both and sets
            // it, while light mode passes 0 with that mask and clears only that bit. API 28+
            // returns before this.
            extraFlagFiled.invoke(activity.window, if (darkmode) darkModeFlag else 0, darkModeFlag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /*
     * 设置oppo状态栏图标为深色
     */
    private fun setOPPOStausBar(isDarkText: Boolean) {
        // Acts only on API 21 and 22, overwriting systemUiVisibility with one of two fixed values
        // and setting a white status bar background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val vis = if (isDarkText) {
                16
            } else {
                1638400
            }

            val window = window
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE or vis

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        }
    }

    /**
     * 设置透明状态栏及深色状态栏图标
     */
    protected open fun setStatusBarColor(@ColorInt statusBarColor: Int) {
        // On API 23+ the status bar turns transparent (color 0). LIGHT_STATUS_BAR gives it dark
        // icons and LAYOUT_FULLSCREEN lets content draw beneath it. This replaces the previous
        // systemUiVisibility.
        if (Build.VERSION.SDK_INT >= 23) {
            val windows = window
            windows.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            windows.statusBarColor = 0x00
            val decorView = windows.decorView
            val option =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = option
        }
        // Brand names match ignoring case and run on any API level after the platform flags. At
        // most one branch runs, and isOPPOColorOS3 is checked only when neither name matches.
        if (Build.BRAND.equals("XiaoMi", ignoreCase = true)) {
            setMiuiStatusBarDarkMode(this, true) //小米
        } else if (Build.BRAND.equals("MeiZu", ignoreCase = true)) {
            setMeizuStatusBarDarkIcon(this, true)
        } else if (isOPPOColorOS3()) {
            setOPPOStausBar(true)
        }
    }

    protected fun setBindingContentView(layout: Int) {
        // setContentView inflates the layout, sets it as content and returns its binding; it is
        // stored first so the three hooks can read binding.
        binding = DataBindingUtil.setContentView(this, layout)
        initView()
        bindLiveDataListener()
        initData()
    }

    /**
     * 不显示标题栏并全屏
     */
    open fun windowNoTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    open val activity: AppCompatActivity
        get() = this

    /**
     * 控制View相对于状态栏的margingTop
     */
    open fun setStatusBarMargin(viewGroup: ViewGroup) {
        // Throws if the parent is not a ViewGroup. For the four handled parent types, the view
        // gets new MATCH_PARENT params whose top margin is the status bar height, so old sizes,
        // margins and rules are dropped. Any other parent leaves the view unchanged.
        val group = viewGroup.parent as ViewGroup
        if (group is FrameLayout) {
            val layoutParams =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutParams.topMargin = getStatusBarHeight()
            viewGroup.layoutParams = layoutParams
        } else if (group is RelativeLayout) {
            val layoutParams =
                RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutParams.topMargin = getStatusBarHeight()
            viewGroup.layoutParams = layoutParams
        } else if (group is LinearLayout) {
            val layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutParams.topMargin = getStatusBarHeight()
            viewGroup.layoutParams = layoutParams
        } else if (group is CoordinatorLayout) {
            val layoutParams =
                CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layoutParams.topMargin = getStatusBarHeight()
            viewGroup.layoutParams = layoutParams
        }
    }

    /**
     * 控制View相对于状态栏的padding
     */
    open fun setStatusBarPadding(viewGroup: ViewGroup) {
        // Sets the top padding rather than adding to it, so repeated calls keep a single status
        // bar height.
        val statusBarHeight = getStatusBarHeight()
        viewGroup.setPadding(
            viewGroup.paddingLeft,
            statusBarHeight,
            viewGroup.paddingRight,
            viewGroup.paddingBottom
        )
    }


}
