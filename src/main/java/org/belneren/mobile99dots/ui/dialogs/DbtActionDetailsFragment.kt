/*
 * Collects remarks and, optionally, a transaction date and id for a benefit action chosen
 * elsewhere. The action, its list type and whether a date is required all arrive through an RxBus
 * sendSelectedBenefitAction event, and that event also reveals the date fields. On submit,
 * validateForm must pass; submitDetails then copies the non-empty inputs onto the stored action,
 * publishes sendBenefitActionDetails and goes back. The subscription lives in a
 * CompositeDisposable that is cleared in onDestroyView.
 */
package org.belneren.mobile99dots.ui.dialogs

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.Toast
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import kotlinx.android.synthetic.main.fragment_dbt_action_details.*
import org.belneren.mobile99dots.models.DbtBenefit
import org.belneren.mobile99dots.rxbus.RxBus
import org.belneren.mobile99dots.rxevents.RxEvent
import org.belneren.mobile99dots.ui.BaseActivity
import org.belneren.mobile99dots.ui.BaseFragment
import org.belneren.mobile99dots.ui.custom.EWToast
import org.belneren.mobile99dots.utils.StringUtil
import org.belneren.mobile99dots.utils.Util
import org.joda.time.LocalDate
import org.rntcp.nikshay.R

class DbtActionDetailsFragment : BaseFragment() {

  /**
   * Set only by the received event and sent back unchanged in the published details event.
   */
  lateinit var listType: String

  /**
   * When true, the date and transaction-id fields are shown and validateForm treats an empty date
   * as an error.
   */
  private var dateEntryRequired: Boolean = false

  private var disposables = CompositeDisposable()

  /**
   * The same pattern writes the picked date into buDatepicker and parses it back in submitDetails,
   * so both steps must use this one format.
   */
  private val dateFormat = SimpleDateFormat("dd-MMM-yy")

  /**
   * Starts as today and keeps the last pick, so the picker reopens on the previous choice.
   */
  private var selectedDate = LocalDate()

  lateinit var addBenefitAction: DbtBenefit.AddBenefitAction

  override fun getContentLayoutId() = R.layout.fragment_dbt_action_details

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    subscribeToBenefitActions()
    bindClickListeners()
  }

  /**
   * A blank field is skipped, so any value already on the action stays. The action must have been
   * set by the event before this runs.
   */
  private fun submitDetails() {
    if(!StringUtil.isEmpty(buDatepicker.text.toString())) {
      addBenefitAction.transactionDate = dateFormat.parse(buDatepicker.text.toString())
    }

    if(!StringUtil.isEmpty(buTxnId.text.toString())) {
      addBenefitAction.transactionId = buTxnId.text.toString()
    }

    if(!StringUtil.isEmpty(buRemarks.text.toString())) {
      addBenefitAction.primaryAction.comment = buRemarks.text.toString()
    }

    RxBus.publish(RxEvent.sendBenefitActionDetails(addBenefitAction, listType))
    activity?.onBackPressed()
  }

  private fun bindClickListeners() {
    buSubmit.setOnClickListener {
      if(validateForm()) {
        submitDetails()
      }
    }
    buCancel.setOnClickListener { activity?.onBackPressed() }
    buDatepicker.setOnClickListener { selectDate() }
    Util.addEditTextListeners({ validateForm() }, buRemarks)
  }

  private fun selectDate() {
    // The local copy supplies the initial date, while the callback writes the field.
    // DatePickerDialog months are 0-based and LocalDate months are 1-based. Picking March gives
    // monthOfYear 2, which is stored as 3 and passed back in as 3 - 1 = 2.
    val selectedDate = selectedDate
    context?.let {
      // maxDate is set to the current moment, so no future date can be picked. Without a context,
      // no dialog is built.
      DatePickerDialog(
        it,
        { view, year, monthOfYear, dayOfMonth ->
          this.selectedDate = LocalDate(year, monthOfYear + 1, dayOfMonth)
          buDatepicker.setText(dateFormat.format(this.selectedDate.toDate()))
        },
        selectedDate.year,
        selectedDate.monthOfYear - 1,
        selectedDate.dayOfMonth
      )
    }?.run { datePicker.maxDate = LocalDate().toDate().time; show() }
  }

  override fun onDestroy() {
    super.onDestroy()
    // The subscription is cleared when the view is destroyed and again when the fragment is.
    disposables.clear()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    disposables.clear()
  }

  /**
   * Each event overwrites the action, list type and date flag. A later event with
   * dateEntryRequired false does not hide fields that are already shown.
   */
  private fun subscribeToBenefitActions() {
    disposables.add(
      RxBus.listen(RxEvent.sendSelectedBenefitAction::class.java)
        .subscribe({
          addBenefitAction = it.addBenefitAction
          listType = it.listType
          dateEntryRequired = it.dateEntryRequired
          if (dateEntryRequired) {
              showDateFields()
          }
        },{
          // On a stream error, the user gets a generic message and the throwable is reported. The
          // action and list type stay unset.
          EWToast(BaseActivity.getContext()).showMessage(getString(R.string.something_went_wrong), Toast.LENGTH_LONG)
          Util.reportError(it)
      }))
  }

  private fun showDateFields() {
    buDatepicker.visibility = View.VISIBLE
    buTxnId.visibility = View.VISIBLE
  }

  // Shows the error labels of empty required fields and tells whether the form can be submitted
  private fun validateForm(): Boolean {
    // Both checks always run, so every error label is refreshed in one pass, even when the first
    // check fails.
    var isValid = true

    if(StringUtil.isEmpty(buRemarks.text.toString())) {
      buRemarksError.visibility = View.VISIBLE
      isValid = false
    }
    else{
      buRemarksError.visibility = View.GONE
    }

    // The date is checked only when the event required it. Otherwise its error label is hidden.
    if (dateEntryRequired && StringUtil.isEmpty(buDatepicker.text.toString())) {
      buDatepickerError.visibility = View.VISIBLE
      isValid = false
    } else {
      buDatepickerError.visibility = View.GONE
    }
    return isValid
  }

  companion object {
    fun newInstance(): DbtActionDetailsFragment = DbtActionDetailsFragment()
  }

}
