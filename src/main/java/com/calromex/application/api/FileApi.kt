/*
 * Retrofit file endpoints: a multipart upload with an Authorization header, fetching raw content
 * or metadata by id, and a raw listing filtered by a where string.
 */
package com.calromex.application.api

import com.calromex.application.data.response.AvatarBean
import com.calromex.application.data.response.user.CreateFileBean
import io.reactivex.Observable
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface FileApi {

    @Multipart
    @POST("files")
    fun createNewFile(@Header("Authorization") authorization: String,
                      @Part file: MultipartBody.Part): Observable<CreateFileBean>

    /**
     * Content comes back as an unparsed ResponseBody, left to the caller to read and close.
     */
    @GET("files/{id}/fetch")
    fun getFile(@Path("id") id: String? = ""): Observable<ResponseBody>

    /**
     * The same path without /fetch returns metadata parsed into AvatarBean.
     */
    @GET("files/{id}")
    fun getPicture(@Path("id") id: String? = ""): Observable<AvatarBean>

    @GET("files")
    fun getFiles(@Query("where") where: String): Observable<ResponseBody>
}
