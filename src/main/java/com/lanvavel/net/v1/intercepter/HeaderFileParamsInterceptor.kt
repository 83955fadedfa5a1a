/*
 * Forwards each request unchanged, so file requests get none of the public-parameter headers.
 */
package com.lanvavel.net.v1.intercepter

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

class HeaderFileParamsInterceptor(context: Context) : HeaderParamsInterceptor(context) {
    override fun intercept(chain: Interceptor.Chain?): Response {
        return chain!!.proceed(chain.request())
    }
}
