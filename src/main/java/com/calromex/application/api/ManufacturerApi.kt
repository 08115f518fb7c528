/*
 * Retrofit declarations for manufacturers: detail by id, parsed into ManufacturerBean, and the
 * manufacturer's stores list.
 */
package com.calromex.application.api

import com.calromex.application.data.response.manufacturer.ManufacturerBean
import com.calromex.application.data.response.manufacturer.ManufacturerShopsBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ManufacturerApi {
    @GET("manufacturers")
    fun getManufacturers()

    @GET("manufacturers/{id}")
    fun getManufacturer(@Path("id") id: String): Observable<ManufacturerBean>

    @GET("manufacturers/{id}/stores")
    fun getStores(@Path("id") id: String,
                  @Query("max_results") max_result: Int = 20)

    /**
     * Hits the same stores path as getStores, but sends no max_results parameter and parses the
     * reply into ManufacturerShopsBean.
     */
    @GET("manufacturers/{id}/stores")
    fun getShops(
                  @Path("id") id: String): Observable<ManufacturerShopsBean>

}
