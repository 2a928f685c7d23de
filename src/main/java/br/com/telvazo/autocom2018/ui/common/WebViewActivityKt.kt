/*
 * Builds the Intent that starts WebViewActivity, putting the title and URL under the extra keys it
 * reads.
 */
@file:JvmName("WebViewActivityKt")

package br.com.telvazo.autocom2018.ui.common

import android.content.Context
import android.content.Intent
import br.com.telvazo.autocom2018.Constants

import org.jetbrains.anko.intentFor

fun Context.createWebViewIntent(activityTitle: String, url: String): Intent = intentFor<WebViewActivity>(
        Constants.EXTRA_ACTIVITY_TITLE to activityTitle,
        Constants.EXTRA_URL to url)
