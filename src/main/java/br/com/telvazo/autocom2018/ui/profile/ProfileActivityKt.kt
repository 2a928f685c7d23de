/*
 * Lets any Context build the Intent that opens ProfileActivity.
 */
@file:JvmName("ProfileActivityKt")

package br.com.telvazo.autocom2018.ui.profile

import android.content.Context
import android.content.Intent

fun Context.createProfileIntent(): Intent {
    return Intent(this, ProfileActivity::class.java)
}
