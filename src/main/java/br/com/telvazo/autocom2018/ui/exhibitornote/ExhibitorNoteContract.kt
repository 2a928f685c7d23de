/*
 * Pairs the presenter and view of the exhibitor note screen. Presenter methods carry user actions
 * and picked files, and View methods receive results and errors. Saving takes two steps:
 * onSaveClicked only asks the view to saveNote, and the presenter's saveNote(note) is the call
 * that carries the text and makes the request.
 */
package br.com.telvazo.autocom2018.ui.exhibitornote

import br.com.telvazo.autocom2018.data.remote.models.ExhibitorNoteResponse
import br.com.telvazo.autocom2018.data.remote.models.Picture
import br.com.telvazo.autocom2018.ui.base.BasePresenter
import br.com.telvazo.autocom2018.ui.base.BaseView

import java.io.File

class ExhibitorNoteContract {
    interface Presenter: BasePresenter<View> {
        fun loadData()

        fun saveNote(note: String)

        fun onSaveClicked()

        fun onItemClicked(item: Picture)

        fun onAddPhotoClicked()

        fun onRemovePhotoClicked(item: Picture)

        /**
         * Here isImage is false for a video file.
         */
        fun onPictureLoaded(file: File, isImage: Boolean)
    }

    interface View: BaseView<Presenter> {
        fun onPictureError(msg: String?)

        /**
         * This shows a row that is still uploading, before the server answers.
         */
        fun onPictureLoading(item: Picture)

        fun onPictureAdded(item: Picture)

        fun onRemoveError(item: Picture, msg: String?)

        fun removePicture(item: Picture)

        fun displayData(data: ExhibitorNoteResponse)

        fun displayLoading(loading: Boolean)

        fun displayError(msg: String?)

        fun onNoteSaved()

        fun saveNote()

        fun displayPicture(item: Picture)

        fun displayVideo(videoUrl: String)

        fun displayPictureSelector()
    }
}
