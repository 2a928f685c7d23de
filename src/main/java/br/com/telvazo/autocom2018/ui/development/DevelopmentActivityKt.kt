/*
 * Context extension that builds an explicit Intent opening DevelopmentActivity, with no extras.
 */
package br.com.telvazo.autocom2018.ui.development

import android.content.Context
import android.content.Intent

import org.jetbrains.anko.intentFor

fun Context.createDevelopmentIntent(): Intent {
    return intentFor<DevelopmentActivity>()
}
