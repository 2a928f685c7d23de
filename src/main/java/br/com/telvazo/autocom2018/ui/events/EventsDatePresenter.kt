/*
 * Serves the events of one date that is already loaded. loadEvents fetches nothing: it turns the
 * loading indicator off and hands mEventDate.events to the view. Calls made before attach or after
 * detach do nothing, because mView is null then.
 */
package br.com.telvazo.autocom2018.ui.events

import br.com.telvazo.autocom2018.data.remote.models.EventDateModel

class EventsDatePresenter(private val mEventDate: EventDateModel) : EventsDateContract.Presenter{
    private var mView: EventsDateContract.View? = null

    override fun attachView(mvpView: EventsDateContract.View?) {
        mView = mvpView
    }

    override fun detachView() {
        mView = null
    }

    override fun loadEvents() {
        mView?.displayLoading(false)
        mView?.displayEvents(mEventDate.events)
    }
}
