/*
 * Backs a profile-editing screen whose fields are exposed to the layout as ObservableFields,
 * filled by setUserData and then changed by a text watcher, a date picker, a level picker and a
 * gender dialog. onClickNext checks gender, name and birth date and opens a loading dialog. If an
 * avatar file was chosen, it goes through uploadFile first, which hands the stored object key to
 * saveInfo; otherwise saveInfo runs directly. saveInfo posts the changes and closes the loading
 * dialog on either outcome. The pickers read the context set through setContext.
 */
package com.zalsafen.aipiano.module.setting.vm

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableField
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.zalsafen.aipiano.aliyun.Config
import com.zalsafen.aipiano.aliyun.OssClientUtil
import com.zalsafen.aipiano.bean.UserInfo
import com.zalsafen.aipiano.module.dialog.DialogSexSelect
import com.zalsafen.aipiano.module.setting.bean.MusicLevel
import com.zalsafen.aipiano.module.setting.bean.MusicLevelItem
import com.zalsafen.aipiano.module.weiget.DatePickerPopWin
import com.zalsafen.aipiano.module.weiget.MusicLevelPickerPop
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.lanvavel.common.BaseViewModel
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.util.image.KplImageLoader
import com.lanvavel.util.log.LogUtil
import com.lanvavel.widget.KplToast
import okhttp3.Call
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

class EditInfoViewModel : BaseViewModel() {

    val avatarChange = ObservableField("")//要上传的头像文件路径，为空则不修改头像
    val name = ObservableField("未知")
    val sex = ObservableField("未知")
    val date = ObservableField("未知")
    val levelName = ObservableField("")
    /**
     * The value -1 means no level is chosen; saveInfo leaves levelId out of the request in that
     * case.
     */
    var levelId = -1
    private var avatarUrl: String? = null//从服务器取回的头像的路径
    /**
     * Set by setUserData and on every text change; onClickNext validates this value, while the
     * name field only feeds the initial display.
     */
    private var inputName: String? = null//用户当前输入的用户名

    fun onClickNext(view: View) {
        setContext(view.context)

        // Gender must match one of the two localized strings exactly, so the default "未知" is
        // rejected here.
        if (!(sex.get().equals(getString(R.string.man)) || sex.get().equals(getString(R.string.woman)))) {
            KplToast.postInfo(getString(R.string.edit_info_sex_tip)!!)
            return
        }

        if (TextUtils.isEmpty(inputName)) {
            KplToast.postInfo(getString(R.string.edit_info_nickname_set_tip)!!)
            return
        }

        if (TextUtils.isEmpty(date.get())) {
            KplToast.postInfo(getString(R.string.edit_info_birth_tip)!!)
            return
        }

        // The dialog opened here is closed by saveInfo's callbacks or by the upload failure
        // callback.
        KplLoadingDialog.showVNormal(context)

        //男为1，女为2
        val sex = if (sex.get().equals(view.context.getString(R.string.man))) "1" else "2"
        //如果要上传图片
        if (!avatarChange.get().isNullOrEmpty()) {
            // A non-empty path means a new local image must be stored before the profile is saved.
            uploadFile(inputName!!, sex, date.get()!!, avatarChange.get())
        } else {
            saveInfo(inputName!!, sex, date.get()!!, null, levelId)
        }
    }

    /**
     * Builds the request map. avatar and levelId are added only when present, so the server
     * receives no key for an unchanged avatar or an unset level.
     */
    internal fun saveInfo(name: String, gender: String, birth: String, avatar: String?, levelId: Int) {
        val params = HashMap<String, Any>()
        //用户头像
        avatar?.let {
            params["avatar"] = it
        }
        //用户生日
        params["birth"] = birth
        //用户性别 1：男 2：女
        params["gender"] = gender
        //用户等级Id
        if (levelId != -1) {
            params["levelId"] = levelId
        }
        //用户名称
        params["name"] = name
        //用户Id
        val userId = AuthPreferences.getUserId()
        params["userId"] = userId

        // The params are added to the shared NetUtil instance before post, so they travel with
        // this request.
        NetUtil.getInstance().apply {
            addParams(params)
            post("https://api.piano.example/piano/user/modify", object : NetCallback<String>() {
                override fun onSuccess(t: String?, id: Long) {
                    KplLoadingDialog.hideLoadingDialog()
                    KplToast.postInfo("修改成功")
                    // The screen closes only after the server reports success.
                    finish()
                }

                override fun onFailure(call: Call?, e: Exception?) {
                    // On failure the screen stays open with the user's edits and no success toast
                    // is shown.
                    super.onFailure(call, e)
                    KplLoadingDialog.hideLoadingDialog()
                }
            })
        }
    }

    fun setEditTextListener(editText: EditText) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Stores the raw text, whitespace included; onClickNext only checks whether it is
                // empty.
                inputName = s.toString()
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
    }

    fun setUserData(userinfo: UserInfo, imageView: ImageView) {
        avatarUrl = userinfo.avatar
        inputName = userinfo.name
        // A relative avatar path is prefixed with the CDN base; a value that already starts with
        // "http" is loaded unchanged.
        KplImageLoader.getInstance().load(if (userinfo.avatar.startsWith("http")) userinfo.avatar else "https://cdn.piano.example/" + userinfo.avatar).into(imageView)
        name.set(inputName)
        sex.set(userinfo.genderTxt)
        date.set(userinfo.birth)
        levelName.set(userinfo.levelName)
        levelId = userinfo.levelId.toInt()
    }

    fun toDate(view: View) {
        DatePickerPopWin.Builder(context, object : DatePickerPopWin.OnDatePickedListener {
            override fun onDatePickCompleted(year: Int, month: Int, day: Int, dateDesc: String?) {
                date.set(dateDesc)
            }
        }).btnTextSize(16).viewTextSize(18).minYear(2000).maxYear(Calendar.getInstance().get(Calendar.YEAR) + 1).dateChose(date.get()).build().showPopWin(context as AppCompatActivity)
    }

    /**
     * 点击选择等级
     */
    fun toLevel(view: View) {
        val map = HashMap<String, Any>().apply {
            put("type", "user_level")
        }
        //用户等级
        NetUtil.getInstance().apply {
            addParams(map)
            get("https://api.piano.example/piano/dict/list", object : NetCallback<String>() {
                override fun onSuccess(t: String?, id: Long) {
                    val level = gson.fromJson(t, MusicLevel::class.java)

                    // If no child id matches levelId, as when it is -1, the picker opens on the
                    // first category and the first level.
                    var resultCategory = 0
                    var resultLevel = 0
                    val options1Items = ArrayList<String>()
                    // Collects the child names of every category into a single list, in category
                    // order.
                    val options2Items = ArrayList<String>()
                    level.forEachIndexed { categoryIndex, musicLevelItem ->
                        options1Items.add(musicLevelItem.name)
                        musicLevelItem.son.forEachIndexed { index, musicLevelItem ->
                            options2Items.add(musicLevelItem.name)
                            // For example, if levelId equals the id of the second child in the
                            // third category, the result is 2 and 1. A later match overwrites an
                            // earlier one.
                            if (musicLevelItem.id.toInt() == levelId) {
                                resultCategory = categoryIndex
                                resultLevel = index
                            }
                        }
                    }

                    MusicLevelPickerPop(this@EditInfoViewModel.context!!, resultCategory, resultLevel, options1Items, options2Items, level, object : MusicLevelPickerPop.MusicPickerClickListener {
                        override fun select(categoryIndex: Int, item: MusicLevelItem) {
                            // The try only guards the log line, so a bad index is ignored and the
                            // selection is still applied.
                            try {
                                LogUtil.e(TAG, "选择了 ${level[categoryIndex].name} 的 ${item.name}")
                            } catch (e: Exception) {
                            }
                            levelName.set(item.name)
                            // The next saveInfo call sends this id.
                            levelId = item.id.toInt()
                        }
                    }).showPopWin(this@EditInfoViewModel.context as AppCompatActivity)
                }
            })
        }
    }

    /**
     * 点击选择性别
     */
    fun toSex(view: View) {
        // No dialog is shown while context is null.
        context?.let {
            DialogSexSelect(it, object : DialogSexSelect.OnSelectListener {
                override fun onSelect(s: String) {
                    sex.set(s)
                }
            }).show()
        }
    }

    /**
     * 上传阿里云OSS
     */
    fun uploadFile(name: String, gender: String, birth: String, ossFilePath: String?) {
        val file = File(ossFilePath)

        // The object key is a fixed prefix plus the file name, so two files with the same name are
        // stored under the same key.
        val requestUpload = PutObjectRequest(Config.bucket(), "app/piano/avatar/" + file.name, ossFilePath)
        OssClientUtil.uploadFileAsync(requestUpload, "app/piano/avatar/" + file.name, object : OssClientUtil.OnUploadListener {
            override fun onUploadSuccess() {
                LogUtil.e(TAG, "上传到阿里云OSS Success  url=" + requestUpload.objectKey)
                // The object key is saved as the avatar, not a full URL; setUserData later adds
                // the CDN base to it.
                saveInfo(name, gender, birth, requestUpload.objectKey, levelId)
            }

            override fun onUploadFailed() {
                // saveInfo will not run on this path, so the loading dialog has to be closed here.
                KplLoadingDialog.hideLoadingDialog()
                KplToast.postError(getString(R.string.edit_info_upload_fail)!!)
                LogUtil.e(TAG, "上传到阿里云OSS Failed")
            }
        })
    }
}
