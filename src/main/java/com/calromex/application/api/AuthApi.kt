/*
 * Retrofit declarations for authentication endpoints returning RxJava Observables. Password,
 * SMS-code and social logins yield AuthBean, the code-sending calls yield CodeBean, and password
 * reset returns the raw ResponseBody. Form-encoded methods send named fields, while the three
 * social logins post a LoginBody serialized as the request body.
 */
package com.calromex.application.api

import com.calromex.application.data.request.LoginBody
import com.calromex.application.data.response.AuthBean
import com.calromex.application.data.response.CodeBean
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthApi {

    @FormUrlEncoded
    @POST("auth/login") //登录
    fun PasswordLogin(@Field("username") userName: String,
                      @Field("password") password: String): Observable<AuthBean>

    @FormUrlEncoded
    @POST("auth/sms") //发送验证码
    fun getLoginCode(@Field("phone") phone: String): Observable<CodeBean>

    /**
     * Second step after getLoginCode: the phone and the received code are sent together.
     */
    @FormUrlEncoded
    @POST("auth/sms/confirm") //验证码登录
    fun phoneNumberLogin(@Field("phone") phone: String,
                         @Field("code") code: String): Observable<AuthBean>

    @FormUrlEncoded
    @POST("auth/reset-password") // 忘记密码发送验证码
    fun resetGetCode(@Field("phone") phone: String): Observable<CodeBean>


    /**
     * Pairs with resetGetCode; phone, code and the new password go in one form request.
     */
    @FormUrlEncoded
    @POST("auth/reset-password/confirm") // 忘记密码
    fun resetPassword(@Field("phone") phone: String,
                      @Field("code") code: String,
                      @Field("password") password: String): Observable<ResponseBody>

    @POST("auth/wechat") // 微信登录
    fun WeChatLogin(@Body body: LoginBody): Observable<AuthBean>

    @POST("auth/qq") // QQ登录
    fun QQLogin(@Body body: LoginBody): Observable<AuthBean>

    @POST("auth/weibo") // 微博登录
    fun WeiBoLogin(@Body body: LoginBody): Observable<AuthBean>
}
