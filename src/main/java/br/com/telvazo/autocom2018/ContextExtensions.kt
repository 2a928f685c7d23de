package br.com.telvazo.autocom2018

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.annotation.ColorRes
import android.support.v4.content.ContextCompat

/**
 * Opens the dialer with the number filled in; the user places the call, so no permission is
 * needed.
 */
fun Context.callPhone(phone: String) {
    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
}

/** The color resource's value for this context's theme. */
fun Context.getColorRes(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)
