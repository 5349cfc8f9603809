package org.belneren.mobile99dots.ui.adherencesummary;

/**
 * The charts of the adherence summary. The name is the one the chart configuration gives for the
 * chart; the heading is the card title.
 */
public enum ChartEnums {
    PD_GRAPH("Pending Doses", "pendingDosesGraph"),
    DAT_GRAPH("Digital Adherence Technologies", "adherenceMethodGraph"),
    TD_GRAPH("Today's Adherence", "todaysAdherenceGraph"),
    AVG_GRAPH("Average Adherence", "averageAdherenceGraph"),
    DA_GRAPH("Digital Adherence", "digitalAdherenceGraph"),
    DASHBOARD("Dashboard", "dashboardLinkGraph");

    private final String chartHeading;
    private final String chartName;

    ChartEnums(String chartHeading, String chartName) {
        this.chartHeading = chartHeading;
        this.chartName = chartName;
    }

    public String getChartHeading() {
        return chartHeading;
    }

    public String getChartName() {
        return chartName;
    }
}
