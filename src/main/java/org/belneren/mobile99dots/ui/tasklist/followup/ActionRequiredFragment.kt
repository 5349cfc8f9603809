/*
 * Shows a follow-up patient list: once the view exists, it builds a FollowUpPatientsListModel with
 * OR mode on, a mode value, a follow-up status value and follow-up not completed. It then hosts a
 * FollowUpPatientListFragment made from that model in the frame container.
 */
package org.belneren.mobile99dots.ui.tasklist.followup

import android.os.Bundle
import android.view.View

import org.belneren.mobile99dots.models.FollowUpPatientsListModel
import org.belneren.mobile99dots.ui.BaseFragment
import org.rntcp.nikshay.R

class ActionRequiredFragment : BaseFragment() {

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_action_required
    }

    lateinit var filters: FollowUpPatientsListModel

    private fun showFollowUpList() {
        filters = FollowUpPatientsListModel.Builder()
            .setFollowUpStatus_OR_Mode(true)
            .setMode("Patient Did not provide consent")
            .setFollowUpStatus("Incorrect Contact Details")
            .setFollowUpCompleted(false)
            .build()
        val fragment = FollowUpPatientListFragment.newInstance(filters)
        fragment.retainInstance = true
        // replace removes any fragment already in the frame, so calling this again leaves a single
        // list instead of stacking another one on top.
        childFragmentManager.beginTransaction()
            .replace(R.id.frame, fragment)
            .commit()

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showFollowUpList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
