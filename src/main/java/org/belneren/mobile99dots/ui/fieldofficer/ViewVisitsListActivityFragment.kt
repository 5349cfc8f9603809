/*
 * Lists the visits recorded for one hierarchy, newest first, and keeps that list in step with
 * RxBus events. A sticky GetHierarchy event sets hierarchy and triggers loadVisits, which fetches
 * visits from DataManager and builds a fresh adapter. Later VisitAdded events either insert a new
 * visit at the top or, for a visit already listed, reload from the server. The fragment's visits
 * list is the shared state both paths read and change. Tapping a card opens the detail screen and
 * publishes that visit, and the add button is shown once a load returns and hidden when it fails.
 */
package org.belneren.mobile99dots.ui.fieldofficer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import javax.inject.Inject
import org.belneren.mobile99dots.R as AppR
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.models.FieldOfficerVisitObject
import org.belneren.mobile99dots.models.Hierarchy
import org.belneren.mobile99dots.rxbus.RxBus
import org.belneren.mobile99dots.rxevents.RxEvent
import org.belneren.mobile99dots.ui.BaseFragment
import org.belneren.mobile99dots.ui.custom.EWToast
import org.belneren.mobile99dots.utils.Util
import org.rntcp.nikshay.R

class ViewVisitsListActivityFragment : BaseFragment() {

    override fun getContentLayoutId(): Int = R.layout.fragment_view_visits_list

    private lateinit var visitsAdapter: VisitsListCustomAdapter
    /**
     * Set only by the GetHierarchy event; loadVisits, the VisitAdded filter and openAddVisit all
     * read it, so none of them may run before that event arrives.
     */
    lateinit var hierarchy: Hierarchy

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var userManager: UserManager
    private val dateFormat = SimpleDateFormat("dd-MMM-yy")
    private val dateTimeFormat = SimpleDateFormat("dd-MMM-yy hh:mm a")
    /**
     * Local copy of the loaded visits, used to detect whether an incoming visit is already listed
     * and to add new ones at the top.
     */
    private val visits: MutableList<FieldOfficerVisitObject> = mutableListOf()
    private val disposables = CompositeDisposable()

    private fun loadVisits() {
        disposables.add(dataManager.getFieldOfficerVisits(hierarchy.id)
            .subscribe({ fieldOfficerVisitObjectList ->
                if (fieldOfficerVisitObjectList.success) {
                    requireView().findViewById<ProgressBar>(AppR.id.progress_bar_visits).visibility = View.GONE
                    if (fieldOfficerVisitObjectList.data.size == 0) {
                        requireView().findViewById<TextView>(AppR.id.empty_visits_text).visibility = View.VISIBLE
                        requireView().findViewById<RecyclerView>(AppR.id.recycler_view_visits).visibility = View.GONE
                    } else {
                        requireView().findViewById<RecyclerView>(AppR.id.recycler_view_visits).visibility = View.VISIBLE
                        requireView().findViewById<TextView>(AppR.id.empty_visits_text).visibility = View.GONE
                        val visitsList = fieldOfficerVisitObjectList.data
                        // Sorting by descending id puts the newest visit first; for ids 7, 12, 9
                        // the order becomes 12, 9, 7.
                        if (visitsList.size > 1)
                            visitsList.sortWith(compareByDescending { it.id })
                        visits.clear()
                        visits.addAll(visitsList)
                        // The adapter gets the response list itself, not visits, so later changes
                        // to visits reach it only through setVisits.
                        visitsAdapter = VisitsListCustomAdapter(visitsList, context!!)
                        val mRecyclerView = requireView().findViewById<RecyclerView>(AppR.id.recycler_view_visits)
                        mRecyclerView.adapter = visitsAdapter
                    }
                } else {
                    //something went wrong
                    EWToast(requireContext()).showMessage(getString(R.string.something_went_wrong), Toast.LENGTH_LONG)
                }

                // The add button appears after any reply, successful or not; only a request error
                // hides it.
                requireView().findViewById<FloatingActionButton>(AppR.id.fab_add_visit).show()
            }, { error ->
                Util.reportError(error)
                EWToast(requireContext()).showMessage(getString(R.string.something_went_wrong), Toast.LENGTH_LONG)
                requireView().findViewById<FloatingActionButton>(AppR.id.fab_add_visit).hide()
            }))
    }


    private fun subscribeToEvents() {
        // distinctUntilChanged drops an event equal to the one just before it, so a repeated
        // publish of the same visit is handled once.
        disposables.add(RxBus.listen(RxEvent.VisitAdded::class.java).distinctUntilChanged()
            .filter { newVisit ->
                val visitExists = visits.any { it.id == newVisit.visit.id }

                if (visitExists) {
                    loadVisits()
                }

                newVisit.visit.providerId == hierarchy.id &&
                    !visitExists
            }
            .subscribe({ newVisit ->
                if (visits.isEmpty()) {
                    visits.add(newVisit.visit)
                    requireView().findViewById<RecyclerView>(AppR.id.recycler_view_visits).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(AppR.id.empty_visits_text).visibility = View.GONE
                    if (visits.size > 1) visits.sortWith(compareByDescending { it.id })
                    visitsAdapter = VisitsListCustomAdapter(visits, context!!)
                    val mRecyclerView = requireView().findViewById<RecyclerView>(AppR.id.recycler_view_visits)
                    mRecyclerView.adapter = visitsAdapter
                } else {
                    // Inserting at index 0 keeps newest first, matching the descending-id order of
                    // a load.
                    visits.add(0, newVisit.visit)
                    // setVisits points the adapter at visits and redraws every row, which also
                    // renumbers them.
                    visitsAdapter.setVisits(visits)
                }
            }, { error ->
                Util.reportError(error)
            }))

        // Each hierarchy from this sticky event replaces the current one and reloads its visits.
        disposables.add(RxBus.listenSticky(RxEvent.GetHierarchy::class.java).distinctUntilChanged().subscribe { e ->
            hierarchy = e.hierarchy
            loadVisits()
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection must come before subscribeToEvents, since the sticky GetHierarchy event can
        // call loadVisits, which uses dataManager.
        injectionComponent.inject(this)
        val mLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(AppR.id.recycler_view_visits).layoutManager = mLayoutManager
        subscribeToEvents()
        requireView().findViewById<FloatingActionButton>(AppR.id.fab_add_visit).setOnClickListener { openAddVisit() }
    }

    fun openAddVisit() {
        startActivity(AddNewVisitActivity.createIntent(context))
        RxBus.publish(RxEvent.GetHierarchy(hierarchy))
    }

    inner class VisitsListCustomAdapter(
        items: List<FieldOfficerVisitObject>,
        private val context: Context
    ) : RecyclerView.Adapter<VisitsListCustomAdapter.ItemsViewHolder>() {

        /**
         * Starts as the list given to the constructor and is replaced, not copied, by setVisits.
         */
        private var visits: List<FieldOfficerVisitObject> = items

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemsViewHolder {
            val v: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.card_patient_note, parent, false)
            return ItemsViewHolder(v)
        }

        override fun onBindViewHolder(itemViewHolder: ItemsViewHolder, i: Int) {
            // Rows are numbered from the end: with 3 visits, position 0 reads Health Facility
            // Visit 3 and position 2 reads Visit 1, so the newest-first list shows the highest
            // number on top.
            itemViewHolder.mainText?.text =
                "Health Facility Visit " + (itemCount - i) + "\nDate of Visit: " + dateTimeFormat.format(
                    visits[i].dateOfVisitAndTimeOfMeeting
                )
            itemViewHolder.bylineText?.text = "Visit ID: " + visits[i].id
            // The detail screen is started before the visit is published, so it reads the visit
            // from the sticky VisitAdded stream.
            itemViewHolder.cardView?.setOnClickListener {
                context.startActivity(ViewVisitDetailsActivity.createIntent(context))
                RxBus.publish(RxEvent.VisitAdded(visits[i]))
            }
        }

        fun setVisits(data: List<FieldOfficerVisitObject>) {
            visits = data
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return visits.size
        }

        inner class ItemsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * The views are nullable and binding uses safe calls, so a card layout missing one of
             * these ids just leaves that part blank.
             */
            val mainText: TextView? = itemView.findViewById(R.id.main_text)
            val bylineText: TextView? = itemView.findViewById(R.id.byline)
            val cardView: CardView? = itemView.findViewById(R.id.card_view)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing with the view stops the load and event callbacks from calling requireView
        // after the view is gone.
        disposables.dispose()
    }
}
