/*
 * Robolectric tests of the scanner drawer item for a signed-in exhibitor. Each test taps the item
 * in the home drawer and answers the scan intent the app starts with a barcode, as the zxing
 * scanner app would. It then checks the dialog shown, the /eans/scan calls that reached StubServer
 * and the codes left in EansLocalDataSource. scan needs the camera granted before
 * clickScannerItem; without it the tap asks for the permission instead, as the last test shows.
 * StubServer.CALLS is a static list kept across tests, so each test notes its size first and
 * sentCodes looks only at later calls.
 */
package br.com.telvazo.autocom2018.scanner

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.ListView
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.TestSupport
import br.com.telvazo.autocom2018.data.local.PreferencesHelper
import br.com.telvazo.autocom2018.data.local.datasources.EansLocalDataSource
import br.com.telvazo.autocom2018.ui.home.HomeActivity
import br.com.telvazo.autocom2018.ui.home.drawer.DrawerItems
import io.reactivex.android.plugins.RxAndroidPlugins
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import stubserver.StubServer

/** Scanner, from the exhibitor's drawer item. */
@RunWith(RobolectricTestRunner::class)
class ScannerTest {

    @Before
    fun setUp() {
        TestSupport.setUp()
        TestSupport.signIn(TestSupport.EXHIBITOR)
    }

    private fun clickScannerItem(home: HomeActivity = TestSupport.start()): HomeActivity {
        val drawer = home.findViewById<ListView>(R.id.drawerLv)
        // Finds the drawer position that holds DrawerItems.SCANNER; first throws if there is no
        // such item, so the test fails before any click.
        val position = (0 until drawer.adapter.count).first { drawer.adapter.getItem(it) == DrawerItems.SCANNER }
        // Fires the list's item click listener as a tap on that row would; no row view is needed
        // for that.
        drawer.performItemClick(null, position, drawer.adapter.getItemId(position))
        return home
    }

    /** Opens the scanner from [home] and hands back [code] as the scanner app would. */
    private fun scan(code: String, home: HomeActivity = TestSupport.start()): HomeActivity {
        // Granted before the tap, so the app goes straight to the scanner instead of asking for
        // the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        clickScannerItem(home)
        val scanner = shadowOf(home).nextStartedActivityForResult.intent
        assertEquals("com.google.zxing.client.android.SCAN", scanner.action)
        // Delivers the scanned text under the extra key the zxing scanner uses, to the request
        // code of the intent just taken.
        shadowOf(home).receiveResult(scanner, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", code))
        return home
    }

    /**
     * Keeps only calls logged after the first before entries that hit /eans/scan; for example,
     * with before = 5, the search starts at the sixth entry.
     */
    private fun sentCodes(before: Int) = StubServer.CALLS.drop(before).filter { it.contains("/eans/scan") }

    @Test
    fun scannedCodeShowsSuccessIsSentAndQueueEmpties() {
        val before = StubServer.CALLS.size
        val home = scan("7891000100103")

        assertEquals(home.getString(R.string.scanner_code_success), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        // single fails on zero or several uploads, and the logged body must carry exactly this
        // code in its eans array.
        assertTrue(sentCodes(before).single().contains("\"eans\":[\"7891000100103\"]"))
        assertTrue(EansLocalDataSource.getAllEans().isEmpty())
    }

    @Test
    fun refusedCodeStaysQueuedAndIsSentWhenHomeStarts() {
        // The stub server holds no session for this cookie, so the upload is answered 401 and the
        // code must stay queued.
        PreferencesHelper.getInstance().putSessionCookie("session=vencida")
        scan("7891000100110")
        assertEquals(listOf("7891000100110"), EansLocalDataSource.getAllEans().map { it.ean })

        // A fresh sign-in gives a valid session; starting home again is then expected to send the
        // queued code once and empty the queue.
        TestSupport.signIn(TestSupport.EXHIBITOR)
        val before = StubServer.CALLS.size
        TestSupport.start<HomeActivity>()
        assertTrue(sentCodes(before).single().contains("\"eans\":[\"7891000100110\"]"))
        assertTrue(EansLocalDataSource.getAllEans().isEmpty())
    }

    @Test
    fun codeScannedWhileAnUploadIsPendingStaysQueuedWhenItsOwnUploadFails() {
        RxAndroidPlugins.setMainThreadSchedulerHandler(null) // answers wait on the main looper
        val home = scan("7891000100127")
        // From here every call answers 500, so only the second code's upload fails, while the
        // answer to the first is still waiting on the main looper.
        StubServer.setDown(true)
        scan("7891000100134", home)
        TestSupport.idle()
        // Only the second code stays; the first, sent while the server was up, has left the queue.
        assertEquals(listOf("7891000100134"), EansLocalDataSource.getAllEans().map { it.ean })
    }

    @Test
    fun deniedCameraPermissionShowsScannerError() {
        val home = clickScannerItem()
        // Without the camera granted, the tap asks for it, and Robolectric records that request as
        // an activity started for result with this request code.
        assertEquals(350, shadowOf(home).nextStartedActivityForResult.requestCode) // the permission request
        home.onRequestPermissionsResult(350, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))

        assertEquals(home.getString(R.string.scanner_permission_denied), ShadowToast.getTextOfLatestToast())
        // The permission request was already taken off, so null means no scanner was started after
        // the denial.
        assertNull(shadowOf(home).nextStartedActivityForResult)
    }
}
