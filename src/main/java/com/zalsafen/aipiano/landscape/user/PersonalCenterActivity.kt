/*
 * Shows and edits the signed-in user's profile (avatar, nickname, gender, birth date, music level,
 * motto), plus VIP state and a level number taken from the config passed to start. The lazily
 * built userInfo object is the shared state: bindLiveDataListener fills the views from it, and
 * then the click handlers, text watchers, the date picker, the level picker and the photo picker
 * write edits back into it and reveal the submit button. On submit the required fields are
 * checked, and the view model gets either a plain save or an upload that carries the cropped image
 * path. The view model receives the activity context before the layout is bound.
 */
package com.zalsafen.aipiano.landscape.user

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.zalsafen.aipiano.landscape.dialog.DialogMusicLevelPicker
import com.zalsafen.aipiano.landscape.dialog.date.DialogDatePicker
import com.zalsafen.aipiano.landscape.user.vm.PersonalViewModel
import com.zalsafen.aipiano.module.dialog.DialogUtils
import com.zalsafen.aipiano.module.home.bean.DeerHomeConfig
import com.zalsafen.aipiano.module.setting.bean.MusicLevel
import com.zalsafen.aipiano.module.setting.bean.MusicLevelItem
import com.zalsafen.aipiano.module.utils.TxtUtil
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityPersonalCenterBinding
import com.zalsafen.aipiano.pxl.databinding.WeigetPersonalSexBinding
import com.zalsafen.aipiano.utils.GlideEngine
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.permission.MPermissionUtil
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.log.LogUtil
import com.lanvavel.widget.KplToast
import java.io.File
import java.util.HashMap
import kotlinx.coroutines.Job

class PersonalCenterActivity : BaseActivityKt<ActivityPersonalCenterBinding>() {
    companion object {
        @JvmStatic
        fun start(context: Context, deerHomeConfig: DeerHomeConfig) {
            context.startActivity(
                Intent(context, PersonalCenterActivity::class.java).apply {
                    putExtra("deerHomeConfig", deerHomeConfig)
                }
            )
        }
    }

    private val vm: PersonalViewModel by viewModels()

    /**
     * Built once, on first access, by createUserInfo. It is the one mutable record that every
     * handler edits and that submit reads, and it is internal so helpers elsewhere in the package
     * can reach it.
     */
    internal val userInfo by lazy {
        createUserInfo()
    }

    /**
     * All three must be granted before the picker opens, because the picker is configured to also
     * offer camera capture.
     */
    private val permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    /**
     * Stays null until a crop result arrives, and the submit handler uses it to choose between
     * saveInfo and uploadFile.
     */
    private var path: String? = null


    override fun initView() {
        binding.flBack.click {
            finish()
        }

        binding.tvSwitchAvatar.click {
            // If any permission is still missing, only the explanation dialog is shown and the
            // picker stays closed, so the user has to tap again after granting.
            val deniedPermissions = MPermissionUtil.findDeniedPermissions(this, *permissions)
            if (deniedPermissions.isNotEmpty()) {
                DialogUtils.showOrdinaryDialog(
                    this, permissionDialogAction(this),
                    content = getString(R.string.dialog_premission_t1)
                )
                return@click
            }
            openPhotoFile()
        }

        binding.tvSubmit.click {
            // Checks run in the order gender, name, birth, and the first failure shows its toast
            // and stops the submit. Gender 0 means unset, and the gender buttons set 1 for male
            // and 2 for female.
            if (userInfo.gender == 0) {
                KplToast.postInfo(this@PersonalCenterActivity.getString(R.string.edit_info_sex_tip))
                return@click
            }

            if (TextUtils.isEmpty(userInfo.name)) {
                KplToast.postInfo(this@PersonalCenterActivity.getString(R.string.edit_info_nickname_set_tip))
                return@click
            }

            if (TextUtils.isEmpty(userInfo.birth)) {
                KplToast.postInfo(this@PersonalCenterActivity.getString(R.string.edit_info_birth_tip))
                return@click
            }

            // Copied into a local val so Kotlin can smart-cast it to non-null, which it can't do
            // for the mutable property.
            val filePath = path
            if (filePath == null) {
                // With no new picture, the avatar argument is null. Gender is sent as text, so 2
                // becomes "2".
                vm.saveInfo(
                    userInfo.name, "${userInfo.gender}", userInfo.birth,
                    null, userInfo.levelId, userInfo.motto
                )
            } else {
                vm.uploadFile(
                    userInfo.name, "${userInfo.gender}", userInfo.birth,
                    filePath, userInfo.levelId, userInfo.motto
                )
            }
        }

        // Each gender tap selects one card and explicitly deselects the other, so only one ever
        // looks chosen.
        binding.incMale.root.click {
            binding.tvSubmit.isVisible = true
            userInfo.gender = 1
            setSexView(binding.incMale, true)
            setSexView(binding.incFemale, false)
        }

        binding.incFemale.root.click {
            binding.tvSubmit.isVisible = true
            userInfo.gender = 2
            setSexView(binding.incFemale, true)
            setSexView(binding.incMale, false)
        }

        binding.incBirth.tvInput.click {
            toDate(it)
        }

        binding.incLevel.tvInput.click {
            toLevel(it)
        }

        // The level area is clipped to the outline supplied by levelClipOutlineProvider.
        binding.flLevelClip.clipToOutline = true
        binding.flLevelClip.outlineProvider = levelClipOutlineProvider()

        binding.incNickName.etInput.setShowBaseline(false)
        binding.incSlogan.etInput.setShowBaseline(false)

        // Each input row has both an editable field and a plain text view. Nickname and slogan are
        // typed, so their text views are hidden, while level and birth are chosen from dialogs, so
        // their edit fields are hidden instead.
        binding.incNickName.tvInput.isVisible = false
        binding.incLevel.etInput.isVisible = false
        binding.incLevel.tvInput.isVisible = true
        binding.incBirth.etInput.isVisible = false
        binding.incBirth.tvInput.isVisible = true
        binding.incSlogan.tvInput.isVisible = false

        binding.incFemale.tvSex.text = getString(R.string.personal_page_female)
        binding.incLevel.tvInputTip.text = getString(R.string.personal_page_level)
        binding.incBirth.tvInputTip.text = getString(R.string.personal_page_birth)
        binding.incSlogan.tvInputTip.text = getString(R.string.personal_page_slogan)


        // Toggles the level tip. When the tip is GONE it is shown, and the job launched from
        // levelTipShowBlock is kept so it can be cancelled later. When the tip is visible, that
        // pending job is cancelled before the tip is hidden.
        binding.llLevelContainer.click {
            val isShow = binding.incLevelTip.root.visibility == View.GONE
            if (isShow) {
                levelTipHiddenJob = lifecycleScope.launchWhenCreated(levelTipShowBlock(this))
            } else {
                levelTipHiddenJob?.cancel()
            }
            showOrHiddenTip(isShow, binding.incLevelTip.root)
        }
        // Tapping the tip itself cancels any pending job first, then toggles based on its current
        // visibility.
        binding.incLevelTip.root.click {
            levelTipHiddenJob?.cancel()
            val isShow = binding.incLevelTip.root.visibility == View.GONE
            showOrHiddenTip(isShow, binding.incLevelTip.root)
        }
    }

    override fun initData() {
    }

    /**
     * The view model gets the activity before the layout is bound, so it already has a context for
     * any work started during view setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vm.setContext(this)
        setBindingContentView(R.layout.activity_personal_center)
    }

    /**
     * Every keystroke is written straight into userInfo and reveals submit. These watchers are
     * attached only after bindLiveDataListener has pre-filled the fields, so the initial setText
     * calls don't count as edits.
     */
    private fun listenerInputChange() {
        binding.incNickName.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tvSubmit.isVisible = true
                userInfo.name = text.toString()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.incSlogan.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                text: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tvSubmit.isVisible = true
                userInfo.motto = text.toString()
            }

            override fun afterTextChanged(s: Editable?) {}
        })

    }

    /**
     * Configured for a single still image (no GIF), with the camera allowed and a forced 1:1 crop.
     * isReturnEmpty lets onResult arrive with an empty list, which the handler checks for.
     */
    private fun openPhotoFile() {
        PictureSelector.create(this@PersonalCenterActivity)
            .openGallery(PictureMimeType.ofImage())
            .imageEngine(GlideEngine.createGlideEngine())
            .selectionMode(PictureConfig.SINGLE)
            .isEnableCrop(true)
            .isWeChatStyle(true)
            .isCamera(true)
            .isGif(false)
            .withAspectRatio(1, 1)
            .circleDimmedLayer(false)
            .showCropFrame(true)
            .showCropGrid(true)
            .rotateEnabled(true)
            .scaleEnabled(true)
            .isDragFrame(true)
            .minimumCompressSize(500)
            .isReturnEmpty(true)
            .isAndroidQTransform(true)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    if (result.isEmpty()) return
                    // Because cropping is enabled, the cropped file's path is kept for submit, and
                    // the preview is loaded from that local file.
                    path = result[0].cutPath
                    LogUtil.e(TAG, "onResult: ${path}")
                    KplImageLoader.getInstance().load(Uri.fromFile(File(path)))
                        .into(binding.ivAvatar)
                    binding.tvSubmit.isVisible = true
                }

                override fun onCancel() {

                }

            })
    }

    /**
     * on picks the highlighted background, white text and a visible indicator. Otherwise the card
     * gets the unselected background, brown text and a hidden indicator.
     */
    private fun setSexView(inc: WeigetPersonalSexBinding, on: Boolean) {
        inc.apply {
            if (on) {
                root.setBackgroundResource(R.drawable.personal_sex_on)
                tvSex.setTextColor(getColor(R.color.white))
                viewSexSelect.isVisible = true
            } else {
                root.setBackgroundResource(R.drawable.personal_sex_un)
                tvSex.setTextColor(getColor(R.color.color_983C00))
                viewSexSelect.isVisible = false
            }
        }
    }

    private var levelTipHiddenJob: Job? = null

    /**
     * Shows or hides the tip by scaling it between 0.3 and 1 on both axes while moving it
     * vertically between minus half of qb_px_66 and 0, all linear over 250 ms. The view is made
     * visible first so the grow-in can be seen, and TipAnimatorListener receives isShow and the
     * view.
     */
    internal fun showOrHiddenTip(isShow: Boolean, view: View, scanAnima: Boolean = true) {
        val (startScale, endScale) = if (isShow) {
            0.3f to 1f
        } else {
            1f to 0.3f
        }

        // For example, if qb_px_66 resolves to 66 px, transY is -33.0, so showing slides the tip
        // from -33 to 0 while it grows from 0.3 to 1.
        val transY =
            -resources.getDimensionPixelSize(R.dimen.qb_px_66).toFloat().div(2)

        val (startTransY, endTransY) = if (isShow) {
            transY to 0f
        } else {
            0f to transY
        }

        view.isVisible = true
        AnimatorSet().apply {
            addListener(TipAnimatorListener(isShow, view))
            playTogether(
                ObjectAnimator.ofFloat(
                    view,
                    View.SCALE_X,
                    startScale,
                    endScale
                ),
                ObjectAnimator.ofFloat(
                    view,
                    View.SCALE_Y,
                    startScale,
                    endScale
                ),
                ObjectAnimator.ofFloat(
                    view,
                    View.TRANSLATION_Y,
                    startTransY,
                    endTransY
                ),
            )
            duration = 250
            interpolator = LinearInterpolator()
            start()
        }
    }

    /**
     * Pre-fills every field from userInfo, then attaches the text watchers, then reads the start
     * config and launches the live-data block.
     */
    override fun bindLiveDataListener() {
        userInfo.let { info ->
            KplImageLoader.getInstance().load(info.avatar)
                .error(R.mipmap.avatar_default)
                .into(binding.ivAvatar)

            KplImageLoader.getInstance().load(info.avatarFrame)
                .into(binding.ivAvatarFrame)

            binding.tvUserMobile.text = TxtUtil.mobileConvertStar(info.mobile)

            binding.incNickName.etInput.setText(info.name)


            // An unset gender is turned into 1, so the male card starts selected.
            if (info.gender == 0) {
                info.gender = 1
            }

            when (info.gender) {
                1 -> setSexView(binding.incMale, true)
                2 -> setSexView(binding.incFemale, true)
                0 -> {
                    setSexView(binding.incMale, false)
                    setSexView(binding.incFemale, false)
                }
            }

            // A stored value is shown in dark text. Otherwise a hint string is shown in faded
            // colour, and that hint is display-only and never copied into userInfo.
            if (!TextUtils.isEmpty(info.levelName)) {
                binding.incLevel.tvInput.setTextColor(getColor(R.color.color_333333))
                binding.incLevel.tvInput.text = info.levelName
            } else {
                binding.incLevel.tvInput.setTextColor(getColor(R.color.color_983C00_48))
                binding.incLevel.tvInput.text = getString(R.string.personal_page_level_hint)
            }

            if (!TextUtils.isEmpty(info.birth)) {
                binding.incBirth.tvInput.setTextColor(getColor(R.color.color_333333))
                binding.incBirth.tvInput.text = info.birth
            } else {
                binding.incBirth.tvInput.setTextColor(getColor(R.color.color_983C00_48))
                binding.incBirth.tvInput.text = getString(R.string.personal_page_birth_hint)
            }

            // An empty motto leaves the field blank and shows a hint instead, so the watcher never
            // writes the hint text into userInfo.
            if (!TextUtils.isEmpty(info.motto)) {
                binding.incSlogan.etInput.setText(userInfo.motto)
            } else {
                binding.incSlogan.etInput.hint = getString(R.string.personal_page_slogan_hint)
            }


            // Only vipStatus 1 counts as VIP and shows the VIP background plus the expiry row. Any
            // other value just gets the non-VIP background, and the expiry row keeps its layout
            // visibility.
            if (info.vipStatus != 1) {
                binding.flVipBg.setBackgroundResource(R.mipmap.personal_center_no_vip_bg)
            } else {
                binding.flVipBg.setBackgroundResource(R.mipmap.personal_center_vip_bg)
                binding.llVipOverdueDateContainer.isVisible = true
                binding.tvVipOverdueDate.text = info.expiryDate
            }
        }
        listenerInputChange()

        // This cast requires the activity to be launched through start. If the extra is missing,
        // the cast throws.
        val configInfo = intent.getSerializableExtra("deerHomeConfig") as DeerHomeConfig
        // For example, a config level of 3 shows "Lv.3".
        binding.tvLevel.text = "Lv.${configInfo.level}"
        // The live-data block runs only while the activity is at least STARTED.
        lifecycleScope.launchWhenStarted(
            bindLiveDataBlock(
                configInfo,
                this
            )
        )

    }

    /**
     * The picker gets the value 2000 and the current birth string. The chosen date is stored
     * unpadded: year 2010, month 5, day 3 becomes "2010-5-3", and that same string is later sent
     * on submit.
     */
    fun toDate(view: View) {
        val dialog = DialogDatePicker(this, 2000, birth = userInfo.birth)
        dialog.listener = object : DialogDatePicker.OnListener {
            override fun onSelected(year: Int, month: Int, inputDay: Int) {
                val date = "$year-$month-$inputDay"
                KplToast.postError(date)

                userInfo.birth = date
                binding.incBirth.tvInput.text = date
                binding.incBirth.tvInput.setTextColor(dialog.getColor(R.color.color_333333))
                binding.tvSubmit.isVisible = true
            }
        }
        dialog.show()
    }

    /**
     * Requests the dictionary of type user_level and parses it as a MusicLevel list. first holds
     * the top-level names, while second is a flat list of every child name across all parents. The
     * selection indices come from the child whose id matches levelId, and the last match wins.
     * With no match, both indices stay 0.
     */
    fun toLevel(view: View) {
        val params = HashMap<String, String>().apply {
            put("type", "user_level")
        }

        NetUtil.getInstance().apply {
            addParams(params)
        }.get("https://api.service.example/app/dict/list", object : NetCallback<String>() {
            override fun onSuccess(response: String?, tag: Long) {
                val musicLevel = Gson().fromJson(response, MusicLevel::class.java)
                val first = mutableListOf<String>()
                val second = mutableListOf<String>()
                var selectFirst = 0
                var selectSecond = 0

                // Example: parents A with children a1 and a2, and B with children b1 and b2, where
                // levelId equals b2's id. The loop gives first = [A, B], second = [a1, a2, b1,
                // b2], selectFirst = 1 and selectSecond = 1. Note that selectSecond is the index
                // within its parent's children, not within second.
                musicLevel.forEachIndexed { indexFirst: Int, musicLevelItem: MusicLevelItem ->
                    first.add(musicLevelItem.name)
                    musicLevelItem.son.forEachIndexed { indexSecond: Int, subMusicLevelItem: MusicLevelItem ->
                        second.add(subMusicLevelItem.name)
                        if (subMusicLevelItem.id.toInt() == userInfo.levelId) {
                            selectFirst = indexFirst
                            selectSecond = indexSecond
                        }
                    }
                }
                // The full parsed list and levelPickAction go to the picker along with the name
                // lists and starting indices.
                DialogMusicLevelPicker(
                    this@PersonalCenterActivity,
                    selectFirst,
                    selectSecond,
                    first,
                    second,
                    musicLevel,
                    levelPickAction(this@PersonalCenterActivity, musicLevel)
                ).show()
            }
        })
    }
}
