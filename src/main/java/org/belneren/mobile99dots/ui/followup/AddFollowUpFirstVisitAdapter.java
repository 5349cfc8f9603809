/*
 * Builds each pager page by calling the factory at that position, and remembers the fragment the
 * pager instantiates at each position. Page count is read live from the list passed in, which the
 * caller edits in place, so notifyDataSetChanged must follow any change to it.
 */
package org.belneren.mobile99dots.ui.followup;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;
import java.util.concurrent.Callable;

import lombok.Lombok;

public class AddFollowUpFirstVisitAdapter extends FragmentStatePagerAdapter {

    private List<Callable<AbstractAddFollowUpFirstVisitFragment>> fragmentFactories;
    /**
     * Maps positions to fragments; filled in instantiateItem and read by getCachedFragment.
     */
    private SparseArray<AbstractAddFollowUpFirstVisitFragment> fragmentCache;

    public AddFollowUpFirstVisitAdapter(FragmentManager fm, List<Callable<AbstractAddFollowUpFirstVisitFragment>> fragmentFactories) {
        super(fm);
        this.fragmentFactories = fragmentFactories;
        fragmentCache = new SparseArray<>();
    }

    @Override
    public int getCount() {
        return fragmentFactories.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // super may hand back an existing or restored fragment instead of calling getItem; caching
        // here records whichever instance the pager actually uses.
        Object item = super.instantiateItem(container, position);
        if (item instanceof AbstractAddFollowUpFirstVisitFragment) {
            fragmentCache.put(position, (AbstractAddFollowUpFirstVisitFragment) item);
        }

        return item;
    }

    /**
     * Return a new instance of relevant fragment
     *
     * @param position - fragment number
     */
    @Override
    public Fragment getItem(int position) {
        try {
            // Each call runs the factory, so each call yields a new fragment instance.
            return fragmentFactories.get(position).call();
        } catch (Throwable throwable) {
            // Rethrows a checked exception from Callable.call unchanged, without wrapping it.
            throw Lombok.sneakyThrow(throwable);
        }
    }

    public AbstractAddFollowUpFirstVisitFragment getCachedFragment(int index) {
        // An index outside the current count gives null even if an entry is still cached from
        // before the list shrank; inside the range, it gives null for a position never
        // instantiated.
        return (index >= 0 && index < getCount()) ? fragmentCache.get(index) : null;
    }
}
