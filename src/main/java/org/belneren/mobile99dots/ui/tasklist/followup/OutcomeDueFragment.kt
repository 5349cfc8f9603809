/*
 * Fills its frame with a FollowUpPatientListFragment restricted to patients whose follow-up is not
 * completed, using a fixed days-passed-since-next-follow-up value. No date filter for the next
 * follow-up is set, so rescheduling depends on how the builder fills that field.
 */
package org.belneren.mobile99dots.ui.tasklist.followup

import android.os.Bundle
import android.view.View
import org.belneren.mobile99dots.models.FollowUpPatientsListModel
import org.belneren.mobile99dots.ui.BaseFragment
import org.rntcp.nikshay.R

class OutcomeDueFragment : BaseFragment() {

  override fun getContentLayoutId(): Int =
    R.layout.fragment_outcome_due

  lateinit var filters: FollowUpPatientsListModel

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    loadFilteredPatients()
  }

  private fun loadFilteredPatients() {
    filters = FollowUpPatientsListModel.Builder()
        .setDaysPassedSinceNextFollowUpDate("168")
        .setFollowUpCompleted(false)
        .build()

    // replace swaps out any list already in the frame, and it runs on every onViewCreated.
    // retainInstance asks the fragment manager to keep the child instance across configuration
    // changes.
    childFragmentManager.beginTransaction()
        .replace(R.id.frame,
            FollowUpPatientListFragment.newInstance(filters).apply {
              retainInstance = true
            })
        .commit()
  }

}
