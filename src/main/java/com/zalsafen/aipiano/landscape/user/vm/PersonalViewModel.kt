/*
 * Saves profile edits to the server, optionally after uploading a new avatar to Aliyun OSS.
 * uploadFile stores the image, then passes its object key to saveInfo as the avatar. When saveInfo
 * succeeds, it posts 1 on the "NotifyUserModify" bus channel and finishes the screen.
 */
package com.zalsafen.aipiano.landscape.user.vm

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.zalsafen.aipiano.aliyun.Config
import com.zalsafen.aipiano.aliyun.OssClientUtil
import com.zalsafen.aipiano.bus.LiveDataBus
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.lanvavel.common.BaseViewModel
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.net.NetCallback
import com.lanvavel.util.log.LogUtil
import com.lanvavel.widget.KplToast
import java.io.File
import java.util.HashMap

class PersonalViewModel : BaseViewModel() {

	/**
	 * Avatar is sent only when non-null, and levelId only when non-null and not -1, so -1 leaves
	 * the level out. Motto is always sent, even as null. On failure the loading dialog is only
	 * hidden, with no message.
	 */
	fun saveInfo(name:String, gender:String, birth:String, avatar:String?, levelId:Int?,
				 motto:String?) {
		KplLoadingDialog.showVNormal(context)
		val params = HashMap<String, Any?>();
		if (avatar!=null) {
			params["avatar"] = avatar
		}
		params["birth"] = birth
		params["gender"] = gender
		if (levelId != null && levelId!=-1) {
			params["levelId"] = levelId;
		}
		params["name"] = name;
		params["userId"] = AuthPreferences.getUserId();
		params["motto"] = motto;
		netUtil.addParams(params);
		netUtil.post("https://api.demoapp.example/demoapp/user/modify", object : NetCallback<String>() {
			override fun onFailure(call: okhttp3.Call?, e: java.lang.Exception?) {
				KplLoadingDialog.hideLoadingDialog()
			}
			override fun onSuccess(t: String?, ts: Long) {
				KplLoadingDialog.hideLoadingDialog()
				KplToast.postInfo("修改成功");
				LiveDataBus.with<Int>("NotifyUserModify").postValue(1)
				finish()
			}
		})
	}


	/**
	 * 上传阿里云OSS
	 */
	fun uploadFile(name:String, gender:String, birth:String, ossFilePath:String?,levelId:Int?,
				   motto:String?) {
		KplLoadingDialog.showVNormal(context)
		// ossFilePath must be non-null. For /x/a.jpg the object key is app/demoapp/avatar/a.jpg,
		// and saveInfo receives that key, not a full URL.
		val file = File(ossFilePath!!);
		val request = PutObjectRequest(Config.bucket(),
				"app/demoapp/avatar/" + file.getName(), ossFilePath);
		OssClientUtil.uploadFileAsync(request,
				"app/demoapp/avatar/" + file.getName(), object : OssClientUtil.OnUploadListener {
			override fun onUploadSuccess() {
				val url = request.getObjectKey();
				LogUtil.e(TAG, "上传到阿里云OSS Success  url=" + url)
				saveInfo(name, gender, birth, url, levelId, motto)
			}

			override fun onUploadFailed() {
				KplLoadingDialog.hideLoadingDialog()
				KplToast.postError(getString(R.string.edit_info_upload_fail)!!);
				LogUtil.e(TAG, "上传到阿里云OSS Failed")
			}
		});
	}

}
