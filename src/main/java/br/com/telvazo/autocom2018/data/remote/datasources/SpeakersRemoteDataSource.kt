/*
 * Reads speakers and their events from the speakers web service, and marks or unmarks a speaker as
 * a favorite. Speakers are converted to app models with toModel, but events come back as raw
 * response objects. The client is built once, on first use of the object.
 */
package br.com.telvazo.autocom2018.data.remote.datasources

import br.com.telvazo.autocom2018.data.remote.ServiceGenerator
import br.com.telvazo.autocom2018.data.remote.interceptors.AddCookieInterceptor
import br.com.telvazo.autocom2018.data.remote.interceptors.AppTokenInterceptor
import br.com.telvazo.autocom2018.data.remote.models.EventResponse
import br.com.telvazo.autocom2018.data.remote.models.Speaker
import br.com.telvazo.autocom2018.data.remote.models.toModel
import br.com.telvazo.autocom2018.data.remote.services.SpeakersService
import io.reactivex.Single

object SpeakersRemoteDataSource {

    private val mService: SpeakersService = ServiceGenerator.createService(
            SpeakersService::class.java,
            listOf(AddCookieInterceptor(), AppTokenInterceptor()),
            "https://api.example/webservices/speakers/"
    )

    fun getSpeakers() : Single<List<Speaker>> {
        return mService.getSpeakers().map {responseList ->
            responseList.map {
                it.toModel()
            }
        }
    }

    /**
     * There is no toModel step here, so callers get the service's EventResponse items directly.
     */
    fun getSpeakersEvent() : Single<List<EventResponse>> {
        return mService.getSpeakerEvents()
    }

    fun favoriteSpeaker(speakerId: String): Single<Any> {
        return mService.favoriteSpeaker(speakerId)
    }

    /**
     * Forwards the same id to unFavoriteSpeaker, the counterpart of favoriteSpeaker. The Any
     * result only signals success or failure.
     */
    fun unfavoriteSpeaker(speakerId: String): Single<Any> {
        return mService.unFavoriteSpeaker(speakerId)
    }
}
