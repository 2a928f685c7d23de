/*
 * Hosts one tab per event date. The EventsPresenter loads the dates, and displayEvents builds a
 * fragment for each one through createEventsFragment and puts it in a ViewPager whose tabs come
 * from the TabLayout. The presenter is attached in onCreate and detached in onDestroy.
 */
package br.com.telvazo.autocom2018.ui.events

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v4.view.ViewPager
import android.widget.Toast
import br.com.telvazo.autocom2018.Constants
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.data.remote.models.EventDateModel
import br.com.telvazo.autocom2018.ui.base.BaseActivity
import br.com.telvazo.autocom2018.utils.ViewPagerAdapter
import br.com.telvazo.boticarioconsultor.utils.extensions.changeDateFormat
import br.com.telvazo.boticarioconsultor.utils.extensions.str

class EventsActivity : BaseActivity(), EventsContract.View {

    private lateinit var mPresenter: EventsContract.Presenter
    private lateinit var mAdapter: ViewPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_events)
        setToolbar(str(R.string.events_title), true)
        setPresenter()
        setViewPager()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    private fun setViewPager() {
        // setupWithViewPager also listens for later adapter changes, so the tabs appear once
        // displayEvents sets the adapter.
        findViewById<TabLayout>(R.id.eventsTab).setupWithViewPager(findViewById<ViewPager>(R.id.eventsVp))
    }

    override fun displayEvents(dates: List<EventDateModel>) {
        // A fresh adapter is built on each call, replacing any earlier set of pages.
        mAdapter = ViewPagerAdapter(supportFragmentManager)

        dates.forEach {
            val fragment = createEventsFragment(it)
            // The tab title is the date reformatted from Constants.DATE_FORMAT to day/month, so
            // the fifth of March becomes "05/03"; a null date shows "-".
            mAdapter.addFrag(fragment, it.date?.run { changeDateFormat(Constants.DATE_FORMAT, "dd/MM") } ?: "-")
        }

        findViewById<ViewPager>(R.id.eventsVp).adapter = mAdapter
        mAdapter.notifyDataSetChanged()
    }

    override fun setPresenter() {
        mPresenter = EventsPresenter()
        mPresenter.attachView(this)
        mPresenter.loadEvents()
    }

    override fun displayError(msg: String?) {
        Toast.makeText(this, msg ?: str(R.string.placeholder_error_label), Toast.LENGTH_LONG).show()
    }

    override fun displayLoading(loading: Boolean) {
        // The layout is enabled only while loading, so here it acts as a progress indicator and
        // not as a pull-to-refresh control.
        findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isRefreshing = loading
        findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isEnabled = loading
    }


}
