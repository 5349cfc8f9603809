/*
 * Lists not-completed patients whose next follow-up is face to face on one given date. newInstance
 * stores the date string in the arguments bundle. onViewCreated reads it back into date, then
 * builds the filter model and hosts a FollowUpPatientListFragment for it in the frame container.
 * Because showPatientsList reads the lateinit date, the arguments must be read first.
 */
package org.belneren.mobile99dots.ui.tasklist.followup

import android.os.Bundle
import android.view.View

import org.belneren.mobile99dots.models.FollowUpPatientsListModel
import org.belneren.mobile99dots.ui.BaseFragment
import org.rntcp.nikshay.R

class F2FPatientsFragment : BaseFragment() {

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_f2_fpatients

    }

    lateinit var filters: FollowUpPatientsListModel
    lateinit var date: String

    private fun showPatientsList() {
        filters = FollowUpPatientsListModel.Builder()
            .setNextFollowUpType("Face To Face")
            .setNextFollowUpDate(date)
            .setFollowUpCompleted(false)
            .build()
        val fragment = FollowUpPatientListFragment.newInstance(filters)
        fragment.retainInstance = true
        childFragmentManager.beginTransaction()
            .replace(R.id.frame, fragment)
            .commit()
    }


    companion object {
        private var dateKey = "SHOW_PATIENTS_FOR_DATE"

        fun getDateKey(): String {
            return dateKey
        }

        /**
         * Use this to create the fragment: date is only ever assigned from the bundle written
         * here, under the key from getDateKey.
         */
        fun newInstance(
            date: String
        ): F2FPatientsFragment {
            val fragment = F2FPatientsFragment()
            val bundle = Bundle()
            bundle.putString(getDateKey(), date)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // getString returns a nullable value, and toString turns a missing key into the text
            // "null" instead of throwing.
            date = it.getString(getDateKey()).toString()
        }
        showPatientsList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
