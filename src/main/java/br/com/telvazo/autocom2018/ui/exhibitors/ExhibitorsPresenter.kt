/*
 * Loads the exhibitors of one type from ExhibitorsRepository and passes the result to the attached
 * view. The first successful list is cached in this instance, and later calls show it again
 * without calling the repository. A failure leaves the cache empty, so the next call tries again.
 * Results that arrive while no view is attached are not shown, but a successful list is still
 * cached.
 */
package br.com.telvazo.autocom2018.ui.exhibitors

import br.com.telvazo.autocom2018.data.remote.models.Exhibitor
import br.com.telvazo.autocom2018.data.repositories.ExhibitorsRepository
import br.com.telvazo.autocom2018.data.repositories.ExhibitorsType
import br.com.telvazo.boticarioconsultor.utils.extensions.singleSubscribe

class ExhibitorsPresenter(private val mType: ExhibitorsType) : ExhibitorsContract.Presenter {

    private var mView: ExhibitorsContract.View? = null

    /**
     * This stays null until a load succeeds, and it marks whether the next loadItems fetches or
     * reuses the list.
     */
    private var mExhibitors: List<Exhibitor>? = null

    override fun attachView(mvpView: ExhibitorsContract.View?) {
        mView = mvpView
    }

    override fun detachView() {
        mView = null
    }

    override fun loadItems() {
        // No guard stops a second request from starting if loadItems is called again while a first
        // load is still running.
        if (mExhibitors == null) {
            mView?.displayLoading(true)

            ExhibitorsRepository.getExhibitors(mType).singleSubscribe({
                mView?.displayLoading(false)
                // The cache is filled before the view is told, so the list is kept even when mView
                // is null.
                mExhibitors = it
                mView?.displayItems(mExhibitors!!)
            }, {
                mView?.displayLoading(false)
                mView?.displayError(it.message)
            })
        } else {
            mView?.displayItems(mExhibitors!!)
        }
    }
}
