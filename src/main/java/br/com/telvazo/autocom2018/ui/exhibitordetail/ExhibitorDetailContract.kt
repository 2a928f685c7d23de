/*
 * Pairs the exhibitor detail view and presenter: the view reports taps to presenter methods, and
 * the presenter answers through the view's display, icon-state and open-action methods.
 */
package br.com.telvazo.autocom2018.ui.exhibitordetail

import br.com.telvazo.autocom2018.data.remote.models.Exhibitor
import br.com.telvazo.autocom2018.ui.base.BasePresenter
import br.com.telvazo.autocom2018.ui.base.BaseView

class ExhibitorDetailContract {

    interface View : BaseView<Presenter> {

        fun displayLoading(loading: Boolean)

        fun displayError(msg: String?)

        fun displayItem(item: Exhibitor)

        /**
         * These three take the current state and only swap the matching icon, so they also serve
         * to revert an optimistic toggle.
         */
        fun onFavorited(favorited: Boolean)

        fun onVisited(visited: Boolean)

        fun onNotesEdited(hasNotes: Boolean)

        fun callPhonenumber(phone: String)

        fun sendToEmail(email: String)

        fun openWebsite(website: String)

        fun openNotes(exhibitorId: String)
    }

    interface Presenter : BasePresenter<View> {

        fun onFavoriteClicked()

        fun onPhoneClicked()

        fun onVisitedClicked()

        fun onNotesClicked()

        fun onEmailClicked()

        fun onSiteClicked()
    }
}
