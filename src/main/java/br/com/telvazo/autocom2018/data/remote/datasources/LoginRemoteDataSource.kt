/*
 * Wraps the login web service for sign-in, password recovery and sign-up, and each method returns
 * the service's RxJava Single unchanged. Its client gets three interceptors, adding
 * ReceivedCookieInterceptor to the two that the other data sources here pass. The client is
 * created once, when the object is first accessed.
 */
package br.com.telvazo.autocom2018.data.remote.datasources

import br.com.telvazo.autocom2018.data.remote.ServiceGenerator
import br.com.telvazo.autocom2018.data.remote.interceptors.AddCookieInterceptor
import br.com.telvazo.autocom2018.data.remote.interceptors.AppTokenInterceptor
import br.com.telvazo.autocom2018.data.remote.interceptors.ReceivedCookieInterceptor
import br.com.telvazo.autocom2018.data.remote.models.UserResponse
import br.com.telvazo.autocom2018.data.remote.services.LoginService
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody

object LoginRemoteDataSource {

    private val mService: LoginService

    init {
        mService = ServiceGenerator.createService(
                LoginService::class.java,
                listOf(AddCookieInterceptor(), ReceivedCookieInterceptor(), AppTokenInterceptor()),
                "https://api.example/webservices/login/"
        )
    }

    fun signIn(email: String, password: String): Single<UserResponse> {
        return mService.signIn(email, password)
    }

    /**
     * Because the result is typed as Any, callers can only react to success or error and cannot
     * read a response body.
     */
    fun forgotPass(email: String): Single<Any> {
        return mService.forgotPassword(email)
    }

    fun signUp(picture: MultipartBody.Part?, partMap: Map<String, RequestBody>): Single<UserResponse> {
        return mService.signup(picture, partMap)
    }
}
