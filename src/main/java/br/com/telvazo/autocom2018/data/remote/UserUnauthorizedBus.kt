/*
 * Passes objects given to setEvent to whoever is subscribed to getEvents at that moment, through
 * one shared PublishSubject; earlier events are not replayed.
 */
package br.com.telvazo.autocom2018.data.remote

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object UserUnauthorizedBus {
    val subject = PublishSubject.create<Any>()

    fun getEvents(): Observable<Any> {
        return subject
    }

    fun setEvent(error: Any) {
        subject.onNext(error)
    }
}
