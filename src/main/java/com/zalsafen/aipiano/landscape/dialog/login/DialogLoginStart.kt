/*
 * Runs a full-screen phone sign-in dialog with three modes: log in by phone number, set a
 * password, or reset a password. In login mode the number is first checked against the server, and
 * the reply decides whether a password field or an SMS code field comes next. Every later request
 * needs a cipher key, which onCreate starts fetching in the background and sendCode waits for.
 * Each signed request puts its fields in a TreeMap with that key, hashes them into a "sign" field,
 * then drops the key before sending. Results go back through the callback, and the shared
 * companion ptoken carries a reset token from one dialog instance to the next.
 */
package com.zalsafen.aipiano.landscape.dialog.login

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zalsafen.aipiano.PianoApplication
import com.zalsafen.aipiano.module.RankingActivity
import com.zalsafen.aipiano.module.dialog.base.FullScreenBindingDialog
import com.zalsafen.aipiano.module.weiget.TextClickableSpan
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.DialogLoginStartBinding
import com.zalsafen.aipiano.ui.score.login.LoginActivity
import com.zalsafen.aipiano.ui.score.login.LoginAeraActivity
import com.zalsafen.aipiano.utils.KplLoadingDialog
import com.zalsafen.aipiano.utils.click
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.common.config.AuthPreferences.getUserI18N
import com.lanvavel.common.config.AuthPreferences.getUserTel
import com.lanvavel.common.config.AuthPreferences.saveActivate
import com.lanvavel.common.config.AuthPreferences.savePayStatus
import com.lanvavel.common.config.AuthPreferences.saveUserAccount
import com.lanvavel.common.config.AuthPreferences.saveUserI18N
import com.lanvavel.common.config.AuthPreferences.saveUserId
import com.lanvavel.common.config.AuthPreferences.saveUserJson
import com.lanvavel.common.config.AuthPreferences.saveUserName
import com.lanvavel.common.config.AuthPreferences.saveUserStatus
import com.lanvavel.common.config.AuthPreferences.saveUserTel
import com.lanvavel.common.config.AuthPreferences.saveUserToken
import com.lanvavel.common.new_.BaseActivityKt
import com.lanvavel.net.NetCallback
import com.lanvavel.net.NetUtil
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.storage.Prefs
import com.lanvavel.util.string.RSAUtils
import com.lanvavel.util.string.RSAUtils.pubDecrypt
import com.lanvavel.util.string.RSAUtils.pubEncrypt
import com.lanvavel.widget.KplToast
import java.net.URLEncoder
import java.util.HashMap
import java.util.TreeMap
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.Call
import org.json.JSONException
import org.json.JSONObject

/**
 * Full-screen login dialog driven by a mutable mode. A forgotten-password tap can switch the mode
 * to RESET_PASSWORD while the dialog is open. The callback gets -1 when a login in Login mode was
 * for an account the check reported as -1, and 1 for every other success.
 */
class DialogLoginStart(
    context: Context,
    var mode: LoginMode,
    val callback: (Int) -> Unit
) :
    FullScreenBindingDialog<DialogLoginStartBinding>(context) {
    override fun getLayoutId(): Int {
        return R.layout.dialog_login_start
    }

    /**
     * Length in milliseconds of each decoration's slide-in animation.
     */
    private val ENTER_ANIMATION_DURATION: Long = 500
    private val netUtil = NetUtil.getInstance()
    /**
     * Account status from the check request: 1 shows the password step, and -1 or 0 show the SMS
     * code step. It stays -1 until that request succeeds.
     */
    private var accountState = -1
    /**
     * Key fetched and decrypted by getCipher. While it is null or empty, sendCode does nothing.
     */
    private var cipherKey: String? = null
    /**
     * Main-thread handler that re-schedules getCipher. dismiss clears its queue.
     */
    private val cipherRetry = Handler(Looper.getMainLooper())
    /**
     * 1 until the account check succeeds, then 2. In Login mode this picks what the next button
     * does.
     */
    private var step = 1
    /**
     * Token that setPwd must send. It comes from verifyCode, or from ptoken when the dialog opens
     * in reset mode.
     */
    private var resetToken: String? = null
    private var agreementChecked = false
    private var pwdShow = false
    /**
     * Milliseconds left on the SMS countdown, or 0 when no countdown is running. A value above 0
     * blocks resending.
     */
    private var currentTick: Long = 0
    /**
     * Guards against adding listeners twice when initView runs again after a mode switch.
     */
    private var listenersAdded = false

    /**
     * Sixty-second countdown that ticks once a second and writes the seconds left into the reset
     * tip. For example, 42500 ms left shows 42, because of integer division.
     */
    private var smsCount = object : CountDownTimer(60 * 1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            binding.tvResetPwdTip.visibility = View.VISIBLE
            binding.tvResetPwdTip.text = String.format(
                PianoApplication.getTopContext()
                    .getString(R.string.dialog_login_code_tip4, (millisUntilFinished / 1000).toString())
            )
            currentTick = millisUntilFinished
        }

        // At the end the tip is hidden and currentTick is reset, so resend is allowed again.
        override fun onFinish() {
            binding.tvResetPwdTip.visibility = View.GONE
            currentTick = 0
        }
    }


    /**
     * Order matters here: getCipher starts the async key fetch before initView, which may already
     * call sendCode. That early sendCode returns when the key has not arrived, and getCipher's
     * success handler calls it again.
     */
    @SuppressLint("Range")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps do not close the dialog. Only the back icon or a
        // successful request dismisses it.
        this.setCancelable(false)
        getCipher()
        enterAnimation()
        initView()
    }

    /**
     * Staggers five decorations 100 ms apart on the main dispatcher. Each one slides for 500 ms,
     * so the fifth starts at 400 ms and finishes at 900 ms.
     */
    private fun enterAnimation() {
        MainScope().launch {
            decorateAdmission(binding.decorate1)
            delay(100)
            decorateAdmission(binding.decorate2)
            delay(100)
            decorateAdmission(binding.decorate3)
            delay(100)
            decorateAdmission(binding.decorate4)
            delay(100)
            decorateAdmission(binding.decorate5)
        }
    }

    /**
     * Slides the view down from one full height above its place to its resting position.
     */
    private fun decorateAdmission(view: View) {
        val animation =
            ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, -view.height.toFloat(), 0f)
                .setDuration(ENTER_ANIMATION_DURATION)
        animation.start()
    }

    /**
     * Sets up the views for the current mode, then registers listeners only on the first call. It
     * runs again when the forgotten-password tip switches the mode.
     */
    private fun initView() {
        if (Prefs.getInt("LANGUAGE_SYSTEM", 0) != 0)
            binding.ivThanks.setImageResource(R.mipmap.dialog_login_tip)

        binding.etInputTel.setShowBaseline(false)
        binding.etInputTel.setDeleteImage(R.mipmap.dialog_login_input_clear)
        binding.etInputPwd.setShowBaseline(false)
        binding.etInputPwd.setDeleteImage(R.mipmap.dialog_login_input_clear)

        // Each mode only makes its own views visible; views shown by an earlier mode are not reset
        // here.
        when (mode) {
            LoginMode.Login -> {
                binding.llInputPhone.visibility = View.VISIBLE
                binding.llAgreement.visibility = View.VISIBLE
                setArgumentText(binding.tvAgreement)
            }

            LoginMode.SET_PASSWORD -> {
                binding.llInputPwd.visibility = View.VISIBLE
            }

            LoginMode.RESET_PASSWORD -> {
                // A null ptoken means no verified reset is pending, so a code is sent to the saved
                // number first. A non-null ptoken skips straight to choosing a new password.
                if (ptoken == null) {
                    // 不存在，走发送验证码逻辑
                    binding.llInputPhone.visibility = View.GONE
                    binding.llInputPwd.visibility = View.GONE
                    binding.llAgreement.visibility = View.INVISIBLE
                    binding.flThanks.visibility = View.VISIBLE
                    binding.etInputCode.visibility = View.VISIBLE
                    binding.tvTip1.text = context.getString(R.string.dialog_login_code_tip1)
                    // Shows the prompt, the area code text, a space, and the number saved by an
                    // earlier account check.
                    binding.tvTip3.text = context.getString(R.string.dialog_login_code_tip2) + binding.tvI18n.text + " " + AuthPreferences.getUserTel()
                    binding.tvResendCode.visibility = View.VISIBLE
                    binding.tvNext.visibility = View.GONE
                    binding.tvSwitchLoginType.visibility = View.GONE
                    sendCode()
                } else {
                    // Moves the shared token into this instance and clears it, so it is used only
                    // once.
                    resetToken = ptoken
                    ptoken = null
                    binding.llAgreement.visibility = View.INVISIBLE
                    binding.flThanks.visibility = View.VISIBLE
                    binding.etInputCode.visibility = View.INVISIBLE
                    binding.llInputPwd.visibility = View.VISIBLE
                    binding.tvNext.visibility = View.VISIBLE
                    binding.tvNext.isEnabled = true
                    binding.tvResetPwdTip.visibility = View.GONE
                    binding.tvResendCode.visibility = View.GONE
                    binding.tvTip1.text = context.getString(R.string.dialog_login_pwd_tip3)
                    binding.tvTip3.text = context.getString(R.string.dialog_login_pwd_tip4)
                    binding.tvNext.text = context.getString(R.string.dialog_login_pwd_tip5)
                }
            }
        }

        // The listeners below are registered only once, even when initView runs again.
        if (listenersAdded) return
        listenersAdded = true

        // Next is enabled only when the number is valid for the current area code and the
        // agreement is ticked.
        binding.etInputTel.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    binding.tvNext.isEnabled = verifyTel(it.toString()) && agreementChecked
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        binding.etInputCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // A code needs at least 6 characters plus the agreement tick before Next is enabled.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    binding.tvNext.isEnabled = it.length > 5 && agreementChecked
                    when (mode) {
                        LoginMode.RESET_PASSWORD -> {
                            // In reset mode the code is checked as soon as it is exactly 6
                            // characters long. Each time the length returns to 6, another
                            // verifyCode request is sent.
                            if (it.length == 6) {
                                verifyCode(it.toString())
                            }
                        }
                        LoginMode.Login -> {
                            if (binding.tvNext.isEnabled)
                                binding.tvNext.text = context.getString(R.string.dialog_login_login)
                        }
                        else -> {

                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        binding.etInputPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    // Passwords need more than 5 characters, for example "abc123" is enough. Only
                    // Login mode also requires the agreement tick.
                    binding.tvNext.isEnabled = when (mode) {
                        LoginMode.Login -> {
                            it.length > 5 && agreementChecked
                        }
                        LoginMode.SET_PASSWORD -> {
                            it.length > 5
                        }
                        LoginMode.RESET_PASSWORD -> {
                            it.length > 5
                        }
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        // In Login mode, step 1 runs the account check. At step 2 the visible input decides
        // between code login and password login. In reset mode the button only sets the password
        // once the password row is shown.
        binding.tvNext.click {
            when (mode) {
                LoginMode.Login -> if (step == 1) {
                    accountCheck()
                } else {
                    if (binding.etInputCode.visibility == View.VISIBLE) {
                        loginWithCode(binding.etInputCode.text.toString())
                    } else {
                        loginWithPwd(binding.etInputPwd.text.toString())
                    }
                }

                LoginMode.RESET_PASSWORD -> {
                    if (binding.llInputPwd.visibility == View.VISIBLE) {
                        // 设置密码
                        setPwd(binding.etInputPwd.text.toString())
                    }
                }

                LoginMode.SET_PASSWORD -> {

                }
            }
        }

        // Toggles the agreement and works out Next again from the visible input. The code field is
        // checked first, then the phone field, then the password field.
        binding.ivAgreement.click {
            agreementChecked = !agreementChecked
            binding.ivAgreement.setImageResource(if (agreementChecked) R.mipmap.dialog_login_agreement_on else R.mipmap.dialog_login_agreement_un)
            when (binding.etInputCode.visibility) {
                View.VISIBLE -> {
                    binding.tvNext.isEnabled = binding.etInputCode.text!!.length > 5 && agreementChecked
                }
                else -> {
                    if (binding.etInputTel.visibility == View.VISIBLE) {
                        binding.tvNext.isEnabled = verifyTel(binding.etInputTel.text.toString()) && agreementChecked
                    } else if (binding.etInputPwd.visibility == View.VISIBLE) {
                        binding.tvNext.isEnabled = binding.etInputPwd.text!!.length > 5 && agreementChecked
                    }
                }
            }
        }

        // Clearing ptoken means the next reset-mode dialog starts again with sending a code.
        binding.ivBack.click {
            ptoken = null
            dismiss()
        }

        // While the countdown runs, the tip text (the seconds left) is shown as an error instead
        // of sending another code.
        binding.tvResendCode.click {
            if (currentTick > 0) {
                KplToast.postError(binding.tvResetPwdTip.text.toString())
            } else {
                sendCode()
            }
        }

        binding.ivPwdEye.click {
            pwdShow = !pwdShow
            binding.ivPwdEye.setImageResource(
                if (pwdShow)
                    R.mipmap.dialog_login_input_pwd_open
                else
                    R.mipmap.dialog_login_input_pwd_close
            )
            if (pwdShow) {
                binding.etInputPwd.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                binding.etInputPwd.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }

            // Moves the cursor back to the end after the transformation method changes.
            binding.etInputPwd.setSelection(binding.etInputPwd.text!!.length)
        }

        // Switches between code and password entry. Going to password stops the countdown and
        // zeroes currentTick. Going to code clears the field and sends a new code right away.
        binding.tvSwitchLoginType.click {
            if (binding.etInputCode.visibility == View.VISIBLE) {
                smsCount.cancel()
                binding.llInputPwd.visibility = View.VISIBLE
                binding.etInputPwd.setText("")
                binding.etInputCode.visibility = View.INVISIBLE
                binding.tvTip3.text = context.getString(R.string.dialog_login_pwd_tip8) + binding.tvI18n.text + " " + AuthPreferences.getUserTel()
                binding.tvTip1.text = context.getString(R.string.dialog_login_pwd_tip2)
                binding.tvSwitchLoginType.text = context.getString(R.string.dialog_login_code_tip5)
                binding.tvResetPwdTip.text = context.getString(R.string.dialog_login_pwd_tip7)
                binding.tvNext.text = context.getString(R.string.dialog_login_login)
                binding.tvResendCode.visibility = View.GONE
                currentTick = 0
            } else if (binding.llInputPwd.visibility == View.VISIBLE) {
                binding.llInputPwd.visibility = View.GONE
                binding.etInputCode.visibility = View.VISIBLE
                binding.etInputCode.setText("")
                binding.tvTip3.text = context.getString(R.string.dialog_login_code_tip2) + binding.tvI18n.text + " " + AuthPreferences.getUserTel()
                binding.tvResendCode.visibility = View.VISIBLE
                binding.tvSwitchLoginType.text = context.getString(R.string.dialog_login_pwd_tip6)
                binding.tvTip1.text = context.getString(R.string.dialog_login_code_tip1)
                binding.tvResetPwdTip.text = ""
                sendCode()
            }
        }

        // The reset tip also works as a forgotten-password link, but only in Login mode while the
        // password row is showing.
        binding.tvResetPwdTip.click {
            if (mode == LoginMode.Login && binding.llInputPwd.visibility == View.VISIBLE) {
                mode = LoginMode.RESET_PASSWORD
                initView()
            }
        }

        binding.tvI18n.click { onClickI18N(it) }

        // Hides the keyboard for the listed IME actions. Returning false lets the editor's default
        // handling still run.
        val editorActionListener =
            TextView.OnEditorActionListener { v, actionId, _ ->
                when (actionId) {
                    EditorInfo.IME_ACTION_GO,
                    EditorInfo.IME_ACTION_SEND,
                    EditorInfo.IME_ACTION_NEXT,
                    EditorInfo.IME_ACTION_DONE
                    ->
                        hideSoftKeyboard()
                }
                false
            }

        binding.etInputPwd.setOnEditorActionListener(editorActionListener)
        binding.etInputTel.setOnEditorActionListener(editorActionListener)
        binding.etInputCode.setOnEditorActionListener(editorActionListener)
    }

    /**
     * Does nothing unless the dialog's context is a BaseActivityKt.
     */
    private fun hideSoftKeyboard() {
        if (context is BaseActivityKt<*>) {
            (context as BaseActivityKt<*>).hideSoftKeyboard(context as Activity)
        }
    }

    /**
     * Opens the area picker from the top activity instead of the dialog. The current area code
     * text, with its plus sign, is passed along and request code 8888 is used.
     */
    private fun onClickI18N(view: View) {
        //国际化编码
        val i18nCode = binding.tvI18n.text
        val intent = Intent(context, LoginAeraActivity::class.java)
        intent.putExtra(LoginActivity.I18N_CODE, i18nCode)
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val topContext = PianoApplication.getTopContext()
        (topContext as AppCompatActivity).startActivityForResult(intent, 8888)
    }

    /**
     * Adds a plus sign, so "44" becomes "+44", then checks the number again because verifyTel
     * depends on the area code.
     */
    fun updateI18NCode(code: String) {
        binding.tvI18n.text = "+$code"
        binding.tvNext.isEnabled = verifyTel(binding.etInputTel.text.toString()) && agreementChecked
    }

    /**
     * With area code "+86" the number must be exactly 11 characters. Any other area code needs
     * more than 6.
     */
    private fun verifyTel(tel: String) =
        if ("+86" == binding.tvI18n.text.toString()) tel.length == 11 else tel.length > 6


    /**
     * Saves the number and the area code before sending. The later code, password and reset
     * requests read them back from AuthPreferences instead of from the fields.
     */
    private fun accountCheck() {
        KplLoadingDialog.showVNormal(context)
        val tel = binding.etInputTel.text.toString()
        val i18nCode = binding.tvI18n.text.toString()
        saveUserTel(tel)
        // The plus sign is removed before saving, so "+86" is stored as "86".
        saveUserI18N(i18nCode.replace("+", ""))
        val params = TreeMap<String, String>()
        params["areaCode"] = getUserI18N()
        params["mobile"] = tel
        netUtil.addParams(params)
            .get("https://api.piano.example/app/login/account/check",
                object : NetCallback<String>() {
                    override fun onFailure(call: Call?, e: Exception?) {
                        KplLoadingDialog.hideLoadingDialog()
                    }

                    // Hides the phone step and moves to step 2. The status text is read as an
                    // integer and kept for the callback's -1 or 1 choice.
                    override fun onSuccess(t: String, ts: Long) {
                        LogUtil.e(
                            tag2, "-1未注册 1已设置密码 0无密码, 账号状态: $t"
                        )
                        binding.llInputPhone.visibility = View.GONE
                        step = 2
                        accountState = t.toInt()
                        // Status 1 shows password entry with the forgotten-password tip. Status -1
                        // or 0 shows code entry, disables Next and sends a code at once.
                        when (t.toInt()) {
                            1 -> {//已设置密码
                                binding.llInputPwd.visibility = View.VISIBLE
                                binding.tvResetPwdTip.visibility = View.VISIBLE
                                binding.tvResetPwdTip.text = context.getString(R.string.dialog_login_pwd_tip7)
                                binding.tvTip1.text = context.getString(R.string.dialog_login_pwd_tip2)
                                binding.tvTip3.text = context.getString(R.string.dialog_login_pwd_tip8) + binding.tvI18n.text + " " + tel
                                binding.tvNext.text = context.getString(R.string.dialog_login_login)
                                binding.tvSwitchLoginType.visibility = View.VISIBLE
                                binding.llAgreement.visibility = View.GONE
                                binding.flThanks.visibility = View.VISIBLE
                            }

                            -1, 0 -> {//未注册或无密码
                                binding.etInputCode.visibility = View.VISIBLE
                                binding.tvTip1.text = context.getString(R.string.dialog_login_code_tip1)
                                binding.tvNext.text = context.getString(R.string.dialog_login_code_tip1)
                                binding.tvNext.isEnabled = false
                                binding.tvResendCode.visibility = View.VISIBLE
                                binding.tvTip3.text = context.getString(R.string.dialog_login_code_tip2) + binding.tvI18n.text + " " + tel
                                sendCode()
                            }
                        }


                        // The loading dialog is hidden only after the views have been switched.
                        KplLoadingDialog.hideLoadingDialog()
                    }
                })
    }

    /**
     * Fetches the "secret" field from the response and decrypts it with pubDecrypt to get
     * cipherKey.
     */
    private fun getCipher() {
        netUtil.post(
            "https://api.piano.example/app/login/cipher",
            object : NetCallback<String>() {
                // Retries a second later, with no limit, until the dialog is dismissed. A response
                // without "secret" also retries, and so does a JSONException.
                override fun onFailure(call: Call, e: Exception) {
                    cipherRetry.postDelayed({ getCipher() }, 1000)
                }

                override fun onSuccess(t: String?, ts: Long) {
                    try {
                        val response = JSONObject(t)
                        if (response.has("secret")) {
                            this@DialogLoginStart.cipherKey = response.getString("secret")
                            this@DialogLoginStart.cipherKey = pubDecrypt(
                                this@DialogLoginStart.cipherKey
                            )
                            // In reset mode with no verified token yet, the code is sent here
                            // because initView's earlier sendCode may have run before the key
                            // arrived.
                            if (mode == LoginMode.RESET_PASSWORD && this@DialogLoginStart.resetToken == null) {
                                sendCode()
                            }
                        } else {
                            cipherRetry.postDelayed({ getCipher() }, 1000)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        cipherRetry.postDelayed({ getCipher() }, 1000)
                    }
                }
            })
    }

    /**
     * Sends an SMS code to the saved area code and number. The signed parameter string is
     * encrypted with pubEncrypt and posted as one "secret" field.
     */
    private fun sendCode() {
        if (TextUtils.isEmpty(cipherKey)) {
            LogUtil.e(tag2, "cipherKey is empty")
            return
        }
        // A TreeMap sorts its keys, so mapTurnParam always sees the same fields in the same order.
        val params = TreeMap<String, String>()
        params["areaCode"] = getUserI18N()
        params["mobile"] = getUserTel()
        params["cipherKey"] = this@DialogLoginStart.cipherKey!!
        var md = RSAUtils.mapTurnParam(params)
        md = RSAUtils.getSHA256(md)
        // The key is part of the hashed string but is removed before the string that is sent. Only
        // the resulting "sign" reflects it.
        params.remove("cipherKey")
        params["sign"] = md
        md = RSAUtils.mapTurnParam(params)
        val secret = pubEncrypt(md)
        val secretParams = HashMap<String, String>()
        secretParams["secret"] = secret
        netUtil.addParams(secretParams)
        netUtil.post("https://api.piano.example/app/login/code",
            object : NetCallback<String?>() {
                // On failure only the resend label changes. The countdown does not start, so
                // resend stays available.
                override fun onFailure(call: Call, e: Exception) {
                    binding.tvResendCode.text = context.getString(R.string.dialog_login_code_tip3)
                }

                // Clears the code field, disables Next and restarts the countdown from 60 seconds.
                // Cancelling first means a resend starts over instead of running two timers.
                override fun onSuccess(t: String?, ts: Long) {
                    currentTick = 0
                    binding.etInputCode.setText("")
                    binding.tvNext.isEnabled = false
                    binding.tvNext.text = context.getString(R.string.dialog_login_code_tip1)
                    smsCount.cancel()
                    smsCount.start()
                }
            })
    }

    /**
     * Turns two fixed character ranges of the agreement text into orange clickable links, each
     * opening a page whose address is read from Prefs.
     */
    private fun setArgumentText(textView: TextView) {
        val context = textView.context
        val longText = textView.text.toString()
        val spanString = SpannableString(longText)
        // The second link spans the last 6 characters: with a 40-character text, start is 34 and
        // over is 40. The first link spans characters 7 to 15.
        var start = longText.length - 6
        val over = longText.length
        var beforeStr = 7
        var afterStr = 15
        // With LANGUAGE_SYSTEM set to 2, the ranges become the last 14 characters and characters
        // 29 to 51.
        if (Prefs.getInt("LANGUAGE_SYSTEM", 0) == 2) {
            start = longText.length - 14
            beforeStr = 29
            afterStr = 51
        }
        // 协议
        val colorSecond = Color.parseColor("#FF9000")
        spanString.setSpan(
            object : TextClickableSpan(false, colorSecond) {
                override fun onClick(widget: View) {
                    RankingActivity.start(
                        context,
                        Prefs.getString("AgreeMentXY", ""),
                        "用户协议"
                    )
                }
            }, beforeStr, afterStr, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // 隐私协议
        val colorSecond1 = Color.parseColor("#FF9000")
        spanString.setSpan(
            object : TextClickableSpan(false, colorSecond1) {
                override fun onClick(widget: View) {
                    RankingActivity.start(
                        context,
                        Prefs.getString("PrivateXY", ""),
                        "隐私协议"
                    )
                }
            }, start, over, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // A transparent highlight keeps link taps from flashing, and LinkMovementMethod makes the
        // spans respond to clicks.
        textView.highlightColor = context.getColor(R.color.transparent)
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = spanString
    }

    /**
     * Logs in with an SMS code. Area code, number, key and code are signed the same way as in
     * sendCode.
     */
    private fun loginWithCode(code: String) {
        KplLoadingDialog.showVNormal(context)
        val params = TreeMap<String, String>()
        params["areaCode"] = getUserI18N()
        params["mobile"] = getUserTel()
        params["cipherKey"] = cipherKey!!
        params["verifyCode"] = code
        var md = RSAUtils.mapTurnParam(params)
        md = RSAUtils.getSHA256(md)
        params.remove("cipherKey")
        params["sign"] = md
        md = RSAUtils.mapTurnParam(params)
        // Here the parameter string itself goes into the "secret" field.
        val secret = md
        val secretParams = HashMap<String, String>()
        secretParams["secret"] = secret
        netUtil.addParams(secretParams)
        netUtil.post("https://api.piano.example/app/login/code/check",
                    object : NetCallback<String>() {

                        override fun onFailure(call: Call, e: Exception) {
                            KplLoadingDialog.hideLoadingDialog()
                            KplToast.postInfo(context.getString(R.string.dialog_login_login_failed))
                        }

                        @Throws(JSONException::class)
                        override fun onSuccess(obj: String, ts: Long) {
                            KplLoadingDialog.hideLoadingDialog()
                            KplToast.postInfo(context.getString(R.string.dialog_login_login_success))
                            val json = JSONObject(obj)
                            // Saves the profile fields before the dialog closes.
                            loginSuccess(obj, json)
                            // A ptoken in the reply is kept in the shared companion field, where a
                            // later reset-mode dialog can pick it up.
                            if (!json.isNull("ptoken")) {
                                ptoken = json.getString("ptoken")
                            }
                            hideSoftKeyboard()
                            callback(if(mode == LoginMode.Login && accountState == -1) -1 else 1)
                            dismiss()
                        }
                    })
    }

    /**
     * Copies each field that is present into AuthPreferences and, for most fields, also into
     * Prefs. Missing fields are skipped. IS_LOGIN is set only when a token is present. A field of
     * the wrong type throws JSONException, which stops the remaining saves, including
     * saveUserJson.
     */
    private fun loginSuccess(json: String, jsonObject: JSONObject) {
        try {
            if (jsonObject.has("name")) {
                saveUserName(jsonObject.getString("name"))
                Prefs.putString(
                    "NickName",
                    jsonObject.getString("name")
                )
            }

            if (jsonObject.has("token")) {
                saveUserToken(jsonObject.getString("token"))
                Prefs.putString(
                    "TOKEN",
                    jsonObject.getString("token")
                )
                Prefs.putBoolean(
                    "IS_LOGIN",
                    true
                )
            }
            if (jsonObject.has("status")) {
                Prefs.putInt("STATUS", jsonObject.getInt("status"))
                saveUserStatus(jsonObject.getInt("status"))
            }
            if (jsonObject.has("identifier")) {
                saveUserAccount(jsonObject.getString("identifier"))
                Prefs.putString(
                    "Identifier",
                    jsonObject.getString("identifier")
                )
            }
            if (jsonObject.has("mobile")) {
                Prefs.putString(
                    "USER_MOBILE",
                    jsonObject.getString("mobile")
                )
            }
            if (jsonObject.has("id")) {
                saveUserId(jsonObject.getString("id"))
                Prefs.putString("USER_ID", jsonObject.getString("id"))
            }

            if (jsonObject.has("activate")) {
                saveActivate(jsonObject.getInt("activate"))
            }
            if (jsonObject.has("payStatus")) {
                savePayStatus(jsonObject.getInt("payStatus"))
            }

            // Also stores the whole raw reply.
            saveUserJson(json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * Logs in with a password. An empty password returns without a request or a loading dialog.
     */
    private fun loginWithPwd(pwd: String) {
        if (pwd.isEmpty()) {
            LogUtil.d("密码为空")
            return
        }
        KplLoadingDialog.showVNormal(context)
        val params = TreeMap<String, String>()
        params["areaCode"] = getUserI18N()
        params["mobile"] = getUserTel()
        params["cipherKey"] = cipherKey!!
        params["pwd"] = pwd
        var md = RSAUtils.mapTurnParam(params)
        md = RSAUtils.getSHA256(md)
        params.remove("cipherKey")
        params["sign"] = md
        // The sign is worked out over the plain password. After that, "pwd" is replaced by the
        // URL-encoded pubEncrypt form before the final parameter string is built.
        val encodeString = URLEncoder.encode(pubEncrypt(pwd))
        params["pwd"] = encodeString
        md = RSAUtils.mapTurnParam(params)
        val secret = md
        val secretParams = HashMap<String, String>()
        secretParams["secret"] = secret
        netUtil.addParams(secretParams)
        netUtil.post(
            "https://api.piano.example/app/login/pwd/check",
            object : NetCallback<String>() {
                override fun onFailure(call: Call?, e: Exception) {
                    KplLoadingDialog.hideLoadingDialog()
                }

                @Throws(JSONException::class)
                override fun onSuccess(obj: String, ts: Long) {
                    KplLoadingDialog.hideLoadingDialog()
                    KplToast.postInfo(context.getString(R.string.dialog_login_login_success))
                    val json = JSONObject(obj)
                    loginSuccess(obj, json)

                    hideSoftKeyboard()
                    // -1 tells the caller this login was for an account the check reported as
                    // status -1.
                    callback(if(mode == LoginMode.Login && accountState == -1) -1 else 1)
                    dismiss()
                }
            })
    }

    /**
     * Sets a new password using the reset token, signed the same way as loginWithPwd.
     */
    private fun setPwd(pwd: String) {
        if (pwd.isEmpty()) {
            LogUtil.d("密码为空")
            return
        }
        KplLoadingDialog.showVNormal(context)
        val params = TreeMap<String, String>()
        params["areaCode"] = getUserI18N()
        params["mobile"] = getUserTel()
        params["cipherKey"] = cipherKey!!
        params["pwd"] = pwd
        var md = RSAUtils.mapTurnParam(params)
        md = RSAUtils.getSHA256(md)
        params.remove("cipherKey")
        params["sign"] = md
        val encodeString = URLEncoder.encode(pubEncrypt(pwd))
        params["pwd"] = encodeString
        // The token is added after the sign is worked out, so it is not part of the hash.
        params["token"] = resetToken!!
        md = RSAUtils.mapTurnParam(params)
        val secret = md
        val secretParams = HashMap<String, String>()
        secretParams["secret"] = secret
        netUtil.addParams(secretParams)
        netUtil.post(
            "https://api.piano.example/app/login/pwd",
            object : NetCallback<String>() {
                override fun onFailure(call: Call?, e: Exception?) {
                    KplLoadingDialog.hideLoadingDialog()
                }

                // Clears ptoken so no later dialog reuses the consumed token, then reports 1 and
                // closes.
                override fun onSuccess(t: String, ts: Long) {
                    ptoken = null
                    KplToast.postInfo(PianoApplication.getTopContext().getString(R.string.setting_pwd_tip1))
                    hideSoftKeyboard()
                    callback(1)
                    KplLoadingDialog.hideLoadingDialog()
                    dismiss()
                }
            })
    }

    /**
     * Checks a 6-character reset code. It is called from the code field's watcher, not from Next.
     */
    private fun verifyCode(code: String) {
        KplLoadingDialog.showVNormal(context)
        val params = TreeMap<String, String>()
        params["areaCode"] = getUserI18N()
        params["mobile"] = getUserTel()
        params["cipherKey"] = cipherKey!!
        params["verifyCode"] = code
        var md = RSAUtils.mapTurnParam(params)
        md = RSAUtils.getSHA256(md)
        params.remove("cipherKey")
        params["sign"] = md
        md = RSAUtils.mapTurnParam(params)
        val secret = md
        val secretParams = HashMap<String, String>()
        secretParams["secret"] = secret
        netUtil.addParams(secretParams)
        netUtil.post(
            "https://api.piano.example/app/login/code/verify",
            object : NetCallback<String>() {
                override fun onFailure(call: Call?, e: Exception?) {
                    KplLoadingDialog.hideLoadingDialog()
                }

                // The reply body is the reset token. It is also copied to ptoken, so a reset-mode
                // dialog opened later goes straight to the password step.
                override fun onSuccess(t: String, ts: Long) {
                    smsCount.cancel()
                    // After this the view switches to new-password entry, and Next then calls
                    // setPwd.
                    resetToken = t
                    ptoken = resetToken

                    binding.etInputCode.visibility = View.INVISIBLE
                    binding.etInputPwd.setText("")
                    binding.llInputPwd.visibility = View.VISIBLE
                    binding.tvNext.visibility = View.VISIBLE
                    binding.tvResetPwdTip.visibility = View.GONE
                    binding.tvResendCode.visibility = View.GONE
                    binding.tvTip1.text = context.getString(R.string.dialog_login_pwd_tip3)
                    binding.tvTip3.text =
                        context.getString(R.string.dialog_login_pwd_tip4)
                    binding.tvNext.text = context.getString(R.string.dialog_login_pwd_tip5)
                    KplLoadingDialog.hideLoadingDialog()
                }
            })
    }

    override fun dismiss() {
        // Stops the countdown and the cipher retries, so neither runs after the dialog is gone.
        smsCount.cancel()
        cipherRetry.removeCallbacksAndMessages(null)
        super.dismiss()
    }

    companion object {
        /**
         * Shared by all instances. It is set by verifyCode and by a code login that returns
         * ptoken, and cleared when it is consumed, on back, and after setPwd succeeds.
         */
        var ptoken: String? = null
    }
}
