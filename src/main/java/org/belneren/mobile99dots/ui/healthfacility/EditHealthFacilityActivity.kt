/*
 * Lets a user move one patient to another health facility. onCreate reads the patient id, the
 * current hierarchy id and the patient type from the intent, then fetches the patient. Only when
 * that fetch succeeds does it tick the sector radio button, build the hierarchy selector fragment,
 * and wire the save button and then the sector listener. The labels map and the privateSector flag
 * decide how the selector names its levels. Saving asks for confirmation, sends the chosen
 * hierarchy id with a type derived from the sector, and returns that type to the caller.
 */
package org.belneren.mobile99dots.ui.healthfacility

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import com.afollestad.materialdialogs.MaterialDialog
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_edit_health_facility.*
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.models.Hierarchy
import org.belneren.mobile99dots.models.Hierarchy.Type.*
import org.belneren.mobile99dots.models.HierarchySelectorOptions
import org.belneren.mobile99dots.ui.BaseActivity
import org.belneren.mobile99dots.ui.custom.EWToast
import org.belneren.mobile99dots.ui.views.HierarchySelectionSearchableFragment
import org.belneren.mobile99dots.utils.Util
import org.rntcp.nikshay.R

class EditHealthFacilityActivity : BaseActivity() {

    @Inject
    lateinit var dataManager: DataManager
    /**
     * Set from intent extras in loadPatient, which stores -1 when an extra is absent; later reads
     * use !!, so nothing may use these before loadPatient runs.
     */
    private var patientId: Int? = null
    private var hierarchyId: Int? = null
    /**
     * Set from the patient type on load and then by the sector radio group; it picks the error
     * wording, the selector labels and the type sent on save or on back.
     */
    var privateSector: Boolean = false
    var patientType: String = ""
        private set

    private lateinit var hierarchySelectionSearchableFragment: HierarchySelectionSearchableFragment
    /**
     * Level-to-label map passed to the selector fragment when it is created; the sector listener
     * also relabels the fragment directly through setLevelLabel.
     */
    private val labels = HashMap<Hierarchy.Type, String>()

    /**
     * Lowest level that may be saved; the save check refuses any selection whose level is below
     * this one.
     */
    private val baseLevelType = PHI

    /**
     * Must run before loadPatient, whose callback builds the fragment from this map.
     */
    private fun initBaseComponents() {
        // All levels not up to PHI
        labels[STATE] = ""
        labels[DISTRICT] = ""
        labels[TU] = ""
    }

    private fun setupSaveButton() {
        button_save.setOnClickListener {
            // Assumes the fragment already holds a selection; the !! throws if none is set.
            val hierarchy = hierarchySelectionSearchableFragment.selectedHierarchy!!
            // A level of 0 is treated as nothing chosen; it is refused like any level lower than
            // PHI, and the error names the facility kind for the current sector.
            if (hierarchy.level == 0 || hierarchy.level < baseLevelType.level) {
                MaterialDialog.Builder(this)
                    .title("Error")
                    .content("Please select " + if (privateSector) PRIVATE_HF.type else PHI.type)
                    .neutralText("OK")
                    .onNeutral { dialog, _ -> dialog.dismiss() }
                    .show()
            } else {
                // Only OK sends the update; CANCEL just closes the dialog.
                MaterialDialog.Builder(this).apply {
                    title("Alert")
                    content("The facility of this patient will be changed! DBT will also be affected for this patient. Are you sure you want to continue?")
                    positiveText("OK")
                    onPositive { _, _ ->
                        updateHierarchy()
                    }
                    neutralText("CANCEL")
                    onNeutral { dialog, _ ->
                        dialog.dismiss()
                    }
                    show()
                }
            }
        }
    }


    private fun setupSectorListener() {
        rg_sector.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {

                R.id.rb_sector_private -> {

                    // In the private sector, HUB is shown as a private facility, and both HUB and
                    // PHI map to that label.
                    hierarchySelectionSearchableFragment.setLevelLabel(HUB, PRIVATE_HF.type)

                    privateSector = true
                    labels[HUB] = PRIVATE_HF.type
                    labels[PHI] = PRIVATE_HF.type
                }

                R.id.rb_sector_public -> {

                    // The public sector gives PHI its own name again.
                    hierarchySelectionSearchableFragment.setLevelLabel(PHI, PHI.type)

                    privateSector = false
                    labels[HUB] = PHI.type
                    labels[PHI] = PHI.type

                }
            }

        }
    }

    private fun setupReasonSpinner() {
        // Uses the application context from BaseActivity, which must be non-null at this point.
        val adapter = ArrayAdapter(BaseActivity.getAppContext()!!, android.R.layout.simple_spinner_item, resources.getStringArray(R.array.reason_items))
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner_reason.adapter = adapter
    }

    private fun loadPatient() {
        title = "Edit Facility"

        // A missing id extra becomes -1, but a missing patient type makes the !! below throw, so
        // callers should build the intent with createIntent.
        patientId = intent.getIntExtra(patientIdExtraKey, -1)
        hierarchyId = intent.getIntExtra(hierarchyIdExtraKey, -1)
        patientType = intent.getStringExtra(patientTypeExtraKey)!!

        // The fetched patient value itself is not read; the sector comes from the intent's type.
        // On error the failure is only reported, and the selector and save button are never set
        // up.
        pendingDisposable = dataManager.fetchPatient(patientId!!)
            .subscribe({
                rg_sector.visibility = View.VISIBLE

                // Only the exact string "IndiaTbPrivate" counts as private; any other type, such
                // as "IndiaTbPublic", ticks the public button.
                privateSector = patientType == "IndiaTbPrivate"

                if (privateSector) {
                    labels[HUB] = PRIVATE_HF.type
                    rb_sector_private.isChecked = true
                } else {
                    // Public patients start with an empty PHI label.
                    labels[PHI] = ""
                    rb_sector_public.isChecked = true
                }

                setupHierarchyFragment()
                setupSaveButton()
                // Listens only from here: the sector checked above would otherwise reach the
                // selector before it exists.
                setupSectorListener()
            }, { e ->
                Util.reportError(e)
            })
    }

    /**
     * Builds the selector from the base level and the patient's current hierarchy id, passing
     * HUB's type for the private sector or PHI's type for the public one.
     */
    private fun setupHierarchyFragment() {

        val options = HierarchySelectorOptions(
            baseLevelType,
            hierarchyId!!, false,
            null,
            (if (privateSector) HUB else PHI).type, false)

        hierarchySelectionSearchableFragment = HierarchySelectionSearchableFragment.newInstance(labels, options)


        // The fragment is added only if the layout has the container, but the field is set either
        // way, so save reads from it even when it was never shown.
        if (findViewById<View>(R.id.add_hierarchy_selection) != null) {

            supportFragmentManager.beginTransaction()
                .replace(R.id.add_hierarchy_selection, hierarchySelectionSearchableFragment).commit()
        }

    }

    /**
     * patientType is recomputed from the sector at save time, so switching the radio button
     * changes the patient's type as well as the facility.
     */
    private fun updateHierarchy() {

        patientType = if (privateSector) "IndiaTbPrivate" else "IndiaTbPublic"

        val hierarchy = hierarchySelectionSearchableFragment.selectedHierarchy!!
        val hierarchyIdChanged = hierarchy.id

        pendingDisposable = dataManager.updatePatientHierarchy(patientId!!, hierarchyIdChanged, patientType)
            .subscribe({ response ->
                if(response.success) {
                    // On success the caller gets Util.Refresh true and the new type; on a false
                    // response or an error the screen closes without setting a result here.
                    EWToast(applicationContext).showMessage("Hierarchy Updated Successfully!", Toast.LENGTH_LONG)
                    val resultIntent = Intent()
                    resultIntent.putExtra("Util.Refresh", true)
                    resultIntent.putExtra(patientTypeExtraKey, patientType)
                    setResult(RESULT_OK, resultIntent)
                    finish()
                } else {
                    finish()
                    EWToast(applicationContext).showMessage(
                        "Something went wrong, please try again!",
                        Toast.LENGTH_LONG
                    )
                }
            }, { e ->
                finish()
                Util.reportError(e)
            })
    }

    /**
     * Back and Home always return RESULT_OK with Util.Refresh false and the type of the sector now
     * ticked, even when nothing was saved.
     */
    override fun onBackPressed() {

        val resultIntent = Intent()
        resultIntent.putExtra("Util.Refresh", false)
        resultIntent.putExtra(patientTypeExtraKey, if (privateSector) "IndiaTbPrivate" else "IndiaTbPublic")
        setResult(RESULT_OK, resultIntent)

        finish()
    }

    /**
     * Injection must come before loadPatient, which uses dataManager, and initBaseComponents must
     * run before the fetch callback builds the fragment from labels.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_health_facility)
        component.inject(this)
        initBaseComponents()
        loadPatient()
        setupReasonSpinner()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    companion object {

        private val patientIdExtraKey = "EXTRA_PATIENT_ID"
        val patientIdExtra: String
            get() = patientIdExtraKey

        private val hierarchyIdExtraKey = "EXTRA_HIERARCHY_ID"
        val hierarchyIdExtra: String
            get() = hierarchyIdExtraKey

        private val patientTypeExtraKey = "PATIENT_TYPE"
        val patientTypeExtra: String
            get() = patientTypeExtraKey

        fun createBaseIntent(ctx: Context): Intent {
            return Intent(ctx, EditHealthFacilityActivity::class.java)
        }

        /**
         * Supplies all three extras that loadPatient reads.
         */
        fun createIntent(context: Context, patientId: Int, hierarchyId: Int, patientType: String): Intent {
            return createBaseIntent(context).apply {
                putExtra(patientIdExtra, patientId)
                putExtra(hierarchyIdExtra, hierarchyId)
                putExtra(patientTypeExtra, patientType)
            }
        }

    }

}
