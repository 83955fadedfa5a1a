/*
 * Runs the landscape home screen. It lays out the menu tiles and a fixed-size main panel scaled to
 * the window, puts most taps behind a login check, and fills the user, level and task views from
 * values pushed through LiveDataBus. Data requests start in initData, which runs from onStart and
 * again after each login dialog closes. The views in this class are updated from the observers
 * registered in bindLiveDataListener. Two clouds drift across the background in an endless chain
 * of animators that pause and resume with the activity and are cancelled on destroy, while a
 * logout event or a socket message can reset the session or refresh the user.
 */
package com.zalsafen.aipiano.landscape.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Outline
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewOutlineProvider
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.bean.UserInfo
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.landscape.dialog.login.DialogLoginStart
import com.zalsafen.aipiano.landscape.dialog.login.LoginMode
import com.zalsafen.aipiano.landscape.home.bean.HomeConfigBean
import com.zalsafen.aipiano.landscape.home.vm.HomeViewModel
import com.zalsafen.aipiano.landscape.pk.LandPKSearchActivity
import com.zalsafen.aipiano.landscape.study.StudyPianoActivity
import com.zalsafen.aipiano.module.dialog.DialogResetPwdTip
import com.zalsafen.aipiano.module.home.bean.DeerHomeConfig
import com.zalsafen.aipiano.module.utils.ActivityUtil
import com.zalsafen.aipiano.module.utils.AppUtils
import com.zalsafen.aipiano.module.utils.UserHelper
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityLandHomeBinding
import com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeMenuBinding
import com.zalsafen.aipiano.pxl.databinding.WeigetLandhomeTopMenuBinding
import com.zalsafen.aipiano.utils.DeviceInfoManager
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.common.event.KitOutMessage
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.common.new_.BaseDialogKt
import com.lanvavel.media.player.AudioPlayer
import com.lanvavel.media.player.AudioPlayerListener
import com.lanvavel.net.socket.SocketClient
import com.lanvavel.net.socket.SocketListener
import com.lanvavel.util.ScreenUtil
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.storage.Prefs
import com.lanvavel.widget.KplToast
import eightbitlab.com.blurview.RenderScriptBlur
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.min

/**
 * Observes socket text through SocketListener.MessageObserver, handled in onNewMessage;
 * vm.initSocket(this) in onCreate hands this activity to the view model.
 */
class LandHomeActivity : BaseActivityKt<ActivityLandHomeBinding>(), SocketListener.MessageObserver {
    var fruitTipHiddenJob: Job? = null
    var levelTipHiddenJob: Job? = null
    var deerHomeConfig: DeerHomeConfig? = null
    private var curTime: Long = 0
    private var deerTipIndex = 0
    /**
     * Cancelled, with deerTipIndex set back to 0, whenever a new DeerHomeConfig is observed.
     */
    private var deerTipJob: Job? = null
    /**
     * Held while the login dialog is open so onActivityResult can pass a new i18n code into it;
     * the dialog's callback clears it.
     */
    private var loginDialog: DialogLoginStart? = null
    /**
     * Set by the first KitOutMessage handled; later events return early without repeating the
     * logout.
     */
    private var isToLogin = false
    /**
     * True from playback start until the next pause of tipAudioPlayer; the pause handler swaps the
     * tip image only while it is true.
     */
    private var happyIng = false
    private val vm by viewModels<HomeViewModel>()

    /**
     * Latest animator for each cloud; animCloud replaces the reference on every loop so onPause,
     * onResume and onDestroy act on the running one.
     */
    private var cloudAnimator1: Animator? = null
    private var cloudAnimator2: Animator? = null
    /**
     * Durations in milliseconds: the first pass of cloud 1 takes 30 s, and cloud 2 and every later
     * pass take 60 s.
     */
    private val seconds30 = 30000L
    private val seconds60 = 60000L

    /**
     * Created on first use. It plays R.raw.pre_select_bg, and its start and pause callbacks drive
     * the tip dialog held in BaseDialogKt.tipHome, checking it for null first.
     */
    private val tipAudioPlayer: AudioPlayer by lazy {
        AudioPlayer(
            this,
            R.raw.pre_select_bg,
            object : AudioPlayerListener {
                override fun onPlaybackResumed(contentId: Long) {
                }

                override fun onPlaybackPaused(contentId: Long, pausePosition: Long) {
                    // Acts only after a playback start: it swaps the animation for the still happy
                    // image, then clears the flag so a repeated pause does nothing.
                    if (BaseDialogKt.tipHome != null && happyIng) {
                        BaseDialogKt.tipHome!!.binding.animView.setImageDrawable(
                            AppCompatResources.getDrawable(
                                this@LandHomeActivity, R.mipmap.dialog_ic_tip_happy
                            )
                        )
                    }
                    happyIng = false
                }

                override fun onPlaybackStarted(contentId: Long) {
                    happyIng = true
                    if (BaseDialogKt.tipHome != null) {
                        BaseDialogKt.tipHome!!.startHappyPitch()
                    }
                }

                override fun onPlaybackStopped(contentId: Long) {
                }

                override fun onPlaying(playPosition: Long) {
                }

                override fun onPlaybackFinished(playPosition: Long) {
                }

                override fun onPlaybackSeekRequested(fromMilliSeconds: Long, toMilliSeconds: Long) {
                }

                override fun onPlaybackBuffer(percent: Int) {}

            }
        )
    }

    /**
     * Each call builds a new dialog and overwrites loginDialog. When the dialog reports back with
     * an id, it drops the reference, hides the soft keyboard and requests all home data again so
     * the screen shows the signed-in user.
     */
    private fun gotoLogin(loginMode: LoginMode) {
        loginDialog = DialogLoginStart(this, loginMode) { id ->
            loginDialog = null
            hideSoftKeyboard(this)
            reload()
            // -1 opens the reset-password tip. Its second callback opens the dialog in reset mode,
            // which sets the password with the ptoken of this first login.
            if (id == -1) {
                DialogResetPwdTip(this, {
                    KplToast.postInfo(PianoApplication.getInstance().getString(R.string.change_success))
                }, {
                    // Posted through runOnUi so the reset-mode dialog is built on the UI thread.
                    runOnUi { gotoLogin(LoginMode.RESET_PASSWORD) }
                }).show()
            }
        }
        loginDialog!!.show()
    }

    /**
     * Runs the action at once only when AuthPreferences reports a login. Otherwise it opens the
     * login dialog and drops the action, so the user has to tap again after signing in.
     */
    private fun isLogin(callback: () -> Unit) {
        if (AuthPreferences.isLogin()) {
            callback()
        } else {
            gotoLogin(LoginMode.Login)
        }
    }

    /**
     * Same as initData; called when the login dialog reports back.
     */
    private fun reload() {
        initData()
    }

    /**
     * Registers one observer per LiveDataBus key with this activity as owner; the keys are plain
     * strings that must match whatever posts to them.
     */
    override fun bindLiveDataListener() {
        LiveDataBus.with<Int>("NotifyUserModify").observe(this) {
            // The payload is not read; the notice only triggers a fresh user request.
            vm.refreshUser()
        }
        LiveDataBus.with<UserInfo>("RefreshHomeUserInfo").observe(this) { user ->
            binding.tvUserName.text = user.name
            KplImageLoader.getInstance().load(user.avatar)
                .error(R.mipmap.avatar_default)
                .into(binding.ivAvatar)
            KplImageLoader.getInstance().load(user.avatarFrame)
                .into(binding.ivAvatarFrame)
            val practiceInfo = user.practiceSummary
            // Each summary field shows "--" when empty or null, because TextUtils.isEmpty treats
            // null as empty; otherwise it shows the text as given.
            binding.tvTotalTime.text =
                if (TextUtils.isEmpty(practiceInfo.totalPracticeTime)) "--" else practiceInfo.totalPracticeTime
            binding.tvHighest.text =
                if (TextUtils.isEmpty(practiceInfo.maxPracticeScore)) "--" else practiceInfo.maxPracticeScore
            binding.tvScoreNum.text =
                if (TextUtils.isEmpty(practiceInfo.practiceScoreNum)) "--" else practiceInfo.practiceScoreNum
        }
        // Level 10 gets the max-level string appended after "Lv.10"; any other level shows only
        // "Lv." and the number.
        LiveDataBus.with<DeerHomeConfig>("DeerHomeConfig").observe(this) { deerHomeConfig ->
            binding.tvLevel.text = if (deerHomeConfig.level == 10) {
                "Lv." + deerHomeConfig.level + getString(R.string.landhome_page_max_level)
            } else {
                "Lv." + deerHomeConfig.level
            }
            deerTipJob?.cancel()
            deerTipIndex = 0
            binding.tvFruitCount.text = deerHomeConfig.fruit.toString()
            // Bar width is clip width × (level + 2) / 12, and level 0 gives an empty bar. With a
            // 600 px clip, level 1 gives 150, level 4 gives 300 and level 10 gives 600, the full
            // width. The rounded outline set on flLevelClip in initView trims the bar's ends.
            val progressWidth: Float = if (deerHomeConfig.level == 0) 0f
            else 1.0f * binding.flLevelClip.width * ((deerHomeConfig.level + 2.0f) / 12f)
            val viewLp = binding.viewLevelProg.layoutParams
            viewLp.width = progressWidth.toInt()
            binding.viewLevelProg.layoutParams = viewLp
            // The assignment needs this. because the lambda parameter has the same name as the
            // field.
            this.deerHomeConfig = deerHomeConfig
        }
        LiveDataBus.with<HomeConfigBean>("RefreshHomeConfigData").observe(this) { config ->
            if ("1" == config.taskReceive) {
                binding.incTaskMenu.viewMsg.visibility = View.VISIBLE
            } else {
                binding.incTaskMenu.viewMsg.visibility = View.GONE
            }
            val lp = binding.incAchievementMenu.viewProgress.layoutParams
            // Width is the container's current width × percent / 100, so a 240 px container at 50
            // gives 120 px.
            lp.width =
                (1.0f * binding.incAchievementMenu.flProgressContainer.width * (config.achievementPercent / 100f)).toInt()
            binding.incAchievementMenu.viewProgress.layoutParams = lp
        }
        // Both notices open the login dialog, in reset-password or normal mode; their payload is
        // unused.
        LiveDataBus.with<Int>("NotifySettingPassword").observe(this) {
            gotoLogin(LoginMode.RESET_PASSWORD)
        }
        LiveDataBus.with<Int>("NotifyNeedLogin").observe(this) {
            gotoLogin(LoginMode.Login)
        }
    }


    /**
     * Starts three view-model requests: user, deer level and fruit config, and home configuration.
     * Because onStart calls this, data is fetched again every time the screen becomes visible.
     */
    override fun initData() {
        vm.refreshUser()
        vm.getDeerHomeConfig()
        vm.getHomeConfigure()
    }

    override fun initView() {
        vm.setContext(this)
        KplImageLoader.getInstance().load(R.mipmap.landhome_bg).background(binding.root)
        binding.incFruitTip.tvContent.text = getString(R.string.landhome_page_fruit_tip)
        // vipAction(this) and the other builders are evaluated on every tap; only the lambdas they
        // return are held back by isLogin.
        binding.incVip.root.click {
            isLogin(vipAction(this))
        }
        binding.incActive.root.click {
            isLogin(activeCodeAction(this))
        }
        binding.incFeedback.root.click {
            isLogin(feedbackAction(this))
        }
        binding.incSetting.root.click {
            isLogin(settingAction(this))
        }
        binding.layoutFruitCount.click {
            isLogin(fruitCountAction(this))
        }
        binding.tvLevel.click {
            isLogin(levelAction(this))
        }
        binding.incFruitTip.root.click {
            isLogin(fruitTipAction(this))
        }
        binding.incLevelTip.root.click {
            isLogin(levelTipAction(this))
        }
        binding.ivAvatar.click {
            isLogin(avatarAction(this))
        }
        // Clips to a pill shape whose corner radius is half of qb_px_24, rounding both the track
        // and the progress bar inside it.
        binding.flLevelClip.clipToOutline = true
        binding.flLevelClip.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                val radius =
                    view!!.resources.getDimensionPixelSize(R.dimen.qb_px_24).toFloat()
                outline!!.setRoundRect(0, 0, view.width, view.height, radius / 2)
            }
        }
        // Gives the blur panel corners of qb_px_12; clipToOutline then applies them to the blurred
        // content.
        binding.blurView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val radius =
                    resources.getDimensionPixelSize(R.dimen.qb_px_12)
                outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
            }
        }
        binding.blurView.clipToOutline = true
        // binding.tvStudyPiano is the root the blur library draws from, and the result is tinted
        // with translucent_black_95.
        binding.blurView.setupWith(binding.tvStudyPiano, RenderScriptBlur(this))
            .setOverlayColor(getColor(R.color.translucent_black_95))

        setTopMenuContent(
            binding.incVip, R.string.landhome_page_vip, R.mipmap.landhome_vip_ic
        )
        setTopMenuContent(
            binding.incActive, R.string.landhome_page_active, R.mipmap.landhome_active_ic
        )
        setTopMenuContent(
            binding.incFeedback, R.string.landhome_page_feedback, R.mipmap.landhome_feedback_ic
        )
        setMiddleMenuContent(
            binding.incAchievementMenu, R.string.landhome_page_achievement,
            R.mipmap.landhome_achievement_ic
        )
        setMiddleMenuContent(
            binding.incMallMenu, R.string.landhome_page_mall, R.mipmap.landhome_mall_ic
        )
        // The mall tile gets a second background drawable. Only the achievement tile shows a
        // progress container, which the RefreshHomeConfigData observer fills in.
        binding.incMallMenu.viewBg.setBackgroundResource(R.drawable.landhome_weiget_menu_bg2)
        binding.incAchievementMenu.flProgressContainer.visibility = View.VISIBLE
        binding.incTaskMenu.root.click {
            isLogin(taskCenterAction(this))
        }
        binding.incAchievementMenu.root.click {
            isLogin(achievementAction(this))
        }
        binding.incMallMenu.root.click {
            isLogin(mallAction(this))
        }
        binding.flBlurContainer.click {
            isLogin(practiceReportAction(this))
        }
        binding.tvChallenge.click {
            isLogin(challengeAction(this))
        }
        // Study Piano and PK open without a login check.
        binding.tvStudyPiano.click {
            StudyPianoActivity.start(this)
        }
        binding.tvPK.click {
            LandPKSearchActivity.start(this)
        }
        binding.tvHanon.click {
            isLogin(hanonAction(this))
        }
        checkLanguage()
    }

    /**
     * Does the same work as setTopMenuContent, but on the middle menu binding type instead of the
     * top-bar one.
     */
    private fun setMiddleMenuContent(inc: WeigetLandhomeMenuBinding, nameResId: Int, res: Int) {
        inc.tvName.text = getString(nameResId)
        inc.ivIcon.setImageResource(res)
    }

    private fun setTopMenuContent(inc: WeigetLandhomeTopMenuBinding, nameResId: Int, res: Int) {
        inc.tvName.text = getString(nameResId)
        inc.ivIcon.setImageResource(res)
    }

    /**
     * Handles only results with resultCode 8888, from any request code. A "code" extra, when
     * present, is saved as the user's i18n code and pushed into the open login dialog, if there is
     * one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != 8888) return
        if (data != null) {
            val i18N: String? = data.getStringExtra("code")
            if (i18N != null) {
                AuthPreferences.saveUserI18N(i18N)
                loginDialog?.updateI18NCode(i18N)
            }
        }
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBindingContentView(R.layout.activity_land_home)
        vm.getPhone()
        vm.initSocket(this)
        setupMainContentScale()

        lifecycleScope.launch {
            // Waits 100 ms so the cloud views have been measured, since their widths set the start
            // positions; before layout, a width of 0 would start cloud 2 at 0.
            delay(100)
            // 初始化第二个云朵的起始位置为屏幕左侧外
            binding.ivCloud2.translationX = -binding.ivCloud2.width.toFloat()
            // 启动第一个云朵动画
            animCloud(0f, seconds30, binding.ivCloud1)
            // 启动第二个云朵动画
            val start = binding.ivCloud2.translationX
            animCloud(start, seconds60, binding.ivCloud2)
        }
        vm.toVersion(binding.root)
        // After 2 s, logs the available, total and used-percent memory once, off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            delay(2000)
            var ava = DeviceInfoManager.getAvailableMemory(PianoApplication.getInstance())
            var total = DeviceInfoManager.getTotalMemory()
            var ever = DeviceInfoManager.getUsedPercentValue(PianoApplication.getInstance())

            LogUtil.e(
                TAG, "总内存=" + total / 1024 + "M  可用内存=" + ava / 1024 / 1024 + "M  已使用内存百分比=" + ever + "  "
            )
        }
    }

    /**
     * 云朵漂浮动画
     */
    private fun animCloud(startX: Float, time: Long, imageViewCloud1: View) {
        // Moves the view from startX to the screen's right edge at constant speed. When it ends,
        // animCloud restarts it one view-width off the left edge with 60 s, so each cloud loops
        // for good. On a 1920 px screen with a 300 px cloud, each later pass covers 2220 px per
        // minute.
        val translationX1 = ObjectAnimator.ofFloat(
            imageViewCloud1, "translationX", startX, resources.displayMetrics.widthPixels.toFloat()
        )
        // Identity checks store the new animator in the matching field; any other view would be
        // animated but not tracked.
        if (imageViewCloud1 == binding.ivCloud1) {
            this.cloudAnimator1 = translationX1
        }
        if (imageViewCloud1 == binding.ivCloud2) {
            this.cloudAnimator2 = translationX1
        }
        translationX1.duration = time
        translationX1.interpolator = LinearInterpolator()//匀速运动
        translationX1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(p0: Animator) {
                animCloud(-imageViewCloud1.width.toFloat(), seconds60, imageViewCloud1)
            }

            override fun onAnimationStart(p0: Animator) {
            }

            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        })
        // This listener and the two pause listeners below only log cancel, pause and resume.
        translationX1.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
                LogUtil.e(TAG, "动画被取消---》" + imageViewCloud1)
            }


            override fun onAnimationEnd(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        translationX1.addPauseListener(object : Animator.AnimatorPauseListener {
            override fun onAnimationPause(animation: Animator) {
                LogUtil.e(TAG, "动画被暂停---》 " + imageViewCloud1)
            }

            override fun onAnimationResume(animation: Animator) {
            }
        })
        translationX1.addPauseListener(object : Animator.AnimatorPauseListener {
            override fun onAnimationResume(animation: Animator) {
                LogUtil.e(TAG, "动画继续---》 " + imageViewCloud1)
            }

            override fun onAnimationPause(animation: Animator) {
            }
        })
        // cancel() in onDestroy also fires onAnimationEnd, which calls animCloud again. This check
        // keeps that new animator from starting once the activity is finishing or being recreated.
        if (!isFinishing && !isChangingConfigurations) {
            translationX1.start()
        }
    }

    /**
     * Fixes the main panel at a 652×284 dp design size, then scales it to fit. It does this once
     * after the first layout pass via post, and again on every layout change of the container.
     */
    private fun setupMainContentScale() {
        val container = binding.clMainContent
        val baseWidthPx = ScreenUtil.dip2px(652f)
        val baseHeightPx = ScreenUtil.dip2px(284f)

        val lp = container.layoutParams
        lp.width = baseWidthPx
        lp.height = baseHeightPx
        container.layoutParams = lp

        container.post { applyScaleInternal(container, baseWidthPx, baseHeightPx) }
        container.addOnLayoutChangeListener { v, _, _, l, t, r, b, _, _ ->
            applyScaleInternal(v, baseWidthPx, baseHeightPx)
        }
    }

    /**
     * Fits the panel inside the parent minus a 68 dp top bar, 16 dp on each side and 16 dp below,
     * using the smaller ratio so nothing is cropped. For a 700×500 dp parent, the space is
     * 668×416, scaleX ≈ 1.02, scaleY ≈ 1.46 and scale ≈ 1.02, so ty = (416 − 284×1.02)/2 ≈ 63 dp.
     * It returns early when there is no parent View, a zero size or no room left.
     */
    private fun applyScaleInternal(container: View, baseWidthPx: Int, baseHeightPx: Int) {
        val parent = container.parent as? View ?: return
        val pw = parent.width
        val ph = parent.height
        if (pw == 0 || ph == 0) return

        val topOffset = ScreenUtil.dip2px(68f)   // 顶栏高度
        val hMargin   = ScreenUtil.dip2px(32f)   // 左右各 16
        val bottomPad = ScreenUtil.dip2px(16f)   // 底部留白

        val availW = pw - hMargin
        val availH = ph - topOffset - bottomPad
        if (availW <= 0 || availH <= 0) return

        val scaleX = availW.toFloat() / baseWidthPx
        val scaleY = availH.toFloat() / baseHeightPx
        // The 0.01 floor keeps the scale positive.
        val scale  = min(scaleX, scaleY).coerceAtLeast(0.01f)

        // Assigns only on change, so repeated layout callbacks with the same size leave the
        // properties alone.
        if (container.scaleX != scale || container.scaleY != scale) {
            container.scaleX = scale
            container.scaleY = scale
        }

        // 在可用高度内垂直居中
        val ty = (availH - baseHeightPx * scale) / 2f
        if (container.translationY != ty) container.translationY = ty
    }

    /**
     * 缩放并位移显示或隐藏提示
     */
    fun showOrHiddenTip(show: Boolean, view: View, moveUp: Boolean) {
        // Showing grows the view from 0.3 to 1 and slides it from the offset to 0; hiding runs the
        // reverse. The offset is half of qb_px_56 upward when moveUp, otherwise half of qb_px_38
        // downward.
        val scale = if (show) Pair(0.3f, 1.0f) else Pair(1.0f, 0.3f)
        val offset = if (moveUp) {
            -(resources.getDimensionPixelSize(R.dimen.qb_px_56).toFloat() / 2)
        } else {
            resources.getDimensionPixelSize(R.dimen.qb_px_38).toFloat() / 2
        }
        val translation = if (show) Pair(offset, 0f) else Pair(0f, offset)
        // Made visible first so a hiding tip stays on screen while it shrinks; it becomes GONE
        // only in onAnimationEnd.
        view.visibility = View.VISIBLE
        val set = AnimatorSet()
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (!show) {
                    view.visibility = View.GONE
                }
            }
        })
        set.playTogether(
            ObjectAnimator.ofFloat(view, View.SCALE_X, scale.first, scale.second),
            ObjectAnimator.ofFloat(view, View.SCALE_Y, scale.first, scale.second),
            ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, translation.first, translation.second)
        )
        set.duration = 250L
        set.interpolator = LinearInterpolator()
        set.start()
    }

    override fun needTouchEffect(): Boolean {
        return true
    }


    override fun onStart() {
        super.onStart()
        // Reloads data each time the activity becomes visible again, such as after returning from
        // a child screen.
        initData()
    }

    override fun onPause() {
        super.onPause()
        // Pauses rather than cancels, so the clouds carry on from the same spot in onResume.
        cloudAnimator1?.pause()
        cloudAnimator2?.pause()
    }

    override fun onResume() {
        super.onResume()
        cloudAnimator1?.resume()
        cloudAnimator2?.resume()
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy(), so no tracked cloud animator keeps running past this
        // point.
        cloudAnimator1?.cancel()
        cloudAnimator2?.cancel()
        super.onDestroy()
    }

    /**
     * Delivered on the main thread. Only the first event is handled: it shows a notice, clears the
     * WebView cache, logs out and closes the socket, then restarts this screen with the activities
     * above it cleared.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: KitOutMessage) {
        if (isToLogin) {
            return
        }
        isToLogin = true
        val birds = getString(R.string.landhome_page_tip1)
        KplToast.postInfo(birds)
        KplLoadingDialog.hideLoadingDialog()
        AppUtils.clearWebViewCache(this)
        //退出登录时判断是否已经初始化完成引擎
        val downlaodAidmel = Prefs.getBoolean("DOWNLAD_AIMDEL", false)
        val downloadSuccess = Prefs.getString("DOWNLAD_SUCCESS", "-1").toInt()
        AuthPreferences.logout()
        SocketClient.close()
        if (downloadSuccess == 100) {
            //已经初始化成功
            LogUtil.e(TAG, "引擎已经初始化成功 退出登录后不再重新初始化")
            Prefs.putBoolean("DOWNLAD_AIMDEL", downlaodAidmel)
            Prefs.putString("DOWNLAD_SUCCESS", "100")
        }
        KplLoadingDialog.hideLoadingDialog()
        ActivityUtil.startClearTopActivity(this, LandHomeActivity::class.java)
    }

    /**
     * Any socket text containing updateUserInfo anywhere triggers a user refresh; every other
     * message is ignored.
     */
    override fun onNewMessage(text: String) {
        if (text.contains("updateUserInfo")) {
            //用户信息变动
            UserHelper.refreshUser()
        }
    }

    private fun checkLanguage() {}
}
