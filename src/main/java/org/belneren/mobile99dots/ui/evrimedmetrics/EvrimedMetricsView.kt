/*
 * Callbacks EvrimedMetricsPresenter uses to show the loading state, a list of metrics, or an error
 * whose message may be null.
 */
package org.belneren.mobile99dots.ui.evrimedmetrics

import org.belneren.mobile99dots.models.KeyValuePair
import org.belneren.mobile99dots.ui.base.BaseView

interface EvrimedMetricsView : BaseView {

    fun showMetrics(metrics: List<KeyValuePair>)

    fun showLoading(loading: Boolean)

    fun showMetricsError(error: String?)
}
