/*
 * Builds the intent for the exhibitor detail screen, storing the exhibitor under the key
 * setPresenter reads back.
 */
@file:JvmName("ExhibitorDetailActivityKt")

package br.com.telvazo.autocom2018.ui.exhibitordetail

import android.content.Context

import br.com.telvazo.autocom2018.Constants
import br.com.telvazo.autocom2018.data.remote.models.Exhibitor

import org.jetbrains.anko.intentFor

fun Context.createExhibitorDetailIntent(exhibitor: Exhibitor) = intentFor<ExhibitorDetailActivity>(
        Constants.EXTRA_EXHIBITOR to exhibitor)
