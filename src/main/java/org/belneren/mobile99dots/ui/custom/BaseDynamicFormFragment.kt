/*
 * Shows one form part as a page. onCreate finds the part's config by the name passed in the
 * arguments, and onViewCreated has the presenter add that part's fields and dependency rules to
 * the layout. Each value change from the presenter re-checks the part's fields and pushes the
 * result into a BehaviorSubject. The hosting activity subscribes to that subject through
 * getValidity.
 */
package org.belneren.mobile99dots.ui.custom

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_base_model_view.*
import org.belneren.mobile99dots.data.FormConfigRepository
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.models.custom.FormModel
import org.belneren.mobile99dots.models.custom.PartDetail
import org.belneren.mobile99dots.ui.ValidatorFragment
import org.belneren.mobile99dots.utils.Util
import org.rntcp.nikshay.R

abstract class BaseDynamicFormFragment : ValidatorFragment() {

    private var partName: String? = null
    private var partTitle: String? = null
    private var partDetail: PartDetail? = null
    private var part: FormModel.Form.Part? = null

    /**
     * A BehaviorSubject gives a late subscriber, such as the activity coming back to this page,
     * the last validity at once. It is created in onCreate, so getValidity must not be called
     * before then.
     */
    private var formSubject: BehaviorSubject<Boolean>? = null

    @Inject
    lateinit var formConfigRepository : FormConfigRepository

    @Inject
    lateinit var userManager: UserManager

    abstract fun getFormPresenter(): LayoutManager

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_base_model_view
    }

    fun updatePartTitle() {
        if (!TextUtils.isEmpty(partTitle)) {
            header1.visibility = View.VISIBLE
            header1.text = partTitle
        } else {
            header1.visibility = View.GONE
        }
    }

    fun subscribeToValueChanges() {
        getFormPresenter().valueChangeSubject
            .subscribe({
                refreshValidity()
            }, { err: Throwable ->
                Util.reportError(err)
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        updatePartTitle()

        // Form data is set before the fields are added. Every dependency map is read from the
        // repository for the current user.
        getFormPresenter().formData = formConfigRepository.getFormData(userManager.user)
        getFormPresenter().addFieldsToLayout(
            partName!!,
            parent_linear_layout_in_base_model_view,
            partDetail!!,
            part!!,
            formConfigRepository.getVisibilityDependencies(userManager.user),
            formConfigRepository.getEnabledDependencies(userManager.user),
            formConfigRepository.getDefaultValueDependencies(userManager.user),
            formConfigRepository.getValidationDependencies(userManager.user),
            formConfigRepository.getRemoteUpdateConfigs(userManager.user),
            formConfigRepository.getCompoundValueDependencies(userManager.user),
            formConfigRepository.getOptionDependencies(userManager.user),
            formConfigRepository.getAutoFillDependencies(userManager.user)
        )

        subscribeToValueChanges()
    }

    /**
     * Emits whether the presenter finds this part's fields valid. It needs formSubject, partName
     * and partDetail to be set by onCreate.
     */
    fun refreshValidity() {
        formSubject!!.onNext(getFormPresenter().areFieldsValid(partName!!, partDetail!!))
    }

    override fun getValidity(): Observable<Boolean> {
        return formSubject!!
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getInjectionComponent().inject(this)

        formSubject = BehaviorSubject.create()

        if (arguments != null) {
            // The partDetailKey argument holds the part name, which is then matched against the
            // repository's part configs.
            partName = requireArguments().getString(partDetailKey)
            partTitle = requireArguments().getString(partTitleKey)
        }

        val partConfigs = formConfigRepository.getPartConfigs(userManager.user)
        for ((part, value) in partConfigs) {

            // The first part with the same name wins. When none matches, part and partDetail stay
            // null, and onViewCreated throws on them.
            if (part.name.equals(partName)) {
                partDetail = value
                this.part = part
                break
            }

        }

    }

    override fun onDestroyView() {
        // Removes the field views that onViewCreated added, when the view is torn down.
        if (parent_linear_layout_in_base_model_view != null) {
            parent_linear_layout_in_base_model_view.removeAllViews()
        }
        super.onDestroyView()
    }

    companion object {

        private val partDetailKey = "PART_DETAIL"
        private val partTitleKey = "PART_TITLE"

        /**
         * Exposes the private argument keys outside the companion object.
         */
        val partDetailKey1: String
            get() = partDetailKey

        val partTitleKey1: String
            get() = partTitleKey
    }

}
