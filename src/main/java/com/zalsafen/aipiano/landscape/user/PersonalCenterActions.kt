package com.zalsafen.aipiano.landscape.user

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import com.google.gson.Gson
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.permission.MPermission
import com.lanvavel.permission.MPermissionUtil
import com.zalsafen.aipiano.bean.UserInfo
import com.zalsafen.aipiano.module.dialog.DialogUtils
import com.zalsafen.aipiano.module.home.bean.DeerHomeConfig
import com.zalsafen.aipiano.module.setting.bean.MusicLevel
import com.zalsafen.aipiano.module.setting.bean.MusicLevelItem
import com.zalsafen.aipiano.module.weiget.MusicLevelPickerPop
import com.zalsafen.aipiano.pxl.R
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine

/*
 * The helpers of PersonalCenterActivity: the profile being edited, the avatar permission dialog
 * action, the level tip and level bar, and the music level pick.
 */

/** How long the level tip stays before it hides by itself. */
private const val LEVEL_TIP_SHOW_MILLIS = 3000L

/** The highest deer level; its bar is full. */
private const val MAX_DEER_LEVEL = 10

private val AVATAR_PERMISSIONS = arrayOf(
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.CAMERA
)

/**
 * The signed-in user as saved at login, as an editable copy. A missing gender becomes 0 (unset).
 */
internal fun createUserInfo(): UserInfo {
    val info = AuthPreferences.getUserJson()?.let { Gson().fromJson(it, UserInfo::class.java) } ?: UserInfo()
    if (info.gender == null) {
        info.gender = 0
    }
    return info
}

/** Confirming the permission dialog asks the system for the avatar permissions still denied. */
internal fun permissionDialogAction(activity: Activity): DialogUtils.OnDialogTwoListener =
    object : DialogUtils.OnDialogTwoListener {
        override fun onConfirmClick() {
            val denied = MPermissionUtil.findDeniedPermissions(activity, *AVATAR_PERMISSIONS)
            if (denied.isNotEmpty()) {
                MPermission.with(activity).permissions(*denied.toTypedArray()).request()
            }
        }

        override fun onCancelClick() {}
    }

/** Rounds the level bar's clip like the home's: a corner radius of half qb_px_24. */
internal fun levelClipOutlineProvider(): ViewOutlineProvider = object : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        val radius = view.resources.getDimensionPixelSize(R.dimen.qb_px_24).toFloat()
        outline.setRoundRect(0, 0, view.width, view.height, radius / 2)
    }
}

/** Hides the shown level tip after LEVEL_TIP_SHOW_MILLIS, unless it was hidden meanwhile. */
internal fun levelTipShowBlock(activity: PersonalCenterActivity): suspend CoroutineScope.() -> Unit = {
    delay(LEVEL_TIP_SHOW_MILLIS)
    val tip = activity.binding.incLevelTip.root
    if (tip.isVisible) {
        activity.showOrHiddenTip(false, tip)
    }
}

/** Hides the tip view (GONE) once its hide animation ends; a shown tip stays visible. */
internal class TipAnimatorListener(private val isShow: Boolean, private val view: View) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (!isShow) {
            view.visibility = View.GONE
        }
    }
}

/**
 * Shows the deer level: the tip repeats the level text (with the max-level mark at level 10), and
 * once the clip has its width the bar fills (level + 2) / 12 of it, empty at level 0, as on the
 * home.
 */
internal fun bindLiveDataBlock(config: DeerHomeConfig, activity: PersonalCenterActivity): suspend CoroutineScope.() -> Unit = {
    val binding = activity.binding
    if (config.level == MAX_DEER_LEVEL) {
        binding.tvLevel.text = "Lv.${config.level}${activity.getString(R.string.landhome_page_max_level)}"
    }
    binding.incLevelTip.tvContent.text = binding.tvLevel.text
    val clip = binding.flLevelClip
    suspendCancellableCoroutine<Unit> { cont ->
        clip.doOnLayout { if (cont.isActive) cont.resume(Unit) }
    }
    val lp = binding.viewLevelProg.layoutParams
    lp.width = if (config.level == 0) 0
    else (clip.width * ((config.level + 2f) / (MAX_DEER_LEVEL + 2f))).toInt()
    binding.viewLevelProg.layoutParams = lp
}

/** A picked music level goes into the profile and the level row, and the change can be submitted. */
internal fun levelPickAction(activity: PersonalCenterActivity, musicLevel: MusicLevel): MusicLevelPickerPop.MusicPickerClickListener =
    object : MusicLevelPickerPop.MusicPickerClickListener {
        override fun select(categoryIndex: Int, item: MusicLevelItem) {
            activity.userInfo.levelId = item.id.toInt()
            activity.userInfo.levelName = item.name
            val binding = activity.binding
            binding.incLevel.tvInput.setTextColor(activity.getColor(R.color.color_333333))
            binding.incLevel.tvInput.text = item.name
            binding.tvSubmit.isVisible = true
        }
    }
