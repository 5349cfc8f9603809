package org.belneren.mobile99dots.ui.adherencesummary

/**
 * DEFAULT draws the chart's own legend; TABULAR draws a table of labels and values under it.
 */
enum class LegendType {
    DEFAULT,
    TABULAR
}
