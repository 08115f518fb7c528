/*
 * Retrofit GETs for aggregated screen data: one for the personal page and one for the home page,
 * each parsed into a single bean.
 */
package com.calromex.application.api

import com.calromex.application.data.response.common.MainBean
import com.calromex.application.data.response.common.MyBean
import io.reactivex.Observable
import retrofit2.http.GET

interface CommonApi {

    @GET("common/my") //我的接口 ,
    fun getMy(): Observable<MyBean>

    @GET("common/main") //主页
    fun getMain(): Observable<MainBean>
}
