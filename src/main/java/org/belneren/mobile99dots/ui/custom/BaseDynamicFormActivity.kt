/*
 * Runs a form screen in several parts. It fetches a form config, makes one pager page for each
 * part that has fields, and moves between pages with back and next buttons. Subclasses supply the
 * form name, endpoints, views, callbacks and a LayoutManager presenter that collects field values.
 * Each page's validity stream turns the next button on or off. Submitting posts the collected
 * JSON, shows the server's message and, on success, returns the posted data as the activity
 * result.
 */
package org.belneren.mobile99dots.ui.custom

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.Toast
import com.google.gson.JsonObject
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import java.io.Serializable
import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.data.FormConfigRepository
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.models.custom.FormModel
import org.belneren.mobile99dots.models.custom.PartDetail
import org.belneren.mobile99dots.ui.BaseActivity
import org.belneren.mobile99dots.ui.BaseFragment
import org.belneren.mobile99dots.ui.addpatient.DottedProgressBar
import org.belneren.mobile99dots.ui.dynamicform.DynamicFragmentAdapter
import org.belneren.mobile99dots.ui.views.UnswipeableViewPager
import org.belneren.mobile99dots.utils.Util
import org.json.JSONObject
import org.rntcp.nikshay.R
import retrofit2.HttpException

abstract class BaseDynamicFormActivity : BaseActivity() {

    /**
     * Validity subscription of the page now shown. It is replaced on every page change, so only
     * one page drives the next button.
     */
    private var fragmentSubscription: Disposable? = null

    /**
     * Pages built by setupForm, in the order of the config map. It is null until the config has
     * loaded, and the paging methods read it with !!.
     */
    private var partFragments: ArrayList<BaseFragment>? = null

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var formConfigRepository: FormConfigRepository

    abstract fun getFormName(): String

    abstract fun getSubmitEndpoint(): String

    abstract fun getFormPresenter(): LayoutManager

    abstract fun onFormLoaded()

    abstract fun onFormLoadFailed()

    abstract fun getTitleResId(): Int

    abstract val backButton: Button

    abstract val nextButton: Button

    abstract val progressBar: DottedProgressBar

    abstract fun getTableHeader1ResId(): Int?

    abstract fun getTableHeader2ResId(): Int?

    abstract fun getTableHeader3ResId(): Int?

    abstract fun getLayoutResId(): Int

    abstract val viewPager: UnswipeableViewPager

    abstract fun onSubmitSuccess()

    abstract fun onFinalPage()

    abstract fun showSubmitLoading()

    abstract fun hideSubmitLoading()

    abstract fun showFormLoading()

    abstract fun getFormUrlParameters(): Map<String, Any>

    abstract fun createPartFragment(name: String, title: String?): BaseFragment

    private var pagerAdapter: DynamicFragmentAdapter? = null


    /**
     * Makes one fragment for each part with at least one entry in fieldOrder. Parts whose
     * fieldOrder is null or empty get no page. Table parts need all three header resource ids to
     * be non-null.
     */
    private fun setupForm(
        partConfigMap: Map<FormModel.Form.Part, PartDetail>,
        setOffScreenPageLimit: Boolean = true
    ) {
        partFragments = ArrayList()

        for ((key, partDetail) in partConfigMap) {
            if (partDetail.fieldOrder?.size ?: 0 > 0) { // Only valid parts are added.
                when (key.type) {
                    "table-form-part" ->
                    {
                        partFragments!!.add(
                            DynamicTableViewFragment.newInstance(
                                key.name,
                                getString(getTableHeader1ResId()!!),
                                getString(getTableHeader2ResId()!!),
                                getString(getTableHeader3ResId()!!)
                            )
                        )
                    }
                    else -> {
                        partFragments!!.add(createPartFragment(key.name, key.title))
                    }
                }
            }
        }

        setupProgressBar()

        pagerAdapter = DynamicFragmentAdapter(
            supportFragmentManager,
            partFragments!!
        )

        // An offscreen limit equal to the part count lets the pager keep every part's fragment
        // alive while the user moves between pages.
        if (setOffScreenPageLimit)
            viewPager.offscreenPageLimit = partFragments!!.size

        viewPager.adapter = pagerAdapter

        // Back maps to -1 and next maps to +1, and the value is added to the current page. The
        // starting 0 runs goToPage once at setup, so the buttons and validity are set before any
        // click.
        backButton.clicks().map { -1 }
            .mergeWith(nextButton.clicks().map { +1 })
            .startWithItem(0)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ value ->
                goToPage(viewPager.currentItem + value)
            }, { err -> Util.reportError(err) })

    }

    /**
     * Back is hidden on the first page. On the last page, next shows the repository's final label,
     * or the update string when that label is null.
     */
    fun updateButtonText(pageIndex: Int) {

        backButton.visibility = if (pageIndex == 0) View.GONE else View.VISIBLE

        nextButton.text = if (pageIndex == pagerAdapter!!.count - 1)
            if (formConfigRepository.getFinalButtonLabel(userManager.user) != null)
                formConfigRepository.getFinalButtonLabel(userManager.user)
            else
                getString(R.string._update)
        else
            getString(R.string.view_pager_next)


    }

    fun goToPage(pageIndex: Int) {
        hideKeyboard()
        progressBar.setSelectedIndex(pageIndex, true)

        // Clamps to the range 0 to size, where size means one past the last page. With three
        // parts, next on page 2 gives 3, which calls onFinalPage and stays on page 2. Back from
        // page 0 gives -1, which is clamped to 0.
        var newPageIndex = max(0, min(partFragments!!.size, pageIndex))

        if (newPageIndex == partFragments!!.size) {
            onFinalPage()
            newPageIndex -= 1
        }

        // Drops the previous page's validity stream before subscribing to the new one, so an older
        // page can't still toggle the next button.
        fragmentSubscription?.dispose()

        // don't allow view pager to scroll past the last page
        viewPager.currentItem = newPageIndex

        updateButtonText(newPageIndex)

        // Only table and form fragments report validity. For any other page type, the next button
        // keeps its last enabled state.
        if (pagerAdapter!!.getItem(newPageIndex) is DynamicTableViewFragment) {

            val tableFragment = pagerAdapter!!.getItem(newPageIndex) as DynamicTableViewFragment
            fragmentSubscription = tableFragment.getValidity()
                .subscribe({ isValid ->
                    nextButton.isEnabled = isValid
                }, { err -> Util.reportError(err) })
            tableFragment.updateValidity()
        } else if (pagerAdapter!!.getItem(newPageIndex) is BaseDynamicFormFragment) {
            val formFragment = pagerAdapter!!.getItem(newPageIndex) as BaseDynamicFormFragment
            fragmentSubscription = formFragment.getValidity()
                .subscribe({ isValid ->
                    nextButton.isEnabled = isValid
                }, { err -> Util.reportError(err) })

            formFragment.refreshValidity()
        }

    }

    /**
     * Starts from the presenter's field values, then lets every table page write its data into the
     * same object.
     */
    fun collectFormData(): JsonObject {
        val jsonObject = getFormPresenter().collectFormValues()
        for (fragment in partFragments!!) {
            if (fragment is DynamicTableViewFragment) {
                fragment.writeTableData(jsonObject)
            }
        }

        return jsonObject
    }

    fun setupProgressBar() {
        if (partFragments != null) {
            progressBar.setDotCount(partFragments!!.size)
            progressBar.setSelectedIndex(0, false)
        }
    }

    fun finishWithData(finalPostData: JsonObject) {
        val intent = Intent()
        intent.putExtra(dataExtraKey, finalPostData.toString())

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(getLayoutResId())

        getFormPresenter().reset()
        getFormPresenter().init(this, userManager, dataManager)

        setTitle(getString(getTitleResId()))

        loadFormConfig()
    }

    override fun onDestroy() {
        super.onDestroy()
        getFormPresenter().reset()
    }

    fun loadFormConfig() {
        showFormLoading()
        dataManager.getGenericForm(
            getFormName(),
            getFormUrlParameters()
        )
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ configMap ->
                intent.putExtra("AbstractAddPatientActivity..PART_CONFIG_MAP", configMap as Serializable)
                // Builds the pages first, then tells the subclass. On failure, a default error is
                // shown, the subclass is told and the error is reported.
                setupForm(configMap)
                onFormLoaded()
            }, { err ->
                showDefaultError()
                onFormLoadFailed()
                Util.reportError(err)
            })
    }

    fun submitForm(jsonBody: JsonObject) {
        showSubmitLoading()

        dataManager.postGenericForm(getSubmitEndpoint(), jsonBody, getFormUrlParameters())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->

                val jsonString = response.string()
                val jsonObject = JSONObject(jsonString)

                // The body is parsed as JSON with a boolean Success. When it is true, the Data
                // string is shown, and the posted body, not the response, is returned to the
                // caller.
                if (jsonObject.getBoolean("Success")) {
                    EWToast(this).showMessage(
                        jsonObject.getString("Data"),
                        Toast.LENGTH_LONG
                    )

                    onSubmitSuccess()

                    finishWithData(jsonBody)
                } else if (!jsonObject.getBoolean("Success")) {

                    // On failure, the Error field holds a JSON string that is parsed again to read
                    // its Message. Loading is hidden only on failure paths, because success
                    // finishes the activity.
                    hideSubmitLoading()

                    val error = jsonObject.getString("Error")
                    val errorObject = JSONObject(error)

                    EWToast(this).showMessage(
                        errorObject.getString("Message").toString(),
                        Toast.LENGTH_LONG
                    )
                }
            }) { err ->
                hideSubmitLoading()
                // Only a 400 response shows the HTTP status message. Any other error shows the
                // generic text.
                var message = getString(R.string.something_went_wrong)
                if (err is HttpException) {
                    if (err.code() == 400)
                        message = err.message()
                }

                EWToast(this).showMessage(
                    message,
                    Toast.LENGTH_LONG
                )
            }
    }

    companion object {

        private val dataExtraKey = "BASE_MODEL_VIEW_DATA"

    }


}
