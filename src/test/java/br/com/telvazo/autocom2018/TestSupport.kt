package br.com.telvazo.autocom2018

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.ListView
import br.com.telvazo.autocom2018.data.local.BaseObjectBox
import br.com.telvazo.autocom2018.data.local.PreferencesHelper
import br.com.telvazo.autocom2018.data.remote.models.SignUpRequest
import br.com.telvazo.autocom2018.data.repositories.LoginRepository
import br.com.telvazo.autocom2018.ui.home.drawer.DrawerItems
import com.bumptech.glide.Glide
import com.bumptech.glide.request.Request
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.time.Duration
import java.util.UUID

/**
 * Joins the app to the stub server the way a run does (the api.host setting), runs the io and main
 * schedulers in line, and starts each test logged out, with the server up and answering, no pending picture loads
 * and an empty ObjectBox store.
 */
object TestSupport {
    const val VISITOR = "ana@exemplo.com.br"
    const val EXHIBITOR = "bruno@exemplo.com.br"
    const val PASSWORD = "senha123"

    fun setUp() {
        StubServer.start()
        StubServer.setDown(false)
        StubServer.setEmpty(false)
        Glide.tearDown() // a picture load left pending by an earlier test would hold the same load in this one
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        PreferencesHelper.getInstance().clearSharedPref()
        BaseObjectBox.getInstance().getBoxStore().removeAllObjects()
    }

    fun signIn(email: String = VISITOR, password: String = PASSWORD) {
        LoginRepository.signIn(email, password).blockingGet()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    inline fun <reified T : Activity> start(): T = Robolectric.buildActivity(T::class.java).setup().get()

    /** The activity the given one started last, or null. */
    fun nextStarted(activity: Activity) = shadowOf(activity).nextStartedActivity

    /** Signs up (and so logs in) a new visitor with a unique e-mail, for data no other test shares. */
    fun signUpNew() {
        LoginRepository.signUp(SignUpRequest("Nova Pessoa", "p${UUID.randomUUID()}@exemplo.com.br",
                "", "", "", "", PASSWORD), null).blockingGet()
    }

    /** Taps the home drawer's row for item and runs the screen start it posts; the started intent or null. */
    fun clickDrawer(home: Activity, item: DrawerItems): Intent? {
        val drawer = home.findViewById<ListView>(R.id.drawerLv)
        val position = (0 until drawer.adapter.count).first { drawer.adapter.getItem(it) == item }
        drawer.performItemClick(drawer.adapter.getView(position, null, drawer), position, drawer.adapter.getItemId(position))
        runPosted()
        return nextStarted(home)
    }

    /** Runs what the screens post with a short delay, such as startActivitySlideTransition's start. */
    fun runPosted() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))

    /**
     * Waits until Glide has loaded the server's picture into the [imageId] view of [rv]'s row at [position], then binds
     * that row again once [clear] has taken the picture off its item: the row must no longer show that picture.
     */
    fun assertReboundRowDropsPicture(rv: RecyclerView, position: Int, imageId: Int, clear: () -> Unit) {
        idle()
        val holder = rv.findViewHolderForLayoutPosition(position)!!
        val image = holder.itemView.findViewById<ImageView>(imageId)
        assertTrue((1..250).any { Thread.sleep(20); idle(); (image.tag as? Request)?.isComplete == true })
        val picture = image.drawable
        clear()
        rv.adapter!!.onBindViewHolder(holder, position)
        assertNotSame(picture, image.drawable)
    }
}
