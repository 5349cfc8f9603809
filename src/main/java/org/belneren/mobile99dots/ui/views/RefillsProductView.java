/*
 * Builds one editable product row of a refill form inside a card. Two radio groups (product type
 * and adult/pediatric) decide which drug list and weight-band list the two spinners show, and
 * which spinners and number fields are visible. Every change in the radios, spinners or text
 * fields ends in updateValidation, which redraws the error markers and notifies the registered
 * listener. The view's own id (product1, product2 or product3) picks which numbered set of
 * AddEditRefill fields loadFromRefill reads and saveToRefill writes. Spinner position 0 is the
 * hint, so a list index is always the spinner position minus one.
 */
package org.belneren.mobile99dots.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Stream;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import fr.ganfra.materialspinner.MaterialSpinner;

import java.util.List;

import org.belneren.mobile99dots.models.AddEditRefill;
import org.belneren.mobile99dots.models.Drug;
import org.belneren.mobile99dots.models.ValidationResult;
import org.belneren.mobile99dots.ui.refills.DrugMaster;
import org.belneren.mobile99dots.utils.Util;
import org.belneren.mobile99dots.utils.ValidationHelper;
import org.rntcp.nikshay.R;

/**
 * Only the ids product1, product2 and product3 are handled; with any other id the label keeps its
 * layout text, and loading and saving do nothing.
 */
public class RefillsProductView extends CardView {
    @BindView(R.id.text_product_number) TextView productNo;
    @BindView(R.id.remove) TextView remove;
    @BindView(R.id.radio_group_product_type) RadioGroup radioGroupProductType;
    /**
     * Error markers stay visible while their radio group has nothing checked; updateValidation
     * toggles them.
     */
    @BindView(R.id.error_product_type) View errorProductType;
    @BindView(R.id.radio_group_adult_ped) RadioGroup radioGroupAdultPed;
    @BindView(R.id.error_adult_ped) View errorAdultPed;
    @BindView(R.id.spinner_product_name) MaterialSpinner spinnerProductName;
    @BindView(R.id.spinner_weight_band) MaterialSpinner spinnerWeightBand;
    @BindView(R.id.edit_number_of_units) TextInputEditText editTextNumberOfUnits;
    @BindView(R.id.edit_number_of_days) TextInputEditText etNumberOfDays;

    /**
     * Kept for building the spinner adapters.
     */
    Context context;
    /**
     * Gets onValidationChanged after every updateValidation and onProductRemoved after remove. It
     * stays null until setTriggerValidationInterface is called, and every use checks for null.
     */
    TriggerValidationInterface validationListener;
    /**
     * Drugs shown in the product-name spinner, filtered by product type, or null while no type is
     * checked. saveToRefill and updateUnitsHint index it with the spinner position minus one, so
     * it must stay in step with productNameAdapter.
     */
    private List<Drug> drugs;
    /**
     * Bands shown in the weight-band spinner, chosen by the adult/pediatric radio alone, or null
     * while neither is checked.
     */
    private List<String> weightBands;
    /**
     * Both adapters are kept so fillProduct can look up the spinner position of a stored drug or
     * band.
     */
    private ArrayAdapter productNameAdapter;
    private ArrayAdapter weightBandAdapter;

    /**
     * Callback the host uses to recheck the whole form when this row changes or is removed.
     */
    public interface TriggerValidationInterface{
        void onValidationChanged();
        void onProductRemoved();
    }

    public RefillsProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        init(context);
    }

    /**
     * getId() already returns the XML id here, because View's constructor reads android:id from
     * attrs, so the remove link and label can be set before any data loads. The first
     * updateValidation shows both radio error markers, since nothing is checked yet. It notifies
     * no one, because no listener is set at this point.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_product, this);
        ButterKnife.bind(this);
        // Clears any error text on both spinners before the first validation pass.
        spinnerProductName.setError(null);
        spinnerWeightBand.setError(null);
        radioGroupProductType.setOnCheckedChangeListener((group, checkedId) -> onProductTypeChanged(group,checkedId));
        radioGroupAdultPed.setOnCheckedChangeListener((group, checkedId) -> onAdultPedChanged(group,checkedId));

        Util.addEditTextListeners(this::updateValidation, editTextNumberOfUnits, etNumberOfDays);

        updateRemoveVisibility();
        updateProductLabel();
        updateValidation();
    }


    /**
     * Only rows 2 and 3 show the remove link; product 1 cannot be removed.
     */
    private void updateRemoveVisibility() {
        remove.setVisibility(getId()==R.id.product1 ? GONE : VISIBLE);
    }

    private void updateProductLabel() {
        switch (getId()) {
            case R.id.product1:
                productNo.setText("Product 1");
                break;
            case R.id.product2:
                productNo.setText("Product 2");
                break;
            case R.id.product3:
                productNo.setText("Product 3");
                break;
            default:
                break;
        }
    }

    /**
     * The product type changes both the drug list (RNTCP or Private) and whether a weight band
     * applies, so both spinners are rebuilt before visibility and errors are refreshed.
     * updateValidation must run last, since it reads the spinner visibility set just before it.
     */
    private void onProductTypeChanged(RadioGroup group, int checkedId) {
        updateProductNameSpinner();
        updateWeightBandSpinner();
        updateDaysVisibility();
        updateValidation();
    }

    /**
     * Same sequence as onProductTypeChanged; here the adult/pediatric choice picks the weight-band
     * list.
     */
    private void onAdultPedChanged(RadioGroup group, int checkedId) {
        updateProductNameSpinner();
        updateWeightBandSpinner();
        updateDaysVisibility();
        updateValidation();
    }

    /**
     * Rebuilds the drug list from DrugMaster.allDrugs for the checked type and installs a fresh
     * adapter, which puts the selection back on the hint. The spinner shows only when both radio
     * groups have a checked button; getCheckedRadioButtonId returns -1 when none is checked. With
     * no type checked, drugs becomes null and the old adapter stays attached but hidden.
     */
    private void updateProductNameSpinner() {
        spinnerProductName.setHint("Product Name *");
        spinnerProductName.setFloatingLabelText("Product Name *");

        int checkedProductType = radioGroupProductType.getCheckedRadioButtonId();
        int checkedAdultPed = radioGroupAdultPed.getCheckedRadioButtonId();
        spinnerProductName.setVisibility(checkedProductType>-1 && checkedAdultPed>-1 ? VISIBLE : GONE);

        if(checkedProductType==R.id.radio_rntcp) {
            drugs = Stream.of(DrugMaster.allDrugs).filter(RefillsProductView::isRntcpProduct).toList();
        }
        else if(checkedProductType==R.id.radio_private) {
            drugs = Stream.of(DrugMaster.allDrugs).filter(RefillsProductView::isPrivateProduct).toList();
        }
        else
            drugs = null;

        if(drugs!=null) {
            productNameAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, drugs);
            productNameAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerProductName.setAdapter(productNameAdapter);
        }

        // A new selection can change the units label and the required-field errors, so both are
        // refreshed.
        spinnerProductName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                updateUnitsHint();
                updateValidation();
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
                updateValidation();
                updateUnitsHint();
            }
        });
    }

    /**
     * The match is exact and case-sensitive; a drug whose product type is null matches neither
     * filter.
     */
    private static boolean isRntcpProduct(Drug drug) {
        return "RNTCP".equals(drug.getProductType());
    }

    private static boolean isPrivateProduct(Drug drug) {
        return "Private".equals(drug.getProductType());
    }

    /**
     * The band list depends only on adult/pediatric, but the spinner is shown only for RNTCP
     * products with an age group chosen. For Private products it stays hidden, and neither
     * validateWeightBand nor isComplete requires it.
     */
    private void updateWeightBandSpinner() {
        spinnerWeightBand.setHint("Weight Band *");
        spinnerWeightBand.setFloatingLabelText("Weight Band *");

        int checkedAdultPed = radioGroupAdultPed.getCheckedRadioButtonId();
        int checkedProductType = radioGroupProductType.getCheckedRadioButtonId();
        spinnerWeightBand.setVisibility(checkedAdultPed>-1 && checkedProductType==R.id.radio_rntcp ? VISIBLE : GONE);

        if(checkedAdultPed==R.id.radio_adult) {
            weightBands = DrugMaster.adultWeightBands;
        }
        else if(checkedAdultPed==R.id.radio_ped) {
            weightBands = DrugMaster.pediatricWeightBands;
        }
        else
            weightBands = null;

        if(weightBands!=null) {
            weightBandAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, weightBands);
            weightBandAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerWeightBand.setAdapter(weightBandAdapter);
        }

        spinnerWeightBand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                updateValidation();
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
                updateValidation();
            }
        });
    }

    /**
     * The units field's TextInputLayout appears only once a real drug is picked, meaning a
     * position above 0. Its hint names that drug's unit: position 3 maps to drugs.get(2), and if
     * that drug's getUnit() is "X", the hint reads "Number of X*".
     */
    private void updateUnitsHint() {
        ((View)editTextNumberOfUnits.getParent().getParent()).setVisibility(spinnerProductName.getSelectedItemPosition()>0 ? VISIBLE : GONE);
        if(spinnerProductName.getSelectedItemPosition()>0 && drugs!=null) {
            Drug drug = drugs.get(spinnerProductName.getSelectedItemPosition() - 1);
            ( (TextInputLayout)editTextNumberOfUnits.getParent().getParent() ).setHint("Number of " + drug.getUnit() + "*");
        }
    }

    /**
     * The days field shows once both radio groups have a selection, whatever drug is chosen.
     */
    private void updateDaysVisibility() {
        // Show or hide the TextInputLayout that wraps the field, not the field itself
        int checkedProductType = radioGroupProductType.getCheckedRadioButtonId();
        int checkedAdultPed = radioGroupAdultPed.getCheckedRadioButtonId();
        ((TextInputLayout)etNumberOfDays.getParent().getParent()).setVisibility(checkedProductType>-1 && checkedAdultPed>-1 ? VISIBLE : GONE);
    }

    /**
     * Copies the refill slot matching this view's id into the widgets. It then revalidates once,
     * so the errors reflect the loaded values rather than the empty form.
     */
    public void loadFromRefill(AddEditRefill refill) {
        switch (getId()) {
            case R.id.product1:
                fillProduct(refill.getProductType1(),refill.getAdultOrPediatric1(),refill.getProductName1(),refill.getWeightBand1(), refill.getNumberOfDays1(), refill.getNumberOfUnits1());
                break;
            case R.id.product2:
                fillProduct(refill.getProductType2(),refill.getAdultOrPediatric2(),refill.getProductName2(),refill.getWeightBand2(), refill.getNumberOfDays2(), refill.getNumberOfUnits2());
                break;
            case R.id.product3:
                fillProduct(refill.getProductType3(),refill.getAdultOrPediatric3(),refill.getProductName3(),refill.getWeightBand3(), refill.getNumberOfDays3(), refill.getNumberOfUnits3());
                break;
            default:
                break;
        }
        updateValidation();
    }

    /**
     * The order matters. Checking the radio buttons fires onProductTypeChanged and
     * onAdultPedChanged, which fill drugs, weightBands and their adapters; only after that can the
     * stored name and band be found and selected. A value with no matching radio text, drug or
     * band stays unselected, and a count of zero or less leaves its field blank.
     */
    private void fillProduct(String productType, String adultPediatric, String productName, String weightBand, int numberOfDays, int numberOfUnits) {
        RadioButton radioProductType = Util.findRadioByText(radioGroupProductType, productType);
        if(radioProductType!=null)
            radioProductType.setChecked(true);

        RadioButton radioAdultPed = Util.findRadioByText(radioGroupAdultPed, adultPediatric);
        if(radioAdultPed!=null)
            radioAdultPed.setChecked(true);

        // Spinner positions are offset by one because position 0 is the hint
        if(drugs!=null && productNameAdapter!=null) {
            // Stored names are matched case-insensitively, and the first matching drug wins.
            Drug drug = Stream.of(drugs).filter((t) -> matchesProductName(productName, t)).findFirst().orElse(null);
            if (drug != null) {
                spinnerProductName.setSelection(productNameAdapter.getPosition(drug) + 1);
            }
        }

        // The contains check matters because ArrayAdapter.getPosition returns -1 for an unknown
        // band, and -1 + 1 would select position 0, the hint.
        if(weightBands!=null && weightBandAdapter!=null && weightBands.contains(weightBand)) {
            spinnerWeightBand.setSelection(weightBandAdapter.getPosition(weightBand) + 1);
        }

        if(numberOfUnits>0)
            editTextNumberOfUnits.setText(String.valueOf(numberOfUnits));
        if(numberOfDays>0)
            etNumberOfDays.setText(String.valueOf(numberOfDays));
    }

    private static boolean matchesProductName(String productName, Drug t) {
        return t.getProductName().equalsIgnoreCase(productName);
    }

    /**
     * Writes this row into the matching numbered slot of refill. Product 1 is always saved. Rows 2
     * and 3 are saved only while visible; a hidden row clears its slot to nulls and zero counts.
     * The band becomes null when no band is selected.
     */
    public void saveToRefill(AddEditRefill refill) {
        switch (getId()) {
            case R.id.product1:
                refill.setProductType1( Util.getCheckedText(radioGroupProductType));
                refill.setAdultOrPediatric1( Util.getCheckedText(radioGroupAdultPed) );
                if(spinnerProductName.getSelectedItemPosition()>0 && drugs!=null) {
                    refill.setProductName1(drugs.get(spinnerProductName.getSelectedItemPosition() - 1).getProductName() );
                }
                if(spinnerWeightBand.getSelectedItemPosition()>0 && weightBands!=null) {
                    refill.setWeightBand1(weightBands.get(spinnerWeightBand.getSelectedItemPosition() - 1));
                }
                else {
                    refill.setWeightBand1(null);
                }
                // Text that is empty or not a whole number throws NumberFormatException, and the
                // slot keeps whatever count it already had. For example, "" leaves numberOfUnits1
                // unchanged.
                try{
                    refill.setNumberOfUnits1(Integer.parseInt(editTextNumberOfUnits.getText().toString()));
                } catch (NumberFormatException ignored) {
                }
                try{
                    refill.setNumberOfDays1(Integer.parseInt(etNumberOfDays.getText().toString()));
                } catch (NumberFormatException ignored) {
                }
                break;
            case R.id.product2:
                // remove() sets a row to GONE, so visibility decides whether this slot holds data
                // or is cleared.
                if(getVisibility()==VISIBLE) {
                    refill.setProductType2( Util.getCheckedText(radioGroupProductType));
                    refill.setAdultOrPediatric2( Util.getCheckedText(radioGroupAdultPed) );
                    if(spinnerProductName.getSelectedItemPosition()>0 && drugs!=null) {
                        refill.setProductName2(drugs.get(spinnerProductName.getSelectedItemPosition() - 1).getProductName());
                    }
                    if(spinnerWeightBand.getSelectedItemPosition()>0 && weightBands!=null) {
                        refill.setWeightBand2(weightBands.get(spinnerWeightBand.getSelectedItemPosition() - 1));
                    }
                    else {
                        refill.setWeightBand2(null);
                    }

                    try{
                        refill.setNumberOfUnits2(Integer.parseInt(editTextNumberOfUnits.getText().toString()));
                    } catch (NumberFormatException ignored) {
                    }
                    try{
                        refill.setNumberOfDays2(Integer.parseInt(etNumberOfDays.getText().toString()));
                    } catch (NumberFormatException ignored) {
                    }
                }
                else {
                    refill.setProductType2(null);
                    refill.setAdultOrPediatric2(null);
                    refill.setProductName2(null);
                    refill.setWeightBand2(null);
                    refill.setNumberOfDays2(0);
                    refill.setNumberOfUnits2(0);
                }
                break;
            case R.id.product3:
                if(getVisibility()==VISIBLE) {
                    refill.setProductType3( Util.getCheckedText(radioGroupProductType));
                    refill.setAdultOrPediatric3( Util.getCheckedText(radioGroupAdultPed) );
                    if(spinnerProductName.getSelectedItemPosition()>0 && drugs!=null) {
                        refill.setProductName3(drugs.get(spinnerProductName.getSelectedItemPosition() - 1).getProductName());
                    }
                    if(spinnerWeightBand.getSelectedItemPosition()>0 && weightBands!=null) {
                        refill.setWeightBand3(weightBands.get(spinnerWeightBand.getSelectedItemPosition() - 1));
                    }
                    else {
                        refill.setWeightBand3(null);
                    }
                    try{
                        refill.setNumberOfUnits3(Integer.parseInt(editTextNumberOfUnits.getText().toString()));
                    } catch (NumberFormatException ignored) {
                    }
                    try{
                        refill.setNumberOfDays3(Integer.parseInt(etNumberOfDays.getText().toString()));
                    } catch (NumberFormatException ignored) {
                    }
                }
                else {
                    refill.setProductType3(null);
                    refill.setAdultOrPediatric3(null);
                    refill.setProductName3(null);
                    refill.setWeightBand3(null);
                    refill.setNumberOfDays3(0);
                    refill.setNumberOfUnits3(0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Redraws every error marker from the current widget state, then notifies the listener. The
     * spinner checks are posted to the UI thread instead of run inline, so they run after the
     * current event has been handled. Hidden spinners are not checked, so any earlier error text
     * on them stays as it was.
     */
    public void updateValidation() {
        boolean productTypeVisible = radioGroupProductType.getCheckedRadioButtonId()>-1;
        errorProductType.setVisibility(productTypeVisible ? GONE : VISIBLE);

        boolean adultPedVisible = radioGroupAdultPed.getCheckedRadioButtonId()>-1;
        errorAdultPed.setVisibility(adultPedVisible ? GONE : VISIBLE);

        if(spinnerProductName.getVisibility()==VISIBLE)
            spinnerProductName.post(this::validateProductName);

        if(spinnerWeightBand.getVisibility()==VISIBLE)
            spinnerWeightBand.post(this::validateWeightBand);

        // The TextInputLayout (the grandparent of the field) shows validateNumber's error text, or
        // none when the result is valid.
        ValidationResult unitsResult = ValidationHelper.validateNumber(editTextNumberOfUnits,true,"This");
        ( (TextInputLayout)editTextNumberOfUnits.getParent().getParent() ).setError(unitsResult.isValid() ? null : unitsResult.getError());

        ValidationResult daysResult = ValidationHelper.validateNumber(etNumberOfDays,true,"This");
        ( (TextInputLayout)etNumberOfDays.getParent().getParent() ).setError((daysResult.isValid() ? null : daysResult.getError()));

        if(validationListener!=null)
            validationListener.onValidationChanged();
    }

    private void validateProductName() {
        spinnerProductName.setError(spinnerProductName.getSelectedItemPosition()>0 ? null : "Product Name is Required");
    }

    /**
     * A band is required unless Private is checked. With no type checked it is still required, but
     * the spinner is then hidden, so this check is never posted.
     */
    private void validateWeightBand() {
        spinnerWeightBand.setError((radioGroupProductType.getCheckedRadioButtonId()!=R.id.radio_private && spinnerWeightBand.getSelectedItemPosition()<=0) ? "WeightBand is Required" : null);
    }

    /**
     * Hides the row rather than deleting it, so saveToRefill later clears its slot; then the
     * listener is told.
     */
    @OnClick(R.id.remove) void remove() {
        setVisibility(GONE);
        if(validationListener!=null)
            validationListener.onProductRemoved();
    }

    /**
     * Applies the same rules as the error markers but computes them directly, without posting and
     * without changing the UI. The row is complete when each radio group is checked, a drug is
     * picked, a band is picked unless Private, and both number fields pass validateNumber.
     * Visibility is not looked at, so the caller decides whether a hidden row counts.
     */
    public boolean isComplete() {
        boolean radioProductTypeValid = radioGroupProductType.getCheckedRadioButtonId()>-1;
        boolean radioAdultPedValid = radioGroupAdultPed.getCheckedRadioButtonId()>-1;
        boolean spinnerProductNameValid = spinnerProductName.getSelectedItemPosition()>0;
        boolean spinnerWeightBandValid = radioGroupProductType.getCheckedRadioButtonId()==R.id.radio_private || spinnerWeightBand.getSelectedItemPosition()>0;
        boolean editTextNumberOfUnitsValid = ValidationHelper.validateNumber(editTextNumberOfUnits,true,"This").isValid();
        boolean etNumberOfDaysValid = ValidationHelper.validateNumber(etNumberOfDays,true,"This").isValid();
        return radioProductTypeValid && radioAdultPedValid && spinnerProductNameValid && spinnerWeightBandValid && editTextNumberOfUnitsValid && etNumberOfDaysValid;
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setTriggerValidationInterface(TriggerValidationInterface validationListener) {
        this.validationListener = validationListener;
    }
}
