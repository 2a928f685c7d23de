/*
 * Contract between the speakers screen and its presenter: the presenter loads speakers and handles
 * favourite taps, and the view renders the list, errors, loading state and one speaker's favourite
 * change.
 */
package br.com.telvazo.autocom2018.ui.speakers

import br.com.telvazo.autocom2018.data.remote.models.Speaker
import br.com.telvazo.autocom2018.ui.base.BasePresenter
import br.com.telvazo.autocom2018.ui.base.BaseView

interface SpeakersContract {
    interface Presenter : BasePresenter<View> {
        fun loadItems()
        fun onFavoriteClicked(item: Speaker)
    }

    interface View : BaseView<Presenter> {
        fun displayItems(items: MutableList<Speaker>)
        fun displayError(msg: String?)
        fun displayLoading(loading: Boolean)
        fun onItemFavorited(item: Speaker, favorited: Boolean)
    }
}
