/*
 * Tests the lectures screen, with one tab per day loaded from the server and again from the cache
 * when the server is down, then event detail, sending a question and the speakers list with
 * favourites. page selects a tab, idles and reads that fragment's list rows. programme turns every
 * tab into its title plus one string per row, which is compared with seeded. next runs posted work
 * and then opens the next started intent. Some tests swap the IO scheduler for a TestScheduler so
 * that a state shown at once and the state after the server's reply can both be checked.
 */
package br.com.telvazo.autocom2018.events

import android.app.Activity
import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.TestSupport
import br.com.telvazo.autocom2018.ui.eventdetail.EventDetailActivity
import br.com.telvazo.autocom2018.ui.events.EventsActivity
import br.com.telvazo.autocom2018.ui.home.HomeActivity
import br.com.telvazo.autocom2018.ui.home.drawer.DrawerItems
import br.com.telvazo.autocom2018.ui.sendquestion.SendQuestionActivity
import br.com.telvazo.autocom2018.ui.speakers.SpeakerAdapter
import br.com.telvazo.autocom2018.ui.speakers.SpeakersActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

/** Lectures by day (offline from the cache), event detail with speakers, send question, speakers. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // all rows on screen
class LecturesTest {

    @Before
    fun setUp() = TestSupport.setUp()

    /**
     * Reified T lets one type argument drive both the class-name check and the build; the test
     * fails on a null intent or one without a component.
     */
    private inline fun <reified T : Activity> open(intent: Intent?): T {
        assertEquals(T::class.java.name, intent!!.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /**
     * TestSupport.runPosted is called first and its result ignored; only the next intent started
     * from the given activity is opened.
     */
    private inline fun <reified T : Activity> next(from: Activity): T = TestSupport.runPosted().let { open(TestSupport.nextStarted(from)) }

    private fun openLectures(): EventsActivity = open(TestSupport.clickDrawer(TestSupport.start<HomeActivity>(), DrawerItems.LECTURES))

    private fun page(events: EventsActivity, i: Int): List<View> {
        val pager = events.findViewById<ViewPager>(R.id.eventsVp)
        // Setting currentItem and idling lets the pager create that page; instantiateItem then
        // returns the fragment for position i, whose view holds the list.
        pager.currentItem = i
        TestSupport.idle()
        return rows((pager.adapter!!.instantiateItem(pager, i) as Fragment).view!!.findViewById(R.id.eventsRv))
    }

    /**
     * childCount covers only rows that were laid out, which is why the class config makes the
     * screen tall enough for every row.
     */
    private fun rows(rv: RecyclerView): List<View> = TestSupport.idle().let { (0 until rv.childCount).map { rv.getChildAt(it) } }

    /** Per tab: its title and rows as "name begin end duration ?" (hidden duration "-", "?" for the question button). */
    private fun programme(events: EventsActivity) = (0 until events.findViewById<TabLayout>(R.id.eventsTab).tabCount).map { i ->
        events.findViewById<TabLayout>(R.id.eventsTab).getTabAt(i)!!.text.toString() to page(events, i).map { row ->
            fun shown(id: Int, text: String) = if (row.findViewById<View>(id).visibility == View.VISIBLE) text else "-"
            (listOf(R.id.itemEventNameTv, R.id.itemEventInitTv, R.id.itemEventEndTv).map { row.findViewById<TextView>(it).text } +
                    shown(R.id.itemEventDurationTv, row.findViewById<TextView>(R.id.itemEventDurationTv).text.toString()) +
                    shown(R.id.itemEventQuestionBtn, "?")).joinToString(" ")
        }
    }

    /**
     * The expected programme, in tab order. On the first day the third row reads "- -" because
     * both its duration and its question button are hidden.
     */
    private val seeded = listOf(
            "10/04" to listOf("Abertura da feira 09:00 10:00 1h ?", "Gestão de oficinas 10:30 12:00 1h30min ?",
                    "Almoço com expositores 12:00 13:30 - -"),
            "11/04" to listOf("Veículos elétricos na oficina 09:00 10:00 1h ?", "Diagnóstico com scanner 14:00 16:00 2h ?"),
            "12/04" to listOf("Mesa-redonda de encerramento 16:00 17:00 1h ?"))

    @Test
    fun lecturesOneTabPerDayAlsoFromCacheWhenServerDown() {
        assertEquals(seeded, programme(openLectures()))
        StubServer.setDown(true)
        // The second load happens with the server down, so it only matches if the first load
        // filled the cache.
        assertEquals(seeded, programme(openLectures()))
    }

    private fun openDetail(tab: Int, row: Int): EventDetailActivity {
        val events = openLectures()
        page(events, tab)[row].performClick()
        return next(events)
    }

    @Test
    fun eventDetailShowsEventAndSpeakers() {
        // Second tab, second row; the expected speaker names come from that event's detail list.
        val detail = openDetail(1, 1)
        assertEquals("Diagnóstico com scanner", detail.supportActionBar!!.title)
        assertEquals(listOf("11/04/2018", "14:00", "16:00", "Leitura de códigos de falha passo a passo."),
                listOf(R.id.eventDetailDateTv, R.id.eventDetailBeginTv, R.id.eventDetailEndTv, R.id.eventDetailDescTv)
                        .map { detail.findViewById<TextView>(it).text.toString() })
        assertEquals(listOf("Fábio Nunes", "Carla Menezes"), rows(detail.findViewById(R.id.eventDetailSpeakersRv))
                .map { it.findViewById<TextView>(R.id.itemEventSpeakerTv).text.toString() })
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.eventDetailSendQuestionBtn).visibility)
        // Tab 0, row 2 is the row in seeded whose question button is hidden, and its detail screen
        // hides the send-question button too.
        assertEquals(View.GONE, openDetail(0, 2).findViewById<View>(R.id.eventDetailSendQuestionBtn).visibility) // takes no questions
    }

    @Test
    fun typedQuestionReachesServerThenToastAndClose() {
        // Signed in so that the question request is sent as a logged-in user.
        TestSupport.signIn()
        val detail = openDetail(0, 0)
        detail.findViewById<View>(R.id.eventDetailSendQuestionBtn).performClick()
        val screen = next<SendQuestionActivity>(detail)
        val send = shadowOf(screen).optionsMenu.findItem(R.id.action_send_question)
        val field = screen.findViewById<EditText>(R.id.sendQuestionEt)
        // nanoTime makes the text unique, so the search through CALLS matches only the request
        // from this run.
        val text = "Quanto custa um scanner? ${System.nanoTime()}"
        // The send item is disabled while the field is empty and turns enabled as soon as text is
        // set.
        assertFalse(send.isEnabled)
        field.setText(text)
        assertTrue(send.isEnabled)

        shadowOf(screen).clickMenuItem(R.id.action_send_question)

        // The request body must carry event id e1, the first event of the first day, together with
        // the typed text.
        assertTrue(StubServer.CALLS.any { it.startsWith("POST /webservices/events/sendQuestion {") && it.contains("event_id=e1") && it.contains(text) })
        assertEquals("Pergunta enviada com sucesso!", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }

    private fun openSpeakers(): SpeakersActivity = open(TestSupport.clickDrawer(TestSupport.start<HomeActivity>(), DrawerItems.SPEAKERS))

    private fun tap(screen: SpeakersActivity, row: Int) = rows(screen.findViewById(R.id.speakersRv))[row].performClick()

    /** Each speaker row as "name", or "name *" when its favourite icon is on. */
    private fun speakers(screen: SpeakersActivity) = rows(screen.findViewById(R.id.speakersRv)).map {
        // createdFromResId tells which drawable resource the favourite icon was last set from, so
        // an "on" icon adds " *".
        it.findViewById<TextView>(R.id.itemSpeakerNameTv).text.toString() + if (shadowOf(it.findViewById<ImageView>(
                R.id.itemSpeakerFavoriteBtn).drawable).createdFromResId == R.drawable.ic_favorite_on) " *" else ""
    }

    @Test
    fun speakersTapTogglesFavouriteAndCacheHasNoDuplicates() {
        // A brand new account, so no favourites exist before the first tap.
        TestSupport.signUpNew()
        val screen = openSpeakers()
        val plain = listOf("Carla Menezes", "Diego Rocha", "Elisa Prado", "Fábio Nunes")
        assertEquals(plain, speakers(screen))

        // Row index 2 is the third speaker in the name-sorted list.
        tap(screen, 2)

        val favourite = listOf("Carla Menezes", "Diego Rocha", "Elisa Prado *", "Fábio Nunes")
        assertEquals(favourite, speakers(screen))
        // Reopening the screen reloads the list, and the favourite must still be marked.
        val again = openSpeakers()
        assertEquals(favourite, speakers(again))
        tap(again, 2)
        assertEquals(plain, speakers(openSpeakers()))
        StubServer.setDown(true) // after three loads
        // The server is down here, so this list comes from the cache, which must still hold four
        // rows after the three saved loads.
        assertEquals(plain, speakers(openSpeakers()))
    }

    @Test
    fun speakerRowReboundToSpeakerWithoutPictureDropsPicture() {
        val rv = openSpeakers().findViewById<RecyclerView>(R.id.speakersRv)
        val adapter = rv.adapter as SpeakerAdapter
        TestSupport.assertReboundRowDropsPicture(rv, 0, R.id.itemSpeakerIv) {
            // Item 0 is replaced in place by a copy whose picture is null, so row 0 must stop
            // showing the old image.
            adapter.mList[0] = adapter.mList[0].copy(picture = null)
        }
    }

    @Test
    fun speakerFavouriteGoesBackWhenRefused() {
        val screen = openSpeakers() // logged out: the server answers 401
        val io = TestScheduler()
        // From here IO work waits until triggerActions, so the screen's state before the server
        // replies can be checked.
        RxJavaPlugins.setIoSchedulerHandler { io }
        tap(screen, 0)
        // The star shows right after the tap, before any reply has been processed.
        assertEquals("Carla Menezes *", speakers(screen)[0])
        io.triggerActions()
        // Once the refused reply is processed, the favourite mark is removed again.
        assertEquals("Carla Menezes", speakers(screen)[0])
    }
}
