/*
 * Feeds the intro pager. Each index below items.length becomes an IntroFragment for the matching
 * item, and the single index just past the end becomes the partners page.
 */
package org.belneren.mobile99dots.ui.intro;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import org.belneren.mobile99dots.models.IntroPagerItem;

public class IntroPagerAdapter extends FragmentStatePagerAdapter {

    IntroPagerItem[] items;

    public IntroPagerAdapter(FragmentManager fragmentManager, IntroPagerItem[] items) {
        super(fragmentManager);
        this.items = items;
    }

    // One extra page at the end for the partners
    @Override
    public int getCount() {
        return items.length + 1;
    }

    @Override
    public Fragment getItem(int position) {
        // Example with five items: positions 0–4 give IntroFragment pages and position 5 gives
        // IntroPartnersFragment. A new fragment is built whenever the pager asks for one.
        return (position < items.length) ? IntroFragment.newInstance(items[position]) : IntroPartnersFragment.newInstance();
    }
}
