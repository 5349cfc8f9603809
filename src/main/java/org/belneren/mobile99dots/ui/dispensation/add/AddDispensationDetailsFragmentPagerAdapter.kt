package org.belneren.mobile99dots.ui.dispensation.add

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import org.belneren.mobile99dots.ui.BaseFragment

/**
 * The pages of the add-dispensation form, in the order of the activity's list.
 */
class AddDispensationDetailsFragmentPagerAdapter(fm: FragmentManager, private val fragments: ArrayList<BaseFragment>) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }
}
