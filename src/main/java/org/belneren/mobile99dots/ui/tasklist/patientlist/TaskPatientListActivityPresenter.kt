/*
 * Fetches a task list's patients page by page and keeps the accumulated rows, their column
 * definitions and the server's total count for the activity to read. Each load rebuilds the
 * request parameters from the task list input data and the current page. It subscribes on the IO
 * scheduler and delivers the result to the view on the main thread. loadNextPage advances the page
 * only while fewer rows are held than the total.
 */
package org.belneren.mobile99dots.ui.tasklist.patientlist

import com.annimon.stream.Stream

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import javax.inject.Inject

import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.models.TaskListDataResponse
import org.belneren.mobile99dots.models.TaskListResponseDto.TaskListData
import org.belneren.mobile99dots.ui.base.ActivityPresenter

class TaskPatientListActivityPresenter @Inject constructor(
    private val userManager: UserManager,
    private val dataManager: DataManager
) : ActivityPresenter<TaskPatientListActivityView>() {
    var taskListData: TaskListData? = null
    /**
     * Grows across pages and is never cleared here; the adapter holds this same instance, so
     * appended rows reach it without a copy.
     */
    val patients: ArrayList<Map<String, Any>> = ArrayList()
    var columns: List<Map<String, String>> = ArrayList()
        private set
    var totalPatients = 0
        private set
    private var requestParams = HashMap<String, Any>()
    private var page = 0
    private val pageSize = 20

    /**
     * Clearing first drops keys left from the previous request. The fixed paging, sort and
     * hierarchy id entries are written last, so they override any same-named key from inputData.
     * tasklistId is sent only when inputData is present.
     */
    fun buildRequestParams() {
        requestParams.clear()
        taskListData?.also {
            if (it.inputData != null) {
                for (inputKeyValue: MutableMap.MutableEntry<String, Any> in it.inputData!!.entries) {
                    requestParams[inputKeyValue.key] = inputKeyValue.value
                }
                requestParams["tasklistId"] = it.id!!
            }
        }
        requestParams["page"] = page
        requestParams["pageSize"] = pageSize
        requestParams["sortBy"] = "Id"
        requestParams["sortDesc"] = false
        requestParams["id"] = userManager.user.hierarchy.id
    }

    fun loadPatients() {
        view?.showLoading()
        buildRequestParams()
        dataManager.fetchTaskListData(requestParams)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> handleResponse(response) }, { e -> handleError(e) })
    }

    private fun handleResponse(response: TaskListDataResponse) {
        totalPatients = response.data?.totalPatients!!
        if (response.data?.patients != null) patients.addAll(response.data?.patients!!)
        if (response.data?.columns != null) columns = response.data?.columns!!
        view?.showPatients()
    }

    private fun handleError(e: Throwable) {
        view?.showError()
    }

    private fun parsePatientId(obj: Map<String, Any>): Int {
        val patientId = obj["Id"] as String
        return Integer.parseInt(patientId)
    }

    fun getPatientIds(): java.util.ArrayList<Int> =
        Stream.of(patients).map({ this.parsePatientId(it) }).toList() as java.util.ArrayList<Int>

    fun loadNextPage() {
        // Example: with 20 of 45 loaded, page goes to 1; at 40 it goes to 2; at 45 nothing more is
        // requested.
        if (patients.size < totalPatients) {
            page += 1
            loadPatients()
        }
    }
}
