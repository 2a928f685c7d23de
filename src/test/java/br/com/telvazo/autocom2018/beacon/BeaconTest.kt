/*
 * Delivers fake sightings to the ranging listener and checks two effects: the notification
 * requests logged by the stub server and the BeaconModel rows in the ObjectBox store. A listed
 * beacon is asked about once and stored with today's day key. Later sightings make no new request
 * while a row exists or while the first request is pending. An unlisted beacon stores nothing, and
 * a failed request stores nothing, so the next sighting asks again.
 */
package br.com.telvazo.autocom2018.beacon

import br.com.telvazo.autocom2018.TestSupport
import br.com.telvazo.autocom2018.data.local.BaseObjectBox
import br.com.telvazo.autocom2018.data.local.model.BeaconModel
import com.estimote.coresdk.recognition.packets.Beacon
import com.estimote.coresdk.service.BeaconManager
import io.reactivex.android.plugins.RxAndroidPlugins
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import java.util.Calendar
import java.util.UUID

/** Beacons: sightings reach the listener the Application (App.kt) registered for ranging. */
@RunWith(RobolectricTestRunner::class)
class BeaconTest {

    /**
     * Every sighting uses this one UUID and varies only major and minor; the stored row must keep
     * it.
     */
    private val uuid = UUID.fromString("b9407f30-f5f8-466e-aff9-25556b57fe6d")

    @Before
    fun setUp() = TestSupport.setUp()

    private fun sight(major: Int, minor: Int): List<String> {
        // Counting the logged calls first lets sight return only the notification requests caused
        // by this delivery.
        val before = StubServer.CALLS.size
        BeaconManager.deliverSightings(listOf(Beacon(uuid, major, minor)))
        return StubServer.CALLS.drop(before).filter { it.contains("/notifications/getNotificationForBeacon") }
    }

    private fun registered() = BaseObjectBox.getInstance().getBoxStore().boxFor(BeaconModel::class.java).all

    @Test
    fun listedBeaconAsksOnceAndIsRegisteredForToday() {
        TestSupport.signIn()
        assertTrue(sight(21029, 16345).single().contains("major=21029"))
        val today = Calendar.getInstance()
        val beacon = registered().single()
        // The day key is the day of year followed by the year, with no separator; day 45 gives 45
        // followed by the four-digit year.
        assertEquals("${today.get(Calendar.DAY_OF_YEAR)}${today.get(Calendar.YEAR)}", beacon.day)
        assertEquals(uuid.toString(), beacon.UUID)

        // A second sighting on the same day finds the stored row and makes no request.
        assertTrue(sight(21029, 16345).isEmpty())
        assertEquals(1, registered().size)
    }

    @Test
    fun sightingWhileItsRequestIsPendingAsksNoMore() {
        TestSupport.signIn()
        // With the main scheduler no longer run in line, the answer stays queued, so the second
        // sighting comes while the first request is still open.
        RxAndroidPlugins.setMainThreadSchedulerHandler(null) // answers wait on the main looper
        assertEquals(1, sight(5955, 42502).size)
        assertTrue(sight(5955, 42502).isEmpty())
        // Running the looper delivers the one queued answer, which stores a single row.
        TestSupport.idle()
        assertEquals(1, registered().size)
    }

    @Test
    fun unlistedBeaconIsIgnored() {
        TestSupport.signIn()
        // Major 1, minor 2 is not listed, so no request is made and nothing is stored.
        assertTrue(sight(1, 2).isEmpty())
        assertTrue(registered().isEmpty())
    }

    @Test
    fun failedRequestLeavesBeaconUnregisteredAndNextSightingAsksAgain() {
        // Before signing in, the request fails, so nothing is stored and the beacon stays
        // eligible.
        assertEquals(1, sight(12983, 19888).size)
        assertTrue(registered().isEmpty())

        TestSupport.signIn()
        assertEquals(1, sight(12983, 19888).size)
        assertEquals(1, registered().size)
    }
}
