/*
 * Builds the intent that opens SelfieActivity with the photo path it reads in onCreate.
 */
@file:JvmName("SelfieActivityKt")

package br.com.telvazo.autocom2018.ui.selfie

import android.content.Context
import android.content.Intent
import br.com.telvazo.autocom2018.Constants
import org.jetbrains.anko.intentFor

fun Context.createSelfieIntent(
    filePath: String
): Intent = intentFor<SelfieActivity>().putExtra(Constants.EXTRA_FILE_PATH, filePath)
