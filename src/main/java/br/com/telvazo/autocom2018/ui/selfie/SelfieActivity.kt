/*
 * Shows a captured photo, whose path comes from the launching intent, under a selectable frame
 * overlay, and lets the user confirm the result. It acts as the View of an MVP pair. Tapping a
 * frame goes from the adapter to the presenter's onFrameSelected, which calls back addFrame and
 * onListChanged here. Confirming renders the composed view into a bitmap and passes it, with a
 * fresh file, to the presenter, which saves and uploads it and finishes the activity on success.
 */
package br.com.telvazo.autocom2018.ui.selfie

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Environment
import android.support.v7.widget.LinearLayoutManager
import br.com.telvazo.autocom2018.Constants
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.data.Frame
import br.com.telvazo.autocom2018.ui.base.BaseActivity
import br.com.telvazo.autocom2018.utils.extensions.showToast
import br.com.telvazo.boticarioconsultor.utils.extensions.loadImage
import br.com.telvazo.boticarioconsultor.utils.extensions.setup
import com.bumptech.glide.request.RequestOptions
import kotlinx.android.synthetic.main.activity_selfie.*
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class SelfieActivity : BaseActivity(), SelfieContract.View {
    private lateinit var mAdapter: FrameLogoAdapter
    private lateinit var mPresenter: SelfieContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selfie)
        // The swipe layout serves only as a loading indicator, so pull-to-refresh by the user is
        // switched off.
        selfieSrl.isEnabled = false
        // setRecyclerView must run before setPresenter, because the presenter's callbacks read
        // mAdapter, a lateinit that throws if accessed before it is set.
        setRecyclerView()
        setListeners()
        setPresenter()
        // Shows the photo at the path put in the intent by createSelfieIntent, fit-centred, with a
        // placeholder while it loads.
        selfiePictureIv.loadImage(
            File(
                intent.getStringExtra(
                    Constants.EXTRA_FILE_PATH
                )
            ),
            RequestOptions()
                .placeholder(
                    android.support.v7.content.res.AppCompatResources.getDrawable(
                        context,
                        R.drawable.placeholder_photo
                    )
                )
                .fitCenter()
        )
    }

    private fun setRecyclerView() {
        // A click does not mark the selection here; the presenter updates isSelected and calls
        // back addFrame and onListChanged.
        mAdapter = FrameLogoAdapter(this, object : FrameLogoAdapter.OnItemClickListener {
            override fun onItemClicked(item: Frame) {
                mPresenter.onFrameSelected(item)
            }
        })

        selfieFramesRv.setup(mAdapter, LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // The timestamp plus the random suffix from createTempFile gives names like
        // JPEG_<yyyyMMdd_HHmmss>_<suffix>.jpg in the app-specific pictures directory.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(imageFileName, ".jpg", storageDir)
    }

    private fun setListeners() {
        selfieConfirmPb.setOnClickListener {
            // The file is created before the bitmap is captured, and both go to the presenter,
            // which writes the bitmap into that file before uploading it.
            mPresenter.onFrameConfirmed(createImageFile(), getBitmap())
        }
    }

    override fun displaySendLoading(loading: Boolean) {
        selfieConfirmPb.setLoading(loading)
    }

    override fun addFrame(frame: Frame) {
        selfieFrameIv.loadImage(frame.frameUrl, RequestOptions().fitCenter())
    }

    // Renders the photo together with the chosen frame into a single bitmap
    private fun getBitmap(): Bitmap {
        // The bitmap takes the container's current pixel size, so the container must already be
        // laid out, because createBitmap throws for a zero width or height.
        val bitmap = Bitmap.createBitmap(
            selfieContentIv.width,
            selfieContentIv.height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        selfieContentIv.draw(canvas)
        return bitmap
    }

    override fun onListChanged() {
        // This is needed because selection changes mutate Frame objects in place, which the
        // adapter's mList setter does not detect.
        mAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching clears the presenter's view reference and disposes its pending requests, so no
        // callback reaches the destroyed activity.
        mPresenter.detachView()
    }

    override fun setPresenter() {
        mPresenter = SelfiePresenter()
        mPresenter.attachView(this)
        mPresenter.loadFrames()
    }

    override fun displayError(msg: String?) {
        msg?.let { showToast(it) }
    }

    override fun displayLoading(loading: Boolean) {
        selfieSrl.isRefreshing = loading
    }

    override fun displayFrames(frames: List<Frame>) {
        mAdapter.mList = frames
        // Selecting the first frame right away gives the photo a frame and a highlighted item
        // before any tap, while an empty list leaves nothing selected.
        frames.firstOrNull()?.let { mPresenter.onFrameSelected(it) }
    }
}
