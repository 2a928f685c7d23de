/*
 * Checks the home toolbar. The profile item shows a placeholder when logged out and a loaded
 * picture after sign-in, and the notification and profile items open their screens once signed in.
 * Each test signs in as needed before starting the HomeActivity it inspects.
 */
package br.com.telvazo.autocom2018.home

import android.support.v7.widget.Toolbar
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.TestSupport
import br.com.telvazo.autocom2018.ui.home.HomeActivity
import br.com.telvazo.autocom2018.ui.notifications.NotificationActivity
import br.com.telvazo.autocom2018.ui.profile.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeToolbarTest {

    @Before
    fun setUp() = TestSupport.setUp()

    /**
     * Reads the icon from the toolbar's menu on each call, since it can be replaced after start.
     */
    private fun profileIcon(home: HomeActivity) =
            home.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.item_user_profile).icon

    @Test
    fun profileItemShowsStoredPictureOrPlaceholder() {
        val loggedOut = TestSupport.start<HomeActivity>()
        assertEquals(R.drawable.placeholder_user, shadowOf(profileIcon(loggedOut)).createdFromResId)

        TestSupport.signIn()
        val home = TestSupport.start<HomeActivity>()
        // The signed-in picture arrives asynchronously, so this polls up to 50 times, idling the
        // main looper and sleeping 100 ms between tries, about 5 s in all.
        for (i in 0 until 50) {
            if (profileIcon(home) != null) break
            TestSupport.idle()
            Thread.sleep(100)
        }
        assertNotNull(profileIcon(home))
        // The icon is neither null nor the placeholder resource, so a loaded picture replaced it.
        assertNotEquals(R.drawable.placeholder_user, shadowOf(profileIcon(home)).createdFromResId)
    }

    @Test
    fun notificationsAndProfileOpenTheirScreensWhenLoggedIn() {
        TestSupport.signIn()
        val home = TestSupport.start<HomeActivity>()
        shadowOf(home).clickMenuItem(R.id.item_notification)
        // runPosted lets the start queued by the click happen before nextStarted is read.
        TestSupport.runPosted()
        assertEquals(NotificationActivity::class.java.name, TestSupport.nextStarted(home).component!!.className)
        shadowOf(home).clickMenuItem(R.id.item_user_profile)
        TestSupport.runPosted()
        assertEquals(ProfileActivity::class.java.name, TestSupport.nextStarted(home).component!!.className)
    }
}
