/*
 * Shows a pull-to-refresh, endlessly scrolling list of notifications and sends every load through
 * a presenter. onCreate inflates the layout, attaches the presenter, builds the list through the
 * lazy mRecyclerView and asks for the first page. Scrolling near the end then asks for further
 * pages, and a swipe restarts paging from INITIAL_PAGE. The presenter calls back to toggle the
 * spinner, hand over the list or show a retry snackbar.
 */
package br.com.telvazo.autocom2018.ui.notifications

import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.data.Notification
import br.com.telvazo.autocom2018.ui.base.BaseActivity
import br.com.telvazo.autocom2018.ui.common.EndlessRecyclerViewScrollListener
import br.com.telvazo.boticarioconsultor.utils.extensions.setup
import br.com.telvazo.boticarioconsultor.utils.extensions.snack
import br.com.telvazo.boticarioconsultor.utils.extensions.str
import kotlinx.android.synthetic.main.activity_swiped_recycler_view.*

class NotificationActivity : BaseActivity(), NotificationContract.View {

    // Created in setPresenter, which onCreate calls before mRecyclerView is built or any load
    // starts.
    private lateinit var mPresenter: NotificationContract.Presenter

    // Assigned only inside the mRecyclerView initializer, which onCreate reads first, so it exists
    // before a pull-to-refresh resets it.
    private lateinit var mEndlessScrollListener: EndlessRecyclerViewScrollListener

    // Sets up the list on first use and attaches the paging scroll listener
    private val mRecyclerView: RecyclerView by lazy {
        // Runs on first read of mRecyclerView, which happens in onCreate.
        val adapter = initializeAdapter()
        recyclerview.setup(adapter)

        mEndlessScrollListener = object : EndlessRecyclerViewScrollListener(recyclerview.layoutManager as LinearLayoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
                // Each page the scroll listener reports goes to the presenter, which appends it to
                // the list it already holds.
                mPresenter.loadFeed(page)
            }
        }

        mEndlessScrollListener.setAdapter(adapter)
        recyclerview.addOnScrollListener(mEndlessScrollListener)
        recyclerview
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before mRecyclerView is read, since the synthetic recyclerview and
        // swiperefresh views are looked up in this layout.
        setContentView(R.layout.activity_swiped_recycler_view)
        setPresenter()
        setToolbar(str(R.string.notifications_title), true)
        mRecyclerView

        swiperefresh.setOnRefreshListener {
            // Resetting first makes the scroll listener count pages from the start again, matching
            // the presenter clearing its list for INITIAL_PAGE.
            mEndlessScrollListener.resetState()
            mPresenter.loadFeed(INITIAL_PAGE)
        }

        // No argument means the INITIAL_PAGE default, so the spinner shows and the list starts
        // empty.
        mPresenter.loadFeed()
    }

    fun initializeAdapter(): NotificationsAdapter = NotificationsAdapter(context = context)

    override fun displayLoading(loading: Boolean) {
        swiperefresh.isRefreshing = loading
    }

    override fun displayListError() {
        val layout: CoordinatorLayout = findViewById(R.id.swipedRecyclerViewCoordinator)
        // The action button retries through reloadFeed.
        snack(layout, str(R.string.snack_error_msg),
                str(R.string.snack_error_try_again_msg),
                { mPresenter.reloadFeed() })
    }

    override fun setPresenter() {
        mPresenter = NotificationsPresenter()
        mPresenter.attachView(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // After detaching, repository results that arrive late reach a null view and are dropped.
        mPresenter.detachView()
    }

    override fun displayFeed(feed: MutableList<Notification>) {
        (mRecyclerView.adapter as NotificationsAdapter).mList = feed
    }

    override fun onFeedChanged() {
        (mRecyclerView.adapter as NotificationsAdapter).notifyDataSetChanged()
    }

}
