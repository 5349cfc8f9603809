/*
 * Shows one patient's stored latitude and longitude in a table and lets the user replace them with
 * the device's current position. onCreate injects DataManager and then fetches the stored
 * location; displayLocation draws each result. An update runs confirmUpdateLocation, then
 * onUpdateLocationConfirmed, then requestLocation. requestLocation may ask for the location
 * permission first, and onRequestPermissionsResult calls it again once the permission is granted.
 * One `location` object is shared by every step: it is filled from the server, changed by the new
 * fix, sent back, and read by openMap.
 */
package org.belneren.mobile99dots.ui.location

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import io.nlopez.smartlocation.SmartLocation
import java.util.Locale
import javax.inject.Inject
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.databinding.ActivityLocationBinding
import org.belneren.mobile99dots.models.LocationObject
import org.belneren.mobile99dots.ui.BaseActivity
import org.belneren.mobile99dots.ui.custom.EWToast
import org.belneren.mobile99dots.utils.Util
import org.rntcp.nikshay.R

class LocationActivity : BaseActivity() {

    /**
     * Only this request code is handled in onRequestPermissionsResult; results for any other code
     * are ignored.
     */
    private val locationPermissionRequestCode = 101
    /**
     * Set in loadPatientLocation from the intent extra. It becomes -1 when the activity was
     * started without the extra, for example via createIntent, and that -1 is sent to the server
     * unchanged.
     */
    private var patientId: Int? = null

    /**
     * Starts empty and stays empty if the load fails. An update changes this same instance in
     * place, so the table, the map URI and the update request all read it.
     */
    private var location: LocationObject = LocationObject()
    private lateinit var binding: ActivityLocationBinding

    @Inject
    lateinit var dataManager: DataManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection must come before loadPatientLocation, because that method uses the lateinit
        // dataManager and would throw if it had not been injected yet.
        component.inject(this)

        loadPatientLocation()
        setClickListeners()
    }


    private fun loadPatientLocation() {
        setTitle("Patient Location")
        // getIntExtra never returns null, so the later `!!` uses cannot throw; a missing extra
        // gives the default -1 instead.
        patientId = intent.getIntExtra("EXTRA_PATIENT_ID", -1)

        val dialog = MaterialDialog.Builder(this)
            .title("Please wait")
            .content("Loading...")
            .progress(true, 0)
            .canceledOnTouchOutside(false)
            .show()

        val activity = this

        dataManager
            .getPatientLocation(patientId!!)
            .subscribe({ response ->
                dialog.dismiss()

                // On an unsuccessful response, `location` keeps its earlier value and the table is
                // not drawn.
                if (response.success) {
                    location = response.data as LocationObject
                    displayLocation(location)
                } else {
                    EWToast(activity).showMessage("Something went wrong, please try again!", Toast.LENGTH_LONG)
                }
            }, { error ->
                dialog.dismiss()
                // The error path only dismisses the dialog and reports the error, with no message
                // to the user.
                Util.reportError(error)
            })
    }


    /**
     * The table is emptied and rebuilt on every call, so redrawing after an update does not
     * duplicate rows. Only latitude decides whether the map button shows; null coordinates are
     * shown as "-".
     */
    fun displayLocation(locationObject: LocationObject) {
        binding.buttonSeeLocOnMap.visibility = if (locationObject.latitude == null) View.GONE else View.VISIBLE

        binding.tableLocDetails.removeAllViews()
        binding.tableLocDetails.addView(createHeadingRow("PATIENT LOCATION"))

        binding.tableLocDetails.addView(layoutInflater.inflate(R.layout.horizontal_line, binding.tableLocDetails, false))
        binding.tableLocDetails.addView(createInfoRow("Latitude", if (locationObject.latitude == null) "-" else locationObject.latitude.toString()))

        binding.tableLocDetails.addView(layoutInflater.inflate(R.layout.horizontal_line, binding.tableLocDetails, false))
        binding.tableLocDetails.addView(createInfoRow("Longitude", if (locationObject.longitude == null) "-" else locationObject.longitude.toString()))

        binding.tableLocDetails.addView(layoutInflater.inflate(R.layout.horizontal_line, binding.tableLocDetails, false))
    }


    /**
     * The table is passed as parent only for layout params, with attachToRoot false, so the caller
     * adds the row. The cast throws if the layout's root is not a TableRow.
     */
    private fun createHeadingRow(heading: String): View {
        @SuppressLint("InflateParams") val headingRow =
            layoutInflater.inflate(R.layout.home_row_heading, binding.tableLocDetails, false) as TableRow
        val headingCategoryView = headingRow.findViewById<View>(R.id.patient_heading) as TextView
        headingCategoryView.text = heading
        return headingRow
    }


    /**
     * Like createHeadingRow, this returns a detached row that the caller must add to the table.
     */
    private fun createInfoRow(category: String, value: String): View {
        @SuppressLint("InflateParams") val infoRow =
            layoutInflater.inflate(R.layout.dbt_table_rows, binding.tableLocDetails, false) as TableRow
        val categoryView = infoRow.findViewById<View>(R.id.dbt_category) as TextView
        val informationView = infoRow.findViewById<View>(R.id.dbt_info) as TextView
        categoryView.text = category
        informationView.text = value
        return infoRow
    }

    private fun setClickListeners() {
        val activity = this

        binding.buttonUpdateLocation.setOnClickListener { view ->
            activity.confirmUpdateLocation()
        }

        binding.buttonSeeLocOnMap.setOnClickListener { view -> activity.openMap() }
    }


    /**
     * The permission is checked again instead of reading grantResults. On a grant, requestLocation
     * runs again and this time takes its permission-held branch.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            locationPermissionRequestCode -> {
                if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    requestLocation()
                } else {
                    MaterialDialog.Builder(this)
                        .title("Error")
                        .content("You denied location permission request. Permission is needed to access location!")
                        .neutralText("OK")
                        .onNeutral { activity, action ->
                            dismissPermissionDeniedDialog(
                                activity, action
                            )
                        }
                        .show()
                }
            }
        }
    }


    fun requestLocation() {

        // Check if permissions are required to get location
        if (ContextCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous. Nothing more happens here, and the outcome arrives in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(
                this,
                arrayOf<String>(ACCESS_FINE_LOCATION),
                locationPermissionRequestCode
            )
        } else {
            val activity = this

            // Location services are checked before asking for a fix; when they are off, the user
            // gets an error dialog instead.
            if (SmartLocation.with(this).location().state().locationServicesEnabled()) {
                val dialog =
                    MaterialDialog.Builder(this)
                        .title("Please wait...")
                        .content("Getting location")
                        .progress(true, 0)
                        .canceledOnTouchOutside(false)
                        .show()

                // oneFix delivers a single location to the callback and then stops listening.
                SmartLocation.with(
                    this
                )
                    .location()
                    .oneFix()
                    .start { loc ->
                        dialog.dismiss()

                        // The old coordinates are saved so they can be restored if the update
                        // request fails. They are restored only in the error callback.
                        val previousLatitude = location.latitude
                        val previousLongitude = location.longitude
                        location.latitude = loc.getLatitude()
                        location.longitude = loc.getLongitude()

                        // The fix can arrive after the activity has started finishing, and showing
                        // a dialog on a finishing activity can fail with a window token error.
                        if (!activity.isFinishing) {
                            val updatingDialog =
                                MaterialDialog.Builder(activity)
                                    .title("Please wait")
                                    .content("Updating Location...")
                                    .progress(true, 0)
                                    .canceledOnTouchOutside(false)
                                    .show()

                            // The whole shared object is sent, so any other fields loaded earlier
                            // go back along with the new coordinates.
                            dataManager
                                .updatePatientLocation(patientId!!, location)
                                .subscribe({ response ->
                                    updatingDialog.dismiss()

                                    if (response.success) {
                                        // Redraws from the updated `location`, which also makes
                                        // the map button visible now that latitude is set.
                                        displayLocation(location)
                                        EWToast(activity).showMessage("Location Updated Successfully!", Toast.LENGTH_LONG)
                                    } else {
                                        EWToast(activity).showMessage(response.message, Toast.LENGTH_LONG)
                                    }
                                }, { error ->
                                    updatingDialog.dismiss()
                                    location.latitude = previousLatitude
                                    location.longitude = previousLongitude
                                    Util.reportError(error)
                                })
                        }
                    }
            } else {
                // This check guards the dialog in the same way as the one in the fix callback.
                if (!activity.isFinishing) {
                    MaterialDialog.Builder(activity)
                        .title("Error")
                        .content("Location Not enabled! Please enable location!")
                        .neutralText("OK")
                        .onNeutral { activity, action ->
                            dismissLocationDisabledDialog(
                                activity, action
                            )
                        }
                        .show()
                }
            }
        }
    }


    /**
     * The DialogAction is not used; the only action is closing the dialog.
     */
    private fun dismissLocationDisabledDialog(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }


    private fun dismissPermissionDeniedDialog(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }


    /**
     * The action bar's home button behaves like the back button; any other item goes to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }


    /**
     * Locale.ENGLISH keeps the decimal point: latitude 12.5 and longitude 77.25 give
     * "geo:12.500000,77.250000?z=17&q=12.500000,77.250000", not commas as some locales would. The
     * z parameter sets the zoom and q sets the marked point. The button that calls this is shown
     * only when latitude is non-null.
     */
    fun openMap() {
        val uri = String.format(
            Locale.ENGLISH,
            "geo:%f,%f?z=17&q=%f,%f",
            location.latitude,
            location.longitude,
            location.latitude,
            location.longitude
        )
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

        // resolveActivity returns null when no installed app can handle the geo URI.
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            // No app handles geo URIs, so send the user to the maps app's store page
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + "com.google.android.apps.maps")
                )
            )
        }
    }


    /**
     * Nothing changes until OK is pressed. OK starts requestLocation, and CANCEL only closes the
     * dialog.
     */
    fun confirmUpdateLocation() {
        val activity = this

        MaterialDialog.Builder(this)
            .title("Alert")
            .content("The location of the patient will be updated by the current device location. It is recommended that you update the location when you are at the patient's place of residence. Are you sure you want to continue?")
            .positiveText("OK")
            .onPositive { dialog, action -> onUpdateLocationConfirmed(activity, dialog, action) }
            .neutralText("CANCEL")
            .onNeutral { dialog, action ->
                dismissUpdateConfirmDialog(
                    dialog,
                    action
                )
            }
            .show()
    }


    /**
     * The activity passed in is always this instance, captured in confirmUpdateLocation.
     */
    private fun onUpdateLocationConfirmed(activity: LocationActivity, dialog: MaterialDialog, which: DialogAction) {
        activity.requestLocation()
    }


    private fun dismissUpdateConfirmDialog(dialog: MaterialDialog, which: DialogAction) {
        dialog.dismiss()
    }

    companion object {

        /**
         * An intent built this way has no patient id, so loadPatientLocation falls back to -1.
         */
        fun createIntent(ctx: Context): Intent {
            return Intent(ctx, LocationActivity::class.java)
        }

        /**
         * The key must match the one read in loadPatientLocation, or the id is lost and -1 is
         * used.
         */
        fun createIntentWithPatientId(context: Context, patientId: Int): Intent {
            val intent = createIntent(context)
            intent.putExtra("EXTRA_PATIENT_ID", patientId)
            return intent
        }
    }

}
