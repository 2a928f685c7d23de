/*
 * Screen for editing a text note about one exhibitor and managing its picture and video
 * attachments, shown in a horizontal list. The activity stays passive: the save menu item, the add
 * button, list item clicks and pull-to-refresh are forwarded to the presenter, and the presenter
 * calls back the display and onPicture methods to fill the text field, change the adapter or show
 * toasts. Media picking goes through UpdateMediaHelper, which needs this activity's permission and
 * activity results forwarded to it, and which reports back through onMediaReady or onMediaFailed.
 * onCreate builds the views and adapter before the presenter, and onDestroy detaches the
 * presenter.
 */
package br.com.telvazo.autocom2018.ui.exhibitornote

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.data.remote.models.ExhibitorNoteResponse
import br.com.telvazo.autocom2018.data.remote.models.Picture
import br.com.telvazo.autocom2018.data.remote.models.toModel
import br.com.telvazo.autocom2018.ui.base.BaseActivity
import br.com.telvazo.autocom2018.ui.base.BaseView
import br.com.telvazo.autocom2018.ui.gallery.createPictureActivityIntent
import br.com.telvazo.autocom2018.utils.helpers.UpdateMediaHelper
import br.com.telvazo.boticarioconsultor.utils.extensions.str
import br.com.telvazo.boticarioconsultor.utils.extensions.setup
import kotlinx.android.synthetic.main.activity_exhibitor_note.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.toast
import java.io.File

/*
Activity for editing a note about an exhibitor, with possibility to add attachments.
 */

class ExhibitorNoteActivity : BaseActivity(), ExhibitorNoteContract.View, UpdateMediaHelper.OnRequestReady {

    private lateinit var mAdapter: ExhibitorNoteAdapter

    /**
     * Built at field initialization with this activity passed twice; because the activity
     * implements OnRequestReady, picked media comes back through onMediaReady and onMediaFailed.
     */
    private val mMediaHelper: UpdateMediaHelper = UpdateMediaHelper(this, this, false)

    private lateinit var mPresenter: ExhibitorNoteContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exhibitor_note)
        setToolbar(str(R.string.exhibitor_detail_notes), true)
        setRecyclerView()
        // Must run after setRecyclerView, because loadData can call displayData, which writes to
        // the lateinit mAdapter.
        setPresenter()
        setListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_note, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The save item is only forwarded to the presenter, which calls saveNote back when it wants
     * the text; every item, including save, still goes to the super implementation.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_save_note -> {
                mPresenter.onSaveClicked()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setListeners() {
        addNoteAttachmentBtn.setOnClickListener {
            mPresenter.onAddPhotoClicked()
        }
    }

    /**
     * Sets up onClick listeners for list of attachments' item.
     * Configures recyclerview's adapter and swipe-to-refresh listener.
     */
    private fun setRecyclerView() {
        mAdapter = ExhibitorNoteAdapter(context!!, object : ExhibitorNoteAdapter.OnItemClickListener {

            override fun onRetryImageClicked(item: Picture) {
                // The video path takes precedence over url, and the flag passed (isImage) is true
                // only when video is empty.
                val pictureUrl = item.video ?: item.url
                // Example: video "/a.mp4" gives File("/a.mp4") with isImage false, while a null
                // video with url "/b.jpg" gives File("/b.jpg") with isImage true.
                val file = File(pictureUrl)
                mPresenter.onPictureLoaded(file, item.video.isNullOrEmpty())
            }

            override fun onRemoveItemClicked(item: Picture) {
                // Removal only happens after confirmation; cancelling calls onRemoveError so the
                // adapter restores the item as if the removal had failed.
                alert(context!!.str(R.string.pictures_remove_confirmation)) {
                    positiveButton(android.R.string.yes) {
                        mPresenter.onRemovePhotoClicked(item)
                    }
                    negativeButton(android.R.string.cancel) {
                        mAdapter.onRemoveError(item)
                    }
                }.show()
            }

            override fun onItemClicked(item: Picture) {
                mPresenter.onItemClicked(item)
            }
        })
        // Horizontal and not reversed, so index 0 is the leftmost attachment.
        addNoteRv.setup(mAdapter, LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false))
        swiperefresh.setOnRefreshListener {
            mPresenter.loadData()
        }
    }

    override fun setPresenter() {
        // Reads the id put in by createExhibitorNoteIntent; getStringExtra returns null if the
        // extra is absent.
        val exhibitorId = intent.getStringExtra(EXTRA_EXHIBITOR)
        mPresenter = ExhibitorNotePresenter(exhibitorId)
        mPresenter.attachView(this)
        mPresenter.loadData()

    }

    override fun displayPictureSelector() {
        mMediaHelper.initiate()
    }

    override fun displayError(msg: String?) {
        // A null message falls back to the generic placeholder error text.
        Toast.makeText(this, msg
                ?: str(R.string.placeholder_error_label), Toast.LENGTH_LONG).show()
    }

    override fun displayLoading(loading: Boolean) {
        swiperefresh.isRefreshing = loading
    }

    override fun onMediaReady(file: File?, fromCamera: Boolean, isImage: Boolean) {
        // A null file is ignored, so nothing is uploaded and no error is shown.
        file?.let { mPresenter.onPictureLoaded(it, isImage) }
    }

    override fun onMediaFailed(code: Int, msg: String?) {
        displayError(msg)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so the helper can go on with the camera or gallery request it started after
        // permission was asked.
        mMediaHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The helper receives the picked or captured media here and then calls onMediaReady.
        mMediaHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun displayData(data: ExhibitorNoteResponse) {
        addNoteEt.setText(data.note)
        // A null files list shows as an empty list.
        mAdapter.mList = data.files?.map { it.toModel() }?.toMutableList() ?: mutableListOf()
    }

    override fun onPictureLoading(item: Picture) {
        mAdapter.addLoadingImage(item)
        // Scrolls to the last position, itemCount - 1 (2 when the list holds 3 items).
        addNoteRv.scrollToPosition(mAdapter.itemCount - 1)
    }

    override fun onPictureAdded(item: Picture) {
        mAdapter.addPicture(item)
    }

    override fun displayPicture(item: Picture) {
        // A null url is passed as an empty string.
        startActivity(createPictureActivityIntent(item.url ?: ""))
    }

    override fun onPictureError(msg: String?) {
        // The adapter error state is always updated, but a toast appears only when a message is
        // given.
        mAdapter.onPictureError()
        msg?.let {
            Toast.makeText(this, it, Toast.LENGTH_LONG).show()
        }
    }

    override fun onRemoveError(item: Picture, msg: String?) {
        mAdapter.onRemoveError(item)
        msg?.let {
            Toast.makeText(this, it, Toast.LENGTH_LONG).show()
        }
    }

    override fun removePicture(item: Picture) {
        mAdapter.removePicture(item)
    }

    override fun saveNote() {
        // Reads the text field at the moment the presenter asks for it.
        mPresenter.saveNote(addNoteEt.text.toString())
    }

    override fun onNoteSaved() {
        toast(str(R.string.exhibitor_detail_note_saved))
        // Closes the screen once the presenter confirms the save.
        finish()
    }

    override fun displayVideo(videoUrl: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        // Implicit intent: any installed app that handles the video MIME type can play the url.
        intent.setDataAndType(Uri.parse(videoUrl), "video/*")
        startActivity(intent)
    }
}
