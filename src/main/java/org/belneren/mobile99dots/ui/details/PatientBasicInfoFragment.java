/*
 * Shows one patient's details as label and value rows in a table, and lets the user change the
 * patient's data-consent flag through an OTP-checked dialog. loadPatientDetails fetches the
 * patient through DataManager. onPatientLoaded then rebuilds every row with populateDetails and
 * keeps the primary phone that the dialog later shows. The consent row holds a switch instead of
 * text, and clicking it opens showConsentDialog. That dialog either asks the user to accept the
 * consent text before an OTP is sent, or sends one at once. A four-digit OTP goes to verifyOtp,
 * and only a successful check leads to submitConsent, whose success updates the patient held by
 * PatientRepository and reloads the details with a loader.
 */
package org.belneren.mobile99dots.ui.details;

import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.IntPair;
import com.annimon.stream.Stream;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import java.text.SimpleDateFormat;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.ApiResponse;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.models.PhoneNumberVerificationDto;
import org.belneren.mobile99dots.models.RestResponse;
import org.belneren.mobile99dots.models.UpdateDataConsentDto;
import org.belneren.mobile99dots.ui.BaseFragment;
import org.belneren.mobile99dots.ui.custom.component.EWCustomCheckBox;
import org.belneren.mobile99dots.ui.custom.component.EWSwitch;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class PatientBasicInfoFragment extends BaseFragment {

  private SimpleDateFormat ddMMyyyyFormat = new SimpleDateFormat("dd-MM-yyyy");
  @BindView(R.id.basic_info_content)
  LinearLayout content;
  @BindView(R.id.basic_info_progress)
  ProgressBar progressBar;
  @BindView(R.id.table)
  TableLayout table;

  @Inject
  DataManager dataManager;
  @Inject
  UserManager userManager;
  @Inject
  PatientRepository patientRepository;

  /**
   * Blocking progress dialog that both requestOtpWithDialog and loadPatientDetails(true) reassign,
   * so the handlers that dismiss it close whichever dialog was shown last.
   */
  MaterialDialog progressDialog;
  /**
   * Assigned in createInfoRow when the consent row is built, so it stays null until
   * populateDetails has run; its checked state is the value sent with OTP requests and with the
   * consent save.
   */
  EWSwitch consentSwitch;
  View dialogView;
  /**
   * Created anew each time the dialog opens; started only after an OTP send succeeds, and
   * cancelled by close, cancel, accept, resend and a successful consent save.
   */
  CountDownTimer resendTimer;
  TextView timerTickView;
  TextView resendOtpView;
  Dialog dialog;
  LinearLayout consentPartLayout;
  LinearLayout otpPartLayout;

  /**
   * Holds the cached stream from the latest loadPatientDetails call, replaced on every reload.
   */
  private Observable<Patient> patientObservable;

  /**
   * Read from the "PatientId" argument in onCreate; it keeps the int default 0 when the fragment
   * has no arguments.
   */
  private int patientId;
  /**
   * Set in onPatientLoaded and shown in the consent dialog, so it is null if the dialog opens
   * before a load completes.
   */
  private String primaryPhone;

  /**
   * The id is stored under the same "PatientId" key that onCreate reads back.
   */
  public static PatientBasicInfoFragment newInstance(int _id) {
    PatientBasicInfoFragment fragment = new PatientBasicInfoFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("PatientId", _id);
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * Resend path: it uses the resend endpoint with no progress dialog, and on success
   * onOtpRequested restarts the countdown inside the open dialog.
   */
  private void requestOtp() {

    pendingDisposable =
            dataManager.resendPhoneVerificationOtp(
                    new PhoneNumberVerificationDto("PATIENT", patientId), consentSwitch.isChecked())
                    .retryWhen(this::retryOtpRequest)
                    .subscribe(this::onOtpRequested,
                            Util::reportError);
  }

  /**
   * First-send path: it uses the generate endpoint and shows a blocking dialog, which
   * onOtpRequestedWithDialog dismisses on both a success and a failure response.
   */
  private void  requestOtpWithDialog() {
    progressDialog = new MaterialDialog.Builder(getActivity())
            .title("Please wait...")
            .content("Sending Otp...")
            .progress(true, 0)
            .canceledOnTouchOutside(false)
            .show();

    pendingDisposable =
            dataManager.generatePhoneVerificationOtp(
                    new PhoneNumberVerificationDto("PATIENT", patientId), consentSwitch.isChecked())
                    .retryWhen(this::retryOtpRequestWithDialog)
                    .subscribe(this::onOtpRequestedWithDialog,
                            Util::reportError);
  }

  /**
   * The switch has already flipped when this runs, so _consentStatus is the new state. False shows
   * the OTP part and sends an OTP at once. True shows the consent text first, and its accept
   * button works only while the checkbox is ticked.
   */
  private void showConsentDialog(boolean _consentStatus) {
    dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_data_consent, null);
    ImageView closePanel = (ImageView) dialogView.findViewById(R.id.iv_close_dialog);
    Button positiveDialogBtn = (Button) dialogView.findViewById(R.id.btn_positive_dialog);
    Button negativeDialogBtn = (Button) dialogView.findViewById(R.id.btn_negative_dialog);
    consentPartLayout = (LinearLayout) dialogView.findViewById(R.id.ll_consent_part);
    otpPartLayout = (LinearLayout) dialogView.findViewById(R.id.ll_otp_part);
    CheckBox consentCheckBox = (EWCustomCheckBox) dialogView.findViewById(R.id.cb_consent_text);
    timerTickView = dialogView.findViewById(R.id.tv_timer_tick);
    resendOtpView = dialogView.findViewById(R.id.tv_resend_otp);
    Button submitOtpBtn = dialogView.findViewById(R.id.submit_otp_btn);
    EditText otpEditText = dialogView.findViewById(R.id.et_consent_otp);
    TextView primaryPhoneView = dialogView.findViewById(R.id.tv_primary_phone);


    // Sixty-second countdown that ticks each second. For example, 59000 ms left gives m 0 and s
    // 59, which is shown as "00:59".
    resendTimer = new CountDownTimer(60000, 1000) {

      @Override
      public void onTick(long millisUntilFinished) {
        long m = (millisUntilFinished / 1000) / 60;
        long s = (millisUntilFinished / 1000) % 60;
        String timeString = String.format("%02d", m) + ":" + String.format("%02d", s);

        // A tick can arrive when getContext() returns null, so the text update is skipped then.
        if (getContext() != null) {
          timerTickView.setText(getContext().getString(R.string.consent_resend_otp_timer, timeString));
        }
      }


      @Override
      public void onFinish() {
        // When time runs out, the countdown text is swapped for the resend link.
        timerTickView.setVisibility(View.GONE);
        resendOtpView.setVisibility(View.VISIBLE);
      }
    };

    if(!_consentStatus){
      otpPartLayout.setVisibility(View.VISIBLE);
      requestOtpWithDialog();
    }else{
      consentPartLayout.setVisibility(View.VISIBLE);
    }

    // The dialog is built before the listeners are attached because the close, cancel and success
    // handlers dismiss this field.
    dialog =  Util.createDialog(dialogView, getContext());
    consentCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The accept button's enabled state and background follow the checkbox, so no OTP can be
        // sent until the consent text is ticked.
        if(isChecked){
          positiveDialogBtn.setEnabled(true);
          positiveDialogBtn.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_solid_primary_active_button));
        }else {
          positiveDialogBtn.setEnabled(false);
          positiveDialogBtn.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_solid_inactive_button));

        }
      }
    });

    closePanel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Cancelling first stops onTick from writing to a dismissed view. The click has already
        // flipped the switch, so unless consent was confirmed, flipping it back restores the shown
        // state.
        resendTimer.cancel();
        if(!consentConfirmed) {
          consentSwitch.setChecked(!consentSwitch.isChecked());
        }
        dialog.dismiss();
      }
    });

    negativeDialogBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Same as the close icon: stop the timer, undo the switch flip unless consent was
        // confirmed, then dismiss.
        resendTimer.cancel();
        if(!consentConfirmed) {
          consentSwitch.setChecked(!consentSwitch.isChecked());
        }
        dialog.dismiss();
      }
    });

    positiveDialogBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Accepting the consent text sends the first OTP; on success onOtpRequestedWithDialog
        // hides the consent part and shows the OTP part.
        resendTimer.cancel();
        requestOtpWithDialog();
      }
    });

    submitOtpBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String otp = otpEditText.getText().toString();
        // Exactly four characters are required. For example, "123" or "12345" gets an error on the
        // field and no request is sent.
        if(otp.length() != 4) {
          otpEditText.setError(getString(R.string.invalid_otp_message));
          return;
        }
        verifyOtp(otpEditText.getText().toString());
      }
    });

    resendOtpView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The timer is cancelled before the resend so that a success can start it again from sixty
        // seconds.
        resendTimer.cancel();
        requestOtp();
      }
    });

    primaryPhoneView.setText(primaryPhone);


    dialog.show();
  }

  /**
   * Saves the switch's current state for this patient; a success response is handled by
   * onConsentSubmitted.
   */
  private void submitConsent() {

    pendingDisposable =
            dataManager.saveDataConsent(
                    new UpdateDataConsentDto(patientId, consentSwitch.isChecked()))
                    .retryWhen(this::retryConsentSubmit)
                    .subscribe(this::onConsentSubmitted,
                            Util::reportError);
  }

  private void populateDetails(Patient patient) {
    // Clearing first keeps a reload from appending a second copy of every row.
    table.removeAllViews();
    getActivity()
            .setTitle(patient.getName());
    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
    table.addView(
            createInfoRow(layoutInflater,
                    "Type of Case Finding",
                    StringUtil.toDisplayValue(patient.getTypeOfCaseFinding())));
    // A missing registration date shows "-" instead of failing to format.
    table.addView(createInfoRow(layoutInflater,
            "Date of Enrollment",
            patient.getRegistrationDate() != null ? new SimpleDateFormat("dd-MM-yyyy").format(patient.getRegistrationDate()) : "-"));
    table.addView(createInfoRow(layoutInflater,
            "Patient ID",
            Integer.toString(patient.getId())));
    // Passed as "true", "false" or null; createInfoRow turns this row into the switch and treats
    // null as unchecked.
    table.addView(createInfoRow(layoutInflater,
            "Consent for Community support",
            patient.getDataConsent() != null ? patient.getDataConsent().toString() : null));
    if (!(StringUtil.isNullOrEmpty(patient.getEnikshayId()))) {
      table.addView(createInfoRow(layoutInflater,
              "e-Nikshay ID",
              patient.getEnikshayId()));
    }
    table.addView(createInfoRow(layoutInflater,
            "Name",
            StringUtil.toDisplayValue(patient.getName())));
    // An age of zero or below shows "Unknown".
    table.addView(createInfoRow(layoutInflater,
            "Age",
            patient.getAge() > 0 ? Integer.toString(patient.getAge()) : "Unknown"));
    // Shown only when the user flag allows it. "1990-05-17 00:00:00" becomes "17-05-1990", a
    // string that fails to parse is shown as it is, and null or empty shows "-".
    if (userManager.getUser().IsDOBFieldEnabled) {
      String dob = "-";
      try {
        if (patient.getDateOfBirth() != null && !patient.getDateOfBirth().isEmpty()) {
          SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          dob = new SimpleDateFormat("dd-MM-yyyy").format(dateFormat.parse(patient.getDateOfBirth()));
        }
      } catch (Exception e) {
        dob = patient.getDateOfBirth();
      }

      table.addView(createInfoRow(layoutInflater,
              "Date of Birth",
              dob));
    }
    table.addView(createInfoRow(layoutInflater,
            "Gender",
            StringUtil.toDisplayValue(patient.getGender())));
    table.addView(createInfoRow(layoutInflater,
            "Father/Husband's Name",
            StringUtil.toDisplayValue(patient.getFathersName())));

    // Phones
    table.addView(createInfoRow(layoutInflater,
            "Primary Phone",
            StringUtil.toDisplayValue(patient.getPrimaryPhoneWithOwner())));

    // The index is zero-based, so the first secondary phone is labelled "Secondary Phone 1".
    Stream.of(patient.getSecondaryPhones())
            .indexed()
            .forEach(index_phoneNumber -> addSecondaryPhoneRow(layoutInflater, index_phoneNumber));

    // Address
    table.addView(createInfoRow(layoutInflater, "", ""));
    table.addView(createHeadingRow(layoutInflater, "Patient Address (Follow Up Location)"));
    table.addView(createInfoRow(layoutInflater, "Address", patient.getAddress()));
    table.addView(createInfoRow(layoutInflater, "Pincode", patient.getPincode()));
    table.addView(
            createInfoRow(
                    layoutInflater,
                    "Taluka/Mandal",
                    StringUtil.isNullOrEmpty(patient.getTaluka()) ? "-" : patient.getTaluka()));
    table.addView(createInfoRow(layoutInflater, "Ward", StringUtil.isNullOrEmpty(patient.getWard()) ? "-" : patient.getWard()));
    table.addView(
            createInfoRow(layoutInflater, "Landmark", (!StringUtil.isNullOrEmpty(patient.getLandmark())) ? patient.getLandmark() : "-"));

    // Demographic Details
    table.addView(createInfoRow(layoutInflater, "", ""));
    table.addView(createHeadingRow(layoutInflater,
            "Demographic Details"));
    table.addView(createInfoRow(layoutInflater,
            "Area",
            StringUtil.toDisplayValue(patient.getArea())));
    table.addView(createInfoRow(layoutInflater,
            "Marital Status",
            StringUtil.toDisplayValue(patient.getMaritalStatus())));
    table.addView(createInfoRow(layoutInflater,
            "Occupation",
            StringUtil.toDisplayValue(patient.getOccupation())));
    table.addView(createInfoRow(layoutInflater,
            "Socioeconomic\nStatus",
            StringUtil.toDisplayValue(patient.getSocioeconomicStatus())));
    table.addView(createInfoRow(layoutInflater,
            "Key Population/ \nRisk factors",
            StringUtil.toDisplayValue(patient.getKeyPopulation())));
    // The vaccination date row appears only when the key population text contains this exact
    // phrase.
    if (!StringUtil.isNullOrEmpty(patient.getKeyPopulation()) && patient.getKeyPopulation().contains("H/o Adult BCG Vaccination")) {
      table.addView(createInfoRow(layoutInflater,
              "Vaccination Date",
              StringUtil.toDisplayValue(patient.getVaccinationDate())));
    }
    table.addView(createInfoRow(layoutInflater,
            "Hiv Status",
            Util.formatHivStatus(StringUtil.toDisplayValue(patient.getHivStatus()))));


    // Emergency Contact Person Details
    table.addView(createInfoRow(layoutInflater,
            "", ""));
    table.addView(createHeadingRow(
            layoutInflater,
            "Emergency Contact Person Details"
    ));
    table.addView(createInfoRow(layoutInflater,
            "Emergency Contact Person Name",
            StringUtil.toDisplayValue(patient.getContactPersonName())));
    table.addView(createInfoRow(layoutInflater,
            "Emergency Contact Person Phone",
            StringUtil.toDisplayValue(patient.getContactPersonPhone())));
    table.addView(createInfoRow(layoutInflater,
            "Emergency Contact Person Address",
            StringUtil.toDisplayValue(patient.getContactPersonAddress())));

  }

  /**
   * Unlike the other calls this has no retryWhen, so any error goes straight to Util.reportError.
   */
  private void verifyOtp(String otp) {
    pendingDisposable =
            dataManager.verifyPhoneNumberVerificationOtp(
                    new PhoneNumberVerificationDto("PATIENT", patientId), otp)
                    .subscribe(this::onOtpVerified,
                            Util::reportError);
  }

  private View createHeadingRow(LayoutInflater layoutInflater, String headingLabel) {
    View heading = layoutInflater.inflate(R.layout.table_row_heading, null);
    ((TextView) heading.findViewById(R.id.heading)).setText(headingLabel);
    return heading;
  }

  /**
   * A row with the consent label becomes the switch row. Building it also reassigns consentSwitch,
   * so each rebuild points the field at the newest switch. Any other label gets a plain text
   * value.
   */
  private View createInfoRow(LayoutInflater layoutInflater, String label, String value) {
    View infoRow = layoutInflater.inflate(R.layout.table_row_basic_info, null);

    if (label.equals("Consent for Community support")) {
      infoRow.findViewById(R.id.value).setVisibility(View.GONE);
      consentSwitch = (EWSwitch) infoRow.findViewById(R.id.data_consent_switch);

      // Boolean.parseBoolean is true only for "true", ignoring case, so null or any other text
      // leaves the switch off.
      consentSwitch.setChecked(value != null && Boolean.parseBoolean(value));
      // A click listener is used rather than a checked-change listener, so setChecked calls made
      // in code, here and in the cancel handlers, never open the dialog.
      consentSwitch.setOnClickListener(this::onConsentSwitchClicked);

      infoRow.findViewById(R.id.data_consent_switch).setVisibility(View.VISIBLE);
    } else {
      infoRow.findViewById(R.id.value).setVisibility(View.VISIBLE);
      ((TextView) infoRow.findViewById(R.id.value)).setText(value);
    }
    ((TextView) infoRow.findViewById(R.id.label)).setText(label);
    return infoRow;
  }

  private void onConsentSwitchClicked(View view) {

    // At click time the switch already shows its new state, and that state is what the dialog
    // receives.
    showConsentDialog(consentSwitch.isChecked());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Without arguments patientId stays 0.
    if (getArguments() != null) {
      patientId = getArguments().getInt("PatientId");
    }

    // Injection must run before onViewCreated, whose load uses dataManager.
    getInjectionComponent().inject(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {

    // No loader dialog is needed on the first load because the layout's progress bar stays visible
    // until onPatientLoaded hides it.
    loadPatientDetails(false);
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_patient_basic_info;
  }

  /**
   * Each error is handed to handleError. Under retryWhen, an item from the returned source
   * resubscribes the load, and an error from it ends the retries.
   */
  private ObservableSource<?> retryPatientLoad(Observable<Throwable> observable) {
    return observable.flatMap(e -> handleError(e));
  }

  /**
   * getFirst is the zero-based position, and getSecond is the list element, cast to
   * Patient.PhoneNumber.
   */
  private void addSecondaryPhoneRow(LayoutInflater layoutInflater, IntPair index_phoneNumber) {
    table.addView(
            createInfoRow(
                    layoutInflater,
                    "Secondary Phone " + (index_phoneNumber.getFirst() + 1),
                    ((Patient.PhoneNumber) index_phoneNumber.getSecond()).getPhoneNumberWithOwner()));
  }

  private ObservableSource<?> retryOtpRequest(Observable<Throwable> observable) {
    return observable.flatMap(e -> handleError(e));
  }

  private ObservableSource<?> retryOtpRequestWithDialog(Observable<Throwable> observable) {
    return observable.flatMap(e -> handleError(e));
  }

  /**
   * Read by the close and cancel handlers: while false, leaving the dialog flips the switch back.
   */
  Boolean consentConfirmed = false;
  private ObservableSource<?> retryConsentSubmit(Observable<Throwable> observable) {
    return observable.flatMap(e -> handleError(e));
  }

  /**
   * On success the patient held by the repository gets the new consent value, the timer and both
   * dialogs are closed, and the details reload with a loader. On failure only a toast shows and
   * the dialog stays open.
   */
  private void onConsentSubmitted(ApiResponse apiResponse) {
    if (apiResponse.success) {
      patientRepository.getPatient(patientId).setDataConsent(consentSwitch.isChecked());
      resendTimer.cancel();
      dialog.dismiss();
      progressDialog.dismiss();
      loadPatientDetails(true);
    } else {
      Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
    }
  }

  private void onOtpVerified(RestResponse response) {
    // Consent is saved only after the server accepts the OTP.
    if(response.getSuccess()) {
      submitConsent();
    } else {
      Toast.makeText(getContext(), getString(R.string.verify_otp_error_message), Toast.LENGTH_LONG).show();
    }
  }

  /**
   * On success the resend link hides and the countdown starts again from sixty seconds.
   */
  private void onOtpRequested(RestResponse response) {
    if(response.getSuccess()) {
      resendOtpView.setVisibility(View.GONE);
      timerTickView.setVisibility(View.VISIBLE);
      resendTimer.start();
    } else {
      Toast.makeText(getContext(), getString(R.string.send_otp_error_message), Toast.LENGTH_LONG).show();
    }
  }

  /**
   * The progress dialog is dismissed on both branches so a failed send does not leave the screen
   * blocked.
   */
  private void onOtpRequestedWithDialog(RestResponse response) {
    if(response.getSuccess()) {
      consentPartLayout.setVisibility(View.GONE);
      otpPartLayout.setVisibility(View.VISIBLE);
      resendTimer.start();
      progressDialog.dismiss();
    } else {
      progressDialog.dismiss();
      Toast.makeText(getContext(), getString(R.string.send_otp_error_message), Toast.LENGTH_LONG).show();
    }
  }

  /**
   * The rows are built before the progress bar is swapped for the content. The dialog is dismissed
   * only when showLoader is true, because only then did loadPatientDetails open one.
   */
  private void onPatientLoaded(boolean showLoader, Patient patient) {
    populateDetails(patient);
    primaryPhone = patient.getPrimaryPhone();
    progressBar.setVisibility(View.GONE);
    content.setVisibility(View.VISIBLE);
    if (showLoader) {
      progressDialog.dismiss();
    }

  }

  /**
   * showLoader both decides whether a blocking dialog is shown and is passed through to
   * getPatientDetails.
   */
  public void loadPatientDetails(boolean showLoader) {
    if (showLoader) {
      progressDialog = new MaterialDialog.Builder(getActivity())
              .title("Please wait...")
              .content("Getting Patient Details...")
              .progress(true, 0)
              .canceledOnTouchOutside(false)
              .show();
    }

    patientObservable =
            dataManager.getPatientDetails(patientId, showLoader)
                    .retryWhen(this::retryPatientLoad).cache();

    pendingDisposable = patientObservable.subscribe((patient -> onPatientLoaded(showLoader, patient)),
            Util::reportError);
  }
}
