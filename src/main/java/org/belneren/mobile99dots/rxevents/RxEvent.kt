/*
 * Every class here is its own channel on RxBus, which keys its pending and last events by the
 * event's exact class, so a kept event of one class is never handed to listeners of another, even
 * one with the same fields. A listener gets the instance that was published, with its fields as
 * they were set. Only the type and these fields pass between the screens; nothing else travels
 * with an event.
 */
package org.belneren.mobile99dots.rxevents

import org.belneren.mobile99dots.models.AddEditFollowUpInput
import org.belneren.mobile99dots.models.DbtBenefit
import org.belneren.mobile99dots.models.FieldOfficerVisitObject
import org.belneren.mobile99dots.models.Hierarchy
import org.belneren.mobile99dots.models.PatientDuplicateResponse
import java.util.Date

/** The events screens publish on RxBus. Data classes, so equal events compare equal. */
class RxEvent {

    data class FieldOfficerId(val menuItemId: Int)

    data class HomeDataFragmentGridAction(val menuItemId: Int)

    /** Dates as dd-MM-yyyy. */
    data class GetPatientSummary(val startDate: String, val endDate: String)

    /**
     * Carries no data and is not a data class, so no two instances are ever equal; only its
     * arrival matters to a listener.
     */
    class FinishDialogActivity

    data class SendGenderAndPhone(val phone: String?, val gender: String?)

    data class SendIntData(val id: Int)

    data class SendScheduleData(val input: AddEditFollowUpInput, val position: Int) {
        /**
         * followUpInput returns the same object as input, so a change through either name is seen
         * through both.
         */
        val followUpInput: AddEditFollowUpInput
            get() = input
    }

    data class sendBenefitActionDetails(val benefitAction: DbtBenefit.AddBenefitAction, val listType: String)

    data class sendSelectedBenefitAction(
        val addBenefitAction: DbtBenefit.AddBenefitAction,
        val dateEntryRequired: Boolean,
        val listType: String
    )

    data class ApplyDbtFilter(val listType: String)

    data class SubmitBenefitAction(val listType: String)

    data class SubmitBeneficiaryAction(val listType: String)

    data class VisitAdded(val visit: FieldOfficerVisitObject)

    data class GetHierarchy(val hierarchy: Hierarchy)

    data class UpdateHierarchyAdapter(val hierarchyId: Int)

    data class FragmentViewSetUp(val chartName: String)

    data class UpdateEndDate(val date: Date)

    data class SendAllPatientDetailsForDuplicate(val patientDuplicateResponse: PatientDuplicateResponse)

    data class SendTestData(val testData: String)

    /** A form part (fragment) that became visible or hidden. */
    data class FragmentVisibility(val fragmentName: String, val isVisible: Boolean) {
        /**
         * tag and visible return fragmentName and isVisible as they are, so either name can be
         * used.
         */
        val tag: String
            get() = fragmentName
        val visible: Boolean
            get() = isVisible
    }
}
