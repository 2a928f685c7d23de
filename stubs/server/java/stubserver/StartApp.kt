// The start command (README): starts the stub server, launches the app from its manifest in Robolectric, its host
// here, with the api.host setting pointing at the server, and prints what the home screen shows.
package stubserver

import android.support.v7.widget.RecyclerView
import android.widget.ListView
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.ui.home.drawer.DrawerItems
import br.com.telvazo.autocom2018.ui.home.feed.FeedAdapter
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        println("stub server at " + StubServer.start())
        val app = RuntimeEnvironment.getApplication()
        val home = Robolectric.buildActivity(Class.forName(app.packageManager.getLaunchIntentForPackage(app.packageName)!!
                .component!!.className) as Class<android.app.Activity>).setup().get()
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((home.findViewById<RecyclerView>(R.id.homeRv).adapter as FeedAdapter).mList.isNotEmpty()) break
            Thread.sleep(100)
        }
        println("Started " + app.javaClass.simpleName + " and " + home.javaClass.simpleName)
        val drawer = home.findViewById<ListView>(R.id.drawerLv)
        println("Drawer:")
        for (i in 0 until drawer.adapter.count) (drawer.adapter.getItem(i) as? DrawerItems)?.let { println("  " + it.getString(home)) }
        println("Feed:")
        for (post in (home.findViewById<RecyclerView>(R.id.homeRv).adapter as FeedAdapter).mList)
            println("  " + post.name + " (" + post.date + "): " + (post.textContent ?: "") + "  [" + post.likesNumber + " curtidas, " + post.commentsNumber + " comentários]")
    }
}
