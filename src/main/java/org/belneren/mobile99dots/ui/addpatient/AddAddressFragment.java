/*
 * Address page of the add patient flow, with address, pincode, taluka and landmark fields. It
 * copies these to and from the shared patient input. When the page is populated or the address or
 * pincode text changes, it checks that the address is not empty and the pincode has exactly six
 * characters. It then shows or clears messages on both fields. It also works out a residence
 * hierarchy id from the input or the current user.
 */
package org.belneren.mobile99dots.ui.addpatient;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.BindView;

import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.HashMap;

import javax.inject.Inject;

import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.AddEditPatientInput;
import org.belneren.mobile99dots.models.BaseAddEditPatientInput;
import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class AddAddressFragment extends AbstractAddPatientFragment {
    private static final HashMap<Hierarchy.Type, String> typeNames = new HashMap<>();

    static {
        typeNames.put(Hierarchy.Type.STATE, "");
        typeNames.put(Hierarchy.Type.DISTRICT, "");
        typeNames.put(Hierarchy.Type.TU, "");
    }

    @BindView(R.id.scroll_view) ScrollView scrollView;
    @BindView(R.id.address) EditText textAddress;
    @BindView(R.id.pincode) EditText textPincode;
    @BindView(R.id.taluka) EditText textTaluka;
    @BindView(R.id.landmark) EditText textLandmark;
    /**
     * Hides the field of the same name in ValidatorFragment, so onCreate injects this class again
     * to set it.
     */
    @Inject UserManager userManager;

    /**
     * Receives the result of the address and pincode check each time validateFields runs.
     */
    private BehaviorSubject<Boolean> addressValidSubject = BehaviorSubject.create();

    private void onFieldsChanged() throws Throwable {
        validateFields();
    }

    public static AddAddressFragment newInstance() {
        return new AddAddressFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_pvt_address;
    }

    private void validateFields() {
        // Example: address "12 Main Rd" with pincode "40001" gives false, since the pincode has
        // five characters.
        addressValidSubject.onNext(textAddress.getText().length() > 0 && textPincode.getText().length() == 6);
        showError(
                textAddress,
                (textAddress.getText().length() > 0) ? null : "Address is required"
        );
        // An empty pincode gets the required message, any other length but six gets the length
        // message, and exactly six clears the error.
        showError(
                textPincode,
                (textPincode.getText().length() == 6) ? null
                        : (textPincode.getText().length() == 0 ? "Pincode is required" : "Should be 6 digits")
        );
    }

    @Override
    public void populate(AddEditPatientInput patientInput) {
        // A null input leaves the fields as they are.
        if (patientInput == null) return;
        textAddress.setText(patientInput.getAddress());
        textPincode.setText(patientInput.getPincode());
        textTaluka.setText(patientInput.getTaluka());
        textLandmark.setText(patientInput.getLandmark());
        // Runs the check right after filling the fields, so the page shows their state without
        // waiting for an edit.
        validateFields();
    }

    @Override
    public void saveInput(AddEditPatientInput patientInput) {
        if (patientInput == null) return;
        patientInput.setAddress(textAddress.getText().toString());
        patientInput.setPincode(textPincode.getText().toString());
        patientInput.setTaluka(textTaluka.getText().toString());
        patientInput.setLandmark(textLandmark.getText().toString());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollOnFocus(scrollView, textAddress, textPincode, textTaluka, textLandmark);
        // Only address and pincode trigger the check; taluka and landmark are never checked here.
        Util.addEditTextListeners(this::onFieldsChanged, textAddress, textPincode);

        int hierarchyId;
        BaseAddEditPatientInput patientInput = getPatientInput();
        // Uses the input's residence hierarchy when it is set and nonzero. Otherwise it uses the
        // user's hierarchy, or that hierarchy's parent when it is of ART type.
        if (patientInput.getResidenceHierarchyId() != null &&
                patientInput.getResidenceHierarchyId() != 0
        ) {
            hierarchyId = patientInput.getResidenceHierarchyId();
        } else {
            hierarchyId = userManager.getUser().getHierarchy().isType(Hierarchy.Type.ART) ?
                    userManager.getUser().getHierarchy().getParentId() :
                    userManager.getUser().getHierarchy().getId();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The second injection, with this typed as AddAddressFragment, fills this class's own
        // userManager field.
        getInjectionComponent().inject(this);
    }
}
