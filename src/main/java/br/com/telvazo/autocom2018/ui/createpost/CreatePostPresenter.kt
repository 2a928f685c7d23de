/*
 * Keeps the attached file and its image flag between media selection and sending, and tells the
 * view what to show. Every view call is null-safe, so nothing is shown once detachView has run.
 * sendPost turns loading on and calls the repository. Both outcomes turn loading off, then report
 * either success or the error message.
 */
package br.com.telvazo.autocom2018.ui.createpost

import br.com.telvazo.autocom2018.data.repositories.FeedRepository
import br.com.telvazo.boticarioconsultor.utils.extensions.singleSubscribe
import java.io.File

class CreatePostPresenter: CreatePostContract.Presenter {
	private var mView: CreatePostContract.View? = null
	private var mFile: File? = null
	private var mIsImage = false
	
	override fun attachView(mvpView: CreatePostContract.View?) {
		mView = mvpView
	}
	
	override fun detachView() {
		mView = null
	}
	
	override fun onAttachmentClicked() {
		mView?.displayMediaSelector()
	}
	
	override fun onMediaLoaded(file: File, isImage: Boolean) {
		mFile = file
		mIsImage = isImage
		mView?.displayThumb(file.path)
	}
	
	override fun onSendClicked() {
		mView?.sendPost()
	}
	
	override fun onRemoveImageClicked() {
		// Only the file is cleared, so a later send passes a null file to the repository.
		mFile = null
		mView?.removeThumb()
	}
	
	override fun sendPost(text: String) {
		mView?.displayLoading(true)
		// mFile is null when nothing is attached.
		FeedRepository
			.createPost(text, mFile, mIsImage)
			.singleSubscribe(
				{
					mView?.displayLoading(false)
					mView?.onPostCreated()
				},
				{
					mView?.displayLoading(false)
					mView?.displayError(it.message)
				}
			)
	}
	
}
