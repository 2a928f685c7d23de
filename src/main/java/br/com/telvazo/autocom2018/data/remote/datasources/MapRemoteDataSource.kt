/*
 * Fetches map data from the maps web service as an RxJava Single. The client is built in the
 * property initializer, which runs once when the object is first used, with the same cookie and
 * app-token interceptors as the other data sources.
 */
package br.com.telvazo.autocom2018.data.remote.datasources

import br.com.telvazo.autocom2018.data.remote.ServiceGenerator
import br.com.telvazo.autocom2018.data.remote.interceptors.AddCookieInterceptor
import br.com.telvazo.autocom2018.data.remote.interceptors.AppTokenInterceptor
import br.com.telvazo.autocom2018.data.remote.models.MapResponse
import br.com.telvazo.autocom2018.data.remote.services.MapsService
import io.reactivex.Single

object MapRemoteDataSource {
    private val mService: MapsService = ServiceGenerator.createService(
            MapsService::class.java,
            listOf(AddCookieInterceptor(), AppTokenInterceptor()),
            "https://api.example/webservices/maps/"
    )

    fun getMap(): Single<MapResponse> {
        return mService.getMap()
    }

}
