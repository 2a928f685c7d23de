/*
 * Drives login by passing the entered credentials to LoginRepository and turning the result into
 * view calls, while a view is attached.
 */
package br.com.telvazo.autocom2018.ui.login

import br.com.telvazo.autocom2018.data.repositories.LoginRepository
import br.com.telvazo.boticarioconsultor.utils.extensions.singleSubscribe

class LoginPresenter : LoginContract.Presenter {

    /**
     * Null after detach, so every call goes through ?. and a late result is dropped instead of
     * touching a gone view.
     */
    private var mView: LoginContract.View? = null
    private val mRepository = LoginRepository

    override fun attachView(mvpView: LoginContract.View?) {
        mView = mvpView
    }

    override fun detachView() {
        mView = null
    }

    override fun onForgotPasswordClicked() {
        mView?.openForgotPassword()
    }

    override fun onRegisterClicked() {
        mView?.openRegister()
    }

    override fun onLoginClicked(login: String, password: String) {
        mView?.displayLoading(true)

        // Both outcomes clear the loading state first; on error the message, possibly null, goes
        // to the view.
        mRepository.signIn(login, password).singleSubscribe({
            mView?.displayLoading(false)
            mView?.reopenHome()
        }, {
            mView?.displayLoading(false)
            mView?.displayError(it.message)
        })
    }
}
