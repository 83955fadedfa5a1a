/*
 * Refreshes the public parameters and copies them as headers onto every outgoing request.
 */
package com.lanvavel.net.v1.intercepter

import android.content.Context
import com.lanvavel.util.log.LogUtil
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

open class HeaderParamsInterceptor(context: Context) : BaseInterceptor(context) {
    protected fun addHeaders(request: Request): Request {
        // header param
        val headerBuilder = request.newBuilder()
        val mapStrBuilder = StringBuilder()
        for ((headerKey, headerValue) in getPublicParamList()) {
            // header() replaces any existing header with the same name instead of appending.
            headerBuilder.header(headerKey, headerValue)
            // keep the bearer token out of the log
            val loggedValue = if (headerKey == "Authorization") "***" else headerValue
            // Entries are concatenated without a separator.
            mapStrBuilder.append(headerKey + " --> " + loggedValue)
        }
        LogUtil.d("header", mapStrBuilder.toString())
        return headerBuilder.build()
    }


    override fun intercept(chain: Interceptor.Chain?): Response? {
        val request = chain!!.request()
        // The lock keeps filling and copying atomic, so concurrent calls cannot interleave changes
        // to the shared map.
        val newRequest = synchronized(this) {
            fillPublicParams()
            addHeaders(request)
        }
        return chain.proceed(newRequest)
    }
}
