/*
 * Backs a tab pager with two parallel lists: addFragment appends a fragment and its title at the
 * same index, getItem and getPageTitle read that index, and getCount reports the fragment count.
 * The activity adds both pages before calling setAdapter, since addFragment does not notify the
 * pager of a change.
 */
package org.belneren.mobile99dots.ui.diagnostics.search;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DiagnosticsSearchPageAdapter extends FragmentPagerAdapter {

  private final List<Fragment> fragments = new ArrayList<>();
  private final List<String> titles = new ArrayList<>();

  public DiagnosticsSearchPageAdapter(FragmentManager fm) {
    super(fm);
  }

  @Override
  public int getCount() {
    return this.fragments.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return this.titles.get(position);
  }

  @Override
  public Fragment getItem(int position) {
    return this.fragments.get(position);
  }

  public void addFragment(Fragment fragment, String title) {
    this.fragments.add(fragment);
    this.titles.add(title);
  }
}
