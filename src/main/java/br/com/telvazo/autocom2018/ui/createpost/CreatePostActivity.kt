/*
 * A screen for writing a post with optional attached media, acting as the view side of a presenter
 * pair. onCreate creates and attaches the presenter and wires the listeners. Clicks are handed to
 * the presenter, which answers through the display methods here. Sending takes a round trip: the
 * menu item calls the presenter, the presenter asks this view for sendPost, and sendPost passes
 * the current text back. Media picking is delegated to UpdateMediaHelper, which needs permission
 * and activity results forwarded and reports back through onMediaReady or onMediaFailed.
 */
package br.com.telvazo.autocom2018.ui.createpost

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.ui.base.BaseActivity
import br.com.telvazo.autocom2018.utils.helpers.UpdateMediaHelper
import br.com.telvazo.boticarioconsultor.utils.extensions.loadImage
import br.com.telvazo.boticarioconsultor.utils.extensions.setVisible
import br.com.telvazo.boticarioconsultor.utils.extensions.str
import java.io.File
import kotlinx.android.synthetic.main.activity_create_post.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.toast

class CreatePostActivity : BaseActivity(),
	CreatePostContract.View, UpdateMediaHelper.OnRequestReady {
	
	internal lateinit var mPresenter: CreatePostContract.Presenter
	/**
	 * Lazy, so the helper is built on first use, either when the selector opens or when results
	 * are forwarded; this activity is passed as both host and callback listener.
	 */
	private val mMediaHelper: UpdateMediaHelper by lazy {
		UpdateMediaHelper(this@CreatePostActivity, this@CreatePostActivity, false)
	}
	/**
	 * Set only once the menu is inflated; removeThumb and displayThumb touch it and throw if they
	 * run earlier, while the text watcher skips it until then.
	 */
	private lateinit var mMenuBtn: MenuItem
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_create_post)
		setToolbar(str(R.string.create_post_title), true)
		setPresenter()
		setListeners()
		// The swipe gesture starts disabled, so the widget acts only as a loading spinner driven
		// by displayLoading.
		swiperefresh.isEnabled = false
	}
	
	override fun onDestroy() {
		super.onDestroy()
		// After detaching, the presenter's null-safe view calls do nothing, so a request that
		// finishes late does not reach this destroyed activity.
		mPresenter.detachView()
	}
	
	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.menu_post, menu)
		mMenuBtn = menu.findItem(R.id.action_send_post)
		// Text restored before the menu existed enables sending too.
		mMenuBtn.isEnabled = createPostEt.text.isNotEmpty() ||
			createPostThumbView.visibility == android.view.View.VISIBLE
		return super.onCreateOptionsMenu(menu)
	}
	
	override fun onOptionsItemSelected(item: MenuItem): Boolean = when(item.itemId) {
		R.id.action_send_post -> {
			mPresenter.onSendClicked()
			super.onOptionsItemSelected(item)
		}
		else -> super.onOptionsItemSelected(item)
	}
	
	override fun setPresenter() {
		mPresenter = CreatePostPresenter()
		mPresenter.attachView(this)
	}
	
	private fun setListeners() {
		
		// Hidden at start; the send-enable checks read this visibility to see whether media is
		// attached.
		createPostThumbView.setVisible(false)

		createPostAttachmentBtn.setOnClickListener {
			mPresenter.onAttachmentClicked()
		}

		createPostRemoveIv.setOnClickListener {
			// Asks for confirmation first; only the positive button clears the attachment, and
			// cancel does nothing.
			alert (context!!.str(R.string.pictures_remove_confirmation), null) {
				positiveButton(android.R.string.yes) {
					mPresenter.onRemoveImageClicked()
				}
				negativeButton(android.R.string.cancel) {}
			}.show()
		}
		
		// The send button is enabled while there is text or an attached thumbnail
		createPostEt.addTextChangedListener(object: TextWatcher{
			override fun afterTextChanged(s: Editable?) {
				if (::mMenuBtn.isInitialized) mMenuBtn.isEnabled = s.toString().isNotEmpty() ||
					createPostThumbView.visibility == android.view.View.VISIBLE
			}
			
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
			
			}
			
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
			
			}
		})

	}
	
	override fun onMediaReady(file: File?, fromCamera: Boolean, isImage: Boolean) {
		// A null file is ignored, so no thumbnail appears and the send state stays as it is.
		file?.let { mPresenter.onMediaLoaded(it, isImage) }
	}
	
	override fun removeThumb() {
		// Once the media is gone, sending stays possible only if text remains.
		mMenuBtn.isEnabled = createPostEt.text.isNotEmpty()
		createPostThumbView.setVisible(false)
		createPostAttachmentBtn.setVisible(true)
	}
	
	override fun displayThumb(path: String) {
		mMenuBtn.isEnabled = true
		createPostThumbIv.loadImage(path)
		createPostThumbView.setVisible(true)
		createPostAttachmentBtn.setVisible(false)
	}
	
	override fun onPostCreated() {
		toast(str(R.string.create_post_succeeded))
		// Tells the launching screen that a post was created before this one closes.
		setResult(Activity.RESULT_OK)
		finish()
	}
	
	override fun displayError(msg: String?) {
		Toast.makeText(this, msg ?: str(R.string.placeholder_error_label),
			Toast.LENGTH_LONG).show()
	}
	
	override fun displayLoading(loading: Boolean) {
		// Enabled is toggled along with refreshing so the spinner can show while the swipe gesture
		// stays unusable.
		swiperefresh.isEnabled = loading
		swiperefresh.isRefreshing = loading
	}
	
	override fun onMediaFailed(code: Int, msg: String?) {
		toast(msg ?: str(R.string.placeholder_error_label))
	}
	
	override fun sendPost() {
		// The text may be empty when only media is attached.
		mPresenter.sendPost(createPostEt.text.toString())
	}
	
	override fun displayMediaSelector() {
		mMediaHelper.initiate()
	}
	
	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
		grantResults: IntArray) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// Forwarded so the helper can go on with a media request that was waiting on a permission
		// prompt.
		mMediaHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
	}
	
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		mMediaHelper.onActivityResult(requestCode, resultCode, data)
	}
}
