/*
 * Turns the task lists that DataManager fetches for a hierarchy into TaskListItem values.
 * getTaskList maps each emitted response through toItems, which builds one item per TaskListData
 * entry. Each item carries the entry's icon, title and description, plus an intent factory that
 * opens the patient list for that entry, and a null action. The intent is built only when a caller
 * invokes the factory with a Context and Hierarchy.
 */
package org.belneren.mobile99dots.services;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.models.TaskListResponseDto;
import org.belneren.mobile99dots.ui.tasklist.patientlist.TaskPatientListActivity;

public class TaskListService {

    private DataManager dataManager;

    private static Gson gson = new Gson();

    @Inject
    public TaskListService(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * The lambda captures taskListData, so each item's factory opens the list for its own entry.
     * The action is always null here, so callers must null-check getAction before using it.
     */
    private TaskListItem createItem(TaskListResponseDto.TaskListData taskListData) {

        return new TaskListItem(taskListData.getAppIcon(), taskListData.getTitle(),taskListData.getDesc(),
                (context, hierarchy) -> buildPatientListIntent(taskListData, context, hierarchy), null);
    }

    /**
     * The Hierarchy argument only fills out the BiFunction shape. The intent depends on the entry
     * and the context alone.
     */
    private static Intent buildPatientListIntent(TaskListResponseDto.TaskListData taskListData, Context c, Hierarchy h) throws Throwable {

        return TaskPatientListActivity.createIntent(c, taskListData);
    }

    private List<TaskListItem> toItems(TaskListResponseDto taskListData) throws Throwable {

        List<TaskListItem> taskListItems = new ArrayList<>();

        // A null response, a null list or an empty list all map to an empty item list rather than
        // an error. For example, a response with 0 entries gives [].
        if(taskListData != null && taskListData.getTaskListDetails() != null && !taskListData.getTaskListDetails().isEmpty()) {
            for (TaskListResponseDto.TaskListData taskList : taskListData.getTaskListDetails()) {
                        taskListItems.add(createItem(taskList));
            }
        }
        return taskListItems;
    }

    public Observable<List<TaskListItem>> getTaskList(String hierarchyId, Context c) {
        // The mapping runs on each emission. Errors from fetchTaskLists, or a Throwable from
        // toItems, reach the subscriber as onError.
        return dataManager.fetchTaskLists(hierarchyId, c).map(this::toItems);
    }

    /**
     * Value holder for one displayed task. It offers two ways to act on a tap: an intent factory
     * and a consumer action. Either may be null.
     */
    public static class TaskListItem {
        private final String icon;
        private final String title;
        private final String description;
        private final BiFunction<Context, Hierarchy, Intent> intentFactory;
        private final BiConsumer<Context, Hierarchy> action;

        public TaskListItem(String icon,
                            String title,
                            String description,
                            BiFunction<Context, Hierarchy, Intent> intentFactory,
                            BiConsumer<Context, Hierarchy> action) {
            this.icon = icon;
            this.title = title;
            this.description = description;
            this.intentFactory = intentFactory;
            this.action = action;
        }

        public BiConsumer<Context, Hierarchy> getAction() {
            return action;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public BiFunction<Context, Hierarchy, Intent> getIntentFactory() {
            return intentFactory;
        }

        public String getDescription() {
            return description;
        }
    }
}
