package org.belneren.mobile99dots.ui.evrimedmetrics

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TableLayout
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import org.belneren.mobile99dots.models.KeyValuePair
import org.belneren.mobile99dots.ui.base.BasePresenterActivity
import org.belneren.mobile99dots.utils.Util
import org.rntcp.nikshay.R

/**
 * evriMed metrics: the MERM box figures of the user's hierarchy between two dates, one row each.
 * The range starts at the first day of the current month and ends today.
 */
class EvrimedMetricsActivity : BasePresenterActivity<EvrimedMetricsPresenter, EvrimedMetricsView>(), EvrimedMetricsView {

    @Inject
    override lateinit var presenter: EvrimedMetricsPresenter

    override val view: EvrimedMetricsView
        get() = this

    override fun getLayoutResId(): Int? = R.layout.activity_evrimed_metrics

    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    private val startDate: Calendar = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
    private val endDate: Calendar = Calendar.getInstance()

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, EvrimedMetricsActivity::class.java)
    }

    override fun initViewComponents() {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.evrimed_metrics)
        findViewById<TextView>(R.id.evrimed_start_date).setOnClickListener { pickDate(startDate) }
        findViewById<TextView>(R.id.evrimed_end_date).setOnClickListener { pickDate(endDate) }
        load()
    }

    private fun pickDate(date: Calendar) {
        DatePickerDialog(this, { _, year, month, day ->
            date.set(year, month, day)
            load()
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun load() {
        findViewById<TextView>(R.id.evrimed_start_date).text = dateFormat.format(startDate.time)
        findViewById<TextView>(R.id.evrimed_end_date).text = dateFormat.format(endDate.time)
        presenter.loadMetrics(dateFormat.format(startDate.time), dateFormat.format(endDate.time))
    }

    override fun showMetrics(metrics: List<KeyValuePair>) {
        val table = findViewById<TableLayout>(R.id.evrimed_metrics_table)
        table.removeAllViews()
        for (metric in metrics) {
            table.addView(Util.createTableBasicInfoRow(layoutInflater, metric.key, metric.value.toString()))
        }
        findViewById<View>(R.id.evrimed_no_metrics).visibility = if (metrics.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showLoading(loading: Boolean) {
        findViewById<ProgressBar>(R.id.evrimed_progress_bar).visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun showError(error: String?) {
        Util.showErrorToast(this, error)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
