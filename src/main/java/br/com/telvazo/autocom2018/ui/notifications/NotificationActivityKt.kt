/*
 * Builds an Intent that opens NotificationActivity from any Context, using Anko's intentFor.
 */
@file:JvmName("NotificationActivityKt")

package br.com.telvazo.autocom2018.ui.notifications

import android.content.Context
import android.content.Intent
import org.jetbrains.anko.intentFor

fun Context.createNotificationIntent(): Intent = intentFor<NotificationActivity>()
