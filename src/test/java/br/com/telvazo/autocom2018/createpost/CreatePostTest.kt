/*
 * Robolectric tests of the create-post screen: posting text, a photo or both from the home feed,
 * keeping typed text when the activity is recreated, and the send action's enabled state together
 * with confirmed removal of an attachment. Each test starts signed in and with camera permission
 * granted. attachPhoto drives the attachment dialog and answers the camera request with a fake
 * thumbnail, and sendItem reads the toolbar's send item. Together they let each test change the
 * screen's text or attachment and then check how the send action reacts.
 */
package br.com.telvazo.autocom2018.createpost

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.EditText
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.TestSupport
import br.com.telvazo.autocom2018.home.confirmLatestAlert
import br.com.telvazo.autocom2018.home.posts
import br.com.telvazo.autocom2018.home.row
import br.com.telvazo.autocom2018.ui.createpost.CreatePostActivity
import br.com.telvazo.autocom2018.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CreatePostTest {

    @Before
    fun setUp() {
        TestSupport.setUp()
        TestSupport.signIn()
        // Granted up front so that the photo choice in attachPhoto starts a camera activity for
        // result, which that helper then reads back from the shadow and answers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
    }

    /**
     * The item is looked up again on each call, so its enabled state always reflects the screen's
     * current text and attachment.
     */
    private fun sendItem(screen: CreatePostActivity) =
            screen.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_send_post)

    /** Attachment, then "take photo", then the camera hands back its thumbnail. */
    private fun attachPhoto(screen: CreatePostActivity) {
        // The attachment button opens a list dialog, and clicking position 0 of its list picks the
        // photo choice.
        screen.findViewById<View>(R.id.createPostAttachmentBtn).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        // The camera request is read from the shadow so that the same intent can be answered
        // below.
        val camera = shadowOf(screen).nextStartedActivityForResult
        // RESULT_OK with a 4x4 bitmap under "data" matches the shape of a camera thumbnail result.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK,
                Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)))
    }

    @Test
    fun textPictureAndBothReachFeedAfterScreenClosesOk() {
        val home = TestSupport.start<HomeActivity>()
        // Three rounds, each a (text, expects picture) pair: text only, a picture with empty text,
        // then both, so every round expects a different newest post.
        for ((text, picture) in listOf("Só texto" to false, "" to true, "Texto e foto" to true)) {
            // Row 0 of the home list opens the create-post screen, and TestSupport.runPosted runs
            // before the started intent is read.
            home.findViewById<RecyclerView>(R.id.homeRv).row(0).performClick()
            TestSupport.runPosted()
            val started = shadowOf(home).nextStartedActivityForResult
            // The screen is built from the intent that home actually started, so any extras home
            // puts on it are present.
            val screen = Robolectric.buildActivity(CreatePostActivity::class.java, started.intent).setup().get()
            screen.findViewById<EditText>(R.id.createPostEt).setText(text)
            if (picture) attachPhoto(screen)
            // performIdentifierAction fires the send item as a toolbar tap would, and only if the
            // item is enabled.
            screen.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_send_post, 0)
            assertTrue(screen.isFinishing)
            // The screen's own result code is handed back to home under the original intent, as
            // the system would after finish. The asserts then expect the new post at index 0 of
            // home's list.
            shadowOf(home).receiveResult(started.intent, shadowOf(screen).resultCode, null)
            val top = home.posts()[0]
            assertEquals(text, top.textContent)
            assertEquals(picture, top.hasPicture())
        }
    }

    @Test
    fun typedTextSurvivesRotationAndKeepsSendEnabled() {
        // setup() takes the activity through create, start and resume before any text is typed.
        val controller = Robolectric.buildActivity(CreatePostActivity::class.java).setup()
        controller.get().findViewById<EditText>(R.id.createPostEt).setText("Texto")
        // recreate() destroys and rebuilds the activity as a rotation would, so the text can only
        // come back through saved state.
        val screen = controller.recreate().get()
        TestSupport.idle()
        assertEquals("Texto", screen.findViewById<EditText>(R.id.createPostEt).text.toString())
        // Send stays enabled after the rebuild because the restored text alone counts as content.
        assertTrue(sendItem(screen).isEnabled)
    }

    @Test
    fun sendDisabledWithoutTextOrAttachmentAndRemovingAttachmentAsksFirst() {
        val screen = TestSupport.start<CreatePostActivity>()
        assertFalse(sendItem(screen).isEnabled)
        // With no text and no attachment the item is disabled, so performIdentifierAction returns
        // false and nothing is sent.
        assertFalse(screen.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_send_post, 0))

        attachPhoto(screen)
        assertTrue(sendItem(screen).isEnabled)
        screen.findViewById<View>(R.id.createPostRemoveIv).performClick()
        // Tapping remove only opens a confirmation dialog; the thumbnail stays visible until it is
        // accepted.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.createPostThumbView).visibility)
        // confirmLatestAlert, shared from the home tests, accepts the dialog.
        confirmLatestAlert()
        assertEquals(View.GONE, screen.findViewById<View>(R.id.createPostThumbView).visibility)
        // With neither text nor attachment left, send turns disabled again and the screen stays
        // open.
        assertFalse(sendItem(screen).isEnabled)
        assertFalse(screen.isFinishing)
    }
}
