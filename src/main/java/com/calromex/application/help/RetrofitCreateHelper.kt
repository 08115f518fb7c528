package com.calromex.application.help

import android.content.Context

/**
 * Makes the REST gateway's API interfaces on ApiV1's Retrofit (v1). The base URLs are settings
 * (gateway_url, gateway_v2_url), read from the context given to init at application start.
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

    fun <T> createApi(clazz: Class<T>): T = ApiV1.getInstance().retrofit.create(clazz)
}
