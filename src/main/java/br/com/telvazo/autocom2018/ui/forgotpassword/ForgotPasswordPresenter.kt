/*
 * Sends the reset request through LoginRepository and reports progress and the result to the
 * attached view. The view is nullable, so callbacks that arrive after detach do nothing. The
 * request's subscription is stored in a CompositeDisposable that is cleared when the view
 * detaches.
 */
package br.com.telvazo.autocom2018.ui.forgotpassword

import br.com.telvazo.autocom2018.data.repositories.LoginRepository
import br.com.telvazo.boticarioconsultor.utils.extensions.singleSubscribe
import io.reactivex.disposables.CompositeDisposable

class ForgotPasswordPresenter : ForgotPasswordContract.Presenter {

    private var mView: ForgotPasswordContract.View? = null
    private var mComposite = CompositeDisposable()

    override fun attachView(mvpView: ForgotPasswordContract.View?) {
        this.mView = mvpView
    }

    override fun detachView() {
        mView = null
        // A disposed CompositeDisposable immediately disposes anything added later, so requests
        // made after detachView do not run.
        mComposite.dispose()
    }

    override fun onForgotClicked(email: String) {
        mView?.displayLoading(true)
        // The first lambda handles success and the second handles failure. Both turn the spinner
        // off.
        mComposite.add(LoginRepository.forgotPass(email).singleSubscribe( {
            mView?.displayLoading(false)
            mView?.openLoginScreen()
        }, {
            mView?.displayError(it.message)
            mView?.displayLoading(false)
        }))
    }
}
