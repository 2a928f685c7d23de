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
import java.io.File
import java.io.IOException

import br.com.telvazo.autocom2018.R

/**
 * Takes a photo (isImage true) or records a video (false) with the device's camera app, after
 * asking for the camera permission. The host forwards onRequestPermissionsResult and
 * onActivityResult here. The media arrives as a file in the cache folder: a photo is the camera's
 * returned thumbnail saved as JPEG, a video is copied from the returned content.
 * onMediaFailed codes: 1 permission denied, 2 cancelled (msg null), 3 no camera app or no media.
 */
class CameraIntentHelper(
        private val activity: Activity,
        private val listener: OnCameraResultListener,
        private val isImage: Boolean
) {

    interface OnCameraResultListener {
        fun onMediaReady(file: File?, isImage: Boolean)
        fun onMediaFailed(code: Int, msg: String?)
    }

    /**
     * Opens the camera at once when the permission is granted; otherwise asks for it first.
     */
    fun startCamera() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            openCamera()
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), PERMISSION_REQUEST)
        }
    }

    private fun openCamera() {
        val action = if (isImage) MediaStore.ACTION_IMAGE_CAPTURE else MediaStore.ACTION_VIDEO_CAPTURE
        try {
            activity.startActivityForResult(Intent(action), CAMERA_REQUEST)
        } catch (e: ActivityNotFoundException) {
            listener.onMediaFailed(ERROR_FAILED, activity.getString(R.string.media_app_not_found))
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != PERMISSION_REQUEST) return
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera()
        } else {
            listener.onMediaFailed(ERROR_PERMISSION, activity.getString(R.string.media_camera_permission_denied))
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != CAMERA_REQUEST) return
        if (resultCode != Activity.RESULT_OK) {
            listener.onMediaFailed(ERROR_CANCELLED, null)
            return
        }
        val file = try {
            if (isImage) {
                (data?.extras?.get("data") as? Bitmap)?.let { activity.saveToCacheFile(it) }
            } else {
                data?.data?.let { activity.copyToCacheFile(it, activity.contentResolver.getType(it)) }
            }
        } catch (e: IOException) {
            null
        }
        if (file != null) {
            listener.onMediaReady(file, isImage)
        } else {
            listener.onMediaFailed(ERROR_FAILED, activity.getString(R.string.media_error))
        }
    }

    companion object {
        private const val PERMISSION_REQUEST = 300
        private const val CAMERA_REQUEST = 301

        private const val ERROR_PERMISSION = 1
        const val ERROR_CANCELLED = 2
        private const val ERROR_FAILED = 3
    }
}
