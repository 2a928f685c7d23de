/*
 * Defines the contract between the create-post screen and its presenter. View holds UI operations
 * the presenter calls, and Presenter holds the user events the view passes on. Sending is two
 * steps: onSendClicked makes the view call sendPost, which supplies the text.
 */
package br.com.telvazo.autocom2018.ui.createpost

import br.com.telvazo.autocom2018.ui.base.BasePresenter
import br.com.telvazo.autocom2018.ui.base.BaseView
import java.io.File

interface CreatePostContract{
	
	interface View: BaseView<Presenter> {
		/**
		 * Called by the presenter; the view responds by passing its text to Presenter.sendPost.
		 */
		fun sendPost()
		fun removeThumb()
		fun displayThumb(path: String)
		fun displayError(msg: String?)
		fun displayLoading(loading: Boolean)
		fun onPostCreated()
		fun displayMediaSelector()
	}
	
	interface Presenter: BasePresenter<View> {
		fun onAttachmentClicked()
		fun sendPost(text: String)
		fun onSendClicked()
		fun onRemoveImageClicked()
		fun onMediaLoaded(file: File, isImage: Boolean)
	}
}
