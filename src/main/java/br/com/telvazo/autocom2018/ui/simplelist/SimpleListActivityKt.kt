/*
 * Builds a plain intent, with no extras, that opens the simple list screen.
 */
@file:JvmName("SimpleListActivityKt")

package br.com.telvazo.autocom2018.ui.simplelist

import android.content.Context
import android.content.Intent

import org.jetbrains.anko.intentFor

fun Context.createSimpleListIntent(): Intent {
    return intentFor<SimpleListActivity>()
}
