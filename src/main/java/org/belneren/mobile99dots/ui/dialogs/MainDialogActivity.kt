/*
 * Shows one of five screens inside a dialog-styled activity, chosen by an integer extra on the
 * launching intent. onCreate reads that extra. showSelectedFragment then matches it against the
 * type numbers of the Fragments enum, sets the title text and adds a newly built fragment to the
 * frame container. Callers build the intent with the companion's newIntentWithFragmentType, whose
 * constants carry the same numbers as the enum. A number outside 1 to 5 leaves the title empty and
 * adds no fragment, and the close icon simply finishes the activity.
 */
package org.belneren.mobile99dots.ui.dialogs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import kotlinx.android.synthetic.main.activity_main_dialog.*
import org.belneren.mobile99dots.ui.BaseActivity
import org.belneren.mobile99dots.ui.deduplication.PatientCompleteDetailFragment
import org.rntcp.nikshay.R

class MainDialogActivity : BaseActivity(){
    /**
     * Only a matching branch in showSelectedFragment assigns this, so for an unknown type it stays
     * uninitialized, and the isInitialized check relies on that.
     */
    lateinit var fragment: Fragment
    var fragmentType: Int? = null

    /**
     * Each entry pairs the number sent in the intent with its title text and a factory lambda, so
     * every getFragment call builds a fresh fragment instance.
     */
    enum class Fragments(var type: Int,
                         var title: String,
                         var frag: () -> Fragment) {
        PATIENT_SUMMARY(1, "Patient Summary", {PatientSummaryFragment.newInstance()}),
        DUPLICATE_ALL_DETAILS(2, "Patient Details", {PatientCompleteDetailFragment.newInstance()}),
        DBT_TASK_SELECTION(3,"DBT", { DbtTaskSelectionFragment.newInstance() }),
        DBT_ACTIONS(4, "Details For Action", {DbtActionDetailsFragment.newInstance()}),
        TRANSFER_TASK_SELECTION(5, "Transfer Management", {TransferTaskSelectionFragment.newInstance()});

        fun getFragment():Fragment{
            return frag.invoke()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_dialog)
        // A missing extra yields the default 0, which matches no entry and falls through to the
        // else branch.
        fragmentType = intent.getIntExtra(fragmentTypeKey, 0)
        ivClose.setOnClickListener(::onCloseClicked)
        showSelectedFragment()
    }

    private fun showSelectedFragment(){
        val type = fragmentType
        // Each branch assigns fragment as a side effect and evaluates to the entry's title. For
        // example, type 4 builds a DbtActionDetailsFragment titled "Details For Action".
        val title = when(type){
            Fragments.PATIENT_SUMMARY.type ->{
                fragment = Fragments.PATIENT_SUMMARY.getFragment()
                Fragments.PATIENT_SUMMARY.title
            }
            Fragments.DUPLICATE_ALL_DETAILS.type ->{
                fragment = Fragments.DUPLICATE_ALL_DETAILS.getFragment()
                Fragments.DUPLICATE_ALL_DETAILS.title
            }
            Fragments.DBT_TASK_SELECTION.type ->{
                fragment = Fragments.DBT_TASK_SELECTION.getFragment()
                Fragments.DBT_TASK_SELECTION.title
            }
            Fragments.DBT_ACTIONS.type ->{
                fragment = Fragments.DBT_ACTIONS.getFragment()
                Fragments.DBT_ACTIONS.title
            }
            Fragments.TRANSFER_TASK_SELECTION.type ->{
                fragment = Fragments.TRANSFER_TASK_SELECTION.getFragment()
                Fragments.TRANSFER_TASK_SELECTION.title
            }
            else -> null
        }
        tvTitle.text = title
        // The transaction runs only when the layout holds the frame container. It uses add rather
        // than replace, and is skipped when no fragment was chosen or one is already in the frame.
        if(findViewById<View>(R.id.frame)!=null && ::fragment.isInitialized
                && supportFragmentManager.findFragmentById(R.id.frame) == null){
            // When the activity is recreated, the fragment manager restores the earlier fragment
            // into the frame, so the null check above keeps that fragment from being added a
            // second time.
            supportFragmentManager.beginTransaction()
                    .add(R.id.frame, fragment)
                    .commit()
        }
    }

    private fun onCloseClicked(view: View){
        finish()
    }

    companion object {

        /**
         * These numbers are what newIntentWithFragmentType sends and what showSelectedFragment
         * compares against Fragments.type, so each must stay equal to its enum entry's type.
         */
        private const val patientSummaryType = 1
        fun getPatientSummaryType(): Int = patientSummaryType

        private const val duplicateAllDetailsType = 2
        fun getDuplicateAllDetailsType(): Int = duplicateAllDetailsType

        private const val dbtTaskSelectionType = 3
        fun getDbtTaskSelectionType(): Int = dbtTaskSelectionType

        private const val dbtActionsType = 4
        fun getDbtActionsType(): Int = dbtActionsType

        private const val transferTaskSelectionType = 5
        fun getTransferTaskSelectionType() = transferTaskSelectionType

        private const val fragmentTypeKey = "FRAGMENT_TYPE"
        fun getFragmentTypeKey(): String = fragmentTypeKey

        fun newIntent(context: Context) = Intent(context, MainDialogActivity::class.java)

        /**
         * Stores the type under the same key onCreate reads. No other extra is needed to pick the
         * screen.
         */
        fun newIntentWithFragmentType(context: Context, type: Int): Intent {
            val intent = newIntent(context)
            intent.putExtra(getFragmentTypeKey(), type)
            return intent
        }

    }
}
