/*
 * Shows, edits or creates a staff member and sends the result through DataManager. Arguments give
 * the mode, the ids and an optional parcelled staff member; onViewCreated wires the listeners,
 * applies the mode, then shows the passed staff member or loads one. The methods share the mode,
 * the loaded staff member, the patients list whose mapped flags the patient dialog changes in
 * place, and a snapshot of those flags that Cancel uses to restore them. saveStaff builds an
 * AddEditStaffInput from the widgets and, on success, finishes the activity with a refresh result.
 */
package org.belneren.mobile99dots.ui.staffdetails;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.AddEditStaffInput;
import org.belneren.mobile99dots.models.AddStaffResponse;
import org.belneren.mobile99dots.models.FieldStaff;
import org.belneren.mobile99dots.models.PatientForStaff;
import org.belneren.mobile99dots.ui.ValidatorFragment;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.Util;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

/**
 * A staff member's basic details, SMS alert configuration and patient mapping. In view mode the
 * sections are covered by overlays and the edit button switches to edit mode; in edit and add mode
 * Save sends the staff member and Cancel goes back.
 */
public class AddEditViewStaffFragment extends ValidatorFragment {

    /**
     * Only MODE_VIEW and MODE_ADD are tested for; any other value behaves as edit in setMode,
     * loadStaff and saveStaff.
     */
    public static final int MODE_VIEW = 0;
    public static final int MODE_EDIT = 1;
    public static final int MODE_ADD = 2;

    @Inject
    DataManager dataManager;
    @Inject
    UserManager userManager;
    @Inject
    MatomoHelper matomoHelper;

    @BindView(R.id.text_edit_details) TextView textEditDetails;
    @BindView(R.id.edit_name) @Order(1) @NotEmpty TextInputEditText editName;
    @BindView(R.id.edit_designation) @Order(2) @NotEmpty TextInputEditText editDesignation;
    @BindView(R.id.edit_primary_number) @Order(3) @NotEmpty TextInputEditText editPrimaryNumber;
    @BindView(R.id.edit_secondary_number) TextInputEditText editSecondaryNumber;
    @BindView(R.id.edit_email) TextInputEditText editEmail;
    @BindView(R.id.alert_none) RadioButton radioNone;
    @BindView(R.id.alert_daily) RadioButton radioDaily;
    @BindView(R.id.alert_daily_plus_one) RadioButton radioDailyPlusOne;
    @BindView(R.id.alert_weekly) RadioButton radioWeekly;
    @BindView(R.id.switch_notify_rntcp) SwitchCompat switchNotifyRntcp;
    @BindView(R.id.switch_notify_art) SwitchCompat switchNotifyArt;
    @BindView(R.id.radio_group_choose_patients) RadioGroup radioGroupChoosePatients;
    @BindView(R.id.radio_all_patients) RadioButton radioAllPatients;
    @BindView(R.id.radio_some_patients) RadioButton radioSomePatients;
    @BindView(R.id.layout_choose_patients) View layoutChoosePatients;
    @BindView(R.id.layout_mapped_patients) View layoutMappedPatients;
    @BindView(R.id.text_mapped_patients_header) TextView mappedPatientsHeader;
    @BindView(R.id.View_edit_patients_button) Button viewEditPatientsButton;
    @BindView(R.id.textview_unsaved_changes) View textViewUnsavedChanges;
    @BindView(R.id.layout_save_cancel) View layoutSaveCancel;
    @BindView(R.id.button_cancel) Button buttonCancel;
    @BindView(R.id.button_save) Button buttonSave;
    @BindView(R.id.snackbar_frame) View snackBarFrame;
    @BindView(R.id.fab_edit_staff) FloatingActionButton fabEdit;
    @BindView(R.id.content) View content;
    @BindView(R.id.progress_bar) ProgressBar progressBar;
    @BindView(R.id.overlay_basic_details) View overlayBasicDetails;
    @BindView(R.id.overlay_sms_configuration) View overlaySmsConfiguration;
    @BindView(R.id.overlay_choose_patients) View overlayChoosePatients;

    private int mode;
    private int staffId;
    private int hierarchyId;
    private FieldStaff staff;
    /**
     * Starts empty so the header and the dialog work before a load; showStaff replaces it with the
     * staff member's own list.
     */
    private List<PatientForStaff> patients = new ArrayList<>();
    /**
     * Mapped flag of each patient by index, taken before the first dialog choice; null until then
     * and again after Cancel restores it.
     */
    private boolean[] mappingBeforeEdit;

    public static AddEditViewStaffFragment newInstance(Bundle args) {
        AddEditViewStaffFragment fragment = new AddEditViewStaffFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes first, because onViewCreated and the load use dataManager, userManager
        // and matomoHelper.
        getInjectionComponent().inject(this);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments mode stays 0, which is view mode; absent ids read as 0.
            mode = args.getInt(AddEditViewStaffActivity.EXTRA_MODE, MODE_VIEW);
            staffId = args.getInt(AddEditViewStaffActivity.EXTRA_STAFF_ID);
            hierarchyId = args.getInt(AddEditViewStaffActivity.EXTRA_HIERARCHY_ID);
            staff = Parcels.unwrap(args.getParcelable(AddEditViewStaffActivity.EXTRA_STAFF));
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_edit_view_staff;
    }

    @Override
    protected TextView[] getTextViews() {
        // Before the views are bound editName is null, and an empty array is returned rather than
        // one holding nulls.
        if (editName == null) {
            return new TextView[0];
        }
        return new TextView[]{editName, editDesignation, editPrimaryNumber};
    }

    @Override
    protected void configureValidator() {
        // Only the primary number gets phone rules; the secondary number and email get none here.
        addPhoneRules(editPrimaryNumber);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Save is enabled only while the validator reports every rule met; an error in the stream
        // is reported, not thrown.
        getValidity().subscribe(valid -> buttonSave.setEnabled(valid), Util::reportError);
        radioGroupChoosePatients.setOnCheckedChangeListener((group, checkedId) -> onChoosePatientsChanged(checkedId));
        fabEdit.setOnClickListener(v -> onEditClicked());
        buttonCancel.setOnClickListener(v -> onCancelClicked());
        buttonSave.setOnClickListener(v -> saveStaff());
        viewEditPatientsButton.setOnClickListener(v -> showPatients());
        // A change in any of these five fields marks the form as changed, but only outside view
        // mode (see onInputChanged).
        Util.addEditTextListeners(this::onInputChanged, editName, editDesignation, editPrimaryNumber,
                editSecondaryNumber, editEmail);
        // The mode is applied before any data, so the overlays and buttons are already correct
        // while loading.
        setMode(mode);
        if (staff != null) {
            showStaff(staff);
        } else {
            loadStaff();
        }
    }

    private void loadStaff() {
        setLoading(true);
        if (mode == MODE_ADD) {
            matomoHelper.trackAddStaff();
            // The new-staff defaults for the hierarchy come back as a FieldStaff and take the same
            // path as a loaded staff member.
            pendingDisposable = dataManager.getNewStaffData(hierarchyId)
                    .subscribe(this::onStaffLoaded, this::onLoadFailed);
        } else {
            matomoHelper.trackViewStaffDetails(staffId);
            pendingDisposable = dataManager.getStaff(staffId)
                    .subscribe(this::onStaffLoaded, this::onLoadFailed);
        }
    }

    private void onStaffLoaded(FieldStaff fieldStaff) {
        staff = fieldStaff;
        showStaff(fieldStaff);
        setLoading(false);
    }

    private void onLoadFailed(Throwable throwable) {
        setLoading(false);
        // Each item from handleError's stream reruns loadStaff, so a retry repeats the request
        // that fits the current mode.
        handleError(throwable).subscribe(retry -> loadStaff(), Util::reportError);
    }

    private void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        content.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    /**
     * Fills every section from the staff member. The alert options, notification switches and
     * patient choice are shown only where the staff member's hierarchy offers them.
     */
    void showStaff(FieldStaff fieldStaff) {
        editName.setText(fieldStaff.getName());
        editDesignation.setText(fieldStaff.getDesignation());
        editPrimaryNumber.setText(fieldStaff.getPrimaryNumber());
        editSecondaryNumber.setText(fieldStaff.getSecondaryNumber());
        editEmail.setText(fieldStaff.getEmailAddress());

        radioDaily.setVisibility(fieldStaff.isCanHaveDailyAlertFrequency() ? View.VISIBLE : View.GONE);
        radioDailyPlusOne.setVisibility(fieldStaff.isCanHaveDailyAlertFrequency() ? View.VISIBLE : View.GONE);
        String alertFrequency = fieldStaff.getAlertFrequency();
        radioDaily.setChecked(FieldStaff.AlertFrequency.DAILY.name().equals(alertFrequency));
        radioDailyPlusOne.setChecked(FieldStaff.AlertFrequency.DAILY_PLUS_1.name().equals(alertFrequency));
        radioWeekly.setChecked(FieldStaff.AlertFrequency.WEEKLY.name().equals(alertFrequency));
        // Example: "WEEKLY" checks only radioWeekly; null or a value matching none of the three
        // names checks only radioNone.
        radioNone.setChecked(!radioDaily.isChecked() && !radioDailyPlusOne.isChecked() && !radioWeekly.isChecked());

        switchNotifyRntcp.setVisibility(fieldStaff.isCanReceiveRNTCPAdditionUpdate() ? View.VISIBLE : View.GONE);
        switchNotifyRntcp.setChecked(fieldStaff.isReceiveRNTCPAdditionUpdate());
        switchNotifyArt.setVisibility(fieldStaff.isCanReceiveARTAdditionUpdate() ? View.VISIBLE : View.GONE);
        switchNotifyArt.setChecked(fieldStaff.isReceiveARTAdditionUpdate());

        layoutChoosePatients.setVisibility(fieldStaff.isCanChoosePatients() ? View.VISIBLE : View.GONE);
        // This is the staff member's own list, so dialog choices change staff too; that is why
        // Cancel restores the flags from mappingBeforeEdit before calling showStaff(staff).
        patients = fieldStaff.getPatients() != null ? fieldStaff.getPatients() : new ArrayList<>();
        // RadioGroup.check does not call the listener when the same button is already checked, so
        // the direct call below keeps the mapped-patients section in step either way.
        radioGroupChoosePatients.check(fieldStaff.isLinkSomePatients() ? R.id.radio_some_patients : R.id.radio_all_patients);
        onChoosePatientsChanged(radioGroupChoosePatients.getCheckedRadioButtonId());
        updateMappedPatientsHeader();
        // Done last because the call to onChoosePatientsChanged above shows the notice in edit or
        // add mode although the user changed nothing.
        textViewUnsavedChanges.setVisibility(View.GONE);
    }

    /**
     * View mode covers the sections with overlays and offers the edit button (not to view-only
     * users); edit and add mode offer Save and Cancel.
     */
    private void setMode(int mode) {
        this.mode = mode;
        boolean viewing = mode == MODE_VIEW;
        int overlayVisibility = viewing ? View.VISIBLE : View.GONE;
        overlayBasicDetails.setVisibility(overlayVisibility);
        overlaySmsConfiguration.setVisibility(overlayVisibility);
        overlayChoosePatients.setVisibility(overlayVisibility);
        textEditDetails.setVisibility(viewing ? View.VISIBLE : View.GONE);
        layoutSaveCancel.setVisibility(viewing ? View.GONE : View.VISIBLE);
        if (viewing && !userManager.getUser().isViewOnly()) {
            fabEdit.show();
        } else {
            fabEdit.hide();
        }
        textViewUnsavedChanges.setVisibility(View.GONE);
    }

    private void onEditClicked() {
        // Only the mode changes; the loaded staff member and patient flags stay as they are, so
        // Cancel can restore them.
        matomoHelper.trackEditStaff(staffId);
        setMode(MODE_EDIT);
    }

    /**
     * Cancelling an edit puts the loaded details back; cancelling an add leaves the screen.
     */
    private void onCancelClicked() {
        if (mode == MODE_ADD) {
            // There is nothing loaded to restore, and no result is set, so the caller gets the
            // default cancelled result.
            getActivity().finish();
        } else {
            setMode(MODE_VIEW);
            if (mappingBeforeEdit != null) {
                // The indices match, because patients is not replaced between the snapshot and
                // this restore.
                for (int i = 0; i < mappingBeforeEdit.length; i++) {
                    patients.get(i).mapped = mappingBeforeEdit[i];
                }
                // Cleared so that the next edit takes a fresh snapshot.
                mappingBeforeEdit = null;
            }
            // Without a loaded staff member there are no saved details to put back into the
            // fields.
            if (staff != null) {
                showStaff(staff);
            }
        }
    }

    private void onInputChanged() {
        // In view mode the fields change only when showStaff fills them, which is not a user edit.
        if (mode != MODE_VIEW) {
            textViewUnsavedChanges.setVisibility(View.VISIBLE);
        }
    }

    private void onChoosePatientsChanged(int checkedId) {
        // Choosing all patients keeps the mapped flags, but saveStaff then sends no patient ids.
        layoutMappedPatients.setVisibility(checkedId == R.id.radio_some_patients ? View.VISIBLE : View.GONE);
        onInputChanged();
    }

    private void updateMappedPatientsHeader() {
        // Example: five patients with two mapped put 2 into the header string.
        long mapped = Stream.of(patients).filter(PatientForStaff::isMapped).count();
        mappedPatientsHeader.setText(getString(R.string.staff_mapped_patients, mapped));
    }

    @OnClick({R.id.overlay_basic_details, R.id.overlay_sms_configuration, R.id.overlay_choose_patients})
    void onOverlayClick() {
        // The overlays are visible only in view mode, so this hint appears only there.
        Util.createWhiteTextSnackbar(snackBarFrame, getString(R.string.staff_tap_edit), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * In view mode the mapped patients are listed; otherwise each patient can be mapped or unmapped.
     */
    private void showPatients() {
        List<String> names = Stream.of(patients).map(PatientForStaff::getName).toList();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getContext())
                .title(R.string.staff_patients)
                .positiveText(R.string._OK);
        if (mode == MODE_VIEW) {
            // View mode lists only the mapped names, without checkboxes.
            builder.items(Stream.of(patients).filter(PatientForStaff::isMapped).map(PatientForStaff::getName).toList());
        } else {
            // The indices of mapped patients preselect the list; flags false, true, true give {1,
            // 2}.
            Integer[] selected = Stream.range(0, patients.size())
                    .filter(i -> patients.get(i).isMapped())
                    .toArray(Integer[]::new);
            builder.items(names)
                    .itemsCallbackMultiChoice(selected, (dialog, which, text) -> {
                        onPatientsChosen(which);
                        return true;
                    });
        }
        builder.show();
    }

    private void onPatientsChosen(Integer[] which) {
        // The snapshot is taken only at the first choice, so Cancel undoes any number of dialog
        // rounds at once.
        if (mappingBeforeEdit == null) {
            mappingBeforeEdit = new boolean[patients.size()];
            for (int i = 0; i < patients.size(); i++) {
                mappingBeforeEdit[i] = patients.get(i).isMapped();
            }
        }
        // Clearing every flag before setting the chosen indices unmaps each patient that was
        // unticked.
        for (PatientForStaff patient : patients) {
            patient.mapped = false;
        }
        for (Integer index : which) {
            patients.get(index).mapped = true;
        }
        updateMappedPatientsHeader();
        onInputChanged();
    }

    private String checkedAlertFrequency() {
        if (radioDaily.isChecked()) {
            return FieldStaff.AlertFrequency.DAILY.name();
        } else if (radioDailyPlusOne.isChecked()) {
            return FieldStaff.AlertFrequency.DAILY_PLUS_1.name();
        } else if (radioWeekly.isChecked()) {
            return FieldStaff.AlertFrequency.WEEKLY.name();
        }
        return FieldStaff.AlertFrequency.NONE.name();
    }

    private void saveStaff() {
        AddEditStaffInput input = new AddEditStaffInput();
        // Adding sends id 0; editing sends the loaded staffId.
        input.setId(mode == MODE_ADD ? 0 : staffId);
        // An edit with a loaded staff member keeps its existing hierarchy mapping; an add, or an
        // edit without a loaded staff member, uses the hierarchy id from the arguments.
        input.setHierarchyMapping(staff != null && mode != MODE_ADD ? staff.getHierarchyMapping() : hierarchyId);
        input.setHierarchyId(hierarchyId);
        input.setName(editName.getText().toString());
        input.setDesignation(editDesignation.getText().toString());
        input.setPrimaryNumber(editPrimaryNumber.getText().toString());
        input.setSecondaryNumber(editSecondaryNumber.getText().toString());
        input.setEmailAddress(editEmail.getText().toString());
        input.setAlertFrequency(checkedAlertFrequency());
        input.setReceiveRNTCPAdditionUpdate(switchNotifyRntcp.isChecked());
        input.setReceiveARTAdditionUpdate(switchNotifyArt.isChecked());
        input.setLinkSomePatients(radioSomePatients.isChecked());
        // Ids are sent only for "some patients"; "all patients" sends an empty list whatever the
        // flags are.
        input.setPatientIds(radioSomePatients.isChecked()
                ? Stream.of(patients).filter(PatientForStaff::isMapped).map(PatientForStaff::getId).toList()
                : new ArrayList<>());

        MaterialDialog waitDialog = Util.createPleaseWaitDialog(getContext());
        waitDialog.show();
        // The same mode test as for the id picks addStaff or updateStaff; both outcomes dismiss
        // the wait dialog first.
        pendingDisposable = (mode == MODE_ADD ? dataManager.addStaff(input) : dataManager.updateStaff(input))
                .subscribe(response -> onSaved(waitDialog, response), throwable -> onSaveFailed(waitDialog, throwable));
    }

    private void onSaved(MaterialDialog waitDialog, AddStaffResponse response) {
        waitDialog.dismiss();
        // A response that is not a success keeps the screen open with its message, so the user can
        // correct the details and save again.
        if (response.isSuccess()) {
            Intent data = new Intent();
            // This is the only result set here; leaving by Cancel or Back keeps the default
            // cancelled result.
            data.putExtra("Util.Refresh", true);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        } else {
            Util.showErrorToast(getContext(), response.getMessage());
        }
    }

    private void onSaveFailed(MaterialDialog waitDialog, Throwable throwable) {
        waitDialog.dismiss();
        Util.reportError(throwable);
        Util.showErrorToast(getContext(), null);
    }
}
