/*
 * Same shape as the activity contract, but for a single date's fragment, so displayEvents receives
 * that date's EventModel list.
 */
package br.com.telvazo.autocom2018.ui.events

import br.com.telvazo.autocom2018.data.local.model.EventModel
import br.com.telvazo.autocom2018.ui.base.BasePresenter
import br.com.telvazo.autocom2018.ui.base.BaseView

interface EventsDateContract {
    interface View : BaseView<EventsDateContract.Presenter>{
        fun displayEvents(events: List<EventModel>)
        fun displayLoading(loading: Boolean)
        fun displayError(msg: String?)
    }

    interface Presenter : BasePresenter<EventsDateContract.View>{
        fun loadEvents()
    }
}
