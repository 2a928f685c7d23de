/*
 * Pairs the change-password view and presenter: the view makes the submit call, and the presenter
 * answers through the loading, error and success callbacks.
 */
package br.com.telvazo.autocom2018.ui.changepassword

import br.com.telvazo.autocom2018.ui.base.BasePresenter
import br.com.telvazo.autocom2018.ui.base.BaseView

interface ChangePasswordContract {
    interface View : BaseView<Presenter> {
        fun displayError(msg: String?)
        fun displayLoading(loading: Boolean)

        fun onPasswordChanged()
    }

    interface Presenter : BasePresenter<View> {
        fun onChangePasswordClicked(oldPassword: String, newPassword: String)
    }
}
