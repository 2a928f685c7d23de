/*
 * Runs the password change request for a ChangePasswordContract.View: it shows loading, calls
 * AccountRepository.updatePassword, then hides loading and reports either success or the error
 * message. The view reference and the request subscriptions are held until detachView.
 */
package br.com.telvazo.autocom2018.ui.changepassword

import br.com.telvazo.autocom2018.data.repositories.AccountRepository
import br.com.telvazo.boticarioconsultor.utils.extensions.singleSubscribe
import io.reactivex.disposables.CompositeDisposable

class ChangePasswordPresenter : ChangePasswordContract.Presenter {
    private var mView: ChangePasswordContract.View? = null
    /**
     * After detachView disposes this, any subscription added later is disposed at once, so the
     * presenter cannot be reused after detaching.
     */
    private val mComposite = CompositeDisposable()

    //region Presenter Lifecycle

    override fun attachView(mvpView: ChangePasswordContract.View?) {
        mView = mvpView
    }

    override fun detachView() {
        mView = null
        mComposite.dispose()
    }

    //endregion

    //region Presenter

    override fun onChangePasswordClicked(oldPassword: String, newPassword: String) {
        mView?.displayLoading(true)
        // The new password is passed as both the second and the third argument.
        mComposite.add(AccountRepository.updatePassword(
                oldPassword,
                newPassword,
                newPassword).singleSubscribe ({
            // Each callback uses mView?. because the view may have been detached before the result
            // arrives.
            mView?.displayLoading(false)

            mView?.onPasswordChanged()
        }, {
            mView?.displayLoading(false)

            mView?.displayError(it.message)
        }))
    }

    //endregion
}
