/*
 * Shows telephonic follow-ups that are not completed and are due on one date. newInstance stores
 * the date in the arguments bundle. onViewCreated reads the date back, builds the filter and swaps
 * a FollowUpPatientListFragment into the frame container. Without arguments nothing is loaded, and
 * the frame stays as the layout inflates it.
 */
package org.belneren.mobile99dots.ui.tasklist.followup

import android.os.Bundle
import android.view.View

import org.belneren.mobile99dots.models.FollowUpPatientsListModel
import org.belneren.mobile99dots.ui.BaseFragment
import org.rntcp.nikshay.R

class TelephonicPatientsFragment : BaseFragment() {
    /**
     * Assigned only in onViewCreated from the arguments; loadPatientList must run after that
     * assignment, since reading a lateinit before it is set throws.
     */
    lateinit var date: String
    lateinit var filters: FollowUpPatientsListModel

    companion object {
        private val dateExtraKey = "SHOW_PATIENTS_FOR_DATE"
        fun getDateExtraKey() = dateExtraKey

        fun newInstance(date: String): TelephonicPatientsFragment {
            val fragment = TelephonicPatientsFragment()
            val args = Bundle()
            args.putString(dateExtraKey, date)
            fragment.arguments = args
            return fragment
        }
    }

    private fun loadPatientList() {
        filters = FollowUpPatientsListModel.Builder()
            .setNextFollowUpType("Telephonic")
            .setNextFollowUpDate(date)
            .setFollowUpCompleted(false)
            .build()

        val fragment = FollowUpPatientListFragment.newInstance(filters)
        fragment.retainInstance = true
        childFragmentManager
            .beginTransaction()
            .replace(R.id.frame, fragment)
            .commit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            date = it.getString(F2FPatientsFragment.getDateKey()).toString()
            loadPatientList()
        }
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_telephonic_patients
    }
}
