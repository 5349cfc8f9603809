/*
 * Shows one named part of a diagnostics form as a pager page, built from configuration, and
 * reports whether its fields are valid. onCreate reads the part name from the arguments and looks
 * up the matching part and detail in the repository's part-details config. onViewCreated gives the
 * injected LayoutManager the form data and every dependency config, has it build the field rows
 * into the binding's linear layout, then subscribes to its value changes. Each change re-emits
 * validity through getValidity, and in the TestResultDetails part it can also broadcast a
 * FragmentVisibility event. onDestroyView disposes the subscription and removes the rows.
 */
package org.belneren.mobile99dots.ui.diagnostics.add

import android.content.Context
import android.os.Bundle
import android.view.View
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject
import org.belneren.mobile99dots.data.FormConfigRepository
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.databinding.FragmentAddDiagnosticsTestDetailsDynamicBinding
import org.belneren.mobile99dots.models.custom.FormModel
import org.belneren.mobile99dots.models.custom.PartDetail
import org.belneren.mobile99dots.rxbus.RxBus
import org.belneren.mobile99dots.rxevents.RxEvent.FragmentVisibility
import org.belneren.mobile99dots.ui.ValidatorFragment
import org.belneren.mobile99dots.ui.custom.ComponentValueChangeModel
import org.belneren.mobile99dots.ui.custom.LayoutManager
import org.belneren.mobile99dots.utils.Util

class AddDiagnosticsTestDetailFragmentDynamic: ValidatorFragment(){
    private var partDetail: PartDetail?=null
    private var part: FormModel.Form.Part?=null
    private  var partName: String? =null
    val views: MutableMap<Int, View> = mutableMapOf()
    /**
     * Keeps the latest validity for late subscribers, but holds no value until the first field
     * change calls publishValidity.
     */
    private lateinit var validitySubject: BehaviorSubject<Boolean>
    private lateinit var binding: FragmentAddDiagnosticsTestDetailsDynamicBinding
    @Inject lateinit var layoutManager: LayoutManager
    @Inject lateinit var formConfigRepository: FormConfigRepository
    @Inject lateinit var userManager: UserManager

    /**
     * Starts true and is overwritten only by updateResultVisibility.
     */
    private var resultPresent = true
    private var valueChangeDisposable: Disposable? = null

    override fun getContentLayoutId(): Int {
        return -1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated in onCreate rather than per view, so getCustomContentView hands back the same
        // root each time the view is created.
        binding = FragmentAddDiagnosticsTestDetailsDynamicBinding.inflate(layoutInflater)
        // Injection has to come before the repository and user manager are used a few lines below.
        injectionComponent.inject(this)
        validitySubject = BehaviorSubject.create()

        // With no arguments partName stays null, and onViewCreated then takes its error branch.
        if (arguments != null) {
            partName = requireArguments().getString(partDetailKey)
        }

        val sections =  formConfigRepository.getPartDetailsConfig(userManager.user)
        // The first part whose name equals partName wins. If none matches, part and partDetail
        // stay null.
        for ((part, partDetail) in sections) {
            if (part.name == partName) {
                this.partDetail = partDetail
                this.part = part
                break
            }
        }

    }

    fun updateResultVisibility(message: ComponentValueChangeModel?){
        if(partName.equals("TestResultDetails")){
            if(message?.field?.name.equals("ResultAvailability")) {
                // Only the exact text "Present" counts as present. For example, "Absent" sets
                // false.
                resultPresent = message?.value.toString() == "Present"
                // The event carries this part's name and the new flag, and it is sent on every
                // ResultAvailability change, even when the flag is unchanged.
                RxBus.publish(FragmentVisibility(partName.toString(),  resultPresent))
            }
        }
    }
    fun observeValueChanges(){
        // Disposing the earlier subscription keeps repeated calls from stacking handlers.
        valueChangeDisposable?.dispose()
        valueChangeDisposable = layoutManager.valueChangeSubject.subscribe(
                { message ->
                    publishValidity()
                    // Validity is published before the visibility event, so it reflects the change
                    // that triggered both.
                    updateResultVisibility(message)
                },
                { error ->
                    Util.reportError(error)
                }
        )
    }

    override fun getCustomContentView(): View? {
        return binding.root
    }

    override fun onDestroyView() {
        // The binding outlives the view, so old rows are removed here. Otherwise
        // addFieldsToLayout would append a second set when the view is recreated.
        binding.parentLinearLayout?.removeAllViews()
        valueChangeDisposable?.dispose()
        valueChangeDisposable = null

        super.onDestroyView()

        clearViews()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Form data is set before addFieldsToLayout so the built fields can use it.
        layoutManager.formData = formConfigRepository.getFormData(userManager.user)

        if (partName != null && partDetail != null && part != null) {

            layoutManager.addFieldsToLayout(
                    partName!!,
                    binding.parentLinearLayout,
                    partDetail!!,
                    part!!,
                    formConfigRepository.getVisibilityDependencies(userManager.user),
                    formConfigRepository.getFilterDependencies(userManager.user),
                    formConfigRepository.getValueDependencies(userManager.user),
                    formConfigRepository.getDateDependencies(userManager.user),
                    formConfigRepository.getRemoteUpdateConfig(userManager.user),
                    formConfigRepository.getCompoundValueDependencies(userManager.user),
                    formConfigRepository.getValidationDependencies(userManager.user),
                    formConfigRepository.getAutoFillDependencies(userManager.user),
                    )
                // Subscribes only after the rows exist. The handler's use of partName and
                // partDetail depends on the null check above.
                observeValueChanges()

        } else {
            // Without a resolved part the page cannot render, so the host activity is closed.
            Util.showErrorToast(activity, "Unable to load the data.")
            activity?.finish()
        }
    }

    fun publishValidity() {
        // Asks the layout manager whether every field in this part currently passes, and pushes
        // the answer to validity subscribers.
        validitySubject.onNext(layoutManager.areFieldsValid(partName!!, partDetail!!))
    }

    override fun getValidity(): Observable<Boolean> {
        return validitySubject
    }

    fun clearViews() {
        views.clear()
    }

    companion object{
        /**
         * The id is stored under partDetailKey and is later compared with each part's name in
         * onCreate.
         */
        fun newInstance(partDetailId: String?): AddDiagnosticsTestDetailFragmentDynamic {
            val args = Bundle()
            val fragment = AddDiagnosticsTestDetailFragmentDynamic()
            args.putString(partDetailKey, partDetailId)
            fragment.arguments = args
            return fragment
        }

        private const val partDetailKey = "PART_DETAIL"
    }
}
