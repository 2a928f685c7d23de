/*
 * Lists speakers and speaker events, and marks or unmarks a speaker as a favourite.
 */
package br.com.telvazo.autocom2018.data.remote.services

import br.com.telvazo.autocom2018.data.remote.models.EventResponse
import br.com.telvazo.autocom2018.data.remote.models.SpeakerResponse
import io.reactivex.Single
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SpeakersService {

    @GET("getSpeakers")
    fun getSpeakers(): Single<List<SpeakerResponse>>

    @GET("getSpeakerEvents")
    fun getSpeakerEvents(): Single<List<EventResponse>>

    /**
     * Favouriting sends the speaker id as a form field, while unFavoriteSpeaker puts it in the
     * query string because that DELETE has no body. Both calls return untyped results.
     */
    @POST("favoriteSpeaker")
    @FormUrlEncoded
    fun favoriteSpeaker(@Field("speaker_id") speakerId: String): Single<Any>

    @DELETE("unFavoriteSpeaker")
    fun unFavoriteSpeaker(@Query("speaker_id") speakerId: String): Single<Any>
}
