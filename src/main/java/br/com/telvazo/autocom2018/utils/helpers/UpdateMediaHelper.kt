package br.com.telvazo.autocom2018.utils.helpers

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.provider.MediaStore
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import java.io.File
import java.io.IOException

import br.com.telvazo.autocom2018.R

/**
 * Lets the user take a photo, record a video or pick media from the gallery; with photoOnly only
 * photos are offered. The constructor only keeps its arguments, so the helper can be built in a
 * field initialiser before onCreate. The host forwards onRequestPermissionsResult and
 * onActivityResult here. The media arrives as a file in the cache folder: a camera photo is the
 * returned thumbnail saved as JPEG, other media is copied from its content Uri.
 * onMediaFailed codes: 1 permission denied, 3 no app for the choice or no media. A cancelled
 * choice is not reported.
 */
class UpdateMediaHelper(
        private val activity: Activity,
        private val listener: OnRequestReady,
        private val photoOnly: Boolean
) {

    interface OnRequestReady {
        fun onMediaReady(file: File?, fromCamera: Boolean, isImage: Boolean)
        fun onMediaFailed(code: Int, msg: String?)
    }

    /**
     * The camera choice waiting for the permission answer.
     */
    private var mPendingCameraRequest: Int? = null

    /**
     * Shows the list of choices.
     */
    fun initiate() {
        val choices = if (photoOnly) {
            listOf(PHOTO_REQUEST to R.string.media_take_photo, GALLERY_REQUEST to R.string.media_pick_photo)
        } else {
            listOf(PHOTO_REQUEST to R.string.media_take_photo, VIDEO_REQUEST to R.string.media_record_video,
                    GALLERY_REQUEST to R.string.media_pick_media)
        }
        AlertDialog.Builder(activity)
                .setTitle(R.string.media_picker_title)
                .setItems(choices.map { activity.getString(it.second) }.toTypedArray()) { _, which ->
                    val request = choices[which].first
                    if (request == GALLERY_REQUEST) openGallery() else tryToOpenCamera(request)
                }
                .show()
    }

    private fun tryToOpenCamera(request: Int) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            openCamera(request)
        } else {
            mPendingCameraRequest = request
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), PERMISSION_REQUEST)
        }
    }

    private fun openCamera(request: Int) {
        val action = if (request == PHOTO_REQUEST) MediaStore.ACTION_IMAGE_CAPTURE else MediaStore.ACTION_VIDEO_CAPTURE
        start(Intent(action), request)
    }

    private fun openGallery() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
        if (photoOnly) {
            intent.type = "image/*"
        } else {
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
        }
        start(intent, GALLERY_REQUEST)
    }

    private fun start(intent: Intent, request: Int) {
        try {
            activity.startActivityForResult(intent, request)
        } catch (e: ActivityNotFoundException) {
            listener.onMediaFailed(ERROR_FAILED, activity.getString(R.string.media_app_not_found))
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != PERMISSION_REQUEST) return
        val request = mPendingCameraRequest ?: return
        mPendingCameraRequest = null
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera(request)
        } else {
            listener.onMediaFailed(ERROR_PERMISSION, activity.getString(R.string.media_camera_permission_denied))
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != PHOTO_REQUEST && requestCode != VIDEO_REQUEST && requestCode != GALLERY_REQUEST) return
        // A cancelled choice gets no callback.
        if (resultCode != Activity.RESULT_OK) return
        val uri = data?.data
        val mimeType = uri?.let { activity.contentResolver.getType(it) }
        // For gallery picks the MIME type tells a picture from a video.
        val isImage = when (requestCode) {
            PHOTO_REQUEST -> true
            VIDEO_REQUEST -> false
            else -> mimeType?.startsWith("video/") != true
        }
        val file = try {
            if (requestCode == PHOTO_REQUEST) {
                (data?.extras?.get("data") as? Bitmap)?.let { activity.saveToCacheFile(it) }
            } else {
                uri?.let { activity.copyToCacheFile(it, mimeType) }
            }
        } catch (e: IOException) {
            null
        }
        if (file != null) {
            listener.onMediaReady(file, requestCode != GALLERY_REQUEST, isImage)
        } else {
            listener.onMediaFailed(ERROR_FAILED, activity.getString(R.string.media_error))
        }
    }

    companion object {
        private const val PERMISSION_REQUEST = 400
        private const val PHOTO_REQUEST = 401
        private const val VIDEO_REQUEST = 402
        private const val GALLERY_REQUEST = 403

        private const val ERROR_PERMISSION = 1
        private const val ERROR_FAILED = 3
    }
}
