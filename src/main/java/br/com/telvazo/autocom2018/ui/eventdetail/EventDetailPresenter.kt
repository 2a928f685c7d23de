/*
 * Keeps the event handed over by the activity and drives the detail view: loadSpeakers first
 * renders the event right away, then fetches its speakers from EventsRepository by event id.
 */
package br.com.telvazo.autocom2018.ui.eventdetail

import br.com.telvazo.autocom2018.data.local.model.EventModel
import br.com.telvazo.autocom2018.data.remote.models.Speaker
import br.com.telvazo.autocom2018.data.repositories.EventsRepository
import br.com.telvazo.boticarioconsultor.utils.extensions.singleSubscribe

class EventDetailPresenter(private val mEvent: EventModel) : EventDetailContract.Presenter {
    private var mView : EventDetailContract.View? = null
    override fun attachView(mvpView: EventDetailContract.View?) {
        mView = mvpView
    }

    override fun detachView() {
        mView = null
    }

    override fun loadSpeakers() {
        mView?.displayEvent(mEvent)
        // Both callbacks go through mView?., so a result that arrives after detachView is
        // discarded instead of reaching a destroyed activity.
        EventsRepository.getEventSpeakers(mEvent.id).singleSubscribe({ speakers: List<Speaker> ->
            mView?.displaySpeakers(speakers)
        }, { error ->
            mView?.displayError(error.message)
        })
    }

    override fun onSendQuestionClicked() {
        mView?.openQuestionScreen(mEvent.id)
    }
}
