/*
 * Hosts a multi-page form for adding, editing or copying a patient's diagnostic test. The form
 * definition is fetched from the server and saved to the form config repository, then turned into
 * one fragment per non-empty part, shown in a ViewPager. Pages 2 and 3 appear or disappear as
 * fragments publish visibility events on the RxBus, and the dot indicator, back/next buttons and
 * page skipping all follow the resulting visible-page list. Paging past the last visible page
 * gathers values from the layout manager and the table fragments and submits them as add or edit.
 */
package org.belneren.mobile99dots.ui.diagnostics.add

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.io.Serializable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.data.FormConfigRepository
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.databinding.ActivityAddDiagnosticsTestDetailsDynamicBinding
import org.belneren.mobile99dots.models.custom.FormModel
import org.belneren.mobile99dots.models.custom.PartDetail
import org.belneren.mobile99dots.rxbus.RxBus
import org.belneren.mobile99dots.rxevents.RxEvent
import org.belneren.mobile99dots.ui.BaseActivity
import org.belneren.mobile99dots.ui.BaseFragment
import org.belneren.mobile99dots.ui.custom.EWToast
import org.belneren.mobile99dots.ui.custom.LayoutManager
import org.belneren.mobile99dots.ui.main.MatomoHelper
import org.belneren.mobile99dots.utils.LocaleUtils
import org.belneren.mobile99dots.utils.Util
import org.rntcp.nikshay.R
import retrofit2.HttpException

class AddDiagnosticsTestActivity : BaseActivity() {

    /**
     * Built in setupPages from the loaded form config, so any access before the form has loaded
     * would throw.
     */
    private lateinit var fragments: ArrayList<BaseFragment>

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
     * Created in setupPages; goToPage reads fragments from it, so it is only usable after the form
     * has loaded.
     */
    private lateinit var adapter: AddDiagnosticsTestDetailsFragmentPageAdapter
    /**
     * Subscription to the current page's validity stream; it is replaced on every page change so
     * only the shown page drives the next button.
     */
    private var disposable: Disposable? = null
    /**
     * ViewPager position of the page on screen, which may differ from its index in the dot
     * indicator.
     */
    private var currentPage = 0
    private var hasSampleDetails = false
    private var hasResultDetails = false

    /**
     * Zero means a new test; any other value names an existing request to edit or, when isCopy is
     * set, to copy.
     */
    private var testRequestId: Long = 0L
    private var isCopy = false
    /**
     * Set while a submit is in flight and cleared only when it fails.
     */
    private var isSubmitting = false
    private lateinit var binding: ActivityAddDiagnosticsTestDetailsDynamicBinding

    /**
     * ViewPager positions currently reachable; 0 and 1 are always present, 2 is added for sample
     * details and 3 for result details.
     */
    private var visiblePages: ArrayList<Int> = arrayListOf(0, 1)

    /**
     * Holds only the RxBus visibility subscription, cleared in onDestroy.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        component.inject(this)
        binding = ActivityAddDiagnosticsTestDetailsDynamicBinding.inflate(layoutInflater)
        setContentView(binding.root)
        testRequestId = intent.getLongExtra("TEST_REQUEST_ID", 0L)
        isCopy = intent.getBooleanExtra("COPY_TEST", false)
        showInitialToast()
        // The layout manager is reset before init and again in onDestroy, so values from an
        // earlier form do not carry into this one.
        layoutManager.reset()
        layoutManager.init(this, userManager, dataManager)
        // Runs before the form loads, using the default visible pages (0, 1), so the back button
        // starts hidden on page 0.
        updateNavigation(currentPage)
        subscribeFragmentVisibility()
        loadFormConfig()
        // Copying an existing request is titled as adding, since it creates a new test.
        title =
            if (testRequestId != 0L && !isCopy) getString(R.string.diagnostics_edit_test) else getString(
                R.string.diagnostics_add_test
            )
    }

    private fun subscribeFragmentVisibility() {
        disposables.add(
            RxBus.listen(RxEvent.FragmentVisibility::class.java)
                .subscribe(
                    { event -> onFragmentVisibility(event.fragmentName, event.isVisible) },
                    { throwable -> Util.reportError(throwable) })
        )
    }

    private fun showInitialToast() {
        if (intent.hasExtra("INITIAL_TOAST_NOTE")) EWToast(this).showMessage(
            intent.getStringExtra(
                "INITIAL_TOAST_NOTE"
            )!!, 1
        )
    }

    private fun updateDotCount() {
        binding.dottedProgressBarInAddDiagnosticsTestDetailsDynamic.setDotCount(visiblePages.size)
    }


    private fun onFragmentVisibility(it: String, visibility: Boolean) {
        // Only these two fragment names affect paging; events from any other fragment still
        // trigger a recompute and a redraw.
        if(it=="TestSampleDetails")
            hasSampleDetails = visibility
        if (it=="TestResultDetails")
            hasResultDetails = visibility
        recomputeVisiblePages()
        updatePageIndicator()
        updateNavigation(currentPage)
    }

    private fun recomputeVisiblePages() {
        // For example, sample details hidden and result details shown gives [0, 1, 3], so page 2
        // is skipped and page 3 becomes the last page.
        visiblePages = when {
            hasSampleDetails && hasResultDetails -> arrayListOf(0, 1, 2, 3)
            hasSampleDetails -> arrayListOf(0, 1, 2)
            hasResultDetails -> arrayListOf(0, 1, 3)
            else -> arrayListOf(0, 1)
        }
    }

    @SuppressLint("CheckResult")
    private fun submitTest() {
        // Guards against a double submit from repeated taps. It is cleared when a submit fails,
        // and success finishes the activity.
        if (!isSubmitting) {
            isSubmitting = true
            matomoHelper.trackSaveClick(
                "Diagnostics",
                formConfigRepository.getSubmitLabel(userManager.user) ?: getString(R.string._update)
            )
            binding.progressBarInAddDiagnosticsTestDetailsDynamic.visibility = View.VISIBLE
            // Values from every page are gathered here; table fragments then add their sample rows
            // to the same JSON object.
            val jsonObject = layoutManager.collectFormValues()
            for (fragment in fragments) {
                if(fragment is AddDiagnosticsTestTableViewFragmentDynamic){
                    fragment.appendSamples(jsonObject)
                }
            }
            // The result sample id is only collected when working from an existing request, which
            // includes copies.
            if(testRequestId!=0L){
                layoutManager.collectValueOfView("ResultSampleId",jsonObject)
            }
            jsonObject.addProperty("PatientId", intent.getIntExtra("PATIENT_ID", 0))
            jsonObject.addProperty("RequestId", testRequestId)
            // A copy is sent as a new test even though it carries the original request id.
            val observable = if (testRequestId == 0L || isCopy)
                dataManager.addDiagnosticsTest(jsonObject)
            else dataManager.editDiagnosticsTest(jsonObject)
            observable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ baseResponse ->
                    binding.progressBarInAddDiagnosticsTestDetailsDynamic.visibility = View.GONE
                    if (baseResponse.success) {
                        val message = if (testRequestId == 0L || isCopy)
                            getString(R.string.diagnostics_add_test_success_response)
                        else
                            getString(R.string.diagnostics_edit_test_success_response)
                        EWToast(this).showMessage(message, 1)
                        finishWithRefresh()
                    } else {
                        isSubmitting = false
                        EWToast(this).showMessage(baseResponse.error.message, 1)
                    }
                }, { throwable: Throwable ->
                    binding.progressBarInAddDiagnosticsTestDetailsDynamic.visibility = View.GONE
                    isSubmitting = false
                    var message: String = getString(R.string.something_went_wrong)
                    // Only an HTTP 400 shows the HTTP status message; every other failure shows
                    // the generic message.
                    if (throwable is HttpException) {
                        if (throwable.code() == 400) {
                            message = throwable.message()
                        }
                    }
                    EWToast(this).showMessage(message, 1)
                    Util.reportError(throwable)
                })
        }
    }

    /**
     * Returns RESULT_OK with a refresh flag so the caller can reload its data.
     */
    private fun finishWithRefresh() {
        val intent = Intent()
        intent.putExtra("Util.Refresh", true)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    @SuppressLint("CheckResult")
    private fun loadFormConfig() {
        binding.progressBarInAddDiagnosticsTestDetailsDynamic.visibility = View.VISIBLE
        dataManager.getDiagnosticsForm(
            testRequestId,
            LocaleUtils.getCurrentLanguage(this),
            isCopy,
            intent.getIntExtra("PATIENT_ID", 0)
        )
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ baseResponse ->
                if (baseResponse.success
                    && baseResponse.data != null &&
                    (baseResponse.data as FormModel).Form != null
                ) {
                    formConfigRepository.saveFormConfig(
                        baseResponse.data as FormModel,
                        userManager.user
                    )
                    val partDetailMap: Map<FormModel.Form.Part, PartDetail> =
                        formConfigRepository.getPartConfigMap(userManager.user)

                    // The part config map is stored on the activity's intent under this key.
                    intent.putExtra("AbstractAddPatientActivity..PART_CONFIG_MAP", partDetailMap as Serializable)
                    setupPages(partDetailMap)
                    scheduleHideProgress()
                    binding.contentInAddDiagnosticsTestDetailsDynamic.visibility = View.VISIBLE
                } else {
                    EWToast(this).showMessage(baseResponse.error.message, 1)
                    binding.progressBarInAddDiagnosticsTestDetailsDynamic.visibility = View.GONE
                    finish()
                }
            }) { throwable: Throwable ->
                showDefaultError()
                binding.progressBarInAddDiagnosticsTestDetailsDynamic.visibility = View.GONE
                Util.reportError(throwable)
            }

    }

    private fun setupPages(
        partDetailsMap : Map<FormModel.Form.Part, PartDetail>
    ) {
        // Runs pending fragment transactions before new page fragments are created and handed to
        // the adapter.
        supportFragmentManager.executePendingTransactions()
        fragments = ArrayList()
        // Pages take the map's iteration order, and parts with no field order get no page, so
        // ViewPager positions depend on both.
        for ((key, value) in partDetailsMap) {
            if (value.fieldOrder != null && value.fieldOrder!!.size > 0) {
                if (key.type=="table-form-part"){
                    val tableFragment = AddDiagnosticsTestTableViewFragmentDynamic.newInstance(
                        key.name,(testRequestId!=0L),
                        intent.getIntExtra("PATIENT_ID", 0)
                    )
                    if (tableFragment.isAdded())
                        continue
                    fragments.add(tableFragment)
                }else{
                    val fragment =AddDiagnosticsTestDetailFragmentDynamic.newInstance(key.name)
                    if (fragment.isAdded())
                        continue
                    fragments.add(fragment)
                }
            }
        }
        updatePageIndicator()
        adapter =
            AddDiagnosticsTestDetailsFragmentPageAdapter(supportFragmentManager, fragments)
        // Setting the limit to the page count keeps every page loaded while it is off-screen.
        binding.viewPagerInAddDiagnosticsTestDetailsDynamic.offscreenPageLimit = fragments.size
        binding.viewPagerInAddDiagnosticsTestDetailsDynamic.adapter = adapter

        goToPage(0)
        // Both buttons go through goToPage, so clamping, hidden-page skipping and submit-on-last
        // all apply to them.
        binding.backButtonInAddDiagnosticsTestDetailsDynamic.setOnClickListener { goToPage(binding.viewPagerInAddDiagnosticsTestDetailsDynamic.currentItem - 1) }
        binding.nextButtonInAddDiagnosticsTestDetailsDynamic.setOnClickListener { goToPage(binding.viewPagerInAddDiagnosticsTestDetailsDynamic.currentItem + 1) }
    }

    fun scheduleHideProgress(){
        // The progress bar stays up for two seconds after setup and is hidden whether the timer
        // completes or errors.
        Observable.timer(2000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ binding.progressBarInAddDiagnosticsTestDetailsDynamic.visibility = View.GONE },
                { binding.progressBarInAddDiagnosticsTestDetailsDynamic.visibility = View.GONE })
    }

    private fun updatePageIndicator() {
        updateDotCount()
        // The selected dot is the page's index among visible pages, for example page 3 in [0, 1,
        // 3] selects dot 2.
        binding.dottedProgressBarInAddDiagnosticsTestDetailsDynamic.setSelectedIndex(visiblePages.indexOf(currentPage), false)
    }

    fun updateNavigation(page: Int) {
        binding.backButtonInAddDiagnosticsTestDetailsDynamic.visibility = if (page == 0) View.GONE else View.VISIBLE
        binding.nextButtonInAddDiagnosticsTestDetailsDynamic.text =
            if (page == visiblePages.last())
                // On the last visible page the next button becomes the submit button, labelled
                // from config or, failing that, with the activity title.
                formConfigRepository.getSubmitLabel(userManager.user) ?: title
            else getString(R.string.view_pager_next)
    }


    @SuppressLint("CheckResult")
    fun goToPage(page: Int) {
        var newPage = page
        hideKeyboard()
        // The upper clamp is fragments.size, one past the last position, so next on the final page
        // can still overshoot and trigger a submit.
        newPage = max(0, min(fragments.size, page))
        // For example, with visible pages [0, 1, 2], next on page 2 asks for 3, which submits and
        // then stays on page 2.
        if (newPage > visiblePages.last()) {
            submitTest()
            newPage--
        }
        disposable?.dispose()
        // Hidden pages are skipped in the direction of travel
        if (newPage !in visiblePages) {
            // With visible pages [0, 1, 3], next from 1 asks for 2 and recurses to 3, while back
            // from 3 asks for 2 and recurses to 1.
            if (newPage > currentPage)
                return goToPage(newPage + 1)
            return goToPage(newPage - 1)
        }
        binding.dottedProgressBarInAddDiagnosticsTestDetailsDynamic.setSelectedIndex(visiblePages.indexOf(newPage), true)
        currentPage = newPage
        binding.viewPagerInAddDiagnosticsTestDetailsDynamic.currentItem = newPage

        updateNavigation(newPage)

        val fragmentAt = adapter.getFragmentAt(newPage)
        // The new page's validity stream now enables or disables the next button, and the fragment
        // is then told to report its validity so the button matches the new page.
        if (fragmentAt is AddDiagnosticsTestDetailFragmentDynamic) {
            disposable = fragmentAt.validity
                .subscribe(
                    { isFormValid -> binding.nextButtonInAddDiagnosticsTestDetailsDynamic.isEnabled = isFormValid },
                    { throwable -> Util.reportError(throwable) }
                )
            fragmentAt.publishValidity()
        }else if(fragmentAt is AddDiagnosticsTestTableViewFragmentDynamic){
            disposable = fragmentAt.validity
                .subscribe(
                    { isFormValid -> binding.nextButtonInAddDiagnosticsTestDetailsDynamic.isEnabled = isFormValid },
                    { throwable -> Util.reportError(throwable) }
                )
            fragmentAt.updateValidity()
        }
    }

    override fun onBackPressed() {
        // Leaving discards entered data, so the user must confirm before the normal back handling
        // runs.
        AlertDialog.Builder(this)
            .setTitle(R.string.base_activity_discard)
            .setMessage(R.string.base_activity_go_back_error_message)
            .setPositiveButton(android.R.string.yes) { dialog: DialogInterface, which: Int ->
                super.onBackPressed()
            }
            .setNegativeButton(android.R.string.no, null)
            .show()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
        layoutManager.reset()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow goes through the same discard confirmation.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Builds an intent that adds a new test or edits an existing one, depending on whether
         * requestId is zero.
         */
        @JvmStatic
        fun newIntent(
            context: Context, patientId: Int, requestId: Long, initialToastNote: String?
        ): Intent {
            return newIntentForCopy(context, patientId, requestId, initialToastNote, false)
        }

        @JvmStatic
        fun newIntentForCopy(
            context: Context,
            patientId: Int,
            requestId: Long,
            initialToastNote: String?,
            isCopy: Boolean
        ): Intent {
            val intent = Intent(context, AddDiagnosticsTestActivity::class.java)
            intent.putExtra("PATIENT_ID", patientId)
            intent.putExtra("TEST_REQUEST_ID", requestId)
            intent.putExtra("COPY_TEST", isCopy)
            // The toast extra is set only when the note is non-empty, so showInitialToast finds no
            // extra for a null or empty note.
            if (!TextUtils.isEmpty(initialToastNote)) {
                intent.putExtra("INITIAL_TOAST_NOTE", initialToastNote)
            }
            return intent
        }
    }
}
