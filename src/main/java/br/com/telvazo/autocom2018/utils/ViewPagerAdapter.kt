package br.com.telvazo.autocom2018.utils

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter

/**
 * Pages added with addFrag, in order; each title is its tab's text. A new adapter shows its own
 * pages and removes the pages of the adapter it replaces.
 */
class ViewPagerAdapter(fragmentManager: FragmentManager) : FragmentStatePagerAdapter(fragmentManager) {

    private val mFragments = mutableListOf<Fragment>()
    private val mTitles = mutableListOf<String>()

    /**
     * Call notifyDataSetChanged after adding pages to an adapter that is already shown.
     */
    fun addFrag(fragment: Fragment, title: String) {
        mFragments.add(fragment)
        mTitles.add(title)
    }

    override fun getItem(position: Int): Fragment = mFragments[position]

    override fun getCount(): Int = mFragments.size

    override fun getPageTitle(position: Int): CharSequence = mTitles[position]
}
