/*
 * Builds three Retrofit instances in init and hands out service proxies created from them. init
 * must run before any get*Service call, because the lateinit fields throw until they are assigned.
 * The main and file instances share the root URL but use different OkHttp clients. The test
 * instance uses its own root URL with the regular client.
 */
package com.lanvavel.net.v1

import android.content.Context
import com.google.gson.Gson
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import java.lang.ref.WeakReference
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object ServiceFactory {
    private var context: WeakReference<Context>? = null
    private lateinit var retrofit: Retrofit
    private lateinit var fileRetrofit: Retrofit
    private lateinit var testRetrofit: Retrofit
    private lateinit var BASE_URL: String


    /**
     * Each access returns a new builder, so baseUrl and client settings from one build never carry
     * into the next. Scalars is registered before Gson, so String and primitive bodies are
     * converted as plain text before Gson is tried.
     */
    private val retrofitBuilder: Retrofit.Builder

        get() {
            return Retrofit.Builder()
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(Gson()))
        }

    fun <T> getFileUploadService(service: Class<T>): T {
        return fileRetrofit.create(service)
    }

    fun <T> getService(service: Class<T>): T {
        return retrofit.create(service)
    }

    fun <T> getTestService(service: Class<T>): T{
        return testRetrofit.create(service)
    }

    fun init(context: Context,rootUrl: String,testRootURl : String) {
        // Only the application context is kept, and only weakly.
        this.context = WeakReference(context.applicationContext)
         this.BASE_URL = rootUrl
        //设置baseUrl
        retrofit = retrofitBuilder.baseUrl(BASE_URL)
                .client(OkHttpClientFactory.newHttp(context))
                .build()
        fileRetrofit = retrofitBuilder.baseUrl(BASE_URL)
                .client(OkHttpClientFactory.newFile(context))
                .build()

        testRetrofit = retrofitBuilder.baseUrl(testRootURl).client(OkHttpClientFactory.newHttp(context)).build()

    }
}
