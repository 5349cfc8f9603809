/*
 * Lets the user reject a diagnostics sample by picking a reason from a spinner, with a free-text
 * field that appears only when the "other" reason is picked. The reason list comes from a string
 * array and is handed to the presenter first. The spinner adapter then reads that list back, so
 * both hold the same ArrayList. Spinner selections and typed text go into the presenter, which
 * validates them and submits the rejection. The presenter answers through the view callbacks here,
 * which hide the progress bar and show an error, or set RESULT_OK and close. The caller builds the
 * launch intent with createIntent, which stores the sample details as a JSON string extra.
 */
package org.belneren.mobile99dots.ui.diagnostics.journey.reject

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.JsonObject
import javax.inject.Inject
import org.belneren.mobile99dots.M99Application
import org.belneren.mobile99dots.databinding.ActivitySampleRejectBinding
import org.belneren.mobile99dots.ui.base.BaseViewBindingActivity
import org.rntcp.nikshay.R

class SampleRejectActivity :
    BaseViewBindingActivity<
            SampleRejectActivityPresenter,
            SampleRejectActivityView,
            ActivitySampleRejectBinding
            >(),
    SampleRejectActivityView {


    @Inject
    protected override lateinit var presenter: SampleRejectActivityPresenter

    override val view: SampleRejectActivityView = this

    private var reasonAdapter: ArrayAdapter<String>? = null

    override fun inflateBinding(): ActivitySampleRejectBinding =
        ActivitySampleRejectBinding.inflate(layoutInflater)

    override fun initViewComponents() {
        (application as M99Application).component.inject(this)
    }


    fun setupListeners() {

        binding.closeImage.setOnClickListener { v -> onCloseClicked(v) }

        binding.cancelText.setOnClickListener { v -> onCancelClicked(v) }

        binding.confirmButton.setOnClickListener { v -> onSubmitClicked(v) }

        binding.reasonInputLayout.editText?.addTextChangedListener(object : TextWatcher {


            // Any edit clears a leftover validation error and pushes the current text to the
            // presenter, so the presenter always holds what is on screen.
            override fun afterTextChanged(p0: Editable?) {
                binding.reasonInput.error = null
                presenter.setOtherReason(p0.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })

    }


    fun setupReasonSpinner() {
        // The spread copies the resource array into a mutable ArrayList. The presenter keeps that
        // exact instance, and the adapter below reads it back.
        val reasons = arrayListOf(*resources.getStringArray(R.array.dia_sample_reject_reasons))
        presenter.setReasons(reasons)
        binding.reasonSpinner.setTitle((getString(R.string.dia_sample_reject_select_reason)))

        reasonAdapter =
            ArrayAdapter(this, android.R.layout.simple_spinner_item, presenter.getReasons()).also { adapter ->
                adapter.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item
                )
            }
        binding.reasonSpinner.adapter = reasonAdapter
        // The position is an index into the presenter's reasons list, which is the list this
        // adapter shows, so the two stay aligned.
        binding.reasonSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, spinner_view: View?, position: Int, p3: Long) {
                presenter.selectReason(position)
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }

        }

    }

    private fun onCloseClicked(view: View) = finish()

    private fun onCancelClicked(view: View) = finish()

    private fun onSubmitClicked(view: View) {
        // Every failure callback (showOtherReasonError, showError) hides the progress bar again,
        // and success closes the screen, so the bar never stays up once the presenter answers
        // through the view.
        binding.progressBar.visibility = View.VISIBLE
        presenter.submitReject()
    }

    fun showSampleHeader() {
        binding.titleText.text = getString(R.string.dia_sample_reject) + " - " + presenter.getSampleId()
    }

    // Hiding the field also wipes its text and error. setText(null) fires the watcher, which
    // stores an empty string, so the presenter's value is then set to null explicitly. A later
    // switch back to "other" therefore starts empty and fails validation until text is typed.
    override fun setOtherReasonVisible(visible: Boolean) {
        if (visible) {
            binding.rejectTextLayout.visibility = View.VISIBLE
        } else {
            binding.reasonInputLayout.editText?.setText(null)
            binding.reasonInput.error = null
            presenter.setOtherReason(null)
            binding.rejectTextLayout.visibility = View.GONE
        }
    }


    override fun showOtherReasonError() {
        binding.progressBar.visibility = View.GONE
        binding.reasonInput.error = getString(R.string.dia_sample_reject_other_reason_text)
    }

    override fun showError() {
        binding.progressBar.visibility = View.GONE
        showGenericError()
    }

    // The header and spinner read presenter state, so they are set up after super.onCreate. The
    // listeners are attached last.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHomeButtonEnabled(false)
        showSampleHeader()
        setupReasonSpinner()
        setupListeners()
    }

    override fun onRejectSuccess() {
        Toast.makeText(
            this,
            getString(R.string.dia_sample_reject_successful), Toast.LENGTH_LONG
        ).show()
        // RESULT_OK tells the launching screen that the sample was rejected before this one
        // closes.
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        private const val searchedSampleKey: String = "Searched_Sample_Details_JsonObject"

        /**
         * The JsonObject is passed as a JSON string because an Intent extra cannot hold it
         * directly. Gson turns it back into an object on the reading side.
         */
        fun createIntent(
            context: Context,
            searchedSampleDetailsjsonObject: JsonObject
        ): Intent {

            val bundleIntent = Intent(context, SampleRejectActivity::class.java)
            bundleIntent.putExtra(getExtraKey(), Gson().toJson(searchedSampleDetailsjsonObject))
            return bundleIntent
        }

        fun getExtraKey(): String {
            return searchedSampleKey
        }
    }
}
