/*
 * Shows a list of possible duplicate patients that match a phone number and gender, and lets the
 * user either go back or continue to a registration form. The first batch of matches arrives in
 * the launching intent. More are fetched from DataManager as the user scrolls near the end, and
 * both land in one list that the adapter reads directly. Choosing to proceed publishes the phone
 * and gender on RxBus and opens the form for a result. A successful add response from that form
 * replaces this screen with the new patient's details.
 */
package org.belneren.mobile99dots.ui.deduplication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.models.ApiResponse;
import org.belneren.mobile99dots.models.PatientAddedResponse;
import org.belneren.mobile99dots.models.PatientDuplicateResponse;
import org.belneren.mobile99dots.rxbus.RxBus;
import org.belneren.mobile99dots.rxevents.RxEvent;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.details.PatientDetailsActivity;
import org.belneren.mobile99dots.ui.dynamicform.DynamicFormActivity;
import org.belneren.mobile99dots.utils.Util;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

public class PatientDuplicateListActivity extends BaseActivity {
    @BindView(R.id.recycler_view_patient_duplicate_list) RecyclerView recyclerViewPatientDuplicateList;
    PatientDuplicateListAdapter adapter;
    @BindView(R.id.button_exit) Button buttonExit;
    @BindView(R.id.button_proceed) Button buttonProceed;
    /**
     * The same list object the adapter reads from. Items are only appended to it, and each append
     * must be followed by a notify on the adapter for new rows to appear.
     */
    List<PatientDuplicateResponse> duplicateList;
    private String phone, gender;
    @Inject DataManager dataManager;
    private int firstVisibleItem, visibleItemCount, totalItemCount;
    /**
     * Set by a touch-started scroll and cleared when a page load fires, so further scrolling
     * without a new touch cannot request another page.
     */
    private boolean isUserScrolling = false;
    LinearLayoutManager layoutManager;

    /**
     * The key strings used here must match those read in onCreate, setupList and onProceedClicked.
     * The duplicate list is wrapped with Parceler so that setupList can unwrap it.
     */
    public static Intent buildIntent(Context context, List<PatientDuplicateResponse>duplicateList,String typeOfPatient, String phone,
                                     String gender, String source, Integer sourcePatientId, String existingData) {
        Intent starter = new Intent(context, PatientDuplicateListActivity.class);

        starter.putExtra("PATIENT_DUPLICATE_RESPONSE" , Parcels.wrap(duplicateList));
        starter.putExtra("TYPE_OF_PATIENT" , typeOfPatient);
        starter.putExtra("PHONE", phone);
        starter.putExtra("GENDER", gender);
        starter.putExtra("PatientDuplicateListActivity.EXTRA_SOURCE", source);
        starter.putExtra("PatientDuplicateListActivity.EXTRA_SOURCE_PATIENT_ID", sourcePatientId);
        starter.putExtra("EXISTING_DATA", existingData);

        return starter;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 42 is the request code used when the form is started in onProceedClicked. Other results
        // and cancelled forms are ignored.
        if (requestCode == 42 && resultCode == RESULT_OK) {
            // Get String data from Intent
            String result = data.getStringExtra("RESPONSE_DATA");
            GsonBuilder builder = new GsonBuilder();
            // Upper camel case maps a Java field such as patientId to the JSON key PatientId, so
            // the form's response must use capitalised keys.
            builder.setFieldNamingStrategy(FieldNamingPolicy.UPPER_CAMEL_CASE);
            Gson gson = builder.create();
            PatientAddedResponse patientAddedResponse = gson.fromJson(result,PatientAddedResponse.class);
            // On success this screen finishes after opening the details, so back from details
            // skips the duplicate list. A failed response leaves the user here.
            if (patientAddedResponse.isSuccess()) {
                startActivity(PatientDetailsActivity.createIntent(PatientDuplicateListActivity.this, patientAddedResponse.getPatientId()));
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_duplicate_list);
        getComponent().inject(this);
        // Binding must come before the click listeners below, because it is what assigns the
        // buttons and the recycler view.
        ButterKnife.bind(this);

        getIntent().getStringExtra("TYPE_OF_PATIENT");
        phone = getIntent().getStringExtra("PHONE");
        gender = getIntent().getStringExtra("GENDER");
        buttonExit.setOnClickListener(this::onExitClicked);
        buttonProceed.setOnClickListener(this::onProceedClicked);
        layoutManager = new LinearLayoutManager(BaseActivity.getAppContext());
        recyclerViewPatientDuplicateList.setLayoutManager(layoutManager);
        setupList();
    }

    private void onPatientsLoaded(ApiResponse response) {
        // Rows from the server are appended after those already shown. An unsuccessful response
        // changes nothing on screen.
        if(response.isSuccess()){
            duplicateList.addAll((Collection) response.getData());
            adapter.notifyDataSetChanged();
        }
    }

    private void onExitClicked(View view) {
        onBackPressed();
    }

    private void onProceedClicked(View view) {

        // The event is sent before the form starts. The form gets the EXISTING_DATA string from
        // this screen's own launching intent, and its result comes back to onActivityResult under
        // code 42.
        RxBus.INSTANCE.send(new RxEvent.SendGenderAndPhone(phone, gender));
        Intent starter = getIntent();
        startActivityForResult(DynamicFormActivity.createIntentWithExistingData(PatientDuplicateListActivity.this, 0,
                "Registration", "Add case", true, starter.getStringExtra("EXISTING_DATA")), 42);
    }

    private void loadDuplicatesPage(int totalItemCount) {
        // The count passed in is forwarded as the third query argument. Results go to
        // onPatientsLoaded and failures go to Util.reportError.
        dataManager.getPatientDuplicates(phone,
                gender, totalItemCount)
                .subscribe(this::onPatientsLoaded,
                        Util::reportError);
    }

    private void setupList() {
        recyclerViewPatientDuplicateList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a state equal to the touch-scroll constant sets the flag; other states
                // leave it unchanged.
                if (newState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    isUserScrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // firstVisibleItem receives the number of attached child views and
                // visibleItemCount the adapter position of the first visible row, so the check
                // below sums those two values.
                firstVisibleItem = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                visibleItemCount = layoutManager.findFirstVisibleItemPosition();

                // Loads when firstVisibleItem + visibleItemCount reaches four short of
                // totalItemCount or more, e.g. 10 + 6 >= 20 - 4. The flag is cleared first, so one
                // drag triggers at most one load until the next touch scroll.
                if (isUserScrolling && (firstVisibleItem + visibleItemCount >= totalItemCount - 4)) {
                    isUserScrolling = false;
                    // Requests with the current item count plus one, for example 21 when 20 rows
                    // are in the list.
                    loadDuplicatesPage(totalItemCount+1);
                }

            }
        });
        // The adapter gets the list while it is still empty and is attached only after the
        // intent's duplicates are added. The first layout therefore shows them without a notify
        // call.
        duplicateList = new ArrayList<>();
        adapter = new PatientDuplicateListAdapter(this, duplicateList);
        duplicateList.addAll((Collection) Parcels.unwrap(getIntent().getParcelableExtra("PATIENT_DUPLICATE_RESPONSE")));
        recyclerViewPatientDuplicateList.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up button behaves like the system back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
