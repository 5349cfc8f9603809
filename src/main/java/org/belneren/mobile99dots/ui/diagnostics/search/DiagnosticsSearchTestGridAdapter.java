/*
 * List adapter that shows one search result as three label-and-value rows for age, location and
 * phone. The constructor builds the rows once as string pairs, and getCount reports how many there
 * are. getView inflates or reuses a key/value row layout and fills both texts from the pair at
 * that position.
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

import org.belneren.mobile99dots.models.EnhancedSearchResponse;
import org.belneren.mobile99dots.utils.StringUtil;
import org.rntcp.nikshay.R;

public class DiagnosticsSearchTestGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private EnhancedSearchResponse.EnhancedSearchResults results;
    private List<Pair<String, String>> items;

    public DiagnosticsSearchTestGridAdapter (Context context, EnhancedSearchResponse.EnhancedSearchResults result) {
        this.context = context;
        this.results = result;
        this.items = new ArrayList<>();
        this.populateItems();
    }

    /**
     * Appends rather than replaces, so each extra call adds three more rows; values pass through
     * StringUtil.nonNullString before they are stored.
     */
    public void populateItems() {
        this.items.add(new Pair("Age", StringUtil.nonNullString(results.getAge())));
        this.items.add(new Pair("Location (TU)", StringUtil.nonNullString(results.getLocation())));
        this.items.add(new Pair("Phone", StringUtil.nonNullString(results.getPhoneNumber())));
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public View getView(int position, View convertview, ViewGroup parentViewGroup) {
        // The inflater is fetched on first use and then kept.
        if(inflater == null) {
            this.inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
        }

        // A recycled row is used as it is; both texts are set below, so it does not keep the
        // previous position's pair.
        if(convertview == null) {
            convertview = this.inflater.inflate(R.layout.diagnostics_detail_unit, null);
        }

        TextView keyView = convertview.findViewById(R.id.diagnostics_unit_key);
        TextView valueView = convertview.findViewById(R.id.diagnostics_unit_value);
        keyView.setText(this.items.get(position).first);
        valueView.setText(this.items.get(position).second);
        return convertview;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0L;
    }
}
