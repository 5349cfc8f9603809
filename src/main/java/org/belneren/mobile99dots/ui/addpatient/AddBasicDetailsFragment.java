/*
 * Fills in and reads back the first name, surname, address, age and gender inputs of the add/edit
 * patient flow, moving values between the widgets and an AddEditPatientInput. populate copies the
 * model into the views and saveInput copies the views into the model; both return at once on a
 * null input. The four gender radio buttons form one MultiRadioGroup, built in onViewCreated,
 * which both methods use.
 */
package org.belneren.mobile99dots.ui.addpatient;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.mobsandgeeks.saripaar.annotation.Digits;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import org.belneren.mobile99dots.models.AddEditPatientInput;
import org.belneren.mobile99dots.utils.MultiRadioGroup;
import org.rntcp.nikshay.R;

public class AddBasicDetailsFragment extends AbstractAddPatientFragment {
    @BindView(R.id.first_name) @Order(1) @NotEmpty EditText firstName;
    @BindView(R.id.surname) EditText surname;
    @BindView(R.id.address) @Order(2) @NotEmpty EditText address;
    @BindView(R.id.age) @Digits(integer = 2, message = "Age must be less than 99") @Order(3) EditText age;
    @BindView(R.id.scroll_view) ScrollView scrollView;

    @BindView(R.id.gender_unknown) RadioButton genderUnknown, genderMale, genderFemale, genderTransgender;

    private MultiRadioGroup genderGroup;

    @Override
    public void populate(AddEditPatientInput input) {
        if (input == null) return;
        // Basic Details
        firstName.setText(input.getFirstName());
        surname.setText(input.getLastName());
        address.setText(input.getAddress());
        // An age of 0 counts as not set and leaves the field empty rather than showing 0.
        if(input.getAge()!=0) {
            age.setText(Integer.toString(input.getAge()) );
        }
        if(input.getGender()!=null) {
            // Matching ignores case, so "Male" and "MALE" both check gender_male. An unmatched
            // value checks nothing and is only logged.
            switch (input.getGender().toLowerCase()) {
                case "male":
                    genderGroup.check(R.id.gender_male);
                    break;
                case "female":
                    genderGroup.check(R.id.gender_female);
                    break;
                case "transgender":
                    genderGroup.check(R.id.gender_transgender);
                    break;
                case "unknown":
                case "": // Unknown
                    genderGroup.check(R.id.gender_unknown);
                    break;
                default:
                    Log.d("AddBasicDetailsFragment", "Unknown gender option: " + input.getGender());
            }
        }
    }

    @Override
    public void saveInput(AddEditPatientInput input) {
        if (input == null) return;
        // Basic Details
        input.setFirstName(firstName.getText().toString());
        input.setLastName(surname.getText().toString());
        input.setAddress(address.getText().toString());

        // An empty field leaves the age already in input unchanged instead of writing 0.
        if(age.getText().length() >0) {
            input.setAge(Integer.parseInt(age.getText().toString()));
        }

        // The stored gender is the label shown on the checked button. It loads back through
        // populate only while that label lowercases to one of the words matched there.
        input.setGender( genderGroup.getCheckedButton().getText().toString());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The group is built before super.onViewCreated, so it already exists if populate is
        // reached during that call.
        genderGroup = new MultiRadioGroup(genderUnknown, genderMale, genderFemale, genderTransgender);
        super.onViewCreated(view, savedInstanceState);

        scrollOnFocus(scrollView,
                firstName,
                surname,
                address,
                age
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_basic_details;
    }

    @Override
    protected TextView[] getTextViews() {
        // Only these three fields go to the superclass through this hook; surname is left out.
        return new TextView[] {firstName, address ,age};
    }
}
