/*
 * Robolectric tests of the comments screen as opened from a post in the feed. openComments signs
 * in, creates a post with comments through the repository and starts CommentsActivity from the
 * intent that the feed row's tap captured. The tests check paging, sending, blank input, the
 * result code, opening the post's picture, deleting the post, retry offers after failed answers,
 * and that a rebound row drops a stale avatar. Row 0 of the list is the post itself, so the
 * comments start at row 1.
 */
package br.com.telvazo.autocom2018.comments

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import br.com.telvazo.autocom2018.Constants
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.TestSupport
import br.com.telvazo.autocom2018.data.repositories.FeedRepository
import br.com.telvazo.autocom2018.home.newPost
import br.com.telvazo.autocom2018.home.postRow
import br.com.telvazo.autocom2018.home.removeThroughSheet
import br.com.telvazo.autocom2018.home.row
import br.com.telvazo.autocom2018.ui.comments.CommentsActivity
import br.com.telvazo.autocom2018.ui.comments.CommentsAdapter
import br.com.telvazo.autocom2018.ui.gallery.PictureActivity
import br.com.telvazo.autocom2018.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CommentsTest {

    @Before
    fun setUp() = TestSupport.setUp()

    /** Signs in, makes a post with the given number of comments and opens its comments from the feed. */
    private fun openComments(comments: Int, picture: File? = null): Pair<String, CommentsActivity> {
        TestSupport.signIn()
        val id = newPost("Comentem", picture)
        // The comments exist on the server before the screen opens, so the screen must fetch them
        // in pages.
        repeat(comments) { FeedRepository.commentPost(id, "Comentário $it").blockingGet() }
        val home = TestSupport.start<HomeActivity>()
        home.postRow(id).findViewById<View>(R.id.feedCommentContainer).performClick()
        // The feed posts the screen start with a delay, so the started intent can be read only
        // after runPosted.
        TestSupport.runPosted()
        val started = shadowOf(home).nextStartedActivityForResult
        assertEquals(Constants.REQUEST_CODE_POST_ACTION, started.requestCode)
        // Building from the captured intent gives the screen the same extras the feed sent.
        return id to Robolectric.buildActivity(CommentsActivity::class.java, started.intent).setup().get()
    }

    private fun CommentsActivity.comments() = (findViewById<RecyclerView>(R.id.recyclerview).adapter as CommentsAdapter).mList

    private fun CommentsActivity.send(text: String) {
        findViewById<EditText>(R.id.commentEt).setText(text)
        // idle lets the send request's answer reach the screen before the caller checks the list.
        findViewById<View>(R.id.commentSendPb).performClick()
        TestSupport.idle()
    }

    @Test
    fun commentsOpenFromFeedLoadInPagesAndSentCommentIsAppended() {
        val (id, screen) = openComments(12)
        // Only the first page is shown at first; scrolling to the last row fetches the rest, 12 in
        // all.
        assertEquals(StubServer.PAGE_SIZE, screen.comments().size)
        val rv = screen.findViewById<RecyclerView>(R.id.recyclerview)
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        TestSupport.idle()
        assertEquals(12, screen.comments().size)

        screen.send("Meu comentário")
        assertEquals(13, screen.comments().size)
        assertEquals("Meu comentário", screen.comments().last().msg)
        assertEquals("", screen.findViewById<EditText>(R.id.commentEt).text.toString())
        // A sent comment sets RESULT_OK for the caller, while blankCommentIsNotSent expects
        // RESULT_CANCELED when nothing was sent.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("Meu comentário", FeedRepository.getComments(1, id).blockingGet().last().msg)
    }

    @Test
    fun blankCommentIsNotSent() {
        val (id, screen) = openComments(0)
        // Whitespace-only text counts as blank: no row is added, no comment reaches the server and
        // the result stays canceled.
        screen.send("   ")
        assertEquals(0, screen.comments().size)
        assertEquals(0, FeedRepository.getComments(0, id).blockingGet().size)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }

    @Test
    fun postPictureOpensPictureScreen() {
        // Any file is enough for the post to carry a picture; the post row's picture view is what
        // gets tapped.
        val (id, screen) = openComments(0, File.createTempFile("foto", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) })
        screen.findViewById<RecyclerView>(R.id.recyclerview).row(0).findViewById<View>(R.id.feedImageContentIv).performClick()
        TestSupport.runPosted()
        val open = TestSupport.nextStarted(screen)
        assertEquals(PictureActivity::class.java.name, open.component!!.className)
        // The extra must be the picture value the server holds for that post.
        assertEquals(FeedRepository.getPosts(0).blockingGet().first { it.id == id }.pictureContent,
                open.getStringExtra(Constants.EXTRA_PICTURE))
    }

    /**
     * findViewById returns null when no snackbar is shown, so this is false unless the try-again
     * action is showing.
     */
    private fun CommentsActivity.retryOffered() =
            findViewById<TextView>(R.id.snackbar_action)?.text == getString(R.string.snack_error_try_again_msg)

    @Test
    fun nextPageFailingWithoutMessageOffersRetry() {
        // With 11 comments, a second page must be fetched after the first PAGE_SIZE; with setEmpty
        // on, that fetch fails without a message, so retry is offered and the list keeps only the
        // first page.
        val (_, screen) = openComments(11)
        StubServer.setEmpty(true)
        val rv = screen.findViewById<RecyclerView>(R.id.recyclerview)
        rv.scrollToPosition(rv.adapter!!.itemCount - 1)
        TestSupport.idle()
        assertTrue(screen.retryOffered())
        assertEquals(StubServer.PAGE_SIZE, screen.comments().size)
    }

    @Test
    fun deleteFailingWithoutMessageOffersRetry() {
        val (id, screen) = openComments(0)
        StubServer.setEmpty(true)
        removeThroughSheet(screen.findViewById<RecyclerView>(R.id.recyclerview).row(0))
        assertTrue(screen.retryOffered())
        // The post must still exist once the stub answers normally again.
        StubServer.setEmpty(false)
        assertTrue(FeedRepository.getPosts(0).blockingGet().any { it.id == id })
    }

    @Test
    fun commentRowReboundToAuthorWithoutPictureDropsPicture() {
        val (_, screen) = openComments(1)
        // Position 1 is the first comment because row 0 holds the post; taking that comment's
        // picture away and rebinding must clear its avatar.
        TestSupport.assertReboundRowDropsPicture(screen.findViewById(R.id.recyclerview), 1, R.id.commentUsrIv) {
            screen.comments()[0] = screen.comments()[0].copy(picture = null)
        }
    }

    @Test
    fun ownPostIsDeletedFromCommentsScreen() {
        val (id, screen) = openComments(0)
        // Row 0 is the signed-in user's own post, so removing it through the sheet deletes the
        // post itself.
        removeThroughSheet(screen.findViewById<RecyclerView>(R.id.recyclerview).row(0))
        assertFalse(FeedRepository.getPosts(0).blockingGet().any { it.id == id })
    }
}
