/*
 * Tests two screens filled from the stub server's placeholder posts: LoadingActivity shows the
 * first post and SimpleListActivity lists all of them. Each screen is built from its own intent
 * factory on the application. Both hide their progress bar after loading. On error, both show a
 * toast with the server's message or, when there is none, the generic placeholder_error_label.
 */
package br.com.telvazo.autocom2018.placeholder

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.ui.loadingactivity.LoadingActivity
import br.com.telvazo.autocom2018.ui.loadingactivity.createLoadingActivityIntent
import br.com.telvazo.autocom2018.ui.simplelist.SimpleListActivity
import br.com.telvazo.autocom2018.ui.simplelist.SimpleListAdapter
import br.com.telvazo.autocom2018.ui.simplelist.createSimpleListIntent
import br.com.telvazo.autocom2018.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class PlaceholderPostsTest {

    /**
     * The application context builds both intents through its createLoadingActivityIntent and
     * createSimpleListIntent extensions.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = TestSupport.setUp()

    private fun loading() = Robolectric.buildActivity(LoadingActivity::class.java, app.createLoadingActivityIntent()).setup().get()

    private fun simpleList() = Robolectric.buildActivity(SimpleListActivity::class.java, app.createSimpleListIntent()).setup().get()

    @Test
    fun loadingScreenShowsFirstPost() {
        // setup runs the load, so the texts and the hidden spinner can be checked right away.
        val screen = loading()
        assertEquals("Bem-vindo à feira", screen.findViewById<TextView>(R.id.loadingTitleTv).text.toString())
        assertEquals("Carregando a programação, os expositores e o mapa.",
                screen.findViewById<TextView>(R.id.loadingBodyTv).text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.loadingPb).visibility)
    }

    @Test
    fun simpleListShowsAllPosts() {
        val screen = simpleList()
        val adapter = screen.findViewById<RecyclerView>(R.id.simpleListRv).adapter as SimpleListAdapter
        // Posts with ids 1 to 5, in that order.
        assertEquals(listOf(1, 2, 3, 4, 5), adapter.mList.map { it.id })
        // The row at position 1, made with view type 1 and bound outside any RecyclerView, shows
        // the second post.
        val row = adapter.onCreateViewHolder(FrameLayout(screen), 1).also { adapter.onBindViewHolder(it, 1) }.itemView
        assertEquals("Programação", row.findViewById<TextView>(R.id.itemSimpleListTitleTv).text.toString())
        assertEquals(View.GONE, screen.findViewById<View>(R.id.simpleListPb).visibility)
    }

    @Test
    fun errorShowsItsMessageOnBothScreensOrGenericTextWithoutOne() {
        StubServer.setDown(true)
        // The loading screen shows the server's own error text.
        loading()
        assertEquals("Servidor fora do ar.", ShadowToast.getTextOfLatestToast())
        // Reset so the next check sees only the list screen's toast.
        ShadowToast.reset()
        simpleList()
        assertEquals("Servidor fora do ar.", ShadowToast.getTextOfLatestToast())
        // Down mode is turned off first, so the last failure comes from empty mode alone and
        // carries no message.
        StubServer.setDown(false)
        StubServer.setEmpty(true)
        simpleList()
        assertEquals(app.getString(R.string.placeholder_error_label), ShadowToast.getTextOfLatestToast())
    }
}
