/*
 * Pager adapter with one tab per child hierarchy type, titled with that type. Each tab is a new
 * HierarchiesFragment for the same parent, filters and user-management flag.
 */
package org.belneren.mobile99dots.ui.patientlist;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.models.PatientFilters;

/**
 * One HierarchiesFragment page per child hierarchy type, titled with the type.
 */
public class HierarchiesAdapter extends FragmentStatePagerAdapter {
  private final List<String> types;
  private final Hierarchy hierarchy;
  private final PatientFilters filters;
  private final boolean isUserManagement;

  public HierarchiesAdapter(FragmentManager fragmentManager, List<String> types, Hierarchy hierarchy,
      PatientFilters filters, boolean isUserManagement) {
    // Only the page on screen is resumed; the pages kept beside it stay started.
    super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    this.types = types;
    this.hierarchy = hierarchy;
    this.filters = filters;
    this.isUserManagement = isUserManagement;
  }

  @Override
  public Fragment getItem(int position) {
    // The pages differ only in their type; the parent, filters and flag are shared by every page.
    return HierarchiesFragment.newInstance(types.get(position), hierarchy, filters, isUserManagement);
  }

  @Override
  public int getCount() {
    return types.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return types.get(position);
  }
}
