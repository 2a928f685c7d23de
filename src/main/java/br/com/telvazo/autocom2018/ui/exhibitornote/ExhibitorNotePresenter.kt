/*
 * Runs the note screen for one exhibitor id. Each action calls an ExhibitorsRepository request
 * through singleSubscribe and reports the result to the attached view. The view is nullable and
 * reached through safe calls, so results that arrive after detachView are dropped. For an upload,
 * a local placeholder is shown first; the server's file then replaces it, or the placeholder is
 * marked failed.
 */
package br.com.telvazo.autocom2018.ui.exhibitornote

import br.com.telvazo.autocom2018.data.remote.models.Picture
import br.com.telvazo.autocom2018.data.repositories.ExhibitorsRepository
import br.com.telvazo.boticarioconsultor.utils.extensions.singleSubscribe

import java.io.File

class ExhibitorNotePresenter(private val mExhibitorId: String) : ExhibitorNoteContract.Presenter {

    private var mView: ExhibitorNoteContract.View? = null

    override fun attachView(mvpView: ExhibitorNoteContract.View?) {
        mView = mvpView
    }

    override fun detachView() {
        mView = null
    }

    override fun onPictureLoaded(file: File, isImage: Boolean) {
        // The placeholder's first value is the current time in milliseconds as text, and it uses
        // the local path. A video also keeps that path as its video, which onItemClicked later
        // checks.
        val media = Picture(
                System.currentTimeMillis().toString(), file.path,
                video = if(isImage) null else file.path
        )
        // The placeholder is shown before the request starts, so the row can show progress.
        mView?.onPictureLoading(media)

        ExhibitorsRepository.addFile(
                file, mExhibitorId, isImage
        ).singleSubscribe(
                {
                    // The server's file, so the row takes its id and url.
                    mView?.onPictureAdded(it)
                },{
                    // The view marks the last row as failed, not a row matched to this file.
                    mView?.onPictureError(it.message)
                })
    }

    override fun onItemClicked(item: Picture) {
        // A null or empty video means the item is opened as a picture.
        if(item.video.isNullOrEmpty()) {
            mView?.displayPicture(item)
        } else {
            // The value is non-null here because the check above passed.
            mView?.displayVideo(item.video!!)
        }
    }

    override fun onAddPhotoClicked() {
        mView?.displayPictureSelector()
    }

    override fun onRemovePhotoClicked(item: Picture) {
        // The server id is used here. A placeholder that is still pending has only its time-based
        // id.
        ExhibitorsRepository.removeFile(item.id).singleSubscribe(
                { mView?.removePicture(item) },
                { mView?.onRemoveError(item, it.message) })
    }

    override fun loadData() {
        mView?.displayLoading(true)

        ExhibitorsRepository.getExhibitorNotes(mExhibitorId).singleSubscribe(
            {
                // Loading is turned off in both branches before the data or the error is shown.
                mView?.displayLoading(false)
                mView?.displayData(it)
            }, {
                mView?.displayLoading(false)
                mView?.displayError(it.message)
            }
        )
    }

    override fun onSaveClicked() {
        mView?.saveNote()
    }

    override fun saveNote(note: String) {
        mView?.displayLoading(true)

        ExhibitorsRepository.addNoteToExhibitor(mExhibitorId, note)
            .singleSubscribe({
                mView?.displayLoading(false)
                mView?.onNoteSaved()
            }, {
                mView?.displayLoading(false)
                mView?.displayError(it.message)
            })
    }
}
