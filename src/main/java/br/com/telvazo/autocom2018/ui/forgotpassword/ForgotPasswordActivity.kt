/*
 * Shows the password reset screen, where the user types an email and taps the toolbar action to
 * submit it. The activity creates a presenter in onCreate and attaches itself to it, then detaches
 * it in onDestroy. The presenter calls back into the activity to show loading, show an error, or
 * close the screen with a confirmation toast. The SwipeRefreshLayout only acts as a loading
 * spinner.
 */
package br.com.telvazo.autocom2018.ui.forgotpassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.ui.base.BaseActivity
import br.com.telvazo.boticarioconsultor.utils.extensions.str
import kotlinx.android.synthetic.main.activity_forgot_password.*
import org.jetbrains.anko.longToast

class ForgotPasswordActivity : BaseActivity(), ForgotPasswordContract.View {

    private lateinit var mPresenter : ForgotPasswordContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        setToolbar(getString(R.string.forgot_password_title), true)
        setPresenter()
        // Starts disabled so the user cannot pull to refresh before a request is running.
        forgotPassSrl.isEnabled = false
    }

    override fun setPresenter() {
        mPresenter = ForgotPasswordPresenter()
        mPresenter.attachView(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_register, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The item with id action_register sends the raw email text as typed, with no trimming or
        // checks.
        if (item?.itemId == R.id.action_register) {
            mPresenter.onForgotClicked(forgotPassEmail.text.toString())
        }
        return super.onOptionsItemSelected(item)
    }

    override fun openLoginScreen() {
        finish()
        longToast(str(R.string.forgot_password_sent))
    }

    override fun displayError(msg: String?) {
        // A null error message falls back to a generic placeholder text.
        longToast(msg ?: str(R.string.placeholder_error_label))
    }

    override fun displayLoading(loading: Boolean) {
        // Enabled and refreshing are switched together, so the spinner shows only while a request
        // runs and the pull gesture stays blocked at other times.
        forgotPassSrl.isEnabled = loading
        forgotPassSrl.isRefreshing = loading
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching drops the view reference and disposes a pending request, so later callbacks do
        // not reach the destroyed activity.
        mPresenter.detachView()
    }

}

fun Context.createForgotPasswordIntent() = Intent(this, ForgotPasswordActivity::class.java)
