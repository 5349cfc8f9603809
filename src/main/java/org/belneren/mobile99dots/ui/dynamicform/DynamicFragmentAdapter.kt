package org.belneren.mobile99dots.ui.dynamicform

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import org.belneren.mobile99dots.ui.BaseFragment

/**
 * One page per form part.
 */
class DynamicFragmentAdapter(fm: FragmentManager, private val fragments: List<BaseFragment>) : FragmentPagerAdapter(fm) {
    private val fragmentsByPosition: Array<BaseFragment?> = arrayOfNulls(fragments.size)

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * FragmentPagerAdapter may return a fragment restored by the FragmentManager instead of the
     * one in the list, so the attached instance is recorded.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment: Any = super.instantiateItem(container, position)
        if (fragment is BaseFragment) {
            fragmentsByPosition[position] = fragment
        }
        return fragment
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    /**
     * Returns null for positions out of range or not yet instantiated.
     */
    fun getFragmentAt(position: Int): BaseFragment? {
        return if (position >= 0 && position < fragmentsByPosition.size) {
            fragmentsByPosition[position]
        } else null
    }
}
