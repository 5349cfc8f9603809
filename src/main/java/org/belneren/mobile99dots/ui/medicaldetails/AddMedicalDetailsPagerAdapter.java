/*
 * Pager adapter that creates each page by calling its Callable and records the instance the pager
 * actually attaches, so callers can reach the live fragment. getItem runs only when the
 * FragmentManager holds no fragment for that position. Otherwise instantiateItem returns the
 * existing fragment, which is why cachedFragments is filled there and not in getItem.
 */
package org.belneren.mobile99dots.ui.medicaldetails;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Builds pages from the factories and remembers each instance the pager actually shows.
 */
public class AddMedicalDetailsPagerAdapter extends FragmentPagerAdapter {
    private final List<Callable<AbstractAddMedicalDetailsFragment>> fragmentFactories;
    /**
     * Keyed by position. An entry is replaced whenever its position is instantiated again and is
     * never removed.
     */
    private final SparseArray<AbstractAddMedicalDetailsFragment> cachedFragments = new SparseArray<>();

    public AddMedicalDetailsPagerAdapter(FragmentManager fm, List<Callable<AbstractAddMedicalDetailsFragment>> fragmentFactories) {
        super(fm);
        this.fragmentFactories = fragmentFactories;
    }

    @Override
    public int getCount() {
        return fragmentFactories.size();
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // Each call builds a new fragment. A factory that throws is wrapped in
            // IllegalStateException, because getItem cannot declare checked exceptions.
            return fragmentFactories.get(position).call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object o = super.instantiateItem(container, position);
        // Both newly built and restored fragments pass through here, so the cache always holds the
        // attached instance.
        if (o instanceof AbstractAddMedicalDetailsFragment) {
            cachedFragments.put(position, (AbstractAddMedicalDetailsFragment) o);
        }
        return o;
    }

    /**
     * The fragment shown at the position, or null when the pager has not built it yet.
     */
    public AbstractAddMedicalDetailsFragment getFragment(int position) {
        // SparseArray.get returns null for a position that was never instantiated.
        return cachedFragments.get(position);
    }
}
