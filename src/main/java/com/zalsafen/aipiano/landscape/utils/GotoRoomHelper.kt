/*
 * Gates entry into play: it checks four runtime permissions, asks for them when any is missing,
 * and then waits for a background download before running the caller's callback. The download's
 * progress is a percentage string stored under "DOWNLAD_SUCCESS", where 100 means ready and -1
 * means failed; a failure offers to restart the app. Any other value starts a one-second poll that
 * re-enters gotoRead on the main thread once the value settles or 15 seconds pass. The shared
 * lastTime field marks the start of the current wait.
 */
package com.zalsafen.aipiano.landscape.utils

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Process
import androidx.fragment.app.FragmentActivity
import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.dialog.DialogTip
import com.zalsafen.aipiano.module.dialog.DialogUtils
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.zalsafen.aipiano.pxl.R
import com.tbruyelle.rxpermissions2.RxPermissions
import com.lanvavel.util.DoubleTouch
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.storage.Prefs
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object GotoRoomHelper {

    internal val TAG = "GotoRoomHelper"

    /**
     * A repeated tap detected by DoubleTouch is ignored. The flow reaches gotoRead only when all
     * four permissions are granted. Otherwise, confirming the dialog starts the permission
     * request, but the callback is never run from that path, so the user has to try again.
     */
    fun checkCanEnterPlay(activity:FragmentActivity , successCallBack:()->Unit) {
        if (DoubleTouch.getIsDoubleTouch()){
            return
        }
        if ((activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)
                && (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                    == PackageManager.PERMISSION_GRANTED)
                && (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED)
                && (activity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE)
                    == PackageManager.PERMISSION_GRANTED)
        ) {
            gotoRead(activity,successCallBack )
        } else {
            DialogUtils.showOrdinaryDialog(activity, object : DialogUtils.OnDialogTwoListener {
                override fun onConfirmClick() {
                    requestRxP(activity)
                }

                override fun onCancelClick() {}
            }
                    ,null,activity.getString(R.string.dialog_premission_t4))
        }
    }

    /**
     * RxPermissions emits one Boolean that is true only when all four permissions are granted. On
     * false, a tip dialog lets the user open this app's system settings page, launched with
     * request code 200.
     */
    fun requestRxP(activity: Activity) {
        val rxPermissions = RxPermissions(activity)
        rxPermissions
                .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE
                        , Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .subscribe { b: Boolean ->
                    if (!b) {
                       val clickListender=object: DialogTip.DialogClick{
                            override fun onClick(dialog:DialogTip) {
                                val intent = Intent()
                                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                                intent.data = Uri.fromParts("package", activity.packageName, null)
                                activity.startActivityForResult(intent, 200)
                                dialog.dismiss()
                            }
                        }
                        DialogTip(
                                activity,activity.getString(R.string.dialog_premission_t5),
                                    activity.getString(R.string.dialog_premission_t3)
                                ,clickListender,null).show()
                    }
                }
    }

    /**
     * Set on every gotoRead call, including each re-entry from the poll, so the 15-second limit
     * counts from the latest entry.
     */
    private var lastTime = 0L
    internal fun gotoRead(activity: Activity, callback: () -> Unit) {
        lastTime = System.currentTimeMillis()//进入房间的时间估计
        KplLoadingDialog.hideLoadingDialog()
        // toInt throws NumberFormatException if the stored string is not an integer, and a missing
        // value counts as -1.
        var progress = Prefs.getString("DOWNLAD_SUCCESS", "-1").toInt()
        if (progress == 100) {//百分之百则是已经成功下载器件
            callback()
        } else if (progress == -1) {// -1是下载失败
            DialogUtils.showOrdinaryDialog(activity, object : DialogUtils.OnDialogTwoListener {
                override fun onConfirmClick() {
                    // Clears the flag, relaunches the app's launcher activity with CLEAR_TOP and
                    // kills this process, so the app comes back in a fresh process. If no launch
                    // intent exists, nothing happens.
                    Prefs.putBoolean("DOWNLAD_AIMDEL", false)
                    val intent: Intent? = activity.packageManager
                            .getLaunchIntentForPackage(activity.packageName)
                    if (intent != null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        activity.startActivity(intent)
                        //杀掉进程
                        Process.killProcess(Process.myPid())
                    }
                }

                override fun onCancelClick() {}
            }
                    ,null,
                    PianoApplication.getTopContext().getString(R.string.engine_init_fail)
            )
        } else {// 先显示加载器件 中，捕捉进度
            KplLoadingDialog.showHNormal(activity)
            val timer = Timer()
            // The task runs on the Timer's own thread, first at once and then every 1000 ms, so
            // re-entry goes through MainScope, and gotoRead then hides the loading dialog.
            // Example: entered at t=0 with "40" and still at "40" at t=16 s, the task writes "-1"
            // and re-enters gotoRead, which shows the failure dialog.
            timer.schedule(object : TimerTask() {
                override fun run() {
                    progress = Prefs.getString("DOWNLAD_SUCCESS", "-1").toInt()
                    if (progress == 100 || progress == -1) {
                        timer.cancel()
                        MainScope().launch {
                            gotoRead(activity, callback)
                        }
                    } else if(System.currentTimeMillis() - lastTime > 15000) {
                        //超过15秒仍未加载完成，标记为失败后重新进入
                        LogUtil.e(TAG, "SDK 初始化失败 progress=$progress")
                        Prefs.putString("DOWNLAD_SUCCESS", "-1")
                        timer.cancel()
                        MainScope().launch {
                            gotoRead(activity, callback)
                        }
                    }
                }
            }, 0, 1000)
        }
    }
}
