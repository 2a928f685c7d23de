package br.com.telvazo.autocom2018.utils

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.support.annotation.StringRes
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat

import br.com.telvazo.autocom2018.R

/**
 * Reads a code through an installed barcode scanner app (the ZXing SCAN intent), after asking for
 * the camera permission. requestCode is used both for the permission request and for the scan, so
 * the host must forward onRequestPermissionsResult and onActivityResult here.
 */
class ScannerHelper(
        private val activity: Activity,
        private val requestCode: Int,
        private val listener: ScannerListener
) {

    interface ScannerListener {
        fun onSuccess(text: String)
        fun onError(error: Error)
    }

    /**
     * msg is the string resource that describes the error.
     */
    enum class Error(@StringRes val msg: Int) {
        PERMISSION_DENIED(R.string.scanner_permission_denied),
        SCANNER_NOT_FOUND(R.string.scanner_not_found)
    }

    /**
     * Scans at once when the camera permission is granted; otherwise asks for it first.
     */
    fun tryToScan() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            scan()
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), requestCode)
        }
    }

    private fun scan() {
        try {
            activity.startActivityForResult(Intent(SCAN_ACTION), requestCode)
        } catch (e: ActivityNotFoundException) {
            listener.onError(Error.SCANNER_NOT_FOUND)
        }
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != this.requestCode) return
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            scan()
        } else {
            listener.onError(Error.PERMISSION_DENIED)
        }
    }

    /**
     * A cancelled scan is ignored.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != this.requestCode || resultCode != Activity.RESULT_OK) return
        data?.getStringExtra(SCAN_RESULT)?.let { listener.onSuccess(it) }
    }

    companion object {
        private const val SCAN_ACTION = "com.google.zxing.client.android.SCAN"
        private const val SCAN_RESULT = "SCAN_RESULT"
    }
}
