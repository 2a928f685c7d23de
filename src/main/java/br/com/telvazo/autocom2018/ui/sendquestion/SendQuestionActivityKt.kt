/*
 * Builds the intent that opens the question screen, putting the event id under
 * Constants.EXTRA_EVENT, where the activity reads it.
 */
@file:JvmName("SendQuestionActivityKt")

package br.com.telvazo.autocom2018.ui.sendquestion

import android.content.Context
import android.content.Intent

import br.com.telvazo.autocom2018.Constants

import org.jetbrains.anko.intentFor

fun Context.createSendQuestionActivityIntent(eventId: String): Intent {
    return intentFor<SendQuestionActivity>(Constants.EXTRA_EVENT to eventId)
}
