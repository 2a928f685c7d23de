@file:JvmName("GalleryActivityKt")

package br.com.telvazo.autocom2018.ui.gallery

import android.content.Context
import android.content.Intent

import org.jetbrains.anko.intentFor

/**
 * Plain intent for the gallery screen, with no extras.
 */
fun Context.createGalleryIntent(): Intent = intentFor<GalleryActivity>()
