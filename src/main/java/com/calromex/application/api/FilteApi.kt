/*
 * Retrofit GETs for filter options: rooms and styles are each paged from page 1 by default, with
 * page sizes of 100 and 20 respectively.
 */
package com.calromex.application.api

import com.calromex.application.data.response.filte.RoomsBean
import com.calromex.application.data.response.filte.StylesBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface FilteApi {
    @GET("sizeds")
    fun getSizeds()

    @GET("rooms")
    fun getRooms( @Query("page") page: Int? = 1,
                  @Query("max_results") max_result: Int = 100): Observable<RoomsBean>

    @GET("styles")
    fun getStyles( @Query("page") page: Int? = 1,
                  @Query("max_results") max_result: Int = 20): Observable<StylesBean>
}
