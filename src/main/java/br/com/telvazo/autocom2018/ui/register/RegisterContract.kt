/*
 * Pairs the display actions of the sign-up screen with the user events that its presenter handles.
 */
package br.com.telvazo.autocom2018.ui.register

import br.com.telvazo.autocom2018.ui.base.BasePresenter
import br.com.telvazo.autocom2018.ui.base.BaseView
import java.io.File

/**
 * Contrato MVP para a tela de cadastro de novo usuário.
 */
interface RegisterContract {
    interface View : BaseView<Presenter> {
        fun displayBtnLoading(loading: Boolean)
        fun displayPictureSelector()
        fun openHomeScreen()
        fun displayError(msg: String?)
    }

    interface Presenter : BasePresenter<View> {
        fun onSignUpClicked(name: String, email: String, phone: String, company: String, job: String, segment: String, password: String)
        fun onChangePhotoClicked()
        /**
         * Stores the photo for the next onSignUpClicked, which takes no file parameter.
         */
        fun onFileChosen(file: File)
    }
}
