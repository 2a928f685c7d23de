/*
 * Shows the events of one date in a pull-to-refresh list. The date model arrives in the fragment
 * arguments, an EventsDatePresenter is built from it, and the presenter pushes the event list into
 * the adapter through displayEvents. Tapping a row opens the event detail screen, and tapping the
 * question button opens the send-question screen, both with a slide transition.
 */
package br.com.telvazo.autocom2018.ui.events

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import br.com.telvazo.autocom2018.Constants
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.data.local.model.EventModel
import br.com.telvazo.autocom2018.data.remote.models.EventDateModel
import br.com.telvazo.autocom2018.ui.eventdetail.createEventDetailIntent
import br.com.telvazo.autocom2018.ui.sendquestion.createSendQuestionActivityIntent
import br.com.telvazo.boticarioconsultor.utils.extensions.setup
import br.com.telvazo.boticarioconsultor.utils.extensions.startActivitySlideTransition

class EventFragment : Fragment(), EventsDateContract.View {

    private lateinit var rootView: View
    private lateinit var mAdapter: EventsAdapter
    private lateinit var mPresenter: EventsDateContract.Presenter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_event, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before setPresenter runs, because loadEvents calls displayEvents
        // right away and that writes to mAdapter.
        setRecyclerView()
        setPresenter()
    }

    private fun setRecyclerView() {
        mAdapter = EventsAdapter(activity!!, object : EventsAdapter.OnItemClickListener {
            override fun onQuestionClicked(item: EventModel) {
                activity!!.startActivitySlideTransition(context!!.createSendQuestionActivityIntent(item.id))
            }

            override fun onItemClicked(item: EventModel) {
                activity!!.startActivitySlideTransition(context!!.createEventDetailIntent(item))
            }
        })
        // view is available here because this only runs from onViewCreated, after onCreateView has
        // returned rootView.
        view!!.findViewById<RecyclerView>(R.id.eventsRv).setup(mAdapter)
    }

    override fun setPresenter() {
        // If there are no arguments, or no EventDateModel is stored under EXTRA_EVENT, no
        // presenter is created and nothing is loaded.
        arguments?.apply {
            val event = getSerializable(Constants.EXTRA_EVENT) as EventDateModel?
            if (event != null) {
                mPresenter = EventsDatePresenter(event)
                mPresenter.attachView(this@EventFragment)
                mPresenter.loadEvents()
            }
        }

        // Pulling to refresh asks the presenter again, and it replays the same list it was built
        // with.
        view!!.findViewById<SwipeRefreshLayout>(R.id.swiperefresh).setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                mPresenter.loadEvents()
            }
        })

    }

    override fun displayEvents(events: List<EventModel>) {
        // The adapter's mList setter calls notifyDataSetChanged, so this assignment alone redraws
        // the list.
        mAdapter.mList = events
    }

    override fun displayError(msg: String?) {
        // A null message falls back to the generic placeholder error text.
        Toast.makeText(activity, msg ?: getString(R.string.placeholder_error_label), Toast.LENGTH_LONG).show()
    }

    override fun displayLoading(loading: Boolean) {
        view!!.findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isRefreshing = loading
    }
}
