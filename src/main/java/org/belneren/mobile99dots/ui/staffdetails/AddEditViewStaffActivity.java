package org.belneren.mobile99dots.ui.staffdetails;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import org.belneren.mobile99dots.models.FieldStaff;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

/**
 * Hosts AddEditViewStaffFragment, which views (mode 0), edits (mode 1) or adds (mode 2) a staff
 * member of a hierarchy. A save returns "Util.Refresh" = true, so the staff list reloads.
 */
public class AddEditViewStaffActivity extends BaseActivity {

    public static final String EXTRA_MODE = "AddEditViewStaffActivity.MODE";
    public static final String EXTRA_STAFF_ID = "AddEditViewStaffActivity.STAFF_ID";
    public static final String EXTRA_STAFF = "AddEditViewStaffActivity.STAFF";
    public static final String EXTRA_HIERARCHY_ID = "AddEditViewStaffActivity.HIERARCHY_ID";
    public static final String EXTRA_HIERARCHY_TYPE = "AddEditViewStaffActivity.HIERARCHY_TYPE";
    public static final String EXTRA_LEVEL_NAME = "AddEditViewStaffActivity.LEVEL_NAME";

    /**
     * A staff member passed in is shown as it is; with none, it is loaded by staffId (or, when
     * adding, the new-staff data of the hierarchy is loaded).
     */
    public static Intent createIntent(Context context, int mode, int staffId, FieldStaff staff,
                                      int hierarchyId, String hierarchyType, String levelName) {
        Intent intent = new Intent(context, AddEditViewStaffActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        intent.putExtra(EXTRA_STAFF_ID, staffId);
        intent.putExtra(EXTRA_STAFF, Parcels.wrap(staff));
        intent.putExtra(EXTRA_HIERARCHY_ID, hierarchyId);
        intent.putExtra(EXTRA_HIERARCHY_TYPE, hierarchyType);
        intent.putExtra(EXTRA_LEVEL_NAME, levelName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_edit_view_staff);
        int mode = getIntent().getIntExtra(EXTRA_MODE, AddEditViewStaffFragment.MODE_VIEW);
        setTitle(mode == AddEditViewStaffFragment.MODE_ADD ? R.string.staff_add_title : R.string._staff_details);
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.staff_fragment_container, AddEditViewStaffFragment.newInstance(getIntent().getExtras()))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
