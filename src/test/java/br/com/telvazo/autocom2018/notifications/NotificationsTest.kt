/*
 * Tests the notifications screen opened from home's drawer: the first page with reformatted dates,
 * scrolling that appends the next page, pull to refresh that starts over, and a retry snackbar
 * after an error. setUp signs up a new user and creates twelve notifications through
 * NotificationsRemoteDataSource. It keeps the server's answers in made, so each test can compare
 * the screen's ids, dates and messages against them. Pages are cut from made with
 * StubServer.PAGE_SIZE.
 */
package br.com.telvazo.autocom2018.notifications

import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import br.com.telvazo.autocom2018.Constants
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.TestSupport
import br.com.telvazo.autocom2018.data.remote.datasources.NotificationsRemoteDataSource
import br.com.telvazo.autocom2018.ui.home.HomeActivity
import br.com.telvazo.autocom2018.ui.home.drawer.DrawerItems
import br.com.telvazo.autocom2018.ui.notifications.NotificationActivity
import br.com.telvazo.autocom2018.ui.notifications.NotificationsAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import java.text.SimpleDateFormat
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {

    /** The notifications made, as the server answered (raw dates), newest first as it lists them. */
    private val made = mutableListOf<Map<*, *>>()

    @Before
    fun setUp() {
        // TestSupport.setUp runs first, so the new account and its notifications start from a
        // reset state.
        TestSupport.setUp()
        TestSupport.signUpNew()
        // add(0, …) puts each new notification first, giving the newest-first order in which the
        // server lists them.
        repeat(12) {
            made.add(0, NotificationsRemoteDataSource.getNotificationForBeacon(21029, 16345, "t").blockingGet() as Map<*, *>)
        }
    }

    private fun open(): NotificationActivity {
        // Throws a NullPointerException if the drawer click started nothing.
        val intent = TestSupport.clickDrawer(TestSupport.start<HomeActivity>(), DrawerItems.NOTIFICATIONS)!!
        return Robolectric.buildActivity(NotificationActivity::class.java, intent).setup().get()
    }

    private fun ids(screen: NotificationActivity) =
            (screen.findViewById<RecyclerView>(R.id.recyclerview).adapter as NotificationsAdapter).mList.map { it.id }

    @Test
    fun drawerShowsFirstPageWithFormattedDates() {
        val screen = open()
        assertEquals(made.take(StubServer.PAGE_SIZE).map { it["id"] }, ids(screen))
        val adapter = screen.findViewById<RecyclerView>(R.id.recyclerview).adapter as NotificationsAdapter
        // A standalone FrameLayout serves as parent and view type 1 is used. Position 0 is the
        // newest notification.
        val row = adapter.onCreateViewHolder(FrameLayout(screen), 1)
        adapter.onBindViewHolder(row, 0)
        val ptBr = Locale("pt", "BR")
        // The expected date comes from parsing the raw server date with SERVER_DATE_FORMAT and
        // printing it with DATE_TEXT_FORMAT, both in pt-BR.
        val date = SimpleDateFormat(Constants.DATE_TEXT_FORMAT, ptBr)
                .format(SimpleDateFormat(Constants.SERVER_DATE_FORMAT, ptBr).parse(made[0]["date"] as String))
        assertEquals(date, row.itemView.findViewById<TextView>(R.id.notificationDateTv).text.toString())
        assertEquals(made[0]["message"], row.itemView.findViewById<TextView>(R.id.notificationContentTv).text.toString())
    }

    @Test
    fun scrollingAppendsNextPageAndRefreshStartsOver() {
        val screen = open()
        val rv = screen.findViewById<RecyclerView>(R.id.recyclerview)
        // An exact 480×4000 measure and layout let the list place its rows without a window, so
        // scrollBy can fire its scroll listener.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 480, 4000)
        rv.scrollBy(0, 100)
        // After the scroll, every notification in made is listed, in order.
        assertEquals(made.map { it["id"] }, ids(screen))

        pullToRefresh(screen)
        assertEquals(made.take(StubServer.PAGE_SIZE).map { it["id"] }, ids(screen))
        // Refresh shows only the first page again and turns the spinner off.
        assertFalse(screen.findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isRefreshing)
    }

    private fun pullToRefresh(screen: NotificationActivity) =
            SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.let {
                (it.get(screen.findViewById(R.id.swiperefresh)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            }

    @Test
    fun errorShowsRetrySnackbarThatReloads() {
        StubServer.setDown(true)
        val screen = open()
        TestSupport.idle()
        assertEquals(screen.getString(R.string.snack_error_msg),
                screen.findViewById<TextView>(R.id.snackbar_text).text.toString())
        // Refreshing while the server is down and nothing is listed must not break the retry that
        // follows.
        pullToRefresh(screen) // before any list was shown
        StubServer.setDown(false)
        // With the server back, the snackbar action loads the first page.
        screen.findViewById<View>(R.id.snackbar_action).performClick()
        assertEquals(made.take(StubServer.PAGE_SIZE).map { it["id"] }, ids(screen))
    }
}
