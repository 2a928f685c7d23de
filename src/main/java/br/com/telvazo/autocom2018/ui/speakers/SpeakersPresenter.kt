/*
 * Drives the speakers screen: the caller attaches and detaches a view, loadItems fetches speakers
 * from SpeakersRepository and hands the view either a list or an error message, and a favorite
 * click flips the speaker's flag before the repository call. Every view call goes through the
 * nullable mView, so results arriving after detachView reach no view.
 */
package br.com.telvazo.autocom2018.ui.speakers

import br.com.telvazo.autocom2018.data.remote.models.Speaker
import br.com.telvazo.autocom2018.data.repositories.SpeakersRepository
import br.com.telvazo.boticarioconsultor.utils.extensions.singleSubscribe

class SpeakersPresenter : SpeakersContract.Presenter {

    private var mView: SpeakersContract.View? = null

    override fun attachView(mvpView: SpeakersContract.View?) {
        this.mView = mvpView
    }

    override fun detachView() {
        this.mView = null
    }

    override fun loadItems() {
        mView?.displayLoading(true)

        SpeakersRepository.getSpeakers().singleSubscribe(
            {
                mView?.displayLoading(false)
                // toMutableList hands the view a new list it may change without altering the
                // repository result.
                mView?.displayItems(it.toMutableList())
            },
            {
                mView?.displayLoading(false)
                mView?.displayError(it.message)
            }
        )
    }

    override fun onFavoriteClicked(item: Speaker) {
        // The flag flips and the view hears of it before any request, and the new value picks the
        // call: false becomes true, so favoriteSpeaker runs; if it fails, the handler flips it
        // back to false and tells the view again.
        item.isFav = !item.isFav
        mView?.onItemFavorited(item, item.isFav)

        if (item.isFav) {
            SpeakersRepository.favoriteSpeaker(item.id).singleSubscribe(
                {},
                {
                    // Revert the optimistic toggle when the request fails
                    item.isFav = !item.isFav
                    mView?.onItemFavorited(item, item.isFav)
                }
            )
        }
        else {
            SpeakersRepository.unfavoriteSpeaker(item.id).singleSubscribe(
                {},
                {
                    // Revert the optimistic toggle when the request fails
                    item.isFav = !item.isFav
                    mView?.onItemFavorited(item, item.isFav)
                }
            )
        }
    }

}
