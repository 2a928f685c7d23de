/*
 * Builds the intent that opens PictureActivity with a picture URL, and JvmName fixes the class
 * name Java callers see.
 */
@file:JvmName("PictureActivityKt")

package br.com.telvazo.autocom2018.ui.gallery

import android.content.Context

import br.com.telvazo.autocom2018.Constants

import org.jetbrains.anko.intentFor

fun Context.createPictureActivityIntent(url: String) = intentFor<PictureActivity>(Constants.EXTRA_PICTURE to url)
