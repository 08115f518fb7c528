/*
 * Declares Retrofit calls on the plans resource: single and paged reads, schematic images, and
 * like and unlike. Only the detail read and the two like calls send an Authorization header; the
 * rest go out without one.
 */
package com.calromex.application.api

import com.calromex.application.data.bean.ProductListBean
import com.calromex.application.data.response.CodeBean
import com.calromex.application.data.response.CommunityDetail
import com.calromex.application.data.response.DecorBean
import com.calromex.application.data.response.SoftDecorImages
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PlanApi {

    /**
     * Uses the same plans/{id} path as getProductList. The two differ only in the token header and
     * in the type the body is parsed into.
     */
    @GET("plans/{id}")
    fun getSoftDecor(@Header("Authorization") accessToken: String, @Path("id") id:String?= ""):Observable<DecorBean>

    /**
     * The where filter is passed through as a raw string, and null leaves it out. Pages hold 20
     * results unless max_results is given.
     */
    @GET("plans")
    fun getSoftDecors(@Query("where") where: String?,
                      @Query("page") page : Int,
                      @Query("max_results") max_result : Int = 20,
                      @Query("sort") sort: String? = "-_created",
                      ):Observable<CommunityDetail>

    @GET("plans/{id}")
    fun getProductList(@Path("id") id:String): Observable<ProductListBean>

    @GET("plans/{id}/schematics")
    fun getSoftDecorPicture(@Path("id") id:String?= ""):Observable<SoftDecorImages>

    /**
     * Liking and unliking are separate POST paths rather than one toggle, so the caller must know
     * the current state to pick the right one.
     */
    @POST("plans/{id}/like")
    fun likeSoftDecor(@Header("Authorization") accessToken: String,
                       @Path("id") id: String):Observable<CodeBean>

    @POST("plans/{id}/unlike")
    fun unlikeSoftDecor(@Header("Authorization") accessToken: String,
                      @Path("id") id: String):Observable<CodeBean>


}
