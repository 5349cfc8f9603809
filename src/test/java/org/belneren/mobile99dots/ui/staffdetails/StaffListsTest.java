/*
 * Tests three parts of the staff screen: the pager adapter, the staff list adapter and the
 * hierarchy list fields. The pager adapter is checked for which pages a hierarchy node gets and
 * what they are titled. The staff adapter is attached to a real RecyclerView and checked for its
 * row order after sorts, its click callback and its empty view. The hierarchy row texts are
 * checked as plain functions applied to summary objects.
 */
package org.belneren.mobile99dots.ui.staffdetails;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.belneren.mobile99dots.models.FieldStaffEntry;
import org.belneren.mobile99dots.models.HierarchyWithFieldStaffDetails;
import org.belneren.mobile99dots.models.HierarchyWithFieldStaffSummary;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.rntcp.nikshay.R;

/**
 * The staff screen's pages, the staff list's sort and the child-hierarchy rows' texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StaffListsTest {

    /**
     * Builds a node with just the two capability flags set and a child display type of "Ward", so
     * the page titles are derived from that word.
     */
    private static HierarchyWithFieldStaffDetails node(boolean canHaveStaff, boolean canHaveChildren) {
        HierarchyWithFieldStaffDetails details = new HierarchyWithFieldStaffDetails();
        details.canHaveFieldStaff = canHaveStaff;
        details.canHaveChildren = canHaveChildren;
        details.childDisplayType = "Ward";
        return details;
    }

    @Test
    public void pagesFollowWhatTheNodeCanHave() {
        StaffDetailsPagerAdapter both = new StaffDetailsPagerAdapter(
                Robolectric.buildActivity(FragmentActivity.class).get().getSupportFragmentManager(), node(true, true), false);
        // A node that can have both staff and children gets two pages, staff first; the children
        // tab takes the plural "Wards".
        assertEquals(2, both.getCount());
        assertEquals(StaffDetailsPagerAdapter.PAGE_STAFF, both.getPageType(0));
        assertEquals(StaffDetailsPagerAdapter.PAGE_CHILDREN, both.getPageType(1));
        assertEquals("Staff", both.getPageTitle(0));
        assertEquals("Wards", both.getPageTitle(1));

        // With staff disallowed and the last argument true, only the children page remains, and
        // this case expects the singular "Ward" as its title.
        StaffDetailsPagerAdapter childrenOnly = new StaffDetailsPagerAdapter(
                Robolectric.buildActivity(FragmentActivity.class).get().getSupportFragmentManager(), node(false, true), true);
        assertEquals(1, childrenOnly.getCount());
        assertEquals(StaffDetailsPagerAdapter.PAGE_CHILDREN, childrenOnly.getPageType(0));
        assertEquals("Ward", childrenOnly.getPageTitle(0));
        // A position past the page count reports -1 rather than throwing.
        assertEquals(-1, childrenOnly.getPageType(2));
    }

    private static FieldStaffEntry staff(String name, String designation, int patients) {
        FieldStaffEntry entry = new FieldStaffEntry();
        entry.setName(name);
        entry.setDesignation(designation);
        entry.setNumberOfPatientsLinked(patients);
        return entry;
    }

    /**
     * Reads the name text of each row the list has laid out, in screen order. Rows that were never
     * laid out are not counted, so the list must be measured and laid out first.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.staff_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void staffSortByFieldAndDirection() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View empty = new View(context);
        List<FieldStaffEntry> opened = new ArrayList<>();
        // The adapter gets a mutable copy of the three entries, since sort reorders them;
        // opened::add records each entry the click callback passes.
        StaffAdapter adapter = new StaffAdapter(context, new ArrayList<>(Arrays.asList(
                staff("bina", "ASHA", 3), staff("Arun", "TBHV", 7), staff("Chitra", "ANM", 1))), empty, opened::add, true);
        // With a non-empty list the adapter hides the empty view as soon as it is constructed.
        assertEquals(View.GONE, empty.getVisibility());
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setItemAnimator(null); // no change animation keeps the old rows beside the new
        list.setAdapter(adapter);
        FrameLayout parent = new FrameLayout(context);
        // The list needs a parent and a real size so that layout creates a row for each entry.
        parent.addView(list, 480, 1600);

        // A name sort that ignores case gives Arun, bina, Chitra. A plain character-order sort
        // would put uppercase first and give Arun, Chitra, bina, so this assertion fails if case
        // is compared.
        adapter.sort(StaffAdapter.Field.STAFF_NAME, true);
        // Measuring and laying out again after each sort makes the list rebind its rows to the new
        // order before names reads them.
        list.measure(480, 1600);
        list.layout(0, 0, 480, 1600);
        assertEquals(Arrays.asList("Arun", "bina", "Chitra"), names(list));

        // Descending by linked patients: Arun 7, bina 3, Chitra 1, which happens to match the name
        // order.
        adapter.sort(StaffAdapter.Field.NUMBER_OF_MAPPED_PATIENTS, false);
        list.measure(480, 1600);
        list.layout(0, 0, 480, 1600);
        assertEquals(Arrays.asList("Arun", "bina", "Chitra"), names(list));
        // Ascending by designation: ANM (Chitra), ASHA (bina), TBHV (Arun).
        adapter.sort(StaffAdapter.Field.DESIGNATION, true);
        list.measure(480, 1600);
        list.layout(0, 0, 480, 1600);
        assertEquals(Arrays.asList("Chitra", "bina", "Arun"), names(list));

        // Clicking the first laid-out row passes that row's entry to the callback, so after the
        // designation sort it is Chitra.
        list.getChildAt(0).performClick();
        assertEquals("Chitra", opened.get(0).getName());

        View noStaff = new View(context);
        // A null staff list is accepted and shows the empty view.
        new StaffAdapter(context, null, noStaff, opened::add, false);
        assertEquals(View.VISIBLE, noStaff.getVisibility());
    }

    @Test
    public void childRowsTellStaffOrCoverage() throws Throwable {
        HierarchyWithFieldStaffSummary withStaff = new HierarchyWithFieldStaffSummary();
        withStaff.canHaveFieldStaff = true;
        withStaff.numberOfFieldStaff = 4;
        HierarchyWithFieldStaffSummary parentOfStaff = new HierarchyWithFieldStaffSummary();
        parentOfStaff.canChildHaveFieldStaff = true;
        parentOfStaff.childDisplayType = "Ward";
        parentOfStaff.percentOfChildrenWithFieldStaff = 40;

        // DEFAULT shows the staff count for a node that can have staff, here "No. of Staff: 4".
        assertEquals("No. of Staff: 4", HierarchyListAdapter.Field.DEFAULT.getSubtextFunc().apply(withStaff));
        // For a node whose children can have staff, DEFAULT instead shows the percentage, using
        // the plural of the child display type: Ward becomes Wards, and 40 gets a % suffix.
        assertEquals("% of Wards with Staff: 40%", HierarchyListAdapter.Field.DEFAULT.getSubtextFunc().apply(parentOfStaff));
        // STAFF_COUNT yields an empty string when the node's own canHaveFieldStaff is left unset.
        assertEquals("", HierarchyListAdapter.Field.STAFF_COUNT.getSubtextFunc().apply(parentOfStaff));
        // The display name function is given the singular type and pluralizes it inside the label.
        assertEquals("% of Wards with Staff", HierarchyListAdapter.Field.PERCENT_CHILD_STAFF.getDisplayNameFunc().apply("Ward"));
    }
}
