/*
 * Builds an explicit Intent for EventsActivity with no extras, using Anko's intentFor.
 */
package br.com.telvazo.autocom2018.ui.events

import android.content.Context
import org.jetbrains.anko.intentFor

fun Context.createEventsIntent() = intentFor<EventsActivity>()
