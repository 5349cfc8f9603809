/*
 * Dialog for scheduling or rescheduling a patient follow-up. newInstance packs the follow-up id,
 * patient id, list position and visit type into arguments. readArguments unpacks them in onStart,
 * which comes after onViewCreated has bound the listeners. The user picks a date no earlier than
 * now and a visit type. submitSchedule requires the type, builds an AddEditFollowUpInput,
 * publishes it with the position through SendScheduleData and dismisses.
 */
package org.belneren.mobile99dots.ui.dialogs

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.android.synthetic.main.fragment_follow_up_schedule.*
import org.belneren.mobile99dots.models.AddEditFollowUpInput
import org.belneren.mobile99dots.rxbus.RxBus
import org.belneren.mobile99dots.rxevents.RxEvent
import org.belneren.mobile99dots.utils.Util
import org.joda.time.LocalDate
import org.rntcp.nikshay.R

class FollowUpScheduleFragment : DialogFragment() {

  private var selectedDate = LocalDate()

  private val dateFormat = SimpleDateFormat("d MMM yyyy")

  /**
   * These stay -1 until readArguments copies them, and they stay -1 if no arguments were set.
   */
  var followUpId: Int = -1
  var patientId: Int = -1
  var position: Int = -1
  var visitType = -1

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    bindClickListeners()
  }

  override fun onStart() {
    super.onStart()
    // Stretches the dialog window to full width with height fitting its content.
    dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    readArguments()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_follow_up_schedule, container, false)
  }

  private fun bindClickListeners() {
    buNextFollowupDate.setOnClickListener { selectNextDate() }
    buDateSelection.setOnClickListener { selectNextDate() }
    buSubmit.setOnClickListener { submitSchedule() }
  }

  protected fun selectNextDate() {
    // The local copy gives the initial date. DatePickerDialog months are 0-based and LocalDate
    // months are 1-based, so a June pick arrives as 5 and is stored as 6.
    val selectedDate = selectedDate
    activity?.let {
      // minDate is the current moment, so only today or later can be chosen. Without an activity,
      // no dialog is built.
      DatePickerDialog(
        it,
        { view, year, monthOfYear, dayOfMonth ->
          this.selectedDate = LocalDate(year, monthOfYear + 1, dayOfMonth)
          buNextFollowupDate.setText(dateFormat.format(this.selectedDate.toDate()))
        },
        selectedDate.year,
        selectedDate.monthOfYear - 1,
        selectedDate.dayOfMonth
      )
    }?.run { datePicker.minDate = Date().time; show() }
  }

  private fun readArguments() {
    arguments?.apply {
      patientId = getInt(patientIdKey)
      followUpId = getInt(followUpIdKey)
      visitType = getInt(visitTypeKey)
      position = getInt(positionKey)
    }
  }

  private fun submitSchedule() {
    // Passing null clears an error left from an earlier attempt. The same -1 test then stops
    // submission while no option is checked.
    lvVisitType.setError(
    if (lvVisitType.checkedRadioButtonId == -1) "This Field is Required" else null)
    if (lvVisitType.checkedRadioButtonId == -1) {
      return
    }
    // If no date was picked, selectedDate is still the day the fragment was created.
    val addEditFollowUpInput = AddEditFollowUpInput().apply {
      // Only a reschedule edits the existing follow-up
      if (visitType == VisitType.RESCHEDULE.type) {
        id = followUpId
      }
      this.patientId = this@FollowUpScheduleFragment.patientId
      this.nextFollowUpDate = selectedDate.toDate()
      this.nextFollowUpType = Util.getCheckedText(lvVisitType)
    }
    // The position is returned as it was passed to newInstance.
    RxBus.publish(RxEvent.SendScheduleData(addEditFollowUpInput, position))
    dismiss()
  }

  companion object {

    /**
     * These keys are read back through the getters below and written by newInstance.
     */
    private var followUpIdKey = "FOLLOWUP_ID"
    private var patientIdKey = "PATIENT_ID"
    private var visitTypeKey = "VISIT_TYPE"
    private var positionKey = "POSITION"

    fun newInstance(followUpId: Int,patientId: Int, type:VisitType, position: Int): FollowUpScheduleFragment {
      return FollowUpScheduleFragment().apply {
        arguments = Bundle().apply {
          putInt(followUpIdKey, followUpId)
          putInt(patientIdKey, patientId)
          putInt(positionKey, position)
          putInt(visitTypeKey, type.type)
        }
      }
    }

    fun getFollowUpIdKey(): String {
      return followUpIdKey
    }

    fun getPatientIdKey(): String {
      return patientIdKey
    }

    fun getPositionKey(): String {
      return positionKey
    }

    fun getVisitTypeKey(): String {
      return visitTypeKey
    }

    /**
     * The int value is stored in the arguments and compared in submitSchedule. Only RESCHEDULE
     * copies followUpId onto the input.
     */
    enum class VisitType (var type:Int){
      SCHEDULE(1),
      RESCHEDULE(2)
    }
  }

}
