/*
 * Shows a patient's report documents in one list and lets staff add new reports or approve and
 * reject uploaded ones. On creation it reads the patient id from the intent, shows or hides the
 * add button by access rights, and asks the presenter to load contracts. The presenter answers
 * through showRecords, which flattens all contract documents and builds a new adapter for them. An
 * approve or reject tap in the adapter goes back through the presenter, which calls
 * showUpdateSuccess (full reload) or showUpdateError (redraw that row). A successful return from
 * the add screen also triggers a reload.
 */
package org.belneren.mobile99dots.ui.patientreports

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_patient_reports_list.*
import org.belneren.mobile99dots.M99Application
import org.belneren.mobile99dots.data.PatientRepository
import org.belneren.mobile99dots.models.ui.ContractDocument
import org.belneren.mobile99dots.models.ui.KPIEpisodeDocument
import org.belneren.mobile99dots.ui.base.BasePresenterActivity
import org.belneren.mobile99dots.utils.TabAccessUtility
import org.rntcp.nikshay.R

class PatientReportsListActivity :
        BasePresenterActivity<PatientReportsListPresenter, PatientReportsListView>(), PatientReportsListView {

    @Inject
    override lateinit var presenter: PatientReportsListPresenter

    /**
     * Presenter callbacks declared in PatientReportsListView are answered by this activity itself.
     */
    override var view: PatientReportsListView = this
    /**
     * Stays 0 until onCreate reads the extra; it is held as Long but turned back to Int for
     * repository lookups and the add-screen intent.
     */
    private var patientId: Long = 0
    /**
     * Tag for the add-report launch; onActivityResult reloads only for results that come back with
     * this code.
     */
    private val requestCode = 1001

    /**
     * Documents last shown; it starts empty, so tapping add before the first load finishes passes
     * an empty list to the add screen.
     */
    private var kpiEpisodeDocuments: List<KPIEpisodeDocument> = listOf()

    @Inject
    lateinit var patientRepository: PatientRepository

    lateinit var recordsListAdapter: RecordsListAdapter

    override val layoutResId: Int?
        get() = R.layout.activity_patient_reports_list

    override fun initViewComponents() {
        (application as M99Application).component.inject(this)
    }

    /**
     * An empty list only shows the no-records text and keeps the previous adapter and
     * kpiEpisodeDocuments. For example, two contracts holding 2 and 3 documents give 5 rows, in
     * contract order.
     */
    override fun showRecords(recordsList: List<ContractDocument>) {
        if (recordsList.isNotEmpty()) {
            tv_no_records.visibility = View.GONE
            // Every contract's documents are gathered, shown together and kept in
            // kpiEpisodeDocuments.
            val documents = mutableListOf<KPIEpisodeDocument>()
            for(record in recordsList) {
                documents.addAll(record.kpiEpisodeDocuments)
            }
            bindRecords(documents)
            kpiEpisodeDocuments = documents
        } else
            tv_no_records.visibility = View.VISIBLE
    }

    private fun reloadContracts(patientId: Long) {
        getPresenter().loadContracts(patientId)
    }

    /**
     * A new adapter is built on every call instead of updating the old one, and edit rights are
     * read again from the stored patient each time.
     */
    fun bindRecords(record: List<KPIEpisodeDocument>) {
        val canEdit = TabAccessUtility.canEdit(
                patientRepository.getPatient(patientId.toInt()),
                TabAccessUtility.patientReports
        )
        recordsListAdapter = RecordsListAdapter(record, this, getPresenter(), canEdit)
        rv_records.adapter = recordsListAdapter
        rv_records.layoutManager = LinearLayoutManager(this)
    }

    /**
     * Rebinding the row redraws its buttons as enabled, because its record still has no approval.
     */
    override fun showUpdateError(position: Int) {
        recordsListAdapter.refreshItem(position)
        Toast.makeText(this, getString(org.rntcp.nikshay.R.string.general_error_text), Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * The id travels as an Int extra, and onCreate reads it with a default of 0.
         */
        fun createIntent(ctx: Context, patientId: Int): Intent {
            val intent = Intent(ctx, PatientReportsListActivity::class.java)
            intent.putExtra(PatientReportsListActivity.EXTRA_PATIENT_ID, patientId)
            return intent
        }
        private const val EXTRA_PATIENT_ID = "org.99dots.mobile99dots.ui.details.PatientReportsListActivity.EXTRA_PATIENT_ID"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        patientId = intent.getIntExtra(PatientReportsListActivity.EXTRA_PATIENT_ID, 0).toLong()
        val canAdd = TabAccessUtility.canAdd(
                patientRepository.getPatient(patientId.toInt()),
                TabAccessUtility.patientReports)
        // Users without add rights for the reports tab get no add button at all.
        if (canAdd) {
            fab_add_report.setOnClickListener { v ->
                startActivityForResult(PatientReportsActivity.createIntent(this, patientId.toInt(), kpiEpisodeDocuments), requestCode)
            }
        } else
            fab_add_report.visibility = View.GONE
        // First load of the list; later loads come from approval success or a returned report.
        reloadContracts(patientId)
    }

    override fun showError() {
        Toast.makeText(this, getString(org.rntcp.nikshay.R.string.general_error_text), Toast.LENGTH_SHORT).show()
    }

    /**
     * Reloads from the server so the changed row shows its new status instead of buttons.
     */
    override fun showUpdateSuccess() {
        Toast.makeText(this, getString(org.rntcp.nikshay.R.string.document_update_success), Toast.LENGTH_SHORT).show()
        reloadContracts(patientId)
    }

    /**
     * Only RESULT_OK for this screen's own request reloads; any exception from the super call or
     * the reload shows the general error toast.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
                reloadContracts(patientId)
            }
        } catch (e: Exception) {
            showError()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow acts like the back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
