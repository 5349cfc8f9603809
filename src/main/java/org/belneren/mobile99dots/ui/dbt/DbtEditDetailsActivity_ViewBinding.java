package org.belneren.mobile99dots.ui.dbt;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import org.rntcp.nikshay.R;

/**
 * DbtEditDetailsActivity_ViewBinding is the (auto-generated) ViewBinding class for
 * {@link org.belneren.mobile99dots.ui.dbt.DbtEditDetailsActivity}.
 */
public class DbtEditDetailsActivity_ViewBinding implements Unbinder {

    // The bound Activity.
    private DbtEditDetailsActivity target;

    // UI view bindings for our Activity.
    private View selectBankView;
    private View saveDetailsView;

    /**
     * Public constructor for DbtEditDetailsActivity_ViewBinding.
     *
     * @param target the {@link org.belneren.mobile99dots.ui.dbt.DbtEditDetailsActivity} that is associated with this binding.
     */
    public DbtEditDetailsActivity_ViewBinding(DbtEditDetailsActivity target) {
        // Uses the activity's window decor view as the lookup root, so every id below is resolved
        // within the whole window.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Constructor for DbtEditDetailsActivity_ViewBinding.
     *
     * @param target the {@link org.belneren.mobile99dots.ui.dbt.DbtEditDetailsActivity} that is associated with this binding.
     * @param source the {@link View} context that is associated with our <code>target</code> {@link DbtEditDetailsActivity}.
     */
    public DbtEditDetailsActivity_ViewBinding(final DbtEditDetailsActivity target, View source) {
        this.target = target;

        // Initializes the View binding for our Activity.
        target.editAccountNumber = Utils.findRequiredViewAsType(source, R.id.text_account_number, "field 'editAccountNumber'", EditText.class);
        target.inputLayoutConfirm = Utils.findRequiredViewAsType(source, R.id.text_input_layout_confirm, "field 'inputLayoutConfirm'", TextInputLayout.class);

        // Initializes the "Select Bank" button click binding for the current Activity.
        View view;
        // The same view is also kept in selectBankView, because unbind clears the target's field
        // first and still needs the view to detach its listener.
        view = Utils.findRequiredView(source, R.id.button_select_bank, "field 'btnSelectBank' and method 'selectBank'");
        target.btnSelectBank = Utils.castView(view, R.id.button_select_bank, "field 'btnSelectBank'", Button.class);
        selectBankView = view;
        // The debouncing listener ignores a click that arrives right after another, so a quick
        // double tap does not call selectBank twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectBank();
            }
        });

        // Initializes the "Save Details" button click binding for the current Activity.
        view = Utils.findRequiredView(source, R.id.button_save_details, "field 'btnSaveDetails' and method 'saveDetails'");
        target.btnSaveDetails = Utils.castView(view, R.id.button_save_details, "field 'btnSaveDetails'", Button.class);
        // Kept for the same reason as selectBankView; the debouncing listener also stops a double
        // tap from calling saveDetails twice.
        saveDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.saveDetails();
            }
        });

        // Initializes the "Bank Details" table bindings for the current Activity.
        target.tableBankDetails = Utils.findRequiredViewAsType(source, R.id.table_bank_details, "field 'tableBankDetails'", TableLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DbtEditDetailsActivity target = this.target;
        // Unbinding is single-use; a second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any repeated or nested call hits the check
        // above.
        this.target = null;

        target.editAccountNumber = null;
        target.inputLayoutConfirm = null;
        target.btnSelectBank = null;
        target.btnSaveDetails = null;
        target.tableBankDetails = null;

        // Removing the listeners stops the anonymous classes, which capture target, from keeping
        // the activity reachable through these views.
        selectBankView.setOnClickListener(null);
        selectBankView = null;

        saveDetailsView.setOnClickListener(null);
        saveDetailsView = null;
    }
}
