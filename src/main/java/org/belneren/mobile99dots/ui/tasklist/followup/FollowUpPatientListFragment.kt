/*
 * Shows a list of follow-up patients fetched with the filters passed in the arguments, and lets
 * the user open a patient's details, mark a follow-up done, or reschedule it. onCreate unwraps the
 * filters and derives scheduleEnabled. onViewCreated then injects dependencies, subscribes to
 * schedule events, sets the layout manager and loads the list, in that order. loadPatients binds
 * the response into PatientListAdapter, which shares the patients list and removes a row after a
 * successful save. A reschedule arrives as a SendScheduleData event on RxBus carrying the input
 * and row position, and goes to the same save call. Subscriptions held in disposables are cleared
 * when the view is destroyed.
 */
package org.belneren.mobile99dots.ui.tasklist.followup

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.joanzapata.iconify.widget.IconButton
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.fragment_follow_up_patient_list.*
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.extensions.isNullOrEmpty
import org.belneren.mobile99dots.models.AddEditFollowUpInput
import org.belneren.mobile99dots.models.ApiResponse
import org.belneren.mobile99dots.models.FollowUpPatientsListModel
import org.belneren.mobile99dots.models.Patient
import org.belneren.mobile99dots.rxbus.RxBus
import org.belneren.mobile99dots.rxevents.RxEvent
import org.belneren.mobile99dots.ui.BaseFragment
import org.belneren.mobile99dots.ui.custom.EWToast
import org.belneren.mobile99dots.ui.details.PatientDetailsActivity
import org.belneren.mobile99dots.ui.dialogs.FollowUpScheduleFragment
import org.belneren.mobile99dots.utils.Util
import org.parceler.Parcels
import org.rntcp.nikshay.R
import javax.inject.Inject

class FollowUpPatientListFragment : BaseFragment() {
  /**
   * Kept across view recreation while this instance lives, so a later loadPatients subscribes to
   * the same cached request instead of issuing a new one.
   */
  private var patientsObservable: Observable<ApiResponse<List<Patient>>>? = null

  lateinit var patientListAdapter: PatientListAdapter

  private var patients: MutableList<Patient> = mutableListOf()

  /**
   * Set once in onCreate from the filters; it gates both the reschedule link on each row and
   * whether RxBus schedule events are acted on.
   */
  var scheduleEnabled = false

  private val disposables = CompositeDisposable()

  @Inject

  lateinit var dataManager: DataManager

  lateinit var filters: FollowUpPatientsListModel

  companion object {
    val filtersKey = "FOLLOWUP_FILTERS"

    /**
     * Filters are wrapped with Parceler into the arguments bundle; onCreate unwraps them with the
     * same key, so filters is initialised before any view work.
     */
    fun newInstance(filters: FollowUpPatientsListModel): FollowUpPatientListFragment {
      return FollowUpPatientListFragment().apply {
        arguments = Bundle().apply {
          putParcelable(filtersKey, Parcels.wrap(filters))
        }
      }
    }
  }

  override fun getContentLayoutId(): Int =
    R.layout.fragment_follow_up_patient_list


  /**
   * A non-cancelable progress dialog blocks input until the save finishes. A successful response
   * removes the row at position. An unsuccessful one shows the server message. A stream error only
   * dismisses the dialog and reports.
   */
  private fun rescheduleFollowUp(followUpDetails: AddEditFollowUpInput, position: Int) {
    val progressbar = MaterialDialog.Builder(context!!)
        .content("Please wait...")
        .progress(true, 0)
        .cancelable(false)
        .show()
    pendingDisposable = dataManager.saveFollowUpDetails(followUpDetails)
        .subscribe({ it ->
          if (it.success) {
            progressbar.dismiss()
            patientListAdapter.removeItem(position)
            EWToast(requireContext()).showMessage("Rescheduled Successfully", Toast.LENGTH_SHORT)
          } else {
            progressbar.dismiss()
            EWToast(requireContext()).showMessage(it.message, Toast.LENGTH_LONG)
          }

        }, {
          progressbar.dismiss()
          Util.reportError(it)

        })
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Must run before loadPatients, which needs dataManager.
    injectionComponent.inject(this)

    subscribeToScheduleEvents()

    setupLayoutManager()

    loadPatients()
  }

  /**
   * On each error, retryWhen resubscribes whenever the observable returned by handleError emits,
   * and stops when it ends or errors. cache subscribes upstream once and replays the outcome to
   * every later subscriber.
   */
  fun fetchPatients(filters: FollowUpPatientsListModel): Observable<ApiResponse<List<Patient>>> {
    return dataManager.getFollowUpPatients(filters)
        .retryWhen { errors -> errors.flatMap { handleError(it) } }
        .cache()
  }

  private fun loadPatients() {
    progress_bar?.visibility = View.VISIBLE

    if (patientsObservable == null) {
      patientsObservable = fetchPatients(
        filters
      )
    }

    patientsObservable?.subscribe({
      progress_bar?.visibility = View.GONE
      if (it.success) {
        // The adapter keeps this same list instance, so its removeItem edits this list too.
        patients = it.data as MutableList<Patient>

        // The response can arrive after the fragment was detached, when there is no context to
        // build the adapter with.
        if (isAdded) {
          patientListAdapter = PatientListAdapter(patients, context)
          recycler_view.adapter = patientListAdapter
          recycler_view.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        }
      } else {
        EWToast(requireContext()).showMessage(it.message, Toast.LENGTH_LONG)
      }

    }, {
      progress_bar?.visibility = View.GONE
      EWToast(requireContext()).showMessage("Something went wrong!", Toast.LENGTH_LONG)
      Util.reportError(it)

    })?.let { disposables.add(it) }
  }

  private fun setupLayoutManager() {
    recycler_view.layoutManager = LinearLayoutManager(context)
  }

  private fun subscribeToScheduleEvents() {
    disposables.add(
      RxBus.observe(RxEvent.SendScheduleData::class.java)
          .filter {
            scheduleEnabled
          }
          .subscribe({ sendScheduleData ->
            rescheduleFollowUp(sendScheduleData.input, sendScheduleData.position)
          }, {
            Util.reportError(it)

          }))
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    arguments?.let { it ->
      filters = Parcels.unwrap(it.getParcelable<Parcelable>(filtersKey))
      // Scheduling is enabled only when daysPassedFromTodayTillNextFollowUpDate passes the
      // isNullOrEmpty extension as not empty.
      scheduleEnabled = !filters.daysPassedFromTodayTillNextFollowUpDate.isNullOrEmpty()
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // clear disposes the current subscriptions but leaves the container usable, since
    // onViewCreated adds new ones if the view is built again.
    disposables.clear()
  }

  /**
   * An inner class, so rows can use the fragment's dataManager, scheduleEnabled,
   * childFragmentManager and startActivity.
   */
  inner class PatientListAdapter(private var items: MutableList<Patient>, private var context: Context?)
    : RecyclerView.Adapter<PatientListAdapter.ItemsViewHolder>() {

    override fun getItemCount(): Int {
      return items.size
    }

    /**
     * Click listeners capture pos at bind time, which is why removeItem rebinds every row.
     */
    override fun onBindViewHolder(holder: ItemsViewHolder, pos: Int) {
      with(holder) {
        // The call button and preview icon are always hidden here, while the follow-up actions are
        // always shown.
        callButton.visibility = View.GONE

        patientNameView.text = "${items[pos].firstName} ${items[pos].lastName}"

        subtextView.text = "Patient Id: ${items[pos].patientId}"

        actionsLayout.visibility = View.VISIBLE

        rescheduleView.visibility = if (scheduleEnabled) View.VISIBLE else View.GONE

        previewIcon.visibility = View.GONE

        patientInfoLayout.setOnClickListener {
          startActivity(PatientDetailsActivity.createIntent(context, items[pos].patientId))
        }

        // pos is handed to the schedule dialog so the matching SendScheduleData event can name the
        // row to remove.
        rescheduleView.setOnClickListener {
          FollowUpScheduleFragment
              .newInstance(items[pos].userId, items[pos].patientId,
                  FollowUpScheduleFragment.Companion.VisitType.RESCHEDULE, pos)
              .show(childFragmentManager, "dialog_reschedule")
        }

        markDoneView.setOnClickListener {
          markFollowUpDone(pos)
        }
      }
    }

    /**
     * Builds an input flagged nextFollowUpCompleted with id taken from the row's userId, then
     * saves it with the same dialog and result handling as rescheduleFollowUp.
     */
    private fun markFollowUpDone(position: Int) {
      val progressbar = MaterialDialog.Builder(context!!)
          .content("Please wait...")
          .progress(true, 0)
          .cancelable(false)
          .show()

      val data = AddEditFollowUpInput().apply {
        nextFollowUpCompleted = true
        id = items[position].userId
        patientId = items[position].patientId
      }

      pendingDisposable = dataManager.saveFollowUpDetails(data)
          .subscribe({ it ->
            if (it.success) {
              progressbar.dismiss()
              removeItem(position)
              EWToast(requireContext()).showMessage("Marked Successfully", Toast.LENGTH_SHORT)
            } else {
              progressbar.dismiss()
              EWToast(requireContext()).showMessage(it.message, Toast.LENGTH_LONG)
            }

          }, {
            progressbar.dismiss()
            Util.reportError(it)
          })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemsViewHolder {
      val stdView = LayoutInflater.from(parent.context)
          .inflate(R.layout.item_patient_list, parent, false)
      return ItemsViewHolder(stdView)
    }

    /**
     * notifyDataSetChanged rebinds all rows, so later rows get listeners with their shifted
     * positions. For example, after removing row 1, the former row 2 is rebound with pos 1.
     */
    fun removeItem(position: Int) {
      items.removeAt(position)
      notifyDataSetChanged()
    }

    /**
     * Looks up each child view once per inflated row, so binding does not search the layout again.
     */
    inner class ItemsViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
      val patientNameView: TextView = view.findViewById(R.id.patient_name)
      val subtextView: TextView = view.findViewById(R.id.subtext)
      val markDoneView: TextView = view.findViewById(R.id.text_mark_done)
      val rescheduleView: TextView = view.findViewById(R.id.text_reschedule)
      val callButton: IconButton = view.findViewById(R.id.call_button)
      val actionsLayout: LinearLayout = view.findViewById(R.id.layout_follow_up_actions)
      val patientInfoLayout: RelativeLayout = view.findViewById(R.id.layout_patient_info)
      val previewIcon: ImageView = view.findViewById(R.id.img_preview_icon)
    }
  }
}
