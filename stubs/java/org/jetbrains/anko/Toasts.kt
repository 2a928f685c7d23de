// Stand-in for org.jetbrains.anko's toasts (not served by any registry): only the members this app calls.
package org.jetbrains.anko

import android.content.Context
import android.widget.Toast

/**
 * Shows [message] as a short toast and returns it.
 */
fun Context.toast(message: CharSequence): Toast =
        Toast.makeText(this, message, Toast.LENGTH_SHORT).apply { show() }

/**
 * Shows [message] as a long toast and returns it.
 */
fun Context.longToast(message: CharSequence): Toast =
        Toast.makeText(this, message, Toast.LENGTH_LONG).apply { show() }
