/*
 * Contract for the event detail screen: the view renders the event, speakers and errors and
 * navigates, while the presenter loads speakers and handles the question button.
 */
package br.com.telvazo.autocom2018.ui.eventdetail

import br.com.telvazo.autocom2018.data.local.model.EventModel
import br.com.telvazo.autocom2018.data.remote.models.Speaker
import br.com.telvazo.autocom2018.ui.base.BasePresenter
import br.com.telvazo.autocom2018.ui.base.BaseView

interface EventDetailContract {
    interface View : BaseView<Presenter> {
        fun displayEvent(item: EventModel)
        fun displaySpeakers(speakers: List<Speaker>)
        fun openQuestionScreen(eventId: String)

        /**
         * A null msg means a fallback text.
         */
        fun displayError(msg: String?)
        fun displayLoading(loading: Boolean)
    }

    interface Presenter : BasePresenter<View> {
        fun loadSpeakers()
        fun onSendQuestionClicked()
    }
}
