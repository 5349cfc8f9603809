/*
 * Ties the bottom-sheet fragment's five button fields to views in its inflated layout, wires their
 * clicks, and undoes all of it on unbind. For each id, the constructor finds the required view,
 * casts it to Button and stores it in both the fragment field and a private field here. It then
 * attaches a debouncing click listener. The private, RNTCP and ART buttons pass the clicked view
 * to startPatientActivityByType, while the community DOTS and public-private partnership buttons
 * call loadBaseCase. unbind clears every reference and listener and may run once per instance.
 */
package org.belneren.mobile99dots.ui.main;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.rntcp.nikshay.R;

public class BottomSheetAddCaseMenuActivity_ViewBinding implements Unbinder {
    private BottomSheetAddCaseMenuActivity activity;

    /**
     * Each bound view is kept here so unbind can detach its listener after the fragment's own
     * fields are cleared.
     */
    private View privateCaseView;
    private View rntcpCaseView;
    private View artCaseView;
    private View communityDotsCaseView;
    private View publicPrivatePartnershipCaseView;

    public BottomSheetAddCaseMenuActivity_ViewBinding(BottomSheetAddCaseMenuActivity activity, View view) {
        this.activity = activity;

        // Lookup throws when the id is absent from the layout, and the description string names
        // the field and method in that error.
        View view1 = Utils.findRequiredView(view, R.id.add_private_case, "field 'btn_add_private_case' and method 'startPatientActivityByType'");
        activity.btn_add_private_case = Utils.findRequiredViewAsType(view1, R.id.add_private_case, "field 'btn_add_private_case'", Button.class);
        privateCaseView = view1;
        // The debouncing listener drops clicks that follow too closely on an earlier one, so a
        // double tap does not start two activities.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is forwarded because the handler tells the three buttons apart
                // by comparing it with the fields assigned just above.
                activity.startPatientActivityByType(p0);
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.add_rntcp_case, "field 'btn_add_rntcp_case' and method 'startPatientActivityByType'");
        activity.btn_add_rntcp_case = Utils.findRequiredViewAsType(view2, R.id.add_rntcp_case, "field 'btn_add_rntcp_case'", Button.class);
        rntcpCaseView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.startPatientActivityByType(p0);
            }
        });
        View view3 = Utils.findRequiredView(view, R.id.add_art_case, "field 'btn_add_art_case' and method 'startPatientActivityByType'");
        activity.btn_add_art_case = Utils.findRequiredViewAsType(view3, R.id.add_art_case, "field 'btn_add_art_case'", Button.class);
        artCaseView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.startPatientActivityByType(p0);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.add_community_dots_case, "field 'btn_add_cd_case' and method 'loadBaseCase'");
        activity.btn_add_cd_case = Utils.findRequiredViewAsType(view4, R.id.add_community_dots_case, "field 'btn_add_cd_case'", Button.class);
        communityDotsCaseView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // loadBaseCase takes no view, so both base-case buttons behave the same.
                activity.loadBaseCase();
            }
        });
        View view5 = Utils.findRequiredView(view, R.id.add_public_private_partnership_case, "field 'btn_add_ppp_case' and method 'loadBaseCase'");
        activity.btn_add_ppp_case = Utils.findRequiredViewAsType(view5, R.id.add_public_private_partnership_case, "field 'btn_add_ppp_case'", Button.class);
        publicPrivatePartnershipCaseView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.loadBaseCase();
            }
        });
    }

    @Override
    public void unbind() {
        // The reference is copied and the field cleared first, so a second call finds null and
        // throws instead of touching released views.
        BottomSheetAddCaseMenuActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            activity.btn_add_private_case = null;
            activity.btn_add_rntcp_case = null;
            activity.btn_add_art_case = null;
            activity.btn_add_cd_case = null;
            activity.btn_add_ppp_case = null;
            // Listeners are removed before the views are dropped so the views stop holding
            // handlers that reference the fragment.
            privateCaseView.setOnClickListener(null);
            privateCaseView = null;
            rntcpCaseView.setOnClickListener(null);
            rntcpCaseView = null;
            artCaseView.setOnClickListener(null);
            artCaseView = null;
            communityDotsCaseView.setOnClickListener(null);
            communityDotsCaseView = null;
            publicPrivatePartnershipCaseView.setOnClickListener(null);
            publicPrivatePartnershipCaseView = null;
        }
    }
}
