/*
 * Sends scanned EAN data through an EansService that is built once, on first use, with the cookie
 * and app-token interceptors against the eans base url. scanEan returns the service's Single typed
 * as Any, so the response body is not read here.
 */
package br.com.telvazo.autocom2018.data.remote.datasources

import br.com.telvazo.autocom2018.data.remote.ServiceGenerator
import br.com.telvazo.autocom2018.data.remote.interceptors.AddCookieInterceptor
import br.com.telvazo.autocom2018.data.remote.interceptors.AppTokenInterceptor
import br.com.telvazo.autocom2018.data.remote.models.EanRequest
import br.com.telvazo.autocom2018.data.remote.services.EansService
import io.reactivex.Single

object EansRemoteDataSource {

    private val mService =
            ServiceGenerator.createService(
                    EansService::class.java,
                    listOf(AddCookieInterceptor(), AppTokenInterceptor()),
                    "https://events-api.example/webservices/eans/")

    fun scanEan(eans: EanRequest): Single<Any> {
        return mService.scanEan(eans)
    }

}
