/*
 * Drives the sign-up screen by gathering the form texts and an optional profile photo and handing
 * them to a RegisterPresenter, which answers through the RegisterContract.View methods. The photo
 * flow goes from the add-photo button through the presenter to UpdateMediaHelper and ends in
 * onMediaReady, so this activity must forward permission and activity results to the helper. The
 * presenter is created and attached in onCreate and detached in onDestroy.
 */
package br.com.telvazo.autocom2018.ui.register

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.ui.base.BaseActivity
import br.com.telvazo.autocom2018.ui.home.createHomeActivityIntent
import br.com.telvazo.autocom2018.ui.widget.AppTextInputLayout
import br.com.telvazo.autocom2018.utils.helpers.UpdateMediaHelper
import br.com.telvazo.boticarioconsultor.utils.extensions.str
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.activity_register.*
import org.jetbrains.anko.intentFor
import java.io.File

/**
 * Builds an explicit Intent for RegisterActivity with no extras.
 */
fun Context.createRegisterIntent(): Intent = intentFor<RegisterActivity>()
/**
 * Tela de cadastro de um novo usuário.
 */
class RegisterActivity : BaseActivity(), RegisterContract.View, UpdateMediaHelper.OnRequestReady {
    // A null file does nothing. Otherwise the file goes to the presenter first, so the next
    // sign-up sends it, and then it replaces the placeholder with a circle-cropped preview.
    override fun onMediaReady(file: File?, fromCamera: Boolean, isImage: Boolean) {
        file?.let {
            mPresenter.onFileChosen(it)
            val options = RequestOptions().circleCrop()
            Glide.with(this@RegisterActivity)
                    .load(file.path)
                    .apply(options)
                    .into(profileIv)
        }
    }

    override fun onMediaFailed(code: Int, msg: String?) {
        displayError(msg)
    }

    // Created at construction with this activity as both of the first two arguments. It only sees
    // the permission and activity results that the overrides below pass on to it.
    private val mMediaHelper = UpdateMediaHelper(this, this, true)

    private lateinit var mPresenter: RegisterContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        setToolbar("", true)
        toolbarTitle.text = str(R.string.register_title)
        setPresenter()
        setListeners()
        // The circle-cropped placeholder stays in place until onMediaReady loads a chosen file.
        val options = RequestOptions().circleCrop()
        Glide.with(this)
                .load(R.drawable.placeholder_user)
                .apply(options)
                .into(profileIv)
        // Starts disabled. displayBtnLoading turns it on only while a request runs.
        registerSrl.isEnabled = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching clears the presenter's view, so sign-up results that arrive after destruction
        // are dropped and never reach dead views.
        mPresenter.detachView()
    }

    private fun setListeners() {
        profileAddPhotoBtn.setOnClickListener {
            mPresenter.onChangePhotoClicked()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_register, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_register -> {
                sendData()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun sendData() {
        // The password match is checked before the other fields. On a mismatch validateFields is
        // not run, so for example "abc" against "abd" marks only the confirm field and shows the
        // incomplete message.
        if (registerPasswordEt.text != registerConfirmPasswordEt.text) {
            registerConfirmPasswordEt.error = str(R.string.register_password_dont_match)
            displayError(str(R.string.register_incomplete))
        } else if (validateFields()) {
            val name = registerNameEt.text
            val email = registerEmailEt.text
            val phone = registerPhoneEt.text
            val company = registerCompanyEt.text
            val job = registerJobEt.text
            val segment = registerSegmentEt.text
            val password = registerPasswordEt.text
            mPresenter.onSignUpClicked(name, email, phone, company, job, segment, password)
        } else {
            displayError(str(R.string.register_incomplete))
        }
    }

    // Checks only direct children of registerFieldsLl that are AppTextInputLayout, in layout
    // order, and stops at the first invalid one, so fields after it are not marked. A container
    // with no such children yields true.
    private fun validateFields(): Boolean {
        (0 until registerFieldsLl.childCount)
                .map { registerFieldsLl.getChildAt(it) }
                .forEach {
                    if (it is AppTextInputLayout) {
                        it.validate()
                        if (!it.isFieldValid()) {
                            return false
                        }
                    }
                }
        return true
    }

    // A null message, such as one from an exception without a message, falls back to the
    // placeholder error text.
    override fun displayError(msg: String?) {
        Toast.makeText(this@RegisterActivity, msg ?: str(R.string.placeholder_error_label), Toast.LENGTH_LONG).show()
    }

    override fun displayBtnLoading(loading: Boolean) {
        registerSrl.apply {
            isEnabled = loading
            isRefreshing = loading
        }
    }

    override fun setPresenter() {
        // Each call makes a new presenter. onCreate calls it before setListeners, so mPresenter is
        // set before any click can reach it.
        mPresenter = RegisterPresenter()
        mPresenter.attachView(this)
    }

    override fun openHomeScreen() {
        startActivity(createHomeActivityIntent(true))
    }

    override fun displayPictureSelector() {
        mMediaHelper.initiate()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passed on so that UpdateMediaHelper can continue its flow after the permission prompt.
        mMediaHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passed on so that UpdateMediaHelper can pick up the camera or gallery result and call
        // onMediaReady or onMediaFailed.
        mMediaHelper.onActivityResult(requestCode, resultCode, data)
    }
}
