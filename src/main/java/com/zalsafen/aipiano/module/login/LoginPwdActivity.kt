/*
 * Shows the password login screen. start() puts a cipher key and an account state into the
 * launching intent, and onCreate passes them to a LoginPwdViewModel bound to the layout, together
 * with the verification-code and password fields. When the caller is a FragmentActivity, the
 * screen opens with request code 110 so a result can come back; any other context opens it without
 * one.
 */
package com.zalsafen.aipiano.module.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import com.zalsafen.aipiano.module.login.vm.LoginPwdViewModel
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityLoginPwdBinding
import com.lanvavel.common.new_.BaseActivityKt

class LoginPwdActivity : BaseActivityKt<ActivityLoginPwdBinding>(){

	companion object{
		/**
		 * Both branches build the same intent. Only a FragmentActivity has startActivityForResult,
		 * so other contexts, such as an application context, fall back to a plain start.
		 */
		fun start(context: Context,cipherKey:String,accountState:Int){
			if (context is FragmentActivity){
				val intent = Intent(context,LoginPwdActivity::class.java)
				intent.putExtra("cipherKey",cipherKey)
				intent.putExtra("accountState",accountState)

				context.startActivityForResult(intent,110)
			}else{
				val intent = Intent(context,LoginPwdActivity::class.java)
				intent.putExtra("cipherKey",cipherKey)
				intent.putExtra("accountState",accountState)
				context.startActivity(intent)
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setBindingContentView(R.layout.activity_login_pwd)
		setStatusBarPadding(binding.rlRoot)
		binding.vm =  viewModels<LoginPwdViewModel>().value
		binding.vm?.apply {
			setContext(this@LoginPwdActivity)
			cipherKey = intent.getStringExtra("cipherKey")
			setAccountState(intent.getIntExtra("accountState",0))
			setCodeEditTextListener(binding.loginVerifyCode)
			setPwdEditTextListener(binding.loginPwd)
		}
	}

}
