/*
 * Fetches temporary object-storage credentials from the backend and turns them into an
 * OSSFederationToken for the Alibaba Cloud OSS SDK. The token directory is chosen from keywords in
 * the caller's path and kept in the mutable url field. The bucket and endpoint from the same reply
 * are written into the shared Config as a side effect. The request blocks the calling thread, so
 * Android requires it to run off the main thread. Every failure ends in a null result rather than
 * a thrown exception.
 */
package com.jalnefen.aidancemodel.aliyun

import android.text.TextUtils
import android.util.Base64
import android.util.Log

import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken
import com.zalsafen.aipiano.aliyun.Config
import com.sobot.network.http.log.LoggerInterceptor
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
    /**
     * Each call to getOSSFederationToken overwrites this before sending, so the starting value is
     * never what gets requested.
     */
    private var url: String =
        "https://api.app-backend.example/demoapp/oss/getToken?directory=app/demoapp/avatar"


    /**
     * Returns null on a non-2xx reply, a false "status", or any exception thrown along the way.
     */
    fun getOSSFederationToken(path: String): OSSFederationToken? {
        try {
            // Checks run in order and the first match wins: "user/video/avatar.png" contains both
            // "video" and "avatar" and gets the avatar directory. "log" also matches inside words
            // such as "catalog". A path with no keyword falls through to voice.
            if (path.contains("avatar")) {
                url = "https://api.app-backend.example/demoapp/oss/getToken?directory=app/demoapp/avatar"
            } else if (path.contains("special_practice")) {
                url = "https://api.app-backend.example/demoapp/oss/getToken?directory=app/demoapp/special_practice/user"
            } else if (path.contains("log")) {
                url = "https://api.app-backend.example/demoapp/oss/getToken?directory=app/demoapp/log"
            } else if (path.contains("video")) {
                url = "https://api.app-backend.example/demoapp/oss/getToken?directory=app/demoapp/video"
            } else if (path.contains("userscore")) {
                url = "https://api.app-backend.example/demoapp/oss/getToken?directory=app/demoapp/userscore"
            } else {
                url = "https://api.app-backend.example/demoapp/oss/getToken?directory=app/demoapp/voice"
            }
            // A new client is built on every call, and nothing is reused between calls.
            val logger = LoggerInterceptor("OssToken")
            val client: OkHttpClient = OkHttpClient.Builder()
                .addInterceptor(logger)
                .addInterceptor(KplInterceptor.BACKEND)
                .build()
            val builder = Request.Builder()
            builder.get().url(url)
            // Headers have to be added before build(), which freezes the request.
            KplInterceptor.addCommonHeader(builder)

            val request: Request = builder.build()
            // use closes the response on every exit, including the early return with the token.
            client.newCall(request).execute().use { response ->
            if (response.isSuccessful()) {
                // A null body throws here, and the catch below turns that into a null result.
                val body = response.body()!!
                val value = body.string()
                val obj = JSONObject(value)
                // getBoolean throws if "status" is missing, whereas optString below yields empty
                // strings for missing fields. A token can therefore carry empty credentials.
                val success = obj.getBoolean("status")
                if (success) {
                    val data = obj.getJSONObject("data")
                    val ak = data.optString("accessKeyId")
                    val sk = data.optString("accessKeySecret")
                    val expr = data.optString("expiration")
                    val token = data.optString("securityToken")
                    // Config is updated before the token is returned, so readers of endPoint and
                    // bucket should wait until this call succeeds.
                    Config.endPoint = data.optString("bucketEndpoint")
                    Config.bucket = data.optString("bucket")
                    // A trailing "Z" is swapped for " UTC" to fit the space-then-zone pattern. The
                    // parse only feeds a debug log, but a ParseException still lands in the catch,
                    // and the whole call then returns null.
                    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss Z")
                    if (!TextUtils.isEmpty(expr)) {
                        Log.d(
                            "OssToken",
                            "expiration=" + sdf.parse(expr.replace("Z", " UTC"))
                        )
                    }
                    // The expiration is handed to the SDK as the raw string, not the parsed date.
                    return OSSFederationToken(ak, sk, token, expr)
                }
            }
            }
        } catch (e: Exception) {
            Log.d("OssToken", "e=" + e.message)
        }
        return null
    }

    private fun decryptWithAES(key: String, message: String): String? {
        return try {
            val skeySpec = SecretKeySpec(key.toByteArray(), "AES")
            val iv = IvParameterSpec("IV_PLACEHOLDER16".toByteArray())
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv)
            val originalBytes: ByteArray = Base64.decode(message, Base64.DEFAULT)
            val decrypted: ByteArray = cipher.doFinal(originalBytes, 0, originalBytes.size)
            String(decrypted)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun encryption(plainText: String): String {
        var re_md5 = ""
        try {
            val md = MessageDigest.getInstance("MD5")
            md.update(plainText.toByteArray())
            val b = md.digest()
            var i: Int
            val buf = StringBuffer("")
            for (offset in b.indices) {
                i = b[offset].toInt()
                if (i < 0) i += 256
                if (i < 16) buf.append("0")
                buf.append(Integer.toHexString(i))
            }
            re_md5 = buf.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return re_md5
    }
}
