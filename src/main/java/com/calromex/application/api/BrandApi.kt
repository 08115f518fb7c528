/*
 * Retrofit queries for brand groups and for a paged, filtered brand list.
 */
package com.calromex.application.api

import com.calromex.application.data.response.brand.BrandGroupsBean
import com.calromex.application.data.response.brand.BrandsBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface BrandApi {
    @GET("brands/group")
    fun getBrandGroups():Observable<BrandGroupsBean>

    /**
     * where and embedded are sent as raw query strings; max_results defaults to 50, but because
     * embedded follows it without a default, Kotlin callers must name embedded to skip
     * max_results.
     */
    @GET("brands")
    fun getBrands(@Query("where") where: String,
                  @Query("page") page: Int,
                  @Query("max_results") max_result: Int = 50,
                  @Query("embedded") embedded: String): Observable<BrandsBean>


}
