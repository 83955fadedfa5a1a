/*
 * Hosts the phone-number login screen and reacts to what child screens send back. onCreate wires a
 * LoginTelViewModel into the binding and gives it the LoginFrom extra, which is 1 when absent, and
 * the agreement text view.
 */
package com.zalsafen.aipiano.module.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.zalsafen.aipiano.module.home.HomeActivity
import com.zalsafen.aipiano.module.login.vm.LoginTelViewModel
import com.zalsafen.aipiano.module.utils.ActivityUtil
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityLoginTelBinding
import com.zalsafen.aipiano.ui.score.login.LoginAeraActivity
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.common.new_.BaseActivityKt

class LoginTelActivity : BaseActivityKt<ActivityLoginTelBinding>() {
	private val vm by viewModels<LoginTelViewModel>()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setBindingContentView(R.layout.activity_login_tel)
		setStatusBarPadding(binding.flRoot)
		vm.setContext(this)
		binding.vm = vm
		vm.loginFrom = intent.getIntExtra("LoginFrom",1)
		vm.setArgumentText(binding.registerArgumentText)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// A child that finishes with result code 110, whichever request launched it, sends the
		// user to HomeActivity with the back stack cleared, and this screen closes.
		if (resultCode==110){
			ActivityUtil.startClearTopActivity(this, HomeActivity::class.java)
			finish()
		}
		else if (resultCode == LoginAeraActivity.RESULT_AREA_CODE) {
			//切换语言
			AuthPreferences.saveUserI18N(data!!.getStringExtra("code")!!)
			data.getStringExtra("code")?.let { vm.updateI18NCode(it) }
		}
	}

}
