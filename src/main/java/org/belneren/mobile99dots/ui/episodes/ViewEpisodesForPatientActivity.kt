/*
 * Shows a patient's episodes as a list of detail tables and decides whether a new case may be
 * added. Episode lists arrive only through RxBus SendIntData events, whose id is passed to
 * DataManager. Each result replaces the adapter and shows either the add-case button or the
 * active-case message. Clicking the button launches DynamicFormActivity for registration, with the
 * lowest episode id as the parent. onActivityResult re-enables the button and, on a successful
 * response, opens the new patient's details and closes this screen; the RxBus subscription lives
 * in screenDisposables and is cleared in onDestroy.
 */
package org.belneren.mobile99dots.ui.episodes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject

import io.reactivex.rxjava3.disposables.CompositeDisposable

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_view_episodes_for_patient.*

import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.models.Patient
import org.belneren.mobile99dots.models.PatientAddedResponse
import org.belneren.mobile99dots.rxbus.RxBus
import org.belneren.mobile99dots.rxevents.RxEvent
import org.belneren.mobile99dots.ui.BaseActivity
import org.belneren.mobile99dots.ui.custom.component.EWButton
import org.belneren.mobile99dots.ui.details.PatientDetailsActivity
import org.belneren.mobile99dots.ui.dynamicform.DynamicFormActivity
import org.belneren.mobile99dots.utils.StringUtil
import org.belneren.mobile99dots.utils.Util
import org.rntcp.nikshay.R

class ViewEpisodesForPatientActivity: BaseActivity() {

    companion object {
        /**
         * Carries no extras; the patient id reaches this screen later through the RxBus event.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, ViewEpisodesForPatientActivity::class.java)
        }
    }

    lateinit var episodesListAdapter : EpisodesListAdapter

    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var userManager: UserManager

    /**
     * Set only when adding a case is allowed and null until then; onAddCaseClicked does nothing
     * while it is null.
     */
    private var parentEpisodeId: Int? = null

    private val screenDisposables = CompositeDisposable()

    private fun loadEpisodes(patientId: Int) {

        // Stored in pendingDisposable from BaseActivity rather than screenDisposables, so each
        // reload replaces the stored reference.
        pendingDisposable = dataManager.getEpisodesForPatient(patientId).subscribe(
            ::onEpisodesLoaded, ::handleError)
    }

    private fun onEpisodesLoaded(episodesList: List<Patient>) {
        // A new adapter is built for each load instead of updating the old one, so the list always
        // shows exactly the latest result.
        episodesListAdapter = EpisodesListAdapter(episodesList, this)
        rvEpisodes.adapter = episodesListAdapter


        //if none of the episodes are active, enable add case button
        val isOldCaseActive : Boolean = episodesList.none {
            //if tbtreatmentfinaloutcome is null, patient case is active
            //death is also a treatment outcome which is not null
            StringUtil.isNullOrEmpty(it.treatmentOutcome) || it.treatmentOutcome == "DIED"
        }

        // True only when no episode has an empty outcome or the outcome "DIED". For outcomes
        // ["CURED", "DIED"] it is false and the message is shown. An empty list also makes it
        // true.
        if (isOldCaseActive) {
            //get the episode Id of first episode (lowest numbered id)
            val minIdEpisode = episodesList.minByOrNull { it.id }
            // For ids 17, 9 and 23 this picks 9. On an empty list minByOrNull gives null, so the
            // button shows but clicking it launches nothing.
            parentEpisodeId = minIdEpisode?.id

            // Runs on every load, but setOnClickListener replaces the previous listener, so one
            // click never fires twice.
            bindAddCaseButton()
            btnAddCase.visibility = View.VISIBLE
            tvActiveCaseMessage.visibility = View.GONE
        }
        //else disable add case button
        else {
            tvActiveCaseMessage.visibility = View.VISIBLE
            btnAddCase.visibility = View.GONE
        }
    }

    private fun handleError(error: Throwable) {
        Util.reportError(error)
    }

    private fun bindAddCaseButton() {
        //click on the add case button
        btnAddCase.setOnClickListener {
            onAddCaseClicked(it)
        }
    }

    private fun onAddCaseClicked(it: View) {

        parentEpisodeId?.let { episodeId ->

            //disable the button if parent episodeId is still not null, to avoid double activity launch
            val addCaseButton : EWButton = btnAddCase
            // Disabled before launching so a quick second tap cannot start the form twice;
            // onActivityResult turns it back on for request 42 whatever the result code.
            addCaseButton.isEnabled = false

            val episodeIdAsString = episodeId

            val parentEpisodeIdJsonobject = JsonObject()
            // The parent id travels as JSON text, for example {"parentEpisodeId":9}, as the form's
            // existing-data argument.
            parentEpisodeIdJsonobject.addProperty("parentEpisodeId", episodeId)
            val activityIntent =
                DynamicFormActivity.createIntentWithExistingData(
                    this,
                    episodeIdAsString,
                    "Registration",
                    "Add case",
                    true,
                    parentEpisodeIdJsonobject.toString()
                )
            // The same request code is matched in onActivityResult; if the two differ, the button
            // stays disabled.
            startActivityForResult(activityIntent, 42)
        }
    }

    /**
     * Every SendIntData event, from any sender, reloads the list using its id as the patient id.
     */
    private fun onRxEventReceived(intData: RxEvent.SendIntData) {
        //refresh the page
        loadEpisodes(intData.id)
    }

    private fun subscribeToRxBus() {
        // Subscribed in onCreate before any load, so the first event triggers the first fetch.
        screenDisposables.add(RxBus.observe(RxEvent.SendIntData::class.java)
            .subscribe {
                onRxEventReceived(it)
            })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        //enable the button so that the user can go back and access this screen
        if (requestCode == 42) {
            btnAddCase.isEnabled = true
        }

        // user has submitted responses, and patientId has been created
        if (requestCode == 42 && resultCode == RESULT_OK) {
            // With UPPER_CAMEL_CASE, Gson reads a field named patientId from the JSON key
            // "PatientId".
            val gsonBuilder = GsonBuilder()

            //specifying naming strategy to camel case - ex: PatientId
            gsonBuilder.setFieldNamingStrategy(FieldNamingPolicy.UPPER_CAMEL_CASE)

            val gson = gsonBuilder.create()
            val patientAddedResponse = gson.fromJson(data!!.getStringExtra("RESPONSE_DATA"),
                PatientAddedResponse::class.java)

            // new episode added successfully
            if (patientAddedResponse.success) {
                // Only a success opens the details screen; an unsuccessful response leaves this
                // screen open with the button re-enabled.
                startActivity(PatientDetailsActivity.createIntent(this, patientAddedResponse.patientId))
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run before anything uses dataManager or userManager.
        component.inject(this)

        setContentView(R.layout.activity_view_episodes_for_patient)

        val episodesList = rvEpisodes
        // rvEpisodes only exists after setContentView, so the layout manager is set after it.
        episodesList.layoutManager = LinearLayoutManager(applicationContext)

        //subscribe to IntSend RxEvent
        subscribeToRxBus()
    }

    override fun onDestroy() {
        // Clearing disposes the RxBus subscription, so events no longer reach a destroyed
        // activity's views.
        screenDisposables.clear()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            // The toolbar's up arrow behaves like the back button.
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }



    /**
     * Each item is one Patient episode, drawn as a table of label and value rows separated by
     * lines.
     */
    class EpisodesListAdapter(
        private val items: List<Patient>,
        private val context: Context
    ) : RecyclerView.Adapter<EpisodesListAdapter.ItemsViewHolder>() {

        /**
         * Holds the table of the row being bound. onBindViewHolder must set it before bindPatient
         * or insertDetailsRows runs.
         */
        lateinit var table: TableLayout
        /**
         * Formats a date as, for example, 05-Mar-21; the month text follows the default locale.
         */
        private val simpleDateFormat = java.text.SimpleDateFormat("dd-MMM-yy")

        class ItemsViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
            var episodeItemsTable: TableLayout = view.findViewById(R.id.table)
                private set
        }

        /**
         * Inflates against table only to get TableLayout layout params. attachToRoot is false, so
         * the caller adds the row itself.
         */
        private fun insertDetailsRows(layoutInflater: LayoutInflater, category: String, info: String): View {
            //build a row with the category and its value for the table

            var detailRow =
                layoutInflater.inflate(R.layout.dbt_table_rows, table, false) as TableRow

            val episodeCategoryTextView = detailRow.findViewById<View>(R.id.dbt_category) as TextView
            val episodeInfoTextView = detailRow.findViewById<View>(R.id.dbt_info) as TextView
            episodeCategoryTextView.text = category
            episodeInfoTextView.text = info
            return detailRow

        }

        private fun bindPatient(episode: Patient) {

            // Recycled holders keep their old rows, so the table is emptied before the five new
            // rows are added.
            table.removeAllViews()

            val layoutInflater: LayoutInflater = LayoutInflater.from(context)

            var columnName = "Episode ID"
            var valueOfColumn = StringUtil.hyphenIfNullOrEmpty(episode.id)

            table.addView(insertDetailsRows(layoutInflater, columnName, valueOfColumn))
            table.addView(layoutInflater.inflate(
                R.layout.horizontal_line,
                table,
                false))

            columnName = "Date of Diagnosis"
            // A missing date shows "-", matching the placeholder used for empty text fields.
            valueOfColumn = if (episode.diagnosisDate == null) "-" else simpleDateFormat.format(
                episode.diagnosisDate
            )

            table.addView(insertDetailsRows(layoutInflater, columnName, valueOfColumn))

            table.addView(layoutInflater.inflate(
                R.layout.horizontal_line,
                table,
                false))

            columnName = "Treatment Start Date"
            valueOfColumn = if (episode.tBTreatmentStartDate == null) "-" else
                simpleDateFormat.format(episode.tBTreatmentStartDate)

            table.addView(insertDetailsRows(layoutInflater, columnName, valueOfColumn))

            table.addView(layoutInflater.inflate(
                R.layout.horizontal_line,
                table,
                false))

            columnName = "Regimen Type"
            valueOfColumn = StringUtil.hyphenIfNullOrEmpty(episode.regimenType)

            table.addView(insertDetailsRows(layoutInflater, columnName, valueOfColumn))

            table.addView(layoutInflater.inflate(
                R.layout.horizontal_line,
                table,
                false))

            columnName = "Outcome"
            valueOfColumn = StringUtil.hyphenIfNullOrEmpty(episode.treatmentOutcome)

            // No separator follows the last row, so lines appear only between the five rows.
            table.addView(insertDetailsRows(layoutInflater, columnName, valueOfColumn))
        }

        override fun onBindViewHolder(holder: ItemsViewHolder, position: Int) {
            table = holder.episodeItemsTable

            // position stays within items because getItemCount returns items.size.
            bindPatient(items[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemsViewHolder {
            return ItemsViewHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.episodes_list_view, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }
}
