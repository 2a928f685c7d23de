/*
 * Drives the profile screen through AccountRepository and reports each outcome to the attached
 * view. Every view call is null-safe, so results that arrive after detachView are dropped. Each
 * request turns loading on first and turns it off in both its success and error callbacks.
 */
package br.com.telvazo.autocom2018.ui.profile

import br.com.telvazo.autocom2018.data.remote.models.AboutRequest
import br.com.telvazo.autocom2018.data.repositories.AccountRepository
import br.com.telvazo.boticarioconsultor.utils.extensions.singleSubscribe
import java.io.File

class ProfilePresenter: ProfileContract.Presenter {

    private var mView: ProfileContract.View? = null
    /**
     * The last chosen photo, also sent with the profile update in saveData. It stays null if no
     * photo was chosen on this screen.
     */
    private var mFile: File? = null

    override fun attachView(mvpView: ProfileContract.View?) {
        mView = mvpView
    }

    override fun detachView() {
        mView = null
    }

    override fun loadItem() {
        mView?.displayLoading(true)
        AccountRepository.getAbout().singleSubscribe(
            {
                mView?.displayLoading(false)
                mView?.displayItem(it)
            },
            {
                mView?.displayLoading(false)
                mView?.displayError(it.message)
            }
        )
    }

    override fun onSaveClicked() {
        mView?.getData()
    }

    override fun saveData(name: String, email: String, phone: String, company: String, job: String, segment: String) {
        mView?.displayLoading(true)
        val request = AboutRequest(name, email, phone, company, job, segment)
        AccountRepository.updateAbout(request, mFile).singleSubscribe(
            {
                mView?.displayLoading(false)
                mView?.onDataSaved()
            },
            {
                mView?.displayLoading(false)
                mView?.displayError(it.message)
            }
        )
    }

    override fun onChangePasswordClicked() {
        mView?.openChangePassword()
    }

    override fun onChangePhotoClicked() {
        mView?.displayPictureSelector()
    }

    override fun onFileChosen(file: File) {
        // The local file is shown and stored before the upload finishes. A failed upload shows an
        // error but keeps both the preview and mFile.
        mFile = file
        mView?.displayPicture(file.path)
        mView?.displayLoading(true)
        AccountRepository.updatePhoto(file).singleSubscribe(
            {
                // On success the only effect is hiding the loading indicator.
                mView?.displayLoading(false)
            },
            {
                mView?.displayLoading(false)
                mView?.displayError(it.message)
            }
        )
    }
}
