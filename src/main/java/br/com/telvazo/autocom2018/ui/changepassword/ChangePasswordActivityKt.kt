/*
 * Adds a Context extension that builds an Intent for opening ChangePasswordActivity with no
 * extras.
 */
@file:JvmName("ChangePasswordActivityKt")

package br.com.telvazo.autocom2018.ui.changepassword

import android.content.Context
import android.content.Intent
import org.jetbrains.anko.internals.AnkoInternals

fun Context.createChangePasswordIntent(): Intent =
        AnkoInternals.createIntent(this, ChangePasswordActivity::class.java, arrayOf())
