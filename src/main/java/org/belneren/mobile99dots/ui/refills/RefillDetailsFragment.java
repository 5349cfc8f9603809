package org.belneren.mobile99dots.ui.refills;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;

import org.belneren.mobile99dots.models.AddEditRefill;
import org.belneren.mobile99dots.ui.BaseFragment;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

/**
 * Shows one refill as a table of label/value rows: each product, then the validation details.
 */
public class RefillDetailsFragment extends BaseFragment {

    @BindView(R.id.table)
    TableLayout table;

    private AddEditRefill refill;

    public static RefillDetailsFragment newInstance(int patientId, AddEditRefill refill) {
        RefillDetailsFragment fragment = new RefillDetailsFragment();
        Bundle args = new Bundle();
        args.putInt("PatientId", patientId);
        args.putParcelable("Refill", Parcels.wrap(refill));
        fragment.setArguments(args);
        return fragment;
    }

    private View createInfoRow(LayoutInflater inflater, String label, String value) {
        View row = inflater.inflate(R.layout.table_row_basic_info, null);
        ((TextView) row.findViewById(R.id.label)).setText(label);
        ((TextView) row.findViewById(R.id.value)).setText(value);
        return row;
    }

    private void addProductRows(LayoutInflater inflater, int number, String productName,
            String weightBand, int numberOfUnits, int numberOfDays) {
        table.addView(createInfoRow(inflater, "Product " + number, productName));
        table.addView(createInfoRow(inflater, "Weight Band", weightBand != null ? weightBand : "-"));
        table.addView(createInfoRow(inflater, "Number of Units", String.valueOf(numberOfUnits)));
        table.addView(createInfoRow(inflater, "Number of Days", String.valueOf(numberOfDays)));
    }

    /**
     * Rebuilds the table from scratch, so calling it again does not duplicate rows.
     */
    public void populateTable() {
        table.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        addProductRows(inflater, 1, refill.getProductName1(), refill.getWeightBand1(),
                refill.getNumberOfUnits1(), refill.getNumberOfDays1());
        if (refill.hasProduct2()) {
            addProductRows(inflater, 2, refill.getProductName2(), refill.getWeightBand2(),
                    refill.getNumberOfUnits2(), refill.getNumberOfDays2());
        }
        if (refill.hasProduct3()) {
            addProductRows(inflater, 3, refill.getProductName3(), refill.getWeightBand3(),
                    refill.getNumberOfUnits3(), refill.getNumberOfDays3());
        }
        table.addView(createInfoRow(inflater, "Chemist ID", refill.getChemistId()));
        table.addView(createInfoRow(inflater, "Validation Date",
                refill.getValidationDate() != null ? refill.getValidationDate().toString("dd-MM-yyyy") : "-"));
        table.addView(createInfoRow(inflater, "Remarks", refill.getRemarks()));
        table.addView(createInfoRow(inflater, "Amount", String.valueOf(refill.getAmount())));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            refill = Parcels.unwrap(getArguments().getParcelable("Refill"));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        populateTable();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_refill_details;
    }
}
