/*
 * Tests the exhibitor list with its four tabs (all, favourites, visited, notes), how it reloads on
 * resume and falls back to the cache, the exhibitor detail screen with its contact intents and
 * toggles, and the notes screen with attachments. open, next, rows and page work as in the
 * lectures tests, and tabs reads all four tabs. visitor and several tests set up server state
 * through ExhibitorsRepository with blockingGet before any screen opens. The toggle tests hold IO
 * work on a TestScheduler so that the icon state before and after the server reply can be
 * compared.
 */
package br.com.telvazo.autocom2018.exhibitors

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import br.com.telvazo.autocom2018.Constants
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.TestSupport
import br.com.telvazo.autocom2018.data.local.datasources.ExhibitorsLocalDataSource
import br.com.telvazo.autocom2018.data.remote.models.Exhibitor
import br.com.telvazo.autocom2018.data.repositories.ExhibitorsRepository
import br.com.telvazo.autocom2018.ui.exhibitordetail.ExhibitorDetailActivity
import br.com.telvazo.autocom2018.ui.exhibitordetail.createExhibitorDetailIntent
import br.com.telvazo.autocom2018.ui.exhibitornote.ExhibitorNoteActivity
import br.com.telvazo.autocom2018.ui.exhibitors.ExhibitorsActivity
import br.com.telvazo.autocom2018.ui.exhibitors.ExhibitorsAdapter
import br.com.telvazo.autocom2018.ui.gallery.PictureActivity
import br.com.telvazo.autocom2018.ui.home.HomeActivity
import br.com.telvazo.autocom2018.ui.home.drawer.DrawerItems
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.io.ByteArrayInputStream

/** Exhibitor tabs (offline from the cache), exhibitor detail, exhibitor notes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // all rows on screen
class ExhibitorsTest {

    /**
     * Unlike the create-post tests, no one signs in here; each test signs up when it needs an
     * account.
     */
    @Before
    fun setUp() {
        TestSupport.setUp()
    }

    private inline fun <reified T : Activity> open(intent: Intent?): T {
        assertEquals(T::class.java.name, intent!!.component!!.className)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /**
     * Two versions of tap, so list rows and whole screens can both be tapped by view id.
     */
    private fun View.tap(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.tap(id: Int) = findViewById<View>(id).performClick()

    /**
     * Returns only the intent; the caller decides whether to build the activity, or only to
     * inspect the intent.
     */
    private fun next(from: Activity): Intent = TestSupport.runPosted().let { TestSupport.nextStarted(from) }

    private fun rows(rv: RecyclerView): List<View> = TestSupport.idle().let { (0 until rv.childCount).map { rv.getChildAt(it) } }

    private fun openExhibitors(): ExhibitorsActivity = open(TestSupport.clickDrawer(TestSupport.start<HomeActivity>(), DrawerItems.EXHIBITORS))

    private fun page(screen: ExhibitorsActivity, i: Int): List<View> {
        val pager = screen.findViewById<ViewPager>(R.id.exhibitorsVp)
        pager.currentItem = i
        TestSupport.idle()
        return rows((pager.adapter!!.instantiateItem(pager, i) as Fragment).view!!.findViewById(R.id.exhibitorsRv))
    }

    /**
     * The tab count is fixed at four. Each tab is selected in turn, so the pager is left on index
     * 3 afterwards.
     */
    private fun tabs(screen: ExhibitorsActivity) = (0 until 4).map { i ->
        screen.findViewById<TabLayout>(R.id.exhibitorsTab).getTabAt(i)!!.text.toString() to
                page(screen, i).map { it.findViewById<TextView>(R.id.itemExhibitorName).text.toString() }
    }

    /** A new visitor who favourited x2, visited x3 and wrote a note on x4. */
    private fun visitor() {
        TestSupport.signUpNew()
        // Each blockingGet waits for its call, so favourite, visit and note are all on the server
        // before the list loads.
        ExhibitorsRepository.favoriteExhibitor("x2", true).blockingGet()
        ExhibitorsRepository.visitExhibitor("x3", true).blockingGet()
        ExhibitorsRepository.addNoteToExhibitor("x4", "Pedir catálogo").blockingGet()
    }

    private val all = listOf("Auto Peças Horizonte", "Baterias Sol", "Ferramentas Rio Claro", "Lubrificantes Vale Verde", "Scanners Pontual")
    /**
     * Only the first two tabs vary between checks; visited and notes always hold the exhibitors
     * that visitor() set up as x3 and x4.
     */
    private fun filtered(all: List<String>, favourites: List<String>) = listOf("Expositores" to all, "Favoritos" to favourites,
            "Visitados" to listOf("Ferramentas Rio Claro"), "Anotações" to listOf("Lubrificantes Vale Verde"))

    @Test
    fun fourTabsFilteredReloadedOnReturnAndCacheSortedByNameWhenServerDown() {
        visitor()
        // The controller is kept, not just the activity, so that pause and resume can be driven on
        // the same instance later.
        val list = Robolectric.buildActivity(ExhibitorsActivity::class.java,
                TestSupport.clickDrawer(TestSupport.start<HomeActivity>(), DrawerItems.EXHIBITORS)).setup()
        assertEquals(filtered(all, listOf("Baterias Sol")), tabs(list.get()))
        page(list.get(), 0)[0].performClick()
        // The first row of the all tab opens its detail screen, and tapping favourite there adds
        // that exhibitor to favourites.
        open<ExhibitorDetailActivity>(next(list.get())).tap(R.id.exhibitorDetailFavoriteBtn)
        val favourites = listOf("Auto Peças Horizonte", "Baterias Sol")
        // The same list activity is paused and resumed, never rebuilt, so the new favourite shows
        // only if resuming reloads the data.
        assertEquals(filtered(all, favourites), tabs(list.pause().resume().get()))
        // tabs() just ended on index 3, and a second pause and resume must keep the pager there.
        assertEquals(3, list.pause().resume().get().findViewById<ViewPager>(R.id.exhibitorsVp).currentItem) // the tab last shown stays
        // An extra entry is written straight into the local cache and appears in both the all and
        // the favourites lists. With the server down, the name-sorted cache puts it first in both.
        ExhibitorsLocalDataSource.saveList(listOf(Exhibitor("x9", "Amortecedores Ideal", null, null, null, "", true, false, null, null, false)))
        StubServer.setDown(true)
        assertEquals(filtered(listOf("Amortecedores Ideal") + all, listOf("Amortecedores Ideal") + favourites), tabs(openExhibitors()))
    }

    @Test
    fun rowReboundToExhibitorWithoutPictureDropsPicture() {
        val list = openExhibitors()
        page(list, 0)
        val pager = list.findViewById<ViewPager>(R.id.exhibitorsVp)
        // The RecyclerView of tab 0 is fetched again after page bound it, to reach its adapter.
        val rv = (pager.adapter!!.instantiateItem(pager, 0) as Fragment).view!!.findViewById<RecyclerView>(R.id.exhibitorsRv)
        val adapter = rv.adapter as ExhibitorsAdapter
        TestSupport.assertReboundRowDropsPicture(rv, 0, R.id.itemExhibitorIv) {
            // mList is replaced by a one-item list whose first entry has no picture.
            adapter.mList = listOf(adapter.mList[0].copy(picture = null))
        }
    }

    private fun openDetail(): ExhibitorDetailActivity {
        val list = openExhibitors()
        page(list, 0)[0].performClick()
        return open(next(list))
    }

    @Test
    fun exhibitorDetailShowsAndStartsPhoneEmailSiteNotes() {
        val detail = openDetail()
        assertEquals("Auto Peças Horizonte", detail.supportActionBar!!.title)
        assertEquals(listOf("contato@horizonte.example", "Rua A", "https://horizonte.example/"),
                listOf(R.id.exhibitorDetailEmailTv, R.id.exhibitorDetailLocalTv, R.id.exhibitorDetailSiteTv)
                        .map { detail.findViewById<TextView>(it).text.toString() })
        val logo = detail.findViewById<ImageView>(R.id.exhibitorDetailIv) // the server's 8x8 logo.png
        // The logo arrives asynchronously, so the check polls up to 250 times, about 5 seconds,
        // sleeping 20 ms and idling each time, until the drawable is a bitmap 8 px wide.
        assertTrue((1..250).any { Thread.sleep(20); TestSupport.idle(); (logo.drawable as? BitmapDrawable)?.bitmap?.width == 8 })

        // Clicks a view and returns the intent it started.
        fun click(id: Int) = detail.findViewById<View>(id).performClick().let { next(detail) }
        // The phone button starts ACTION_DIAL, and Uri.decode undoes the encoding in the tel: data
        // so it can be compared as typed.
        assertEquals(Intent.ACTION_DIAL to "tel:(11) 3000-1001", click(R.id.exhibitorDetailPhoneBtn).let { it.action to Uri.decode(it.dataString) })
        // The e-mail intent carries the address as a single-element array under EXTRA_EMAIL.
        assertEquals("contato@horizonte.example", click(R.id.exhibitorDetailEmailTv).getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertEquals(Intent.ACTION_VIEW to "https://horizonte.example/", click(R.id.exhibitorDetailSiteTv).let { it.action to it.dataString })
        // The notes screen receives the exhibitor id x1 under EXTRA_EXHIBITOR.
        assertEquals("x1", open<ExhibitorNoteActivity>(click(R.id.exhibitorDetailNotesBtn)).intent.getStringExtra(Constants.EXTRA_EXHIBITOR))
    }

    /**
     * Resource ids of the favourite and visited icons, in that order.
     */
    private fun icons(detail: Activity) = listOf(R.id.exhibitorDetailFavoriteIv, R.id.exhibitorDetailVisitedIv)
            .map { shadowOf(detail.findViewById<ImageView>(it).drawable).createdFromResId }

    @Test
    fun togglesAtOnceGoBackWhenRefusedAndSiteGetsHttp() {
        TestSupport.signUpNew()
        // The site has no scheme, to show that the detail screen adds one.
        val mine = Exhibitor("x1", "Loja", null, null, null, "", false, false, null, "www.loja.example", false)
        val detail = open<ExhibitorDetailActivity>(RuntimeEnvironment.getApplication().createExhibitorDetailIntent(mine))
        detail.tap(R.id.exhibitorDetailSiteTv)
        assertEquals("http://www.loja.example", next(detail).dataString)

        val io = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { io }
        detail.tap(R.id.exhibitorDetailFavoriteBtn)
        detail.tap(R.id.exhibitorDetailVisitedBtn)
        // Both icons turn on right after the taps, before any reply.
        assertEquals(listOf(R.drawable.ic_favorite_on, R.drawable.ic_visited_on), icons(detail))
        io.triggerActions()
        // The server accepted both, so they stay on once the replies are processed.
        assertEquals(listOf(R.drawable.ic_favorite_on, R.drawable.ic_visited_on), icons(detail))

        StubServer.setDown(true)
        detail.tap(R.id.exhibitorDetailFavoriteBtn)
        // With the server down, unfavouriting shows the off icon at once, and visited is left
        // alone.
        assertEquals(listOf(R.drawable.ic_favorite_off, R.drawable.ic_visited_on), icons(detail))
        io.triggerActions()
        // The failed reply puts favourite back on.
        assertEquals(listOf(R.drawable.ic_favorite_on, R.drawable.ic_visited_on), icons(detail))
    }

    private fun openNotes(): ExhibitorNoteActivity {
        val detail = openDetail()
        detail.tap(R.id.exhibitorDetailNotesBtn)
        return open(next(detail))
    }

    private fun files(screen: ExhibitorNoteActivity) = rows(screen.findViewById(R.id.addNoteRv))

    /**
     * Reads the note for x1 straight through the repository, blocking, to see what the server
     * holds.
     */
    private fun serverNote() = ExhibitorsRepository.getExhibitorNotes("x1").blockingGet()
    private fun serverFiles() = serverNote().files!!

    @Test
    fun notesLoadThenChangedNoteSavedAndScreenCloses() {
        TestSupport.signUpNew()
        ExhibitorsRepository.addNoteToExhibitor("x1", "Pedir catálogo").blockingGet()
        // A one-byte png is uploaded for x1, so the screen has one file row when it opens.
        ExhibitorsRepository.addFile(createTempFile(suffix = ".png").apply { writeBytes(byteArrayOf(1)) }, "x1", true).blockingGet()
        val screen = openNotes()
        assertEquals("Pedir catálogo", screen.findViewById<EditText>(R.id.addNoteEt).text.toString())
        assertEquals(1, files(screen).size)

        screen.findViewById<EditText>(R.id.addNoteEt).setText("Pedir catálogo e preços")
        // Saving goes through the menu item, and the toast and finish checked below follow from
        // it.
        shadowOf(screen).clickMenuItem(R.id.action_save_note)

        assertEquals("Anotação salva com sucesso!", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
        assertEquals("Pedir catálogo e preços", serverNote().note)
    }

    /** Attaches through the media choices: 0 takes a photo, 1 records a video. */
    private fun attach(screen: ExhibitorNoteActivity, choice: Int) {
        // Granted on each call so that both the photo and the video choices can start a capture
        // activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        screen.tap(R.id.addNoteAttachmentBtn)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, choice, choice.toLong())
        // A unique content URI for each call, with two bytes registered behind it, so the screen
        // can read the "video" through its content resolver.
        val video = Uri.parse("content://camera/video${System.nanoTime()}")
        shadowOf(screen.contentResolver).registerInputStream(video, ByteArrayInputStream(byteArrayOf(1, 2)))
        // A photo comes back as a bitmap extra and a video as a data URI, matching choice 0 and
        // choice 1.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                if (choice == 0) Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)) else Intent().setData(video))
    }

    @Test
    fun attachmentsUploadRetryOpenAndRemove() {
        TestSupport.signUpNew()
        val screen = openNotes()
        attach(screen, 0)
        StubServer.setDown(true)
        // The server is already down, so this second upload fails and a toast is shown.
        attach(screen, 1)
        assertEquals("Servidor fora do ar.", ShadowToast.getTextOfLatestToast())
        // Only the failed video row shows the retry overlay.
        assertEquals(listOf(View.GONE, View.VISIBLE), files(screen).map { it.findViewById<View>(R.id.noteImageRetryFl).visibility })
        StubServer.setDown(false)
        // Retrying with the server back up uploads the video.
        files(screen)[1].tap(R.id.noteImageRetryFl)
        // The server now holds the photo with a picture and the video without one.
        assertEquals(listOf(true, false), serverFiles().map { it.picture != null })

        files(screen)[0].tap(R.id.notePhotoSiv)
        assertEquals(PictureActivity::class.java.name, TestSupport.nextStarted(screen).component!!.className)
        files(screen)[1].tap(R.id.notePhotoSiv)
        assertEquals(Intent.ACTION_VIEW to "video/*", TestSupport.nextStarted(screen).let { it.action to it.type })

        files(screen)[0].tap(R.id.noteRemoveIv)
        assertEquals(2, serverFiles().size) // asks first
        // Accepting the dialog removes the photo, the first file.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        assertEquals(listOf(false), serverFiles().map { it.picture != null })
        // Both the server and the list are left with just the video.
        assertEquals(1, files(screen).size)
    }
}
