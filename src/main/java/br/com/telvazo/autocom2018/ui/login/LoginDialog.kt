/*
 * Shows the login form as a dialog, builds its own LoginPresenter on creation and forwards button
 * taps to it. Each navigation callback from the presenter passes the choice to the host through
 * DialogListener and then closes the dialog.
 */
package br.com.telvazo.autocom2018.ui.login

import android.content.Context
import android.os.Bundle

import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.ui.base.BaseDialog
import br.com.telvazo.autocom2018.utils.extensions.showLongToast
import kotlinx.android.synthetic.main.modal_login.*

class LoginDialog(context: Context, val dialogListener: DialogListener) :
        BaseDialog(context), LoginContract.View {

    private lateinit var mPresenter: LoginContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.modal_login)

        // Set up the presenter
        setPresenter()

        loginBtn.setOnClickListener {
            // A sign-in starts only when both fields pass their own checks; otherwise the tap does
            // nothing here.
            if (loginEmailEt.isFieldValid() && loginPasswordEt.isFieldValid()) {
                mPresenter.onLoginClicked(loginEmailEt.text, loginPasswordEt.text)
            }
        }

        loginForgotPassBtn.setOnClickListener {
            mPresenter.onForgotPasswordClicked()
        }

        loginRegisterBtn.setOnClickListener {
            mPresenter.onRegisterClicked()
        }
    }

    override fun setPresenter() {
        // Must run before any click reaches the lateinit presenter, which is why onCreate calls it
        // before wiring listeners.
        mPresenter = LoginPresenter()
        mPresenter.attachView(this)
    }

    override fun displayError(msg: String?) {
        context.showLongToast(msg ?: context.getString(R.string.placeholder_error_label))
    }

    override fun displayLoading(loading: Boolean) {
        loginBtn.setLoading(loading)
    }

    override fun openRegister() {
        dialogListener.openRegister()
        dismiss()
    }

    override fun openForgotPassword() {
        dialogListener.openForgotPassword()
        dismiss()
    }

    override fun reopenHome() {
        dialogListener.openHome()
        dismiss()
    }

    // Implemented by whoever opens the dialog, so the dialog itself never starts the next screen.
    interface DialogListener {

        fun openHome()

        fun openRegister()

        fun openForgotPassword()
    }
}
