/*
 * Lets the user pick an adherence technology from radio buttons built out of the patient input's
 * option list. When the checked label reads "merm", it shows a searchable IMEI spinner filled from
 * DataManager, plus last-seen and battery values for the chosen device. populate restores saved
 * values into the views and keeps the AddEditPatientInput that loadImeiList later reads, so it
 * must run before a "merm" check triggers a load. saveInput writes the choices back. Each change
 * calls updateValidity, which pushes one boolean into the BehaviorSubject returned by getValidity.
 */
package org.belneren.mobile99dots.ui.addpatient;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.models.AddEditPatientInput;
import org.belneren.mobile99dots.models.MinMermDetails;
import org.belneren.mobile99dots.models.RestResponse;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class AddAdherenceDetailsFragment extends AbstractAddPatientFragment {

  @BindView(R.id.spinner_merm_imei) SearchableSpinner spinnerSelectMermImei;
  @BindView(R.id.error_merm_imei) TextView errorMermImei;
  @BindView(R.id.error_refill) TextView errorRefill;
  @BindView(R.id.error_adherence) TextView errorAdherence;
  @BindView(R.id.layout_imei_spinner) LinearLayout layoutImeiSpinner;
  @BindView(R.id.radio_group_adherence) RadioGroup radioGroupAdherence;
  @BindView(R.id.scroll_view) ScrollView scrollView;
  @BindView(R.id.text_last_seen) TextView textLastSeen;
  @BindView(R.id.text_battery_level) TextView textBatteryLevel;
  @BindView(R.id.radio_group_adherence_dispensation) RadioGroup rgAdherenceDispensation;
  @BindView(R.id.radio_adherence_dispensation_yes) RadioButton rbAdherenceDispensationYes;
  @BindView(R.id.radio_adherence_dispensation_no) RadioButton rbAdherenceDispensationNo;
  @BindView(R.id.layout_adherence_dispensation_relation) LinearLayout layoutAdherenceDispensation;

  @Inject
  DataManager dataManager;
  /**
   * Set only by populate; loadImeiList and populateImeiSpinner read it for the date argument and
   * the saved IMEI to reselect.
   */
  private AddEditPatientInput patientInput;

  /**
   * A BehaviorSubject replays its latest value, so a subscriber that attaches after updateValidity
   * has run still gets the current validity.
   */
  private BehaviorSubject<Boolean> validitySubject = BehaviorSubject.create();
  /**
   * Empty until onViewCreated copies the patient input's adherence technology options; each
   * entry's index becomes its radio button's view id.
   */
  List<String> adherenceOptions = new ArrayList<>();
  /**
   * adherenceDispensation stays null until populate finds a saved relation or a yes/no button is
   * checked; while null, saveInput leaves the patient's value unchanged.
   */
  Boolean refillMonitoring, adherenceDispensation;
  /**
   * Null until the first non-empty IMEI list arrives; saveInput checks for null before reading the
   * selection.
   */
  ArrayAdapter<String> imeiAdapter;
  /**
   * populate stores the display label here, and saveInput turns the checked label back into the
   * stored value before writing it.
   */
  String monitoringMethod;

  public AddAdherenceDetailsFragment() {
    new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
  }

  public static AddAdherenceDetailsFragment newInstance() {
    return new AddAdherenceDetailsFragment();
  }

  /**
   * Valid when an adherence button is checked and, if the IMEI row is not GONE, the spinner has a
   * position of 0 or more. A hidden row counts as selected, so a non-merm choice with no IMEI
   * passes. Both error labels are toggled to match.
   */
  private void updateValidity() {
    boolean isImeiSelected = true;
    if (layoutImeiSpinner.getVisibility() != View.GONE) {
      isImeiSelected = spinnerSelectMermImei.getSelectedItemPosition() >= 0;
    }

    // -1 is RadioGroup's value when no button is checked.
    boolean isAdherenceSelected = radioGroupAdherence.getCheckedRadioButtonId() != -1;
    validitySubject.onNext(isAdherenceSelected && isImeiSelected);
    errorAdherence.setVisibility(
        radioGroupAdherence.getCheckedRadioButtonId() == -1
            ? View.VISIBLE
            : View.GONE);
    errorMermImei.setVisibility(!isImeiSelected ? View.VISIBLE : View.GONE);
  }

  /**
   * Initialize the adherence options radio group.
   */
  private void setupAdherenceOptions() {
    // The checked button's text is lowercased before comparing, so a "MERM" label matches. Every
    // check of that option fetches the IMEI list again.
    radioGroupAdherence.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
      // The checked id is the list index set below, looked up through the activity's view tree.
      View selectedButton = getActivity().findViewById(checkedId);
      String selectedItem = ((RadioButton) selectedButton).getText().toString().toLowerCase();

      if (selectedItem.equals("merm")) {
        layoutImeiSpinner.setVisibility(View.VISIBLE);
        spinnerSelectMermImei.setTitle(getString(R.string.select_merm_imei));
        textLastSeen.setVisibility(View.VISIBLE);
        textBatteryLevel.setVisibility(View.VISIBLE);
        loadImeiList();
      } else {
        // Only the spinner row is hidden; the last-seen and battery texts keep their current
        // visibility.
        layoutImeiSpinner.setVisibility(View.GONE);
      }

      updateValidity();
    });

    rgAdherenceDispensation.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
      // Reads the yes button rather than checkedId, so checking "no" stores false.
      adherenceDispensation = rbAdherenceDispensationYes.isChecked();
      updateValidity();
    });

    layoutAdherenceDispensation.setVisibility(View.VISIBLE);

    for (int i = 0; i < adherenceOptions.size(); i++) {
      RadioButton radioButton = new RadioButton(getActivity());
      // Stored "dots" and "dotslite" values are shown as envelope and sticker labels. populate and
      // saveInput apply the same mapping in each direction, so a saved value survives a round
      // trip.
      if(adherenceOptions.get(i).equals(getString(R.string.dots))) {
        radioButton.setText(getString(R.string.envelopes));
      } else if(adherenceOptions.get(i).equals(getString(R.string.dotslite))) {
        radioButton.setText(getString(R.string.stickers_labels));
      } else {
        radioButton.setText(adherenceOptions.get(i));
      }
      // Ids run 0 to n-1 in option order; the listener above resolves the checked button from
      // them.
      radioButton.setId(i);
      radioGroupAdherence.addView(radioButton);
    }
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_add_pvt_medical_details;
  }

  /**
   * Shows a progress dialog that can't be dismissed by touching outside, then requests the IMEIs.
   * The dialog is passed to both callbacks so that it closes on success and on error. The
   * subscription replaces whatever pendingDisposable held.
   */
  private void loadImeiList() {
    MaterialDialog md =
        new MaterialDialog.Builder(getActivity()).title(R.string._please_wait)
            .content("Getting MERM IMEI List...")
            .progress(true, 0)
            .canceledOnTouchOutside(false)
            .show();

    // If the patient input already has a monitoring method, the date argument is an empty string;
    // otherwise it is the formatted treatment start date. The current hierarchy is sent in both
    // cases.
    pendingDisposable = dataManager.getAvailableMermImeis( !StringUtil.isNullOrEmpty(patientInput.getMonitoringMethod())?"":Util.formatLocalDate(
        patientInput.getTBTreatmentStartDate()), patientInput.getCurrentHierarchy())
        .subscribe(merms -> onImeiListLoaded(md, merms),
            err -> onImeiListError(md, err)
        );
  }

  private void onImeiListError(MaterialDialog md, Throwable t) throws Throwable {
    md.dismiss();
    new EWToast(getContext()).showMessage(getString(R.string.something_went_wrong), 1);
    Util.reportError(t);
  }

  private void onImeiListLoaded(MaterialDialog md, List<String> imeis) throws Throwable {
    // An empty list only shows the generic error toast, and the spinner keeps its previous
    // adapter; the dialog is dismissed in both branches.
    if (imeis.size() > 0) {
      populateImeiSpinner(imeis);
    } else {
      new EWToast(getContext()).showMessage(getString(R.string.something_went_wrong), 1);
    }
    md.dismiss();
  }

  private void populateImeiSpinner(List<String> imeis) {
    // This ArrayAdapter constructor uses the given list as its backing data, so adding to imeis
    // below changes what the spinner shows.
    imeiAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, imeis);
    imeiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    spinnerSelectMermImei.setAdapter(imeiAdapter);

    //Could not find the imei from the list received from API. But since it was set once, keep it and select it.
    if (!StringUtil.isNullOrEmpty(patientInput.getImei())) {
      //If already selected imei is not in list, add it
      if (!imeis.contains(patientInput.getImei())) {
        // Appends the saved IMEI so it can still be selected: received [A, B] with saved C becomes
        // [A, B, C], and the selection goes to index 2.
        imeis.add(patientInput.getImei());
        imeiAdapter.notifyDataSetChanged();
      }
      spinnerSelectMermImei.setSelection(imeis.indexOf(patientInput.getImei()));
    }

    // Each selection revalidates the form and fetches metrics for that IMEI.
    spinnerSelectMermImei.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position,
          long id) {
        String selectedImei = spinnerSelectMermImei.getSelectedItem().toString();
        updateValidity();
        loadMermDetails(selectedImei);
      }

      @Override
      public void onNothingSelected(AdapterView<?> parentView) {
      }
    });
  }

  private void loadMermDetails(String imei) {
    // Metric errors are only reported; the last-seen and battery texts keep their previous values.
    pendingDisposable = dataManager.getMermMetrics(imei).subscribe(resp -> onMermDetailsLoaded(resp), Util::reportError);
  }

  private void onMermDetailsLoaded(RestResponse<MinMermDetails> resp) throws Throwable {
    showMermDetails(resp.getData());
  }

  private void showMermDetails(MinMermDetails data) {
    // A response without data leaves the texts unchanged.
    if (data == null) {
      return;
    }
    textLastSeen.setText(data.getLastSeen());
    textBatteryLevel.setText(data.getBatteryLevel());
  }

  @Override
  public void populate(AddEditPatientInput patient) {
    if (patient == null) {
      return;
    }
    patientInput = patient;


    if(patient.getAdherenceDispensationRelation() != null){
      adherenceDispensation = patient.getAdherenceDispensationRelation();
      if(adherenceDispensation){
        rbAdherenceDispensationYes.setChecked(true);
        rbAdherenceDispensationYes.setSelected(true);;
      } else {
        rbAdherenceDispensationNo.setChecked(true);
        rbAdherenceDispensationNo.setSelected(true);
      }
    }

    // With no saved method, monitoringMethod keeps its earlier value, and the radio lookup below
    // uses that.
    if(patient.getMonitoringMethod() != null) {
      if(patient.getMonitoringMethod().equals(getString(R.string.dots))){
        monitoringMethod = getString(R.string.envelopes);
      } else if(patient.getMonitoringMethod().equals(getString(R.string.dotslite))){
        monitoringMethod = getString(R.string.stickers_labels);
      } else {
        monitoringMethod = patient.getMonitoringMethod();
      }
    }
    //Check/set saved values on views.
    RadioButton radio = Util.findRadioByText(radioGroupAdherence, monitoringMethod);
    if (radio != null) {
      radio.setChecked(true);
      radio.setSelected(true);
    }

    updateValidity();
  }

  /**
   * Writes the checked label as the monitoring method after mapping the envelope and sticker
   * labels back to their stored values. Refill and dispensation values are written only when
   * non-null. The IMEI is written only when an adapter exists and the spinner has a selection;
   * otherwise the patient's saved IMEI stays.
   */
  @Override public void saveInput(AddEditPatientInput patient) {
    if (patient == null) {
      return;
    }

    // This also overwrites the field that populate set.
    this.monitoringMethod = Util.getCheckedText(radioGroupAdherence);
    if(this.monitoringMethod != null && this.monitoringMethod.equals(getString(R.string.envelopes))){
      this.monitoringMethod = getString(R.string.dots);
    } else if (this.monitoringMethod != null && this.monitoringMethod.equals(getString(R.string.stickers_labels))){
      this.monitoringMethod = getString(R.string.dotslite);
    }

    patient.setMonitoringMethod(monitoringMethod);
    if (refillMonitoring != null) {
      patient.setRefillMonitoring(refillMonitoring);
    }
    if (adherenceDispensation != null) {
      patient.setAdherenceDispensationRelation(adherenceDispensation);
    }

    if (imeiAdapter != null && spinnerSelectMermImei.getSelectedItemPosition() >= 0) {
      patient.setImei(imeiAdapter.getItem(spinnerSelectMermImei.getSelectedItemPosition()));
    }
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // With no patient input the option list stays empty, so the group gets no buttons.
    if(getPatientInput() != null) {
      adherenceOptions = new ArrayList<String>(getPatientInput().getAdherenceTechnologyOptions());
    }

    setupAdherenceOptions();
  }

  @Override public Observable<Boolean> getValidity() {
    return validitySubject;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate, so dataManager is already set during the base class's
    // creation work.
    getInjectionComponent().inject(this);
    super.onCreate(savedInstanceState);
  }

}
