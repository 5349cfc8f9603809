/*
 * Screen where the user enters an IMEI and sees the returned figures as a table. The search button
 * calls search, which trims the text, flags an empty field on the input and otherwise hands the
 * IMEI to the injected presenter. The presenter reports back through the EvrimedMetricsView
 * methods implemented here, which toggle the progress bar, rebuild the table with its empty-state
 * view, or show an error toast.
 */
package org.belneren.mobile99dots.ui.evrimedmetrics

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TableLayout
import javax.inject.Inject
import org.belneren.mobile99dots.models.KeyValuePair
import org.belneren.mobile99dots.ui.base.BasePresenterActivity
import org.belneren.mobile99dots.utils.Util
import org.rntcp.nikshay.R

/**
 * evriMed metrics: enter the IMEI of an evriMed (MERM) box to see its figures, one row each.
 */
class EvrimedMetricsActivity : BasePresenterActivity<EvrimedMetricsPresenter, EvrimedMetricsView>(), EvrimedMetricsView {

    @Inject
    override lateinit var presenter: EvrimedMetricsPresenter

    /**
     * The activity serves as its own view, so the presenter's callbacks land in the methods below.
     */
    override val view: EvrimedMetricsView
        get() = this

    override fun getLayoutResId(): Int? = R.layout.activity_evrimed_metrics

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, EvrimedMetricsActivity::class.java)
    }

    override fun initViewComponents() {
        // This assigns presenter. Reading the lateinit property before this runs throws
        // UninitializedPropertyAccessException.
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.evrimed_metrics)
        findViewById<View>(R.id.evrimed_search).setOnClickListener { search() }
    }

    /**
     * An empty IMEI is not searched.
     */
    private fun search() {
        // Trimmed first, so input that holds only spaces counts as empty.
        val imei = findViewById<EditText>(R.id.evrimed_imei).text.toString().trim()
        if (imei.isEmpty()) {
            // The message is shown on the field itself, and no request is made.
            findViewById<EditText>(R.id.evrimed_imei).error = getString(R.string.evrimed_imei_required)
            return
        }
        presenter.loadMetrics(imei)
    }

    override fun showMetrics(metrics: List<KeyValuePair>) {
        val table = findViewById<TableLayout>(R.id.evrimed_metrics_table)
        // Old rows are removed, so each search replaces the previous results rather than adding to
        // them.
        table.removeAllViews()
        for (metric in metrics) {
            // Each value is shown through toString(), and the key is used as the label.
            table.addView(Util.createTableBasicInfoRow(layoutInflater, metric.key, metric.value.toString()))
        }
        // The no-metrics view is shown only for an empty list; the table has already been cleared
        // at that point.
        findViewById<View>(R.id.evrimed_no_metrics).visibility = if (metrics.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showLoading(loading: Boolean) {
        findViewById<ProgressBar>(R.id.evrimed_progress_bar).visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showMetricsError(error: String?) {
        // error is null when the presenter's failure path runs, and also when the server gave no
        // message.
        Util.showErrorToast(this, error)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow behaves like the back button.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
