/*
 * Supplies a grid of label and value cells describing one test sample. The constructor turns the
 * sample into a fixed list of ten label/value pairs through buildItems. getView renders pair i
 * into a key/value cell, reusing a recycled view when given one. getItem and getItemId carry no
 * data, so the position is the only key into items.
 */
package org.belneren.mobile99dots.ui.diagnostics.get;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.belneren.mobile99dots.models.DiagnosticsTestSample;
import org.belneren.mobile99dots.utils.StringUtil;
import org.rntcp.nikshay.R;

public class DiagnosticsTestSampleGridAdapter extends BaseAdapter {

    private Context context;
    private DiagnosticsTestSample sample;
    private LayoutInflater inflater;
    private List<Pair<String, String>> items;

    public DiagnosticsTestSampleGridAdapter(Context context, DiagnosticsTestSample sample) {
        this.context = context;
        this.sample = sample;
        this.items = new ArrayList<>();
        buildItems();
    }

    /**
     * Any sample type other than "Sputum" is shown as "Other - " followed by the specified other
     * type, and an empty or null QR code becomes "-". Each call appends ten pairs, and the
     * constructor calls it once.
     */
    public void buildItems() {
        String testSampleType = sample.getSampleSpecimenType();
        testSampleType = testSampleType.equals("Sputum") ?
                testSampleType : "Other - " + sample.getSampleSpecimenTypeIfOther();

        String qrCode = TextUtils.isEmpty(sample.getSampleQrCode()) ?
                "-" : sample.getSampleQrCode();

        String sampleDescription = sample.getSampleDescription();

        String sampleCollectionDate = sample.getSampleCollectionDate();
        String sampleCollectionTime = sample.getSampleCollectionTime();
        String sampleCollectionSite = sample.getSampleCollectionSite();
        String sampleId = sample.getSampleId() + "";
        String sampleReferralDate = sample.getSampleReferralDate();
        String sampleReferralSite = sample.getSampleReferralSite();
        String sampleStatus = sample.getSampleStatus();

        // The order of these pairs is the cell order in the grid, and getCount is the size of this
        // list.
        items.add(new Pair<>("Sample Type", testSampleType));
        items.add(new Pair<>("Sample Id", sampleId + ""));
        items.add(new Pair<>("Sample Status", sampleStatus + ""));
        items.add(new Pair<>("Sample QR Code ", qrCode + ""));
        items.add(new Pair<>("Sample Description", sampleDescription));
        items.add(new Pair<>("Collection Date", sampleCollectionDate));
        items.add(new Pair<>("Collection Time", sampleCollectionTime));
        items.add(new Pair<>("Collection Site", sampleCollectionSite));
        items.add(new Pair<>("Referral Date", sampleReferralDate));
        items.add(new Pair<>("Referral Site", sampleReferralSite));

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The inflater is fetched on the first getView call and then reused.
        if (inflater == null)
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled view already has the cell layout, so only missing views are inflated. Both
        // text fields are overwritten every time.
        if (view == null)
            view = inflater.inflate(R.layout.diagnostics_detail_unit, null);
        TextView k = view.findViewById(R.id.diagnostics_unit_key);
        TextView v = view.findViewById(R.id.diagnostics_unit_value);
        k.setText(items.get(position).first);
        // Only values pass through StringUtil.formatValue; labels are shown as written.
        v.setText(StringUtil.formatValue(items.get(position).second));

        return view;
    }
}
