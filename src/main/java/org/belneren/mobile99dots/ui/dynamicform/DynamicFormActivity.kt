/*
 * Runs a multi-page form whose pages come from a server-side configuration, shown in a ViewPager,
 * and submits the collected values. onCreate calls loadForm, which leads to onFormLoaded and then
 * buildPages; from there, one merged stream of back and next clicks sends every navigation step
 * through showPage. Moving one step past the last page calls submitForm. For treatment-detail
 * forms, visiblePages decides which page indices may be shown and how the dots are counted, and
 * applyVisibility rebuilds it from RxBus events. Value changes go to table fragments and are
 * queued so they can be replayed after rows are added.
 */
package org.belneren.mobile99dots.ui.dynamicform

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.Toast

import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.jakewharton.rxbinding4.view.clicks

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import java.io.Serializable

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_dynamic_form.*

import okhttp3.ResponseBody

import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.data.FormConfigRepository
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.models.custom.FormModel
import org.belneren.mobile99dots.models.custom.PartDetail
import org.belneren.mobile99dots.rxbus.RxBus
import org.belneren.mobile99dots.rxevents.RxEvent
import org.belneren.mobile99dots.ui.BaseActivity
import org.belneren.mobile99dots.ui.BaseFragment
import org.belneren.mobile99dots.ui.custom.ComponentValueChangeModel
import org.belneren.mobile99dots.ui.custom.DynamicTableViewFragment
import org.belneren.mobile99dots.ui.custom.EWToast
import org.belneren.mobile99dots.ui.custom.LayoutManager
import org.belneren.mobile99dots.ui.dispensation.OnParentItemAddListener
import org.belneren.mobile99dots.ui.main.MatomoHelper
import org.belneren.mobile99dots.utils.LocaleUtils
import org.belneren.mobile99dots.utils.StringUtil
import org.belneren.mobile99dots.utils.Util
import org.json.JSONException
import org.json.JSONObject
import org.rntcp.nikshay.R

import retrofit2.HttpException

/**
 * Implements OnParentItemAddListener through dispatchPendingChanges, which replays queued value
 * changes.
 */
class DynamicFormActivity : BaseActivity(), OnParentItemAddListener {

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

    /**
     * Stays null until buildPages runs; updateProgressBar and propagateValueChange check for that.
     */
    private var fragments: ArrayList<BaseFragment>? = null
    private var adapter: DynamicFragmentAdapter? = null
    /**
     * Validity subscription for the page now on screen. It is disposed before each page change, so
     * only the visible fragment enables or disables the next button.
     */
    private var pendingSubscription: Disposable? = null
    /**
     * Changed only by visibility events named EpisodeTreatmentDetails; it selects which
     * visiblePages list is used.
     */
    private var episodeVisible = false
    /**
     * Last position set by showPage. It decides which way hidden pages are skipped and which dot
     * is selected.
     */
    private var currentPage = 0
    /**
     * Blocks a second submit while a request is in flight; both submit handlers clear it.
     */
    private var isSubmitting = false
    private val disposables = CompositeDisposable()
    /**
     * Page indices that treatment-detail forms may show. Page 2 is hidden until the episode part
     * reports itself visible.
     */
    private var visiblePages: ArrayList<Int> = arrayListOf(0, 1, 3)
    private var pendingChanges: ArrayList<ComponentValueChangeModel> = ArrayList()
    /**
     * Posts delayed replays; onDestroy clears everything queued on it.
     */
    private val replayHandler = Handler()

    /**
     * The offset is added to the ViewPager's current item, not to currentPage; for example, on
     * item 2 a back click calls showPage(1).
     */
    private fun advancePage(offset: Int) = showPage(viewPagerChange.currentItem + offset)

    private fun backOffset(it: Unit) = -1
    private fun nextOffset(it: Unit) = 1

    private fun logPageError(it: Throwable) = Util.reportError(it)

    /**
     * Parts whose fieldOrder is null or empty get no page, so page indices count only non-empty
     * parts, in map iteration order. With setOffscreenLimit, the offscreen limit equals the page
     * count, so the pager keeps every page's fragment.
     */
    private fun buildPages(model: Map<FormModel.Form.Part, PartDetail>, setOffscreenLimit: Boolean) {
        fragments = ArrayList()
        for (entry in model.entries) {
            val part = entry.key
            val fieldOrder = entry.value.fieldOrder
            if (fieldOrder != null && fieldOrder.size > 0) {
                // Table parts get a DynamicTableViewFragment; every other part gets a
                // FormFragmentDynamic keyed by its name.
                if (part.type == "table-form-part") {
                    fragments!!.add(
                        DynamicTableViewFragment.newInstance(
                            part.name, part.title, "", "Add More"
                        )
                    )
                } else {
                    fragments!!.add(FormFragmentDynamic.newInstance(part.name))
                }
            }
        }
        // Runs only after fragments is assigned, because updateProgressBar returns early while it
        // is null.
        updateProgressBar()
        val fm = supportFragmentManager
        adapter = DynamicFragmentAdapter(fm, fragments!!)
        if (setOffscreenLimit) {
            viewPagerChange.offscreenPageLimit = fragments!!.size
        }
        viewPagerChange.adapter = adapter
        // Back clicks map to -1 and next clicks to +1. startWithItem(0) triggers an initial
        // showPage on the current item, which wires up the first page's validity.
        back_button_in_form_dynamic.clicks()
            .map { backOffset(it) }
            .mergeWith(next_button_in_form_dynamic.clicks().map { nextOffset(it) })
            .startWithItem(0).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ offset -> advancePage(offset) }, { logPageError(it) })
    }

    /**
     * An index equal to the page count means next was pressed on the last page: the form is
     * submitted and the position stays on the last page. With 4 pages, next on page 3 gives index
     * 4, which submits and keeps position 3.
     */
    private fun showPage(index: Int) {
        var position = index
        hideKeyboard()
        if (index == fragments!!.size) { submitForm(); position = index - 1 }
        val formType = intent.getStringExtra("FORM")
        val isEpisodeForm = formType == getString(R.string.add_treatment_details) ||
                formType == getString(R.string.edit_treatment_details)

        // Treatment-detail forms skip pages that are currently hidden
        if (isEpisodeForm && !visiblePages.contains(position)) {
            // The direction comes from comparing with currentPage. With visiblePages [0,1,3] and
            // currentPage 1, next gives 2, which is hidden and greater, so showPage(3) runs. Back
            // from 3 gives 2, so showPage(1) runs.
            if (position > currentPage) { showPage(position + 1); return }
            else { showPage(position - 1); return }
        }

        // For treatment-detail forms the dot is the position within visiblePages; page 3 shows as
        // dot 2 while page 2 is hidden.
        if (isEpisodeForm) { dottedProgressBar.setSelectedIndex(visiblePages.indexOf(position), true) }
        else { dottedProgressBar.setSelectedIndex(position, true) }
        val clampedPosition = position.coerceIn(0, fragments!!.size)
        currentPage = clampedPosition
        // Drops the previous page's validity stream before subscribing to the new page's.
        pendingSubscription?.dispose()
        viewPagerChange.currentItem = clampedPosition
        updateNavButtons(clampedPosition)
        val fragment = adapter!!.getFragmentAt(clampedPosition)
        if (fragment is DynamicTableViewFragment) {
            // updateValidity is called after subscribing, so the next button reflects the table's
            // current state straight away.
            pendingSubscription = fragment.validity
                .subscribe({ setNextEnabledForTable(it) }, { logTableError(it) })
            fragment.updateValidity()
        } else if (fragment is FormFragmentDynamic) {
            pendingSubscription = fragment.validity
                .subscribe({ setNextEnabledForForm(it) }, { logFormError(it) })
            fragment.emitVisibilityState()
        }
    }

    private fun logTableError(it: Throwable) = Util.reportError(it)
    private fun logFormError(it: Throwable) = Util.reportError(it)
    private fun setNextEnabledForForm(it: Boolean) { next_button_in_form_dynamic.isEnabled = it }
    private fun setNextEnabledForTable(it: Boolean) { next_button_in_form_dynamic.isEnabled = it }

    /**
     * Kept in disposables, which onDestroy disposes.
     */
    private fun observeFragmentVisibility() {
        disposables.add(
            RxBus.observe(RxEvent.FragmentVisibility::class.java)
                .subscribe({ applyVisibility(it.fragmentName, it.isVisible) }, { logVisibilityError(it) })
        )
    }

    private fun logVisibilityError(it: Throwable) = Util.reportError(it)

    /**
     * Hides the next button and shows progress until handleSubmitResponse or handleSubmitError
     * restores them. The submit path and key come from formConfigRepository for the current user;
     * ENTITY_ID defaults to -1.
     */
    private fun submitForm() {
        if (isSubmitting) return
        isSubmitting = true
        // Records the save click with the configured submit label, or the _update string when
        // there is none.
        matomoHelper.trackSaveClick(intent.getStringExtra("FORM"), formConfigRepository.getSubmitLabel(userManager.userId) ?: getString(R.string._update))
        progressBar.visibility = View.VISIBLE
        next_button_in_form_dynamic.visibility = View.GONE
        val formData = buildFormData()
        // Table data is written after the widget values so it overwrites any placeholders
        for (fragment in fragments!!) {
            if (fragment is DynamicTableViewFragment) fragment.writeTableData(formData!!)
        }
        pendingDisposable = dataManager.sendRestRequestForBody(
            formConfigRepository.getSubmitPath(userManager.userId), formConfigRepository.getSubmitKey(userManager.userId), formData,
            intent.getIntExtra("ENTITY_ID", -1), LocaleUtils.getLanguage(this)
        ).subscribe(::handleSubmitResponse, ::handleSubmitError)
    }

    /**
     * The body text is read once and reused. On success, if the raw text contains lowercase
     * "success", patientId is renamed and every casing of success is normalised; for example,
     * {"success":true,"patientId":5} becomes {"Success":true,"PatientId":5} before it is returned
     * as the result.
     */
    private fun handleSubmitResponse(body: ResponseBody) {
        progressBar.visibility = View.GONE
        var response = body.string()
        val json = JSONObject(response)
        // The success flag may come back as "Success" or "success"
        if (json.optBoolean("Success") || json.optBoolean("success")) {
            if(response.contains("success")) {
                response = response.replace("patientId", "PatientId")
                response = response.replace("(?i)success".toRegex(), "Success")
            }
            finishWithResponse(response)
        } else {
            // Uses Error.Message when that nested object and field exist, otherwise the top-level
            // ErrorMessage.
            val error = if (json.has("Error") && json.getJSONObject("Error").has("Message"))
                json.getJSONObject("Error").getString("Message") else json.getString("ErrorMessage")
            showErrorToast(error)
        }
        next_button_in_form_dynamic.visibility = View.VISIBLE
        isSubmitting = false
    }

    /**
     * Only an HTTP 400 shows the exception's own message; every other failure shows the generic
     * string.
     */
    private fun handleSubmitError(throwable: Throwable) {
        progressBar.visibility = View.GONE
        var errorMessage = getString(R.string.something_went_wrong)
        if (throwable is HttpException) {
            val httpException = throwable
            if (httpException.code() == 400) errorMessage = httpException.message()
        }
        EWToast(this).showMessage(errorMessage, Toast.LENGTH_LONG)
        next_button_in_form_dynamic.visibility = View.VISIBLE
        isSubmitting = false
    }

    /**
     * Every event recomputes the pages, dots and buttons, but only EpisodeTreatmentDetails changes
     * which pages are visible.
     */
    private fun applyVisibility(fragmentName: String, isVisible: Boolean) {
        if (fragmentName == "EpisodeTreatmentDetails") episodeVisible = isVisible
        updateVisiblePages()
        updateProgressBar()
        updateNavButtons(currentPage)
    }

    private fun updateVisiblePages() {
        visiblePages = if (episodeVisible) {
            arrayListOf(0, 1, 2, 3)
        } else {
            arrayListOf(0, 1, 3)
        }
    }

    /**
     * Sets the selection without animation. showPage animates it.
     */
    private fun updateProgressBar() {
        if (fragments == null) return
        val formType = intent.getStringExtra("FORM")
        val isEpisodeForm = formType == getString(R.string.add_treatment_details) ||
                formType == getString(R.string.edit_treatment_details)
        if (isEpisodeForm) {
            // The dot count is 3 or 4 depending on episodeVisible.
            dottedProgressBar.setDotCount(visiblePages.size)
            dottedProgressBar.setSelectedIndex(visiblePages.indexOf(currentPage), false)
        } else {
            dottedProgressBar.setDotCount(fragments!!.size)
            dottedProgressBar.setSelectedIndex(currentPage, false)
        }
    }

    /**
     * CUSTOM_DATA overrides only keys already present in the collected values. For example,
     * collected {a:1,b:2} with custom {b:9,c:3} gives {a:1,b:9}.
     */
    private fun buildFormData(): JsonObject? {
        val formData = layoutManager.collectFormValues()
        if (intent.hasExtra("CUSTOM_DATA")) {
            val customObject = JsonParser().parse(intent.getStringExtra("CUSTOM_DATA")).asJsonObject
            for ((key, value) in customObject.entrySet()) {
                if (formData.has(key)) formData.add(key, value)
            }
        }
        return formData
    }

    /**
     * Goes back through showPage, so hidden pages are skipped; only on the first page does it ask
     * to discard before leaving.
     */
    override fun onBackPressed() {
        if (viewPagerChange.currentItem > 0) {
            showPage(viewPagerChange.currentItem - 1)
        } else {
            confirmDiscard { super.onBackPressed() }
        }
    }

    @SuppressLint("CheckResult")
    private fun loadForm() {
        progressBar.visibility = View.VISIBLE
        // Sends the form name, the LOAD_FORM_DATA flag, ENTITY_ID, the language and any existing
        // data; the result is handled on the main thread.
        pendingDisposable = dataManager.getNamedForm(
            intent.getStringExtra("FORM"), intent.getBooleanExtra("LOAD_FORM_DATA", false), "PATIENT",
            intent.getIntExtra("ENTITY_ID", -1), LocaleUtils.getLanguage(this),
            parseExistingData(), this
        )
            .subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onFormLoaded(it) }, { onFormLoadError(it) })
    }

    /**
     * Returns null when the extra is missing or cannot be parsed, so the form loads without
     * prefill instead of failing.
     */
    private fun parseExistingData(): JsonObject? {
        try { if (intent.hasExtra("EXISTING_DATA")) return JsonParser().parse(intent.getStringExtra("EXISTING_DATA")).asJsonObject }
        catch (e: JSONException) { }
        catch (e: JsonParseException) { }
        return null
    }

    private fun onFormLoaded(response: Map<FormModel.Form.Part, PartDetail>) {
        // Stores the part configuration map in the intent under this key, then builds the pages
        // with every page kept offscreen.
        intent.putExtra("AbstractAddPatientActivity..PART_CONFIG_MAP", response as Serializable)
        buildPages(response, true)
        progressBar.visibility = View.GONE
        layoutWrapper.visibility = View.VISIBLE
    }

    private fun onFormLoadError(it: Throwable) {
        showDefaultError(); progressBar.visibility = View.GONE; Util.reportError(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before layoutManager is used, and setContentView before any
        // synthetic view access.
        activityComponent.inject(this)
        setContentView(R.layout.activity_dynamic_form)
        layoutManager.reset()
        layoutManager.init(this, userManager, dataManager)
        title = intent.getStringExtra("ACTIVITY_NAME")
        intent.getStringExtra("PATIENT")
        // Subscribes to visibility events before loading, so events emitted while the pages are
        // built are handled.
        observeFragmentVisibility()
        loadForm()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes queued replays so none runs against a destroyed activity, then disposes the
        // subscriptions and resets layoutManager.
        replayHandler.removeCallbacksAndMessages(null)
        disposables.dispose()
        pendingSubscription?.dispose()
        layoutManager.reset()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Home asks for confirmation and then leaves directly, without stepping back a page as
            // onBackPressed does.
            confirmDiscard { exitOnHomeUp() }
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Calls the superclass back handler, skipping this class's page-by-page back navigation.
     */
    private fun exitOnHomeUp() = super.onBackPressed()

    fun finishWithResponse(response: String) {
        // The submit response text is returned to the caller under RESPONSE_DATA with RESULT_OK.
        val data = Intent(); data.putExtra("RESPONSE_DATA", response)
        setResult(Activity.RESULT_OK, data); finish()
    }

    fun showErrorToast(message: String?) {
        val msg = if (StringUtil.isNullOrEmpty(message)) getString(R.string.something_went_wrong) else message
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }

    /**
     * The back button is hidden on page 0. The last adapter page, counted over all pages including
     * hidden ones, shows the submit label or _update; other pages show the next text.
     */
    fun updateNavButtons(pos: Int) {
        back_button_in_form_dynamic.visibility = if (pos == 0) View.GONE else View.VISIBLE
        next_button_in_form_dynamic.text = if (pos == adapter!!.getCount() - 1) {
            if (formConfigRepository.getSubmitLabel(userManager.userId) != null)
                formConfigRepository.getSubmitLabel(userManager.userId)
            else getString(R.string._update)
        }
        else getString(R.string.view_pager_next)
    }

    /**
     * Sends the change to every table fragment. It is queued only when it is an original change
     * (afterAdd false) and a table exists, so replays never queue themselves again.
     */
    fun propagateValueChange(changeEvent: ComponentValueChangeModel?, afterAdd: Boolean) {
        if (fragments != null) {
            for (fragment in fragments!!) {
                if (fragment is DynamicTableViewFragment) {
                    fragment.onComponentValueChanged(changeEvent)
                }
            }
            // Changes are remembered so they can be replayed once new rows exist
            if (!afterAdd && changeEvent != null && fragments!!.any { it is DynamicTableViewFragment }) {
                pendingChanges.add(changeEvent)
            }
        }
    }

    override fun dispatchPendingChanges() {
        // Replays queued changes in order at 100 ms, 200 ms, 300 ms and so on, each with afterAdd
        // true.
        pendingChanges.forEachIndexed { index, change ->
            replayHandler.postDelayed({
                propagateValueChange(change, afterAdd = true)
            }, 100L * (index + 1))
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, patientId: Int, formName: String, activityName: String, loadExistingData: Boolean): Intent {
            val intent = Intent(context, DynamicFormActivity::class.java)
            intent.putExtra("ENTITY_ID", patientId); intent.putExtra("FORM", formName)
            intent.putExtra("ACTIVITY_NAME", activityName); intent.putExtra("LOAD_FORM_DATA", loadExistingData)
            return intent
        }
        @JvmStatic
        fun createIntentWithExistingData(context: Context, patientId: Int, formName: String, activityName: String, loadExistingData: Boolean, existingData: String?): Intent {
            val intent = createIntent(context, patientId, formName, activityName, loadExistingData)
            intent.putExtra("EXISTING_DATA", existingData); return intent
        }
        fun createIntentWithCustomData(context: Context, patientId: Int, formName: String, activityName: String, loadExistingData: Boolean, existingData: String?, customData: String): Intent {
            val intent = createIntentWithExistingData(context, patientId, formName, activityName, loadExistingData, existingData)
            intent.putExtra("CUSTOM_DATA", customData); return intent
        }
        @JvmStatic
        fun createBlankIntent(context: Context, formName: String, activityName: String): Intent {
            val intent = Intent(context, DynamicFormActivity::class.java)
            intent.putExtra("FORM", formName); intent.putExtra("ACTIVITY_NAME", activityName)
            return intent
        }
    }
}
