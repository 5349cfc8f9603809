package org.belneren.mobile99dots.ui.refills;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.AddEditRefill;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.TabAccessUtility;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

/**
 * Lists a patient's refills (prescriptions). A tap opens the refill in ViewRefillActivity, and the
 * add button opens AddRefillActivity; either reloads the list when it reports a refresh.
 */
public class RefillsActivity extends BaseActivity {

    final static String EXTRA_PATIENT_ID = "RefillsActivity.EXTRA_PATIENT_ID";

    private final int REQUEST_REFRESH = 101;

    @Inject
    UserManager userManager;
    @Inject
    DataManager dataManager;
    @Inject
    MatomoHelper matomoHelper;
    @Inject
    PatientRepository patientRepository;

    private int patientId;
    private List<AddEditRefill> refills = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ProgressBar progressBar;

    public static Intent newIntent(Context context, int patientId) {
        Intent intent = new Intent(context, RefillsActivity.class);
        intent.putExtra(EXTRA_PATIENT_ID, patientId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refills);
        getComponent().inject(this);

        patientId = getIntent().getIntExtra(EXTRA_PATIENT_ID, -1);
        progressBar = findViewById(R.id.progress_bar);
        ListView list = findViewById(R.id.list_refills);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(this::onRefillClicked);

        FloatingActionButton addButton = findViewById(R.id.fab_add_refill);
        // Adding is hidden for view-only users or when this patient's prescriptions tab is not
        // editable, as on the refill screen.
        addButton.setVisibility(userManager.getUser().isViewOnly()
                || !TabAccessUtility.canAdd(patientRepository.getPatient(patientId), TabAccessUtility.prescriptions)
                ? View.GONE : View.VISIBLE);
        addButton.setOnClickListener(v -> startActivityForResult(
                AddRefillActivity.newPatientIntent(this, patientId), REQUEST_REFRESH));

        matomoHelper.trackViewPrescriptionList(patientId);
        loadRefills();
    }

    private void loadRefills() {
        progressBar.setVisibility(View.VISIBLE);
        pendingDisposable = dataManager.getRefills(patientId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefillsLoaded, this::onRefillsError);
    }

    private void onRefillsLoaded(List<AddEditRefill> loaded) {
        progressBar.setVisibility(View.GONE);
        refills = loaded;
        adapter.clear();
        for (AddEditRefill refill : loaded) {
            adapter.add(describe(refill));
        }
    }

    private void onRefillsError(Throwable throwable) {
        progressBar.setVisibility(View.GONE);
        Util.reportError(throwable);
    }

    /**
     * For example "12-03-2023: HRZE, HR".
     */
    static String describe(AddEditRefill refill) {
        StringBuilder text = new StringBuilder();
        if (refill.getValidationDate() != null) {
            text.append(refill.getValidationDate().toString("dd-MM-yyyy")).append(": ");
        }
        text.append(refill.getProductName1());
        if (refill.hasProduct2()) {
            text.append(", ").append(refill.getProductName2());
        }
        if (refill.hasProduct3()) {
            text.append(", ").append(refill.getProductName3());
        }
        return text.toString();
    }

    private void onRefillClicked(AdapterView<?> parent, View view, int position, long id) {
        startActivityForResult(ViewRefillActivity.newIntent(this, patientId, refills.get(position)),
                REQUEST_REFRESH);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REFRESH && resultCode == RESULT_OK && data != null
                && data.getBooleanExtra("Util.Refresh", false)) {
            loadRefills();
        }
    }
}
