/*
 * Loads speakers from the network and saves each successful result through SpeakerLocalDataSource.
 * A later failed fetch is then answered from local storage, mapped back with toModel. Speaker
 * events and favouriting go straight to the remote source without caching.
 */
package br.com.telvazo.autocom2018.data.repositories

import br.com.telvazo.autocom2018.data.local.datasources.SpeakerLocalDataSource
import br.com.telvazo.autocom2018.data.local.model.toModel
import br.com.telvazo.autocom2018.data.remote.datasources.SpeakersRemoteDataSource
import br.com.telvazo.autocom2018.data.remote.models.EventResponse
import br.com.telvazo.autocom2018.data.remote.models.Speaker
import io.reactivex.Single

object SpeakersRepository {

    fun getSpeakers() : Single<List<Speaker>> {
        return SpeakersRemoteDataSource.getSpeakers().doOnSuccess { speakers ->
            SpeakerLocalDataSource.saveSpeakers(speakers)
        }.onErrorResumeNext {
            // Fall back to the locally stored speakers on failure
            Single.create<List<Speaker>> { emitter ->
                run {
                    // The local read happens only when the fallback is subscribed. Any exception
                    // it throws is emitted as the error, replacing the original network error, and
                    // an empty store yields an empty list.
                    try {
                        emitter.onSuccess(
                            SpeakerLocalDataSource.getAllSpeakers().map { it.toModel() })
                    } catch (throwable: Exception) {
                        emitter.onError(throwable)
                    }
                }
            }
        }
    }

    fun getSpeakerEvents(): Single<List<EventResponse>> =
        SpeakersRemoteDataSource.getSpeakersEvent()

    fun favoriteSpeaker(speakerId: String): Single<Any> =
        SpeakersRemoteDataSource.favoriteSpeaker(speakerId)

    fun unfavoriteSpeaker(speakerId: String): Single<Any> =
        SpeakersRemoteDataSource.unfavoriteSpeaker(speakerId)
}
