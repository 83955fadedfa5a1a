/*
 * Fetches temporary OSS credentials for the user's phone number and turns them into an
 * OSSFederationToken. getOSSFederationToken makes a blocking GET and reads an encrypted signature.
 * It derives an AES key from the phone number through encryption and opens the signature with
 * decryptWithAES. Since execute() blocks, the call must run off Android's main thread. Each
 * failure is caught and returns null.
 */
package com.lanvavel.aliyun

import android.util.Base64
import android.util.Log

import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.lanvavel.common.config.AuthPreferences
import com.lanvavel.net.KplInterceptor

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

import okhttp3.OkHttpClient
import okhttp3.Request

import org.json.JSONObject

class OssToken {
    private val url = "https://api.example/api/v2/get_oss?mobile="
    /**
     * 使用AES-CBC解密
     */
    private fun decryptWithAES(key: String, message: String): String? {
        try {
            val keySpec = SecretKeySpec(key.toByteArray(charset("UTF-8")), "AES")
            val ivSpec = IvParameterSpec("IV_PLACEHOLDER__".toByteArray(charset("UTF-8")))
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec)
            val cipherText = Base64.decode(message, Base64.DEFAULT)
            val decryptedBytes = cipher.doFinal(cipherText, 0, cipherText.size)
            return String(decryptedBytes, charset("UTF-8"))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Md5加密
     */
    private fun encryption(plainText: String): String {
        var re_md5 = ""
        try {
            val md = MessageDigest.getInstance("MD5")
            md.update(plainText.toByteArray(charset("UTF-8")))
            val b = md.digest()
            var i: Int

            val buf = StringBuffer("")
            for (offset in b.indices) {
                i = b[offset].toInt()
                // Bytes are signed, so -3 becomes 253 and prints as fd. Values under 16 get a
                // leading zero, so 5 gives 05 and every byte takes two characters.
                if (i < 0) i += 256
                if (i < 16) buf.append("0")
                buf.append(Integer.toHexString(i))
            }
            //32位加密
            re_md5 = buf.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }

        return re_md5
    }

    fun getOSSFederationToken(): OSSFederationToken? {
        try {
            val mobile = AuthPreferences.getUserTel()
            val client = OkHttpClient.Builder().addInterceptor(KplInterceptor.BACKEND).build()
            val request = Request.Builder()
            request.get().url(url+mobile)
            val response = client.newCall(request.build()).execute()
            if (response.isSuccessful) {
                // string() reads the whole body and closes it. A false status falls through to
                // return null.
                val json = JSONObject(response.body()!!.string())
                val flag = json.getBoolean("status")
                if (flag) {
                    val signature = json.getJSONObject("data").getString("signature")
                    var key = encryption(mobile)
                    // Keeps the last 16 of 32 hex characters, a 16-byte AES-128 key. An empty
                    // digest makes substring throw, and the outer catch returns null.
                    key = key.substring(key.length-16)
                    //aes解密
                    val decryptSignature = decryptWithAES(key, signature)
                    val obj = JSONObject(decryptSignature)
                    val AccessKeyId = obj.getString("AccessKeyId")
                    val AccessKeySecret = obj.getString("AccessKeySecret")
                    val Expiration = obj.getString("Expiration")
                    val SecurityToken = obj.getString("SecurityToken")
                    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss Z")
                    // The trailing Z becomes " UTC" so the pattern's Z field can parse it. The
                    // parsed date is only logged; the raw string goes into the token.
                    val time = Expiration.replace("Z", " UTC")
                    Log.d("OssToken","expiration="+sdf.parse(time))
                    return OSSFederationToken(AccessKeyId, AccessKeySecret, SecurityToken, Expiration)
                }
            } else {
                response.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
