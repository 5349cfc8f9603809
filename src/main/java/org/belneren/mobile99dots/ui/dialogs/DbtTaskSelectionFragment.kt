/*
 * Lets the user pick one of two DBT tasks. Each button starts either the scheme activity or the
 * beneficiary-approval activity and then finishes the host activity, so going back does not return
 * to this screen.
 */
package org.belneren.mobile99dots.ui.dialogs

import android.os.Bundle
import android.view.View
import kotlinx.android.synthetic.main.fragment_dbt_task_selection.*
import org.belneren.mobile99dots.ui.BaseFragment
import org.belneren.mobile99dots.ui.dbt.DbtBeneficiaryApprovalActivity
import org.belneren.mobile99dots.ui.dbt.DbtSchemeActivity
import org.rntcp.nikshay.R

class DbtTaskSelectionFragment : BaseFragment() {

  override fun getContentLayoutId() = R.layout.fragment_dbt_task_selection

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    buTaskSchemes
      .setOnClickListener{
        startActivity(DbtSchemeActivity.createIntent(activity))
        // The fragment is assumed to be attached here, because activity!! throws if it is not.
        activity!!.finish()
      }

    buTaskBeneficiaries
      .setOnClickListener {
        startActivity(DbtBeneficiaryApprovalActivity.createIntent(activity))
        activity!!.finish()
      }
  }

  companion object {
    fun newInstance(): DbtTaskSelectionFragment = DbtTaskSelectionFragment()
  }

}
