/*
 * Declares the MVP pair for the selfie screen. The presenter receives frame loading, selection and
 * confirmation requests from the view. The view exposes the display hooks the presenter calls
 * back, including finish, which closes the screen once an upload succeeds.
 */
package br.com.telvazo.autocom2018.ui.selfie

import android.graphics.Bitmap
import br.com.telvazo.autocom2018.data.Frame
import br.com.telvazo.autocom2018.ui.base.BasePresenter
import br.com.telvazo.autocom2018.ui.base.BaseView
import java.io.File

interface SelfieContract {
    interface Presenter : BasePresenter<View> {
        fun loadFrames()
        fun onFrameConfirmed(file: File, bitmap: Bitmap)
        fun onFrameSelected(frame: Frame)
    }

    interface View : BaseView<Presenter> {
        fun displaySendLoading(loading: Boolean)
        fun displayError(msg: String?)
        fun displayLoading(loading: Boolean)
        fun displayFrames(frames: List<Frame>)
        fun onListChanged()
        fun addFrame(frame: Frame)
        fun finish()
    }
}
