/*
 * Declares the Retrofit calls for account data: fetching an AboutResponse, changing the password,
 * and replacing the photo or all the about data. Each call is an RxJava Single that emits one
 * parsed reply or an error, and both update calls hand back the resulting AboutResponse.
 */
package br.com.telvazo.autocom2018.data.remote.services

import br.com.telvazo.autocom2018.data.remote.models.AboutResponse
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.PartMap

interface AccountService {

    @GET("getAbout")
    fun getAbout(): Single<AboutResponse>

    /**
     * The three password values go as form fields, and the Single carries no typed result, so
     * callers learn only success or failure.
     */
    @FormUrlEncoded
    @POST("updatePassword")
    fun updatePassword(
        @Field("current_password") currentPassword: String,
        @Field("password") password: String,
        @Field("password_confirmation") passwordConfirmation: String
    ): Single<Any>

    @Multipart
    @POST("updatePhoto")
    fun updatePhoto(@Part picture: MultipartBody.Part?): Single<AboutResponse>

    @Multipart
    @PUT("updateAbout")
    fun updateAbout(
        @Part picture: MultipartBody.Part?,
        @PartMap partMap: Map<String, @JvmSuppressWildcards RequestBody>
    ): Single<AboutResponse>

}
