/*
 * Collects a patient's registration date and provider for the add/edit flow and publishes whether
 * both are set. When the user's own hierarchy is a HUB, the provider is fixed to it. Otherwise the
 * provider is picked in SearchableListActivity from a hub list held by the host activity through
 * MaintainHubInterface; if the host has no list yet, it is loaded with getHubDescendants. onAttach
 * must bind hubHost and onCreate must inject before populate runs, since populate uses both. Every
 * change of provider ends in updateValidity, which drives validitySubject.
 */
package org.belneren.mobile99dots.ui.addpatient;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.annimon.stream.Stream;
import com.google.android.material.textfield.TextInputEditText;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.AddEditPatientInput;
import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.models.SubHierarchy;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.ui.util.SearchableListActivity;
import org.belneren.mobile99dots.utils.Util;
import org.joda.time.LocalDate;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

public class AddRegDetailsFragment extends AbstractAddPatientFragment {
    @Inject
    UserManager userManager;
    @Inject
    DataManager dataManager;
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.text_date_registration)
    EditText textRegistrationDate;
    @BindView(R.id.edit_text_provider)
    TextInputEditText editTextProvider;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    /**
     * Day without a leading zero, abbreviated month name, four-digit year.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("d MMM yyyy");
    private LocalDate selectedDate;
    private SubHierarchy selectedProvider = null;
    /**
     * A BehaviorSubject, so a late subscriber to getValidity still gets the last state.
     */
    private BehaviorSubject<Boolean> validitySubject = BehaviorSubject.create();
    /**
     * Stays false for HUB users, which makes the provider field inert for them.
     */
    boolean isProviderSelectable;
    /**
     * Id of the provider to show as selected; 0 means none, and restoreSelectedProvider then does
     * nothing.
     */
    private int hierarchyId;
    private AddRegDetailsFragment.MaintainHubInterface hubHost;
    /**
     * Request code that ties onActivityResult back to openSelectProviderActivity.
     */
    private static int REQUEST_SELECT_PROVIDER = 1234;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_add_pvt_reg_details;
    }

    /**
     * @return the observable containing the current validity of the form
     */
    @Override
    public Observable<Boolean> getValidity() {
        return validitySubject;
    }

    /**
     * The parent activity must implement the MaintainHubInterface. It allows this fragment to access
     * the Providers (hubs) kept by the parent activity.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The failed cast is rethrown with a message naming the activity, so a host without the
        // interface fails at attach time rather than on first use.
        try {
            hubHost = (AddRegDetailsFragment.MaintainHubInterface) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement MaintainHubInterface");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or unrelated results are ignored and keep the previous provider.
        if ((requestCode == REQUEST_SELECT_PROVIDER) && (resultCode == Activity.RESULT_OK)) {
            // Only the id is kept; the matching object is taken again from the host's list. The
            // choice is then saved straight into the host's input, so it is recorded without
            // waiting for the next saveInput.
            hierarchyId = ((SubHierarchy) Parcels.unwrap(data.getParcelableExtra(SearchableListActivity.resultSelectedParcelableObject))).getId();
            restoreSelectedProvider();
            saveInput(hubHost.getPatientInput());
        }
    }

    @OnClick(R.id.edit_text_provider)
    void openSelectProviderActivity() {
        // No picker opens while a HUB user's provider is fixed, or while the hub list is still
        // loading, failed to load or is empty.
        if (!isProviderSelectable) {
            return;
        }
        if ((hubHost.getProviders() == null) || (hubHost.getProviders().isEmpty())) {
            return;
        }

        Intent searchActivityIntent = SearchableListActivity.createIntentWithParcelable(
                getActivity(), "Select Provider", Parcels.wrap(hubHost.getProviders()));
        startActivityForResult(searchActivityIntent, REQUEST_SELECT_PROVIDER);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getInjectionComponent().inject(this);
    }

    @Override
    public void populate(AddEditPatientInput input) {
        if (input == null) {
            return;
        }
        // A zero current hierarchy keeps any id already chosen in this fragment.
        if (input.getCurrentHierarchy() != 0){
            hierarchyId = input.getCurrentHierarchy();
        }

        setupProviderField();
        // A new registration defaults to today.
        selectedDate = (input.getRegistrationDate() == null) ?
                new LocalDate() : input.getRegistrationDate();
        textRegistrationDate.setText(dateFormat.format(selectedDate.toDate()));
        updateValidity();
    }

    private void setupProviderField() {
        Hierarchy hierarchy = userManager.getUser().getHierarchy();
        if (hierarchy.isType(Hierarchy.Type.HUB)) {
            editTextProvider.setVisibility(View.VISIBLE);
            editTextProvider.setText(new SubHierarchy(hierarchy).toString());
            editTextProvider.setEnabled(false);
            selectedProvider = new SubHierarchy(hierarchy);
            // When the edited case's hierarchy differs from the HUB user's own, the user is shown
            // a message and the activity closes rather than keeping the wrong provider.
            if (hierarchyId != 0 && hierarchyId != selectedProvider.getId()) {
                new EWToast(getContext())
                        .showMessage("Oops there is something wrong in editing this Case. Kindly report to admin", Toast.LENGTH_LONG);
                getActivity().finish();
            }
        } else {
            isProviderSelectable = true;
            // Hubs already held by the host are reused, so coming back to this step skips the
            // network call.
            if (hubHost.getProviders() != null) {
                progressBar.setVisibility(View.GONE);
                restoreSelectedProvider();
                editTextProvider.setVisibility(View.VISIBLE);
            } else {
                // Hide the provider field until the hubs are loaded
                editTextProvider.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);

                dataManager.getHubDescendants(hierarchy.getId())
                        .subscribe(this::onHubsLoaded, this::onHubsError);
            }
        }
    }

    private void onHubsLoaded(List<SubHierarchy> hubs) {
        progressBar.setVisibility(View.GONE);
        editTextProvider.setVisibility(View.VISIBLE);
        // Storing the list on the host lets later visits and onActivityResult look providers up
        // without fetching again.
        hubHost.setProviders(hubs);
        restoreSelectedProvider();
    }

    private void onHubsError(Throwable throwable) {
        Log.d("AddPvtRegFragments", "Error in retrieving hubs");
        Util.reportError(throwable);
        new EWToast(getContext())
                .showMessage("Oops cant fetch providers right now!", Toast.LENGTH_LONG);
        // The field comes back after a failure, but the host's list is still null, so taps on it
        // do nothing.
        progressBar.setVisibility(View.GONE);
        editTextProvider.setVisibility(View.VISIBLE);
    }

    @Override
    public void saveInput(AddEditPatientInput input) {
        if (input == null) {
            return;
        }
        // With no provider chosen, the input keeps its existing current hierarchy.
        if (selectedProvider != null) {
            input.setCurrentHierarchy(selectedProvider.getId());
        }
        // Registered-by is always cleared to an empty string.
        input.setRegisteredBy("");
        input.setRegistrationDate(selectedDate);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // onDateSet only sets the text and calls nothing else, so this listener is what links date
        // edits to updateValidity.
        Util.addEditTextListeners(this::updateValidity, textRegistrationDate);
    }

    @OnClick({R.id.text_date_registration, R.id.button_date_registration})
    protected void selectDateRegistration() {
        // The dialog opens on the current selection, or on today before one is made.
        LocalDate dialogSelection = (selectedDate != null)
                ? selectedDate : new LocalDate();
        // DatePickerDialog counts months from 0 while LocalDate counts from 1, so month 3 is
        // passed as 2. setMaxDate below blocks future dates.
        DatePickerDialog dialog = new DatePickerDialog(
                getContext(),
                this::onDateSet,
                dialogSelection.getYear(),
                dialogSelection.getMonthOfYear() - 1,
                dialogSelection.getDayOfMonth());
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        dialog.show();
    }

    private void onDateSet(DatePicker d, int year, int month, int day) {
        // Converts back from the dialog's 0-based month, e.g. 11 becomes 12.
        selectedDate = new LocalDate(year, month + 1, day);
        textRegistrationDate.setText(dateFormat.format(selectedDate.toDate()));
    }

    private boolean matchesSelectedId(SubHierarchy subHierarchy) {
        return subHierarchy.getId() == hierarchyId;
    }

    private void restoreSelectedProvider() {
        if ((hierarchyId == 0) || (hubHost.getProviders() == null) || (hubHost.getProviders().isEmpty())) {
            return;
        }

        // Takes the first provider whose id equals hierarchyId; if none matches, the previous
        // selection and text stay.
        SubHierarchy hierarchy = Stream.of(hubHost.getProviders())
                .filter(this::matchesSelectedId)
                .findFirst()
                .orElse(null);
        if (hierarchy != null) {
            selectedProvider = hierarchy;
            editTextProvider.setText(hierarchy.toString());
            updateValidity();
        }
    }

    private void updateValidity() {
        // Valid only when both a date and a provider are set; a null message clears that field's
        // error.
        validitySubject.onNext((selectedDate != null) && (selectedProvider != null));
        showError(textRegistrationDate, selectedDate == null ? "Registration Date is required" : null);
        showError(editTextProvider, selectedProvider == null ? "Provider is required" : null);
    }

    /**
     * The public API interface to be implemented by the parent activity.
     */
    public interface MaintainHubInterface {
        /**
         * The input object that onActivityResult saves into directly.
         */
        AddEditPatientInput getPatientInput();

        /**
         * Called with the fetched hubs so they are kept on the host for later use.
         */
        void setProviders(List<SubHierarchy> hubList);

        /**
         * Null until hubs are loaded; the fragment treats null and empty alike as no choice
         * available.
         */
        ArrayList<SubHierarchy> getProviders();
    }
}
