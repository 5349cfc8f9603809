/*
 * Supplies the editor's pages to a ViewPager by calling one factory per position. It also records
 * each page instance it hands out, so the activity can reach a page by its index.
 * FragmentPagerAdapter may reuse a fragment that the FragmentManager already holds instead of
 * calling getItem, so the recording is done in instantiateItem.
 */
package org.belneren.mobile99dots.ui.comorbidity;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;
import java.util.concurrent.Callable;

public class AddComorbidityPagerAdapter extends FragmentPagerAdapter {
    private List<Callable<AbstractAddComorbidityFragment>> fragmentFactories;
    /**
     * Keyed by page position. An entry is replaced when its position is instantiated again, and
     * entries are never removed.
     */
    private SparseArray<AbstractAddComorbidityFragment> cachedFragments;

    public AddComorbidityPagerAdapter(FragmentManager fm, List<Callable<AbstractAddComorbidityFragment>> fragmentFactories) {
        super(fm);
        this.fragmentFactories = fragmentFactories;
        this.cachedFragments = new SparseArray<>();
    }
    @Override
    public int getCount() {
        return fragmentFactories.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object o = super.instantiateItem(container, position);
        if (o instanceof AbstractAddComorbidityFragment) {
            cachedFragments.put(position, (AbstractAddComorbidityFragment) o);
        }
        return o;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            return fragmentFactories.get(position).call();
        } catch (Throwable throwable) {
            // Callable.call declares Exception while getItem declares none; sneakyThrow lets the
            // factory's exception pass through anyway.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Negative positions return null directly; a position that was never instantiated also yields
     * null from SparseArray.get.
     */
    public AbstractAddComorbidityFragment getCachedFragment(int position) {
        if(position < 0){
            return null;
        } else {

            return cachedFragments.get(position);
        }
    }

    // Rethrows the factory's exception unchanged, checked or not
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
