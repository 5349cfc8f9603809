package org.belneren.mobile99dots.ui.refills;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;
import java.util.concurrent.Callable;

import lombok.Lombok;

/**
 * Pager adapter that builds the refill steps from the activity's factory list and remembers the
 * fragment shown at each position.
 */
public class AddRefillPagerAdapter extends FragmentStatePagerAdapter {

    private List<Callable<AbstractAddRefillFragment>> fragmentFactories;
    private SparseArray<AbstractAddRefillFragment> fragmentCache;

    public AddRefillPagerAdapter(FragmentManager fm, List<Callable<AbstractAddRefillFragment>> fragmentFactories) {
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
        Object item = super.instantiateItem(container, position);
        if (item instanceof AbstractAddRefillFragment) {
            fragmentCache.put(position, (AbstractAddRefillFragment) item);
        }
        return item;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            return fragmentFactories.get(position).call();
        } catch (Throwable throwable) {
            throw Lombok.sneakyThrow(throwable);
        }
    }

    /**
     * Null while the pager has not created the page yet.
     */
    public AbstractAddRefillFragment getFragment(int position) {
        return fragmentCache.get(position);
    }
}
