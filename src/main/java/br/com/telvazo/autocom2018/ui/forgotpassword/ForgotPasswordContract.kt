/*
 * Defines the view and presenter pair for the password reset flow. The view shows loading, errors
 * and success, and the presenter receives the submitted email.
 */
package br.com.telvazo.autocom2018.ui.forgotpassword

import br.com.telvazo.autocom2018.ui.base.BasePresenter
import br.com.telvazo.autocom2018.ui.base.BaseView

interface ForgotPasswordContract {
    interface View : BaseView<Presenter> {
        fun displayError(msg: String?)
        fun displayLoading(loading: Boolean)
        fun openLoginScreen()
    }
    interface Presenter: BasePresenter<View> {
        fun onForgotClicked(email: String)
    }
}
