/*
 * Shows a patient's form values as a read-only table, with a button that opens the form for
 * editing. onCreate reads the patient id, tab, view form, edit form and title from the extras that
 * createIntent writes. It then calls loadDetails, which shows a progress dialog and asks the
 * presenter to check tab access and load the form. The presenter answers through the DynamicView
 * methods. The edit button starts DynamicFormActivity for a result, and only an OK result reloads
 * the table.
 */
package org.belneren.mobile99dots.ui.dynamicview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.TableLayout
import android.widget.Toast
import butterknife.OnClick
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import javax.inject.Inject
import org.belneren.mobile99dots.M99Application
import org.belneren.mobile99dots.models.DynamicViewIntentDto
import org.belneren.mobile99dots.models.custom.DynamicViewResponse.TableContent
import org.belneren.mobile99dots.ui.BaseActivity
import org.belneren.mobile99dots.ui.base.BasePresenterActivity
import org.belneren.mobile99dots.ui.dynamicform.DynamicFormActivity
import org.belneren.mobile99dots.utils.LocaleUtils
import org.belneren.mobile99dots.utils.StringUtil
import org.belneren.mobile99dots.utils.Util
import org.rntcp.nikshay.R

class DynamicViewActivity : BasePresenterActivity<DynamicViewPresenter, DynamicView>(), DynamicView {
    @Inject
    override lateinit var presenter: DynamicViewPresenter
    /**
     * Last contents shown, stored by showTableContents.
     */
    private var tableContents: List<TableContent>? = null
    /**
     * Set to -1 when the intent has no patient id extra.
     */
    private var patientId = 0
    private var tabName: String? = null
    private var formName: String? = null
    private var editForm: String? = null
    private var activityTitle: String? = null
    /**
     * Both views are looked up again on each access, not cached.
     */
    private val tableLayout: TableLayout?
        get() = findViewById(R.id.table_layout)
    private val fab: FloatingActionButton
        get() = findViewById(R.id.fab)
    lateinit var progressDialog: MaterialDialog
    /**
     * Returned by getView so the presenter can call back into this activity.
     */
    private var dynamicView: DynamicView = this
    private val patientLabel = "PATIENT"
    /**
     * Always true here. It is passed straight to loadForm.
     */
    private var refreshable = true

    /**
     * Clears the table, then for each TableContent adds a divider, a heading row and one row per
     * entry in the map's order. Rows use an inflater built from the application context, while
     * dividers use the activity's own inflater.
     */
    private fun renderTable(tableContents: List<TableContent>) {
        tableLayout!!.removeAllViews()
        val inflater = LayoutInflater.from(BaseActivity.getAppContext())
        for (table in tableContents) {
            tableLayout!!.addView(layoutInflater.inflate(R.layout.divider_line, tableLayout, false))
            tableLayout!!.addView(Util.createTableHeadingRow(inflater, table.heading))
            for ( data in table.rows) {
                tableLayout!!.addView(Util.createTableBasicInfoRow(inflater, data.key, StringUtil.formatForDisplay(data.value)))
            }
        }
    }

    /**
     * A new progress dialog is made on every call. showTableContents is what dismisses it.
     * checkTabAccess runs synchronously, so the button may be hidden before the form arrives.
     */
    private fun loadDetails() {
        progressDialog = Util.basicProgressBar(this)
        progressDialog.show()
        presenter.checkTabAccess(patientId, tabName)
        presenter.loadForm(formName, refreshable, patientLabel, patientId, LocaleUtils.getLanguage(this), this)
    }

    override fun showTableContents(tableContents: List<TableContent>) {
        progressDialog.dismiss()
        this.tableContents = tableContents
        // The title is set only once data has arrived.
        setTitle(activityTitle)
        renderTable(tableContents)
    }

    override fun hideActionButton() {
        fab.hide()
    }

    override fun showError() {
        Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_dynamic_view
    }

    override fun initViewComponents() {
        (getApplication() as M99Application).component.inject(this)
    }

    override fun getView(): DynamicView? {
        return dynamicView
    }

    @OnClick
    fun editDetails() {
        // editForm and activityTitle are asserted non-null, so this throws if the intent lacked
        // those extras.
        startActivityForResult(
                DynamicFormActivity.createIntent(
                        this,
                        patientId, editForm!!, activityTitle!!, true
                ), EDIT_REQUEST_CODE
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled edit leaves the current table as it is.
        if (requestCode == EDIT_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            loadDetails()
        }
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        tabName = getIntent().getStringExtra(TAB_NAME)
        formName = getIntent().getStringExtra(FORM)
        patientId = getIntent().getIntExtra(PATIENT_ID, -1)
        editForm = getIntent().getStringExtra(EDIT_FORM)
        activityTitle = getIntent().getStringExtra(ACTIVITY_TITLE)
        fab.setOnClickListener { editDetails() }
        loadDetails()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            // Treats the up button like back.
            super.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        private val EDIT_REQUEST_CODE = 101
        private const val PATIENT_ID = "PATIENT_ID"
        private const val TAB_NAME = "TAB_NAME"
        private const val FORM = "FORM"
        private const val EDIT_FORM = "EDIT_FORM"
        private const val ACTIVITY_TITLE = "ACTIVITY_TITLE"
        /**
         * Writes the extras under the same keys that onCreate reads back.
         */
        fun createIntent(context: Context?, dynamicViewDto: DynamicViewIntentDto): Intent {
            val i = Intent(context, DynamicViewActivity::class.java)
            i.putExtra(PATIENT_ID, dynamicViewDto.patientId)
            i.putExtra(TAB_NAME, dynamicViewDto.tab)
            i.putExtra(FORM, dynamicViewDto.viewForm)
            i.putExtra(EDIT_FORM, dynamicViewDto.editForm)
            i.putExtra(ACTIVITY_TITLE, dynamicViewDto.activityTitle)
            return i
        }
    }
}
