/*
 * Shows a screen for editing the signed-in user's profile: it parses the stored user JSON, passes
 * it with the avatar view to EditInfoViewModel, and binds that view model into the layout. Tapping
 * the avatar checks storage and camera permissions together. If all three are granted, it opens a
 * single-image picker with a square crop. If not, it requests them, or, after an earlier request
 * that left a permission marked never-ask-again, offers to open app settings. The cropped file
 * path goes into vm.avatarChange and is loaded into the avatar view.
 */
package com.zalsafen.aipiano.module.setting

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.zalsafen.aipiano.bean.UserInfo
import com.zalsafen.aipiano.module.dialog.DialogUtils
import com.zalsafen.aipiano.module.setting.vm.EditInfoViewModel
import com.zalsafen.aipiano.module.utils.AppUtils
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityEditInfoBinding
import com.zalsafen.aipiano.utils.GlideEngine
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.permission.MPermission
import com.lanvavel.permission.MPermissionUtil
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.log.LogUtil
import java.io.File

class EditInfoActivity : BaseActivityKt<ActivityEditInfoBinding>() {
    /**
     * The viewModels delegate scopes the view model to this activity, so it outlives configuration
     * changes.
     */
    private val vm by viewModels<EditInfoViewModel>()
    /**
     * All three are checked as one set, so any single denied permission keeps the picker closed.
     */
    private val permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
    private lateinit var userInfo: UserInfo
    /**
     * Becomes true on the first request made by this activity instance and is not saved across
     * recreation, so the settings dialog can only appear on a later tap.
     */
    private var permissionRequested = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before binding.llRoot, binding.vm or the toolbar lookups below
        // are used.
        setBindingContentView(R.layout.activity_edit_info)
        setStatusBarPadding(binding.llRoot)
        // userInfo is lateinit and is assigned here, before setUserData reads it.
        userInfo = Gson().fromJson(AuthPreferences.getUserJson(), UserInfo::class.java)
        binding.tvEditName.setShowBaseline(false)
        binding.vm = vm
        vm.setContext(this)
        try {
            vm.setUserData(userInfo, binding.ivAvatar)
        } catch (e: Exception) {
        }
        vm.setEditTextListener(binding.tvEditName)
        binding.toolbar.findViewById<TextView>(R.id.tvBackToolBarTitle).text =
            getString(R.string.edit_info_personal_info)
        binding.toolbar.findViewById<ImageView>(R.id.ivBackToolBarBack).setOnClickListener {
            finish()
        }
        binding.toolbar.findViewById<View>(R.id.toolbarLine).visibility = View.GONE
        binding.ivAvatar.click {
            // The array is spread into the vararg parameter, and the returned list holds only the
            // permissions still denied.
            val deniedPermissionList = MPermissionUtil.findDeniedPermissions(this, *permissions)
            if (!deniedPermissionList.isEmpty()) { //有权限没有通过，需要申请
                //检查是否有 永不再问 的权限
                val neverAskAgainList =
                    MPermissionUtil.findNeverAskAgainPermissions(this, *permissions)
                // Example: on the first tap with camera denied, the flag is false, so a request is
                // made and the flag is set. On the next tap, if camera is now never-ask-again, the
                // dialog shows. If it is merely denied, the request is repeated.
                if (permissionRequested && !neverAskAgainList.isEmpty()) {
                    DialogUtils.showOrdinaryDialog(this, object : DialogUtils.OnDialogTwoListener {
                        override fun onConfirmClick() {
                            // Opens the system settings from the application context, and the
                            // dialog's cancel does nothing.
                            AppUtils.openSetting(this@EditInfoActivity.applicationContext)
                        }

                        override fun onCancelClick() {
                        }

                    }, content = "您未开启相册所需的权限，是否现在去开启？", confirm = "去开启")
                } else {
                    permissionRequested = true
                    MPermission.with(this).permissions(*permissions).request()
                }
            } else {
                //全部权限通过
                openPhotoFile()
            }
        }
    }
    /**
     * Holds the last cropped image path and stays null until a crop result arrives.
     */
    private var path: String? = null
    private fun openPhotoFile() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
            .selectionMode(PictureConfig.SINGLE)
            .isEnableCrop(true)
            .isWeChatStyle(true)
            .isCamera(true)
            .isGif(false)
            .withAspectRatio(1, 1)
            .circleDimmedLayer(false)// 是否开启圆形裁剪
            .showCropFrame(true)// 是否显示裁剪矩形边框(非圆形裁剪时可选)
            .showCropGrid(true)// 是否显示裁剪矩形网格(非圆形裁剪时可选)
            .rotateEnabled(true)
            .scaleEnabled(true)
            .isDragFrame(true)
            .minimumCompressSize(200)// 小于200kb的图片不压缩
            .isReturnEmpty(true)
            .isAndroidQTransform(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    // cutPath is the cropped file. A null or empty result, or a null cutPath,
                    // returns early and leaves path and the avatar unchanged.
                    path = result?.firstOrNull()?.cutPath ?: return
                    LogUtil.e(TAG, "onResult: $path")
                    vm.avatarChange.set(path)
                    // Uri.fromFile works because cutPath is a local filesystem path.
                    KplImageLoader.getInstance().load(Uri.fromFile(File(path))).into(binding.ivAvatar)
                }

                // Cancelling the picker keeps the current avatar and path.
                override fun onCancel() {
                }
            })
    }
}
