/*
 * Retrofit declarations for designers: a paged list, detail, like and unlike, and a paged list of
 * one designer's plans. Detail, like and unlike take the Authorization header value from the
 * caller on every call, and like and unlike both answer with CodeBean.
 */
package com.calromex.application.api

import com.calromex.application.data.response.CodeBean
import com.calromex.application.data.response.DesignerBean
import com.calromex.application.data.response.DesignerDecorsBean
import com.calromex.application.data.response.DesignersBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface DesignerApi {
    @GET("designers")
    fun getDesigners(@Query("where") where: String?,
                     @Query("page") page: Int,
                     @Query("max_results") max_result: Int = 20): Observable<DesignersBean>

    @GET("designers/{id}")
    fun getDesigner(@Header("Authorization") authorization: String, @Path("id") id: String): Observable<DesignerBean>

    /**
     * id fills the {id} path segment; the POST carries no body.
     */
    @POST("designers/{id}/like")
    fun likeDesigner(@Header("Authorization") authorization: String, @Path("id") id: String): Observable<CodeBean>

    @POST("designers/{id}/unlike")
    fun unlikeDesigner(@Header("Authorization") authorization: String, @Path("id") id: String): Observable<CodeBean>

    /**
     * Unlike getDesigners, max_result has no default here, so callers must pass a page size; sort
     * defaults to the string of fields sort and -_updated.
     */
    @GET("designers/{id}/plans")
    fun getDesignerDecors(@Path("id") id: String,
                         @Query("page") page: Int,
                         @Query("max_results") max_result: Int,
                         @Query("sort") sort: String? = "sort,-_updated"): Observable<DesignerDecorsBean>

}
