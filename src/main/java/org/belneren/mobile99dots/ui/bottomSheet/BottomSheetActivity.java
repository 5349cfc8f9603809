/*
 * Bottom sheet dialog that inflates a container and, when arguments are present, fills it with a
 * BasicsDetailsFragment for the patient id and id list it was given. Without arguments the sheet
 * shows only the empty layout.
 */
package org.belneren.mobile99dots.ui.bottomSheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

import org.belneren.mobile99dots.ui.patientlist.BasicsDetailsFragment;
import org.rntcp.nikshay.R;

public class BottomSheetActivity extends BottomSheetDialogFragment {
    String patientId ;
  ArrayList<Integer> idList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet, container, false);
        ButterKnife.bind(this,view);
        if (getArguments() != null) {
            // PATIENT_ID arrives as a string and is parsed with Integer.valueOf below, so it must
            // hold a decimal integer; otherwise a NumberFormatException ends onCreateView.
            patientId = getArguments().getString("PATIENT_ID");
          // An absent ID_LIST gives null, which replaces the empty list set at declaration.
          idList = getArguments().getIntegerArrayList("ID_LIST");
            // Using replace instead of add keeps a single details fragment in the container if the
            // view is created again.
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.layout_bottom_sheet,
                            BasicsDetailsFragment.newInstance(Integer.valueOf(patientId), idList))
                    .commit();
        }
        return view;
    }

}
