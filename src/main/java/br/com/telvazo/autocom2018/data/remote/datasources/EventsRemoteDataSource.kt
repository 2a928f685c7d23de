/*
 * Fetches event dates and speakers, and posts questions, through an EventsService that is built
 * once, on first use of the object. The service uses the cookie and app-token interceptors against
 * the events base url, and each method returns the service's Single unchanged.
 */
package br.com.telvazo.autocom2018.data.remote.datasources

import br.com.telvazo.autocom2018.data.remote.ServiceGenerator
import br.com.telvazo.autocom2018.data.remote.interceptors.AddCookieInterceptor
import br.com.telvazo.autocom2018.data.remote.interceptors.AppTokenInterceptor
import br.com.telvazo.autocom2018.data.remote.models.EventDateResponse
import br.com.telvazo.autocom2018.data.remote.models.SpeakerResponse
import br.com.telvazo.autocom2018.data.remote.services.EventsService
import io.reactivex.Single

object EventsRemoteDataSource {

    private val mService =
            ServiceGenerator.createService(
                    EventsService::class.java,
                    listOf(AddCookieInterceptor(), AppTokenInterceptor()),
                    "https://events-api.example/webservices/events/")

    fun getEvents(): Single<List<EventDateResponse>> =
            mService.getEvents()

    /**
     * eventId is passed to the service as it is, and the result is the raw list of speaker
     * responses with no mapping.
     */
    fun getEventSpeakers(eventId: String): Single<List<SpeakerResponse>> =
            mService.getEventSpeakers(eventId)

    fun sendQuestion(eventId: String, question: String): Single<Any> =
            mService.sendQuestion(eventId, question)

}
