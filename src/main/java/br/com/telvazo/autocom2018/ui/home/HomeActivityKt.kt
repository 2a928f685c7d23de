/*
 * Builds an Intent for HomeActivity and, when asked, flags it to start a new task that clears the
 * existing one.
 */
package br.com.telvazo.autocom2018.ui.home

import android.content.Context
import android.content.Intent

import org.jetbrains.anko.intentFor

inline fun Context.createHomeActivityIntent(addClearFlags: Boolean): Intent = intentFor<HomeActivity>().apply {
    if (addClearFlags) {
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_CLEAR_TASK
    }
}
