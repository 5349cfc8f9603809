/*
 * Hosts the multi-page return-dispensation form for one dispensation and turns its answers into a
 * submit request. newIntent stores the dispensation id as an Int extra. getFormUrlParameters sends
 * that id with the form name and language to load the form, and onFinalPage puts it into the
 * submit body. Each form part is shown in an rtn ReturnDispensationFragment that shares this
 * activity's LayoutManager, which onCreate creates before the base class starts. On the final
 * page, the checked grid rows become product entries that are either submitted or handed to
 * finishWithData, and the progress callbacks only toggle one spinner.
 */
package org.belneren.mobile99dots.ui.dispensation.rtn

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import javax.inject.Inject
import org.belneren.mobile99dots.ui.BaseFragment
import org.belneren.mobile99dots.ui.addpatient.DottedProgressBar
import org.belneren.mobile99dots.ui.custom.BaseDynamicFormActivity
import org.belneren.mobile99dots.ui.custom.BaseDynamicFormFragment
import org.belneren.mobile99dots.ui.custom.EWToast
import org.belneren.mobile99dots.ui.custom.LayoutManager
import org.belneren.mobile99dots.ui.main.MatomoHelper
import org.belneren.mobile99dots.ui.views.UnswipeableViewPager
import org.belneren.mobile99dots.utils.LocaleUtils
import org.rntcp.nikshay.R

class ReturnDispensationActivity : BaseDynamicFormActivity() {

    companion object {

        private val dispensationIdKey = "DISPENSATION_ID"

        fun newIntent(context: Context, dispensationId: Int): Intent {
            val intent = Intent(context, ReturnDispensationActivity::class.java)
            intent.putExtra(key, dispensationId)
            return intent
        }

        val key: String
            get() = dispensationIdKey
    }

    override val progressBar: DottedProgressBar
        get() = findViewById(R.id.dotted_progress_bar_in_dispensation_model_view)

    override fun getSubmitEndpoint(): String = formConfigRepository.getSubmitUrl(userManager.getUserType())

    override fun getLayoutResId(): Int = R.layout.activity_dispensation_model_view

    override val viewPager: UnswipeableViewPager
        get() = findViewById(R.id.view_pager_in_dispensation_model_view)

    override val backButton: Button
        get() = findViewById(R.id.back_button_in_dispensation_model_view)

    override val nextButton: Button
        get() = findViewById(R.id.next_button_in_dispensation_model_view)

    override fun getTableHeader1ResId(): Int? = R.string.dispensation_add_product_page_title

    override fun getTableHeader2ResId(): Int? = R.string.dispensation_add_product_item_title

    override fun getTableHeader3ResId(): Int? = R.string.dispensation_add_product_page_add_more

    private lateinit var layoutManager: LayoutManager

    override fun getTitleResId(): Int = R.string.return_dispensation

    override fun getFormName(): String = "Api/Patients/GetFormByName"

    @Inject
    lateinit var matomoHelper: MatomoHelper

    /**
     * A LinkedHashMap keeps the parameters in insertion order; when the intent lacks the extra, id
     * falls back to -1.
     */
    override fun getFormUrlParameters(): Map<String, Any> {
            val map = LinkedHashMap<String, Any>()
            map["formName"] = "ReturnDispensation"
            map["loadFormData"] = true
            map["idName"] = "DISPENSATION"
            map["id"] = intent.getIntExtra(key, -1)
            map["language"] = LocaleUtils.getLanguage(this)
            return map
        }

    /**
     * The part name always goes into the bundle, and the first question id only when given. The
     * fragment gets the same LayoutManager this activity returns from getFormPresenter, so both
     * read one presenter.
     */
    override fun createPartFragment(partName: String, firstQuestionId: String?): BaseFragment {
        val bundle = Bundle()
        val fragment = ReturnDispensationFragment()
        bundle.putString(BaseDynamicFormFragment.partDetailKey1, partName)
        if (firstQuestionId != null) {
            bundle.putString(BaseDynamicFormFragment.partTitleKey1, firstQuestionId)
        }
        fragment.arguments = bundle
        fragment.setLayoutManager(layoutManager)
        return fragment
    }

    override fun onFinalPage() {
        val formModel = collectFormData()
        val submitModel = JsonObject()
        submitModel.addProperty("DispensationId", intent.getIntExtra(key, -1))
        val products = JsonArray()
        // Only a checkboxgrid that is a JSON array yields products; otherwise products stays empty
        // and the error toast below is shown.
        if (formModel.has("checkboxgrid") && formModel["checkboxgrid"] is JsonArray) {
            formModel.getAsJsonArray("checkboxgrid").forEach {
                val checked = it as JsonObject
                // A row is used only when ViewData is a JsonObject and ExistingData is present;
                // other rows are skipped without error.
                if (checked["ExistingData"] != null && (checked["ExistingData"] is JsonObject
                            || checked["ViewData"] != null) && checked["ViewData"] is JsonObject
                ) {
                    val existing = checked["ExistingData"] as JsonObject
                    val viewData = checked["ViewData"] as JsonObject
                    val product = JsonObject()
                    // A missing key or a value of the wrong type throws inside this block. The row
                    // is then dropped and the loop moves on, so one bad row never stops the
                    // others.
                    try {
                        product.addProperty("ProductName", existing["ProductName"].asString)
                        product.addProperty(
                            "NumberOfUnitsIssued",
                            existing["NumberOfUnitsIssued"].asInt
                        )
                        product.addProperty("ReturnQuantity", viewData["ReturnQuantity"].asInt)
                        product.addProperty("ReasonForReturn", viewData["ReasonForReturn"].asString)
                        product.addProperty("id", existing["id"].asInt)
                        // Batch and expiry are sent only as a pair: both must be present, not JSON
                        // null and non-empty. For example, BatchNumber "B7" with an ExpiryDate
                        // that is JsonNull or empty adds neither field.
                        if (existing["BatchNumber"] !is JsonNull && existing["ExpiryDate"] !is JsonNull) {
                            val batchNo = existing["BatchNumber"]?.asString
                            val expiryDate = existing["ExpiryDate"]?.asString
                            if (!batchNo.isNullOrEmpty() && !expiryDate.isNullOrEmpty()) {
                                product.addProperty("BatchNumber", batchNo)
                                product.addProperty("ExpiryDate", expiryDate)
                            }
                        }
                        products.add(product)
                    } catch (ignored: Exception) {

                    }
                }
            }
        }

        submitModel.add("ReturnDispensationProductDetails", products)

        // With no valid product nothing is sent and the activity stays open. With an empty submit
        // endpoint the body goes to finishWithData instead of being posted by submitForm.
        if (products.size() == 0) {
            val ewToast = EWToast(this)
            ewToast.showMessage(
                getString(R.string.return_dispensation_product_error),
                Toast.LENGTH_LONG
            )
        } else if (TextUtils.isEmpty(getSubmitEndpoint())) {
            finishWithData(submitModel)
        } else {
            submitForm(submitModel)
        }
    }

    override fun getFormPresenter(): LayoutManager {
        return layoutManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // layoutManager and injection are set up before super.onCreate so that the lateinit field
        // and matomoHelper are ready for anything the base class calls during creation. Reading
        // layoutManager earlier would throw.
        layoutManager = LayoutManager(this)
        component.inject(this)
        super.onCreate(savedInstanceState)
        matomoHelper.trackReturnDispensation()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Respond to the action bar's Up/Home button
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The form and submit loading callbacks share one spinner: the two show methods make it
     * visible and the other four hide it.
     */
    override fun showFormLoading() {
        findViewById<ProgressBar>(R.id.progress_bar_in_dispensation_model_view).visibility = View.VISIBLE
    }

    override fun onFormLoaded() {
        findViewById<ProgressBar>(R.id.progress_bar_in_dispensation_model_view).visibility = View.GONE
    }

    override fun onFormLoadFailed() {
        findViewById<ProgressBar>(R.id.progress_bar_in_dispensation_model_view).visibility = View.GONE
    }

    override fun showSubmitLoading() {
        findViewById<ProgressBar>(R.id.progress_bar_in_dispensation_model_view).visibility = View.VISIBLE
    }

    override fun onSubmitSuccess() {
        // Analytics are recorded only on a successful submit, separately from the screen tracking
        // in onCreate.
        matomoHelper.trackReturnDispensationForm()
        findViewById<ProgressBar>(R.id.progress_bar_in_dispensation_model_view).visibility = View.GONE
    }

    override fun hideSubmitLoading() {
        findViewById<ProgressBar>(R.id.progress_bar_in_dispensation_model_view).visibility = View.GONE
    }
}
