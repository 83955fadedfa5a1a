/*
 * Shows the screen for setting a new password. start() stores a cipher key and a reset token in
 * the intent under the CipherKey and ResetPwdToken keys, and onCreate copies them into a
 * SettingPasswordViewModel bound to the layout, which also watches the password and
 * repeat-password fields. From a FragmentActivity the screen opens with request code 110 so a
 * result can return; from other contexts it opens plainly.
 */
package com.zalsafen.aipiano.module.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import com.zalsafen.aipiano.module.login.vm.SettingPasswordViewModel
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivitySettingPasswordBinding
import com.lanvavel.common.new_.BaseActivityKt

class SettingPasswordActivity : BaseActivityKt<ActivitySettingPasswordBinding>(){
	companion object{
		/**
		 * These extra keys are shared by start() and onCreate; if only one side were renamed, the
		 * view model would read null for both values.
		 */
		const val CipherKey = "CipherKey"
		const val ResetPwdToken = "ResetPwdToken"
		fun start(context: Context,cipherKey:String,resetToken:String){
			if (context is FragmentActivity){
				val intent = Intent(context,SettingPasswordActivity::class.java)
				intent.putExtra(CipherKey,cipherKey)
				intent.putExtra(ResetPwdToken,resetToken)

				context.startActivityForResult(intent, 110)
			}else{
				val intent = Intent(context,SettingPasswordActivity::class.java)
				intent.putExtra(CipherKey,cipherKey)
				intent.putExtra(ResetPwdToken,resetToken)
				context.startActivity(intent)
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setBindingContentView(R.layout.activity_setting_password)
		setStatusBarPadding(binding.rlRoot)
		binding.vm =  viewModels<SettingPasswordViewModel>().value
		binding.vm?.setContext(this)
		binding.vm?.cipherKey = intent.getStringExtra(CipherKey)
		binding.vm?.resetToken = intent.getStringExtra(ResetPwdToken)
		binding.vm?.setPwdEditTextListener(binding.loginPwd)
		binding.vm?.setRepeatPwdEditTextListener(binding.loginRepeatPwd)
	}

}
