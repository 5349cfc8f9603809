/*
 * Screen for checking out a diagnostic sample to a facility. It shows the sample id in the
 * subtitle, lets the user pick a facility or uses their own, and submits the check-out through the
 * presenter. The presenter drives it through the SampleCheckOutActivityView callbacks:
 * showFacilities or showDefaultFacility enables the confirm button, and pressing confirm shows a
 * progress bar and calls submitCheckOut. On success the screen returns RESULT_OK and closes. On
 * failure it hides the progress bar and stays open so the user can try again.
 */
package org.belneren.mobile99dots.ui.diagnostics.journey.checkout

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.JsonObject
import javax.inject.Inject
import org.belneren.mobile99dots.M99Application
import org.belneren.mobile99dots.databinding.ActivitySampleCheckOutBinding
import org.belneren.mobile99dots.ui.base.BaseViewBindingActivity
import org.rntcp.nikshay.R

class SampleCheckOutActivity :
        BaseViewBindingActivity<SampleCheckOutActivityPresenter,
                SampleCheckOutActivityView,
                ActivitySampleCheckOutBinding>(),
        SampleCheckOutActivityView {

    @Inject
    override lateinit var presenter: SampleCheckOutActivityPresenter

    /**
     * Kept as a field so that getView hands the presenter this activity as its view interface.
     */
    private var checkOutView: SampleCheckOutActivityView = this

    private var facilityAdapter: ArrayAdapter<String>? = null

    override fun getView() = checkOutView

    override fun inflateBinding() = ActivitySampleCheckOutBinding.inflate(layoutInflater)

    /**
     * Injection here fills the lateinit presenter, and reading presenter before this runs throws
     * UninitializedPropertyAccessException; setupSubtitle in onCreate already reads it.
     */
    override fun initViewComponents() {

        // Inject component
        (application as M99Application).component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The home button is disabled, so the close image and cancel text are the ways to leave
        // without submitting.
        setHomeButtonEnabled(false)

        setupSubtitle()

        setupClickListeners()
    }

    // Sets up on-screen buttons
    fun setupClickListeners() {
        binding.closeImage.setOnClickListener {
            finish()
        }
        binding.cancelText.setOnClickListener {
            finish()
        }
        binding.confirmButton.setOnClickListener {
            // The progress bar stays visible until showCheckOutFailure hides it or
            // showCheckOutSuccess closes the screen.
            binding.progressBar.visibility = View.VISIBLE
            presenter.submitCheckOut()
        }
    }


    // Sets up Facility Spinner
    fun setupFacilitySpinner() {
        binding.facilitySpinner.setTitle(getString(R.string.Select_FACILITY))
        // The adapter wraps the presenter's own facilityNames list, which the presenter fills
        // before it calls showFacilities, and that in turn calls this method.
        facilityAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, presenter.getFacilityNames())
        facilityAdapter!!.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.facilitySpinner.adapter = facilityAdapter
        // The spinner position is stored in the presenter as the index into its facilities list,
        // and getSelectedFacilityId reads that index on submit.
        binding.facilitySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapter: AdapterView<*>?,
                spinner: View?,
                i: Int,
                l: Long
            ) {
                presenter.selectFacility(i)
            }

            // Nothing is done here, so the last stored index stays selected.
            override fun onNothingSelected(adapter: AdapterView<*>?) {

            }
        }
    }

    // Sets up Sample Subtitle
    fun setupSubtitle() {
        // Html.fromHtml with a mode flag only exists from API 24 (N), so older devices use the
        // one-argument form; the subtitle string is formatted with the sample id, which is 0 if
        // none was read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            binding.subtitleText.text = Html.fromHtml(
                    getString(R.string.dia_sample_check_out_sub_title, presenter.getSampleId().toString()),
                    Html.FROM_HTML_MODE_LEGACY
            )
        } else {
            binding.subtitleText.text = Html.fromHtml(
                    getString(R.string.dia_sample_check_out_sub_title, presenter.getSampleId().toString())
            )
        }
    }

    // Success view for checkout submission
    override fun showCheckOutSuccess() {
        Toast.makeText(this,
                getString(R.string.dia_sample_check_out_successful),
                Toast.LENGTH_LONG).show()
        // RESULT_OK tells the launching screen that the check-out went through.
        setResult(Activity.RESULT_OK)
        finish()
    }

    // Failure view for checkout submission
    override fun showCheckOutFailure() {
        // Hiding the progress bar and leaving the screen open lets the user press confirm again.
        binding.progressBar.visibility = View.GONE
        showGenericError()
    }

    // Error view for loading facilities
    override fun showLoadError() {
        showGenericError()
    }

    // Facilities loaded view, setup the spinner
    override fun showFacilities() {
        binding.confirmButton.isEnabled = true
        setupFacilitySpinner()
    }

    // Hides facility selection since the user's own facility is used
    override fun showDefaultFacility() {
        // The presenter has already selected the user's own facility at index 0, so the picker is
        // hidden.
        binding.selectFacilityLayout.visibility = View.GONE
        binding.confirmButton.isEnabled = true
    }

    companion object {

        private val sampleDetailsKey = "Searched_Sample_Details_JsonObject"

        /**
         * The sample details are stored as their JSON string under the key from getExtraKey.
         */
        fun createIntent(context: Context, searchedSampleDetails: JsonObject): Intent {
            val intent = Intent(context, SampleCheckOutActivity::class.java)
            intent.putExtra(getExtraKey(), Gson().toJson(searchedSampleDetails))
            return intent
        }

        fun getExtraKey(): String {
            return sampleDetailsKey
        }
    }
}
