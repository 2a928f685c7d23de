/*
 * Defines the login screen's view–presenter pair: the view reports taps to the presenter, which
 * answers through the view's navigation, loading and error methods.
 */
package br.com.telvazo.autocom2018.ui.login

import br.com.telvazo.autocom2018.ui.base.BasePresenter
import br.com.telvazo.autocom2018.ui.base.BaseView

interface LoginContract {

    interface View : BaseView<Presenter> {

        fun reopenHome()

        fun openRegister()

        fun openForgotPassword()

        fun displayLoading(loading: Boolean)

        /**
         * Nullable so a failure without a message can still be shown; LoginDialog then uses a
         * placeholder text.
         */
        fun displayError(msg: String?)
    }

    interface Presenter : BasePresenter<View> {

        fun onLoginClicked(login: String, password: String)

        fun onForgotPasswordClicked()

        fun onRegisterClicked()
    }
}
