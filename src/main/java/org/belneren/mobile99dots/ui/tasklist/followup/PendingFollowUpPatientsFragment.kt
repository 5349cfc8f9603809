/*
 * Hosts a follow-up patient list filtered to incomplete follow-ups with days till the next
 * follow-up set to "3". The filter is built once the view exists, and the list is placed in the
 * layout's frame container.
 */
package org.belneren.mobile99dots.ui.tasklist.followup

import android.os.Bundle
import android.view.View

import org.belneren.mobile99dots.models.FollowUpPatientsListModel
import org.belneren.mobile99dots.ui.BaseFragment
import org.rntcp.nikshay.R

class PendingFollowUpPatientsFragment : BaseFragment() {
    lateinit var filters: FollowUpPatientsListModel

    private fun addFollowUpList() {
        filters = FollowUpPatientsListModel.Builder()
            .setDaysPassedFromTodayTillNextFollowUpDate("3")
            .setFollowUpCompleted(false)
            .build()
        val fragment = FollowUpPatientListFragment.newInstance(filters)
        fragment.retainInstance = true
        // Because it uses replace rather than add, a repeated call swaps out the earlier list
        // instead of stacking a second one in the frame.
        childFragmentManager
            .beginTransaction()
            .replace(R.id.frame, fragment)
            .commit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addFollowUpList()
    }

    override fun getContentLayoutId() = R.layout.fragment_pending_follow_up_patients
}
