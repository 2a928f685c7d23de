/*
 * Robolectric tests for the home feed. They drive the RecyclerView of HomeActivity by hand and
 * check two things: the FeedAdapter's list, and what the stub server holds, read back through
 * FeedRepository. The top-level helpers are internal, so other test files in the module can call
 * them. posts reads the adapter's list, row builds and binds one row as the list would, postRow
 * turns a post id into its row, and newPost creates a post on the server and returns its id. Each
 * test starts from TestSupport.setUp and signs in when it needs to. It creates its posts before
 * starting HomeActivity and only then clicks rows.
 */
package br.com.telvazo.autocom2018.home

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.support.design.widget.BottomSheetDialog
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import br.com.telvazo.autocom2018.Constants
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.TestSupport
import br.com.telvazo.autocom2018.data.local.PreferencesHelper
import br.com.telvazo.autocom2018.data.repositories.FeedRepository
import br.com.telvazo.autocom2018.ui.gallery.PictureActivity
import br.com.telvazo.autocom2018.ui.home.HomeActivity
import br.com.telvazo.autocom2018.ui.home.feed.FeedAdapter
import br.com.telvazo.autocom2018.ui.login.LoginDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.File

/**
 * Casts the adapter to FeedAdapter and returns its mList itself, so reads made after a click or a
 * refresh see the list as it stands then.
 */
internal fun HomeActivity.posts() = (findViewById<RecyclerView>(R.id.homeRv).adapter as FeedAdapter).mList

/** A row bound as the list binds it (position 0: the header). */
internal fun RecyclerView.row(position: Int): View {
    // The view type comes from the position, so position 0 gets the header layout and the others
    // get post rows. The holder is never attached, so each call yields a new view, and a row must
    // be fetched again after a click to see its rebound state.
    val holder = adapter!!.onCreateViewHolder(this, adapter!!.getItemViewType(position))
    adapter!!.onBindViewHolder(holder, position)
    return holder.itemView
}

/**
 * Adds 1 for the header, so the post at mList index 0 is row 1. An id not in the list makes
 * indexOfFirst return -1, so the header row at 0 comes back instead of an error.
 */
internal fun HomeActivity.postRow(id: String) = findViewById<RecyclerView>(R.id.homeRv).row(posts().indexOfFirst { it.id == id } + 1)

/** Runs what startActivitySlideTransition posts with its 1 ms delay. */
internal fun newPost(text: String, file: File? = null, isImage: Boolean = true) =
        (FeedRepository.createPost(text, file, isImage).blockingGet() as Map<*, *>)["id"] as String

internal fun confirmLatestAlert() {
    // Clicks the positive button of the newest AlertDialog, then idles so the work the click
    // queues has run before the caller asserts.
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    TestSupport.idle()
}

/** More, then the sheet's remove option, then the confirmation. */
internal fun removeThroughSheet(row: View) {
    // Works only on a row whose more icon is clickable. The bottom sheet must be the latest dialog
    // for the cast and the option lookup to succeed.
    row.findViewById<View>(R.id.feedMoreIv).performClick()
    (ShadowDialog.getLatestDialog() as BottomSheetDialog).findViewById<View>(R.id.postRemoveOptionTv)!!.performClick()
    confirmLatestAlert()
}

@RunWith(RobolectricTestRunner::class)
class FeedTest {

    @Before
    fun setUp() = TestSupport.setUp()

    /**
     * SwipeRefreshLayout offers no public call that fires a refresh, so this reads its private
     * mListener by reflection and calls onRefresh directly, skipping the gesture and the spinner.
     */
    private fun pullToRefresh(home: HomeActivity) {
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(home.findViewById(R.id.swipeRefresh)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun scrollingNearEndLoadsNextPageAndPullToRefreshLoadsFirstPage() {
        val home = TestSupport.start<HomeActivity>()
        val rv = home.findViewById<RecyclerView>(R.id.homeRv)
        // The last adapter position counts the header, so itemCount - 1 is the last post, and
        // reaching it must pull a second page.
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        TestSupport.idle()
        // More than one page means the next page was appended to the first.
        assertTrue(home.posts().size > StubServer.PAGE_SIZE)

        TestSupport.signIn()
        // The post is created after the first load, so it can only show up through the refresh.
        val id = newPost("Nova no topo")
        pullToRefresh(home)
        // Exactly one page afterwards shows that refresh replaces the list instead of appending to
        // it, and the new post comes first.
        assertEquals(StubServer.PAGE_SIZE, home.posts().size)
        assertEquals(id, home.posts()[0].id)
    }

    @Test
    fun serverDownShowsRetrySnackbarAndRetryLoadsFeed() {
        // The server is down before start, so the first load and the manual refresh both fail and
        // the list stays empty.
        StubServer.setDown(true)
        val home = TestSupport.start<HomeActivity>()
        pullToRefresh(home)
        TestSupport.idle()
        val retry = home.findViewById<TextView>(R.id.snackbar_action)
        assertEquals(home.getString(R.string.snack_error_try_again_msg), retry.text)
        assertTrue(home.posts().isEmpty())

        StubServer.setDown(false)
        // The snackbar action carries the retry label, and clicking it with the server back loads
        // one full page.
        retry.performClick()
        assertEquals(StubServer.PAGE_SIZE, home.posts().size)
    }

    @Test
    fun likeAndUnlikeChangeCountAndIconAtOnceAndReachServer() {
        TestSupport.signIn()
        val id = newPost("Curta")
        val home = TestSupport.start<HomeActivity>()
        // A single click must change the count text and the icon at once, with no server round
        // trip awaited.
        home.postRow(id).findViewById<View>(R.id.feedLikeContainer).performClick()
        val liked = home.postRow(id).findViewById<TextView>(R.id.feedLikeTv)
        assertEquals("1 curtida", liked.text)
        // compoundDrawablesRelative[0] is the start drawable, and createdFromResId names the
        // resource it came from.
        assertEquals(R.drawable.ic_like_active, shadowOf(liked.compoundDrawablesRelative[0]).createdFromResId)
        // Page 0, read from the repository, confirms that the like reached the server.
        assertTrue(FeedRepository.getPosts(0).blockingGet().first { it.id == id }.isLiked)

        // A second click, on a freshly bound row, undoes the like both on screen and on the
        // server.
        home.postRow(id).findViewById<View>(R.id.feedLikeContainer).performClick()
        assertEquals("0 curtidas", home.postRow(id).findViewById<TextView>(R.id.feedLikeTv).text)
        assertFalse(FeedRepository.getPosts(0).blockingGet().first { it.id == id }.isLiked)
    }

    @Test
    fun likeRefusedByServerGoesBack() {
        TestSupport.signIn()
        val id = newPost("Recusada")
        val home = TestSupport.start<HomeActivity>()
        // Replacing the session cookie after start makes the server refuse the like, so the change
        // shown on click must be rolled back in both the model and the count text.
        PreferencesHelper.getInstance().putSessionCookie("session=expirada")
        home.postRow(id).findViewById<View>(R.id.feedLikeContainer).performClick()
        assertFalse(home.posts().first { it.id == id }.isLiked)
        assertEquals("0 curtidas", home.postRow(id).findViewById<TextView>(R.id.feedLikeTv).text)
    }

    @Test
    fun loggedOutLikeCommentCreatePostAndToolbarItemsOpenLoginDialog() {
        val home = TestSupport.start<HomeActivity>()
        val row = home.postRow(home.posts()[0].id)
        val header = home.findViewById<RecyclerView>(R.id.homeRv).row(0)
        // Five actions that need a user: like, comment, the header, and the two toolbar items.
        for (click in listOf({ row.findViewById<View>(R.id.feedLikeContainer).performClick() },
                { row.findViewById<View>(R.id.feedCommentContainer).performClick() }, { header.performClick() },
                { shadowOf(home).clickMenuItem(R.id.item_notification) }, { shadowOf(home).clickMenuItem(R.id.item_user_profile) })) {
            // Reset on each pass so getLatestDialog can only return a dialog opened by this click.
            ShadowDialog.reset()
            click()
            TestSupport.runPosted()
            assertTrue(ShadowDialog.getLatestDialog() is LoginDialog)
            // No screen may start while logged out.
            assertNull(TestSupport.nextStarted(home))
        }
        // The like click left the first post unliked.
        assertFalse(home.posts()[0].isLiked)
    }

    @Test
    fun deleteOwnPostThroughSheetAndConfirmation() {
        TestSupport.signIn()
        val id = newPost("Vou apagar")
        val home = TestSupport.start<HomeActivity>()
        // Needs at least one post on the first page that the user cannot delete, since first
        // throws otherwise. That post's more icon is hidden.
        val others = home.posts().first { !it.canDelete }
        assertEquals(View.GONE, home.postRow(others.id).findViewById<View>(R.id.feedMoreIv).visibility)

        removeThroughSheet(home.postRow(id))
        // The post is gone from the adapter list and from the server's first page.
        assertFalse(home.posts().any { it.id == id })
        assertFalse(FeedRepository.getPosts(0).blockingGet().any { it.id == id })
    }

    @Test
    fun deleteFailingWithoutMessageShowsGenericErrorAndKeepsPost() {
        // A fresh account owns the new post, so the remove option is offered for it.
        TestSupport.signUpNew()
        val id = newPost("Fica")
        val home = TestSupport.start<HomeActivity>()
        // With the stub server's empty mode on, the delete fails with no message. The toast must
        // fall back to placeholder_error_label, and the post stays listed.
        StubServer.setEmpty(true)
        removeThroughSheet(home.postRow(id))
        assertEquals(home.getString(R.string.placeholder_error_label), ShadowToast.getTextOfLatestToast())
        assertTrue(home.posts().any { it.id == id })
    }

    @Test
    fun pictureOpensPictureScreenAndVideoStartsViewIntent() {
        TestSupport.signIn()
        // Both files get a few bytes so the upload has content. isImage false marks the first file
        // as a video.
        val video = newPost("", File.createTempFile("clip", ".mp4").apply { writeBytes(byteArrayOf(0, 0, 0, 24)) }, false)
        val picture = newPost("", File.createTempFile("foto", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) })
        val home = TestSupport.start<HomeActivity>()

        home.postRow(picture).findViewById<View>(R.id.feedImageContentIv).performClick()
        // The picture click needs runPosted before the start shows up, while the video click below
        // does not.
        TestSupport.runPosted()
        val open = TestSupport.nextStarted(home)
        assertEquals(PictureActivity::class.java.name, open.component!!.className)
        // The picture screen receives the post's pictureContent as EXTRA_PICTURE.
        assertEquals(home.posts().first { it.id == picture }.pictureContent, open.getStringExtra(Constants.EXTRA_PICTURE))
        // Builds PictureActivity from that intent, so a crash in its setup fails the test.
        Robolectric.buildActivity(PictureActivity::class.java, open).setup()

        home.postRow(video).findViewById<View>(R.id.feedImageContentIv).performClick()
        val play = TestSupport.nextStarted(home)
        assertEquals(Intent.ACTION_VIEW, play.action)
        assertEquals("video/*", play.type)
        assertEquals(Uri.parse(home.posts().first { it.id == video }.videoContent), play.data)
    }
}
