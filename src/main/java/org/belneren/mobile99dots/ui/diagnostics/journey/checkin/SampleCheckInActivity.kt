/*
 * Runs the screen where a diagnostics sample is checked in at a testing facility, acting as the
 * view that its injected presenter drives. At start-up the presenter either shows the facility
 * picker (the check-in prompt) or goes straight to the confirmation panel. Both panels live on one
 * screen and are swapped by toggling their visibility. Once the presenter loads facilities, the
 * activity fills the spinner and pushes each selection back into the presenter, and Next moves to
 * confirmation. Confirm submits through the presenter, which calls back either with success,
 * closing the screen with RESULT_OK, or with an error.
 */
package org.belneren.mobile99dots.ui.diagnostics.journey.checkin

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

import kotlinx.android.synthetic.main.activity_sample_check_in.*

import org.belneren.mobile99dots.M99Application
import org.belneren.mobile99dots.ui.base.BasePresenterActivity
import org.rntcp.nikshay.R

class SampleCheckInActivity :
    BasePresenterActivity<SampleCheckInActivityPresenter, SampleCheckInActivityView>(),
    SampleCheckInActivityView {

    /**
     * Filled by initViewComponents from the application's component; being lateinit, reading it
     * before that injection throws.
     */
    @Inject
    override lateinit var presenter: SampleCheckInActivityPresenter
    /**
     * Hands the activity itself to the base class as the view the presenter talks to.
     */
    private val viewRef = this
    private var facilityAdapter: ArrayAdapter<String>? = null
    override val layoutResId: Int?
        get() = R.layout.activity_sample_check_in
    override val view: SampleCheckInActivityView
        get() = viewRef

    override fun initViewComponents() {
        (application as M99Application).component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHomeButtonEnabled(false)
        setupClickListeners()
    }

    /**
     * Fills the subtitle with the sample id and shows the picker panel in place of confirmation;
     * API 24 and up use the flags overload of Html.fromHtml, older versions the single-argument
     * form.
     */
    override fun showCheckInPrompt() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvCheckInSubTitle.text = Html.fromHtml(
                getString(
                    R.string.dia_sample_check_in_sub_title,
                    presenter.sampleId.toString()
                ),
                Html.FROM_HTML_MODE_LEGACY
            )
        } else {
            tvCheckInSubTitle.text = Html.fromHtml(
                getString(
                    R.string.dia_sample_check_in_sub_title,
                    presenter.sampleId.toString()
                )
            )
        }
        confirmationLayout.visibility = View.GONE
        checkInLayout.visibility = View.VISIBLE
    }

    /**
     * Needs a facility already selected in the presenter, because selectedFacilityValue
     * dereferences the selected index; the title combines sample id and facility name, for example
     * sample 101 with Lab B.
     */
    override fun showConfirmation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvConfirmationTitle.text = Html.fromHtml(
                getString(R.string.dia_sample_check_in_confirmation_title,
                    presenter.sampleId.toString(),
                    presenter.selectedFacilityValue
                ),
                Html.FROM_HTML_MODE_LEGACY
            )
        } else {
            tvConfirmationTitle.text = Html.fromHtml(
                getString(R.string.dia_sample_check_in_confirmation_title,
                    presenter.sampleId.toString(),
                    presenter.selectedFacilityValue
                )
            )
        }
        confirmationLayout.visibility = View.VISIBLE
        checkInLayout.visibility = View.GONE
    }

    /**
     * Next is enabled here, once facilityNames holds the parsed list that the spinner is built
     * from.
     */
    override fun onFacilitiesLoaded() {
        btnNext.isEnabled = true
        setupFacilitySpinner()
    }

    override fun showError() {
        showGenericError()
    }

    override fun onCheckInSuccess() {
        Toast.makeText(
            this,
            getString(R.string.dia_sample_check_in_successful),
            Toast.LENGTH_LONG
        ).show()
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Hides the progress bar that the Confirm click showed, leaving the confirmation panel up for
     * another attempt.
     */
    override fun onCheckInError() {
        progressBar.visibility = View.GONE
        showGenericError()
    }

    fun setupClickListeners() {
        tvCancel.setOnClickListener {
            finish()
        }
        ivClose.setOnClickListener {
            finish()
        }
        // Facility-level users had their own hierarchy chosen automatically and never saw the
        // picker, so back closes the screen; other users return to the picker to choose again.
        ivBack.setOnClickListener {
            if (presenter.isFacilityLevelUser()) {
                //User is not allowed to select another facility
                finish()
            } else {
                // User is allowed to select another facility
                showCheckInPrompt()
            }
        }
        // Same rule as the back icon above.
        tvBack.setOnClickListener {
            if (presenter.isFacilityLevelUser()) {
                //User is not allowed to select another facility
                finish()
            } else {
                // User is allowed to select another facility
                showCheckInPrompt()
            }
        }
        btnNext.setOnClickListener {
            showConfirmation()
        }
        btnConfirm.setOnClickListener {
            // The bar stays visible until the presenter reports an error, or until success closes
            // the screen.
            progressBar.visibility = View.VISIBLE
            presenter.submitCheckIn()
        }
    }

    /**
     * Binds the presenter's facilityNames to the spinner; each selected position is stored in the
     * presenter, which later uses it to index its facilities list for key and name.
     */
    fun setupFacilitySpinner() {
        val spinner = facilitySpinner
        spinner.setTitle(getString(R.string.Select_FACILITY))

        facilityAdapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            presenter.facilityNames
        ).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

        spinner.adapter = facilityAdapter

        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                spinner_view: View?,
                position: Int,
                id: Long
            ) {
                presenter.selectFacility(position)
            }

            // No selection leaves the presenter's previous index in place.
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    companion object {

        private val searchedKey = "Searched_Sample_Details_JsonObject"

        /**
         * Don't forget to pass in searchedSample jsonObject.
         *
         * @return an Intent for this activity.
         */
        fun createIntent(
            context: Context,
            searchedSampleDetailsjsonObject: JsonObject
        ): Intent {
            // The sample JsonObject travels as its JSON text under extraKey, so a receiver must
            // parse the string back into an object.
            val intent = Intent(context, SampleCheckInActivity::class.java)
            val gson = Gson()
            val jsonString = gson.toJson(searchedSampleDetailsjsonObject)
            intent.putExtra(extraKey, jsonString)
            return intent
        }

        /**
         * Exposes the private key so other code can read the same extra.
         */
        val extraKey: String
            get() = searchedKey
    }
}
