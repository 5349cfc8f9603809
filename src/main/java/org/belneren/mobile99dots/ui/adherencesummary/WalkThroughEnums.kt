/*
 * Each step pairs two string resources: the step's heading and its description.
 */
package org.belneren.mobile99dots.ui.adherencesummary

import androidx.annotation.StringRes
import org.rntcp.nikshay.R

/**
 * The steps of the adherence summary walkthrough, with their heading and description.
 */
enum class WalkThroughEnums(@StringRes val heading: Int, @StringRes val description: Int) {
    /**
     * Ordinals follow the order of declaration, so moving an entry changes its ordinal() and its
     * place in values().
     */
    FILTER_BUTTON(R.string.walkthrough_filter_heading, R.string.walkthrough_filter_description),
    DYNAMIC_HEADING(R.string.walkthrough_heading_heading, R.string.walkthrough_heading_description),
    VIEW_LIST(R.string.walkthrough_view_list_heading, R.string.walkthrough_view_list_description),
    DAT_NUMBER(R.string.walkthrough_dat_number_heading, R.string.walkthrough_dat_number_description),
    DASHBOARD_REDIRECT(R.string.walkthrough_dashboard_heading, R.string.walkthrough_dashboard_description)
}
