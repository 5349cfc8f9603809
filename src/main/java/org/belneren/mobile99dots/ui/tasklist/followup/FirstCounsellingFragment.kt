/*
 * Lists the user's patients filtered by follow-up done and the on-treatment stage, and lets the
 * user schedule a follow-up for each row. When the view is created, it listens on the RxBus for
 * SendScheduleData events, builds a cached patient request for the user's hierarchy, and fills a
 * RecyclerView when the result arrives. Tapping Schedule opens a FollowUpScheduleFragment dialog
 * for that row. A schedule event then calls saveFollowUpDetails, and a successful reply removes
 * the row at the event's position. onDestroyView releases the subscriptions.
 */
package org.belneren.mobile99dots.ui.tasklist.followup

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.MaterialDialog
import com.joanzapata.iconify.widget.IconButton

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import javax.inject.Inject

import org.belneren.mobile99dots.R as MainR
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.models.AddEditFollowUpInput
import org.belneren.mobile99dots.models.ApiResponse
import org.belneren.mobile99dots.models.Patient
import org.belneren.mobile99dots.models.PatientFilters
import org.belneren.mobile99dots.rxbus.RxBus
import org.belneren.mobile99dots.rxevents.RxEvent.SendScheduleData
import org.belneren.mobile99dots.ui.BaseFragment
import org.belneren.mobile99dots.ui.custom.EWToast
import org.belneren.mobile99dots.ui.details.PatientDetailsActivity
import org.belneren.mobile99dots.ui.dialogs.FollowUpScheduleFragment
import org.belneren.mobile99dots.utils.Colors
import org.belneren.mobile99dots.utils.Util
import org.rntcp.nikshay.R

class FirstCounsellingFragment : BaseFragment() {

    lateinit var patientListAdapter: PatientListAdapter

    @Inject
    lateinit var dataManager: DataManager

    /**
     * Replaced by a fresh mutable copy on each load. The adapter receives this same list object,
     * so removeItem changes it too.
     */
    private var patients: MutableList<Patient> = ArrayList()
    /**
     * Holds whichever subscription was started last, either the list load or a save. onDestroyView
     * disposes only that one.
     */
    private var disposable: Disposable? = null
    /**
     * Kept on the fragment instance, so it survives onDestroyView. Thanks to cache(), a recreated
     * view replays the same result instead of fetching again.
     */
    private var patientsSource: Observable<List<Patient>>? = null

    @Inject
    lateinit var userManager: UserManager
    /**
     * Holds the RxBus listener. onDestroyView calls clear rather than dispose, so the container
     * can take a new listener on the next onViewCreated.
     */
    private var subscriptions = CompositeDisposable()
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_first_counselling
    }


    private fun initPatientsSource() {
        val filters = PatientFilters.Builder()
            .followUpDone(true)
            .withStage(Patient.Stage.DIAGNOSED_ON_TREATMENT)
            .build()

        // Builds the request only once. Later calls keep the existing cached source, and the
        // filters built above are then unused.
        if (patientsSource == null) {
            patientsSource =
                dataManager.listPatients(userManager.user.hierarchy.id, filters).cache()
        }

    }

    /**
     * Must run after initPatientsSource. With a null source, the safe call subscribes to nothing
     * and the progress bar stays visible.
     */
    private fun subscribeToPatients() {
        requireView().findViewById<ProgressBar>(MainR.id.progress_bar)
            .visibility = View.VISIBLE
        disposable = patientsSource
            ?.subscribe({ this.onPatientsLoaded(it) }, { this.onPatientsError(it) })
    }

    /**
     * Each load creates a new adapter over a copy of the list and attaches it, with a layout
     * manager and a divider, to the current view's RecyclerView.
     */
    private fun onPatientsLoaded(list: List<Patient>) {
        requireView().findViewById<ProgressBar>(MainR.id.progress_bar)
            .visibility = View.GONE
        patients = list.toMutableList()
        patientListAdapter = PatientListAdapter(patients, context)
        requireView().findViewById<RecyclerView>(MainR.id.recycler_view).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(MainR.id.recycler_view).adapter = patientListAdapter
        requireView().findViewById<RecyclerView>(MainR.id.recycler_view).addItemDecoration(
            DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
        )
    }

    private fun onPatientsError(e: Throwable) {
        requireView().findViewById<ProgressBar>(MainR.id.progress_bar)
            .visibility = View.GONE
        Util.reportError(e)
        // The message is shown the same way as a failed schedule response, below.
        EWToast(requireContext()).showMessage("Something went wrong!", 1)
    }

    /**
     * Each event carries the follow-up input and the adapter position it was raised for. That
     * position is later used to remove the row.
     */
    private fun subscribeToScheduleEvents() {
        subscriptions.add(
            RxBus.listen(SendScheduleData::class.java)
                .subscribe(
                    { onScheduleEvent(it) },
                    { onScheduleEventError(it) }
                ))
    }

    private fun onScheduleEvent(data: SendScheduleData) {
        scheduleFollowUp(data.followUpInput, data.position)
    }

    private fun onScheduleEventError(e: Throwable) {
        Util.reportError(e)
    }

    private fun scheduleFollowUp(followUpInput: AddEditFollowUpInput, pos: Int) {
        // The dialog cannot be cancelled, so the user waits for the save. Both the success path
        // and the error path dismiss it.
        val progressDialog = MaterialDialog.Builder(context!!)
            .content("Please wait...")
            .progress(true, 0)
            .cancelable(false)
            .show()

        // Overwrites disposable, so after a save the list subscription is no longer tracked here.
        disposable = dataManager.saveFollowUpDetails(followUpInput)
            .subscribe(
                { onScheduleResponse(progressDialog, pos, it) },
                {
                    progressDialog.dismiss()
                    onScheduleResponseError(it)
                }
            )
    }

    /**
     * The dialog is dismissed in both branches. On success, the row leaves the list: for example,
     * pos 2 in a five-row list removes the third patient, and the rows after it shift up. On
     * failure, the server message is shown and the list is left unchanged.
     */
    private fun onScheduleResponse(progressDialog: MaterialDialog, pos: Int, response: ApiResponse<*>) {
        if (response.success) {
            progressDialog.dismiss()
            patientListAdapter.removeItem(pos)
            EWToast(requireContext())
                .showMessage("Scheduled Successfully", 0)
        } else {
            progressDialog.dismiss()
            EWToast(requireContext())
                .showMessage(response.message, 1)
        }
    }

    private fun onScheduleResponseError(e: Throwable) {
        Util.reportError(e)
    }

    /**
     * The bus listener is registered before loading, so schedule events are handled even while the
     * list is still loading.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeToScheduleEvents()
        initPatientsSource()
        subscribeToPatients()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens in onCreate so that dataManager and userManager are set before
        // onViewCreated uses them.
        injectionComponent.inject(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.let {
            if (!it.isDisposed) it.dispose()
        }
        subscriptions.clear()
    }

    /**
     * Inner class, so it can use the fragment's startActivity and childFragmentManager.
     */
    inner class PatientListAdapter(
        private var patients: MutableList<Patient>,
        val context: Context?
    ) :
        RecyclerView.Adapter<PatientListAdapter.ItemsViewHolder>() {

        /**
         * Holders are recycled, so every visibility is set again on each bind. Click listeners
         * capture position at bind time, which is why removeItem asks for the later rows to be
         * rebound.
         */
        override fun onBindViewHolder(holder: ItemsViewHolder, @SuppressLint("RecyclerView") position: Int) {
            holder.callButton.visibility = View.GONE
            holder.patientName.text =
                "${patients[position].firstName} ${patients[position].lastName}"
            holder.subtext.text = "Patient Id: ${patients[position].id}"
            holder.scheduleText.visibility = View.VISIBLE
            holder.followUpActions.visibility = View.VISIBLE
            holder.markDoneText.visibility = View.GONE
            holder.previewIcon.visibility = View.GONE
            holder.itemView.setOnClickListener {
                // Opens the detail screen for this row's patient id.
                startActivity(PatientDetailsActivity.createIntent(context, patients[position].id))
            }
            holder.scheduleText.setOnClickListener {
                // The row position is passed along so that the schedule event returned for it can
                // identify which row to remove.
                val followUpScheduleFragment = FollowUpScheduleFragment.newInstance(
                    -1,
                    patients[position].id,
                    FollowUpScheduleFragment.Companion.VisitType.SCHEDULE,
                    position
                )
                followUpScheduleFragment.show(childFragmentManager, "dialog_schedule")
            }
            // Clears any calendar views left from an earlier bind of this recycled holder, then
            // hides the container.
            holder.miniCalendar.removeAllViews()
            holder.miniCalendarContainer.visibility = View.GONE
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ItemsViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val v: View = inflater.inflate(R.layout.item_patient_list, parent, false)
            return ItemsViewHolder(v)
        }

        /**
         * Example: with 4 rows, removeItem(1) drops the item at index 1 and animates its removal.
         * notifyItemRangeChanged(1, 3) then rebinds from index 1 onward, so the shifted rows pick
         * up their new positions in the click listeners.
         */
        fun removeItem(i: Int) {
            patients.removeAt(i)
            notifyItemRemoved(i)
            notifyItemRangeChanged(i, patients.size)
        }

        override fun getItemCount(): Int {
            return patients.size
        }

        /**
         * Looks up every row view once, when the holder is created, so binding does not repeat
         * findViewById.
         */
        inner class ItemsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val rootView: View
            var patientName: TextView
            var subtext: TextView
            var callButton: IconButton
            var scheduleText: TextView
            var markDoneText: TextView
            var followUpActions: LinearLayout
            var miniCalendarContainer: LinearLayout
            var miniCalendar: LinearLayout
            var previewIcon: ImageView

            init {
                rootView = view
                patientName = view.findViewById<View>(R.id.patient_name) as TextView
                subtext = view.findViewById<View>(R.id.subtext) as TextView
                callButton = view.findViewById<View>(R.id.call_button) as IconButton
                scheduleText = view.findViewById<View>(R.id.text_schedule) as TextView
                markDoneText = view.findViewById<View>(R.id.text_mark_done) as TextView
                followUpActions =
                    view.findViewById<View>(R.id.layout_follow_up_actions) as LinearLayout
                val colors = Colors(context)
                val doseTaken = view.findViewById<View>(R.id.dose_taken) as TextView
                val totalAdherence = view.findViewById<View>(R.id.total_adherence) as TextView
                miniCalendarContainer =
                    view.findViewById<View>(R.id.mini_calender_container) as LinearLayout
                miniCalendar = view.findViewById<View>(R.id.mini_calender) as LinearLayout
                previewIcon = view.findViewById<View>(R.id.img_preview_icon) as ImageView
            }
        }
    }

}
