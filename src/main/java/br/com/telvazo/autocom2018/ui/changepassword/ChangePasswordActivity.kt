/*
 * Screen where the user types the current and a new password and submits them from the toolbar
 * menu. It creates and attaches a ChangePasswordPresenter, passes the submit tap to it, and reacts
 * to its callbacks by toggling the refresh spinner, showing errors, or toasting success and
 * closing. The presenter is detached in onDestroy.
 */
package br.com.telvazo.autocom2018.ui.changepassword

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.ui.base.BaseActivity
import br.com.telvazo.boticarioconsultor.utils.extensions.str
import kotlinx.android.synthetic.main.activity_change_password.*
import org.jetbrains.anko.toast

class ChangePasswordActivity : BaseActivity(), ChangePasswordContract.View {
    /**
     * Assigned in setPresenter during onCreate; any use before that throws because it is lateinit.
     */
    private lateinit var mPresenter: ChangePasswordContract.Presenter

    //region Activity Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        setToolbar(str(R.string.profile_change_password), true)

        setPresenter()

        // Pull-to-refresh stays off until a request is running, so the user cannot start the
        // spinner by swiping.
        changePasswordSrl.isEnabled = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching disposes the pending request, so no result reaches this destroyed activity.
        mPresenter.detachView()
    }

    //endregion

    //region Menu

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_register, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            // Both fields are read as typed, with no checks here.
            R.id.action_register ->
                mPresenter.onChangePasswordClicked(changePasswordOld.text.toString(), changePasswordNew.text.toString())
        }
        return super.onOptionsItemSelected(item)
    }

    //endregion

    //region View

    override fun setPresenter() {
        mPresenter = ChangePasswordPresenter()
        mPresenter.attachView(this)
    }

    override fun displayError(msg: String?) {
        // A null message, such as from an exception without one, falls back to a generic
        // placeholder label.
        Toast.makeText(this, msg ?: str(R.string.placeholder_error_label), Toast.LENGTH_LONG).show()
    }

    override fun displayLoading(loading: Boolean) {
        // Enabling the layout only while loading keeps the spinner visible and blocks swiping the
        // rest of the time.
        changePasswordSrl.isEnabled = loading
        changePasswordSrl.isRefreshing = loading
    }

    override fun onPasswordChanged() {
        toast(getString(R.string.change_password_success_msg))

        finish()
    }

    //endregion
}
