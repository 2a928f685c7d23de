/*
 * Fetches the map description as a MapResponse with one GET call.
 */
package br.com.telvazo.autocom2018.data.remote.services

import br.com.telvazo.autocom2018.data.remote.models.MapResponse
import io.reactivex.Single
import retrofit2.http.GET

interface MapsService {


    @GET("getMap")
    fun getMap(): Single<MapResponse>
}
