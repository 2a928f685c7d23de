/*
 * Shows the profile in editable fields and sends edits back through a ProfilePresenter, which
 * reports results by calling this activity. onCreate attaches the presenter. Building the options
 * menu starts the profile load, and the result arrives in displayItem. Saving goes from the menu
 * to the presenter, which calls getData back here; getData validates the fields and then calls
 * saveData. Photo taps open the media helper, its picked file returns through onMediaReady, and
 * permission and activity results must be forwarded to the helper for that to work.
 */
package br.com.telvazo.autocom2018.ui.profile

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.data.remote.models.AboutResponse
import br.com.telvazo.autocom2018.ui.base.BaseActivity
import br.com.telvazo.autocom2018.ui.changepassword.createChangePasswordIntent
import br.com.telvazo.autocom2018.ui.widget.AppTextInputLayout
import br.com.telvazo.autocom2018.utils.helpers.UpdateMediaHelper
import br.com.telvazo.boticarioconsultor.utils.extensions.loadImage
import br.com.telvazo.boticarioconsultor.utils.extensions.startActivitySlideTransition
import br.com.telvazo.boticarioconsultor.utils.extensions.str
import com.bumptech.glide.request.RequestOptions
import java.io.File
import kotlinx.android.synthetic.main.activity_profile.*
import org.jetbrains.anko.toast

class ProfileActivity : BaseActivity(), ProfileContract.View, UpdateMediaHelper.OnRequestReady {

    private lateinit var mPresenter: ProfileContract.Presenter
    /**
     * The activity is passed as host and as the OnRequestReady listener, so picked files arrive in
     * onMediaReady and failures arrive in onMediaFailed.
     */
    private val mMediaHelper = UpdateMediaHelper(this, this, true)
    /**
     * Assigned in onCreateOptionsMenu. displayItem reads it, which is safe only because loadItem
     * is first called after this assignment.
     */
    private lateinit var mMenuItem: MenuItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        setToolbar("", true)
        toolbarTitle.text = str(R.string.profile_title)
        setPresenter()
        setListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After detaching, the presenter's null-safe view calls drop any response that arrives
        // after destruction.
        mPresenter.detachView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_profile, menu)
        // Kept so displayItem can enable the save action once profile data has arrived; the
        // profile is loaded only now, so the item exists when the data comes back.
        mMenuItem = menu.findItem(R.id.action_save)
        mPresenter.loadItem()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // A null item fails this check and goes straight to super. Save does not read the fields
        // here; the presenter asks the view for them through getData.
        if (item?.itemId == R.id.action_save) {
            mPresenter.onSaveClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setPresenter() {
        mPresenter = ProfilePresenter()
        mPresenter.attachView(this)
    }

    override fun displayPictureSelector() {
        mMediaHelper.initiate()
    }

    private fun setListeners() {
        profileChangePasswordBtn.setOnClickListener {
            mPresenter.onChangePasswordClicked()
        }
        profileIv.setOnClickListener {
            mPresenter.onChangePhotoClicked()
        }
    }

    override fun displayItem(item: AboutResponse) {
        // Only a successful load reaches this line, so an error path never enables save.
        mMenuItem.isEnabled = true
        profileNameEt.setText(item.name)
        profileEmailEt.setText(item.email)
        profileCompanyEt.setText(item.company)
        profileJobEt.setText(item.job)
        profileSegmentEt.setText(item.segment)
        profilePhoneEt.setText(item.phone)

        // A null picture is passed as an empty path; the placeholder set in displayPicture covers
        // the view.
        displayPicture(item.picture ?: "")
    }

    override fun displayError(msg: String?) {
        // A null message, such as from an exception without one, falls back to the generic error
        // label.
        Toast.makeText(this, msg ?: str(R.string.placeholder_error_label), Toast.LENGTH_LONG).show()
    }

    override fun displayPicture(path: String) {
        // Both server URLs and local file paths from onFileChosen come through here, and both are
        // cropped to a circle.
        val options = RequestOptions().placeholder(R.drawable.placeholder_user).circleCrop()
        profileIv.loadImage(path, options)
    }

    override fun displayLoading(loading: Boolean) {
        swiperefresh.isRefreshing = loading
        swiperefresh.isEnabled = loading
    }

    override fun getData() {
        // If any field fails, nothing is sent and a single incomplete-form error is shown.
        if (validateFields()) {
            val name = profileNameEt.text
            val email = profileEmailEt.text
            val phone = profilePhoneEt.text
            val company = profileCompanyEt.text
            val job = profileJobEt.text
            val segment = profileSegmentEt.text

            mPresenter.saveData(name, email, phone, company, job, segment)
        } else {
            displayError(str(R.string.register_incomplete))
        }
    }

    private fun validateFields(): Boolean {
        // Only direct children that are AppTextInputLayout are checked. The loop stops at the
        // first invalid field, so later fields are not validated. For example, with three layouts
        // where the second is invalid, validate runs on the first two and the method returns
        // false.
        for (i in 0 until profileFields.childCount) {
            val view = profileFields.getChildAt(i)
            if (view is AppTextInputLayout) {
                view.validate()
                if (!view.isFieldValid()) return false
            }
        }
        return true
    }

    override fun openChangePassword() {
        startActivitySlideTransition(createChangePasswordIntent())
    }

    override fun onDataSaved() {
        toast(str(R.string.profile_password_changed))
        // Closing the screen after saving means the user sees the toast and returns to the
        // previous screen.
        finish()
    }

    override fun onMediaReady(file: File?, fromCamera: Boolean, isImage: Boolean) {
        // If the helper gives a null file, the result is ignored without telling the user.
        if (file != null) {
            mPresenter.onFileChosen(file)
        }
    }

    override fun onMediaFailed(code: Int, msg: String?) {
        displayError(msg)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passed on unfiltered, so the media helper sees every request code.
        mMediaHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passed on unfiltered, like the permission results above.
        mMediaHelper.onActivityResult(requestCode, resultCode, data)
    }
}
