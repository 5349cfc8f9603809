/*
 * Shows a form for recording a patient's transfer to another facility and sends it through
 * PatientTransferHelper. onCreate reads the extras written by createIntent, seeds
 * selectedHierarchies, checks the public or private radio and embeds a
 * HierarchySelectionSearchableFragment built from that map. Submitting runs validateForm, may show
 * a MERM warning or, after an asynchronous 99DOTS Lite lookup, a Lite warning, and then
 * submitTransfer builds an UpdateTransferPatient. In selector-only mode the form layout is not
 * made visible, validation always passes, and the status-update call is used instead of the full
 * transfer update.
 */
package org.belneren.mobile99dots.ui.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;

import fr.ganfra.materialspinner.MaterialSpinner;

import io.reactivex.rxjava3.core.Observable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.ApiResponse;
import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.models.Hierarchy.Type;
import org.belneren.mobile99dots.models.HierarchySelectorOptions;
import org.belneren.mobile99dots.models.RestResponse;
import org.belneren.mobile99dots.models.TransferInOutObject.TransferList;
import org.belneren.mobile99dots.models.TransferInOutObject.UpdateTransferPatient;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.ui.views.HierarchySelectionSearchableFragment;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

public class TransferInputActivity extends BaseActivity {

    @BindView(R.id.spinner_reason)
    MaterialSpinner spinnerReason;
    @BindView(R.id.rg_lab_type)
    RadioGroup rgLabSelector;
    @BindView(R.id.rb_private)
    RadioButton rbPrivate;
    @BindView(R.id.rb_public)
    RadioButton rbPublic;
    @BindView(R.id.btn_update_transfer)
    Button btnSubmit;
    @BindView(R.id.text_input_new_address)
    TextInputLayout etNewAddress;
    @BindView(R.id.text_input_alternate_number)
    TextInputLayout etAlternateNumber;
    @BindView(R.id.text_input_remarks)
    TextInputLayout etRemarks;
    @BindView(R.id.layout_transfer_form)
    LinearLayout layoutTransferForm;

    @Inject
    PatientTransferHelper transferHelper;

    @Inject
    UserManager userManager;

    @Inject
    DataManager dataManager;

    /**
     * Transfer record unwrapped from the PATIENT_TRANSFER extra; its HType decides the program
     * type, and its ids and monitoring method feed submission.
     */
    private TransferList transferList;
    /**
     * Set in onCreate to "IndiaTbPublic" when the record's HType equals "PHI" ignoring case,
     * otherwise "IndiaTbPrivate"; isPrivate starts from it and then follows the radio group.
     */
    String tbProgramType;
    boolean isPrivate;
    int hierarchyMapping;


    /**
     * Level-to-value map passed to the selector fragment at creation; initHierarchyMap seeds it
     * and onLabTypeChanged rewrites its HUB and PHI entries.
     */
    private final HashMap<Hierarchy.Type, String> selectedHierarchies = new HashMap<>();
    /**
     * Order matters: submitTransfer indexes this list with the spinner position minus one.
     */
    private List<String> transferReasons = Arrays
            .asList("Initiation of Treatment", "Change in Residence", "Transfer to higher Center",
                    "Transfer to lower Centre");
    private MaterialDialog progressDialog;

    boolean spinnerDisabled;
    boolean selectorOnly;
    /**
     * Minimum level the selected hierarchy must reach; validateForm compares against it only when
     * selectorOnly is false.
     */
    private Hierarchy.Type mandatoryLevel;

    HierarchySelectionSearchableFragment hierarchySelector;

    /**
     * Sent as HierarchyMapping_From; defaults to 0 when the extra is absent.
     */
    int currentHierarchy;
    boolean hasNndotsLite;
    boolean allowAnyLevel = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_input);

        // Injection comes before initRadioSelection, which reads userManager.
        getComponent().inject(this);
        ButterKnife.bind(this);

        progressDialog = Util.createPleaseWaitDialog(this);

        setupReasonSpinner(spinnerReason, transferReasons);
        // Must be unwrapped before tbProgramType is derived from its HType.
        transferList = Parcels.unwrap(getIntent().getParcelableExtra("PATIENT_TRANSFER"));
        tbProgramType = transferList.getHType().equalsIgnoreCase("PHI") ? "IndiaTbPublic"
                : "IndiaTbPrivate";
        hierarchyMapping = getIntent().getIntExtra("HIERARCHY_MAPPING", 0);
        isPrivate = tbProgramType.equals("IndiaTbPrivate");
        spinnerDisabled = getIntent().getBooleanExtra("DISABLE_SPINNER", false);
        selectorOnly = getIntent().getBooleanExtra("SHOW_HIERARCHY_SELECTOR_ONLY", false);
        mandatoryLevel = (Hierarchy.Type) getIntent().getSerializableExtra("MANDATORY_LEVEL");
        currentHierarchy = getIntent().getIntExtra("CURRENT_HIERARCHY", 0);

        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(getIntent().getStringExtra("LABEL"));

        // Runs after isPrivate is known and before initRadioSelection creates the selector, so the
        // fragment receives a seeded map.
        initHierarchyMap();
        // Runs before setupRadioListener, so its setChecked calls do not reach onLabTypeChanged,
        // which needs the hierarchySelector that initRadioSelection creates only at its end.
        initRadioSelection();
        setupRadioListener();
        setupListeners();

    }

    private void setupRadioListener() {
        rgLabSelector.setOnCheckedChangeListener((group, checkedId) -> {
            onLabTypeChanged(group, checkedId);
        });
    }

    private void initRadioSelection() {
        if (!selectorOnly) {
            layoutTransferForm.setVisibility(View.VISIBLE);
        }
        if (isPrivate) {
            rbPrivate.setChecked(true);
        } else {
            rbPublic.setChecked(true);
        }
        // A level-5 user launched with the spinner disabled cannot switch between public and
        // private.
        if (userManager.getUser().getHierarchy().getLevel() == 5 && spinnerDisabled) {
            rbPublic.setEnabled(false);
            rbPrivate.setEnabled(false);
        }
        setupHierarchySelector();
    }

    /**
     * Public sets the selector's PHI label and both HUB and PHI entries to the PHI type string;
     * private sets the HUB label and both entries to the PRIVATE_HF type string.
     */
    private void onLabTypeChanged(RadioGroup group, int checkedId) {
        if (checkedId == rbPublic.getId()) {
            hierarchySelector.setLevelLabel(Type.PHI, Type.PHI.type);
            isPrivate = false;
            selectedHierarchies.put(Type.HUB, Type.PHI.type);
            selectedHierarchies.put(Type.PHI, Type.PHI.type);
        } else {
            hierarchySelector.setLevelLabel(Type.HUB, Type.PRIVATE_HF.type);
            isPrivate = true;
            selectedHierarchies.put(Type.HUB, Type.PRIVATE_HF.type);
            selectedHierarchies.put(Type.PHI, Type.PRIVATE_HF.type);
        }
    }

    /**
     * The response data is cast to Boolean; false opens a warning whose OK still submits, true
     * submits at once.
     */
    private void onMonitoringResponse(ApiResponse response) {
        hasNndotsLite = (Boolean) response.getData();
        if (!hasNndotsLite) {
            showNndotsWarning();
        } else {
            submitTransfer();
        }
    }

    /**
     * After validation passes there are three paths: a MERM-monitored patient going to a hierarchy
     * without MERM gets a warning, a Lite patient triggers a lookup for the target hierarchy, and
     * everything else submits directly.
     */
    private void onSubmitClicked(View view) {
        if (validateForm()) {
            if (Util.isMermApp(transferList.patientMonitoringMethod) && !hierarchySelector
                    .getSelectedHierarchy().isHasMERM()) {
                showMermWarning();
            } else if (Util.isLiteApp(transferList.patientMonitoringMethod)) {
                // The lookup result goes to onMonitoringResponse; a failure is only reported, with
                // no dialog open yet.
                pendingDisposable = dataManager
                        .hasHierarchy99DotsLiteEnabled(hierarchySelector.getSelectedHierarchy().getId())
                        .subscribe(
                                response -> onMonitoringResponse(response),
                                Util::reportError
                        );
            } else {
                submitTransfer();
            }
        }
    }

    /**
     * Confirming the warning submits anyway; Cancel submits nothing.
     */
    private void onMermWarningOk(MaterialDialog dialog, DialogAction dialogAction) {
        submitTransfer();
        dialog.dismiss();
    }

    private void onNndotsWarningOk(MaterialDialog dialog, DialogAction dialogAction) {
        submitTransfer();
        dialog.dismiss();
    }

    /**
     * Both branches dismiss the progress dialog; success returns RESULT_OK and closes, failure
     * shows the server's message and keeps the form open.
     */
    private void onTransferResponse(RestResponse r) {
        if (r.getSuccess()) {
            progressDialog.dismiss();
            new EWToast(getAppContext()).showMessage(getString(R.string.updated_successfully),
                    Toast.LENGTH_SHORT);
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        } else {
            progressDialog.dismiss();
            new EWToast(getAppContext()).showMessage(r.getError().getMessage(), Toast.LENGTH_SHORT);
        }
    }

    /**
     * On failure the dialog is closed, the error is reported and shown, and the form stays open
     * for another attempt.
     */
    private void onTransferError(Throwable e) {
        progressDialog.dismiss();
        Util.reportError(e);
        new EWToast(getAppContext()).showMessage(
                e.getMessage() != null ? e.getMessage() : e.toString(), Toast.LENGTH_SHORT);
    }

    /**
     * Each extra key here must match the key read in onCreate.
     */
    public static Intent createIntent(Context context, final int hierarchyMapping,
            final TransferList transferList, final boolean spinnerDisabled,
            final Hierarchy.Type mandatoryLevel, final boolean selectorOnly, final String label,
            final int currentHierarchy) {
        Intent intent = new Intent(context, TransferInputActivity.class);
        intent.putExtra("HIERARCHY_MAPPING", hierarchyMapping);
        intent.putExtra("PATIENT_TRANSFER", Parcels.wrap(transferList));
        intent.putExtra("DISABLE_SPINNER", spinnerDisabled);
        intent.putExtra("MANDATORY_LEVEL", mandatoryLevel);
        intent.putExtra("SHOW_HIERARCHY_SELECTOR_ONLY", selectorOnly);
        intent.putExtra("LABEL", label);
        intent.putExtra("CURRENT_HIERARCHY", currentHierarchy);
        return intent;
    }

    private void setupHierarchySelector() {

        FragmentManager fm = getSupportFragmentManager();
        HierarchySelectorOptions options = new HierarchySelectorOptions(
                mandatoryLevel, // mandatory
                hierarchyMapping, // initial
                spinnerDisabled,
                null,
                isPrivate ? Type.HUB.getType()
                        : Type.PHI.getType(),   // set type
                allowAnyLevel);

        hierarchySelector = HierarchySelectionSearchableFragment
                .newInstance(selectedHierarchies, options);
        // Keeps the same fragment instance across configuration changes.
        hierarchySelector.setRetainInstance(true);
        // place the selector into its container
        fm.beginTransaction()
                .replace(R.id.fl_hierarchy_selector, hierarchySelector)
                .commit();
    }

    private void setupListeners() {
        // validateForm is handed to Util.addLayoutListeners for the three text layouts, so their
        // listeners re-run validation and refresh the error labels.
        Util.addLayoutListeners(() -> validateForm(),
                etAlternateNumber, etNewAddress, etRemarks);
        btnSubmit.setOnClickListener(view -> onSubmitClicked(view));
    }

    /**
     * included means the field is valid; for example an empty remarks field gives included false,
     * so the error is enabled with the required-field message, and validateForm later reads
     * isErrorEnabled as the failure flag.
     */
    private void setFieldError(TextInputLayout layout, boolean included) {
        layout.setErrorEnabled(!included);
        if (layout.isErrorEnabled()) {
            layout.setError(getResources().getString(R.string.error_field_required));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The action-bar home arrow behaves like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * STATE, DISTRICT and TU keys get empty strings, and exactly one of HUB (private, PRIVATE_HF
     * type) or PHI (public, PHI type) is seeded.
     */
    private void initHierarchyMap() {
        selectedHierarchies.put(Type.STATE, "");
        selectedHierarchies.put(Type.DISTRICT, "");
        selectedHierarchies.put(Type.TU, "");
        if (isPrivate) {
            selectedHierarchies.put(Type.HUB, Type.PRIVATE_HF.getType());
        } else {
            selectedHierarchies.put(Type.PHI, Type.PHI.getType());
        }
    }

    private void setupReasonSpinner(Spinner spinner, List<String> data) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, data);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Every selection re-runs validation; clearing the selection does nothing.
        spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                validateForm();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    private void showMermWarning() {
        // The dialog cannot be cancelled by back or an outside tap, so only OK or Cancel closes
        // it.
        new MaterialDialog.Builder(this)
                .title(R.string._warning)
                .icon(getResources().getDrawable(R.drawable.ic_warning))
                .content(R.string.no_merm_error_message)
                .positiveText(R.string._OK)
                .onPositive((dialog, which) -> {
                    onMermWarningOk(dialog, which);
                })
                .negativeText(R.string.cancel)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();
    }

    private void showNndotsWarning() {
        new MaterialDialog.Builder(this)
                .title(R.string._warning)
                .icon(getResources().getDrawable(R.drawable.ic_warning))
                .content(R.string.no_nndots_lite_error)
                .positiveText(R.string._OK)
                .onPositive((dialog, which) -> {
                    onNndotsWarningOk(dialog, which);
                })
                .negativeText(R.string.cancel)
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();
    }

    private void submitTransfer() {
        UpdateTransferPatient data = new UpdateTransferPatient();
        // Integer.parseInt throws NumberFormatException if the record id is not numeric.
        data.setPatientId(Integer.parseInt(transferList.getId()));
        // An empty transfer id is sent as 0, otherwise it is parsed as an integer.
        data.setTransferId(
                StringUtil.isEmpty(transferList.getTransferId()) ? 0
                        : Integer.parseInt(transferList.getTransferId())
        );
        data.setHierarchyMapping_To(hierarchySelector.getSelectedHierarchy().getId());
        data.setHierarchyMapping_From(currentHierarchy);
        data.setDeleted(0);
        data.setStatus("NOACTION");

        // Form fields are sent only in full-transfer mode, where validateForm has checked them.
        if (!selectorOnly) {   // report transfer
            data.setTransferType(transferList.getTransferType());
            data.setRemarks(etRemarks.getEditText().getText().toString());
            data.setNewAddress(etNewAddress.getEditText().getText().toString());
            data.setAlternateMobileNo(etAlternateNumber.getEditText().getText().toString());
            // validateForm rejects position 0, so for example position 2 maps to index 1, "Change
            // in Residence".
            data.setReason(transferReasons.get(spinnerReason.getSelectedItemPosition() - 1));
        }

        // Shown before subscribing; onTransferResponse and onTransferError each dismiss it.
        progressDialog.show();
        // Full mode sends the whole transfer update; selector-only mode sends just the status
        // update.
        Observable<RestResponse> responseObservable = !selectorOnly
                ? transferHelper.updateTransfer(data)
                : transferHelper.updateTransferStatus(data);
        pendingDisposable = responseObservable
                .subscribe(
                        r -> onTransferResponse(r),
                        e -> onTransferError(e)
                );
    }

    private boolean validateForm() {
        // drop a leading zero from the mobile number
        if (etAlternateNumber.getEditText().getText().toString().startsWith("0")) {
            // Only one character is removed per call; for example "09876543210" becomes
            // "9876543210", which then passes the 10-character check.
            etAlternateNumber.getEditText()
                    .setText(etAlternateNumber.getEditText().getText().toString().substring(1));
        }
        setFieldError(etNewAddress, !StringUtil.isEmpty(etNewAddress
                .getEditText().getText().toString()));
        setFieldError(etRemarks, !StringUtil.isEmpty(etRemarks
                .getEditText().getText().toString()));
        // The alternate number is valid only when non-empty and exactly 10 characters long.
        setFieldError(etAlternateNumber, !StringUtil.isEmpty(etAlternateNumber
                .getEditText().getText().toString()) && etAlternateNumber
                .getEditText().getText().length() == 10);
        if (spinnerReason.getMeasuredWidth() > 0) {
            spinnerReason.setError(R.string.error_field_required);
        }
        // The spinner's error label is shown while no reason past position 0 is selected.
        spinnerReason.setEnableErrorLabel(spinnerReason.getSelectedItemPosition() <= 0);

        // Selector-only mode always passes; otherwise any missing reason, field error, or a
        // selected hierarchy below mandatoryLevel fails the form.
        return selectorOnly
                || !(spinnerReason.getSelectedItemPosition() <= 0 ||
                etAlternateNumber.isErrorEnabled() ||
                etNewAddress.isErrorEnabled() ||
                etRemarks.isErrorEnabled() ||
                hierarchySelector.getSelectedHierarchy().getLevel() < mandatoryLevel.getLevel());
    }
}
