/*
 * Shows a toolbar and a tabbed pager with one exhibitors list per ExhibitorsType. The pager and
 * its adapter are built again on each resume, and the tab that was selected before the rebuild is
 * selected again afterwards.
 */
package br.com.telvazo.autocom2018.ui.exhibitors

import android.content.Context
import android.content.Intent
import android.os.Bundle

import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.data.repositories.ExhibitorsType
import br.com.telvazo.autocom2018.ui.base.BaseActivity
import br.com.telvazo.autocom2018.utils.ViewPagerAdapter
import br.com.telvazo.boticarioconsultor.utils.extensions.str

import kotlinx.android.synthetic.main.activity_exhibitors.*

import org.jetbrains.anko.intentFor

/**
 * Builds an explicit intent that opens ExhibitorsActivity and adds no extras.
 */
fun Context.createExhibitorsIntent(): Intent {
    return intentFor<ExhibitorsActivity>()
}

class ExhibitorsActivity : BaseActivity() {

    private lateinit var mAdapter: ViewPagerAdapter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exhibitors)
        setToolbar(str(R.string.exhibitors_title), true)

    }

    /**
     * Because the pager is rebuilt here rather than in onCreate, each return to this screen
     * replaces the tab fragments with new ones.
     */
    override fun onResume() {
        super.onResume()
        setViewPager()
    }

    private fun setViewPager() {
        // The tab shown before a rebuild is shown again after it.
        val page = exhibitorsVp.currentItem
        exhibitorsTab.setupWithViewPager(exhibitorsVp)

        mAdapter = ViewPagerAdapter(supportFragmentManager)
        exhibitorsVp.adapter = mAdapter

        // There is one tab for each enum value, in declaration order, and each tab title comes
        // from the type's own name lookup.
        for (type in ExhibitorsType.values()) {
            val fragment = createExhibitorsFragment(type)
            mAdapter.addFrag(fragment, type.getName(this))
        }

        mAdapter.notifyDataSetChanged()
        // The page index is set after the new pages are added and the adapter is notified.
        exhibitorsVp.currentItem = page
    }
}
