/*
 * Shows one event and its speakers as the view half of an MVP pair with EventDetailPresenter. The
 * event arrives serialized in the launching intent; setPresenter reads it back, attaches this
 * activity and asks for the speakers, and the presenter answers through displayEvent,
 * displaySpeakers or displayError. Speakers go into EventSpeakerAdapter, and the question button
 * sends clicks to the presenter, which replies with openQuestionScreen. onDestroy detaches the
 * view so late callbacks are dropped.
 */
package br.com.telvazo.autocom2018.ui.eventdetail

import android.os.Bundle
import android.widget.Toast

import br.com.telvazo.autocom2018.Constants
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.data.local.model.EventModel
import br.com.telvazo.autocom2018.data.remote.models.Speaker
import br.com.telvazo.autocom2018.ui.base.BaseActivity
import br.com.telvazo.autocom2018.ui.sendquestion.createSendQuestionActivityIntent
import br.com.telvazo.boticarioconsultor.utils.extensions.changeDateFormat
import br.com.telvazo.boticarioconsultor.utils.extensions.str
import br.com.telvazo.boticarioconsultor.utils.extensions.setup
import br.com.telvazo.boticarioconsultor.utils.extensions.setVisible
import br.com.telvazo.boticarioconsultor.utils.extensions.startActivitySlideTransition

import kotlinx.android.synthetic.main.activity_event_detail.*

class EventDetailActivity : BaseActivity(), EventDetailContract.View {

    private lateinit var mPresenter: EventDetailContract.Presenter
    private lateinit var mAdapter: EventSpeakerAdapter
    // The order matters here: the adapter must exist before setPresenter runs, because
    // loadSpeakers can call displaySpeakers, which writes to the lateinit mAdapter.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_detail)
        setToolbar("", true)
        setListeners()
        setRecyclerView()
        setPresenter()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    private fun setListeners() {
        eventDetailSendQuestionBtn.setOnClickListener { mPresenter.onSendQuestionClicked() }
    }
    private fun setRecyclerView() {
        mAdapter = EventSpeakerAdapter(this)
        eventDetailSpeakersRv.setup(mAdapter)
    }

    override fun setPresenter() {
        // Throws if the extra is missing or is not an EventModel, so this screen has to be opened
        // through createEventDetailIntent.
        val event = intent.getSerializableExtra(Constants.EXTRA_EVENT) as EventModel
        mPresenter = EventDetailPresenter(event)
        mPresenter.attachView(this)
        mPresenter.loadSpeakers()
    }

    override fun displayEvent(item: EventModel) {
        supportActionBar?.title = item.name
        eventDetailDateTv.text = item.date?.changeDateFormat(Constants.SERVER_DATE_FORMAT, Constants.DATE_FORMAT)
        // Begin and end times show only hours and minutes, and a null date leaves the text empty.
        eventDetailBeginTv.text = item.date?.changeDateFormat(Constants.SERVER_DATE_FORMAT, "HH:mm")
        eventDetailEndTv.text = item.date_to?.changeDateFormat(Constants.SERVER_DATE_FORMAT, "HH:mm")
        eventDetailDescTv.text = item.desc
        eventDetailSendQuestionBtn.setVisible(item.can_send_question)
    }

    override fun displaySpeakers(speakers: List<Speaker>) {
        mAdapter.mList = speakers
    }

    override fun openQuestionScreen(eventId: String) {
        startActivitySlideTransition(context!!.createSendQuestionActivityIntent(eventId))
    }

    override fun displayError(msg: String?) {
        Toast.makeText(this, msg ?: str(R.string.placeholder_error_label), Toast.LENGTH_LONG).show()
    }

    override fun displayLoading(loading: Boolean) {}

}
