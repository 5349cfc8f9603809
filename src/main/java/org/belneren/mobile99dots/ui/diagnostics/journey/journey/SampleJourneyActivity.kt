/*
 * Shows one diagnostic sample's journey: the sample id, its current status and its last updated
 * facility as HTML-formatted labels, plus a list of journey steps. The injected presenter parses
 * the sample JSON and then calls back through the view interface to either showSampleDetails or
 * showEmptyState. The activity then reads the values back through the presenter's getters.
 * createIntent builds the launching Intent and carries the sample as a JSON string extra.
 */
package org.belneren.mobile99dots.ui.diagnostics.journey.journey

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_sample_journey.*
import org.belneren.mobile99dots.M99Application
import org.belneren.mobile99dots.ui.base.BasePresenterActivity
import org.rntcp.nikshay.R

class SampleJourneyActivity : BasePresenterActivity<SampleJourneyActivityPresenter, SampleJourneyActivityView>(), SampleJourneyActivityView {

    /**
     * The application's component fills this in initViewComponents, so nothing may read it before
     * that call.
     */
    @Inject
    protected lateinit var injectedPresenter: SampleJourneyActivityPresenter

    /**
     * The activity is its own view, so the presenter's callbacks arrive on this instance.
     */
    private val journeyView: SampleJourneyActivityView = this


    override fun initViewComponents() {
        (application as M99Application)
                .component
                .inject(this)
    }

    override fun getLayoutResId(): Int? = R.layout.activity_sample_journey

    override fun getPresenter(): SampleJourneyActivityPresenter = injectedPresenter

    override fun getView(): SampleJourneyActivityView = journeyView

    override fun showSampleDetails() {
        populateViews()
    }

    /**
     * No sample details were parsed, so the inherited generic error is shown instead of the
     * fields.
     */
    override fun showEmptyState() {
        showGenericError()
    }

    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * iv_back is a synthetic layout lookup, so this needs the content view set first; onCreate
     * calls it only after super.onCreate.
     */
    fun setupListeners() {
        iv_back.setOnClickListener(this::onBackClicked)
    }

    fun populateViews() {
        tv_sample_id.text = getPresenter().getSampleId().toString()
        // Html.fromHtml with a flags argument exists only from API 24, so older devices use the
        // one-argument form, which behaves like legacy mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The status is formatted into the label string resource, and the result is parsed as
            // HTML so the label's markup is rendered.
            tv_current_status.text = Html.fromHtml(getString(R.string.dia_current_status_label,
                    getPresenter().getSampleStatus()), Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION") tv_current_status.text = Html.fromHtml(getString(R.string.dia_current_status_label,
                    getPresenter().getSampleStatus()))
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv_last_updated_location.text = Html.fromHtml(getString(R.string.dia_last_updated_location_label,
                    getPresenter().getFacilityName()), Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION") tv_last_updated_location.text = Html.fromHtml(getString(R.string.dia_last_updated_location_label,
                    getPresenter().getFacilityName()))
        }

        // A null or empty journey list falls through and hides the RecyclerView. A non-empty list
        // gets a layout manager and adapter, and the early return keeps the list visible.
        getPresenter().getJourneyList()?.let {
            if (it.size() > 0) {
                rv_sample_journey.layoutManager = LinearLayoutManager(this)
                rv_sample_journey.adapter = SampleJourneyAdapter(it)
                return
            }
        }
        rv_sample_journey.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setHomeButtonEnabled(false)
        setupListeners()
    }

    companion object {

        private val searchedSampleKey = "Searched_Sample_Details_JsonObject"

        val extraKey: String
            get() = searchedSampleKey

        /**
         * Serialises the JsonObject with Gson so the sample travels as a plain String extra under
         * extraKey; the presenter parses such a string back with fromJson.
         */
        fun createIntent(context: Context, searchedSampleDetailsjsonObject: JsonObject): Intent {

            val intent = Intent(context, SampleJourneyActivity::class.java)
            intent.putExtra(SampleJourneyActivity.extraKey, Gson().toJson(searchedSampleDetailsjsonObject))

            return intent
        }
    }
}
