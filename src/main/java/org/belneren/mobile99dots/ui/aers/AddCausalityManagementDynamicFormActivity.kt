/*
 * Loads a named form configuration, turns each form part that has fields into a page in a
 * non-swipeable pager, and submits the collected values as a REST request whose response is
 * returned to the caller as the activity result. onCreate injects dependencies, listens for
 * fragment visibility events and starts loadFormConfig, whose result feeds setupPages; setupPages
 * wires the back and next buttons into showPage, and showPage calls submitForm when stepping past
 * the last page. The pages share state through fragments, currentPage, progressIndexes and
 * treatmentDetailsVisible. For the add and edit treatment details form types, progress dots follow
 * progressIndexes, and page 2 is skipped unless a visibility event marks it visible.
 */
package org.belneren.mobile99dots.ui.aers

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.io.Serializable
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import org.belneren.mobile99dots.R
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.data.FormConfigRepository
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.models.RestResponse
import org.belneren.mobile99dots.models.custom.FormModel
import org.belneren.mobile99dots.models.custom.PartDetail
import org.belneren.mobile99dots.rxbus.RxBus
import org.belneren.mobile99dots.rxevents.RxEvent
import org.belneren.mobile99dots.ui.BaseActivity
import org.belneren.mobile99dots.ui.BaseFragment
import org.belneren.mobile99dots.ui.addpatient.DottedProgressBar
import org.belneren.mobile99dots.ui.custom.DynamicTableViewFragment
import org.belneren.mobile99dots.ui.custom.LayoutManager
import org.belneren.mobile99dots.ui.custom.component.EWButton
import org.belneren.mobile99dots.ui.dynamicform.DynamicFragmentAdapter
import org.belneren.mobile99dots.ui.dynamicform.FormFragmentDynamic
import org.belneren.mobile99dots.ui.main.MatomoHelper
import org.belneren.mobile99dots.ui.views.UnswipeableViewPager
import org.belneren.mobile99dots.utils.LocaleUtils
import org.belneren.mobile99dots.utils.StringUtil
import org.belneren.mobile99dots.utils.Util
import org.rntcp.nikshay.R as NikshayR
import retrofit2.HttpException

class AddCausalityManagementDynamicFormActivity : BaseActivity() {

    /**
     * Null until setupPages fills it once the form config has loaded; the paging and submit
     * methods dereference it with !!.
     */
    private var fragments: ArrayList<BaseFragment>? = null
    private var fragmentAdapter: DynamicFragmentAdapter? = null

    @Inject
    lateinit var layoutManager: LayoutManager

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var formConfigRepository: FormConfigRepository

    @Inject
    lateinit var matomoHelper: MatomoHelper

    @Inject
    lateinit var gson: Gson

    /**
     * Validity subscription of the page currently shown; showPage replaces it so only one page
     * drives the next button's enabled state.
     */
    private var fragmentSubscription: Disposable? = null
    /**
     * Holds the RxBus visibility subscription for the activity's lifetime; disposed in onDestroy.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set only by visibility events tagged "EpisodeTreatmentDetails"; decides whether index 2 is
     * in progressIndexes.
     */
    private var treatmentDetailsVisible = false
    /**
     * Last page index applied by showPage; compared with the requested page to tell forward from
     * backward travel.
     */
    private var currentPage = 0

    /**
     * When the PATIENT extra is absent, onCreate stores the key text itself here, and
     * loadFormConfig passes that value on.
     */
    private lateinit var patient: String

    /**
     * For the treatment details forms the progress control
     * follows the page indices 0, 1, 3,
     * so the visible views count is 3 (the view at position 2 - TreatmentDetails - is hidden)
     * unless the treatment details part becomes visible.
     * */
    private var progressIndexes: ArrayList<Int> = arrayListOf(0, 1, 3)

    companion object {

        // These keys are written by the intent factories and read back in this activity, so both
        // sides must use the same constants.
        private val formExtraKey = "FORM"

        private val activityNameExtraKey = "ACTIVITY_NAME"

        private val patientExtraKey = "PATIENT"

        private val entityIdExtraKey = "ENTITY_ID"

        private val patientIdExtraKey = "PATIENT_ID"

        private val loadFormDataExtraKey = "LOAD_FORM_DATA"

        // Carries the entity id, form name, title and load flag; the patient extras are left
        // unset, so onCreate and submitForm fall back to their defaults.
        fun createIntent(
            context: Context,
            entityId: Int,
            formName: String,
            activityName: String,
            loadFormData: Boolean
        ): Intent {
            val intent = Intent(
                context,
                AddCausalityManagementDynamicFormActivity::class.java
            )
            intent.putExtra(entityIdExtraKey, entityId)
            intent.putExtra(formExtraKey, formName)
            intent.putExtra(activityNameExtraKey, activityName)
            intent.putExtra(loadFormDataExtraKey, loadFormData)
            return intent
        }

        // Adds the patient name and id; submitForm sends patientId instead of entityId whenever it
        // is not -1.
        fun createIntentWithId(
            context: Context,
            entityId: Int,
            formName: String,
            activityName: String,
            loadFormData: Boolean,
            idName: String,
            patientId: Int
        ): Intent {
            val intent = createIntent(context, entityId, formName, activityName, loadFormData)
            intent.putExtra(patientExtraKey, idName)
            intent.putExtra(patientIdExtraKey, patientId)
            return intent
        }
    }

    /**
     * Returns the named entry of the user's form JSON only when it exists and is a JsonArray,
     * otherwise null; each check fetches the form JSON again.
     */
    private fun getTableData(name: String): JsonArray? {
        return if (formConfigRepository.getFormJson(userManager.user) != null &&
            formConfigRepository.getFormJson(userManager.user)?.has(name)!! &&
            formConfigRepository.getFormJson(userManager.user)?.get(name) is JsonArray
        ) {
            formConfigRepository.getFormJson(userManager.user)?.get(name)?.asJsonArray
        } else {
            null
        }
    }

    /**
     * Builds one page per part in the map's iteration order, skipping parts whose fieldOrder is
     * null or empty; for example, four parts with one empty fieldOrder give three pages.
     */
    private fun setupPages(
        partDetailMap: Map<FormModel.Form.Part, PartDetail>,
        noClickThrough: Boolean
    ) {
        fragments = ArrayList()
        for ((part, value) in partDetailMap) {
            val partDetail = value
            if (partDetail.fieldOrder != null && partDetail.fieldOrder!!.size > 0) {
                // Table parts get a table fragment seeded with any matching array from
                // getTableData; every other part type gets a plain dynamic form fragment.
                if (part.type == "table-form-part") {
                    fragments!!.add(
                        DynamicTableViewFragment.newInstance(
                            part.name,
                            part.title,
                            "",
                            "Add More",
                            true,
                            getTableData(part.name)
                        )
                    )
                } else {
                    fragments!!.add(FormFragmentDynamic.newInstance(part.name))
                }
            }
        }
        updateProgressBar()
        val fragmentManager = supportFragmentManager
        fragmentAdapter = DynamicFragmentAdapter(fragmentManager, fragments!!)
        // With the limit equal to the page count, the pager keeps every page's fragment alive
        // instead of only its neighbours.
        if (noClickThrough) {
            findViewById<UnswipeableViewPager>(R.id.viewPagerChange).offscreenPageLimit = fragments!!.size
        }
        findViewById<UnswipeableViewPager>(R.id.viewPagerChange).adapter = fragmentAdapter
        // Back maps to -1 and next to +1, both added to the pager's current item; startWithItem(0)
        // calls showPage on the current item at once, which shows the first page and hooks up its
        // validity.
        Observable.merge(
            findViewById<EWButton>(R.id.back_button_in_form_dynamic).clicks()
                .map { o: Unit? -> -1 },
            findViewById<EWButton>(R.id.next_button_in_form_dynamic).clicks()
                .map { o: Unit? -> 1 }
        )
            .startWithItem(0)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { direction: Int -> showPage(findViewById<UnswipeableViewPager>(R.id.viewPagerChange).currentItem + direction) }
            ) { throwable: Throwable -> Util.reportError(throwable) }
    }

    /**
     * Tracks the save click, shows the spinner, collects form values, lets table fragments add
     * their rows, then sends the request with the chosen id and the current language.
     */
    private fun submitForm() {
        matomoHelper.trackSaveClick(
            intent.getStringExtra(formExtraKey),
            formConfigRepository.getSubmitLabel(userManager.user) ?: getString(NikshayR.string._update)
        )
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE

        val formValue = layoutManager.collectFormValues()

        // Table rows are written into the same formValue object, so this must run after
        // collectFormValues and before the request is sent.
        for (fragment in fragments!!) {
            if (fragment is DynamicTableViewFragment) {
                fragment.writeTableData(formValue!!)
            }
        }

        // A patientId of 57 is sent as-is; without that extra the value is -1 and entityId is
        // used, which is also -1 when absent.
        val id = intent.getIntExtra(patientIdExtraKey, -1)
        val entityId: Int =
            if (id != -1) id else intent.getIntExtra(entityIdExtraKey, -1)
        val requestType = formConfigRepository.getRequestType(userManager.user)
        val requestPath = formConfigRepository.getRequestPath(userManager.user)
        val currentLanguage: String = LocaleUtils.getCurrentLanguage(this)

        pendingDisposable = dataManager.sendRestRequest(
            requestType, requestPath, formValue, entityId, currentLanguage
        )
            .subscribe(
                { response: RestResponse<*> -> handleSubmitResponse(response) },
                { throwable: Throwable -> handleSubmitError(throwable) })
    }

    /**
     * On success the activity finishes with response.toString() as its result; otherwise it shows
     * the server's error message, or the generic text when there is none.
     */
    private fun handleSubmitResponse(response: RestResponse<*>) {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        val data = response.toString()
        if (response.success) {
            finishWithResponse(data)
        } else if (response.error != null) {
            showErrorToast(response.error.message)
        } else {
            showErrorToast(getString(NikshayR.string.something_went_wrong))
        }
    }

    /**
     * For a 400 the HTTP status message becomes the fallback text; any HttpException body is then
     * parsed as RestResponse<String> and its error message shown, and any failure while parsing or
     * reading it falls back to the fallback text. Example: a 500 with an unparsable body shows the
     * generic text, while a 400 shows the status message.
     */
    private fun handleSubmitError(throwable: Throwable) {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        var errorMessage = getString(NikshayR.string.something_went_wrong)

        if (throwable is HttpException && (throwable as HttpException).code() == 400) {
            errorMessage = (throwable as HttpException).message()
        }

        if (throwable is HttpException) {
            val restResponse = throwable.response()
            val errorBody = restResponse?.errorBody()
            val typeToken = object :
                TypeToken<RestResponse<String>>() {}
            val adapter: TypeAdapter<RestResponse<String>> = gson.getAdapter(typeToken)
            try {
                val response = adapter.fromJson(errorBody?.string())
                showErrorToast(response.error.message)
            } catch (e: Exception) {
                showErrorToast(errorMessage)
            }
        } else {
            showErrorToast(errorMessage)
            Util.reportError(throwable)
        }
    }

    /**
     * Only the treatment details tag changes the flag, but every visibility event recomputes
     * indexes, dots and button labels.
     */
    private fun onFragmentVisibilityChanged(fragmentName: String, visible: Boolean) {
        if ("EpisodeTreatmentDetails" == fragmentName) {
            treatmentDetailsVisible = visible
        }
        updateProgressIndexes()
        updateProgressBar()
        updateNavigationButtons(currentPage)
    }

    /**
     * With treatment details visible the dots become 0, 1, 2, 3 (four dots); otherwise page 2 has
     * no dot and is skipped.
     */
    private fun updateProgressIndexes() {
        progressIndexes = if (treatmentDetailsVisible) {
            arrayListOf(0, 1, 2, 3)
        } else {
            arrayListOf(0, 1, 3)
        }
    }

    /**
     * Requests the form for the form name, load flag, patient, entity id and current language, and
     * delivers the part map on the main thread.
     */
    @SuppressLint("CheckResult")
    private fun loadFormConfig() {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        dataManager
            .getNamedForm(
                intent.getStringExtra(formExtraKey),
                intent.getBooleanExtra(loadFormDataExtraKey, false), patient,
                intent.getIntExtra(entityIdExtraKey, -1),
                LocaleUtils.getCurrentLanguage(this), null, this
            )
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { partDetails: Map<FormModel.Form.Part, PartDetail> ->
                    intent.putExtra(
                        "AbstractAddPatientActivity..PART_CONFIG_MAP",
                        partDetails as Serializable
                    )
                    // Passing true keeps all pages alive in the pager.
                    setupPages(
                        partDetails,
                        true
                    )
                    /** Show form */
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    findViewById<LinearLayout>(R.id.layoutWrapper).visibility = View.VISIBLE
                },
                { throwable: Throwable ->
                    showDefaultError()
                    findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                    Util.reportError(throwable)
                }
            )
    }

    /**
     * Requesting page == fragments.size means next was pressed on the last page: the form is
     * submitted and the pager stays on the last page.
     */
    private fun showPage(page: Int) {
        var page = page
        hideKeyboard()
        if (page == fragments!!.size) {
            submitForm()
            page--
        }
        val formType = intent.getStringExtra(formExtraKey)
        val isTreatmentDetails = formType == getString(NikshayR.string.add_treatment_details)
        val isEditTreatmentDetails = formType == getString(NikshayR.string.edit_treatment_details)
        val advance = page > currentPage
        // Example with indexes 0, 1, 3: next from page 1 asks for page 2, which has no dot, so
        // showPage(3) runs and selects dot indexOf(3) = 2; back from 3 reaches 2 and recurses to
        // 1.
        if (isTreatmentDetails || isEditTreatmentDetails) {
            // Pages without a progress dot are skipped in the direction of travel
            if (!progressIndexes.contains(page)) {
                if (advance) {
                    showPage(page + 1)
                } else {
                    showPage(page - 1)
                }
                return
            }
        }
        if (isTreatmentDetails || isEditTreatmentDetails) {
            findViewById<DottedProgressBar>(R.id.dottedProgressBar).setSelectedIndex(
                progressIndexes.indexOf(page), true
            )
        } else {
            findViewById<DottedProgressBar>(R.id.dottedProgressBar).setSelectedIndex(page, true)
        }
        // Clamps the page so it never goes below 0 before it is stored and applied.
        page = max(0, min(fragments!!.size, page))
        currentPage = page

        // Drops the previous page's validity stream so an earlier page can no longer toggle the
        // next button.
        fragmentSubscription?.dispose()

        findViewById<UnswipeableViewPager>(R.id.viewPagerChange).setCurrentItem(page)

        updateNavigationButtons(page)

        // The new page's validity drives the next button; updateValidity and emitVisibilityState
        // push the page's current state right after subscribing.
        if (fragmentAdapter!!.getFragmentAt(page) is DynamicTableViewFragment) {
            val fragment = fragmentAdapter!!
                .getFragmentAt(page) as DynamicTableViewFragment
            fragmentSubscription = fragment.validity
                .subscribe(
                    { valid: Boolean -> findViewById<EWButton>(R.id.next_button_in_form_dynamic).isEnabled = valid },
                    { throwable: Throwable -> Util.reportError(throwable) })
            fragment.updateValidity()
        } else if (fragmentAdapter!!.getFragmentAt(page) is FormFragmentDynamic) {
            val fragment = fragmentAdapter!!
                .getFragmentAt(page) as FormFragmentDynamic
            fragmentSubscription = fragment.validity
                .subscribe(
                    { valid: Boolean -> findViewById<EWButton>(R.id.next_button_in_form_dynamic).isEnabled = valid },
                    { throwable: Throwable -> Util.reportError(throwable) }
                )
            fragment.emitVisibilityState()
        }
    }

    /**
     * Routes FragmentVisibility events from RxBus into onFragmentVisibilityChanged; the
     * subscription is kept in disposables.
     */
    private fun subscribeVisibility() {
        disposables
            .add(
                RxBus.observe(RxEvent.FragmentVisibility::class.java)
                    .subscribe { event: RxEvent.FragmentVisibility ->
                        onFragmentVisibilityChanged(
                            event.tag, event.visible
                        )
                    }
            )
    }

    /**
     * Does nothing before pages exist. For treatment details forms the dot count follows
     * progressIndexes and currentPage is selected as-is; other forms get one dot per page with the
     * first selected.
     */
    private fun updateProgressBar() {
        if (fragments != null) {
            val formType = intent.getStringExtra(formExtraKey)
            val isTreatmentDetails = formType == getString(NikshayR.string.add_treatment_details)
            val isEditTreatmentDetails = formType == getString(NikshayR.string.edit_treatment_details)
            if (isTreatmentDetails || isEditTreatmentDetails) {
                findViewById<DottedProgressBar>(R.id.dottedProgressBar).setDotCount(progressIndexes.size)
                findViewById<DottedProgressBar>(R.id.dottedProgressBar).setSelectedIndex(currentPage, false)
            } else {
                findViewById<DottedProgressBar>(R.id.dottedProgressBar).setDotCount(fragments!!.size)
                findViewById<DottedProgressBar>(R.id.dottedProgressBar).setSelectedIndex(0, false)
            }
        }
    }

    /**
     * Null or empty messages are replaced with the generic error text.
     */
    fun showErrorToast(errorMessage: String?) {
        Toast.makeText(
            this,
            if (!StringUtil.isNullOrEmpty(
                    errorMessage
                )
            ) errorMessage else getString(NikshayR.string.something_went_wrong),
            Toast.LENGTH_LONG
        ).show()
    }

    /**
     * Back is hidden on the first page; on the last page next shows the submit label, since
     * showPage submits when next is pressed there. With three pages, position 2 gets the submit
     * label.
     */
    fun updateNavigationButtons(position: Int) {
        findViewById<EWButton>(R.id.back_button_in_form_dynamic).visibility =
            if (position == 0) View.GONE else View.VISIBLE
        findViewById<EWButton>(R.id.next_button_in_form_dynamic).text = if (position == fragmentAdapter!!.count - 1) {
            formConfigRepository.getSubmitLabel(userManager.user) ?: getString(NikshayR.string._update)
        } else {
            getString(NikshayR.string.view_pager_next)
        }
    }

    /**
     * Steps back one page while not on the first; on the first page the default back runs only
     * after confirmDiscard accepts.
     */
    override fun onBackPressed() {
        if (findViewById<UnswipeableViewPager>(R.id.viewPagerChange).currentItem > 0) {
            showPage(findViewById<UnswipeableViewPager>(R.id.viewPagerChange).currentItem - 1)
            return
        }
        confirmDiscard {
            this@AddCausalityManagementDynamicFormActivity.superOnBackPressed()
        }
    }

    /**
     * Lets the confirmDiscard lambda reach the superclass back handling.
     */
    private fun superOnBackPressed() {
        super.onBackPressed()
    }

    /**
     * Injection must precede any use of layoutManager, and the layout must be set before views are
     * looked up; the bus is subscribed before the form loads so events from the new pages are
     * caught.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component.inject(this)
        setContentView(NikshayR.layout.activity_dynamic_form)
        layoutManager.reset()
        layoutManager.init(this, userManager, dataManager)
        title = intent.getStringExtra(activityNameExtraKey)
        // Falls back to the key text when no patient extra was given.
        patient = intent.getStringExtra(patientExtraKey) ?: patientExtraKey
        subscribeVisibility()
        loadFormConfig()
    }

    /**
     * Disposes both subscription holders and resets the shared layoutManager.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        fragmentSubscription?.dispose()
        layoutManager.reset()
    }

    /**
     * Home asks for discard confirmation from any page, unlike the back key, which first walks
     * back through pages.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            confirmDiscard {
                this@AddCausalityManagementDynamicFormActivity.superOnBackPressed()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returns RESULT_OK with the response text under "RESPONSE_DATA" and closes the activity.
     */
    fun finishWithResponse(jsonResponse: String) {
        val data = Intent()
        data.putExtra("RESPONSE_DATA", jsonResponse)
        setResult(RESULT_OK, data)
        finish()
    }
}
