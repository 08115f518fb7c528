package com.calromex.application.help

import android.content.Context
import com.calromex.application.R
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Makes the REST gateway's API interfaces (Gson bodies, RxJava2 observables). The base URL is
 * the setting gateway_url, read from the context given to init at application start.
 */
class RetrofitCreateHelper private constructor() {

    companion object {
        @JvmField
        val instance = RetrofitCreateHelper()

        @JvmStatic
        fun getInstance(): RetrofitCreateHelper = instance

        lateinit var context: Context

        fun init(context: Context) {
            this.context = context.applicationContext
        }
    }

    val client: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()

    /**
     * Built on first use, so init must have run before the first createApi.
     */
    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
                .client(client)
                .baseUrl(context.getString(R.string.gateway_url))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
    }

    fun <T> createApi(clazz: Class<T>): T = retrofit.create(clazz)
}
