/*
 * Shows one DiagnosticsEntityTest as six fixed key/value rows for an expandable grid. The
 * constructor builds the rows once through populateRows. getCount reports how many rows there are,
 * and getView reuses or inflates a diagnostics_detail_unit view and fills its key and value text.
 * getItem and getItemId carry no data; the row list alone drives the display.
 */
package org.belneren.mobile99dots.ui.diagnostics.search;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.belneren.mobile99dots.models.DiagnosticsEntityTest;
import org.belneren.mobile99dots.utils.StringUtil;
import org.rntcp.nikshay.R;

public class DiagnosticsSearchExistingTestGridAdapter extends BaseAdapter {

    private Context context;
    private List<Pair<String, String>> rows;
    private LayoutInflater inflater;
    private DiagnosticsEntityTest testEntity;

    public DiagnosticsSearchExistingTestGridAdapter(Context context, DiagnosticsEntityTest entityTest) {

        this.context = context;
        this.testEntity = entityTest;
        this.rows = new ArrayList<>();
        populateRows();
    }

    /**
     * Appends the rows in display order, so calling it again adds a second set of six.
     * getRequestId must be non-null because toString is called on it before toDisplayString.
     */
    public void populateRows() {

        rows.add(new Pair<>("Test ID", StringUtil.toDisplayString(testEntity.getRequestId().toString())));
        rows.add(new Pair<>("Test Type", StringUtil.toDisplayString(testEntity.getTestType())));
        rows.add(new Pair<>("Request Date", StringUtil.toDisplayString(testEntity.getRequestDate())));
        rows.add(new Pair<>("Request Facility", StringUtil.toDisplayString(testEntity.getRequestFacility())));
        rows.add(new Pair<>("Testing Facility", StringUtil.toDisplayString(testEntity.getTestingFacility())));
        rows.add(new Pair<>("Status", StringUtil.toDisplayString(testEntity.getStatus())));
    }

    @Override
    public int getCount() {

        return rows.size();
    }

    @Override
    public Object getItem(int position) {

        // Items are not exposed through the adapter; getView reads rows directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // The inflater is fetched from the stored context on the first getView call and kept for
        // later calls.
        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled view is reused as it is, and only a null view inflates a new row; either way
        // both text fields are overwritten below.
        if (view == null) {
            view = inflater.inflate(R.layout.diagnostics_detail_unit, null);
        }

        TextView key = view.findViewById(R.id.diagnostics_unit_key);
        TextView value = view.findViewById(R.id.diagnostics_unit_value);

        key.setText(rows.get(position).first);
        value.setText(rows.get(position).second);

        return view;
    }
}
