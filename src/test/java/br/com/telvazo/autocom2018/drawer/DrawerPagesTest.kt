/*
 * Every test goes through open, which clicks one drawer item on a freshly started home screen,
 * checks that the started intent targets the expected activity class and builds that activity from
 * the intent. title reads the support action bar and loadedUrl reads the last URL given to the
 * screen's WebView shadow.
 */
package br.com.telvazo.autocom2018.drawer

import android.app.Activity
import android.support.v7.app.AppCompatActivity
import android.webkit.WebView
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.TestSupport
import br.com.telvazo.autocom2018.ui.common.WebViewActivity
import br.com.telvazo.autocom2018.ui.development.DevelopmentActivity
import br.com.telvazo.autocom2018.ui.home.HomeActivity
import br.com.telvazo.autocom2018.ui.home.drawer.DrawerItems
import br.com.telvazo.autocom2018.ui.map.MapActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The map, accreditation and development screens, each opened from the home drawer. */
@RunWith(RobolectricTestRunner::class)
class DrawerPagesTest {

    @Before
    fun setUp() = TestSupport.setUp()

    /**
     * The !! fails the test if the drawer click starts nothing, and the class-name check catches a
     * drawer item that leads to the wrong screen.
     */
    private fun <T : Activity> open(item: DrawerItems, screen: Class<T>): T {
        val intent = TestSupport.clickDrawer(TestSupport.start<HomeActivity>(), item)!!
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    private fun title(screen: AppCompatActivity) = screen.supportActionBar!!.title

    private fun loadedUrl(screen: Activity) = shadowOf(screen.findViewById<WebView>(R.id.webview)).lastLoadedUrl

    @Test
    fun mapLoadsServerMapUrl() {
        val map = open(DrawerItems.MAP, MapActivity::class.java)
        assertEquals(map.getString(R.string.map_title), title(map))
        // The expected URL is the api.host system property plus the map file path, so it follows
        // whichever host the run configures.
        assertEquals(System.getProperty("api.host") + "/files/mapa.png", loadedUrl(map))
    }

    @Test
    fun mapWithServerDownLoadsLastFetchedUrl() {
        // The first open, with the server up, records the URL that was loaded.
        val fetched = loadedUrl(open(DrawerItems.MAP, MapActivity::class.java))
        StubServer.setDown(true)
        // With the server down the map must still load that same URL, so the screen falls back to
        // a value it stored on the earlier fetch.
        assertEquals(fetched, loadedUrl(open(DrawerItems.MAP, MapActivity::class.java)))
    }

    @Test
    fun accreditationShowsTitleAndLoadsItsUrl() {
        val page = open(DrawerItems.ACCREDITATION, WebViewActivity::class.java)
        assertEquals(page.getString(R.string.drawer_item_accreditation), title(page))
        // This address is a fixed URL and is not built from api.host.
        assertEquals("http://accreditation.example/register/index/12/", loadedUrl(page))
    }

    @Test
    fun developmentOpensWithItsTitle() {
        val screen = open(DrawerItems.DEVELOPMENT, DevelopmentActivity::class.java)
        assertEquals("O Desenvolvimento", title(screen))
    }
}
