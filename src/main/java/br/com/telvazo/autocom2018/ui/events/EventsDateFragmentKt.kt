/*
 * Creates an EventFragment whose arguments hold the date model as a Serializable under
 * Constants.EXTRA_EVENT, the key that EventFragment.setPresenter reads back.
 */
package br.com.telvazo.autocom2018.ui.events

import android.os.Bundle
import br.com.telvazo.autocom2018.Constants
import br.com.telvazo.autocom2018.data.remote.models.EventDateModel

fun createEventsFragment(events: EventDateModel) = EventFragment().apply {
    val bundle = Bundle()
    bundle.putSerializable(Constants.EXTRA_EVENT, events)
    arguments = bundle
}
