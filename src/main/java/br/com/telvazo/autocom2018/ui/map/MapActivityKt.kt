/*
 * Gives any Context an explicit Intent that starts MapActivity.
 */
@file:JvmName("MapActivityKt")

package br.com.telvazo.autocom2018.ui.map

import android.content.Context

import org.jetbrains.anko.intentFor

fun Context.createMapIntent() = intentFor<MapActivity>()
