/*
 * Presenter that asks the repository for posts and passes loading state, then the list or the
 * error message, to the attached view; every view call is null-safe, so results arriving after
 * detachView are dropped.
 */
package br.com.telvazo.autocom2018.ui.simplelist

import br.com.telvazo.autocom2018.data.repositories.JsonPlaceholderRepository
import br.com.telvazo.boticarioconsultor.utils.extensions.singleSubscribe

class SimpleListPresenter : SimpleListContract.Presenter {

    private var mView: SimpleListContract.View? = null
    private var mRepository: JsonPlaceholderRepository = JsonPlaceholderRepository

    override fun attachView(mvpView: SimpleListContract.View?) {
        this.mView = mvpView
    }

    override fun detachView() {
        this.mView = null
    }

    override fun loadItems() {
        // Loading is switched off on both success and error, so the indicator never stays on.
        mView?.displayLoading(true)
        mRepository.getPosts().singleSubscribe({
            mView?.displayLoading(false)
            mView?.displayItems(it)
        },{
            mView?.displayLoading(false)
            mView?.displayError(it.message)
        })
    }
}
