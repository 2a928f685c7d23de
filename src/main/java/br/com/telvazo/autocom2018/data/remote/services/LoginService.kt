/*
 * Signs in with email and password, signs up with an optional picture plus form parts, and
 * requests a password reset by email.
 */
package br.com.telvazo.autocom2018.data.remote.services

import br.com.telvazo.autocom2018.data.remote.models.UserResponse
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

interface LoginService {


    @POST("signin")
    @FormUrlEncoded
    fun signIn(
        @Field("email") email: String,
        @Field("password") password: String
    ): Single<UserResponse>

    /**
     * When picture is null, Retrofit omits that part, so sign-up can still go through with only
     * the text parts in partMap.
     */
    @Multipart
    @POST("signup")
    fun signup(
        @Part picture: MultipartBody.Part?,
        @PartMap partMap: Map<String, @JvmSuppressWildcards RequestBody>
    ): Single<UserResponse>

    @FormUrlEncoded
    @POST("forgotPass")
    fun forgotPassword(@Field("email") email: String): Single<Any>

}
