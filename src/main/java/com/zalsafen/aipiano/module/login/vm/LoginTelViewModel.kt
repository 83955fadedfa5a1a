/*
 * Drives the phone-number step of login. The area code, the number and the agreement checkbox are
 * observable fields, and the next button is enabled only when the box is checked and the number's
 * length suits the area code. On next, the view model saves the number, asks the server for the
 * account's state and opens the password screen with the decrypted cipher key. Construction starts
 * the key fetch and wires the field callbacks. The agreement text is split into two tappable
 * spans.
 */
package com.zalsafen.aipiano.module.login.vm

import android.content.Intent
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.Observable
import androidx.databinding.ObservableField

import com.zalsafen.aipiano.module.RankingActivity
import com.zalsafen.aipiano.module.login.LoginPwdActivity
import com.zalsafen.aipiano.module.weiget.TextClickableSpan
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.ui.score.login.LoginActivity
import com.zalsafen.aipiano.ui.score.login.LoginAeraActivity
import com.lanvavel.common.BaseViewModel
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.net.NetCallback
import com.lanvavel.util.log.LogUtil
import com.lanvavel.util.storage.Prefs
import com.lanvavel.util.string.RSAUtils

import java.util.TreeMap

import okhttp3.Call

import org.json.JSONException
import org.json.JSONObject

class LoginTelViewModel : BaseViewModel() {
    /**
     * Holds the key only after RSAUtils.pubDecrypt returns; it stays null until a cipher request
     * succeeds, and onClickNext will not move on while it is null.
     */
    var cipherKey: String? = null
    val baseCode = "▾"
    /**
     * Kept with its plus sign; verifyTel compares it to exactly "+86", and onClickNext strips the
     * plus before saving.
     */
    val i18Code = ObservableField("+86")
    val nextEnable = ObservableField(false)
    val tel = ObservableField<String>()
    val isCheckArgument = ObservableField(false)

    /**
     * Read by setEditTextListener; during init it still holds 1, because this initializer runs
     * before the init block.
     */
    var loginFrom = 1

    /**
     * The tel callback is registered before the checkbox callback, so the prefill in
     * setEditTextListener runs checkCommit once while the box is still unchecked.
     */
    init {
        getCipher()
        setEditTextListener()
        setCheckBoxListener()
    }


    /**
     * Both fields feed this: it runs whenever the number, the checkbox or the area code changes.
     */
    private fun checkCommit() {
        nextEnable.set(isCheckArgument.get()!! && verifyTel())
    }

    /**
     * 获取密钥
     */
    private fun getCipher() {
        // An error, a failure, or a reply without "secret" all send the request again a second
        // later, until the view model is cleared. Only a JSON parse error stops the retries, which
        // leaves cipherKey null.
        netUtil.post("https://api.music-app.example/app/login/cipher", object :
            NetCallback<String>() {
            override fun onError(error: String) {
                retryHandler.postDelayed({ getCipher() }, 1000)
            }

            override fun onFailure(call: Call, e: Exception) {
                retryHandler.postDelayed({ getCipher() }, 1000)
            }

            override fun onSuccess(t: String?, code: Long) {
                try {
                    val json = JSONObject(t)
                    if (json.has("secret")) {
                        cipherKey = json.getString("secret")
                        cipherKey = RSAUtils.pubDecrypt(cipherKey)
                    } else {
                        retryHandler.postDelayed({ getCipher() }, 1000)
                    }


                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        })
    }

    fun onClickArgument(v: View) {
        // 用户协议渲染
        RankingActivity.start(v.context, Prefs.getString("AgreeMentXY", ""), "用户协议")
    }

    fun onClickBack(v: View?) {
        finish()
    }

    /**
     * Opens the area picker with the current code and request code 8888; the chosen code is
     * applied through updateI18NCode.
     */
    fun onClickI18N(v: View) {
        val intent = Intent(context, LoginAeraActivity::class.java)
        intent.putExtra(LoginActivity.I18N_CODE, i18Code.get())
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        (context as AppCompatActivity).startActivityForResult(intent, 8888)
    }

    /**
     * 下一步
     */
    fun onClickNext(v: View?) {

        // Both values are stored first, so the areaCode sent below is read back from
        // AuthPreferences without the plus, e.g. "+86" becomes "86".
        AuthPreferences.saveUserTel(tel.get())
        AuthPreferences.saveUserI18N(i18Code.get()?.replace("+", ""))

        val params = TreeMap<String, String>()
        params["areaCode"] = AuthPreferences.getUserI18N()
        params["mobile"] = tel.get()!!
        netUtil.addParams(params)
            .get(
                "https://api.music-app.example/app/login/account/check",
                object : NetCallback<String>() {
                    // The reply body is parsed with toInt and passed to the password screen as the
                    // account state, using the codes listed in the log text.
                    override fun onSuccess(t: String, code: Long) {
                        LogUtil.e(
                            this@LoginTelViewModel.getTAG(),
                            "-1未注册 1已设置密码 0无密码, 账号状态: $t"
                        )
                        // The local copies let the null checks smart-cast. If the key is still
                        // missing, the tap only starts a new fetch and the user must press next
                        // again.
                        val context = context
                        val key = cipherKey
                        if (key == null) {
                            getCipher()
                        } else if (context != null) {
                            LoginPwdActivity.start(context, key, t.toInt())
                        }
                    }
                })
    }

    /**
     * 隐私协议渲染
     */
    fun onClickPrivacyArgument(v: View) {
        RankingActivity.start(v.context, Prefs.getString("PrivateXY", ""), "隐私协议")
    }

    fun setArgumentText(textView: TextView) {
        val context = textView.context
        // The span ranges below are fixed character offsets into this string resource. They must
        // be kept in step with its wording in each language, or setSpan marks the wrong words or
        // throws for an index past the end.
        val allText = context.getString(R.string.login_tel_agreement_text)
        val spannedText = SpannableString(allText)

        // Default ranges: the user agreement is characters 7 to 14 (the end index is exclusive)
        // and the privacy link is the last 6, so a 40-character text gets 34 to 40.
        var userClickFrom = 7
        var userClickTo = 15
        var privacyClickFrom = allText.length - 6
        var privacyClickTo = allText.length

        // When the stored LANGUAGE_SYSTEM value is 2, other offsets are used: 29 to 50 and the
        // last 14 characters.
        if (Prefs.getInt("LANGUAGE_SYSTEM", 0) == 2) {
            userClickFrom = 29
            userClickTo = 51
            privacyClickFrom = allText.length - 14
        }

        //用户协议的位置索引，设为可点击样式
        spannedText.setSpan(
            object : TextClickableSpan(
                color = Color.parseColor("#FF9000")
            ) {
                override fun onClick(widget: View) {
                    onClickArgument(widget)
                }
            }, userClickFrom, userClickTo, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        //隐私协议的位置索引，设为可点击样式
        spannedText.setSpan(
            object : TextClickableSpan(
                color = Color.parseColor("#FF9000")
            ) {
                override fun onClick(widget: View) {
                    onClickPrivacyArgument(widget)

                }
            }, privacyClickFrom, privacyClickTo, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // The transparent highlight hides the tap flash. LinkMovementMethod is what routes touches
        // to the clickable spans.
        textView.highlightColor = context.getColor(R.color.transparent)
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.text = spannedText
    }

    fun setCheckBoxListener() {
        isCheckArgument.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    LogUtil.e(this@LoginTelViewModel.getTAG(), "isCheckArgument=" + isCheckArgument.get())
                    checkCommit()
                }
            })
    }

    fun setEditTextListener() {
        tel.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                LogUtil.e(
                    this@LoginTelViewModel.getTAG(),
                    "propertyId=" + propertyId + " sender=" + sender + " tel=" + tel.get()
                        .toString()
                )
                checkCommit()
            }
        })
        // The saved number is put back only if one exists, and setting it fires the callback
        // above, so nextEnable is recomputed at once.
        if (!TextUtils.isEmpty(AuthPreferences.getUserTel()) && loginFrom == 1) {
            tel.set(AuthPreferences.getUserTel());
        }
    }

    /**
     * For "+86" the number must be exactly 11 characters. Any other code accepts more than 6, so a
     * 10-character number fails under "+86" but passes under "+1". An unset number is invalid.
     */
    fun verifyTel(): Boolean {
        val tel = tel.get() ?: return false
        val cn = i18Code.get() == "+86"
        return if (cn) tel.length == 11
        else tel.length > 6
    }

    /**
     * The code arrives without its plus, e.g. "852" becomes "+852". The check is re-run because
     * the length rule depends on the code.
     */
    fun updateI18NCode(code: String) {
        i18Code.set("+$code")
        checkCommit()
    }

}
