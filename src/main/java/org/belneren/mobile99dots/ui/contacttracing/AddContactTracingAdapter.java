/*
 * Supplies a ViewPager with contact-tracing pages, one per factory in the given list, building
 * each page only when the pager asks for it. It also records, by position, every page the pager
 * instantiates, so the hosting activity can read fields back from the page that is showing. An
 * exception thrown by a factory reaches the caller of getItem as-is.
 */
package org.belneren.mobile99dots.ui.contacttracing;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;
import java.util.concurrent.Callable;

public class AddContactTracingAdapter extends FragmentPagerAdapter {

  private List<Callable<AbstractAddContactTracingFragment>> fragmentFactories;
  /**
   * Entries are added in instantiateItem and are not removed anywhere in this class.
   */
  private SparseArray<AbstractAddContactTracingFragment> cachedFragments;

  public AddContactTracingAdapter(FragmentManager fm,
      List<Callable<AbstractAddContactTracingFragment>> fragmentFactories) {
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
    // The superclass may return a fragment the FragmentManager already holds instead of calling
    // getItem, so caching here covers both new and restored pages.
    Object fragment = super.instantiateItem(container, position);
    if (fragment instanceof AbstractAddContactTracingFragment) {
      cachedFragments.put(position, (AbstractAddContactTracingFragment) fragment);
    }
    return fragment;
  }

  @Override
  public Fragment getItem(int position) {
    try {
      // Every call runs the factory again and yields a new fragment; FragmentPagerAdapter calls
      // this only when no fragment for that position exists yet.
      return fragmentFactories.get(position).call();
    } catch (Throwable e) {
      throw rethrow(e);
    }
  }

  /**
   * Returns null for a negative position, or when that page has not been instantiated.
   */
  public AbstractAddContactTracingFragment getCachedFragment(int position) {
    return position < 0 ? null : cachedFragments.get(position);
  }

  // Rethrows the original throwable unchanged, without wrapping checked exceptions
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original throwable is thrown without wrapping and
    // this method never returns; the RuntimeException return type exists only so callers can write
    // throw rethrow(e).
    throw (T) thrown;
  }
}
