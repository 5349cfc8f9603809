/*
 * Shows a hierarchy picker for choosing the facility a patient belongs to, and tracks whether this
 * step is valid. onCreate injects userManager. onViewCreated works out from the patient type
 * whether a private HUB or a public PHI is being chosen, fills typeValues, and derives the
 * starting hierarchyId from the patient input or the logged-in user. It then embeds a
 * HierarchySelectionSearchableFragment as a child. saveInput later reads the choice back from that
 * child, and getValidity joins the child's validity with selectionSubject, which populate sets.
 */
package org.belneren.mobile99dots.ui.addpatient;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.HashMap;

import javax.inject.Inject;

import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.AddEditPatientInput;
import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.models.HierarchySelectorOptions;
import org.belneren.mobile99dots.ui.views.HierarchySelectionSearchableFragment;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class AddPatientSectorFragment extends AbstractAddPatientFragment {

    /**
     * Hierarchy levels handed to the selector with their labels. STATE, DISTRICT and TU always get
     * empty strings, and the last level is either HUB labelled FACILITY or PHI labelled with its
     * own type string.
     */
    private final HashMap<Hierarchy.Type, String> typeValues = new HashMap<>();
    private final Hierarchy.Type defaultType = Hierarchy.Type.PHI;
    @BindView(R.id.text_heading)
    TextView textHeading;
    @BindView(R.id.rg_type_of_case_finding)
    RadioGroup rgTypeOfCaseFinding;
    @BindView(R.id.rb_passive)
    RadioButton rbPassive;
    @Inject
    UserManager userManager;
    @BindView(R.id.tv_heading_case_finding)
    TextView tvHeadingCaseFinding;
    /**
     * Set only by showHierarchySelector, so saveInput and getValidity depend on onViewCreated
     * having run first.
     */
    HierarchySelectionSearchableFragment hierarchySelector;
    boolean isNotPvtHub = false;
    AddEditPatientInput patientInput;
    /**
     * Emits nothing until populate receives a non-null input, and until then the combineLatest in
     * getValidity produces no value at all.
     */
    private BehaviorSubject<Boolean> selectionSubject = BehaviorSubject.create();
    private int hierarchyId;
    private boolean isHubSelectable;
    boolean isPrivate;

    public static AddPatientSectorFragment newInstance() {
        return new AddPatientSectorFragment();
    }

    private void showHierarchySelector() {
        HierarchySelectorOptions hierarchySelectorOptions;
        FragmentManager fm = getChildFragmentManager();
        // The last-but-one argument is the HUB type string for private patients and the PHI type
        // string otherwise, matching the level added to typeValues.
        hierarchySelectorOptions = new HierarchySelectorOptions(
                defaultType, hierarchyId, isNotPvtHub,
                null,
                (isPrivate ? Hierarchy.Type.HUB : Hierarchy.Type.PHI).getType(), isHubSelectable);
        hierarchySelector = HierarchySelectionSearchableFragment.newInstance(typeValues, hierarchySelectorOptions);
        (hierarchySelector).setRetainInstance(true);
        // replace swaps out any selector already in the frame, so calling this again still leaves
        // a single child selector.
        fm.beginTransaction()
                .replace(R.id.frame_hierarchy_selector, hierarchySelector)
                .commit();
    }

    @Override
    public void populate(AddEditPatientInput input) {
        if (input == null) {
            return;
        }
        markValid();
    }

    @Override
    public void saveInput(AddEditPatientInput input) {
        if (input == null) {
            return;
        }
        // With nothing picked, the input keeps whatever selected hierarchy id it already had.
        if (hierarchySelector.getSelectedHierarchy() != null){
            input.setSelectedHierarchyId(hierarchySelector.getSelectedHierarchy().getId());
        }
        // The case-finding type is written only while the radio group is shown; onViewCreated
        // starts it with the passive option checked.
        if (rgTypeOfCaseFinding.getVisibility() != View.GONE) {
            input.setTypeOfCaseFinding(Util.getCheckedText(rgTypeOfCaseFinding));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrivate = (getTypeOfPatient()).equalsIgnoreCase("IndiaTbPrivate");
        textHeading.setText(isPrivate ? "SELECT PRIVATE FACILITY" : "SELECT PUBLIC PHI");
        typeValues.put(Hierarchy.Type.STATE, "");
        typeValues.put(Hierarchy.Type.DISTRICT, "");
        typeValues.put(Hierarchy.Type.TU, "");
        if (isPrivate) {
            typeValues.put(Hierarchy.Type.HUB, "FACILITY");
        } else {
            typeValues.put(Hierarchy.Type.PHI, defaultType.getType());
        }
        if (isUpdating()) {
            isHubSelectable = true;
        }

        // False only when the user's own hierarchy has the PVTHUB type; the comparison is on type
        // strings.
        isNotPvtHub = !(userManager.getUser().getHierarchy())
                .getType()
                .equals(Hierarchy.Type.PVTHUB.getType());

        patientInput = getPatientInput();

        // With no current or selected id, the start is the user's own hierarchy, or its parent for
        // an ART user. Otherwise the current id wins over the selected one, e.g. current 0 and
        // selected 57 gives 57.
        if ((patientInput.getCurrentHierarchy() == 0)
                && (patientInput.getSelectedHierarchyId() == 0)) {
            hierarchyId = (userManager.getUser().getHierarchy()).isType(Hierarchy.Type.ART)?
                    (userManager.getUser().getHierarchy()).getParentId():
                    (userManager.getUser().getHierarchy()).getId();
        } else {
            hierarchyId = (patientInput.getCurrentHierarchy() != 0) ? patientInput.getCurrentHierarchy() : patientInput.getSelectedHierarchyId();
        }
        rgTypeOfCaseFinding.check(rbPassive.getId());
        showHierarchySelector();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injecting here, before the view exists, makes userManager ready for onViewCreated.
        getInjectionComponent().inject(this);
    }

    public void markValid() {
        selectionSubject.onNext(true);
    }

    @Override
    public Observable<Boolean> getValidity() {
        return Observable.combineLatest(selectionSubject, hierarchySelector.getValidity(),
                AddPatientSectorFragment::combineValidity);
    }

    /**
     * Valid only when populate has marked the step and the child selector also reports valid.
     */
    private static Boolean combineValidity(Boolean primaryValid, Boolean searchableValid) {
        return primaryValid && searchableValid;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_patient_sector;
    }
}
