/*
 * OkHttp interceptor that appends x-oss-process=style/format to each request URL that does not
 * already carry an x-oss-process=style parameter.
 */
package com.calromex.application.util

import okhttp3.Interceptor
import okhttp3.Response

class ProcessStyleInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url()
        // Skipping such URLs keeps a requested style from gaining a second parameter.
        return if (url.toString().contains("x-oss-process=style")) {
            chain.proceed(request)
        } else {
            val newUrl = url.newBuilder().addQueryParameter("x-oss-process", "style/format").build()
            val newRequest = request.newBuilder().url(newUrl).build()
            chain.proceed(newRequest)
        }
    }
}
