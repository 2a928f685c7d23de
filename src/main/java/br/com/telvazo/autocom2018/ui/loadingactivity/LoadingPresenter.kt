/*
 * Fetches posts from JsonPlaceholderRepository and reports the result to the attached view. The
 * view is held as a nullable reference, so results after detachView are dropped.
 */
package br.com.telvazo.autocom2018.ui.loadingactivity

import br.com.telvazo.autocom2018.data.repositories.JsonPlaceholderRepository
import br.com.telvazo.boticarioconsultor.utils.extensions.singleSubscribe

class LoadingPresenter: LoadingContract.Presenter {

    private var mView: LoadingContract.View? = null
    private val mRepository = JsonPlaceholderRepository

    override fun attachView(mvpView: LoadingContract.View?) {
        mView = mvpView
    }

    override fun detachView() {
        mView = null
    }

    /**
     * The progress display is turned on first, and both the success path and the error path turn
     * it off before showing content.
     */
    override fun loadItem() {
        mView?.displayLoading(true)
        // On success the first post of the list is shown, so an empty list makes it[0] throw. On
        // error the throwable's message, which may be null, is passed on.
        mRepository.getPosts().singleSubscribe(
                onSuccess = {
                    mView?.displayLoading(false)
                    mView?.displayItem(it[0])
                },
                onError = {
                    mView?.displayLoading(false)
                    mView?.displayError(it.message)
                }
        )

    }
}
