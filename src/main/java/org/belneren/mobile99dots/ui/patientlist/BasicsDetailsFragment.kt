/*
 * Shows one patient's basic details as a table built row by row, a strip of up to 14 adherence
 * icons, and previous/next buttons that step through a list of patient IDs. All shared state lives
 * on the presenter: patient, patientId, idList, position, deploymentCode and deploymentConfig.
 * onViewReady calls showLoadingState, which asks the presenter to load the patient. onDataLoaded
 * then rebuilds the table and the icon strip from presenter.patient. navigate changes patientId
 * and position, reloads the same way and refreshes the button states. The call button and the
 * permission callback both pass the current patient to Util, along with matomoHelper.
 */
package org.belneren.mobile99dots.ui.patientlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.annimon.stream.IntPair
import com.annimon.stream.Stream
import io.reactivex.rxjava3.core.Observable
import java.text.SimpleDateFormat
import javax.inject.Inject
import org.belneren.mobile99dots.M99Application
import org.belneren.mobile99dots.databinding.FragmentBasicsDetailsBinding
import org.belneren.mobile99dots.models.Hierarchy
import org.belneren.mobile99dots.models.Patient
import org.belneren.mobile99dots.ui.base.BaseViewBindingFragment
import org.belneren.mobile99dots.ui.bottomSheet.BottomSheetActivity
import org.belneren.mobile99dots.ui.details.PatientDetailsActivity
import org.belneren.mobile99dots.ui.main.MatomoHelper
import org.belneren.mobile99dots.utils.Colors
import org.belneren.mobile99dots.utils.StringUtil
import org.belneren.mobile99dots.utils.Util
import org.rntcp.nikshay.R

/**
 * One fragment instance is reused for every patient reached by navigation, so each load clears and
 * rebuilds its views rather than creating a new fragment.
 */
class BasicsDetailsFragment :
    BaseViewBindingFragment<BasicDetailsFragmentPresenter, BasicDetailsFragmentView, FragmentBasicsDetailsBinding>(),
    BasicDetailsFragmentView {

    @Inject
    override lateinit var presenter: BasicDetailsFragmentPresenter

    @Inject
    lateinit var matomoHelper: MatomoHelper

    override val baseView: BasicDetailsFragmentView = this
    /**
     * Width of the adherence strip. Only the last 14 characters of the adherence string are drawn,
     * and shorter strings are padded with QUIET icons up to 14.
     */
    private val adherenceSlots = 14

    companion object {
        /**
         * Bundle keys that newInstance writes. The getters expose them so code reading the
         * arguments uses the same strings.
         */
        private const val patientIdKey = "PATIENT_ID"
        private const val idListKey = "ID_LIST"

        fun getIdListKey(): String {
            return idListKey
        }

        fun getPatientIdKey(): String {
            return patientIdKey
        }

        @JvmStatic
        fun newInstance(patientId: Int, list: java.util.ArrayList<Int?>?): BasicsDetailsFragment {
            val fragment = BasicsDetailsFragment()
            val bundle = Bundle()
            bundle.putInt(getPatientIdKey(), patientId)
            bundle.putIntegerArrayList(getIdListKey(), list)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * next reads idList[position + 1] and previous reads idList[position - 1]. For example,
     * position 3 moves to index 4 or index 2. There is no bounds check, so this relies on
     * updatePreviewButtons disabling whichever button would step past either end; otherwise get
     * throws.
     */
    private fun navigate(next: Boolean) {
        val index: Int = presenter.position + 1

        if (next) {
            presenter.patientId = presenter.idList.get(index)
        } else {
            presenter.patientId = presenter.idList.get(index - 2)
        }

        // Position is recomputed from the ID instead of being incremented. If idList holds the
        // same ID twice, indexOf returns the first occurrence.
        presenter.position = presenter.idList.indexOf(presenter.patientId)
        // Reloads the table for the new patientId. The button states must then be refreshed for
        // the new position.
        showLoadingState(false)
        //checking button state
        updatePreviewButtons()
    }

    /**
     * Requires a non-null patient, id, age, residenceHierarchy and hierarchy level, because each
     * is dereferenced with !!. The table is emptied first so a reload after navigation does not
     * append a second copy of every row.
     */
    private fun showBasicDetails() {
        val patient: Patient? = presenter.patient
        binding.detailsTable.removeAllViews()

        if (activity != null) {
            activity!!.setTitle(patient?.getName())
        }

        val inflater = LayoutInflater.from(context)
        binding.detailsTable.addView(createHeadingRow(inflater, "Basic Details"))

        //Basic Details
        //1. Registration date

        var regDate: String? = "-"
        // A missing registration date shows "-". Otherwise the date is shown as day-month-year
        // with two-digit day and month.
        if (patient?.registrationDate != null) {
            regDate =
                SimpleDateFormat("dd-MM-yyyy").format(patient.registrationDate)
        }
        binding.detailsTable.addView(createInfoRow(inflater, "Date of Enrollment", regDate))

        //2. Patient ID
        binding.detailsTable.addView(
            createInfoRow(
                inflater,
                "Patient ID",
                patient!!.id!!.toString()
            )
        )

        // This ID row is added only when the value is non-empty. Other rows in this section are
        // always present, using toDisplayText or a placeholder.
        if (!StringUtil.isEmpty(patient.enikshayId)) {
            binding.detailsTable.addView(
                createInfoRow(
                    inflater,
                    "e-Nikshay ID",
                    patient.enikshayId
                )
            )
        }
        binding.detailsTable.addView(
            createInfoRow(
                inflater, "Name",
                StringUtil.toDisplayText(patient.getName())
            )
        )

        var age: String = "Unknown"
        // Zero or a negative age shows "Unknown". A null age throws here.
        if (patient.age!! > 0) {
            age = patient.age!!.toString()
        }
        binding.detailsTable.addView(createInfoRow(inflater, "Age", age))

        binding.detailsTable.addView(
            createInfoRow(
                inflater, "Gender",
                StringUtil.toDisplayText(patient.gender)
            )
        )

        binding.detailsTable.addView(
            createInfoRow(
                inflater, "Father/Husband's Name",
                StringUtil.toDisplayText(patient.fathersName)
            )
        )

        binding.detailsTable.addView(
            createInfoRow(
                inflater, "Primary Phone",
                StringUtil.toDisplayText(patient.getPrimaryPhoneWithOwner())
            )
        )

        val secondaryPhones: List<Patient.PhoneNumber>? = patient.secondaryPhones
        if (secondaryPhones != null && !secondaryPhones.isEmpty()) {
            // indexed() counts from 0, so the label adds 1. Two secondary numbers become
            // "Secondary Phone 1" and "Secondary Phone 2".
            Stream.of(secondaryPhones)
                .indexed()
                .forEach({ pair: IntPair<Patient.PhoneNumber> ->
                    binding.detailsTable.addView(
                        createInfoRow(
                            inflater,
                            "Secondary Phone " + (pair.getFirst() + 1),
                            pair.getSecond().getPhoneNumberWithOwner()
                        )
                    )
                })
        }

        //adding spaceing here
        binding.detailsTable.addView(createInfoRow(inflater, "", ""))

        //Patient Address
        binding.detailsTable.addView(createHeadingRow(inflater, "Patient Address (Follow Up Location)"))

        //Go through all levels of taxonomy on UI
        var level: Int = 2

        // Emits exactly one row for each of levels 2, 3 and 4. Levels the patient's hierarchy
        // reaches use its own label and name. Deeper levels use the deployment's default label
        // with "Not selected". For example, a hierarchy at level 3 gives two real rows and one
        // "Not selected" row for level 4.
        while (true) {
            if (patient.residenceHierarchy!!.level!! >= level) {
                binding.detailsTable.addView(
                    createInfoRow(
                        inflater,
                        patient.residenceHierarchy!!.getLevelDisplayType(level),
                        patient.residenceHierarchy!!.getLevelName(level)
                    )
                )
            } else {
                binding.detailsTable.addView(
                    createInfoRow(
                        inflater,
                        Hierarchy.getDefaultDisplayTypeAtLevel(
                            presenter.deploymentCode,
                            level
                        ),
                        "Not selected"
                    )
                )
            }

            // Level 4 is the last one shown. Stopping here keeps the loop from running past the
            // deepest displayed level.
            if (level == 4) {
                /*
                Leaf level, and then add other fields
                 */
                break
            } else {
                // Level starts at 2, so level 1 is never listed.
                level = level + 1
            }
        }

        //addressl1
        binding.detailsTable.addView(
            createInfoRow(inflater, "Address", patient.address)
        )

        //pincode
        binding.detailsTable.addView(
            createInfoRow(inflater, "Pincode", patient.pincode)
        )

        //Taluka
        var taluka: String? = patient.taluka
        // Each optional address field below falls back to "-" when StringUtil.isEmpty reports it
        // empty.
        if (StringUtil.isEmpty(taluka)) {
            taluka = "-"
        }

        binding.detailsTable.addView(
            createInfoRow(inflater, "Taluka/Mandal", taluka)
        )

        //city
        var city: String? = patient.town
        if (StringUtil.isEmpty(city)) {
            city = "-"
        }

        binding.detailsTable.addView(
            createInfoRow(
                inflater,
                "Town/City/Village",
                city
            )
        )

        //Ward
        var ward: String? = patient.ward
        if (StringUtil.isEmpty(ward)) {
            ward = "-"
        }

        binding.detailsTable.addView(
            createInfoRow(inflater, "Ward", ward)
        )

        var landmark: String? = patient.landmark
        if (StringUtil.isEmpty(landmark)) {
            landmark = "-"
        }

        binding.detailsTable.addView(
            createInfoRow(
                inflater,
                "Landmark",
                landmark
            )
        )

        //adding space here
        binding.detailsTable.addView(createInfoRow(inflater, "", ""))

        //Demographics
        binding.detailsTable.addView(createHeadingRow(inflater, "Demographic Details"))

        // Demographic values go through toDisplayText like the earlier basic fields.
        binding.detailsTable.addView(createInfoRow(inflater, "Area", StringUtil.toDisplayText(patient.area)))

        binding.detailsTable.addView(
            createInfoRow(
                inflater,
                "Marital Status",
                StringUtil.toDisplayText(patient.maritalStatus)
            )
        )

        //occupation
        binding.detailsTable.addView(
            createInfoRow(
                inflater,
                "Occupation",
                StringUtil.toDisplayText(patient.occupation)
            )
        )

        binding.detailsTable.addView(
            createInfoRow(
                inflater,
                "Socioeconomic\nStatus",
                StringUtil.toDisplayText(patient.socioeconomicStatus)
            )
        )

        binding.detailsTable.addView(
            createInfoRow(
                inflater,
                "Key Population/ \nRisk factors",
                StringUtil.toDisplayText(patient.keyPopulation)
            )
        )

        // The HIV value is first converted by toDisplayText and then passed to
        // Util.formatHivStatus.
        binding.detailsTable.addView(
            createInfoRow(
                inflater, "Hiv Status",
                Util.formatHivStatus(StringUtil.toDisplayText(patient.hivStatus))
            )
        )

        //spacing
        binding.detailsTable.addView(createInfoRow(inflater, "", ""))

        // Final section. Each contact field is shown through toDisplayText.
        binding.detailsTable.addView(createHeadingRow(inflater, "Emergency Contact Person Details"))

        binding.detailsTable.addView(
            createInfoRow(
                inflater,
                "Emergency Contact Person Name",
                StringUtil.toDisplayText(patient.contactPersonName)
            )
        )

        binding.detailsTable.addView(
            createInfoRow(
                inflater,
                "Emergency Contact Person Phone",
                StringUtil.toDisplayText(patient.contactPersonPhone)
            )
        )

        binding.detailsTable.addView(
            createInfoRow(
                inflater,
                "Emergency Contact Person Address",
                StringUtil.toDisplayText(patient.contactPersonAddress)
            )
        )
    }

    /**
     * Disables previous at index 0 and next at the last index. With a one-element idList both
     * buttons are disabled.
     */
    private fun updatePreviewButtons() {
        if (presenter.position == 0) {
            setButtonEnabled(binding.previewPrev, false)
        } else {
            setButtonEnabled(binding.previewPrev, true)
        }

        if (presenter.position == presenter.idList.size - 1) {
            setButtonEnabled(binding.previewNext, false)
        } else {
            setButtonEnabled(binding.previewNext, true)
        }
    }

    /**
     * Adds one coloured icon to the strip. Some codes are drawn with the colour of a related code
     * plus a visible exclamation mark.
     */
    private fun addAdherenceIcon(c: Char) {
        // Shadows the parameter so the code can be swapped for the code whose colour is used.
        var c: Char = c
        val inflater = LayoutInflater.from(context)
        val icon: View =
            inflater.inflate(R.layout.item_mini_calendar_exclamation, null)

        // Unvalidated and repeat-received days are coloured as RECEIVED, with the exclamation
        // overlay shown.
        if (Patient.AdherenceCode.UNVALIDATED.code == c || Patient.AdherenceCode.TFN_REPEAT_RECEIVED.code == c) {
            c = Patient.AdherenceCode.RECEIVED.code
            icon.findViewById<View>(R.id.exclamation).setVisibility(View.VISIBLE)
        }
        // Repeat-received-unsure days are coloured as RECEIVED_UNSURE, also with the exclamation
        // overlay.
        if (Patient.AdherenceCode.TFN_REPEAT_RECEIVED_UNSURE.code == c) {
            c = Patient.AdherenceCode.RECEIVED_UNSURE.code
            icon.findViewById<View>(R.id.exclamation).setVisibility(View.VISIBLE)
        }

        icon.setBackground(Colors(context).getAdherenceColor(Patient.AdherenceCode.fromChar(c)))
        binding.adherenceIconsLayout.addView(icon)
    }

    /**
     * Both row builders inflate with a null parent. The row is attached only by the later addView
     * on detailsTable.
     */
    private fun createHeadingRow(inflater: LayoutInflater, text: String?): View {
        val view = inflater.inflate(R.layout.table_row_heading, null)
        (view.findViewById<View?>(R.id.heading) as TextView).setText(text)
        return view
    }

    private fun createInfoRow(
        inflater: LayoutInflater,
        label: String?,
        value: String?
    ): View {
        val row = inflater.inflate(R.layout.table_row_basic_info, null)
        (row.findViewById<View?>(R.id.label) as TextView).setText(label)
        (row.findViewById<View?>(R.id.value) as TextView).setText(value)
        return row
    }

    /**
     * Changes the background as well as the enabled and clickable flags, so a disabled button
     * looks grey and ignores taps.
     */
    private fun setButtonEnabled(view: ImageButton, isEnabled: Boolean) {
        if (isEnabled) {
            view.setBackground(resources.getDrawable(R.drawable.round_button))
            view.setEnabled(true)
            view.setClickable(true)
        } else {
            view.setBackground(resources.getDrawable(R.drawable.round_button_gray))
            view.setEnabled(false)
            view.setClickable(false)
        }
    }

    /**
     * Errors are turned into the base class's error view; the returned Observable comes from
     * showErrorView.
     */
    override fun handleError(throwable: Throwable): Observable<Any> {
        return showErrorView(throwable)
    }

    /**
     * Starts the first load and sets the initial button state from the presenter's position before
     * any listener can fire.
     */
    override fun onViewReady() {
        super.onViewReady()

        showLoadingState(false)
        updatePreviewButtons()

        // When hosted inside a bottom sheet, the sheet is dismissed before the full details screen
        // is opened for the current patientId.
        binding.viewDetailsButton.setOnClickListener {
            // When parentFragment is non-null it must be a BottomSheetActivity, or this cast throws.
            if (parentFragment != null) (parentFragment as BottomSheetActivity).dismiss()
            startActivity(PatientDetailsActivity.createIntent(context, presenter.patientId))
        }
        binding.callButton.setOnClickListener { v: View? -> callPatient() }

        // Both arrows go through navigate, which reloads the data and re-checks both buttons.
        binding.previewPrev.setOnClickListener { v: View? -> navigate(false) }
        binding.previewNext.setOnClickListener { v: View? -> navigate(true) }
    }

    /**
     * Injects presenter and matomoHelper. This must happen before either is used. The cast throws
     * if there is no activity or its application is not M99Application.
     */
    override fun initComponents() {
        (activity?.application as M99Application).getComponent().inject(this)
    }

    override fun inflateBinding(): FragmentBasicsDetailsBinding {
        return FragmentBasicsDetailsBinding.inflate(layoutInflater)
    }

    /**
     * Hides the content and shows the shimmer before asking the presenter to load, so stale data
     * is not visible during the load. retryClicked is forwarded unchanged to loadPatient.
     */
    fun showLoadingState(retryClicked: Boolean) {
        binding.contentLayout.setVisibility(View.GONE)
        binding.loadingLayout.startShimmer()
        binding.loadingLayout.setVisibility(View.VISIBLE)
        presenter.loadPatient(retryClicked)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the call-phone request code is handled here. The outcome goes to Util along with
        // the current patient and deployment config.
        if (requestCode == Util.callPhoneRequestCode) {
            Util.handleCallPermissionResult(
                activity,
                matomoHelper,
                permissions,
                grantResults,
                presenter.patient,
                presenter.deploymentConfig
            )
        }
    }

    /**
     * Reverses showLoadingState by stopping the shimmer and revealing the content. It then
     * rebuilds both the table and the icon strip.
     */
    override fun onDataLoaded() {
        binding.loadingLayout.stopShimmer()
        binding.loadingLayout.setVisibility(View.GONE)
        binding.contentLayout.setVisibility(View.VISIBLE)
        // Icons from the previous patient are cleared; otherwise they would stack beyond 14.
        binding.adherenceIconsLayout.removeAllViews()
        val patient = presenter.patient

        // Calling is possible only when the patient has a primary phone.
        binding.callButton.setEnabled(patient?.getPrimaryPhone() != null)

        showBasicDetails()

        // Takes the last adherenceSlots characters before normalizing, so at most 14 days are
        // shown.
        val adherenceString = StringUtil.normalize(
            StringUtil.lastChars(
                patient?.adherenceString,
                adherenceSlots
            )
        )


        // An empty or missing adherence string hides the whole strip.
        if (StringUtil.isEmpty(adherenceString)) {
            binding.adherenceLayout.setVisibility(View.GONE)
        } else {
            binding.adherenceLayout.setVisibility(View.VISIBLE)
            // daysCount shows the number of real days in the tail, not the padded width of 14.
            binding.daysCount.text = adherenceString.length.toString()

            var count = 0
            // Padding icons are added before the real days. A 10-day tail gets 4 QUIET icons
            // first, then its 10 days.
            while (count < (adherenceSlots - adherenceString.length)) {
                addAdherenceIcon(Patient.AdherenceCode.QUIET.code)
                count++
            }

            count = 0
            var calls = 0

            // counts the days on which a call was received
            while (count < adherenceString.length) {
                // Icons follow the string order, oldest of the kept days first.
                addAdherenceIcon(adherenceString[count])
                if (Util.isStatusCalled(adherenceString[count])) {
                    calls++
                }
                // Written on every pass, so the final value is the total count. For example, 6
                // called days out of 10 leaves calledCount at "6".
                binding.calledCount.text = calls.toString()
                count++
            }
        }
    }

    /**
     * Records an analytics action for this screen, then leaves the call itself to
     * Util.callPatient. Any permission result returns through onRequestPermissionsResult.
     */
    fun callPatient() {
        matomoHelper.trackCustomDimension(
            "/PatientPreview",
            MatomoHelper.CustomDimension.ACTION,
            "Call"
        )
        Util.callPatient(
            activity,
            presenter.patient,
            matomoHelper,
            presenter.deploymentConfig
        )
    }
}
