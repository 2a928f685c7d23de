/*
 * Contract between EventsActivity and its presenter: loadEvents yields a list of EventDateModel,
 * one per tab, plus loading and error signals. A null error message lets the view pick its own
 * text.
 */
package br.com.telvazo.autocom2018.ui.events

import br.com.telvazo.autocom2018.data.remote.models.EventDateModel
import br.com.telvazo.autocom2018.ui.base.BasePresenter
import br.com.telvazo.autocom2018.ui.base.BaseView

interface EventsContract {
    interface View : BaseView<EventsContract.Presenter>{
        fun displayEvents(dates: List<EventDateModel>)
        fun displayLoading(loading: Boolean)
        fun displayError(msg: String?)
    }

    interface Presenter : BasePresenter<EventsContract.View>{
        fun loadEvents()
    }
}
