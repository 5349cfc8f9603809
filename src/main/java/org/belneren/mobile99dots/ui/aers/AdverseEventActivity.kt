/*
 * Shows one patient's adverse events and opens the form screen to add or continue them. onCreate
 * reads the patient id extra and asks the presenter to load events. The presenter answers through
 * showAdverseEvents, which builds the adapter, or through showError. Both the add buttons and each
 * form row start AddCausalityManagementDynamicFormActivity for a result with request code 25. Any
 * returned result recreates this activity, which loads the list again.
 */
package org.belneren.mobile99dots.ui.aers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_adverse_event_view.*
import org.belneren.mobile99dots.M99Application
import org.belneren.mobile99dots.ui.base.BasePresenterActivity
import org.rntcp.nikshay.R

class AdverseEventActivity : BasePresenterActivity<AdverseEventPresenter, AdverseEventView>(), AdverseEventView {
    /**
     * Set in onCreate before the button click listeners are registered. Because it is lateinit,
     * reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var formAddNewAersClickListener: AddNewAersClickListener

    @Inject
    override lateinit var presenter: AdverseEventPresenter

    /**
     * Called by the presenter when the response succeeds. It builds a new adapter from the given
     * list each time.
     */
    override fun showAdverseEvents(adverseEventsToShow: MutableList<AdverseEventConfigResponse>) {
        setupAdapter(adverseEventsToShow)
    }

    override val layoutResId: Int
        get() = R.layout.activity_adverse_event_view

    override val view: AdverseEventView = this

    /**
     * Fills the lateinit presenter from the application's component. This must happen before
     * onCreate calls loadAdverseEvents.
     */
    override fun initViewComponents() {
        (application as M99Application).component.inject(this)
    }

    override fun showError() {
        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
    }

    interface AddNewAersClickListener {
        fun onAddNewAers(adverseEventId: Int, forms: String, isNew: Boolean, adverseEventIdName: String)
    }

    companion object {
        private const val EXTRA_PATIENT_ID = "AdverseEventActivity.EXTRA_PATIENT_ID"

        /**
         * Stores the patient id as an Int extra. onCreate reads it back with a default of 0, and
         * the form launches read it with a default of -1.
         */
        fun createIntent(context: Context, patientId: Int): Intent {
            val intent = Intent(context, AdverseEventActivity::class.java)
            intent.putExtra(EXTRA_PATIENT_ID, patientId)
            return intent
        }
    }

    private fun setAddNewAersClickListener(addNewAersClickListener: AddNewAersClickListener) {
        this.formAddNewAersClickListener = addNewAersClickListener
    }

    /**
     * Form row actions start the form screen titled "Adverse Event". They pass the event id, the
     * mapped action string and the patient id extra.
     */
    private fun setupAdapter(s: MutableList<AdverseEventConfigResponse>) {
        val fm = supportFragmentManager
        val adapter = AdverseEventAdapter(fm, s, this)
        adapter.setFormActionClickListener(object : AdverseEventAdapter.FormActionClickListener {
            override fun onFormAction(adverseEventId: Int, action: String, isNew: Boolean, adverseEventIdName: String) {
                startActivityForResult(AddCausalityManagementDynamicFormActivity
                        .createIntentWithId(this@AdverseEventActivity, adverseEventId, action, "Adverse Event", isNew, adverseEventIdName,
                                intent.getIntExtra(EXTRA_PATIENT_ID, -1)), 25)
            }
        })
        recycler_view_adverse_events.adapter = adapter
        recycler_view_adverse_events.layoutManager = LinearLayoutManager(this)

        // With an empty list, the list and the floating add button are hidden and the no-events
        // layout is shown. A non-empty list keeps the visibilities set in the layout.
        if (s.size == 0) {
            recycler_view_adverse_events.visibility = View.GONE
            layout_no_adverse_events.visibility = View.VISIBLE
            fab_add_adverse_event.visibility = View.GONE
        }
    }

    /**
     * Recreates for every request code and result code, even when the form was cancelled. This
     * re-runs onCreate and reloads the events.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        recreate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra gives 0, so no load is requested and the list stays unset.
        val patientId: Int = intent.getIntExtra(EXTRA_PATIENT_ID, 0)
        if (patientId != 0)
            presenter.loadAdverseEvents(patientId)

        // Shared by both add buttons. It starts a new report with adverse event id 0, the
        // "ReportAdverseReaction" action and the title "Add new Adverse Event".
        setAddNewAersClickListener(object: AddNewAersClickListener{
            override fun onAddNewAers(adverseEventId: Int, forms: String, isNew: Boolean, adverseEventIdName: String) {
                startActivityForResult(AddCausalityManagementDynamicFormActivity
                        .createIntentWithId(this@AdverseEventActivity, adverseEventId, forms, "Add new Adverse Event", isNew, adverseEventIdName,
                                intent.getIntExtra(EXTRA_PATIENT_ID, -1)), 25)
            }
        })

        // Safe calls are used, so a layout without this view simply skips the listener.
        fab_add_adverse_event?.setOnClickListener{
            formAddNewAersClickListener.onAddNewAers(0, "ReportAdverseReaction", true, "adverseEventId")
        }

        button_add_adverse_event?.setOnClickListener{
            formAddNewAersClickListener.onAddNewAers(0, "ReportAdverseReaction", true, "adverseEventId")
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow behaves the same as the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
