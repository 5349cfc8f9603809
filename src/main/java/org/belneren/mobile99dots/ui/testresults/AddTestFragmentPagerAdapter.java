package org.belneren.mobile99dots.ui.testresults;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Builds the wizard's pages from the step factories and remembers each instance the pager shows.
 * AddTestActivity adds and removes the result steps in place, so a page is known by its factory,
 * not by its position: a step that stays keeps its fragment, a new step gets a new one.
 */
public class AddTestFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Callable<AbstractAddTestFragment>> steps;
    private final SparseArray<AbstractAddTestFragment> cachedFragments = new SparseArray<>();

    public AddTestFragmentPagerAdapter(FragmentManager fm, List<Callable<AbstractAddTestFragment>> steps) {
        super(fm);
        this.steps = steps;
    }

    @Override
    public int getCount() {
        return steps.size();
    }

    @Override
    public Fragment getItem(int position) {
        try {
            return steps.get(position).call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(steps.get(position));
    }

    /**
     * Every page is looked up again after notifyDataSetChanged; pages whose step is unchanged are
     * found by their item id and reattached.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object o = super.instantiateItem(container, position);
        if (o instanceof AbstractAddTestFragment) {
            cachedFragments.put(position, (AbstractAddTestFragment) o);
        }
        return o;
    }

    /**
     * The fragment shown at the position, or null when the pager has not built it yet.
     */
    public AbstractAddTestFragment getFragment(int position) {
        if (position < 0 || position >= steps.size()) {
            return null;
        }
        return cachedFragments.get(position);
    }
}
