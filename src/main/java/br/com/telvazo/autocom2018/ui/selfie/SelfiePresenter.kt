/*
 * Loads the available frames from PicturesRepository and tracks the selected one by flagging the
 * Frame objects themselves. On confirmation it writes the composed bitmap to a file and uploads
 * it. Every callback goes through the nullable mView, so results arriving after detachView are
 * dropped. All subscriptions share one CompositeDisposable, which detachView disposes.
 */
package br.com.telvazo.autocom2018.ui.selfie

import android.graphics.Bitmap
import br.com.telvazo.autocom2018.data.Frame
import br.com.telvazo.autocom2018.data.repositories.PicturesRepository
import br.com.telvazo.boticarioconsultor.utils.extensions.singleSubscribe
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class SelfiePresenter : SelfieContract.Presenter {

    private var mView: SelfieContract.View? = null
    private var mDisposable = CompositeDisposable()
    /**
     * This same list is handed to the view and becomes the adapter's mList, so isSelected changes
     * made here appear in the adapter's rows.
     */
    private var mFrames = listOf<Frame>()

    override fun attachView(mvpView: SelfieContract.View?) {
        mView = mvpView
    }

    override fun detachView() {
        mView = null
        mDisposable.dispose()
    }

    override fun onFrameConfirmed(file: File, bitmap: Bitmap) {
        mView?.displaySendLoading(true)
        // The bitmap is written synchronously before the upload starts, so addPicture receives the
        // finished file.
        saveBitmapToFile(file, bitmap)
        mDisposable.add(
            PicturesRepository.addPicture(file).singleSubscribe(
                {
                    mView?.finish()
                    mView?.displaySendLoading(false)
                },
                {
                    mView?.displayError(it.message)
                    mView?.displaySendLoading(false)
                }
            )
        )
    }

    private fun saveBitmapToFile(file: File, bitmap: Bitmap) {
        val out: FileOutputStream

        try {
            out = FileOutputStream(file.absolutePath)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        try {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The stream is closed whether or not compression threw.
            try {
                out.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    override fun onFrameSelected(frame: Frame) {
        // Only the frame with the chosen id stays selected
        mFrames.forEach {
            // For example, selecting id 3 among frames with ids 1, 2 and 3 sets true only on the
            // third. Before frames load, mFrames is empty, but addFrame still runs.
            it.isSelected = frame.id == it.id
        }
        mView?.addFrame(frame)
        mView?.onListChanged()
    }

    override fun loadFrames() {
        mView?.displayLoading(true)
        mDisposable.add(
            PicturesRepository.getBorders().singleSubscribe(
                {
                    mFrames = it
                    mView?.displayLoading(false)
                    mView?.displayFrames(mFrames)
                },
                {
                    // On error only the spinner stops; no message is shown and mFrames keeps its
                    // previous contents.
                    mView?.displayLoading(false)
                }
            )
        )
    }
}
