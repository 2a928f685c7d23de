/*
 * Forwards account calls to an AccountService that is built once, when the object is first used,
 * against the account base url. Its client has the cookie and app-token interceptors added after
 * logging. Each method passes its arguments straight through and returns the service's Single
 * unchanged.
 */
package br.com.telvazo.autocom2018.data.remote.datasources

import br.com.telvazo.autocom2018.data.remote.ServiceGenerator
import br.com.telvazo.autocom2018.data.remote.interceptors.AddCookieInterceptor
import br.com.telvazo.autocom2018.data.remote.interceptors.AppTokenInterceptor
import br.com.telvazo.autocom2018.data.remote.models.AboutResponse
import br.com.telvazo.autocom2018.data.remote.services.AccountService
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody

object AccountRemoteDataSource {

    private val mService =
            ServiceGenerator.createService(AccountService::class.java, listOf(AddCookieInterceptor(), AppTokenInterceptor()), "https://events-api.example/webservices/account/")

    fun updatePhoto(picture: MultipartBody.Part?): Single<AboutResponse> =
            mService.updatePhoto(picture)

    /**
     * The optional picture part and the form fields in partMap go in the same request. Wildcards
     * are suppressed so that Retrofit accepts the map type.
     */
    fun updateAbout(picture: MultipartBody.Part?, partMap: Map<String, @JvmSuppressWildcards RequestBody>): Single<AboutResponse> =
            mService.updateAbout(picture, partMap)

    fun getAbout(): Single<AboutResponse> =
            mService.getAbout()

    fun updatePassword(currentPassword: String, password: String, passwordConfirmation: String): Single<Any> =
            mService.updatePassword(currentPassword, password, passwordConfirmation)

}
