/*
 * Shows a patient's dispensations in two tabs and offers an add button. onCreate resets and
 * initialises the shared LayoutManager, then starts two independent loads. The patient load
 * decides whether the add button stays visible. The dispensation load builds the pager from the
 * repository's edit data. The button opens AddDispensationActivity for a result, and an OK result
 * triggers a reload. The companion holds the intent extra keys and buildIntent.
 */
package org.belneren.mobile99dots.ui.dispensation.list

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import org.belneren.mobile99dots.R
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.data.FormConfigRepository
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.models.Patient
import org.belneren.mobile99dots.ui.BaseActivity
import org.belneren.mobile99dots.ui.custom.EWToast
import org.belneren.mobile99dots.ui.custom.LayoutManager
import org.belneren.mobile99dots.ui.dispensation.add.AddDispensationActivity
import org.belneren.mobile99dots.ui.main.MatomoHelper
import org.belneren.mobile99dots.utils.LocaleUtils
import org.belneren.mobile99dots.utils.TabAccessUtility
import org.belneren.mobile99dots.utils.Util
import org.rntcp.nikshay.R as NikshayR
import retrofit2.HttpException

class ListDispensationActivity: BaseActivity() {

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

  private var patient: Patient? = null
  private var canAddDispensation: Boolean = false
  /**
   * Matched in onActivityResult to tell results of the add screen apart from other results.
   */
  private val addRequestCode = 121

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    component.inject(this)
    setContentView(NikshayR.layout.activity_list_dispensation_details)
    // LayoutManager is reset here and again in onDestroy, so field state from another screen is
    // not carried in or out.
    layoutManager.reset()
    layoutManager.init(this, userManager, dataManager)
    // Both loads run asynchronously with no ordering between them. The add button stays shown
    // until the patient arrives and lacks the add permission.
    loadPatient()
    loadDispensationData()
    setTitle(getString(NikshayR.string.dispensation_details))

    findViewById<FloatingActionButton>(R.id.add_dispensation_fab).setOnClickListener {
      matomoHelper.trackAddDispensationStart()
      // Without an ID extra the add screen receives -1 as the patient id.
      startActivityForResult(AddDispensationActivity.createIntent(this@ListDispensationActivity,
              intent.getIntExtra(idKey, -1)), addRequestCode)
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    layoutManager.reset()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when(item.itemId) {
      android.R.id.home -> {
        onBackPressed()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  /* Create and populate the pager with ReturnDispensation and ListDispensation Fragment */
  fun populatePager() {
    // The success callback ignores the loaded value and builds both tabs from the repository's
    // edit data instead.
    val editData = formConfigRepository.getEditData(userManager.user)
    val pager = findViewById<ViewPager>(R.id.view_pager)
    // A new adapter is set on each successful load, so a reload after adding replaces both tab
    // fragments.
    pager.adapter = FragmentsPagerAdapter(supportFragmentManager, listOf(
            mapOf(getString(NikshayR.string.dispensation) to ListDispensationFragment.newInstance(editData)),
            mapOf(getString(NikshayR.string.return_dispensation) to ReturnDispensationFragment.newInstance(editData))
    ))
  }

  fun loadDispensationData() {
    findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
    // Missing extras fall back to null for the names, false for the load flag and -1 for the id.
    dataManager.getDispensationDetails(intent.getStringExtra(formNameKey), intent.getBooleanExtra(loadFormDataKey, false),
        intent.getStringExtra(idNameKey), intent.getIntExtra(idKey, -1),
            LocaleUtils.getLanguage(this))
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ _ ->
          populatePager()
          findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
        }, {
          showDefaultError()
          findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE

          Util.reportError(it)
          // A generic message is shown unless the error is an HTTP 400. In that case Retrofit's
          // response message replaces it.
          var errorMessage = getString(NikshayR.string.something_went_wrong)
          if (it is HttpException) {
            val errorResponse: HttpException = it as HttpException
            if (errorResponse.code() == 400) {
              errorMessage = errorResponse.message()
            }
          }

          EWToast(this).showMessage(errorMessage, Toast.LENGTH_LONG)
        })
  }

  fun loadPatient() {
    dataManager.getPatient(intent.getIntExtra(idKey, -1))
        .retryWhen { errors -> errors.flatMap { e -> showErrorFor(e) } }
        .cache()
        .subscribe({
          patient = it
          updateAddButton()
        }, {
          Util.reportError(it)
        })
  }

  /**
   * Runs once loadPatient has the patient; without dispensation add access the button is hidden.
   */
  private fun updateAddButton() {
    // canAddDispensation starts false, so the button is hidden when there is no module access or
    // no dispensation permissions.
    if (patient?.moduleAccess != null) {
      val dispensationModuleAccess = patient!!.moduleAccess!![TabAccessUtility.DISPENSATION]
      if (dispensationModuleAccess != null && dispensationModuleAccess.permissions != null) {
        canAddDispensation = dispensationModuleAccess.permissions!!.add!!
      }
    }
    if (!canAddDispensation) {
      findViewById<FloatingActionButton>(R.id.add_dispensation_fab).hide()
    }
  }


  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only an OK result from the add screen reloads; cancelling leaves the current list as it is.
    if (requestCode == addRequestCode && resultCode == Activity.RESULT_OK) {
      loadDispensationData()
    }
  }

  /**
   * The keys are private but exposed through getters, so other screens use the same extra names
   * this activity reads.
   */
  companion object {
    private val listScreenName = "DispensationList"
    private val formNameKey = "FORM_NAME"
    private val patientKey = "PATIENT"
    private val idNameKey = "ID_NAME_DISPENSATION"
    private val idKey = "ID"
    private val loadFormDataKey = "LOAD_FORM_DATA"
    private val dispensationIdKey = "DispensationId"
    private val listRequestCode = 901

    fun getIdNameKey(): String {
      return idNameKey
    }

    fun getIdKey(): String {
      return idKey
    }

    fun getLoadFormDataKey(): String {
      return loadFormDataKey
    }

    fun getListScreenName(): String {
      return listScreenName
    }

    fun getFormNameKey(): String {
      return formNameKey
    }

    fun getPatientKey(): String {
      return patientKey
    }

    @JvmStatic
    fun buildIntent(context: Context, formName: String, patientId: Int?, loadFormData: Boolean?, idName: String?): Intent {
      // A null patientId or loadFormData is stored as null, and later reads then fall back to -1
      // and false.
      val intent = Intent(context, ListDispensationActivity::class.java)
      intent.putExtra(formNameKey, formName)
      intent.putExtra(loadFormDataKey, loadFormData)
      intent.putExtra(idNameKey, idName)
      intent.putExtra(idKey, patientId)

      return intent
    }

    fun getListRequestCode(): Int {
      return listRequestCode
    }

    fun getDispensationIdKey(): String {
      return dispensationIdKey
    }
  }
}
