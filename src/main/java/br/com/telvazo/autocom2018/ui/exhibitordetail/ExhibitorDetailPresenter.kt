/*
 * Holds one exhibitor and turns view taps into model changes and view actions. Favorite and
 * visited are toggled optimistically: the model and icon change first, then the new value goes to
 * the repository, and on error the flag flips back and the icon is refreshed. attachView shows the
 * item as soon as a view is attached.
 */
package br.com.telvazo.autocom2018.ui.exhibitordetail

import br.com.telvazo.autocom2018.data.remote.models.Exhibitor
import br.com.telvazo.autocom2018.data.repositories.ExhibitorsRepository
import br.com.telvazo.boticarioconsultor.utils.extensions.singleSubscribe

class ExhibitorDetailPresenter(private val mExhibitor: Exhibitor) : ExhibitorDetailContract.Presenter {

    private var mView: ExhibitorDetailContract.View? = null

    override fun attachView(mvpView: ExhibitorDetailContract.View?) {
        mView = mvpView
        mView?.let { it.displayItem(mExhibitor) }
    }

    override fun detachView() {
        mView = null
        mView?.let { it.displayItem(mExhibitor) }
    }

    override fun onFavoriteClicked() {
        mExhibitor.favorite = !mExhibitor.favorite
        mView?.onFavorited(mExhibitor.favorite)

        ExhibitorsRepository
                .favoriteExhibitor(mExhibitor.id, mExhibitor.favorite)
                .singleSubscribe({}, {
                    mExhibitor.favorite = !mExhibitor.favorite
                    mView?.onFavorited(mExhibitor.favorite)
                })
    }

    override fun onPhoneClicked() {
        // With no phone number, nothing happens.
        mExhibitor.phone?.let {
            mView?.callPhonenumber(it)
        }
    }

    override fun onVisitedClicked() {
        mExhibitor.visited = !mExhibitor.visited
        mView?.onVisited(mExhibitor.visited)

        ExhibitorsRepository
                .visitExhibitor(mExhibitor.id, mExhibitor.visited)
                .singleSubscribe({}, {
                    mExhibitor.visited = !mExhibitor.visited
                    mView?.onVisited(mExhibitor.visited)
                })
    }

    override fun onNotesClicked() {
        mView?.openNotes(mExhibitor.id)
    }

    override fun onEmailClicked() {
        mExhibitor.email?.let {
            mView?.sendToEmail(it)
        }
    }

    override fun onSiteClicked() {
        var url = mExhibitor.website
        if (url != null && !url.contains("http://") && !url.contains("https://")) {
            url = "http://" + url
        }
        mView?.openWebsite(url.orEmpty())
    }
}
