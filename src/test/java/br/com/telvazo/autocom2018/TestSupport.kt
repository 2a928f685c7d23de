package br.com.telvazo.autocom2018

import android.app.Activity
import android.os.Looper
import br.com.telvazo.autocom2018.data.local.BaseObjectBox
import br.com.telvazo.autocom2018.data.local.PreferencesHelper
import br.com.telvazo.autocom2018.data.repositories.LoginRepository
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * Joins the app to the stub server the way a run does (the api.host setting), runs the io and main
 * schedulers in line, and starts each test logged out with an empty ObjectBox store.
 */
object TestSupport {
    const val VISITOR = "ana@exemplo.com.br"
    const val EXHIBITOR = "bruno@exemplo.com.br"
    const val PASSWORD = "senha123"

    fun setUp() {
        StubServer.start()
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
}
