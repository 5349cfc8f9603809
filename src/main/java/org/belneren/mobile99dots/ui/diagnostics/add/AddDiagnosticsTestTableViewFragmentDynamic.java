/*
 * Builds the sample section of a diagnostics test form. The user adds new samples, each backed by
 * its own LayoutManager and shown as a row of the add-new list, or maps samples already recorded
 * for the patient, fetched by id and shown read-only. The injected layoutManager holds the main
 * form: its ResultSampleId multi-select is kept in step with both sample lists, and its value
 * changes, together with every sample row's changes, run updateValidity, which feeds
 * validitySubject. In edit mode the saved test data from FormConfigRepository seeds the first rows
 * and their sample ids. appendSamples writes both lists under partName for submission.
 */
package org.belneren.mobile99dots.ui.diagnostics.add;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.FormConfigRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.RestResponse;
import org.belneren.mobile99dots.models.custom.FormModel;
import org.belneren.mobile99dots.models.custom.PartDetail;
import org.belneren.mobile99dots.rxbus.RxBus;
import org.belneren.mobile99dots.rxevents.RxEvent;
import org.belneren.mobile99dots.ui.ValidatorFragment;
import org.belneren.mobile99dots.ui.custom.ComponentValueChangeModel;
import org.belneren.mobile99dots.ui.custom.EWMultiSelect;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.ui.custom.LayoutManager;
import org.belneren.mobile99dots.ui.custom.qrcode.EWQRCodeScannerLifecycleObserver;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

import retrofit2.HttpException;

public class AddDiagnosticsTestTableViewFragmentDynamic extends ValidatorFragment
  implements AddNewSampleAdapter.AddSampleInterface, AddNewSampleAdapter.DeleteSampleInterface, MapExistingSampleAdapter.RemoveSampleInterface, MapExistingSampleAdapter.FetchAndMapSampleInterface {
  /**
   * This comes from the PART_DETAIL argument. It selects part and partDetail in onCreate and is
   * the key appendSamples writes under.
   */
  private String partName;
  /**
   * All sample rows share this one field layout. Its isDisabled flags are rewritten before each
   * row is laid out, so they always hold whatever the last layout call set.
   */
  private PartDetail partDetail;
  private FormModel.Form.Part part;
  private Map<FormModel.Form.Part, PartDetail> partDetailsMap;
  /**
   * This is a boxed Boolean set in onCreate and unboxed in several conditions, so the EDIT_MODE
   * argument must be present before the view is created.
   */
  private Boolean editMode;
  /**
   * This is the number of samples loaded from saved data in edit mode, otherwise 0. In edit mode,
   * rows with an index below it are laid out disabled.
   */
  private int testSampleCount;
  /**
   * BehaviorSubject replays the latest validity to each new subscriber of getValidity. It has no
   * value until updateValidity first runs.
   */
  private BehaviorSubject<Boolean> validitySubject;
  private int patientId;
  /**
   * This is the main form's LayoutManager, not one of the per-sample instances. Its ResultSampleId
   * component lists the sample options, and its value stream feeds observeFormChanges.
   */
  @Inject
  LayoutManager layoutManager;
  @Inject
  FormConfigRepository formConfigRepository;
  private AddNewSampleAdapter addNewSampleAdapter;
  private MapExistingSampleAdapter mapExistingSampleAdapter;
  /**
   * There is one LayoutManager per new-sample row, in display order. The list is shared with
   * addNewSampleAdapter, so each change is followed by notifyDataSetChanged.
   */
  private ArrayList<LayoutManager> newSampleManagers;
  /**
   * There is one LayoutManager per mapped row, shared with mapExistingSampleAdapter. Each entry is
   * filled only after mapSample's request returns.
   */
  private ArrayList<LayoutManager> mappedSampleManagers;
  /**
   * This stays null until a fetch succeeds with non-null data. While it is null, choosing the map
   * option starts another fetch.
   */
  private List<Long> sampleIds;
  private EWQRCodeScannerLifecycleObserver qrCodeScannerObserver;
  /**
   * Both disposables are released in onDestroyView so that responses and form events stop reaching
   * views that no longer exist.
   */
  private Disposable mappableSamplesDisposable;
  private Disposable formChangesDisposable;
  @BindView(R.id.sample_option_radio_group)
  RadioGroup sampleOptionRadioGroup;
  @BindView(R.id.add_new_sample_radio_button)
  RadioButton addNewSampleToggle;
  @BindView(R.id.add_new_sample_layout)
  LinearLayout addNewSampleLayout;
  @BindView(R.id.add_new_sample_recycler_view)
  RecyclerView addNewSampleRecyclerView;
  @BindView(R.id.add_new_sample_button)
  Button addNewSampleButton;

  @BindView(R.id.map_existing_sample_layout)
  LinearLayout mapExistingSampleLayout;
  @BindView(R.id.map_existing_sample_recycler_view)
  RecyclerView mapExistingSampleRecyclerView;
  @BindView(R.id.map_existing_sample_button)
  Button mapExistingSampleButton;
  @BindView(R.id.map_existing_sample_progress_bar)
  ProgressBar mapExistingSampleProgressBar;
  @BindView(R.id.no_mapped_sample_found)
  TextView noMappedSampleFound;
  @Inject
  UserManager userManager;
  @Inject
  DataManager dataManager;

  public static AddDiagnosticsTestTableViewFragmentDynamic newInstance(
    String partDetailString, Boolean editMode, int patientId) {
    Bundle args = new Bundle();
    // The part name travels under the PART_DETAIL key, and onCreate reads it back into partName.
    AddDiagnosticsTestTableViewFragmentDynamic fragment = new AddDiagnosticsTestTableViewFragmentDynamic();
    args.putInt("PATIENT_ID", patientId);
    args.putBoolean("EDIT_MODE", editMode);
    args.putString("PART_DETAIL", partDetailString);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_add_diagnostics_test_table_view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must run before the repository and user manager are used a few lines below.
    getInjectionComponent().inject(this);
    validitySubject = BehaviorSubject.create();
    if (getArguments() != null) {
      editMode = getArguments().getBoolean("EDIT_MODE");
      partName = getArguments().getString("PART_DETAIL");
      patientId = getArguments().getInt("PATIENT_ID");
    }
    // The loop picks the part whose name equals partName. If several match, the last in iteration
    // order wins. If none match, part and partDetail stay null.
    partDetailsMap = formConfigRepository.getPartDetails(userManager.getUser());
    for (Map.Entry<FormModel.Form.Part, PartDetail> entry : partDetailsMap.entrySet()) {
      if (entry.getKey().name.equals(partName)) {
        partDetail = entry.getValue();
        part = entry.getKey();
      }
    }
    newSampleManagers = new ArrayList<>();
    mappedSampleManagers = new ArrayList<>();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The adapters must exist before addInitialSamples, because addNewSample notifies
    // addNewSampleAdapter. initQrCodeScanner here only creates the observer if no saved sample
    // already did so.
    setupNewSampleAdapter();
    setupMapExistingAdapter();
    setupListeners();
    addInitialSamples();
    observeFormChanges();
    initQrCodeScanner();
  }

  @Override
  public void onDestroyView() {
    if (mappableSamplesDisposable != null) {
      mappableSamplesDisposable.dispose();
    }
    if (formChangesDisposable != null) {
      formChangesDisposable.dispose();
    }
    super.onDestroyView();
  }

  private void setupMapExistingAdapter() {
    // The fragment is passed twice, as the remove callback and as the fetch-and-map callback.
    mapExistingSampleAdapter = new MapExistingSampleAdapter(getContext(), mappedSampleManagers, this, this);
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
    mapExistingSampleRecyclerView.setLayoutManager(layoutManager);
    mapExistingSampleRecyclerView.setAdapter(mapExistingSampleAdapter);
  }

  private void setupNewSampleAdapter() {
    addNewSampleAdapter = new AddNewSampleAdapter(getContext(), editMode, newSampleManagers, this, this);
    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
    addNewSampleRecyclerView.setLayoutManager(layoutManager);
    addNewSampleRecyclerView.setAdapter(addNewSampleAdapter);
  }

  private void setupListeners() {
    sampleOptionRadioGroup.setOnCheckedChangeListener(this::onSampleOptionChanged);
    addNewSampleButton.setOnClickListener(this::onAddNewSampleClick);
    mapExistingSampleButton.setOnClickListener(this::onMapExistingSampleClick);
  }

  private void fetchMappableSamples() {
    // The progress bar is hidden again by showMapButton, showNoMappedSample or
    // onMappableSamplesError, whichever the response leads to.
    mapExistingSampleProgressBar.setVisibility(View.VISIBLE);
    mappableSamplesDisposable = dataManager
      .getPatientDiagnosticsSampleIds(patientId)
      .subscribe(this::onMappableSamplesLoaded, this::onMappableSamplesError);
  }

  private void initQrCodeScanner() {
    // The observer is created at most once and registered with the fragment lifecycle, so every
    // new-sample row shares the same scanner.
    if (qrCodeScannerObserver == null) {
      qrCodeScannerObserver = new EWQRCodeScannerLifecycleObserver(requireActivity().getActivityResultRegistry());
      getLifecycle().addObserver(qrCodeScannerObserver);
    }
  }

  private void refreshSampleOptions() {
    updateSampleOptions();
  }

  /**
   * The add-new toggle shows only the add-new layout. Any other checked button shows the map
   * layout instead.
   */
  private void onSampleOptionChanged(RadioGroup group, int checkedId) {
    RadioButton selectedRadioButton = group.findViewById(checkedId);
    if (selectedRadioButton == addNewSampleToggle) {
      addNewSampleLayout.setVisibility(View.VISIBLE);
      mapExistingSampleLayout.setVisibility(View.GONE);
    } else {
      addNewSampleLayout.setVisibility(View.GONE);
      mapExistingSampleLayout.setVisibility(View.VISIBLE);
      // The mappable samples are loaded only once
      if (sampleIds == null) {
        fetchMappableSamples();
      }
    }
  }

  private void onAddNewSampleClick(View v) {
    addNewSample(null);
  }

  private void onMapExistingSampleClick(View v) {
    addMappedSampleLayout();
  }

  /**
   * This replaces the row's form data with the fetched sample and marks every field in the shared
   * partDetail disabled. It then clears the container and lays the fields out again. A failed
   * response or null data leaves the row as it was.
   */
  private void onSampleDetailsLoaded(LayoutManager layoutManager, LinearLayout fieldsContainer, RestResponse response) throws Throwable {
    if (response.getSuccess()) {
      if (response.getData() != null) {
        layoutManager.clearViews();
        layoutManager.setFormData((JsonObject) response.getData());
        // A mapped sample is shown read-only
        for (int i = 0; i < partDetail.fieldOrder.size(); i++) {
          partDetail.fieldOrder.get(i).isDisabled = true;
        }
        fieldsContainer.removeAllViews();
        layoutManager.addFieldsToLayout(partName, fieldsContainer, partDetail, part, formConfigRepository.getFieldDependencies(userManager.getUser()), formConfigRepository.getVisibilityDependencies(userManager.getUser()), formConfigRepository.getValueDependencies(userManager.getUser()), formConfigRepository.getFilterDependencies(userManager.getUser()), formConfigRepository.getRemoteUpdateConfigs(userManager.getUser()), formConfigRepository.getCompoundValueDependencies(userManager.getUser()), formConfigRepository.getDateConstraints(userManager.getUser()), formConfigRepository.getFieldOptions(userManager.getUser()), false);
      }
    }
  }

  private void onSampleDetailsError(Throwable e) throws Throwable {
    String errorMessage;
    // An HTTP 400 shows the response's status message. Any other error shows the generic string.
    // Both cases are reported.
    if (e instanceof HttpException && ((HttpException) e).code() == 400) {
      HttpException httpException = (HttpException) e;
      errorMessage = httpException.message();
    } else {
      errorMessage = getString(R.string.something_went_wrong);
    }
    new EWToast(getContext()).showMessage(errorMessage, Toast.LENGTH_LONG);
    Util.reportError(e);
  }

  /**
   * The adapter receives the ids even when the list is empty. For example, data [12, 15] shows the
   * map button, while data [] or a failed response shows the no-sample text. Null data leaves
   * sampleIds null.
   */
  private void onMappableSamplesLoaded(RestResponse response) throws Throwable {
    if (response.getSuccess()) {
      if (response.getData() != null) {
        sampleIds = (List<Long>) response.getData();
        mapExistingSampleAdapter.setSampleIds(sampleIds);
        if (sampleIds != null && sampleIds.size() != 0) {
          showMapButton();
        } else {
          showNoMappedSample();
        }
      } else {
        showNoMappedSample();
      }
    } else {
      showNoMappedSample();
    }
  }

  private void showMapButton() {
    mapExistingSampleButton.setVisibility(View.VISIBLE);
    noMappedSampleFound.setVisibility(View.GONE);
    mapExistingSampleProgressBar.setVisibility(View.GONE);
  }

  private void showNoMappedSample() {
    mapExistingSampleButton.setVisibility(View.GONE);
    noMappedSampleFound.setVisibility(View.VISIBLE);
    mapExistingSampleProgressBar.setVisibility(View.GONE);
  }

  private void onMappableSamplesError(Throwable e) throws Throwable {
    mapExistingSampleProgressBar.setVisibility(View.GONE);
    String errorMessage;
    // This handles errors the same way as onSampleDetailsError, after first hiding the progress
    // bar.
    if (e instanceof HttpException && ((HttpException) e).code() == 400) {
      HttpException httpException = (HttpException) e;
      errorMessage = httpException.message();
    } else {
      errorMessage = getString(R.string.something_went_wrong);
    }
    new EWToast(getContext()).showMessage(errorMessage, Toast.LENGTH_LONG);
    Util.reportError(e);
  }

  private void addMappedSampleLayout() {
    // This adds an empty mapped row whose fields are filled later through mapSample. Unlike
    // addNewSample, it sets no QR scanner or initial form data.
    LayoutManager layoutManager = new LayoutManager(requireActivity());
    layoutManager.setCloneFields(true);
    layoutManager.init(requireActivity(), userManager, dataManager);
    observeSampleChanges(layoutManager);
    mappedSampleManagers.add(layoutManager);
    mapExistingSampleAdapter.notifyDataSetChanged();
    // The option update is posted with a 1000 ms delay in edit mode and none otherwise. In both
    // cases it runs after this call returns.
    new Handler().postDelayed(() -> updateMappedSampleOption(), editMode ? 1000 : 0);

  }

  private void updateMappedSampleOption() {
    // This appends one option whose key is the total row count and whose label uses the mapped
    // count. For example, 2 new rows and 1 mapped row give key 3 with the label Mapped Sample 1.
    // It does nothing if the main form has no ResultSampleId component.
    EWMultiSelect antiTBSiteView = (EWMultiSelect) layoutManager.getComponentView("ResultSampleId");
    if (antiTBSiteView != null) {
      antiTBSiteView.addOptionPair(String.valueOf(newSampleManagers.size() + mappedSampleManagers.size()), "Mapped Sample " + mappedSampleManagers.size());
    }
  }

  /**
   * sampleJson is null for a blank row, or a saved sample object in edit mode.
   */
  private void addNewSample(JsonObject sampleJson) {

    LayoutManager layoutManager = new LayoutManager(requireActivity());
    initQrCodeScanner();
    layoutManager.setQrCodeScannerObserver(qrCodeScannerObserver);
    layoutManager.setCloneFields(true);

    layoutManager.init(requireActivity(), userManager, dataManager);
    layoutManager.setFormData(sampleJson);
    observeSampleChanges(layoutManager);
    newSampleManagers.add(layoutManager);
    addNewSampleAdapter.notifyDataSetChanged();
    // Rebuilding the options is posted to the main looper, after 5000 ms in edit mode and
    // immediately otherwise, so it always runs after the row has been added.
    int delay = editMode ? 5000 : 0;
    new Handler(Looper.getMainLooper()).postDelayed(() -> refreshSampleOptions(), delay);
  }

  private void updateSampleOptions() {
    // The option list is rebuilt from scratch. For example, 2 new rows and 1 mapped row give keys
    // 1, 2 and 3, labelled Sample 1, Sample 2 and Mapped Sample 1.
    EWMultiSelect resultViewField = (EWMultiSelect) layoutManager.getComponentView("ResultSampleId");
    if (resultViewField == null) {
      return;
    }
    resultViewField.clearOptions();
    // New samples are numbered first, mapped samples continue after them
    for (int i = 0; i < newSampleManagers.size(); i++) {
      resultViewField.addOptionPair(String.valueOf(i + 1), "Sample " + (i + 1));
    }
    int newSampleCount = newSampleManagers.size();
    for (int j = 0; j < mappedSampleManagers.size(); j++) {
      resultViewField.addOptionPair(String.valueOf(newSampleCount + j + 1), "Mapped Sample " + (j + 1));

    }
    // The saved ResultSampleId is used as a one-based index into the option list. It is applied
    // only when it is not above the new-sample count. JSON null, non-numeric values and any exception
    // leave the selection unchecked.
    if (editMode) {
      JsonObject partData = formConfigRepository.getSavedTestData(userManager.getUser());
      JsonElement keepExistingElement = partData.get("ResultSampleId");
      if (keepExistingElement != null) {
        String keepExisting = keepExistingElement.isJsonNull() ? null : keepExistingElement.getAsString();
        if (keepExisting != null) {
          try {
            // For example, a saved 2 with three new rows checks the Value of the second option. A
            // saved 0 makes get(-1) throw, and the empty catch leaves nothing checked.
            int checked = Integer.parseInt(keepExisting);
            if (checked <= newSampleManagers.size()) {
              resultViewField.setOptionChecked(resultViewField.getOptionKeyValue().get(checked - 1).get("Value"));
            }
          } catch (Exception e) {

          }
        }
      }
    }
  }

  private void addInitialSamples() {
    // In edit mode there is one row per saved TestSampleDetails entry, each filled from that
    // entry. Otherwise no rows are created.
    JsonArray keepExistingData = null;
    if (editMode) {
      JsonObject partData = formConfigRepository.getSavedTestData(userManager.getUser());
      JsonElement element = partData.get("TestSampleDetails");
      if (element != null) {
        // getAsJsonArray throws if the saved entry is not a JSON array.
        keepExistingData = element.getAsJsonArray();
        testSampleCount = keepExistingData.size();
      } else {
        testSampleCount = 0;
      }
    } else {
      testSampleCount = 0;
    }

    // The adapter receives the saved count before any row is added, so it can tell saved rows from
    // new ones as they bind.
    addNewSampleAdapter.setSavedCount(testSampleCount);

    for (int i = 0; i < testSampleCount; i++) {
      if (keepExistingData != null) {
        addNewSample(keepExistingData.get(i).getAsJsonObject());
      } else {
        addNewSample(null);
      }
    }

  }

  private void observeSampleChanges(LayoutManager layoutManager) {
    // Any value change in a sample row recomputes overall validity. Errors are reported, and
    // completion does nothing.
    layoutManager.getValueChangeSubject()
      .subscribe(new DisposableObserver<ComponentValueChangeModel>() {
        @Override
        public void onNext(ComponentValueChangeModel componentValueChangeModel) {
          updateValidity();
        }

        @Override
        public void onError(Throwable e) {
          Util.reportError(e);
        }

        @Override
        public void onComplete() {

        }
      });
  }

  public void updateValidity() {
    // The result is false when there are no rows or when any row fails areFieldsValid against the
    // shared partDetail. It is true only when at least one row exists and every row passes. A
    // value is emitted on every call, even if it is unchanged.
    int totalCount = newSampleManagers.size() + mappedSampleManagers.size();
    if (totalCount == 0) {
      validitySubject.onNext(false);
      return;
    }
    for (LayoutManager layoutManager : newSampleManagers) {
      if (!layoutManager.areFieldsValid(partName, partDetail)) {
        validitySubject.onNext(false);
        return;
      }
    }
    for (LayoutManager layoutManager : mappedSampleManagers) {
      if (!layoutManager.areFieldsValid(partName, partDetail)) {
        validitySubject.onNext(false);
        return;
      }
    }
    validitySubject.onNext(true);
  }

  public void observeFormChanges() {
    // This subscribes to the main form's changes. Each change recomputes validity and may publish
    // a visibility event.
    formChangesDisposable = layoutManager.getValueChangeSubject()
      .subscribeWith(new DisposableObserver<ComponentValueChangeModel>() {
        @Override
        public void onNext(ComponentValueChangeModel componentValueChangeModel) {
          updateValidity();
          handleAvailabilityChange(componentValueChangeModel);
        }

        @Override
        public void onError(Throwable e) {
          Util.reportError(e);
        }

        @Override
        public void onComplete() {
        }
      });
  }

  private void handleAvailabilityChange(ComponentValueChangeModel componentValueChangeModel) {
    // Only the SampleAvailability field acts here. The value Present publishes true for this part,
    // and any other value publishes false.
    if (componentValueChangeModel.getField().name.equals("SampleAvailability")) {
      boolean isAvailable = componentValueChangeModel.getValue().equals("Present");
      RxBus.INSTANCE.publish(new RxEvent.FragmentVisibility(partName, isAvailable));
    }
  }


  /**
   * Called for each new-sample row. In edit mode, saved rows are shown disabled.
   */
  @Override
  public void bindSample(LayoutManager layoutManager, LinearLayout fieldsContainer, int sampleIndex) {
    // Fields are enabled unless the sample was saved earlier and is shown in edit mode
    for (int i = 0; i < partDetail.fieldOrder.size(); i++) {
      // For example, with editMode true and testSampleCount 2, rows 0 and 1 are disabled and row 2
      // is editable. Outside edit mode every row is editable.
      partDetail.fieldOrder.get(i).isDisabled = editMode && sampleIndex < testSampleCount;
    }
    // The container is cleared first so that a row bound again does not keep the fields from its
    // previous layout.
    fieldsContainer.removeAllViews();
    layoutManager.addFieldsToLayout(partName, fieldsContainer, partDetail, part, formConfigRepository.getFieldDependencies(userManager.getUser()), formConfigRepository.getVisibilityDependencies(userManager.getUser()), formConfigRepository.getValueDependencies(userManager.getUser()), formConfigRepository.getFilterDependencies(userManager.getUser()), formConfigRepository.getRemoteUpdateConfigs(userManager.getUser()), formConfigRepository.getCompoundValueDependencies(userManager.getUser()), formConfigRepository.getDateConstraints(userManager.getUser()), formConfigRepository.getFieldOptions(userManager.getUser()), false);
  }


  @Override
  public void mapSample(LayoutManager layoutManager, LinearLayout fieldsContainer, Long sampleId) {
    // The sample is fetched by the sampleId key. A result fills the given row through
    // onSampleDetailsLoaded, and a failure goes to onSampleDetailsError.
    dataManager
      .getDiagnosticsSample("sampleId", sampleId, null)
      .subscribe(
        response -> onSampleDetailsLoaded(layoutManager, fieldsContainer, response),
        this::onSampleDetailsError);

  }

  @Override
  public void removeSample(int position) {
    EWMultiSelect antiTBSiteView = (EWMultiSelect) layoutManager.getComponentView("ResultSampleId");
    // The option labelled with the current mapped count is removed before the lists shrink. The
    // adapter's selectedPositions, the row list and validity are then updated.
    antiTBSiteView.removeOptionByValue("Mapped Sample " + mappedSampleManagers.size());
    mapExistingSampleAdapter.selectedPositions.remove(position);
    mappedSampleManagers.remove(position);
    mapExistingSampleAdapter.notifyDataSetChanged();
    updateValidity();
  }

  @Override
  public void deleteSample(int position) {
    EWMultiSelect antiTBSiteView = (EWMultiSelect) layoutManager.getComponentView("ResultSampleId");
    // The label is built from the new-row count before the row at position is removed.
    antiTBSiteView.removeOptionByValue("Sample " + newSampleManagers.size());
    newSampleManagers.remove(position);
    addNewSampleAdapter.notifyDataSetChanged();
    updateValidity();
  }

  /**
   * New rows are written from their current field values and mapped rows from the data they were
   * filled with. New rows come first, which matches the option numbering in updateSampleOptions.
   */
  public JsonObject appendSamples(JsonObject data) {
    JsonArray sampleArray = new JsonArray();
    for (int i = 0; i < newSampleManagers.size(); i++) {
      LayoutManager layoutManager = newSampleManagers.get(i);
      JsonObject sampleData = layoutManager.collectFormValues();
      // Saved samples keep their existing sample id
      if (editMode) {
        JsonArray keepExistingSamplesJSONArray;
        JsonObject formConfigData = formConfigRepository.getSavedTestData(userManager.getUser());
        keepExistingSamplesJSONArray = (JsonArray) formConfigData.get("TestSampleDetails");
        // For example, 3 saved entries and 4 rows give rows 0 to 2 their saved SampleId, and row 3
        // gets none.
        if (keepExistingSamplesJSONArray != null && keepExistingSamplesJSONArray.size() > i) {
          sampleData.add("SampleId", keepExistingSamplesJSONArray.get(i).getAsJsonObject().get("SampleId"));
        }
      }
      sampleArray.add(sampleData);
    }
    for (LayoutManager layoutManager : mappedSampleManagers) {
      JsonObject sampleData = layoutManager.getFormData();
      sampleArray.add(sampleData);
    }
    // The array is stored under partName, replacing any value already there, and the same object
    // is returned.
    data.add(partName, sampleArray);
    return data;
  }

  @Override
  public Observable<Boolean> getValidity() {
    // The subject is returned as an Observable, so callers can only subscribe to it.
    return validitySubject;
  }
}
