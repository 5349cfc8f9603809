/*
 * The contract the activity presenter uses. The config may arrive as null, and every error carries
 * its throwable.
 */
package org.belneren.mobile99dots.ui.tasksSummary

import org.belneren.mobile99dots.models.OverviewConfigDto
import org.belneren.mobile99dots.ui.base.BaseView

interface TasksSummaryView : BaseView {
    fun showOverviewConfig(data: OverviewConfigDto.OverviewConfigResponse?)

    fun showError(th: Throwable)
}
