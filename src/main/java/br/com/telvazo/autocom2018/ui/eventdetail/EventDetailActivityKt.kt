/*
 * Builds the Intent that opens EventDetailActivity, storing the event under Constants.EXTRA_EVENT,
 * the key setPresenter reads back.
 */
package br.com.telvazo.autocom2018.ui.eventdetail

import android.content.Context
import android.content.Intent

import br.com.telvazo.autocom2018.Constants
import br.com.telvazo.autocom2018.data.local.model.EventModel

import org.jetbrains.anko.intentFor

fun Context.createEventDetailIntent(event: EventModel): Intent {
    return intentFor<EventDetailActivity>(Constants.EXTRA_EVENT to event)
}
