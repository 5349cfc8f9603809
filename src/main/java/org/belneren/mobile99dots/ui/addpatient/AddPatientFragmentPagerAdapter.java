package org.belneren.mobile99dots.ui.addpatient;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages of the add/edit patient wizard, in the order of the activity's list. Remembers the
 * fragment the pager actually shows at each position.
 */
public class AddPatientFragmentPagerAdapter extends FragmentStatePagerAdapter {

  private List<AbstractAddPatientFragment> fragments;
  private SparseArray<AbstractAddPatientFragment> cachedFragments;

  public AddPatientFragmentPagerAdapter(FragmentManager fm, List<AbstractAddPatientFragment> fragments) {
    super(fm);
    this.fragments = fragments;
    this.cachedFragments = new SparseArray<>();
  }

  @Override
  public int getCount() {
    return fragments.size();
  }

  /**
   * The pager may restore a fragment from saved state without calling getItem, so the live
   * instance is cached here.
   */
  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    Object item = super.instantiateItem(container, position);
    if (item instanceof AbstractAddPatientFragment) {
      cachedFragments.put(position, (AbstractAddPatientFragment) item);
    }
    return item;
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  /**
   * Null while the pager has not created the page yet.
   */
  public AbstractAddPatientFragment getFragment(int position) {
    return cachedFragments.get(position);
  }
}
