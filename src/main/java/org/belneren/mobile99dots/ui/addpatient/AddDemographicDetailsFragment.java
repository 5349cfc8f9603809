/*
 * Shows and collects a patient's area, marital status, socioeconomic status and occupation in the
 * add/edit patient flow. Three radio groups hold the first three values as the checked button's
 * text. A spinner backed by the OCCUPATIONS array holds the occupation, so a spinner position is
 * also an index into that array. populate writes an AddEditPatientInput into these widgets and
 * saveInput reads them back; both do nothing on a null input. The spinner adapter is set up in
 * onViewCreated.
 */
package org.belneren.mobile99dots.ui.addpatient;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.BindView;

import com.ab.radiogroupes.RadioGroupErrorSupport;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.Arrays;

import org.belneren.mobile99dots.models.AddEditPatientInput;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class AddDemographicDetailsFragment extends AbstractAddPatientFragment {
    @BindView(R.id.radio_group_marital_status) RadioGroupErrorSupport radioGroupMaritalStatus;
    @BindView(R.id.radio_group_area) RadioGroupErrorSupport radioGroupArea;
    @BindView(R.id.radio_group_socioeconomic) RadioGroupErrorSupport radioGroupSocioeconomic;

    @BindView(R.id.spinner_occupation)
    AppCompatSpinner spinnerOccupation;
    private ArrayAdapter<String> occupationAdapter;

    /**
     * Order matters: the spinner lists these entries in this order, and saveInput maps a position
     * straight back to the entry at the same index.
     */
    public static String[] OCCUPATIONS = {
        "Legislators and Senior officials",
        "Corporate Manager",
        "General Manager",
        "Physical, mathematical and engineering science professional",
        "Life sciences and health professional",
        "Teaching professional",
        "Other professional",
        "Physical and Engineering Science associate professional",
        "Life sciences and health associate professional",
        "Teaching associate professional",
        "Other associate professional",
        "Office Clerk",
        "Customer Services Clerks",
        "Personal Protective Service Providers",
        "Models, Sales Persons and Demonstrators",
        "Market oriented skilled agriculutre and fishery workers",
        "Subsistence agriculture and fishery workers",
        "Extraction and building trade workers",
        "Metal, Machinery and related trades workers",
        "Precision, handicraft, printing and related trade workers",
        "Other Craft and related traders and workers",
        "Stationary Plant and related Operators",
        "Machine Operators and Assembler",
        "Drivers and Mobile Plant Operators",
        "Sales and Services elementry occupations",
        "Agriculture, fishery and related labour",
        "Laborers in mining, construction, manufecturing and transport",
        "New Workers seeking employment",
        "Workers reporting occupation unidentifiable or inadequately",
        "Workers no reporting any occupation",
        "House Wife",
        "Unknown"
    };

    /**
     * This is the index of "Unknown", the last of the 32 entries, so 31. It is the default spinner
     * position and the fallback for occupations that are not recognised. It is computed for each
     * instance from the array as it stands at construction.
     */
    int unknownOccupationIndex = Arrays.asList(OCCUPATIONS).indexOf("Unknown");

    /**
     * getValidity hands out this subject. As a BehaviorSubject, it replays its latest value, if
     * there is one, to each new subscriber.
     */
    private BehaviorSubject<Boolean> validitySubject = BehaviorSubject.create();


    public AddDemographicDetailsFragment() {
    }

    /**
     * The source string goes into the fragment arguments under EXTRA_SOURCE, so it is kept when
     * the fragment is re-created.
     */
    public static AddDemographicDetailsFragment newInstance(String source) {
        Bundle args = new Bundle(1);
        args.putString("EXTRA_SOURCE", source);
        AddDemographicDetailsFragment fragment = new AddDemographicDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void populate(AddEditPatientInput input) {
        if (input == null) {
            return;
        }

        // Area
        if (!StringUtil.isNullOrEmpty(input.getArea())) {
            // A stored area of "Tribal" is shown under the R.string.non_tribal_pvtg label, so that
            // label's text is looked up instead. Any other value is looked up as it is. A null
            // result leaves the group unchanged.
            RadioButton radioButtonArea = Util.findRadioByText(radioGroupArea, "Tribal".equals(input.getArea()) ? getString(R.string.non_tribal_pvtg) : input.getArea());
            if (radioButtonArea != null) {
                radioButtonArea.setChecked(true);
                radioButtonArea.setSelected(true);
                // Skips the check animation so the restored choice appears at once.
                radioButtonArea.jumpDrawablesToCurrentState();
            }
        }

        // Marital Status
        if (!StringUtil.isNullOrEmpty(input.getMaritalStatus())) {
            RadioButton radioButtonMaritalStatus = Util.findRadioByText(radioGroupMaritalStatus, input.getMaritalStatus());
            if (radioButtonMaritalStatus != null) {
                radioButtonMaritalStatus.setChecked(true);
                radioButtonMaritalStatus.setSelected(true);
                radioButtonMaritalStatus.jumpDrawablesToCurrentState();
            }
        }

        // Socioeconomic Status
        if (!StringUtil.isNullOrEmpty(input.getSocioeconomicStatus())) {
            RadioButton radioButtonSocioeconomicStatus = Util.findRadioByText(radioGroupSocioeconomic, input.getSocioeconomicStatus());
            if (radioButtonSocioeconomicStatus != null) {
                radioButtonSocioeconomicStatus.setChecked(true);
                radioButtonSocioeconomicStatus.setSelected(true);
                radioButtonSocioeconomicStatus.jumpDrawablesToCurrentState();
            }
        }

        // Occupation
        if(!StringUtil.isNullOrEmpty(input.getOccupation())) {
            int indexOfOccupation = Arrays.asList(OCCUPATIONS).indexOf(input.getOccupation());
            // An occupation not in OCCUPATIONS gives -1 and falls back to position 31, "Unknown".
            // A null or empty occupation keeps the current selection.
            spinnerOccupation.setSelection(indexOfOccupation != -1 ? indexOfOccupation : unknownOccupationIndex);
        }
    }

    @Override
    public void saveInput(AddEditPatientInput input) {
        if (input == null) return;

        // Area
        input.setArea(Util.getCheckedText(radioGroupArea));

        // Marital Status
        input.setMaritalStatus(Util.getCheckedText(radioGroupMaritalStatus));

        // Socioeconomic Status
        input.setSocioeconomicStatus(Util.getCheckedText(radioGroupSocioeconomic));

        // Occupation
        input.setOccupation(OCCUPATIONS[spinnerOccupation.getSelectedItemPosition()]);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getArguments().getString("EXTRA_SOURCE");

        occupationAdapter = new ArrayAdapter<>(
            requireContext(), android.R.layout.simple_spinner_item, OCCUPATIONS
        );
        occupationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerOccupation.setAdapter(occupationAdapter);
        // Starts at "Unknown", so saveInput has an occupation to store even if the user never
        // opens the spinner.
        spinnerOccupation.setSelection(unknownOccupationIndex);
    }

    @Override
    public Observable<Boolean> getValidity() {
        return validitySubject;
    }
   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_demographic_details;
    }
}
