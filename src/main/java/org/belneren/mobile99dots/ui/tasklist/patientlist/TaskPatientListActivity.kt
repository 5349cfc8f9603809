/*
 * Displays the patients of one task list in a paged, scrollable list and opens a patient's details
 * or options on tap. The TaskListData arrives as JSON in the intent and is parsed into the
 * presenter. The presenter fetches pages and calls back showLoading, showPatients or showError.
 * The adapter is built over the presenter's own patients list, and scrolling to the end asks for
 * the next page.
 */
package org.belneren.mobile99dots.ui.tasklist.patientlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson

import javax.inject.Inject

import org.belneren.mobile99dots.M99Application
import org.belneren.mobile99dots.R as AppR
import org.belneren.mobile99dots.models.TaskListResponseDto.TaskListData
import org.belneren.mobile99dots.ui.base.BasePresenterActivity
import org.belneren.mobile99dots.ui.bottomSheet.BottomSheetActivity
import org.belneren.mobile99dots.ui.details.PatientDetailsActivity
import org.rntcp.nikshay.R

class TaskPatientListActivity : BasePresenterActivity<TaskPatientListActivityPresenter,
        TaskPatientListActivityView>(),
        TaskPatientListActivityView, TaskPatientListListener {

    @Inject
    override lateinit var presenter: TaskPatientListActivityPresenter
    /**
     * Returned from getView so that the presenter's view callbacks land on this activity.
     */
    private val listView: TaskPatientListActivityView = this;
    /**
     * Set only when the user starts dragging and cleared as soon as a page is requested. One drag
     * therefore triggers at most one request, and onScrolled calls caused by layout alone never
     * do.
     */
    private var canLoadMore = false

    companion object {
        val taskListDataKey = "TASK_LIST_DATA"

        @JvmStatic
        fun createIntent(context: Context, taskListData: TaskListData): Intent {
            val intent = Intent(context, TaskPatientListActivity::class.java);
            intent.putExtra(taskListDataKey, Gson().toJson(taskListData))
            return intent;
        }
    }

    override fun getView(): TaskPatientListActivityView {
        return listView
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_task_patient_list
    }

    override fun onPatientClick(position: Int) {
        // Patient rows are maps whose "Id" value must be a numeric String; the cast and parseInt
        // throw otherwise.
        val patientId = presenter.patients[position]["Id"] as String
        startActivity(PatientDetailsActivity.createIntent(this, Integer.parseInt(patientId)))
    }

    /**
     * Fills the injected presenter; any use of presenter before this runs throws, since the
     * property is lateinit.
     */
    override fun initViewComponents() {
        (application as M99Application).component.inject(this)
    }

    override fun showError() {
        hideProgressBar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Parsing must come before loadPatients, because buildRequestParams reads taskListData for
        // the tasklist id and the input filters.
        presenter.taskListData =
            Gson().fromJson(intent.getStringExtra(taskListDataKey), TaskListData::class.java)
        val actionBar = supportActionBar
        actionBar?.title = presenter.taskListData?.title ?: ""
        setupRecyclerView()
        presenter.loadPatients()
    }

    override fun showPatients() {
        if (presenter.totalPatients == 0)
            findViewById<TextView>(AppR.id.tv_no_patients).visibility = View.VISIBLE
        else {
            val adapter: TaskPatientListAdapter =
                findViewById<RecyclerView>(AppR.id.recycler_view).adapter as TaskPatientListAdapter
            // patients is the same list the adapter already holds, so this mainly hands over
            // columns, which the presenter may replace on each response, and redraws every row.
            adapter.updateData(presenter.patients, presenter.columns)
        }
        hideProgressBar()
    }

    fun hideProgressBar() {
        findViewById<ProgressBar>(AppR.id.progress_bar).visibility = View.GONE
    }

    fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(this)
        with(findViewById<RecyclerView>(AppR.id.recycler_view)) {
            this.layoutManager = layoutManager
            this.adapter =
                TaskPatientListAdapter(this@TaskPatientListActivity, presenter.patients, presenter.columns, this@TaskPatientListActivity)
            // Requests the next page once a user-started scroll reaches the end of the list.
            this.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        canLoadMore = true
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val visibleItemCount = layoutManager.childCount
                    val totalItemCount = layoutManager.itemCount
                    val pastVisibleItems = layoutManager.findFirstVisibleItemPosition()

                    // Example: 5 rows visible, the first at position 15, 20 loaded: 5 + 15 >= 20,
                    // so the last row is on screen and the next page is requested.
                    if (canLoadMore && visibleItemCount + pastVisibleItems >= totalItemCount) {
                        canLoadMore = false
                        presenter.loadNextPage()
                    }
                }
            })
        }
    }

    override fun onPatientOptionsClick(position: Int) {
        // Opens the options sheet with the tapped patient's id and the ids of every loaded
        // patient, in list order.
        val basicDetailsFragment = BottomSheetActivity()
        val bundle = Bundle()
        val patientId = presenter.patients[position]["Id"] as String
        bundle.putString("PATIENT_ID", patientId)
        bundle.putIntegerArrayList("ID_LIST", presenter.getPatientIds())
        basicDetailsFragment.arguments = bundle
        basicDetailsFragment.show(supportFragmentManager, "basicDetails")
    }

    override fun showLoading() {
        findViewById<ProgressBar>(AppR.id.progress_bar).visibility = View.VISIBLE
    }
}
