/*
 * Displays the details of one device as label/value rows in a table. newInstance wraps the details
 * with Parceler into the fragment arguments. onViewCreated unwraps them and calls populateTable,
 * which clears the table and adds one inflated row per item. Missing last seen and last opened
 * values are replaced with the never text, and the alarm time and refill time rows are added only
 * when those alarms are enabled. populateTable needs both table bound and details set before it
 * runs.
 */
package org.belneren.mobile99dots.ui.merm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.belneren.mobile99dots.models.MermDetails;
import org.belneren.mobile99dots.ui.BaseFragment;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

/**
 * Shows the details of a MERM device as a table of label/value rows.
 */
public class MermDetailsFragment extends BaseFragment {

    @BindView(R.id.basic_info_content)
    LinearLayout content;

    @BindView(R.id.table)
    TableLayout table;

    /**
     * Unwrapped from the arguments in onViewCreated and again in onActivityCreated. populateTable
     * reads it without a null check.
     */
    private MermDetails details;

    /**
     * Each call inflates a fresh row, because a view can belong to only one parent. A null value
     * leaves the value text empty, since TextView treats null text as empty.
     */
    private View createInfoRow(LayoutInflater inflater, String label, String value) {
        View row = inflater.inflate(R.layout.table_row_basic_info, null);

        TextView labelText = row.findViewById(R.id.label);
        labelText.setText(label);

        TextView valueText = row.findViewById(R.id.value);
        valueText.setText(value);

        return row;
    }

    /**
     * The details are stored under the key "MermDetails", and onViewCreated reads the same
     * key. Renaming one of them without the other leaves details null.
     */
    public static MermDetailsFragment newInstance(MermDetails details) {
        MermDetailsFragment fragment = new MermDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable("MermDetails", Parcels.wrap(details));
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * @return Layout Id of the layout that this fragment will use
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_merm_details;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // onActivityCreated comes after this, so the details are read here first.
        details = Parcels.unwrap(getArguments().getParcelable("MermDetails"));
        populateTable();
    }

    public void populateTable() {
        // Clearing first means populateTable can run again without duplicating rows.
        table.removeAllViews();
        // The same pattern, day-month-year with 24-hour time, is used to parse last opened and to
        // format the refill alarm date.
        DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        // cal starts at the current time. If the parse below is skipped or fails, it keeps the
        // current year, and that year is what gets compared with 2000 further down.
        Calendar cal = Calendar.getInstance();

        // Parse the last opened timestamp so its year can be checked below
        if (details.getLastOpened() != null) {
            try {
                cal.setTime(formatter.parse(details.getLastOpened()));
            } catch (ParseException e) {
                // A parse failure is only logged. The last opened row then shows the raw string as
                // long as the current year is not 2000.
                e.printStackTrace();
            }
        }


        LayoutInflater inflater = LayoutInflater.from(getContext());

        table.addView(createInfoRow(inflater, getString(R.string.serial_number), details.getImei()));
        table.addView(createInfoRow(inflater, getString(R.string.allocated_date), details.getAllocatedOn()));

        // A null last seen value is shown as the never string.
        table.addView(createInfoRow(inflater, getString(R.string.last_seen),
                details.getLastSeen() != null ? details.getLastSeen() : getString(R.string.never)));

        // A last opened date in the year 2000 is shown as never opened.
        table.addView(createInfoRow(inflater, getString(R.string.last_opened),
                details.getLastOpened() != null && cal.get(Calendar.YEAR) != 2000 ?
                        details.getLastOpened() : getString(R.string.never)));

        table.addView(createInfoRow(inflater, getString(R.string.last_known_battery_level),
                details.getLastBattery()));

        // This label is a literal string rather than a resource, so it is not translated.
        table.addView(createInfoRow(inflater, "RT Hours", details.getRTHours()));

        table.addView(createInfoRow(inflater, getString(R.string.alarm_enabled),
                details.isAlarmEnabled() ? getString(R.string._yes) : getString(R.string._no)));

        // The alarm time row exists only when the alarm is enabled. Otherwise the yes/no row above
        // is the only alarm row.
        if (details.isAlarmEnabled()) {
            table.addView(createInfoRow(inflater, getString(R.string.alarm_time), details.getAlarmTime()));
        }

        table.addView(createInfoRow(inflater, getString(R.string.refill_alarm_enabled),
                details.isRefillAlarmEnabled() ? getString(R.string._yes) : getString(R.string._no)));

        if (details.isRefillAlarmEnabled()) {
            // When the refill alarm is enabled but its date-time is null, the row is still added
            // with an empty value, so the label always appears for an enabled refill alarm.
            if (details.getRefillAlarmDateTime() != null) {
                table.addView(createInfoRow(inflater, getString(R.string.refill_alarm_time),
                        formatter.format(details.getRefillAlarmDateTime())));
            } else {
                table.addView(createInfoRow(inflater, getString(R.string.refill_alarm_time), ""));
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // This runs after onViewCreated and replaces details with a freshly unwrapped copy. It
            // does not call populateTable, so the table keeps what onViewCreated showed.
            details = Parcels.unwrap(getArguments().getParcelable("MermDetails"));
        }
    }
}
