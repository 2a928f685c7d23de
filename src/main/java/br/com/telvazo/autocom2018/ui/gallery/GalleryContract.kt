package br.com.telvazo.autocom2018.ui.gallery

import br.com.telvazo.autocom2018.data.remote.models.Picture
import br.com.telvazo.autocom2018.ui.base.BasePresenter
import br.com.telvazo.autocom2018.ui.base.BaseView

/**
 * The gallery lists the user's pictures; a tap opens one, and removing asks for confirmation
 * first.
 */
interface GalleryContract {

    interface View : BaseView<Presenter> {
        fun displayItems(items: MutableList<Picture>)
        fun displayLoading(loading: Boolean)
        fun displayError(msg: String?)
        fun openPicture(item: Picture)
        fun showRemoveConfirmation(item: Picture)
        fun removeItem(item: Picture)
    }

    interface Presenter : BasePresenter<View> {
        fun loadItems()
        fun onItemClicked(item: Picture)
        fun onRemoveClicked(item: Picture)
        fun onRemoveConfirmed(item: Picture)
    }
}
