/*
 * Builds a SearchApi proxy aimed at the gateway_url string resource. It uses an OkHttp client with
 * a 10 s connect timeout, 20 s read and write timeouts, and retry on failed connections, and the
 * SingletonHolder companion is given the constructor reference.
 */
package com.calromex.application.help

import com.calromex.application.R
import com.calromex.application.api.SearchApi
import com.calromex.application.util.SingletonHolder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiV1 {

    companion object : SingletonHolder<ApiV1>(::ApiV1)

    /**
     * Properties initialize in declaration order. The client must come before retrofit reads it,
     * and RetrofitCreateHelper.context must be usable before the first instance is built.
     */
    val client: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .build()

    val retrofit: Retrofit = Retrofit.Builder()
            .client(client)
            .baseUrl(RetrofitCreateHelper.context.getString(R.string.gateway_url))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

    val searchApi: SearchApi = retrofit.create(SearchApi::class.java)

}
