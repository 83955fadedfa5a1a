/*
 * Shows a bottom-anchored preview for one score record and starts practice or battle from it
 * through a LiveDataBus event. Construction lays out the window, requests the record's
 * recent-practice data, binds the cover and buttons, and loads the stored user. The fetched
 * PracticeRecentBean decides which optional buttons show, and it is also the payload that gotoRead
 * posts, so nothing can be started until that request has succeeded. Before posting, gotoRead
 * checks a stored download-progress value and polls it once a second for about 15 seconds. A
 * "PaySuccess" event fetches the user again, so the battle button's activate and payStatus checks
 * use fresh values.
 */
package com.zalsafen.aipiano.module.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.bean.PracticeRecentBean
import com.zalsafen.aipiano.bean.UserInfo
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.module.RankingActivity
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.ui.InteractionClassActivity
import com.zalsafen.aipiano.ui.PlayVideoActivity
import com.zalsafen.aipiano.ui.score.bean.ScoreListBean
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.storage.Prefs
import com.lanvavel.widget.KplToast
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.zalsafen.aipiano.utils.KplLoadingDialog

class DialogMusicScorePreview(context: Context, val eventKey:String, var score: ScoreListBean.RecordBean, var closeListener: View.OnClickListener?) : Dialog(context, R.style.new_room_dialog) {


    val TAG = "DialogMusicScorePreview"

    /**
     * Read from the stored JSON in init and replaced by refreshUser. If parsing throws, it stays
     * null; then user?.activate == 0 is false and the battle button goes straight to gotoRead(2,
     * false).
     */
    private var user: UserInfo? = null
    /**
     * Null until getRecent's callback assigns it, and reset to null by refreshScore; while it is
     * null, gotoRead returns without posting anything.
     */
    var bean: PracticeRecentBean? = null
    /**
     * Set on every entry to gotoRead; the polling timer measures its 15 second limit from this
     * value.
     */
    var lastTime = 0L
    init {

        setContentView(R.layout.dialog_music_preview)

        // The request starts before setData binds the views; the callback can still look views up
        // by id because setContentView has already run.
        getRecent(score.id)
        val window = window!!
        window.setGravity(Gravity.BOTTOM)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the window behind it, while
        // setCancelable(false) below stops back-key and outside-touch cancellation.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        )
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lay = window.attributes
            // From Android P on, the window may extend into the display cutout on the short edges.
            lay.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lay
        }
        setCancelable(false)

        // Consuming the insets keeps the decor view from applying the system bar insets as
        // padding.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { _, insets ->
            insets.consumeSystemWindowInsets()
        }

        setData()

        try {
            // Any exception from parsing is swallowed, and user keeps its initial null.
            val user = Gson().fromJson(
                AuthPreferences.getUserJson(),
                UserInfo::class.java
            )
            this.user = user
        } catch (e: Exception) {
        }
        // The context must be a LifecycleOwner, or this cast throws. The observer follows that
        // owner's lifecycle, not the dialog's.
        LiveDataBus.with("PaySuccess")
            .observe(context as LifecycleOwner) {
                LogUtil.e(TAG, "支付成功的通知")
                refreshUser()
            }
    }

    /**
     * Sends a GET with scoreId and parses the response into a PracticeRecentBean. The demo button
     * shows only when videoStatus is 1 and the video path is non-empty. Example: diffStatus 1 with
     * a non-empty gist but empty diffJson shows tvGist and hides tvDiff. A null parse result
     * leaves every visibility unchanged.
     */
    private fun getRecent(scoreId: Int) {
        val net = NetUtil.getInstance()
        net.addParam("scoreId", scoreId.toString())
        net.get("https://api.piano.example/app/practice/recent", object : NetCallback<String>() {
            override fun onSuccess(data: String, ts: Long) {
                val bean = Gson().fromJson(data, PracticeRecentBean::class.java)
                this@DialogMusicScorePreview.bean = bean
                if (bean != null) {
                    findViewById<TextView>(R.id.tvExample).visibility =
                        if (bean.score.videoStatus == 1&& !TextUtils.isEmpty(bean.score.videoFilePath)) View.VISIBLE else View.GONE
                    //查看难点
                    if (bean.score.diffStatus == 1&& bean.score.scoreEmphasisDifficultyVo != null) {
                        findViewById<TextView>(R.id.tvGist).visibility =
                            if (!TextUtils.isEmpty(bean.score.scoreEmphasisDifficultyVo?.gist)) View.VISIBLE else View.GONE
                        findViewById<TextView>(R.id.tvDiff).visibility =
                            if (!TextUtils.isEmpty(bean.score.scoreEmphasisDifficultyVo?.diffJson)) View.VISIBLE else View.GONE
                    } else {
                        findViewById<TextView>(R.id.tvGist).visibility = View.GONE
                        findViewById<TextView>(R.id.tvDiff).visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * 跳转进入练习页面
     * 1-标准 2-对战
     */
    fun gotoRead(jumpType: Int, isFree:Boolean) {
        lastTime = System.currentTimeMillis()
        KplLoadingDialog.hideLoadingDialog()
        // The stored text must parse as an integer. 100 means ready, -1 is also the default when
        // nothing is stored, and any other number counts as still in progress.
        var progress = Prefs.getString("DOWNLAD_SUCCESS", "-1").toInt()
        if (progress != 100) {
            // On confirm, the dialog is dismissed, the app's launch intent is started with
            // CLEAR_TOP, and the current process is killed.
            if (progress == -1) {
                DialogUtils.showOrdinaryDialog(
                    context,
                    object : DialogUtils.OnDialogTwoListener {
                        override fun onConfirmClick() {
                            Prefs.putBoolean("DOWNLAD_AIMDEL", false)
                            this@DialogMusicScorePreview.dismiss()
                            val intent = context.packageManager.getLaunchIntentForPackage(
                                context.packageName
                            )
                            intent?.run {
                                this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                context.startActivity(this)
                                Process.killProcess(Process.myPid())
                            }
                        }

                        override fun onCancelClick() {
                        }
                    },
                    null, PianoApplication.getTopContext().getString(R.string.engine_init_fail), null, null
                )
                return
            } else {
                // Polls every 1000 ms, starting at once. Example: reads of 40, 70 and 100 cancel
                // the timer on 100 and rerun gotoRead, which then takes the ready path. If the
                // value is still 70 more than 15000 ms after lastTime, it is forced to -1, and the
                // rerun shows the failure dialog.
                KplLoadingDialog.showHNormal(context)
                var timer = Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        progress = Prefs.getString("DOWNLAD_SUCCESS", "-1").toInt()
                        if (progress == 100 || progress == -1) {
                            timer.cancel()
                            // TimerTask runs on a background thread; MainScope moves the rerun to
                            // the main thread, where it hides the loading dialog and touches UI.
                            MainScope().launch {
                                gotoRead(jumpType, isFree)
                            }
                        } else {
                            if (System.currentTimeMillis() - lastTime > 1000 * 15) {
                                LogUtil.e(TAG, "SDK 初始化失败 progress=" + progress)
                                Prefs.putString("DOWNLAD_SUCCESS", "-1")
                                timer.cancel()
                                MainScope().launch {
                                    gotoRead(jumpType, isFree)
                                }
                            }
                        }
                    }
                }, 0, 1000)
                return
            }
        }
        // Non-VIP users are blocked only when the bean has loaded, its score's free equals 0 and
        // isFree is false. The practice button passes true, so only battle is blocked for non-free
        // scores.
        if (!AuthPreferences.isVip()){
            //不是vip，提示开通vip
            if (bean != null && bean?.score != null && bean?.score?.free == 0 &&!isFree) {
                val toPayVip = PianoApplication.getTopContext().getString(R.string.to_pay_vip)
                KplToast.postInfo(toPayVip)
                return
            }
        }
        val recent = bean ?: return
        // Receivers of the eventKey-specific channel read the chosen mode from the bean itself.
        recent.localJumpType = jumpType
        LiveDataBus.with(eventKey+"DialogMusicScoreInto").postValue(recent)
    }

    private fun setData() {
        // Writes the default cover back into score, so later loads of score.aiImage use it too.
        if (TextUtils.isEmpty(score.aiImage)) {
            score.aiImage =
                "https://cdn.piano.example/book/cover/24b79267ce72d7.png"
            val notScoreImg = PianoApplication.getTopContext().getString(R.string.not_score_img)
            KplToast.postInfo(notScoreImg)
        }
        KplImageLoader.getInstance().load(score.aiImage).into(findViewById(R.id.ivScore))
        findViewById<ImageView>(R.id.ivClose).click {
            // The listener runs before dismiss, receiving the clicked view.
            closeListener?.onClick(it)
            this.dismiss()
        }
        findViewById<ImageView>(R.id.ivStartPractice).click {
            // Every action below first checks isNoLogin(context); when that returns true the click
            // does nothing here.
            if (!AuthPreferences.isNoLogin(context)) {
                gotoRead(1, true)
            }
        }

        findViewById<ImageView>(R.id.ivPk).click {
            if (!AuthPreferences.isNoLogin(context)) {
                // If activate is 0, users with payStatus 0 get the purchase dialog and others get
                // the teacher dialog. Any other activate value, or a null user, goes to battle.
                if (user?.activate == 0) {
                    if (user?.payStatus == 0){
                        DialogBuyCamp(context).show()
                    }else{
                        DialogTeacherQR(context).show()
                    }
                }else
                    gotoRead(2, false)
            }
        }

        findViewById<TextView>(R.id.tvRanking).click {
            if (!AuthPreferences.isNoLogin(context)) {
                // score is read at click time, so after refreshScore this uses the new record's
                // rankingUrl.
                RankingActivity.start(
                    context,
                    score.rankingUrl,
                    PianoApplication.getTopContext().getString(R.string.ranking)
                )
            }
        }

        findViewById<TextView>(R.id.tvExample).click {
            if (!AuthPreferences.isNoLogin(context)) {
                PlayVideoActivity.start(
                    context,
                    bean?.score?.videoFilePath,
                    PianoApplication.getTopContext().getString(R.string.demonstration)
                )
            }
        }

        findViewById<TextView>(R.id.tvDiff).click {
            if (!AuthPreferences.isNoLogin(context)) {
                InteractionClassActivity.start(
                    context,
                    "https://web.piano.example/difficultMark?scoreId=" + score.id,
                    PianoApplication.getTopContext().getString(R.string.difficulty)
                )
            }
        }

        findViewById<TextView>(R.id.tvGist).click {
            if (!AuthPreferences.isNoLogin(context)) {
                // tvGist is shown only for a non-empty gist, so the else branch is reached when
                // the bean or its nested objects are still null.
                val list = bean?.score?.scoreEmphasisDifficultyVo?.gist
                if (list != null) {
                    DialogScoreOutline(context, list).show()
                } else {
                    val stringData = PianoApplication.getTopContext().getString(R.string.not_outline_data)
                    KplToast.postInfo(stringData)
                }
            }
        }
    }

    fun refreshScore(newScore: ScoreListBean.RecordBean) {
        // Until the new response arrives, bean is empty.
        score = newScore
        bean = null
        getRecent(score.id)
        KplImageLoader.getInstance().load(score.aiImage).into(findViewById(R.id.ivScore))
    }

    fun refreshUser() {
        // Parses the user info into user and persists each field plus the raw JSON, so a dialog
        // built later reads the updated user in init. status, activate and payStatus are converted
        // with toInt before saving.
        val net = NetUtil.getInstance()
        net.addParam("", "")
        net.post("https://api.piano.example/app/user/info", object : NetCallback<String>() {
            override fun onSuccess(data: String, ts: Long) {
                val user = Gson().fromJson(data, UserInfo::class.java)
                this@DialogMusicScorePreview.user = user
                AuthPreferences.saveUserTel(user.mobile)
                AuthPreferences.saveUserStatus(user.status.toInt())
                AuthPreferences.saveUserId(user.id)
                AuthPreferences.saveUserJson(data)
                AuthPreferences.saveActivate(user.activate.toInt())
                AuthPreferences.savePayStatus(user.payStatus.toInt())
            }
        })
    }
}
