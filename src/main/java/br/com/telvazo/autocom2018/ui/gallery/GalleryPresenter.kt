/*
 * Links the gallery view to PicturesRepository. Loading and removal each turn the spinner on, run
 * a repository Single through singleSubscribe, and on success or failure turn it off before
 * updating the view or passing the error message. A tap or a remove click goes straight back to
 * the view, with no network call.
 */
package br.com.telvazo.autocom2018.ui.gallery

import br.com.telvazo.autocom2018.data.remote.models.Picture
import br.com.telvazo.autocom2018.data.repositories.PicturesRepository
import br.com.telvazo.boticarioconsultor.utils.extensions.singleSubscribe

/**
 * Every view call goes through the nullable mView, so results that arrive after detachView are
 * dropped.
 */
class GalleryPresenter : GalleryContract.Presenter {

    private var mView: GalleryContract.View? = null
    private val mRepository = PicturesRepository

    override fun attachView(mvpView: GalleryContract.View?) {
        mView = mvpView
    }

    override fun detachView() {
        mView = null
    }

    override fun loadItems() {
        mView?.displayLoading(true)
        mRepository.getPictures().singleSubscribe({
            mView?.displayLoading(false)
            // toMutableList makes a new list, so when the adapter removes items it changes only
            // its own copy.
            mView?.displayItems(it.toMutableList())
        }, {
            mView?.displayLoading(false)
            // The message may be null; the view then shows its generic error text.
            mView?.displayError(it.message)
        })
    }

    override fun onItemClicked(item: Picture) {
        mView?.openPicture(item)
    }

    override fun onRemoveClicked(item: Picture) {
        mView?.showRemoveConfirmation(item)
    }

    /**
     * The picture leaves the list only once the server has removed it.
     */
    override fun onRemoveConfirmed(item: Picture) {
        mView?.displayLoading(true)
        mRepository.removePicture(item.id).singleSubscribe({
            mView?.displayLoading(false)
            mView?.removeItem(item)
        }, {
            mView?.displayLoading(false)
            mView?.displayError(it.message)
        })
    }
}
