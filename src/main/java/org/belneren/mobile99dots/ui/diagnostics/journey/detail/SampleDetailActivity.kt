/*
 * Shows one diagnostics sample's details and sends the user on to the check-in, check-out, reject
 * and journey screens for it. The sample arrives as a JSON string in the launching intent. The
 * presenter parses it, copies the fields and calls showSampleDetails, then showEditControls or
 * showViewControls according to the sample's Edit and View flags. The buttons pass the presenter's
 * current sample JSON to the next screen. A successful check-in, check-out or reject hides the
 * action rows, shows the progress bar and asks the presenter to fetch the sample again, which
 * repeats the same callbacks.
 */
package org.belneren.mobile99dots.ui.diagnostics.journey.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.google.gson.Gson
import com.google.gson.JsonObject
import javax.inject.Inject
import org.belneren.mobile99dots.M99Application
import org.belneren.mobile99dots.databinding.ActivitySearchSampleDetailsBinding
import org.belneren.mobile99dots.ui.base.BaseViewBindingActivity
import org.belneren.mobile99dots.ui.diagnostics.journey.checkin.SampleCheckInActivity
import org.belneren.mobile99dots.ui.diagnostics.journey.checkout.SampleCheckOutActivity
import org.belneren.mobile99dots.ui.diagnostics.journey.journey.SampleJourneyActivity
import org.belneren.mobile99dots.ui.diagnostics.journey.reject.SampleRejectActivity
import org.rntcp.nikshay.R

class SampleDetailActivity
    : BaseViewBindingActivity<SampleDetailActivityPresenter, SampleDetailActivityView, ActivitySearchSampleDetailsBinding>(), SampleDetailActivityView {

    @Inject
    override lateinit var presenter: SampleDetailActivityPresenter

    companion object {

        /**
         * The intent extra and the presenter's lookup in restoreState use this same key, so both
         * sides read it through getExtraKey.
         */
        private val EXTRA_SEARCHED_SAMPLE_DETAILS = "Searched_Sample_Details_JsonObject"

        fun createIntent(context: Context, searchedSampleDetailsjsonObject: JsonObject): Intent {
            val intent = Intent(context, SampleDetailActivity::class.java)
            // The JsonObject travels as a JSON string, and the presenter parses that string back
            // into a JsonObject.
            intent.putExtra(getExtraKey(), Gson().toJson(searchedSampleDetailsjsonObject))
            return intent
        }

        fun getExtraKey(): String {
            return EXTRA_SEARCHED_SAMPLE_DETAILS
        }
    }

    override val view: SampleDetailActivityView = this

    override fun inflateBinding(): ActivitySearchSampleDetailsBinding {
        return ActivitySearchSampleDetailsBinding.inflate(layoutInflater)
    }

    // Injection fills the lateinit presenter, and reading presenter before this runs throws
    // UninitializedPropertyAccessException.
    override fun initViewComponents() {
        (application as M99Application).component.inject(this)
    }

    // Reads the presenter's cached strings, so it shows whatever populateFields last stored, and
    // absent fields show as empty text.
    override fun showSampleDetails() {
        binding.progressBar.visibility = View.GONE
        binding.patientName.text = presenter.getPatientName()
        binding.sampleIdValue.text = presenter.getSampleId()
        binding.sampleTypeValue.text = presenter.getSpecimenType()
        binding.collectionDateValue.text = presenter.getCollectionDate()
        binding.facilityValue.text = presenter.getCollectionSite()
        binding.statusValue.text = presenter.getStatus()
    }

    // Called after a failed or unsuccessful fetch and when there is no sample JSON, and it stops
    // the spinner before showing the generic error.
    override fun showError() {
        binding.progressBar.visibility = View.GONE
        showGenericError()
    }

    // The request codes let onActivityResult tell which child screen returned, and only the first
    // three trigger a refresh.
    private val checkInRequestCode = 198
    private val checkOutRequestCode = 199
    private val rejectRequestCode = 200
    private val journeyRequestCode = 201

    // Each handler reads the sample when the button is clicked, so later refreshes are picked up
    // without rebinding; the !! throws if a button is tapped before any sample has loaded.
    fun setupClickListeners() {
        binding.checkInButton.setOnClickListener { view ->
            val sample = presenter.getSampleDetails()!!
            startActivityForResult(SampleCheckInActivity.createIntent(this@SampleDetailActivity, sample), checkInRequestCode)
        }

        binding.checkOutButton.setOnClickListener { view ->
            val sample = presenter.getSampleDetails()!!
            startActivityForResult(SampleCheckOutActivity.createIntent(this@SampleDetailActivity, sample), checkOutRequestCode)
        }

        binding.rejectButton.setOnClickListener { view ->
            val sample = presenter.getSampleDetails()!!
            startActivityForResult(SampleRejectActivity.createIntent(this@SampleDetailActivity, sample), rejectRequestCode)
        }

        binding.journeyButton.setOnClickListener{ view ->
            val sample = presenter.getSampleDetails()!!
            startActivityForResult(SampleJourneyActivity.createIntent(this@SampleDetailActivity, sample), journeyRequestCode)
        }
    }

    // For example, returning from check-out (199) with RESULT_OK shows the progress bar and
    // fetches the sample again, while a cancelled result or a return from the journey screen (201)
    // changes nothing.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if ((requestCode == checkInRequestCode || requestCode == checkOutRequestCode
                        || requestCode == rejectRequestCode ) && resultCode == Activity.RESULT_OK) {
            // Refresh the sample
            binding.progressBar.visibility = View.VISIBLE
            refreshSample()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.dia_search_sample_label)
        // Listeners are set once here, and their handlers read the presenter's sample only at
        // click time.
        setupClickListeners()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up/Home behaves like Back, and returning true stops further menu handling.
            android.R.id.home -> {
                // Respond to the action bar's Up/Home button
                super.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // Edit access shows all four action rows.
    override fun showEditControls() {
        showActionViews()
    }

    // View-only access reveals just the journey row.
    override fun showViewControls() {
        showViewButton()
    }

    // Both show methods only reveal rows and never hide any, so hiding all four rows first means
    // that after the fetch only the rows the new Edit and View flags allow appear again.
    fun refreshSample(){
        hideActionViews()
        presenter.fetchSample()
    }

    fun hideActionViews(){
        binding.checkInLayout.visibility = View.GONE
        binding.checkOutLayout.visibility = View.GONE
        binding.journeyLayout.visibility = View.GONE
        binding.rejectLayout.visibility = View.GONE
    }

    fun showActionViews(){
        binding.checkInLayout.visibility = View.VISIBLE
        binding.checkOutLayout.visibility = View.VISIBLE
        binding.journeyLayout.visibility = View.VISIBLE
        binding.rejectLayout.visibility = View.VISIBLE
    }

    // Leaves the other three rows as they are.
    fun showViewButton(){
        binding.journeyLayout.visibility = View.VISIBLE
    }
}
