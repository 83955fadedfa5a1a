package com.lanvavel.net.v1

import android.content.Context
import com.lanvavel.net.v1.intercepter.HeaderFileParamsInterceptor
import com.lanvavel.net.v1.intercepter.HeaderParamsInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * OkHttp clients of the Retrofit services: API calls carry the public headers, file transfers go
 * out as they are and get longer timeouts.
 */
object OkHttpClientFactory {

    fun newHttp(context: Context): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(HeaderParamsInterceptor(context))
            .build()
    }

    fun newFile(context: Context): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .addInterceptor(HeaderFileParamsInterceptor(context))
            .build()
    }
}
