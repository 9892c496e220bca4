/*
 * Keeps fragments and their tab titles in two parallel lists that the pager reads by position.
 */
package ixdalor.jdwl.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Adapter halaman tab: fragment dan judul tab ditambahkan berurutan lewat addFragment.
 */
class ViewPagerAdapters(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val mListFragment = ArrayList<Fragment>()
    private val mListJudulFragment = ArrayList<String>()

    override fun getItem(position: Int): Fragment = mListFragment[position]

    override fun getCount(): Int = mListFragment.size

    override fun getPageTitle(position: Int): CharSequence = mListJudulFragment[position]

    fun addFragment(fragment: Fragment, judul: String) {
        // Adding to both lists in one call keeps them the same length, so getPageTitle(i) always
        // names the fragment at getItem(i).
        mListFragment.add(fragment)
        mListJudulFragment.add(judul)
    }
}
