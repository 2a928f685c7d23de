/*
 * Tests the gallery screen: it lists the server's pictures, opens a tile in the picture viewer,
 * removes a picture only after confirmation, and shows the server message when loading fails.
 * setUp signs up a new user and uploads two small files through PicturesRepository, so server
 * state exists before the screen opens. firstTile creates and binds a view holder straight on the
 * adapter rather than reading laid-out children, and serverIds reads the current picture ids back,
 * blocking.
 */
package br.com.telvazo.autocom2018.gallery

import android.content.DialogInterface
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import br.com.telvazo.autocom2018.Constants
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.TestSupport
import br.com.telvazo.autocom2018.data.repositories.PicturesRepository
import br.com.telvazo.autocom2018.ui.gallery.GalleryActivity
import br.com.telvazo.autocom2018.ui.gallery.GalleryAdapter
import br.com.telvazo.autocom2018.ui.gallery.PictureActivity
import br.com.telvazo.autocom2018.ui.home.HomeActivity
import br.com.telvazo.autocom2018.ui.home.drawer.DrawerItems
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GalleryTest {

    @Before
    fun setUp() {
        TestSupport.setUp()
        TestSupport.signUpNew()
        // Two three-byte files in the cache dir, foto0.png and foto1.png, each uploaded and waited
        // for.
        repeat(2) {
            val file = File(RuntimeEnvironment.getApplication().cacheDir, "foto$it.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
            PicturesRepository.addPicture(file).blockingGet()
        }
    }

    private fun serverIds() = PicturesRepository.getPictures().blockingGet().map { it.id }

    private fun open(): GalleryActivity {
        val intent = TestSupport.clickDrawer(TestSupport.start<HomeActivity>(), DrawerItems.GALLERY)!!
        return Robolectric.buildActivity(GalleryActivity::class.java, intent).setup().get()
    }

    private fun adapter(gallery: GalleryActivity) = gallery.findViewById<RecyclerView>(R.id.galleryRv).adapter as GalleryAdapter

    /** The tile of the first picture, bound as the grid binds it. */
    private fun firstTile(gallery: GalleryActivity): View =
            adapter(gallery).let { a -> a.onCreateViewHolder(FrameLayout(gallery), 1).also { a.onBindViewHolder(it, 0) }.itemView }

    @Test
    fun drawerListsPicturesAndTileOpensPicture() {
        val gallery = open()
        val adapter = adapter(gallery)
        // The adapter must keep the server's order of ids.
        assertEquals(serverIds(), adapter.mList.map { it.id })

        firstTile(gallery).findViewById<ImageView>(R.id.itemGalleryIv).performClick()
        // TestSupport.runPosted runs before the started intent is read.
        TestSupport.runPosted()
        val intent = TestSupport.nextStarted(gallery)
        assertEquals(PictureActivity::class.java.name, intent.component!!.className)
        // The picture's URL is passed to the viewer under EXTRA_PICTURE.
        assertEquals(adapter.mList[0].url, intent.getStringExtra(Constants.EXTRA_PICTURE))
        // setup() runs the viewer through resume with this intent, so the test fails if it cannot
        // start with it.
        Robolectric.buildActivity(PictureActivity::class.java, intent).setup()
    }

    @Test
    fun removalOnlyAfterConfirmationRemovesOnServer() {
        val gallery = open()
        val before = serverIds()
        // The tile is built once and its remove icon reused, so both attempts target the same
        // first picture.
        val removeIcon = firstTile(gallery).findViewById<ImageView>(R.id.itemGalleryRemoveIv)

        removeIcon.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        TestSupport.idle()
        // The negative button cancels, and the server still holds every picture.
        assertEquals(before, serverIds())

        removeIcon.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        // drop(1) expects just the first picture gone, on the server and in the adapter alike.
        assertEquals(before.drop(1), serverIds())
        assertEquals(before.drop(1), adapter(gallery).mList.map { it.id })
    }

    @Test
    fun loadErrorShowsServerMessage() {
        // The server is down before the screen opens, so the first load fails and the toast
        // carries the server's message.
        StubServer.setDown(true)
        open()
        assertEquals("Servidor fora do ar.", ShadowToast.getTextOfLatestToast())
    }
}
