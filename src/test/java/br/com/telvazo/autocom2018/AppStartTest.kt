/*
 * Robolectric tests of app start. The launcher intent must resolve to HomeActivity, whose drawer
 * begins with the feed item and whose feed already holds one page from the stub server. The
 * scanner row appears only after an exhibitor signs in. Each test starts logged out through
 * TestSupport.setUp.
 */
package br.com.telvazo.autocom2018

import android.support.v7.widget.RecyclerView
import android.widget.ListView
import br.com.telvazo.autocom2018.ui.home.HomeActivity
import br.com.telvazo.autocom2018.ui.home.drawer.DrawerItems
import br.com.telvazo.autocom2018.ui.home.feed.FeedAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Before
    fun setUp() = TestSupport.setUp()

    @Test
    fun launcherStartsHomeWithDrawerAndFirstFeedPage() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(HomeActivity::class.java.name, launch.component!!.className)

        val home = Robolectric.buildActivity(HomeActivity::class.java, launch).setup().get()
        val drawer = home.findViewById<ListView>(R.id.drawerLv)
        // filterIsInstance drops adapter entries of other types, so the first-item check looks
        // only at DrawerItems.
        val items = (0 until drawer.adapter.count).map { drawer.adapter.getItem(it) }.filterIsInstance<DrawerItems>()
        assertEquals(DrawerItems.FEED, items.first())
        // setUp leaves the app logged out, so no scanner row may be listed.
        assertFalse(items.contains(DrawerItems.SCANNER))
        val feed = home.findViewById<RecyclerView>(R.id.homeRv).adapter as FeedAdapter
        // setup() runs the activity through resume, and the schedulers run in line, so the first
        // page is already bound. Exactly PAGE_SIZE shows that no second page was fetched.
        assertEquals(StubServer.PAGE_SIZE, feed.mList.size)
    }

    @Test
    fun exhibitorSeesScannerItem() {
        // Signing in before the activity is built makes the drawer be filled for the exhibitor
        // account.
        TestSupport.signIn(TestSupport.EXHIBITOR)
        val home = TestSupport.start<HomeActivity>()
        val drawer = home.findViewById<ListView>(R.id.drawerLv)
        val items = (0 until drawer.adapter.count).map { drawer.adapter.getItem(it) }
        assertTrue(items.contains(DrawerItems.SCANNER))
    }
}
