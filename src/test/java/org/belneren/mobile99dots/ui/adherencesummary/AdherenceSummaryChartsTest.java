/*
 * Checks that AdherenceSummaryChartFactory maps each ChartEnums chart name to the fragment class
 * that draws it, returns null for an unknown name, and puts the graph name, help text and
 * active-patient count into the fragment's arguments. It also checks that a ChartDetails title
 * follows the heading last set on it and that the details keep their filter list.
 */
package org.belneren.mobile99dots.ui.adherencesummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Arrays;

import org.belneren.mobile99dots.ui.adherencesummary.graphs.AbstractGraphFragment;
import org.belneren.mobile99dots.ui.adherencesummary.graphs.AdherenceSummaryAvgGraphFragment;
import org.belneren.mobile99dots.ui.adherencesummary.graphs.AdherenceSummaryChartFactory;
import org.belneren.mobile99dots.ui.adherencesummary.graphs.AdherenceSummaryDATGraphFragment;
import org.belneren.mobile99dots.ui.adherencesummary.graphs.AdherenceSummaryDashBoardFragment;
import org.belneren.mobile99dots.ui.adherencesummary.graphs.AdherenceSummaryPDGraphFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Each chart of the chart configuration gets the fragment that draws it, with the arguments the
 * fragment reads; the card title follows the heading the adherence filter sets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdherenceSummaryChartsTest {

    /**
     * Builds a ChartDetails from the enum's heading and name, with one All Patients filter and
     * help as the help text. It then asks the factory for a fragment by chart name, passing 12 as
     * the active-patient count. The lookup goes by the name string, so the name given to
     * ChartDetails decides which fragment comes back.
     */
    private static AbstractGraphFragment<?, ?> chartFor(ChartEnums chart) {
        ChartDetails details = new ChartDetails(1, chart.getChartHeading(), chart.getChartName(), Arrays.asList("All Patients"), "help");
        return AdherenceSummaryChartFactory.INSTANCE.createChartFragment(details.getChartName(), details.getGraphData(), "12");
    }

    @Test
    public void everyChartGetsItsFragment() {
        assertTrue(chartFor(ChartEnums.PD_GRAPH) instanceof AdherenceSummaryPDGraphFragment);
        assertTrue(chartFor(ChartEnums.DAT_GRAPH) instanceof AdherenceSummaryDATGraphFragment);
        // Two pairs of charts share a fragment class, TD with DAT and DA with AVG. The graphName
        // argument checked below carries which chart was asked for.
        assertTrue(chartFor(ChartEnums.TD_GRAPH) instanceof AdherenceSummaryDATGraphFragment);
        assertTrue(chartFor(ChartEnums.AVG_GRAPH) instanceof AdherenceSummaryAvgGraphFragment);
        assertTrue(chartFor(ChartEnums.DA_GRAPH) instanceof AdherenceSummaryAvgGraphFragment);
        assertTrue(chartFor(ChartEnums.DASHBOARD) instanceof AdherenceSummaryDashBoardFragment);
        // An unknown name gives null rather than throwing, so callers must check the result.
        assertNull(AdherenceSummaryChartFactory.INSTANCE.createChartFragment("unknownGraph",
                new ChartDetails(1, "", "unknownGraph", Arrays.asList(), "").getGraphData(), "0"));

        AbstractGraphFragment<?, ?> td = chartFor(ChartEnums.TD_GRAPH);
        assertEquals(ChartEnums.TD_GRAPH.getChartName(), td.getArguments().getString("graphName"));
        assertEquals("help", td.getArguments().getString("helpText"));
        // The count arrives as the string passed in, not as a number.
        assertEquals("12", td.getArguments().getString("totalActivePatients"));
    }

    @Test
    public void cardTitleFollowsTheHeading() {
        ChartDetails details = new ChartDetails(2, "Pending Doses", ChartEnums.PD_GRAPH.getChartName(), Arrays.asList("All Patients", "Adherent"), "");
        // setHeading replaces the heading given to the constructor, and getTitle returns the new
        // one.
        details.setHeading("Pending Doses - Adherent");
        assertEquals("Pending Doses - Adherent", details.getTitle());
        assertTrue(details.getFilters().contains("Adherent"));
    }
}
