/*
 * Fetches event data from the server and keeps a local copy of the events. getEvents maps each
 * remote date group to an EventDateModel holding EventModel objects. On success it replaces the
 * whole local store with the fresh events, and on any error it falls back to what the store holds.
 * Speakers are mapped to Speaker models, and questions pass straight through.
 */
package br.com.telvazo.autocom2018.data.repositories

import br.com.telvazo.autocom2018.data.local.datasources.EventsLocalDataSource
import br.com.telvazo.autocom2018.data.local.model.EventModel
import br.com.telvazo.autocom2018.data.remote.datasources.EventsRemoteDataSource
import br.com.telvazo.autocom2018.data.remote.models.EventDateModel
import br.com.telvazo.autocom2018.data.remote.models.Speaker
import br.com.telvazo.autocom2018.data.remote.models.toModel

import io.reactivex.Single

object EventsRepository {
    fun sendQuestion(eventId: String, question: String): Single<Any> {
        return EventsRemoteDataSource.sendQuestion(eventId, question)
    }
    fun getEventSpeakers(eventId: String): Single<List<Speaker>> {
        return EventsRemoteDataSource.getEventSpeakers(eventId).map {
            it.map {
                it.toModel()
            }
        }
    }

    fun getEvents(): Single<List<EventDateModel>> {
        return EventsRemoteDataSource.getEvents().map { remote ->
            remote.map {
                EventDateModel(
                        date = it.date,
                        events = it.events.map {
                            EventModel(it)
                        })
            }
        }.doOnSuccess { dates: List<EventDateModel> ->
            EventsLocalDataSource.deleteAll()
            dates.forEach {
                EventsLocalDataSource.saveList(it.events)
            }
        }.onErrorResumeNext {
            Single.create<List<EventDateModel>> {
                try {
                    // Reading the store can throw as well; that exception becomes the Single's
                    // error.
                    it.onSuccess(EventsLocalDataSource.getAll())
                } catch (e: Exception) {
                    it.onError(e)
                }
            }
        }
    }

}
