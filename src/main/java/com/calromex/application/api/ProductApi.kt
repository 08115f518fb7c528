/*
 * Declares Retrofit calls on products: single and paged reads, options, and like and unlike. Only
 * reads by id and the like calls carry an Authorization header. The paged reads share one shape: a
 * raw where filter, a page number, max_results defaulting to 20, and a sort string.
 */
package com.calromex.application.api

import com.calromex.application.data.response.CodeBean
import com.calromex.application.data.response.product.OptionBean
import com.calromex.application.data.response.product.OptionsBean
import com.calromex.application.data.response.product.ProductBean
import com.calromex.application.data.response.product.ProductsBean
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ProductApi {

    /**
     * The token defaults to an empty string, so a product can be requested without signing in. A
     * null token drops the header altogether, because Retrofit skips null header values.
     */
    @GET("products/{id}")
    fun getProduct(@Header("Authorization") accessToken: String?="", @Path("id") id: String): Observable<ProductBean>

    /**
     * Unlike the other paged reads, sort has no default here, so every caller must pass it, or
     * pass null to leave it out.
     */
    @GET("products")
    fun getProducts(@Query("where") where: String?,
                    @Query("page") page : Int,
                    @Query("max_results") max_result : Int = 20,
                    @Query("sort") sort: String?
                    ): Observable<ProductsBean>

    @GET("products/{id}/variants")
    fun getSku(@Path("id") id: String,
               @Query("where") where: String?,
               @Query("page") page : Int,
               @Query("max_results") max_result : Int = 20,
               @Query("sort") sort: String? = ""
    )

    @GET("products/{id}/options")
    fun getOptions(@Path("id") id: String,
                   @Query("where") where: String?,
                   @Query("page") page : Int,
                   @Query("max_results") max_result : Int = 20,
                   @Query("sort") sort: String? = ""
    ): Observable<OptionsBean>

    /**
     * Reads one option by its id under the product, whereas getOptions pages through the options
     * with a filter.
     */
    @GET("products/{id}/options/{optionId}")
    fun getOption(@Path("id") id: String, @Path("optionId") optionId: String): Observable<OptionBean>

    @POST("products/{id}/like")
    fun likeProduct(@Header("Authorization") accessToken: String,
               @Path("id") id: String):Observable<CodeBean>

    /**
     * Same path shape as likeProduct, with unlike in place of like; both need the token.
     */
    @POST("products/{id}/unlike")
    fun unLikeProduct(@Header("Authorization") accessToken: String,
                    @Path("id") id: String):Observable<CodeBean>
}
