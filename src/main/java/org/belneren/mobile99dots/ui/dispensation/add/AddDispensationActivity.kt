/*
 * Loads the dispensation form for the patient id carried in the launch intent and builds one pager
 * page per form part. Table parts become DynamicTableViewFragment pages and other parts become
 * AddDispensationDetailFragmentDynamic pages. Back and Next clicks become offsets of -1 and +1
 * that feed goToPage. goToPage keeps the Next button in step with the current page's validity
 * stream. Moving past the last page gathers values from layoutManager and from every table page,
 * then posts them, and a successful reply finishes with RESULT_OK. The fragments list,
 * pagerAdapter and pendingChanges are shared state, and fragments stays null until the config
 * arrives.
 */
package org.belneren.mobile99dots.ui.dispensation.add

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.io.Serializable
import javax.inject.Inject
import org.rntcp.nikshay.R
import org.belneren.mobile99dots.R.id
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.data.FormConfigRepository
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.models.RestResponse
import org.belneren.mobile99dots.models.custom.FormModel
import org.belneren.mobile99dots.models.custom.PartDetail
import org.belneren.mobile99dots.ui.BaseActivity
import org.belneren.mobile99dots.ui.BaseFragment
import org.belneren.mobile99dots.ui.addpatient.DottedProgressBar
import org.belneren.mobile99dots.ui.custom.ComponentValueChangeModel
import org.belneren.mobile99dots.ui.custom.DynamicTableViewFragment
import org.belneren.mobile99dots.ui.custom.EWToast
import org.belneren.mobile99dots.ui.custom.LayoutManager
import org.belneren.mobile99dots.ui.custom.component.EWButton
import org.belneren.mobile99dots.ui.dispensation.OnParentItemAddListener
import org.belneren.mobile99dots.ui.main.MatomoHelper
import org.belneren.mobile99dots.ui.views.UnswipeableViewPager
import org.belneren.mobile99dots.utils.LocaleUtils
import org.belneren.mobile99dots.utils.Util
import retrofit2.HttpException

class AddDispensationActivity : BaseActivity(), OnParentItemAddListener {

    @Inject
    lateinit var layoutManager : LayoutManager

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var formConfigRepository: FormConfigRepository

    @Inject
    lateinit var matomoHelper: MatomoHelper

    /**
     * Filled by applyComponentChange only when immediate is false and the change is non-null, and
     * replayed by dispatchPendingChanges.
     */
    private val pendingChanges = ArrayList<ComponentValueChangeModel>()

    /**
     * Stays null until setupPages runs, so goToPage and submitForm, which use !!, must not run
     * before the form config has loaded.
     */
    private var fragments: ArrayList<BaseFragment>? = null

    private var pagerAdapter: AddDispensationDetailsFragmentPagerAdapter? = null
    /**
     * Holds the validity subscription of the page now shown, so only that page drives the Next
     * button's enabled state.
     */
    private var pageSubscription: Disposable? = null
    /**
     * Collects the load and submit requests so onDestroy can dispose them together.
     */
    private val requests = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component.inject(this)
        setContentView(R.layout.activity_add_dispensation_details_dynamic)
        // reset is also called in onDestroy, so init here always follows a reset.
        layoutManager.reset()
        layoutManager.init(
            this,
            userManager,
            dataManager
        )
        // Pages are not built here; they are built only when loadFormConfig's response arrives.
        loadFormConfig()
        title = getString(R.string.dispensation_add)
    }

    override fun onDestroy() {
        // Disposed first so that load or submit callbacks, which touch views, do not run once the
        // activity is going away.
        requests.dispose()
        super.onDestroy()
        layoutManager.reset()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows one dot per page with the first selected, and does nothing while fragments is still
     * null.
     */
    fun initProgressDots() {
        if (fragments != null) {
            findViewById<DottedProgressBar>(id.dotProgressBar).let {
                it.setDotCount(fragments!!.size)
                it.setSelectedIndex(0, false)
            }
        }
    }

    /**
     * Walks the map in its own iteration order. Parts whose fieldOrder is null or empty get no
     * page, so three parts with one empty fieldOrder yield two pages and two dots.
     */
    private fun setupPages(
        partConfigMap: Map<FormModel.Form.Part, PartDetail>,
        lock: Boolean
    ) {
        fragments = ArrayList()

        for ((part, partDetail) in partConfigMap) {
            if (partDetail.fieldOrder == null || partDetail.fieldOrder.size <= 0) {
                continue
            } else {
                // A part typed "table-form-part" gets the repeatable-row page labelled with the
                // product strings, and every other type gets a detail page.
                if (part.type == "table-form-part") {
                    val fragment = (DynamicTableViewFragment.newInstance(
                        part.name,
                        getString(R.string.dispensation_add_product_page_title),
                        getString(R.string.dispensation_add_product_item_title),
                        getString(R.string.dispensation_add_product_page_add_more)
                    ) as BaseFragment?
                            )!!
                    if (!fragment.isAdded()) {
                        fragments!!.add(fragment)
                    }
                } else {
                    val fragment =
                        (AddDispensationDetailFragmentDynamic.newInstance(
                            part.name
                        ) as BaseFragment?
                                )!!
                    if (!fragment.isAdded()) {
                        fragments!!.add(fragment)
                    }
                }
            }
        }

        initProgressDots()
        val fragmentManager = supportFragmentManager
        pagerAdapter =
            AddDispensationDetailsFragmentPagerAdapter(
                fragmentManager,
                fragments!!
            )
        // When locked, the offscreen limit equals the page count, so every page stays instantiated
        // while the user moves between them. The only caller passes true.
        if (lock) {
            val pager = findViewById<UnswipeableViewPager>(id.contentContainer)
            pager.offscreenPageLimit = fragments!!.size
        }
        val contentContainer = findViewById<UnswipeableViewPager>(id.contentContainer)
        contentContainer.adapter = pagerAdapter
        // Back emits -1 and Next emits +1. startWithItem(0) fires one moveByOffset(0) right away,
        // which runs goToPage on page 0 to set up its buttons and validity subscription.
        val clickA = findViewById<EWButton>(id.back_button_in_add_dispensation_details_dynamic)
            .clicks()
            .map { -1 }
        val clickB = findViewById<EWButton>(id.next_button_in_add_dispensation_details_dynamic)
            .clicks()
            .map { 1 }
        clickA.mergeWith(clickB)
            .startWithItem(0)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ moveByOffset(it) }) { logNavigationError(it) }
    }

    fun finishWithResult() {
        matomoHelper.dispatch()
        setResult(Activity.RESULT_OK)
        finish()
    }

    // Moving past the last page submits the form and stays on the last page.
    fun goToPage(index: Int) {
        hideKeyboard()
        findViewById<DottedProgressBar>(id.dotProgressBar)
            .setSelectedIndex(index, true)
        // Clamps the target to the range 0..size. For example, with 3 pages, an index of -1
        // becomes 0. An index of 3 triggers submitForm and then steps back to 2, so the pager
        // stays on the last page while the request runs.
        var next = maxOf(0, minOf(fragments!!.size, index))
        if (next == fragments!!.size) {
            submitForm()
            next--
        }

        // Drops the previous page's subscription before subscribing to the new one, so an old page
        // cannot toggle Next.
        pageSubscription?.dispose()
        findViewById<UnswipeableViewPager>(id.contentContainer).currentItem = next
        updateNavigationButtons(next)
        if (pagerAdapter!!.getItem(next) is AddDispensationDetailFragmentDynamic) {
            (pagerAdapter!!.getItem(next) as AddDispensationDetailFragmentDynamic).let {
                pageSubscription = it.validity
                    .subscribe(
                        { isEnabled -> setNextEnabledFromDetail(isEnabled!!) }
                    ) { err -> logDetailError(err) }

                // Called after subscribing, so whatever it emits reaches the new subscription.
                // Pages of any other type leave the Next state as it was.
                it.refreshValidity()
            }
        } else if (pagerAdapter!!.getItem(next) is DynamicTableViewFragment) {
            (pagerAdapter!!.getItem(next) as DynamicTableViewFragment).let {
                pageSubscription =
                    it.validity.subscribe(
                        { isValid -> setNextEnabledFromTable(isValid!!) }
                    ) { err -> logTableError(err) }

                it.updateValidity()
            }

        }
    }

    private fun logDetailError(err: Throwable) {
        Util.reportError(err)
    }

    private fun logTableError(err: Throwable) {
        Util.reportError(err)
    }

    private fun setNextEnabledFromDetail(isEnabled: Boolean) {
        findViewById<EWButton>(id.next_button_in_add_dispensation_details_dynamic).isEnabled = isEnabled
    }


    private fun setNextEnabledFromTable(isEnabled: Boolean) {
        findViewById<EWButton>(id.next_button_in_add_dispensation_details_dynamic).isEnabled = isEnabled
    }

    /**
     * Back is hidden on page 0. For example, with 3 pages, index 2 is last, so Next shows the
     * repository's submit label, or the dispensation_add string when that label is null.
     */
    fun updateNavigationButtons(index: Int) {
        findViewById<EWButton>(id.back_button_in_add_dispensation_details_dynamic).visibility = if (index == 0) View.GONE else View.VISIBLE
        val pageIsLast = index == pagerAdapter!!.count - 1
        findViewById<EWButton>(id.next_button_in_add_dispensation_details_dynamic).apply {
            text = if (pageIsLast) {
                if(formConfigRepository.getSubmitLabel(userManager.user)!=null)
                    formConfigRepository.getSubmitLabel(userManager.user)
                else
                    getString(R.string.dispensation_add)
            } else
                getString(R.string.view_pager_next)
        }
    }

    /**
     * Each queued change is replayed on its own delay of 100 ms times its position: the first at
     * 100 ms, the second at 200 ms, and so on. Replay passes immediate = true, so replayed changes
     * are not queued again.
     */
    override fun dispatchPendingChanges() {
        pendingChanges.forEachIndexed { index, item ->
            Handler().postDelayed({
                refreshComponent(item)
            }, 100 * (index + 1).toLong())
        }
    }

    private fun moveByOffset(offset: Int) {
        // The offset is applied to the pager's current item, so an offset of 0 re-enters the
        // current page.
        val target = findViewById<UnswipeableViewPager>(id.contentContainer).currentItem + offset

        goToPage(target)
    }

    private fun logNavigationError(it: Throwable) {
        Util.reportError(it)
    }

    private fun refreshComponent(it: ComponentValueChangeModel) {
        applyComponentChange(it, true)
    }

    /**
     * Shows the loader until a success or error callback hides it. A missing patient extra is sent
     * as -1.
     */
    fun loadFormConfig() {
        findViewById<ProgressBar>(id.loader).visibility = View.VISIBLE
        requests.add(dataManager
            .getDispensationForm(
                SCREEN_NAME,
                true,
                PATIENT_TYPE,
                intent.getIntExtra(PATIENT_ID_EXTRA_KEY, -1),
                LocaleUtils.getLanguage(this)
            )
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onFormConfigLoaded(it) }) { onFormConfigError(it) })
    }

    private fun onFormConfigLoaded(partConfigMap: Map<FormModel.Form.Part, PartDetail>) {
        // Keeps a copy of the loaded config in this activity's intent under a fixed key. The pages
        // are then built in locked mode.
        intent.putExtra("AbstractAddPatientActivity..PART_CONFIG_MAP",
            partConfigMap as Serializable
        )
        setupPages(partConfigMap, true)
        findViewById<ProgressBar>(id.loader).visibility = View.GONE
        findViewById<LinearLayout>(id.rootContainer).visibility = View.VISIBLE
    }

    /**
     * The pages are never built on this path, so only the error message and report follow.
     */
    private fun onFormConfigError(it: Throwable) {
        showDefaultError()
        findViewById<ProgressBar>(id.loader).visibility = View.GONE
        Util.reportError(it)
    }

    /**
     * The single formBody from layoutManager is passed to each table page, which writes its rows
     * into it before the whole body is posted. Unlike the load, which uses SCREEN_NAME, the form
     * id and screen name here come from formConfigRepository for the current user.
     */
    fun submitForm() {
        matomoHelper.trackAddDispensationSubmit()
        findViewById<ProgressBar>(id.loader).visibility = View.VISIBLE
        val formBody = layoutManager.collectFormValues()
        for (fragment in fragments!!) {
            when (fragment) {
                is DynamicTableViewFragment -> {
                    fragment.writeTableData(formBody)
                }
            }
        }
        val formId = formConfigRepository.getFormId(userManager.user)
        val screenName = formConfigRepository.getScreenName(userManager.user)
        val patientId = intent.getIntExtra(PATIENT_ID_EXTRA_KEY, -1)
        requests.add(dataManager.addDispensation(formId, screenName,
                formBody, patientId, LocaleUtils.getLanguage(this))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onSubmitResponse(it) }
            ) { onSubmitError(it) })
    }

    /**
     * Failure keeps the user on the last page with the server's error shown, so pressing Next
     * again resubmits.
     */
    private fun onSubmitResponse(response: RestResponse<*>) {
        if (response.success) {
            findViewById<ProgressBar>(id.loader).visibility = View.GONE
            finishWithResult()
        } else {
            findViewById<ProgressBar>(id.loader).visibility = View.GONE
            EWToast(this).showMessage(response.error.message, Toast.LENGTH_SHORT)
        }
    }

    private fun onSubmitError(e: Throwable) {
        findViewById<ProgressBar>(id.loader).visibility = View.GONE
        // Only HTTP 400 shows the response's status message; every other error shows the generic
        // text.
        val errorMsg: String = if (e is HttpException) {
            if (e.code() == 400) {
                e.message()
            } else getString(R.string.something_went_wrong)
        } else getString(R.string.something_went_wrong)
        EWToast(this).showMessage(errorMsg, Toast.LENGTH_LONG)
        Util.reportError(e)
    }

    /**
     * Leaving always asks for confirmation first; only "yes" reaches the default back behaviour,
     * including when the toolbar home button is used.
     */
    override fun onBackPressed() {
        AlertDialog.Builder(this)
            .setTitle(R.string.base_activity_discard)
            .setMessage(R.string.base_activity_go_back_error_message)
            .setPositiveButton(android.R.string.yes) { _, _ -> super.onBackPressed() }
            .setNegativeButton(android.R.string.no, null).show()
    }

    /**
     * Only table pages receive the change; detail pages are skipped. With immediate false and a
     * non-null change, the change is also queued for a later replay by dispatchPendingChanges.
     */
    fun applyComponentChange(change: ComponentValueChangeModel?, immediate: Boolean) {
        fragments?.forEach { fragment ->
            when (fragment) {
                is DynamicTableViewFragment -> {
                    fragment.onComponentValueChanged(change)
                    if (!immediate && change != null) {
                        pendingChanges.add(change)
                    }
                }
            }
        }
    }

    companion object {

        /**
         * Used only when loading the form; submission takes its screen name from
         * formConfigRepository.
         */
        private const val SCREEN_NAME = "AddDispensation"
        private const val PATIENT_TYPE = "PATIENT"

        private const val PATIENT_ID_EXTRA_KEY = "PATIENT_ID"

        /**
         * Callers must start the activity through this intent so the patient id extra is set;
         * without it both load and submit use -1.
         */
        fun createIntent(context: Context, patientId: Int): Intent {
            val intent = Intent(context, AddDispensationActivity::class.java)
            intent.putExtra(PATIENT_ID_EXTRA_KEY, patientId)
            return intent
        }
    }
}
