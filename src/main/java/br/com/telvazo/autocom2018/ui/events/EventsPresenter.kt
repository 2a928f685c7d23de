/*
 * Drives the events screen: loadEvents shows loading, subscribes to the repository's event list,
 * then hides loading and hands the view either the events or the error message. Results arriving
 * with no view attached are dropped by the null-safe calls.
 */
package br.com.telvazo.autocom2018.ui.events

import br.com.telvazo.autocom2018.data.repositories.EventsRepository
import br.com.telvazo.boticarioconsultor.utils.extensions.singleSubscribe

class EventsPresenter : EventsContract.Presenter {

    private var mView: EventsContract.View? = null

    override fun attachView(mvpView: EventsContract.View?) {
        mView = mvpView
    }

    override fun detachView() {
        mView = null
    }

    override fun loadEvents() {
        mView?.displayLoading(true)
        EventsRepository.getEvents().singleSubscribe({
            mView?.displayLoading(false)
            mView?.displayEvents(it)
        }, {
            mView?.displayLoading(false)
            mView?.displayError(it.message)
        })
    }
}
