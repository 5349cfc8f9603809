/*
 * Builds one part of a dynamic form inside a fragment and reports whether its fields are valid.
 * onCreate reads the part name from the arguments and finds the matching Part and PartDetail in
 * the repository's part config. onViewCreated has the LayoutManager render that part's fields,
 * with the repository's dependency and constraint configs, and then subscribes to value changes.
 * Each change pushes the fields' validity into the subject that getValidity returns, may publish a
 * FragmentVisibility event on RxBus, and is passed to the host DynamicFormActivity 500 ms later.
 * onDestroyView empties the layout and drops the subscriptions.
 */
package org.belneren.mobile99dots.ui.dynamicform

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.belneren.mobile99dots.data.FormConfigRepository
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.models.custom.FormModel
import org.belneren.mobile99dots.models.custom.PartDetail
import org.belneren.mobile99dots.rxbus.RxBus
import org.belneren.mobile99dots.rxevents.RxEvent.FragmentVisibility
import org.belneren.mobile99dots.ui.ValidatorFragment
import org.belneren.mobile99dots.ui.custom.ComponentValueChangeModel
import org.belneren.mobile99dots.ui.custom.LayoutManager
import org.belneren.mobile99dots.utils.Util
import org.rntcp.nikshay.R

class FormFragmentDynamic : ValidatorFragment() {
    @Inject
    lateinit var layoutManager: LayoutManager

    @Inject
    lateinit var formConfigRepository: FormConfigRepository

    @Inject
    lateinit var userManager: UserManager
    private var formName: String? = null
    private var partDetail: PartDetail? = null
    private var part: FormModel.Form.Part? = null
    /**
     * Holds the latest result of areFieldsValid, not a visibility flag. As a BehaviorSubject it
     * replays the most recent value to each new getValidity subscriber. It stays null until
     * onCreate runs.
     */
    private var visibilitySubject: BehaviorSubject<Boolean>? = null
    /**
     * Last visibility result published for the EpisodeTreatmentDetails form. It starts as true.
     */
    private var visible = true
    /**
     * Cleared, not disposed, in onDestroyView, so it can take new subscriptions if the view is
     * created again.
     */
    private val disposables = CompositeDisposable()

    /**
     * For each value change, validity is emitted first, then visibility is checked, then the
     * delayed hand-off is scheduled. An error reaching the outer subscriber ends the subscription
     * after Util.reportError. Only the outer subscription is added to disposables. The cast inside
     * the timer requires the host activity to be a DynamicFormActivity.
     */
    fun subscribeToValueChanges() {
        disposables.add(layoutManager.valueChangeSubject
                .subscribe(
                        { value ->
                            emitVisibilityState()

                            updateFragmentVisibility(value)

                            // Notify the host activity of the change after a short delay
                            Observable.timer(500L, TimeUnit.MILLISECONDS)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            {
                                                (activity as DynamicFormActivity).propagateValueChange(value, false)
                                            },
                                            { Util.logError(it.localizedMessage) }
                                    )
                        },
                        { Util.reportError(it) }
                ))
    }

    /**
     * Acts only for the EpisodeTreatmentDetails form and the TypeOfCase or TypeOfTreatment fields.
     * For example, TypeOfCase set to "DSTB" publishes
     * FragmentVisibility("EpisodeTreatmentDetails", true), while any other value publishes false.
     * A null value or field gives a null name, equals returns false, and nothing is published.
     */
    fun updateFragmentVisibility(value: ComponentValueChangeModel?) {
        if (formName.equals("EpisodeTreatmentDetails")) {
            if (value?.field?.name.equals("TypeOfCase") || value?.field?.name.equals("TypeOfTreatment")) {
                visible = value?.value.toString() == "PMDT" || value?.value.toString() == "TPT (TB Prevention Therapy)" || value?.value.toString() == "DSTB"
                RxBus.publish(FragmentVisibility(formName.toString(), visible))
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutManager.formData = formConfigRepository.getFormData(userManager.user)
        // All three are set in onCreate. If the argument was missing or no part matched its name,
        // the user gets a toast and the activity finishes. In that case no validity value is ever
        // emitted.
        if (formName != null && partDetail != null && part != null) {
            val layout = requireView().findViewById<LinearLayout>(R.id.parent_linear_layout_in_dynamic_form)
            layoutManager.addFieldsToLayout(
                    formName!!,
                    layout,
                    partDetail!!,
                    part!!,
                    formConfigRepository.getValueDependencies(userManager.user),
                    formConfigRepository.getVisibilityDependencies(userManager.user),
                    formConfigRepository.getFilterDependencies(userManager.user),
                    formConfigRepository.getDateConstraints(userManager.user),
                    formConfigRepository.getRemoteUpdateConfigs(userManager.user),
                    formConfigRepository.getCompoundValueDependencies(userManager.user),
                    formConfigRepository.getPropertyDependencies(userManager.user),
                    formConfigRepository.getFieldOptions(userManager.user)
            )
            subscribeToValueChanges()
        } else {
            Util.showErrorToast(activity, "Unable to load the data.")
            activity?.finish()
        }
    }

    fun emitVisibilityState() {
        // The non-null assertions hold because the only caller subscribes on the success path of
        // onViewCreated, where formName and partDetail are set.
        visibilitySubject!!.onNext(layoutManager.areFieldsValid(formName!!, partDetail!!))
    }

    override fun getValidity(): Observable<Boolean> {
        // Returns the subject itself. It throws if called before onCreate has created it.
        return visibilitySubject!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come before the repository and user manager are used below.
        getInjectionComponent().inject(this)
        visibilitySubject = BehaviorSubject.create()
        if (arguments != null) {
            // The value under this key is the part name that newInstance stored.
            formName = requireArguments().getString(PART_DETAIL_KEY)
        }
        val partList = formConfigRepository.getPartConfig(userManager.user)
        for (eachPart in partList.entries) {
            // The first part whose name equals formName is used. If none matches, partDetail and
            // part stay null and onViewCreated takes its error path.
            if (eachPart.key.name == formName) {
                partDetail = eachPart.value
                part = eachPart.key
                break
            }
        }
    }

    override fun onDestroyView() {
        // Checking through the nullable view avoids the exception requireView throws when there is
        // no view.
        if (view?.findViewById<View>(R.id.parent_linear_layout_in_dynamic_form) != null) {
            val layout = requireView().findViewById<LinearLayout>(R.id.parent_linear_layout_in_dynamic_form)
            layout.removeAllViews()
        }
        disposables.clear()
        super.onDestroyView()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_form_dynamic
    }

    companion object {
        private const val PART_DETAIL_KEY = "PART_DETAIL"
        /**
         * The part name may be null. onViewCreated then shows the load error and finishes the
         * activity.
         */
        fun newInstance(partName: String?): FormFragmentDynamic {
            val args = Bundle()
            val fragment = FormFragmentDynamic()
            args.putString(PART_DETAIL_KEY, partName)
            fragment.arguments = args
            return fragment
        }
    }
}
