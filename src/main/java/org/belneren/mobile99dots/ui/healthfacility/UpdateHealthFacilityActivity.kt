/*
 * Lets the user pick a new health facility for a patient from a searchable hierarchy and sends the
 * change to the server. onCreate reads the patient id, current hierarchy id and a label from the
 * launch intent, builds per-level display labels from that label, and places a
 * HierarchySelectionSearchableFragment. On submit, the selection is accepted only if its level
 * equals the PHI level, and the label then picks which HealthFacilityHelper update call runs.
 * Success returns RESULT_OK and finishes; failure shows a toast and keeps the screen open, and
 * onDestroy disposes any pending subscription.
 */
package org.belneren.mobile99dots.ui.healthfacility

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import butterknife.ButterKnife
import com.afollestad.materialdialogs.MaterialDialog
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import javax.inject.Inject
import org.belneren.mobile99dots.R.id
import org.belneren.mobile99dots.models.ApiResponse
import org.belneren.mobile99dots.models.Hierarchy
import org.belneren.mobile99dots.models.HierarchySelectorOptions
import org.belneren.mobile99dots.ui.BaseActivity
import org.belneren.mobile99dots.ui.custom.EWToast
import org.belneren.mobile99dots.ui.custom.component.EWButton
import org.belneren.mobile99dots.ui.views.HierarchySelectionSearchableFragment
import org.belneren.mobile99dots.utils.Util
import org.rntcp.nikshay.R

class UpdateHealthFacilityActivity : BaseActivity() {

    @Inject
    lateinit var healthFacilityHelper: HealthFacilityHelper

    /**
     * Created in onCreate before any update can start; updateFacility shows it and every response
     * and error path dismisses it.
     */
    lateinit var progress: MaterialDialog

    private lateinit var hierarchySelectionFragmentSearchable: HierarchySelectionSearchableFragment
    private var patientId = 0
    /**
     * Starts as the intent value (or -1 when absent) and is overwritten with the selected
     * hierarchy's id just before the request is sent.
     */
    private var hierarchyId = 0
    /**
     * Must be supplied by the intent: populateLabels dereferences it with !!, and it also chooses
     * both the labels and the update endpoint.
     */
    private var label: String? = null
    private var disposable: Disposable? = null
    /**
     * Display names per hierarchy level handed to the selector fragment; STATE and DISTRICT always
     * get empty strings.
     */
    private val labels = HashMap<Hierarchy.Type, String>()
    private val facilityType = Hierarchy.Type.PHI

    private fun setupActionBar() {
        // A PAGE_TITLE extra wins; otherwise the label itself becomes the title.
        supportActionBar?.title =
            if (intent.hasExtra(pageTitleKey)) intent.getStringExtra(pageTitleKey)
            else label
        showHierarchySelector()
    }

    private fun showHierarchySelector() {
        val fragmentManager = supportFragmentManager
        val hierarchySelectorOptions =
            HierarchySelectorOptions(facilityType, hierarchyId, false, null, label, false)
        hierarchySelectionFragmentSearchable =
            HierarchySelectionSearchableFragment.newInstance(labels, hierarchySelectorOptions)
        // Keeps the same fragment instance across configuration changes instead of recreating it.
        hierarchySelectionFragmentSearchable.setRetainInstance(true)
        fragmentManager.beginTransaction()
            .replace(R.id.fl_hierarchy_selector, hierarchySelectionFragmentSearchable)
            .commit()
    }

    /**
     * Fills labels from the label. For example, "art" in any case maps TU to the TU type and PHI
     * to the ART type; an unrecognised label only gets an empty PHI entry and no TU entry.
     */
    private fun populateLabels() {
        labels[Hierarchy.Type.STATE] = ""
        labels[Hierarchy.Type.DISTRICT] = ""
        // Matching here ignores case, whereas updateFacility compares with ==, so both steps agree
        // only when the case matches exactly.
        if (label!!.equals(Hierarchy.Type.ART.type, ignoreCase = true)) {
            labels[Hierarchy.Type.TU] = Hierarchy.Type.TU.type
            labels[Hierarchy.Type.PHI] = Hierarchy.Type.ART.type
        } else if (label!!.equals(Hierarchy.Type.DRTB.type, ignoreCase = true)) {
            labels[Hierarchy.Type.TU] = Hierarchy.Type.TU.type
            labels[Hierarchy.Type.PHI] = Hierarchy.Type.DRTB.type
        } else if (label!!.equals(Hierarchy.Type.PRIVATE_HF_HUB.type, ignoreCase = true)) {
            labels[Hierarchy.Type.TU] = Hierarchy.Type.TU.type
            labels[Hierarchy.Type.PHI] = getString(R.string.private_health_facility)
        } else {
            labels[Hierarchy.Type.PHI] = ""
        }
    }

    private fun setupListeners() {
        findViewById<EWButton>(id.btn_submit).setOnClickListener { view: View ->
            onSubmitClicked(this@UpdateHealthFacilityActivity, view)
        }
    }

    private fun onSubmitClicked(
        updateHealthFacilityActivity: UpdateHealthFacilityActivity,
        view: View
    ) {
        // A selection above the PHI level is ignored silently, with no request and no message.
        if (updateHealthFacilityActivity.isSelectionAtLevel) {
            hierarchyId = hierarchySelectionFragmentSearchable.selectedHierarchy.id
            updateFacility()
        }
    }

    /**
     * Picks the update call from the label; for any label other than ART, DRTB or PRIVATE_HF_HUB,
     * no request is made.
     */
    private fun updateFacility() {
        progress.show()
        var observable: Observable<ApiResponse<*>>? = null
        if (label == Hierarchy.Type.ART.type) {
            observable = healthFacilityHelper.updateArtFacility(patientId, hierarchyId)
        } else if (label == Hierarchy.Type.DRTB.type) {
            observable = healthFacilityHelper.updateDrtbFacility(patientId, hierarchyId)
        } else if (label == Hierarchy.Type.PRIVATE_HF_HUB.type) {
            observable = healthFacilityHelper.updatePrivateFacility(patientId, hierarchyId)
        }

        if (observable != null) {
            // The disposable is kept so onDestroy can cancel a request that is still running.
            disposable = observable.subscribe(
                Consumer { apiResponse -> handleUpdateResponse(this, apiResponse) },
                Consumer { e -> handleUpdateError(this, e) }
            )
        }
    }

    /**
     * On success, returns RESULT_OK with an empty intent and closes. Otherwise it only shows a
     * generic toast, so the user can submit again.
     */
    private fun handleUpdateResponse(context: UpdateHealthFacilityActivity, apiResponse: ApiResponse<*>?) {
        if (apiResponse!!.success) {
            context.progress.dismiss()
            EWToast(BaseActivity.getAppContext()).showMessage(
                context.getString(R.string.updated_successfully),
                Toast.LENGTH_SHORT
            )
            setResult(RESULT_OK, Intent())
            finish()
        } else {
            context.progress.dismiss()
            EWToast(BaseActivity.getAppContext()).showMessage(
                context.getString(R.string.something_went_wrong),
                Toast.LENGTH_SHORT
            )
        }
    }

    /**
     * Covers thrown errors, as opposed to a response with success false; either way the screen
     * stays open.
     */
    private fun handleUpdateError(context: UpdateHealthFacilityActivity, throwable: Throwable) {
        EWToast(BaseActivity.getAppContext())
            .showMessage(context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT)
        context.progress.dismiss()
    }

    /**
     * This is the gate for submitting: the selected hierarchy's level must equal the PHI level.
     */
    private val isSelectionAtLevel: Boolean
        get() = hierarchySelectionFragmentSearchable.selectedHierarchy.level == facilityType.level

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_health_facility)
        // Injection must happen before healthFacilityHelper is used in updateFacility.
        component.inject(this)
        ButterKnife.bind(this)
        progress = Util.basicProgressBar(this)
        patientId = intent.getIntExtra(patientIdKey, 0)
        hierarchyId = intent.getIntExtra(hierarchyIdKey, -1)
        label = intent.getStringExtra(labelKey)
        // Order matters: labels must be filled before setupActionBar creates the fragment that
        // receives the map.
        populateLabels()
        setupActionBar()
        setupListeners()
    }


    override fun onDestroy() {
        super.onDestroy()
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home/up button behaves like the back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {

        private val patientIdKey = "PATIENT_ID"

        private val hierarchyIdKey = "HIERARCHY_ID"

        private val labelKey = "LABEL"

        private val pageTitleKey = "PAGE_TITLE"

        /**
         * Writes exactly the extras onCreate reads; a null pageTitle is left out, so the title
         * falls back to the label.
         */
        fun createIntent(
            context: Context,
            patientId: Int,
            hierarchyId: Int,
            label: String,
            pageTitle: String? = null
        ): Intent {
            val intent = Intent(context, UpdateHealthFacilityActivity::class.java)
            intent.putExtra(patientIdKey, patientId)
            intent.putExtra(hierarchyIdKey, hierarchyId)
            intent.putExtra(labelKey, label)
            if (pageTitle != null) {
                intent.putExtra(pageTitleKey, pageTitle)
            }
            return intent
        }
    }
}
