/*
 * Pairs the profile View, which renders data, errors, loading and navigation, with the Presenter,
 * which reacts to user actions and calls the View back.
 */
package br.com.telvazo.autocom2018.ui.profile

import br.com.telvazo.autocom2018.data.remote.models.AboutResponse
import br.com.telvazo.autocom2018.ui.base.BasePresenter
import br.com.telvazo.autocom2018.ui.base.BaseView
import java.io.File

interface ProfileContract {

    interface View: BaseView<Presenter> {

        fun displayItem(item: AboutResponse)

        fun displayError(msg: String?)

        /**
         * A pull from the presenter on save: the view answers by calling saveData, and only when
         * its fields pass validation.
         */
        fun getData()

        fun displayPicture(path: String)

        fun displayLoading(loading: Boolean)

        fun openChangePassword()

        fun onDataSaved()

        fun displayPictureSelector()

    }

    interface Presenter: BasePresenter<View> {

        fun loadItem()

        fun saveData(name: String, email: String, phone: String, company: String, job: String, segment: String)

        fun onChangePasswordClicked()

        fun onChangePhotoClicked()

        fun onFileChosen(file: File)

        fun onSaveClicked()

    }

}
