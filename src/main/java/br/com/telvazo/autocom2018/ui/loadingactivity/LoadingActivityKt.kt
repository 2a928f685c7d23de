/*
 * Adds a Context extension that builds an Intent for LoadingActivity with no extras, using Anko's
 * createIntent.
 */
@file:JvmName("LoadingActivityKt")

package br.com.telvazo.autocom2018.ui.loadingactivity

import android.content.Context
import android.content.Intent

import org.jetbrains.anko.internals.AnkoInternals

fun Context.createLoadingActivityIntent(): Intent =
        AnkoInternals.createIntent(this, LoadingActivity::class.java, emptyArray<Pair<String, Any?>>())
