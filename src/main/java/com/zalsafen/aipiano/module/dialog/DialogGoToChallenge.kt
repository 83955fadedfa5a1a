/*
 * Shows a full-screen dialog for one challenge level (a StoreyBeanItem): its stars, sort number,
 * name, description, optional reward picture and a main button whose image reflects progress and
 * lock state. The main button opens RankingActivity with the level's url and dismisses the dialog
 * a second later. Closing runs a fade and slide-out first, then notifies closeListener. A separate
 * path checks runtime permissions, waits on a download progress value stored in Prefs, and only
 * then downloads the level's piano files.
 */
package com.zalsafen.aipiano.module.dialog

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.dialog.DialogTip
import com.zalsafen.aipiano.module.RankingActivity
import com.zalsafen.aipiano.module.adventure.bean.StoreyScoreBean
import com.zalsafen.aipiano.module.helper.AIDownloadHelper
import com.zalsafen.aipiano.module.home.bean.Practice
import com.zalsafen.aipiano.module.home.bean.StoreyBeanItem
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.click
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.storage.Prefs

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.dialog_challenge.*
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.zalsafen.aipiano.utils.KplLoadingDialog

/**
 * 去闯关
 */
class DialogGoToChallenge(context: Context, private val storey: StoreyBeanItem, private val checkOpen: Boolean = true, var closeListener: View.OnClickListener? = null) : Dialog(context, R.style.challenge_guide_dialog) {
    /**
     * Set at each gotoRead call; the 15-second download timeout is measured from this value.
     */
    var lastTime=0L
    val TAG="DialogGoToChallenge"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val win = window
        setContentView(R.layout.dialog_challenge)
        //layout
        val lp: WindowManager.LayoutParams = win!!.attributes
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT
        win.attributes = lp
        enterAnimation()
        // Clicks on rlBG are handled and only logged, so they do nothing more.
        click(rlBG){
            LogUtil.e("rlBG","什么都不做")
        }
        click(flRoot){
            exitAnimation(it)
        }
        click(viewClose){
            exitAnimation(it)
        }

        viewBigAgain.setOnClickListener {
            // When checkOpen is true, a locked level (unLocked == 0) ignores the tap. With
            // checkOpen false, locked levels open as well.
            if (checkOpen && storey.unLocked==0) return@setOnClickListener
            RankingActivity.start(context,storey.url,null,0)
            // Dismissal is delayed by 1000 ms after starting the activity instead of happening at
            // once.
            it.postDelayed({
                dismiss()
            },1000)
        }
        viewSmallAgain.setOnClickListener {
            RankingActivity.start(context,storey.url,null,0)
            it.postDelayed({
                dismiss()
            },1000)
        }
        viewNextLevel.setOnClickListener {
        }
        displayStar()
        (llCurrLevel.getChildAt(1)as TextView).text=storey.sort.toString()
        tvLevelScoreName.text=storey.name
        tvLevelTip.text=storey.desc
        // A non-empty reward picture makes rlBG taller, swaps in the long background and loads the
        // picture into ivGift. A non-empty ruleDesc replaces the desc text set just above.
        storey.reward?.also {reward->
            //大图
            if (!TextUtils.isEmpty(reward.rewardPic)){
                val lp=rlBG.layoutParams
                lp.height=context.resources.getDimensionPixelSize(R.dimen.qb_px_470)
                rlBG.layoutParams=lp
                rlBG.setBackgroundResource(R.mipmap.dialog_challenge_long_bg)
                ivGift.visibility=View.VISIBLE
                KplImageLoader.getInstance().load(reward.rewardPic).into(ivGift)
            }
            if (!TextUtils.isEmpty(reward.ruleDesc)){
                tvLevelTip.text=reward.ruleDesc
            }
        }
        // A level with at least one star shows the "again" image and one with zero stars shows the
        // "go" image. A locked level then overrides either with the disabled image.
        displayBigBtn(if(storey.star>0) R.mipmap.dialog_challenge_again_big_btn else R.mipmap.dialog_challenge_go_btn)
        if (storey.unLocked==0){
            displayBigBtn(R.mipmap.dialog_challenge_go_btn_unable)
        }
    }
    /**
     * 是否需要检查权限
     */

    private fun checkCanOpen(i: Int,url:String) {
        // All four permissions must already be granted. If any one is missing, the user is asked
        // for all four through requestRxP and nothing is downloaded on this call.
        if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
            && checkSelfPermission("android.permission.RECORD_AUDIO") == PackageManager.PERMISSION_GRANTED
            && checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED
            && checkSelfPermission("android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED) {
            dismiss()
            gotoRead {
                // The score data is always read from index 1 of practiceList, cast to Practice.
                val scoreInfo = (storey.practiceList[1] as Practice).scoreInfo
                val bean = StoreyScoreBean(1, storey.id, scoreInfo.aiFilePath, scoreInfo.id, scoreInfo.bookId, "")
                AIDownloadHelper.downloadPianoFiles(
                    PianoApplication.getTopContext() as FragmentActivity, bean, true,
                    (storey.practiceList[1] as Practice).scoreJson
                )
            }
        }else{
            requestRxP()
        }
    }
    private fun checkSelfPermission(p: String): Int {
        return context.checkSelfPermission(p)
    }

    /**
     * The big button and llNextContainer are mutually exclusive: showing one hides the other.
     */
    private fun displayBigBtn(drawable:Int){
        viewBigAgain.visibility=View.VISIBLE
        llNextContainer.visibility=View.GONE
        viewBigAgain.setBackgroundResource(drawable)
    }
    private fun displaySmallBtn(){
        viewBigAgain.visibility=View.GONE
        llNextContainer.visibility=View.VISIBLE
    }
    private fun displayStar(){
        // Star counts 1 to 3 reveal that many star icons. Any other value leaves the icons'
        // visibility untouched.
        when(storey.star){
            1->{
                ivStar1.visibility=View.VISIBLE
            }
            2->{
                ivStar1.visibility=View.VISIBLE
                ivStar2.visibility=View.VISIBLE
            }
            3->{
                ivStar1.visibility=View.VISIBLE
                ivStar2.visibility=View.VISIBLE
                ivStar3.visibility=View.VISIBLE
            }
        }
    }
    /**
     * 进场动画
     */
    private fun enterAnimation(){
        val alp = AlphaAnimation(0.0f, 1.0f)
        alp.duration=500
        // viewBg fades in over 500 ms while flFlagContainer plays the dialog_enter animation.
        viewBg.startAnimation(alp)
        val anim = AnimationUtils.loadAnimation(context, R.anim.dialog_enter)
        flFlagContainer.startAnimation(anim)
    }

    /**
     * 退场动画
     */
    private fun exitAnimation(b: View){
        //创建出场渐变动画效果
        //创建出场渐变动画效果
        val alp = AlphaAnimation(1.0f, 0.0f)
        alp.duration=500
        viewBg.startAnimation(alp)
        val anim = AnimationUtils.loadAnimation(context, R.anim.dialog_exit)
        anim.setAnimationListener(object :Animation.AnimationListener{
            override fun onAnimationRepeat(animation: Animation?) {

            }

            // closeListener is called with the tapped view and the dialog is dismissed only after
            // the exit animation ends, so the slide-out is visible before the dialog closes.
            override fun onAnimationEnd(animation: Animation?) {
                closeListener?.onClick(b)
                dismiss()
            }

            override fun onAnimationStart(animation: Animation?) {

            }

        })
        flFlagContainer.startAnimation(anim)
    }



    fun gotoRead(callback: ()->Unit){
        lastTime=System.currentTimeMillis()
        KplLoadingDialog.hideLoadingDialog()
        // The "DOWNLAD_SUCCESS" preference holds download progress as a string. 100 means done, -1
        // means not started or reset, and any other value means in progress.
        var progress = Prefs.getString("DOWNLAD_SUCCESS", "-1").toInt()
        if (progress!=100){//未触发下载或者下载中
            if (progress!=-1) {//下载中
                KplLoadingDialog.showHNormal(context)
                // The timer polls every 1000 ms on a background thread. When progress reaches 100
                // or -1, or the timeout passes, gotoRead re-enters through MainScope so the UI
                // work runs on the main thread. For example, progress stuck at 50 is reset to -1
                // after more than 15000 ms, and the re-entry then shows the restart dialog.
                val timer=Timer()
                timer.schedule(object : TimerTask() {
                    override fun run() {
                        progress = Prefs.getString("DOWNLAD_SUCCESS", "-1").toInt()
                        if (progress==100||progress==-1) {
                            timer.cancel()
                            MainScope().launch {
                                gotoRead(callback)
                            }
                        }else{
                            if (System.currentTimeMillis()-lastTime>15000){
                                LogUtil.e(TAG,"SDK 初始化失败 progress="+progress)
                                Prefs.putString("DOWNLAD_SUCCESS", "-1")
                                timer.cancel()
                                MainScope().launch {
                                    gotoRead(callback)
                                }
                            }
                        }
                    }
                },0,1000)
                return
            }else{//未触发下载
                // When no download has started, confirming this dialog clears the "DOWNLAD_AIMDEL"
                // flag, relaunches the app's launch activity with FLAG_ACTIVITY_CLEAR_TOP and
                // kills the current process. Cancelling does nothing.
                DialogUtils.showOrdinaryDialog(context,object : DialogUtils.OnDialogTwoListener{
                    @SuppressLint("CheckResult")
                    override fun onConfirmClick() {
                        Prefs.putBoolean("DOWNLAD_AIMDEL",false)
                        val lIntent = context.packageManager
                            .getLaunchIntentForPackage(
                                context.packageName
                            )
                        lIntent?.apply {addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            context.startActivity(this)
                            android.os.Process.killProcess(android.os.Process.myPid())
                        }
                    }

                    override fun onCancelClick() {
                    }
                },  null, PianoApplication.getTopContext().getString(R.string.engine_init_fail))
                return
            }
        }
        // The callback runs only when the stored progress is exactly 100.
        callback()
    }

    //permission
    @SuppressLint("CheckResult")
    private fun requestRxP() {
        // The request uses the top activity from PianoApplication, cast to Activity, rather than
        // this dialog's context. If the user denies, a tip is shown whose button opens this app's
        // details page in system settings so the permissions can be enabled there.
        RxPermissions(PianoApplication.getTopContext() as Activity).request(
            Manifest.permission.RECORD_AUDIO,Manifest.permission.READ_EXTERNAL_STORAGE
            ,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_PHONE_STATE
        ).subscribe { granted ->
            if (!granted) {
                // Oups permission denied
                DialogTip(context, "该功能需要开启必要的权限才能使用，请到设置中开启", "马上去", object :DialogTip.DialogClick{
                    override fun onClick(dialog: DialogTip) {
                        val intent = Intent()
                        intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                        val uri: Uri = Uri.fromParts("package", context.packageName, null)
                        intent.data = uri
                        context.startActivity(intent)
                        dialog.dismiss()
                    }
                },null).show()

            }
        }
    }
}
