/*
 * Fetches events and the speakers of one event, and sends a question tied to an event id, each as
 * a single-result Retrofit call.
 */
package br.com.telvazo.autocom2018.data.remote.services

import br.com.telvazo.autocom2018.data.remote.models.EventDateResponse
import br.com.telvazo.autocom2018.data.remote.models.SpeakerResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface EventsService {

    @GET("getEvents")
    fun getEvents(): Single<List<EventDateResponse>>

    @GET("getEventSpeakers")
    fun getEventSpeakers(@Query("event_id") eventId: String
    ): Single<List<SpeakerResponse>>

    /**
     * Both values travel in the URL query string rather than a body, even though the method is
     * POST.
     */
    @POST("sendQuestion")
    fun sendQuestion(
        @Query("event_id") eventId: String,
        @Query("question") question: String
    ): Single<Any>

}
