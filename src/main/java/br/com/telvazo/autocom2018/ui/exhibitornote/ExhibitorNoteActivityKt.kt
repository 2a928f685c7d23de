/*
 * Holds the intent extra key for the exhibitor id and a Context helper that builds the intent
 * opening ExhibitorNoteActivity.
 */
@file:JvmName("ExhibitorNoteActivityKt")

package br.com.telvazo.autocom2018.ui.exhibitornote

import android.content.Context
import org.jetbrains.anko.intentFor

const val EXTRA_EXHIBITOR = "br.com.telvazo.autocom2018.EXTRA_EXHIBITOR"

fun Context.createExhibitorNoteIntent(exhibitorId: String) = intentFor<ExhibitorNoteActivity>(EXTRA_EXHIBITOR to exhibitorId)
