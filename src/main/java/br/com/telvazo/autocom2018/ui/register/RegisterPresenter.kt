/*
 * Holds the view reference and the chosen photo, and turns a sign-up tap into a
 * LoginRepository.signUp call whose outcome it reports back through the view. Every view call goes
 * through a nullable reference, so anything after detachView is ignored.
 */
package br.com.telvazo.autocom2018.ui.register

import br.com.telvazo.autocom2018.data.remote.models.SignUpRequest
import br.com.telvazo.autocom2018.data.repositories.LoginRepository
import br.com.telvazo.boticarioconsultor.utils.extensions.singleSubscribe
import java.io.File

/**
 * Implementação do Presenter para a tela de cadastro de novo usuário.
 */
class RegisterPresenter : RegisterContract.Presenter {
    private var mView: RegisterContract.View? = null

    /**
     * Holds the last file from onFileChosen. It stays null when no photo was picked and is then
     * sent as null.
     */
    private var mFile: File? = null

    override fun attachView(mvpView: RegisterContract.View?) {
        mView = mvpView
    }

    override fun detachView() {
        mView = null
    }

    /**
     * Both outcomes switch loading off before they navigate home or show the error message.
     */
    override fun onSignUpClicked(name: String, email: String, phone: String, company: String, job: String, segment: String, password: String) {
        mView?.displayBtnLoading(true)
        val request = SignUpRequest(name, email, phone, company, job, segment, password)
        LoginRepository.signUp(request, mFile)
                .singleSubscribe({
                    mView?.displayBtnLoading(false)
                    mView?.openHomeScreen()
                }, {
                    mView?.displayBtnLoading(false)
                    mView?.displayError(it.message)
                })
    }

    override fun onFileChosen(file: File) {
        mFile = file
    }

    override fun onChangePhotoClicked() {
        mView?.displayPictureSelector()
    }
}
