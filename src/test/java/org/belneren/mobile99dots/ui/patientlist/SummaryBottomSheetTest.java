/*
 * Checks under Robolectric that the summary sheet switches between two states. The test builds the
 * sheet with a themed context, sets both titles and an events object, then clicks it. While
 * expanded it expects the long title and visible events text; after collapse it expects the short
 * title back and the events view gone.
 */
package org.belneren.mobile99dots.ui.patientlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import org.belneren.mobile99dots.models.PositiveAdherenceEvents;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.rntcp.nikshay.R;

/**
 * The list summary sheet: a tap expands it to the summary with the adherence events, collapse
 * brings back the short title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SummaryBottomSheetTest {

    @Test
    public void tapExpandsToTheSummaryAndCollapseRestoresTheTitle() {
        // The AppTheme wrapper lets the sheet's views resolve theme attributes when they inflate;
        // the second constructor argument is passed as null.
        SummaryBottomSheet sheet = new SummaryBottomSheet(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null);
        sheet.setCollapsedTitle("Touch for summary");
        sheet.setExpandedTitle("Summary");
        PositiveAdherenceEvents events = new PositiveAdherenceEvents();
        // The total of 12 is the number later searched for in the expanded events text.
        events.total = 12;
        sheet.setAdherenceEvents(events);
        TextView title = sheet.findViewById(R.id.summary_title);
        TextView eventsView = sheet.findViewById(R.id.summary_events);

        sheet.performClick();
        assertTrue(sheet.isExpanded());
        assertEquals("Summary", title.getText().toString());
        assertEquals(View.VISIBLE, eventsView.getVisibility());
        // The check uses contains rather than equals, so it holds whatever wording the sheet puts
        // around the count.
        assertTrue(eventsView.getText().toString().contains("12"));

        // Collapse is called directly here, not through a second click, so this checks the
        // collapse method on its own.
        sheet.collapse();
        assertFalse(sheet.isExpanded());
        assertEquals("Touch for summary", title.getText().toString());
        assertEquals(View.GONE, eventsView.getVisibility());
    }
}
