/*
 * Declares the Retrofit calls on the signed-in user's own resources. Each call returns an RxJava
 * Observable and sends the access token as the Authorization header, so callers must already hold
 * a token. Editing the profile takes two calls: read it, then PATCH it, passing the entity tag of
 * the version being edited in If-Match. The three activity lists page the same way, with page,
 * max_results and sort.
 */
package com.calromex.application.api

import com.calromex.application.data.request.UpdateInformationBody
import com.calromex.application.data.response.CheckListsBean
import com.calromex.application.data.response.FavoriteProductBean
import com.calromex.application.data.response.FavoriteSoftDecorBean
import com.calromex.application.data.response.FolloweBean
import com.calromex.application.data.response.user.UserBean
import com.calromex.application.data.response.user.UserInformationBean
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.Query

interface MeApi {
    /**
     * Returns the account summary from the bare me path, parsed as a different type from the
     * profile at me/profile.
     */
    @GET("me")
    fun getUserInformation(@Header("Authorization") accessToken: String): Observable<UserInformationBean>

    @GET("me/profile")
    fun getPresonal(@Header("Authorization") accessToken: String): Observable<UserBean>

    /**
     * A conditional update: because of If-Match, the server can refuse the change when the stored
     * profile no longer matches etag. The reply comes back as an unparsed ResponseBody.
     */
    @PATCH("me/profile")
    fun updatePersonalInformation(@Header("Authorization") accessToken: String,
                                  @Header("If-Match") etag:String,
                                  @Body body: UpdateInformationBody) : Observable<ResponseBody>

    /**
     * The sort default applies only when a Kotlin caller leaves the argument out. Passing null
     * drops sort from the query, because Retrofit skips null query values.
     */
    @GET("me/activities/followee")
    fun getSoftDecorFollowee(@Header("Authorization") accessToken: String,
                           @Query("page") page : Int,
                           @Query("max_results") max_result : Int,
                           @Query("sort") sort: String? = "sort,-_updated") : Observable<FolloweBean>

    @GET("me/activities/plan")
    fun getLikedSoftDecor(@Header("Authorization") accessToken: String,
                          @Query("page") page : Int,
                          @Query("max_results") max_result : Int,
                          @Query("sort") sort: String? = "sort,-_updated") : Observable<FavoriteSoftDecorBean>

    @GET("me/activities/product")
    fun getLikedProducts(@Header("Authorization") accessToken: String,
                         @Query("page") page : Int,
                         @Query("max_results") max_result : Int,
                         @Query("sort") sort: String? = "sort,-_updated") : Observable<FavoriteProductBean>

    @GET("me/checklists")
    fun getCheckLists(@Header("Authorization") accessToken: String):Observable<CheckListsBean>
}
