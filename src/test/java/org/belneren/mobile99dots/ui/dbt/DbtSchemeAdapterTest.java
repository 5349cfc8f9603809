/*
 * Parses a two-scheme response with Gson, binds each row into a fresh holder from
 * DbtSchemeActivity's inner adapter, then clicks the toggle and the name. The activity is built
 * but never created, so only the adapter and holder code runs.
 */
package org.belneren.mobile99dots.ui.dbt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;

import org.belneren.mobile99dots.models.DbtSchemeResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The scheme list adds up the PFMS states into "processing" and both paid states into "paid",
 * opens the first scheme's counts, and a tap on a name opens that scheme's tabs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbtSchemeAdapterTest {

    @Test
    public void schemeRowsAddUpStatesAndOpenTheScheme() {
        DbtSchemeActivity activity = Robolectric.buildActivity(DbtSchemeActivity.class).get();
        // The theme is set by hand because no lifecycle step applies it to an activity that was
        // only built.
        activity.setTheme(org.rntcp.nikshay.R.style.AppTheme);
        DbtSchemeResponse response = new Gson().fromJson("{\"schemes\":["
                + "{\"code\":\"NPY\",\"name\":\"Nikshay Poshan Yojana\",\"counts\":{\"Maker_Pending\":4,\"Approver_Pending\":5,"
                + "\"Pfms_Accepted\":2,\"Pfms_Sent\":3,\"Pfms_Pending\":1,\"paid\":7,\"Paid_External\":2,\"removed\":1,\"Pfms_Rejected\":0}},"
                + "{\"code\":\"TSI\",\"name\":\"Treatment Supporter\",\"counts\":{}}]}", DbtSchemeResponse.class);
        // The adapter is an inner class, so it is constructed on the activity instance; the second
        // scheme's counts object is empty.
        DbtSchemeActivity.DbtSchemeAdapter adapter = activity.new DbtSchemeAdapter(activity, response);
        assertEquals(2, adapter.getItemCount());

        DbtSchemeActivity.DbtSchemeAdapter.DbtSchemeHolder first = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(first, 0);
        // Processing sums Pfms_Accepted, Pfms_Sent and Pfms_Pending: 2 + 3 + 1 = 6. Pfms_Rejected
        // is not part of it.
        assertEquals("6", first.pfmsProcessingCount.getText().toString());
        // Paid sums paid and Paid_External: 7 + 2 = 9.
        assertEquals("9", first.paidCount.getText().toString());
        assertEquals("4", first.makerPendingCount.getText().toString());
        assertEquals(View.VISIBLE, first.schemeCountTable.getVisibility());

        DbtSchemeActivity.DbtSchemeAdapter.DbtSchemeHolder second = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(second, 1);
        // The row at position 1 starts with its count table gone, and one toggle click shows it.
        assertEquals(View.GONE, second.schemeCountTable.getVisibility());
        second.toggleIcon.performClick();
        assertEquals(View.VISIBLE, second.schemeCountTable.getVisibility());

        second.schemeName.performClick();
        // Robolectric records the intent instead of launching DbtTabActivity, so the test reads
        // the target class and the extra directly.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DbtTabActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("TSI", started.getStringExtra("SCHEME_CODE"));
    }
}
