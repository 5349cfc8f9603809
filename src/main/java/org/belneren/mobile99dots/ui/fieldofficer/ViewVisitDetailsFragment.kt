/*
 * Shows one field officer visit as a table of label and value rows. The fragment gets its visit
 * from a VisitAdded event on RxBus, keeps it for the edit action, and rebuilds the table each time
 * an event arrives. openAddVisit is called by the hosting activity's button and passes the stored
 * visit to AddNewVisitActivity. Subscriptions live in one CompositeDisposable that is disposed
 * with the view.
 */
package org.belneren.mobile99dots.ui.fieldofficer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TableLayout
import android.widget.TextView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.text.SimpleDateFormat
import org.belneren.mobile99dots.R as AppR
import org.belneren.mobile99dots.models.FieldOfficerVisitObject
import org.belneren.mobile99dots.rxbus.RxBus
import org.belneren.mobile99dots.rxevents.RxEvent
import org.belneren.mobile99dots.ui.BaseFragment
import org.rntcp.nikshay.R

class ViewVisitDetailsFragment : BaseFragment() {

    override fun getContentLayoutId(): Int = R.layout.fragment_view_visit_details


    private lateinit var fieldOfficerVisitObject: FieldOfficerVisitObject
    private val disposables = CompositeDisposable()


    /**
     * Both formats read the same dateOfVisitAndTimeOfMeeting value: this one gives its 24-hour
     * time part, and dateFormat gives its day, short month and two-digit year.
     */
    private val timeFormat = SimpleDateFormat("HH:mm:ss")
    private val dateFormat = SimpleDateFormat("dd-MMM-yy")

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeToVisitAdded()
    }

    /**
     * Inflates one table_row_basic_info row with no parent and fills its label and value
     * TextViews; the caller adds the row to the table.
     */
    private fun createBasicInfoRow(inflater: LayoutInflater, label: String, value: String): View {
        val row = inflater.inflate(R.layout.table_row_basic_info, null)
        row.findViewById<TextView>(R.id.label).text = label
        row.findViewById<TextView>(R.id.value).text = value
        return row
    }

    private fun subscribeToVisitAdded() {
        // The list screen publishes VisitAdded right after starting this screen, before this
        // fragment exists, so the visit arrives through listenSticky rather than a plain listen.
        disposables.add(RxBus.listenSticky(RxEvent.VisitAdded::class.java)
            .subscribe { e ->
                fieldOfficerVisitObject = e.visit
                // openAddVisit reads this stored field, so the edit action uses the last visit
                // shown.
                showVisitDetails(fieldOfficerVisitObject)
            })
    }

    private fun showVisitDetails(fieldOfficerVisitObject: FieldOfficerVisitObject) {
        val tableLayoutUst: TableLayout = requireView().findViewById(AppR.id.table_layout_visit_details)
        // Clearing first means a second event replaces the rows instead of appending nine more
        // below the old ones.
        tableLayoutUst.removeAllViews()
        activity?.setTitle("Visit Details")
        val inflater = LayoutInflater.from(context)
        tableLayoutUst.addView(
            createBasicInfoRow(
                inflater,
                "Rntcp District",
                fieldOfficerVisitObject.underHierarchy.name
            )
        )
        tableLayoutUst.addView(
            createBasicInfoRow(
                inflater,
                "F.O. Name",
                fieldOfficerVisitObject.fieldOfficerName
            )
        )
        tableLayoutUst.addView(
            createBasicInfoRow(
                inflater,
                "Date Of Visit",
                dateFormat.format(fieldOfficerVisitObject.dateOfVisitAndTimeOfMeeting)
            )
        )
        tableLayoutUst.addView(
            createBasicInfoRow(
                inflater,
                "Time Of Meeting",
                timeFormat.format(fieldOfficerVisitObject.dateOfVisitAndTimeOfMeeting)
            )
        )
        tableLayoutUst.addView(
            createBasicInfoRow(
                inflater,
                "Area/Locality",
                fieldOfficerVisitObject.area
            )
        )
        tableLayoutUst.addView(
            createBasicInfoRow(
                inflater,
                "Providers Name",
                fieldOfficerVisitObject.providerHierarchy.name
            )
        )
        // The stored visit type is mapped to its display text through VisitTypes rather than shown
        // raw.
        tableLayoutUst.addView(
            createBasicInfoRow(
                inflater,
                "Visit Type",
                FieldOfficerVisitObject.VisitTypes.getDisplayNameFromType(fieldOfficerVisitObject.visitType)
            )
        )
        tableLayoutUst.addView(
            createBasicInfoRow(
                inflater,
                "Visit Summary",
                fieldOfficerVisitObject.visitSummary
            )
        )
        tableLayoutUst.addView(createBasicInfoRow(inflater, "Notes", fieldOfficerVisitObject.notes))

    }

    fun openAddVisit() {
        context?.apply { startActivity(AddNewVisitActivity.createIntentWithVisit(this, fieldOfficerVisitObject)) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here stops event delivery once the view is gone, so showVisitDetails is not
        // called against a destroyed view.
        disposables.dispose()
    }
}
