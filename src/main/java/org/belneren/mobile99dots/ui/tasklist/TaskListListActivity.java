/*
 * Shows a screen of task cards. onCreate asks TaskListService for the card list. On success, each
 * card is inflated into content with a click that builds that card's intent. On success or
 * failure, showTaskItems then appends two follow-up cards when the user's hierarchy level is above
 * 3 or the user is staff. The daily follow-up card's intent factory returns null, so its click
 * opens a date picker, and the chosen date, formatted as dd-MM-yyyy, is passed to
 * FollowUpPatientsActivity; the action-required card opens FollowUpPatientsActivity directly.
 * ButterKnife binding and injection must finish before the service call and before any card is
 * added.
 */
package org.belneren.mobile99dots.ui.tasklist;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.services.TaskListService;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.tasklist.followup.FollowUpPatientsActivity;
import org.belneren.mobile99dots.utils.LocaleUtils;
import org.joda.time.LocalDate;
import org.rntcp.nikshay.R;

public class TaskListListActivity extends BaseActivity {
    @Inject
    TaskListService taskListService;

    @Inject
    UserManager userManager;

    @BindView(R.id.content)
    LinearLayout content;

    /**
     * Rebuilt by initItems on every showTaskItems call; null until the first call.
     */
    private TaskListService.TaskListItem dailyTaskItem;
    private TaskListService.TaskListItem errorTaskItem;

    /**
     * Formats the picked date into the day-month-year string handed to FollowUpPatientsActivity,
     * so day 5 of month 3 becomes "05-03-" followed by the four-digit year.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Last date picked, kept so the next dialog opens on it; null means the dialog opens on today.
     */
    private LocalDate selectedDate;

    public static Intent createIntent(Context context) {
        return new Intent(context, TaskListListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_list_list);
        // Binding comes first because populateCards and addCards add views to content.
        ButterKnife.bind(this);
        // Injection must come before the getTaskList call below, which reads taskListService.
        getComponent().inject(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        String locale = LocaleUtils.Companion.getLocale(this);

        // Both outcomes reach showTaskItems: the success path calls it after adding the loaded
        // cards, and the error path calls it directly, so the follow-up cards appear even when
        // loading fails; the error itself is discarded.
        taskListService.getTaskList(locale,this)
                .subscribe(cards -> populateCards(inflater, cards),
                        this::onItemsLoadFailed);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home/up button behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The daily card pairs an intent factory that yields null with a date-picking action. The
     * error card pairs an intent factory with a null action, so it relies on that factory giving a
     * non-null intent when addCards chooses its click handler.
     */
    private void initItems() {
        dailyTaskItem = new TaskListService.TaskListItem(
                "{md-assignment}",
                "Follow Up Daily Tasks",
                "Patients who's according to next follow up date",
                TaskListListActivity::resolveDailyIntent,
                this::pickFollowUpDate
        );
        errorTaskItem = new TaskListService.TaskListItem(
                "{md-error}",
                "Follow Up Action Required",
                "Follow up patients on which action is pending",
                this::createFollowUpErrorIntent,
                null
        );
    }

    /**
     * Any Throwable from the factory, the user lookup or startActivity is swallowed, so a failing
     * click does nothing.
     */
    private void openCardIntent(TaskListService.TaskListItem cardData,
                                View cardView) {
        try {
            Intent intent = cardData.getIntentFactory()
                    .apply(this, userManager.getUser().getHierarchy());
            startActivity(intent);
        } catch (Throwable ignored) { }
    }

    /**
     * Runs the card's action with this activity and the user's hierarchy, which for the daily card
     * opens the date picker; failures are swallowed.
     */
    private void runItemAction(TaskListService.TaskListItem cardData,
                               View cardView) {
        try {
            cardData.getAction().accept(this, userManager.getUser().getHierarchy());
        } catch (Throwable ignored) { }
    }

    private void openItemIntent(TaskListService.TaskListItem cardData,
                                View cardView) {
        try {
            Intent intent = cardData.getIntentFactory()
                    .apply(this, userManager.getUser().getHierarchy());
            startActivity(intent);
        } catch (Throwable ignored) { }
    }

    /**
     * Each card's intent factory is called once here only to choose its click handler, and again
     * at click time in openItemIntent; a null result selects runItemAction.
     */
    private void addCards(ArrayList<TaskListService.TaskListItem> cards) throws Throwable {
        for (TaskListService.TaskListItem cardData : cards) {
            LayoutInflater inflater = LayoutInflater.from(this);
            View cardView = inflater.inflate(R.layout.card_home,
                    content, false);

            ((TextView) cardView.findViewById(R.id.card_icon))
                    .setText(cardData.getIcon());
            ((TextView) cardView.findViewById(R.id.card_main_text))
                    .setText(cardData.getTitle());
            ((TextView) cardView.findViewById(R.id.card_details_text))
                    .setText(cardData.getDescription());

            // Items without an intent run their action instead
            if (cardData.getIntentFactory()
                    .apply(this, userManager.getUser().getHierarchy()) != null) {
                cardView.setOnClickListener(
                    view -> openItemIntent(cardData, view)
                );
            } else {
                cardView.setOnClickListener(
                    view -> runItemAction(cardData, view)
                );
            }
            content.addView(cardView);
        }
    }

    /**
     * The list arrives raw and is cast unchecked to TaskListItem. Service cards end up above the
     * follow-up cards because showTaskItems runs only after this loop.
     */
    private void populateCards(LayoutInflater inflater,
                               List cards)
    throws Throwable {
        for (TaskListService.TaskListItem cardData : (List<TaskListService.TaskListItem>) cards) {
            View cardView = inflater.inflate(R.layout.card_home,
                    content, false);

            ((TextView) cardView.findViewById(R.id.card_icon))
                    .setText(cardData.getIcon());
            ((TextView) cardView.findViewById(R.id.card_main_text))
                    .setText(cardData.getTitle());
            ((TextView) cardView.findViewById(R.id.card_details_text))
                    .setText(cardData.getDescription());
            // Loaded cards always open their intent on click, never an action.
            cardView.setOnClickListener(
                view -> openCardIntent(cardData, view)
            );
            content.addView(cardView);
        }
        showTaskItems();
    }

    private void onItemsLoadFailed(Throwable throwable) throws Throwable {
        showTaskItems();
    }

    private void showTaskItems() throws Throwable {
        initItems();

        ArrayList<TaskListService.TaskListItem> cards = new ArrayList<>();

        // With no user, no follow-up cards are added.
        if (userManager.getUser() != null) {
            // A level above 3 qualifies on its own; otherwise the staff flag is needed.
            if (userManager.getUser().getHierarchy().getLevel() > 3 ||
                    userManager.getUser().isStaff()) {
                cards.add(dailyTaskItem);
                cards.add(errorTaskItem);
            }
        }
        if (cards.size() > 0) {
            addCards(cards);
        }
    }

    /**
     * DatePickerDialog counts months from 0 while Joda counts from 1, hence the minus one; the
     * dialog opens on the last picked date or on today.
     */
    protected void showDatePicker() {
        LocalDate selectedDate = this.selectedDate != null ? this.selectedDate
                : new LocalDate();
        DatePickerDialog.OnDateSetListener dateListener = this::onDatePicked;

        new DatePickerDialog(this, dateListener,
                selectedDate.getYear(), selectedDate.getMonthOfYear() - 1,
                selectedDate.getDayOfMonth())
                .show();
    }

    private void onDatePicked(DatePicker datePicker, int year, int month, int day) {
        // Undoes the 0-based month, so a dialog month of 2 becomes LocalDate month 3.
        LocalDate selectedDate = new LocalDate(year, month + 1, day);
        this.selectedDate = selectedDate;
        String formattedDateStr = dateFormat.format(selectedDate.toDate());
        openFollowUpForDate(formattedDateStr);
    }

    /**
     * Always returns null, which makes addCards send the daily card's click to its action instead
     * of an intent.
     */
    private static Intent resolveDailyIntent(Context context, Hierarchy userHierarchy) throws Throwable {
        return null;
    }

    private void pickFollowUpDate(Context context, Hierarchy userHierarchy) throws Throwable {
        showDatePicker();
    }

    private Intent createFollowUpErrorIntent(Context context, Hierarchy userHierarchy) throws Throwable {
        return buildFollowUpIntent();
    }

    private Intent buildFollowUpIntent() {
        return FollowUpPatientsActivity.Companion.createIntent(this);
    }

    /**
     * Opens the follow-up list for the date string built in onDatePicked.
     */
    private void openFollowUpForDate(String formattedDateStr) {
        startActivity(FollowUpPatientsActivity.Companion
            .createIntentForDate(this, formattedDateStr));
    }

}
