/*
 * Decides which tabs a hierarchy node gets from its staff and child flags, and creates the
 * fragment for each tab. The constructor computes staffMode once, and getCount, getPageType,
 * getItem and getPageTitle all derive their answers from it. A node that can have both staff and
 * children gets staff at index 0 and children at index 1, and any other node gets a single page.
 */
package org.belneren.mobile99dots.ui.staffdetails;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import org.belneren.mobile99dots.models.HierarchyWithFieldStaffDetails;

public class StaffDetailsPagerAdapter extends FragmentStatePagerAdapter {
    public static final int PAGE_STAFF = 0;
    public static final int PAGE_CHILDREN = 1;
    private HierarchyWithFieldStaffDetails hierarchy;
    // 2: staff and children, 1: staff only, 0: children only
    private int staffMode;
    private boolean useSingularTitles;

    public StaffDetailsPagerAdapter(FragmentManager fm,
                                    HierarchyWithFieldStaffDetails hierarchy,
                                    boolean useSingularTitles) {
        super(fm);
        this.hierarchy = hierarchy;
        // computeStaffMode reads the hierarchy field, so that field must be assigned first.
        this.staffMode = computeStaffMode();
        this.useSingularTitles = useSingularTitles;
    }

    @Override
    public int getCount() {
        if (staffMode == 2) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public Fragment getItem(int position) {
        int pageType;
        pageType = getPageType(position);
        switch (pageType) {
            case PAGE_STAFF:
                return StaffFragment.newInstance(hierarchy.getFieldStaffList(), hierarchy.isCanStaffChoosePatients());
            case PAGE_CHILDREN:
                return HierarchyListFragment.newInstance(hierarchy.getChildrenWithFieldStaffSummary());
        }
        return null;
    }

    /**
     * Maps a tab index to a page type. Index 0 is staff unless the mode is 0, and index 1 is
     * always children. Any other index gives -1, for which getItem returns null.
     */
    public int getPageType(int i) {
        int pageType;
        if (i == 0) {
            if (staffMode == 2 || staffMode == 1) {
                pageType = PAGE_STAFF;
            } else {
                pageType = PAGE_CHILDREN;
            }
        } else if (i == 1) {
            pageType = PAGE_CHILDREN;
        } else {
            pageType = -1;
        }
        return pageType;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        switch (position) {
            case 0:
                if (staffMode == 2 || staffMode == 1) {
                    return "Staff";
                } else {
                    // The singular form is the child display type itself, and the plural form
                    // appends "s", so a type X becomes "Xs".
                    return (useSingularTitles ? hierarchy.getChildDisplayType() :
                            hierarchy.getChildDisplayType() + "s");

                }
            case 1:
                return (useSingularTitles ? hierarchy.getChildDisplayType() :
                        hierarchy.getChildDisplayType() + "s");
        }
        return "";
    }

    int computeStaffMode() {
        int staffMode;
        // Example: staff allowed and children not allowed gives 1, one "Staff" tab. Staff not
        // allowed gives 0 whatever the children flag is, leaving a single children tab.
        if (hierarchy.isCanHaveFieldStaff() && hierarchy.isCanHaveChildren()) {
            staffMode = 2;
        } else if (hierarchy.isCanHaveFieldStaff()) {
            staffMode = 1;
        } else {
            staffMode = 0;
        }
        return staffMode;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
