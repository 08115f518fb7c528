/*
 * Retrofit declarations for category listing, including a tree endpoint that emits a list of
 * CategoryTreeBean.
 */
package com.calromex.application.api

import com.calromex.application.data.response.category.CategoryTreeBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface CategoryApi {
    @GET("categor")
    fun getCategories(@Query("where") where: String,
                      @Query("page") page: Int,
                      @Query("max_results") max_result: Int = 20,
                      @Query("sort") sort: String? = "city,-lastname")

    /**
     * Defaults ask for page 1 with up to 100 items and a fixed sort string; passing null for page
     * or sort makes Retrofit omit that query parameter.
     */
    @GET("categories/tree")
    fun getTreeCategories(@Query("page") page: Int? = 1,
                      @Query("max_results") max_result: Int = 100,
                      @Query("sort") sort: String? = "city,-lastname"): Observable<List<CategoryTreeBean>>
}
