/*
 * Renders one named form part as input fields through the injected LayoutManager and reports
 * whether they are valid. newInstance puts the part name in the arguments, and onCreate uses it to
 * find the matching part and its PartDetail in the user's part config. onViewCreated fills the
 * layout and subscribes to field value changes. Each change recomputes validity at once, then
 * forwards the changed model to AddDispensationActivity after a 500 ms delay. Views and
 * subscriptions are dropped in onDestroyView.
 */
package org.belneren.mobile99dots.ui.dispensation.add

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.belneren.mobile99dots.R
import org.belneren.mobile99dots.data.FormConfigRepository
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.models.custom.FormModel
import org.belneren.mobile99dots.models.custom.PartDetail
import org.belneren.mobile99dots.ui.ValidatorFragment
import org.belneren.mobile99dots.ui.custom.LayoutManager
import org.belneren.mobile99dots.utils.Util
import org.rntcp.nikshay.R as NikshayR

class AddDispensationDetailFragmentDynamic : ValidatorFragment() {

  /**
   * Created in onCreate. getValidity and refreshValidity dereference it with !!, so neither may
   * run before onCreate. Being a BehaviorSubject, it replays the latest validity to late
   * subscribers.
   */
  private var validitySubject: BehaviorSubject<Boolean>? = null
  /**
   * Holds the value-change subscription and every delayed forwarding timer. Clearing it in
   * onDestroyView also cancels any forward still waiting out its 500 ms.
   */
  private val modelChangeDisposables = CompositeDisposable()

  @Inject
  lateinit var layoutManager: LayoutManager
  @Inject
  lateinit var formConfigRepository: FormConfigRepository
  @Inject
  lateinit var userManager: UserManager
  private var partName: String? = null
  /**
   * Both stay null when no config key's name equals partName, and the !! uses in onViewCreated and
   * refreshValidity then throw.
   */
  private var part: FormModel.Form.Part? = null
  private var partDetail: PartDetail? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)
  }

  override fun getContentLayoutId(): Int {
    return NikshayR.layout.fragment_add_dispensation_details_dynamic
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection has to come first, because the repository and user manager are read a few lines
    // below.
    injectionComponent.inject(this)
    validitySubject = BehaviorSubject.create()
    if (arguments != null) {
      partName = requireArguments().getString(partDetailKey)
    }
    val formMap = formConfigRepository.getPartConfig(userManager.user)
    // Linear scan that stops at the first key whose name matches, so any later duplicate name is
    // ignored.
    for ((key, value) in formMap.entries) {
      if (key.name == partName) {
        part = key
        partDetail = value
        break
      }
    }

  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    /* Set the form data */
    layoutManager.formData = formConfigRepository.getEditData(userManager.user)

    // Passes every dependency, remote-update and validation config for the current user. It needs
    // onCreate to have found the part, or the !! arguments throw.
    layoutManager.addFieldsToLayout(
      partName!!,
      requireView().findViewById(R.id.parent_linear_layout_in_add_dispensation_details_dynamic),
      partDetail!!,
      part!!,
      formConfigRepository.getVisibilityDependencies(userManager.user),
      formConfigRepository.getValueDependencies(userManager.user),
      formConfigRepository.getFilterDependencies(userManager.user),
      formConfigRepository.getDateDependencies(userManager.user),
      formConfigRepository.getRemoteUpdateConfigs(userManager.user),
      formConfigRepository.getCompoundValueDependencies(userManager.user),
      formConfigRepository.getPropertyDependencies(userManager.user),
      formConfigRepository.getFieldValidations(userManager.user))
    // Subscribed only after the fields exist, so value changes from building the fields themselves
    // come before this subscription.
    subscribeToModelChanges()
  }

  override fun onDestroyView() {
    // view can already be null here, which is why the lookup uses safe calls.
    val itemsHolder = view?.findViewById<LinearLayout>(R.id.parent_linear_layout_in_add_dispensation_details_dynamic)
    itemsHolder?.removeAllViews()
    modelChangeDisposables.clear()
    super.onDestroyView()
  }

  fun refreshValidity() {
    // Pushes the LayoutManager's verdict for this part's fields to anyone observing getValidity.
    validitySubject!!.onNext(layoutManager.areFieldsValid(partName!!, partDetail!!))
  }

  fun subscribeToModelChanges() {
    modelChangeDisposables.add(layoutManager.valueChangeSubject
        .subscribe({ model ->
          refreshValidity()
          // Give the validity update a moment before forwarding the change to the activity
          modelChangeDisposables.add(Observable.timer(500, TimeUnit.MILLISECONDS)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe({
                // The cast assumes the host is AddDispensationActivity and throws otherwise. It
                // runs on the main thread because of observeOn.
                val addActivity = activity as AddDispensationActivity
                addActivity.applyComponentChange(model, false)
              }, {
                Util.logJson(it.localizedMessage)
              }))
        }, {
          // Errors from the value-change stream are reported rather than rethrown, which also ends
          // this subscription.
          Util.reportError(it)
        }))
  }

  override fun getValidity(): Observable<Boolean> {
    return validitySubject!!
  }

  companion object {
    private val partDetailKey = "PART_DETAIL"

    /**
     * Stores the name under the same key that onCreate reads, so fragments should be built here
     * rather than with the bare constructor.
     */
    fun newInstance(partDetailName: String): AddDispensationDetailFragmentDynamic {
      val args = Bundle()
      val fragment = AddDispensationDetailFragmentDynamic()
      args.putString(partDetailKey, partDetailName)
      fragment.arguments = args
      return fragment
    }
  }
}
