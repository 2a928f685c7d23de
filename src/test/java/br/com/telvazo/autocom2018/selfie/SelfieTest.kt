/*
 * Robolectric tests of taking a selfie as a newly signed-up user. setUp taps the selfie drawer
 * item, answers the camera permission request with a grant and keeps the ACTION_IMAGE_CAPTURE
 * intent the app then starts. Each test returns a result to that intent and calls
 * TestSupport.runPosted before looking at what the app started. The photo test follows the picture
 * into SelfieActivity, changes the selected frame, confirms, reads the upload back from the stub
 * server through its URL and checks that the gallery lists the same pictures. The cancel test
 * expects no new screen and no toast.
 */
package br.com.telvazo.autocom2018.selfie

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.provider.MediaStore
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.TestSupport
import br.com.telvazo.autocom2018.data.repositories.PicturesRepository
import br.com.telvazo.autocom2018.ui.gallery.GalleryActivity
import br.com.telvazo.autocom2018.ui.gallery.GalleryAdapter
import br.com.telvazo.autocom2018.ui.home.HomeActivity
import br.com.telvazo.autocom2018.ui.home.drawer.DrawerItems
import br.com.telvazo.autocom2018.ui.selfie.FrameLogoAdapter
import br.com.telvazo.autocom2018.ui.selfie.SelfieActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class SelfieTest {

    private lateinit var home: HomeActivity
    /**
     * The capture intent a result must be delivered to; receiveResult matches it to the request
     * the app made.
     */
    private lateinit var camera: Intent

    /** Taps the selfie item as a new user, allows the camera when asked, and keeps the camera intent. */
    @Before
    fun setUp() {
        TestSupport.setUp()
        TestSupport.signUpNew()
        home = TestSupport.start()
        TestSupport.clickDrawer(home, DrawerItems.SELFIE)
        // The request the app made, so the grant reaches its permission callback under the same
        // request code and permissions.
        val asked = shadowOf(home).lastRequestedPermission
        // Granted on the application too, so any later permission check agrees with the result
        // handed to the activity.
        shadowOf(home.application).grantPermissions(Manifest.permission.CAMERA)
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        camera = TestSupport.nextStarted(home)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
    }

    /** The frame row (its itemFrameContainer) at position, bound as the list binds it. */
    private fun frameRow(adapter: FrameLogoAdapter, position: Int): View =
            adapter.onCreateViewHolder(FrameLayout(home), 1).also { adapter.onBindViewHolder(it, position) }.itemView

    @Test
    fun photoIsFramedUploadedAndShownInGallery() {
        // A camera asked for no output file returns a small bitmap in the "data" extra; this one
        // is 40 by 30 pixels.
        val photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, Intent().putExtra("data", photo))
        TestSupport.runPosted()
        val opened = TestSupport.nextStarted(home)
        assertEquals(SelfieActivity::class.java.name, opened.component!!.className)
        // Built from the intent the app sent, so SelfieActivity gets the extras it was given.
        val selfie = Robolectric.buildActivity(SelfieActivity::class.java, opened).setup().get()

        val frames = selfie.findViewById<RecyclerView>(R.id.selfieFramesRv).adapter as FrameLogoAdapter
        // The two frames the stub server serves, in the order it serves them.
        assertEquals(listOf("f1", "f2"), frames.mList.map { it.id })
        // A row has a background only while its frame is selected, so the first frame starts out
        // selected. frameRow binds a new holder each time, so it shows the adapter's current
        // selection.
        assertEquals(listOf(true, false), (0..1).map { frameRow(frames, it).background != null })
        // Tapping the second row moves the selection to it, as the next line checks.
        frameRow(frames, 1).performClick()
        assertEquals(listOf(false, true), (0..1).map { frameRow(frames, it).background != null })

        selfie.findViewById<View>(R.id.selfieConfirmPb).performClick()
        // Confirming finishes the activity; the lines below then check the upload on the server.
        assertTrue(selfie.isFinishing)
        val uploaded = PicturesRepository.getPictures().blockingGet()
        // A new user starts with no pictures, so one picture means exactly this upload.
        assertEquals(1, uploaded.size)
        // The stub server sends its file paths as absolute URLs, so the test can fetch the bytes
        // directly. The decoded width must equal the content view's width, the size at which the
        // picture was composed.
        val composed = URL(uploaded[0].url).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        assertEquals(selfie.findViewById<View>(R.id.selfieContentIv).width, composed.width)

        // clickDrawer hands back the gallery intent, which is built here into a live
        // GalleryActivity.
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java,
                TestSupport.clickDrawer(home, DrawerItems.GALLERY)).setup().get()
        assertEquals(uploaded, (gallery.findViewById<RecyclerView>(R.id.galleryRv).adapter as GalleryAdapter).mList)
    }

    @Test
    fun cancelledCameraSaysNothing() {
        // A cancelled capture comes back with no data intent.
        shadowOf(home).receiveResult(camera, Activity.RESULT_CANCELED, null)
        TestSupport.runPosted()
        assertNull(TestSupport.nextStarted(home))
        // Nothing is started and no toast is shown, so cancelling is silent.
        assertEquals(0, ShadowToast.shownToastCount())
    }
}
