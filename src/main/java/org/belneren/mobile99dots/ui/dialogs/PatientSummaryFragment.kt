/*
 * Lets the user pick a from date and a till date and checks the range. If the range is valid, it
 * posts both as dd-MM-yyyy strings in a GetPatientSummary event on RxBus and finishes the hosting
 * activity. Tapping a date field opens a DatePickerDialog seeded from the matching LocalDate. The
 * picker callback then stores the chosen LocalDate and writes its formatted text back into the
 * field. Both pickers stop at today, and the till picker starts the day after the current from
 * date.
 */
package org.belneren.mobile99dots.ui.dialogs

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.Toast
import java.text.SimpleDateFormat
import kotlinx.android.synthetic.main.fragment_patient_summary.*
import org.belneren.mobile99dots.extensions.isEmptyString
import org.belneren.mobile99dots.rxbus.RxBus
import org.belneren.mobile99dots.rxevents.RxEvent
import org.belneren.mobile99dots.ui.BaseFragment
import org.belneren.mobile99dots.ui.custom.EWToast
import org.joda.time.LocalDate
import org.rntcp.nikshay.R

class PatientSummaryFragment : BaseFragment() {

    /**
     * The same formatter fills the fields and builds the posted strings, so the event carries
     * exactly the text the fields show.
     */
    private val dateFormat = SimpleDateFormat("dd-MM-yyyy")
    /**
     * Both dates start as today, so submitting before either picker is used is rejected by the
     * order check.
     */
    private var tillDate = LocalDate()
    private var fromDate = LocalDate()

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_patient_summary
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btnSubmit.setOnClickListener(::onSubmitClicked)
        etFromDate.setOnClickListener(::onFromDateClicked)
        etTillDate.setOnClickListener(::onTillDateClicked)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectionComponent.inject(this)
    }

    private fun submitDateRange(){
        // Order is tested before emptiness, so untouched fields show the "valid dates" message,
        // not "both dates".
        if(!fromDate.isBefore(tillDate)){
            EWToast(requireContext()).showMessage("Please select valid dates!", Toast.LENGTH_LONG)
            return
        }else if(isEmptyString(etFromDate.text.toString()) || isEmptyString(etTillDate.text.toString())){
            EWToast(requireContext()).showMessage("Please select both dates!", Toast.LENGTH_LONG)
            return
        }else{
            val from = dateFormat.format(fromDate.toDate())
            val till = dateFormat.format(tillDate.toDate())
            // The event is posted before finish is called. If the fragment is detached, activity
            // is null and only the post happens.
            RxBus.post(RxEvent.GetPatientSummary(from, till))
            activity?.finish()
        }
    }

    private fun onSubmitClicked(view: View){
        submitDateRange()
    }

    private fun onFromDateClicked(view: View){
        showFromDatePicker()
    }

    private fun onTillDateClicked(view: View){
        showTillDatePicker()
    }

    private fun onFromDateSet(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int){
        // DatePicker counts months from 0 and Joda counts from 1, so picker month 0 becomes month
        // 1, January.
        fromDate = LocalDate(year, month+1, dayOfMonth)
        etFromDate.setText(dateFormat.format(fromDate.toDate()))
    }

    private fun onTillDateSet(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int){
        tillDate = LocalDate(year, month+1, dayOfMonth)
        etTillDate.setText(dateFormat.format(tillDate.toDate()))
    }

    protected fun showFromDatePicker() {
        // When the fragment is detached, context is null, so no dialog is built and the tap does
        // nothing. Subtracting 1 from monthOfYear converts back to the picker's 0-based month.
        val datePickerDialog  = context?.let { DatePickerDialog(it,
                DatePickerDialog.OnDateSetListener { datePicker, year, month, dayOfMonth ->  onFromDateSet(datePicker, year, month, dayOfMonth)},
                fromDate.year, fromDate.monthOfYear-1, fromDate.dayOfMonth) }
        // This blocks future from dates but does not bound from by an already chosen till. A later
        // from date can still be picked, and submit then rejects it.
        datePickerDialog?.datePicker?.maxDate = LocalDate().toDate().time
        datePickerDialog?.show()
    }

    protected fun showTillDatePicker() {
        val datePickerDialog  = context?.let { DatePickerDialog(it,
                DatePickerDialog.OnDateSetListener { datePicker, year, month, dayOfMonth ->  onTillDateSet(datePicker, year, month, dayOfMonth)},
                tillDate.year, tillDate.monthOfYear-1, tillDate.dayOfMonth) }
        // Makes till at least one day after from, which matches the strict isBefore check in
        // submitDateRange.
        datePickerDialog?.datePicker?.minDate = fromDate.plusDays(1).toDate().time
        datePickerDialog?.datePicker?.maxDate = LocalDate().toDate().time
        datePickerDialog?.show()
    }


    companion object {

        fun newInstance(): PatientSummaryFragment = PatientSummaryFragment()
    }
}
