/*
 * Connects BaseAddEditActiveMermFragment to its inflated layout with Butter Knife. The constructor
 * looks up each required view by id, stores it in the fragment's fields and attaches debounced
 * click listeners that call selectAlarmTime, selectRefillAlarmDate, selectRefillAlarmTime,
 * saveDetails or cancel on the fragment. Alarm time, refill date and refill time each have a text
 * field and a button, and both call the same fragment method. Every clickable view is also kept in
 * a private field here, so unbind can detach its listener after clearing the fragment's fields.
 * The constructor needs the layout to exist already, and unbind may be called only once.
 */
package org.belneren.mobile99dots.ui.merm;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.belneren.mobile99dots.ui.custom.component.multiselectspinner.EWCustomMultiSelectSpinner;
import org.rntcp.nikshay.R;

public class BaseAddEditActiveMermFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. unbind sets this to null, which is how a second unbind call is
     * detected and rejected.
     */
    private BaseAddEditActiveMermFragment target;

    /**
     * Each clickable view is held here as well as in the fragment, so unbind can still reach it to
     * remove the listener after the fragment's field has been nulled.
     */
    private View viewTextAlarmTime;

    private View viewButtonAlarmTime;

    private View viewTextRefillAlarmDate;

    private View viewButtonRefillAlarmDate;

    private View viewTextRefillAlarmTime;

    private View viewButtonRefillAlarmTime;

    private View viewButtonSave;

    /**
     * The fragment keeps no field for the cancel button, so this is the only reference to it, and
     * it exists just to detach its listener.
     */
    private View viewButtonCancel;

    public BaseAddEditActiveMermFragment_ViewBinding(final BaseAddEditActiveMermFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws, quoting the description string, when the id is not found under
        // source. A layout change that drops one of these ids therefore fails here at bind time
        // rather than later with a null field.
        target.snackBarFrame = Utils.findRequiredView(source, R.id.snackbar_frame, "field 'snackBarFrame'");
        target.viewContent = Utils.findRequiredView(source, R.id.content, "field 'viewContent'");
        // findRequiredViewAsType also checks the view against the given class and fails with the
        // same description if the type differs.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.msDropdownImei = Utils.findRequiredViewAsType(source, R.id.ms_dropdown_imei, "field 'msDropdownImei'", EWCustomMultiSelectSpinner.class);
        target.textLastSeen = Utils.findRequiredViewAsType(source, R.id.text_last_seen, "field 'textLastSeen'", TextView.class);
        target.textBatteryLevel = Utils.findRequiredViewAsType(source, R.id.text_battery_level, "field 'textBatteryLevel'", TextView.class);
        target.switchAlarm = Utils.findRequiredViewAsType(source, R.id.switch_alarm, "field 'switchAlarm'", SwitchCompat.class);
        target.viewAlarmEnabled = Utils.findRequiredView(source, R.id.layout_alarm_enabled, "field 'viewAlarmEnabled'");
        // The view is looked up once and used three ways: cast into the fragment's EditText field,
        // kept for unbind, and given the click listener.
        view = Utils.findRequiredView(source, R.id.text_alarm_time, "field 'textAlarmTime' and method 'selectAlarmTime'");
        target.textAlarmTime = Utils.castView(view, R.id.text_alarm_time, "field 'textAlarmTime'", EditText.class);
        viewTextAlarmTime = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a
        // double tap calls selectAlarmTime only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectAlarmTime();
            }
        });
        // The button next to the time text calls the same method, so there are two tap targets for
        // one action.
        view = Utils.findRequiredView(source, R.id.button_alarm_time, "field 'buttonAlarmTime' and method 'selectAlarmTime'");
        target.buttonAlarmTime = Utils.castView(view, R.id.button_alarm_time, "field 'buttonAlarmTime'", Button.class);
        viewButtonAlarmTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectAlarmTime();
            }
        });
        // The refill alarm section follows the same pattern as the alarm section: a switch, a
        // container view, then paired text and button views for date and time.
        target.switchRefillAlarm = Utils.findRequiredViewAsType(source, R.id.switch_refill_alarm, "field 'switchRefillAlarm'", SwitchCompat.class);
        target.viewRefillAlarmEnabled = Utils.findRequiredView(source, R.id.layout_refill_alarm_enabled, "field 'viewRefillAlarmEnabled'");
        view = Utils.findRequiredView(source, R.id.text_refill_alarm_date, "field 'textRefillAlarmDate' and method 'selectRefillAlarmDate'");
        target.textRefillAlarmDate = Utils.castView(view, R.id.text_refill_alarm_date, "field 'textRefillAlarmDate'", EditText.class);
        viewTextRefillAlarmDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectRefillAlarmDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_refill_alarm_date, "field 'buttonRefillAlarmDate' and method 'selectRefillAlarmDate'");
        target.buttonRefillAlarmDate = Utils.castView(view, R.id.button_refill_alarm_date, "field 'buttonRefillAlarmDate'", Button.class);
        viewButtonRefillAlarmDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectRefillAlarmDate();
            }
        });
        view = Utils.findRequiredView(source, R.id.text_refill_alarm_time, "field 'textRefillAlarmTime' and method 'selectRefillAlarmTime'");
        target.textRefillAlarmTime = Utils.castView(view, R.id.text_refill_alarm_time, "field 'textRefillAlarmTime'", EditText.class);
        viewTextRefillAlarmTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectRefillAlarmTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_refill_alarm_time, "field 'buttonRefillAlarmTime' and method 'selectRefillAlarmTime'");
        target.buttonRefillAlarmTime = Utils.castView(view, R.id.button_refill_alarm_time, "field 'buttonRefillAlarmTime'", Button.class);
        viewButtonRefillAlarmTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectRefillAlarmTime();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_save, "field 'buttonSave' and method 'saveDetails'");
        target.buttonSave = Utils.castView(view, R.id.button_save, "field 'buttonSave'", Button.class);
        viewButtonSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveDetails();
            }
        });
        // Only the click method is bound here, and the description names just the method, since
        // the fragment has no field for this view.
        view = Utils.findRequiredView(source, R.id.button_cancel, "method 'cancel'");
        viewButtonCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        // target is copied to a local before this.target is cleared, so the lines below can still
        // reach the fragment.
        BaseAddEditActiveMermFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The fragment's view fields are nulled so it holds no references to the old view
        // hierarchy. Any fragment code that runs after this sees null in these fields.
        target.snackBarFrame = null;
        target.viewContent = null;
        target.progressBar = null;
        target.msDropdownImei = null;
        target.textLastSeen = null;
        target.textBatteryLevel = null;
        target.switchAlarm = null;
        target.viewAlarmEnabled = null;
        target.textAlarmTime = null;
        target.buttonAlarmTime = null;
        target.switchRefillAlarm = null;
        target.viewRefillAlarmEnabled = null;
        target.textRefillAlarmDate = null;
        target.buttonRefillAlarmDate = null;
        target.textRefillAlarmTime = null;
        target.buttonRefillAlarmTime = null;
        target.buttonSave = null;

        // Listeners are removed before the references are dropped, because each anonymous listener
        // holds the fragment and would otherwise keep calling into it from the detached views.
        viewTextAlarmTime.setOnClickListener(null);
        viewTextAlarmTime = null;
        viewButtonAlarmTime.setOnClickListener(null);
        viewButtonAlarmTime = null;
        viewTextRefillAlarmDate.setOnClickListener(null);
        viewTextRefillAlarmDate = null;
        viewButtonRefillAlarmDate.setOnClickListener(null);
        viewButtonRefillAlarmDate = null;
        viewTextRefillAlarmTime.setOnClickListener(null);
        viewTextRefillAlarmTime = null;
        viewButtonRefillAlarmTime.setOnClickListener(null);
        viewButtonRefillAlarmTime = null;
        viewButtonSave.setOnClickListener(null);
        viewButtonSave = null;
        viewButtonCancel.setOnClickListener(null);
        viewButtonCancel = null;
    }
}
