/*
 * Retrofit calls for communities: a paged list filtered by an optional where string, and a single
 * community by id.
 */
package com.calromex.application.api

import com.calromex.application.data.response.Communities
import com.calromex.application.data.response.Community
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface CommunityApi {

    /**
     * A null where is dropped from the query, so the list goes unfiltered; max_results defaults to
     * 20.
     */
    @GET("communities")
    fun getCommunitys(@Query("where") where: String?,
                     @Query("page") page: Int,
                     @Query("max_results") max_result: Int = 20): Observable<Community>

    @GET("communities/{id}")
    fun getCommunity(@Path("id") id: String): Observable<Communities>

}
