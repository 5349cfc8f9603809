/*
 * Collects the validation part of a refill (chemist id, a picked validation date, remarks and an
 * amount) and publishes whether the entries are acceptable through a BehaviorSubject exposed by
 * getValidity. validateInputs is hooked to the four fields, recomputes validity and sets or clears
 * the field errors. The date comes from a LocalDate set by the picker dialog or by loadRefill, not
 * from the date field's text. loadRefill fills the fields from an existing refill and revalidates,
 * while saveRefill copies the entered values back into a refill.
 */
package org.belneren.mobile99dots.ui.refills;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.belneren.mobile99dots.models.AddEditRefill;
import org.belneren.mobile99dots.models.ValidationResult;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.belneren.mobile99dots.utils.ValidationHelper;
import org.joda.time.LocalDate;
import org.rntcp.nikshay.R;

public class ValidateRefillFragment extends AbstractAddRefillFragment {
    /**
     * Display format for the date field: day without padding, abbreviated month name, four-digit
     * year.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy");

    @BindView(R.id.text_chemist_id)
    TextInputEditText textChemistId;
    @BindView(R.id.text_date_validation)
    TextInputEditText textDateValidation;
    @BindView(R.id.text_remarks)
    TextInputEditText textRemarks;
    @BindView(R.id.text_amount)
    TextInputEditText textAmount;

    /**
     * Null until a date is picked or loaded; validation and saving read this value rather than
     * parsing the date field's text.
     */
    private LocalDate validationDate;
    /**
     * Replays the latest validity to each new subscriber of getValidity; it holds nothing until
     * validateInputs first runs.
     */
    private BehaviorSubject<Boolean> validationSubject = BehaviorSubject.create();

    public static ValidateRefillFragment newInstance() {
        return new ValidateRefillFragment();
    }

    private void onDatePicked(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based while LocalDate months are one-based, so a picked month
        // of 0 becomes 1 (January).
        validationDate = new LocalDate(year, month + 1, dayOfMonth);
        textDateValidation.setText(dateFormat.format(validationDate.toDate()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hooks validateInputs to the four fields through Util.addEditTextListeners.
        Util.addEditTextListeners(this::validateInputs, textChemistId, textDateValidation, textRemarks, textAmount);
    }

    /**
     * Validates user inputs, publishes whether they are valid and shows errors on the fields.
     */
    public void validateInputs() {
        // A form with nothing entered counts as valid, so this step can be left blank.
        boolean allInputsEmpty =
                StringUtil.isEmpty(textChemistId.getText().toString())
                        && validationDate == null
                        && StringUtil.isEmpty(textRemarks.getText().toString())
                        && StringUtil.isEmpty(textAmount.getText().toString());

        // Otherwise it needs a non-empty amount, a date and a number that passes validateNumber;
        // chemist id and remarks do not affect the published value. For example, amount "50" with
        // a date and no chemist id publishes true, though the chemist id error is still shown
        // below.
        boolean isValid = allInputsEmpty
                || (!StringUtil.isEmpty(textAmount.getText().toString())
                && validationDate != null
                && ValidationHelper.validateNumber(textAmount, true, "Amount").isValid());
        validationSubject.onNext(isValid);

        // If any one of the fields is not empty, validate all fields
        if (!allInputsEmpty) {
            // Errors appear only once some field has content; passing null clears an error.
            showError(textChemistId, textChemistId.getText().length() > 0 ? null : "ChemistId is required");
            showError(textDateValidation, validationDate != null ? null : "Date Validation is required");
            ValidationResult validation = ValidationHelper.validateNumber(textAmount, true, "Amount");
            showError(textAmount, validation.isValid() ? null : validation.getError());
        } else {
            // Clears errors left over from earlier input when every field has been emptied again.
            showError(textChemistId, null);
            showError(textDateValidation, null);
            showError(textAmount, null);
        }
    }

    @Override
    public Observable<Boolean> getValidity() {
        return validationSubject;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BaseActivity) getActivity()).hideKeyboard();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getInjectionComponent().inject(this);
    }

    @OnClick({R.id.text_date_validation, R.id.button_date_validation})
    protected void selectDateValidation() {
        // The dialog opens on the current selection, or on today if none; LocalDate months are
        // one-based, so one is subtracted for the picker.
        LocalDate defaultDate = validationDate != null ? validationDate : new LocalDate();
        DatePickerDialog dialog = new DatePickerDialog(
                requireContext(), this::onDatePicked, defaultDate.getYear(), defaultDate.getMonthOfYear() - 1, defaultDate.getDayOfMonth());
        // Caps the picker at the current time so future dates cannot be chosen.
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        dialog.show();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_validate_refill;
    }

    @Override
    protected void loadRefill(AddEditRefill refill) {
        if (refill == null) {
            return;
        }

        textChemistId.setText(refill.getChemistId());

        // A refill without a date keeps whatever validationDate is already set.
        if (refill.getValidationDate() != null) {
            validationDate = refill.getValidationDate();
            textDateValidation.setText(dateFormat.format(validationDate.toDate()));
        }

        textRemarks.setText(refill.getRemarks());

        // An amount of 0 or less leaves the field blank, so validateInputs treats it as empty.
        if (refill.getAmount() > 0) {
            textAmount.setText(String.valueOf(refill.getAmount()));
        }

        // Revalidates so subscribers see the validity of the loaded values.
        validateInputs();
    }

    @Override
    public void saveRefill(AddEditRefill refill) {
        if (refill == null) {
            return;
        }

        refill.setChemistId(textChemistId.getText().toString());

        // With no date picked, the refill's existing date is kept rather than cleared.
        if (validationDate != null) {
            refill.setValidationDate(validationDate);
        }

        refill.setRemarks(textRemarks.getText().toString());

        try {
            // An empty or non-numeric amount throws NumberFormatException, which is swallowed, so
            // the refill keeps its previous amount.
            refill.setAmount(Integer.parseInt(textAmount.getText().toString()));
        } catch (NumberFormatException ignored) {
        }
    }
}
