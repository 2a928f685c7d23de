/*
 * Provides an extension that builds the Intent for launching the create-post screen.
 */
@file:JvmName("CreatePostActivityKt")

package br.com.telvazo.autocom2018.ui.createpost

import android.content.Context
import android.content.Intent
import org.jetbrains.anko.intentFor

fun Context.createCreatePostIntent(): Intent = intentFor<CreatePostActivity>()
