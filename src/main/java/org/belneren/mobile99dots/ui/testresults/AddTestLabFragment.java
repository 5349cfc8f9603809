/*
 * Lets the user pick the testing facility for a test result through a nested hierarchy picker,
 * with a radio group switching between private and public labs. onTestResumed sets the starting
 * facility id from the result or from the current user's hierarchy. setUserVisibleHint then
 * rebuilds the picker in frame_hierarchy_selector each time the page becomes visible, and
 * onTestStarted writes the picked facility back. This fragment's own validity flag is always true,
 * so the picker's flag alone decides the combined validity.
 */
package org.belneren.mobile99dots.ui.testresults;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.HashMap;

import javax.inject.Inject;

import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.AddEditTestResult;
import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.models.Hierarchy.Type;
import org.belneren.mobile99dots.models.HierarchySelectorOptions;
import org.belneren.mobile99dots.ui.views.HierarchySelectionSearchableFragment;
import org.rntcp.nikshay.R;

public class AddTestLabFragment extends AbstractAddTestFragment {
    @BindView(R.id.radio_group_lab_type)
    RadioGroup labType;

    boolean canSelectHierarchy = false;
    String hierarchyFilter;
    AddEditTestResult testResult;

    @Inject
    UserManager userManager;

    private HierarchySelectionSearchableFragment hierarchySelector;

    /**
     * Static, so all instances share one map. onCreate refills it with the same entries: PHI is
     * labelled LAB, and STATE and DISTRICT are left empty.
     */
    private static final HashMap<Hierarchy.Type, String> hierarchyLabels = new HashMap<>();

    boolean isPrivateLab = false;
    private int facilityHierarchyId;

    /**
     * Starting level for the picker. onCreate narrows it to PHI unless isIndiaTbPrivate allows
     * wider selection.
     */
    private Hierarchy.Type selectedHierarchyType = Hierarchy.Type.DISTRICT;

    private BehaviorSubject<Boolean> validitySubject = BehaviorSubject.create();

    private void setupLabTypeListener() {
        labType.setOnCheckedChangeListener(this::onLabTypeChanged);
    }

    /**
     * Maps the checked button to private or public, and any other id keeps the previous choice.
     * The picker is then told to list LAB-type facilities for private labs or PHI-type ones for
     * public labs, under the current facility id.
     */
    private void onLabTypeChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_btn_private_lab:
                isPrivateLab = true;
                break;
            case R.id.radio_btn_public_lab:
                isPrivateLab = false;
                break;
        }
        final Type type = isPrivateLab ? Type.LAB : Type.PHI;
        hierarchySelector.onLevel5TypeChanged(type.getType(), facilityHierarchyId);
    }

    public AddTestLabFragment() {
    }

    private static Boolean combineValidity(Boolean a, Boolean b) throws Throwable {
        return a && b;
    }

    public static AddTestLabFragment newInstance() {
        final AddTestLabFragment fragment = new AddTestLabFragment();
        return fragment;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_test_lab;
    }

    private void setupHierarchySelector() {
        final FragmentManager fm = getChildFragmentManager();

        // Built from the current private-lab flag, so a rebuilt picker keeps the lab type chosen
        // earlier.
        final Type type = isPrivateLab ? Type.LAB : Type.PHI;

        HierarchySelectorOptions config = new HierarchySelectorOptions(
                selectedHierarchyType, facilityHierarchyId, false,
                hierarchyFilter, type.getType(), false);
        hierarchySelector = HierarchySelectionSearchableFragment.newInstance(hierarchyLabels, config);
        fm.beginTransaction().replace(R.id.frame_hierarchy_selector, hierarchySelector).commit();
        // Registered only after hierarchySelector is assigned, because onLabTypeChanged calls into
        // it.
        setupLabTypeListener();
    }

    @Override
    public void onTestResumed(AddEditTestResult testResult) {
        if (testResult == null) {
            return;
        }
        // A stored facility takes priority; otherwise the user's own hierarchy id is the starting
        // point.
        if (testResult.getTestingFacilityHierarchyId() != null) {
            facilityHierarchyId = testResult.getTestingFacilityHierarchyId();
        } else {
            facilityHierarchyId = userManager.getUser().getHierarchy().getId();
        }
        this.testResult = testResult;
        publishValidity();
    }

    @Override
    public void onTestStarted(AddEditTestResult testResult) {
        if (testResult == null) {
            return;
        }
        // Only a selection at level 5 or deeper counts as a facility; a shallower or missing
        // selection stores null.
        if (hierarchySelector != null
                && hierarchySelector.getSelectedHierarchy() != null
                && (hierarchySelector.getSelectedHierarchy().getLevel() >= 5)) {
            testResult.setTestingFacilityHierarchyId(hierarchySelector.getSelectedHierarchy().getId());
        } else {
            testResult.setTestingFacilityHierarchyId(null);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            hierarchyFilter = getTestType();
            // Relies on onTestResumed having set testResult first. The picker is rebuilt on every
            // visible call, filtered by the test type.
            if (testResult.getTestingFacilityHierarchyId() != null) {
                facilityHierarchyId = testResult.getTestingFacilityHierarchyId();
            }
            setupHierarchySelector();
            publishValidity();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void publishValidity() {
        validitySubject.onNext(true);
    }

    @Override
    public Observable<Boolean> getValidity() {

        // hierarchySelector must already exist, so this works only after the page has been shown.
        // combineLatest emits nothing until both sources have a value, then emits their AND.
        return Observable.combineLatest(validitySubject, hierarchySelector.getValidity(),
                AddTestLabFragment::combineValidity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection comes first because onTestResumed may read userManager.
        getInjectionComponent().inject(this);
        canSelectHierarchy = isIndiaTbPrivate();
        if (!canSelectHierarchy) {
            selectedHierarchyType = Type.PHI;
        }

        hierarchyLabels.put(Type.STATE, "");
        hierarchyLabels.put(Type.DISTRICT, "");
        hierarchyLabels.put(Type.PHI, "LAB");

    }
}
