/*
 * Shows the verification-code entry screen, which needs no extras: it binds a
 * VerificationViewModel obtained through ViewModelProviders and attaches that view model's
 * listener to the code field.
 */
package com.zalsafen.aipiano.module.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.zalsafen.aipiano.module.login.vm.VerificationViewModel
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityVerfitcationCodeBinding
import com.lanvavel.common.new_.BaseActivityKt

class VerificationCodeActivity : BaseActivityKt<ActivityVerfitcationCodeBinding>(){
	companion object{
		fun start(context: Context){
			// From a FragmentActivity the screen opens with request code 110 so the caller's
			// onActivityResult gets the outcome; other contexts cannot wait for a result and open
			// it directly.
			if (context is FragmentActivity){
				context.startActivityForResult(Intent(context,VerificationCodeActivity::class.java), 110)
			}else{
				context.startActivity(Intent(context,VerificationCodeActivity::class.java))
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setBindingContentView(R.layout.activity_verfitcation_code)
		setStatusBarPadding(binding.rlRoot)
		binding.vm =  ViewModelProviders.of(this).get(VerificationViewModel::class.java)
		binding.vm?.setContext(this)
		binding.vm?.setEditTextListener(binding.loginVerifyCode)
	}
}
