/*
 * Shows the account settings screen: a title bar with a back button, the masked phone number, and
 * rows that open dialogs or screens or run actions. Switching account clears the WebView cache and
 * reads the engine download prefs. It then logs out and closes the socket, restores those prefs
 * when the stored status is 100, and opens HomeActivity through
 * ActivityUtil.startClearTopActivity. The privacy and agreement rows open RankingActivity with a
 * URL stored in Prefs and do nothing when none is stored. Clear-cache runs at most once per
 * activity instance, guarded by the clear field.
 */
package com.zalsafen.aipiano.module.setting

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.zalsafen.aipiano.module.RankingActivity
import com.zalsafen.aipiano.module.dialog.DialogCancellationAccount
import com.zalsafen.aipiano.module.home.HomeActivity
import com.zalsafen.aipiano.module.login.VerificationCodeActivity
import com.zalsafen.aipiano.module.utils.ActivityUtil
import com.zalsafen.aipiano.module.utils.AppUtils
import com.zalsafen.aipiano.module.utils.TxtUtil
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.ActivityAccountSettingBinding
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.net.socket.SocketClient
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.storage.Prefs
import com.lanvavel.widget.KplToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AccountSettingActivity : BaseActivityKt<ActivityAccountSettingBinding>() {

    /**
     * Set on the first clear-cache tap and never reset, so later taps only show the
     * already-cleaned toast.
     */
    private var clear = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setBindingContentView(R.layout.activity_account_setting)

        // 状态栏高度
        setStatusBarPadding(binding.llRoot)

        // 标题栏 账号设置
        binding.apply {
            toolbar.findViewById<TextView>(R.id.tvBackToolBarTitle).text =
                getString(R.string.home_page_account_settings)
            toolbar.findViewById<ImageView>(R.id.ivBackToolBarBack).click {
                finish()
            }
            rlCancellationAcc.click {
                DialogCancellationAccount(this@AccountSettingActivity).show()
            }
            tvMobile.text = TxtUtil.mobileConvertStar(AuthPreferences.getUserTel())
            tvChangeAcc.click {
                // 更换账号 清空 WebView 缓存
                AppUtils.clearWebViewCache(it.context)
                // Read before logout so they can be written back afterwards if the engine status
                // is 100.
                val aimModelSate =
                    Prefs.getBoolean("DOWNLAD_AIMDEL", false)
                val aimModelIniSuccess =
                    Prefs.getString("DOWNLAD_SUCCESS", "-1")
                // The default "-1" parses to -1, so the restore branch is skipped when nothing is
                // stored; a non-numeric stored string makes parseInt throw NumberFormatException.
                val aimScoreInt = Integer.parseInt(aimModelIniSuccess)

                AuthPreferences.logout()
                SocketClient.close()
                // 100 说明引擎已经初始化成功，退出登录后不再重新初始化
                if (aimScoreInt == 100) {
                    LogUtil.e(TAG, "引擎已经初始化成功 退出登录后不再重新初始化")
                    // Writes back the flag read earlier and the fixed status 100, so a stored
                    // "100" is still "100" after the account change.
                    Prefs.putBoolean("DOWNLAD_AIMDEL", aimModelSate)
                    Prefs.putString("DOWNLAD_SUCCESS", "100")
                }
                ActivityUtil.startClearTopActivity(
                    it.context,
                    HomeActivity::class.java
                )
            }

            tvModifyPwd.click {
                VerificationCodeActivity.start(this@AccountSettingActivity)
            }

            tvPrivacy.click {
                val protocol = Prefs.getString(
                    "PrivateXY",
                    null
                )
                protocol?.let { url ->
                    RankingActivity.start(
                        this@AccountSettingActivity,
                        url,
                        getString(R.string.acc_setting_privacy_policy)
                    )
                }
            }


            tvAgreement.click {
                val protocol = Prefs.getString(
                    "AgreeMentXY",
                    null
                )
                protocol?.let { url ->
                    RankingActivity.start(
                        this@AccountSettingActivity,
                        url,
                        getString(R.string.acc_setting_user_agreement)
                    )
                }
            }

            tvClearCache.click {
                if (clear) {
                    KplToast.postInfo(getString(R.string.acc_setting_clean_been))
                    return@click
                }

                // Set before the coroutine starts, so a second tap during the one-second wait
                // already hits the guard above.
                clear = true
                // 清除缓存
                lifecycleScope.launch(Dispatchers.Main) {
                    KplLoadingDialog.showLoadingDialog(
                        this@AccountSettingActivity,
                        getString(R.string.acc_setting_cleaning),
                        2
                    )
                    AppUtils.clearWebViewCache(it.context)
                    // The fixed one-second delay keeps the loading dialog on screen after the
                    // cache clear returns.
                    delay(1_000)
                    KplLoadingDialog.hideLoadingDialog()
                    KplToast.postInfo(getString(R.string.acc_setting_clean_succ))
                }
            }
        }
    }

}
