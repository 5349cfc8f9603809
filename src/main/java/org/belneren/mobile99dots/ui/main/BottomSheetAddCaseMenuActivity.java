/*
 * Shows a bottom sheet of case-type buttons and opens the patient enrollment screen for the chosen
 * type. onCreateView inflates the layout and binds the five button fields through ButterKnife. It
 * then hides each button whose key is missing from the arguments bundle; the fields are null until
 * binding, so binding has to come first. The community DOTS and public-private partnership buttons
 * open a plain add-patient intent. The private, ART and RNTCP buttons open an add-case intent for
 * a program type string and then dismiss the sheet.
 */
package org.belneren.mobile99dots.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import org.belneren.mobile99dots.ui.addpatient.AddPatientActivity;
import org.rntcp.nikshay.R;

public class BottomSheetAddCaseMenuActivity extends BottomSheetDialogFragment {

    @BindView(R.id.add_private_case) Button btn_add_private_case;
    @BindView(R.id.add_rntcp_case) Button btn_add_rntcp_case;
    @BindView(R.id.add_art_case) Button btn_add_art_case;
    @BindView(R.id.add_community_dots_case) Button btn_add_cd_case;
    @BindView(R.id.add_public_private_partnership_case)  Button btn_add_ppp_case;



    @OnClick({R.id.add_community_dots_case, R.id.add_public_private_partnership_case})
   public void loadBaseCase() {
        Intent enrollPatientActivityIntent = AddPatientActivity.createIntent(getActivity());
        startActivity(enrollPatientActivityIntent);
    }

    @OnClick({R.id.add_private_case, R.id.add_art_case, R.id.add_rntcp_case })
    public void startPatientActivityByType(View view) {
        String programType;
        // Views are matched by identity against the bound fields; e.g. the RNTCP button first gets
        // IndiaTbPrivate here, which the branch below never uses.
        if (view == btn_add_art_case) {
            programType = "ART";
        } else {
            programType = "IndiaTbPrivate";
        }
        if (view == btn_add_rntcp_case) {
            Intent enrollPatientActivityIntent = AddPatientActivity.createAddCaseIntent(getActivity(), "IndiaTbPublic", false);
            startActivity(enrollPatientActivityIntent);
            dismiss();
        } else {
            Intent enrollPatientActivityIntent = AddPatientActivity.createAddCaseIntent(getActivity(), programType, false);
            startActivity(enrollPatientActivityIntent);
            dismiss();
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_add_case_type_menu, container, false);
        ButterKnife.bind(this,view);

        // Hide the options for program types that were not passed in the arguments
        if(getArguments().getString("IndiaTbPrivate")==null){
            btn_add_private_case.setVisibility(View.GONE);
        }
        if(getArguments().getString("ART")==null){
            btn_add_art_case.setVisibility(View.GONE);
        }
        if(getArguments().getString("IndiaTbPublic")==null){
            btn_add_rntcp_case.setVisibility(View.GONE);
        }
        if(getArguments().getString("CommunityDOTS")==null){
            btn_add_cd_case.setVisibility(View.GONE);
        }
        if(getArguments().getString("PublicPrivatePartnership")==null){
            btn_add_ppp_case.setVisibility(View.GONE);
        }


        return view;


    }
}
