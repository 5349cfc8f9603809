/*
 * Turns an array of role slides into pager pages. The page count is the array length, and each
 * page is a fresh RolesFragment built from the item at its position.
 */
package org.belneren.mobile99dots.ui.roles;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import org.belneren.mobile99dots.models.RolesPagerItem;

public class RolesPagerAdapter extends FragmentStatePagerAdapter {

  RolesPagerItem[] items;

  public RolesPagerAdapter(FragmentManager fragmentManager,
      RolesPagerItem[] items) {
    super(fragmentManager);
    this.items = items;
  }

  @Override public int getCount() {
    return items.length;
  }

  @Override public Fragment getItem(int position) {
    return RolesFragment.newInstance(items[position]);
  }
}
