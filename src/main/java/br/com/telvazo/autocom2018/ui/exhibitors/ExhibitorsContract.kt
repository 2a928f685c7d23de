/*
 * Defines how the exhibitors screen and its presenter talk: the view gets the items, an optional
 * error text and the loading state, and the presenter loads the items.
 */
package br.com.telvazo.autocom2018.ui.exhibitors

import br.com.telvazo.autocom2018.data.remote.models.Exhibitor
import br.com.telvazo.autocom2018.ui.base.BasePresenter
import br.com.telvazo.autocom2018.ui.base.BaseView

interface ExhibitorsContract {

    interface View : BaseView<Presenter> {

        fun displayItems(items: List<Exhibitor>)

        fun displayError(msg: String?)

        fun displayLoading(loading: Boolean)
    }

    interface Presenter : BasePresenter<View> {

        fun loadItems()
    }
}
