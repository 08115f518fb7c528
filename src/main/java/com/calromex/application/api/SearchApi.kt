/*
 * Declares the product search calls: a full search and keyword suggestions.
 */
package com.calromex.application.api

import com.calromex.application.data.response.product.SearchProductBean
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface SearchApi {
    /**
     * The map adds any extra filter parameters alongside the fixed page, start and hit values.
     */
    @GET("search/product")
    fun productSearch(@QueryMap map: MutableMap<String, String>,
                     @Query("page") page :Int,
                     @Query("start") start:Int,
                     @Query("hit") hit:Int,
                     ):Observable<SearchProductBean>

    @GET("search/product/suggest")
    fun getSuggest(@Query("keyword") keyword :String
    ):Observable<ResponseBody>
}
