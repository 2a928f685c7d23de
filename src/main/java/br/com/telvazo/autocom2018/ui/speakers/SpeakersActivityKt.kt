@file:JvmName("SpeakersActivityKt")

package br.com.telvazo.autocom2018.ui.speakers

import android.content.Context
import android.content.Intent

import org.jetbrains.anko.intentFor

/**
 * Create an intent to open SpeakersActivity activity
 *
 * @return Intent that opens SpeakersActivity
 */
fun Context.createSpeakersIntent(): Intent = intentFor<SpeakersActivity>()
