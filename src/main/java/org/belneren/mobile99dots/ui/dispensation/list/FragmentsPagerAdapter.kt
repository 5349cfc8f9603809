/*
 * Supplies tab pages from a list in which each element is a title-to-fragment map. getCount is the
 * list size, and each page uses its map's first key as title and first value as fragment. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed.
 */
package org.belneren.mobile99dots.ui.dispensation.list

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import org.belneren.mobile99dots.ui.BaseFragment

class FragmentsPagerAdapter(fm: FragmentManager,
                            /* Each item contains the Title and the Fragment attached to that tab */
                            private val listOfTitleFragments: List<Map<String, BaseFragment>>): FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

  override fun getCount(): Int {
    return listOfTitleFragments.size
  }

  override fun getPageTitle(position: Int): CharSequence? {
    // With a single-pair mapOf, index 0 is that pair's title; an empty map would throw here.
    val keys = listOfTitleFragments[position].keys.toTypedArray()
    return keys[0]
  }

  override fun getItem(position: Int): Fragment {
    val fragments = listOfTitleFragments[position].values.toTypedArray()
    return fragments[0]
  }
}
