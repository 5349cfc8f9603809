/*
 * Lets the user set one patient's attention-required priority to HIGH, MEDIUM or LOW, add an
 * optional note, and send the change to the server. onCreate reads the patient id, name and
 * original priority from the extras that createIntent writes, then shows the priority in the label
 * and pre-checks the matching radio. The alter button reads the checked radio back into
 * selectedPriority; if neither the priority nor the note changed, the screen just closes.
 * Otherwise a progress dialog stays up while DataManager.alterAttentionRequired runs, and one of
 * the two callbacks dismisses it. Success closes the screen with a toast, while failure keeps it
 * open with a snackbar.
 */
package org.belneren.mobile99dots.ui.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.models.AlterAttentionRequiredInput;
import org.belneren.mobile99dots.models.AlterAttentionRequiredResponse;
import org.belneren.mobile99dots.models.Patient.Priority;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

/**
 * Activity where the user can view / alter the <i>attention required</i> status of a patient.
 *
 */

public class PatientAttentionRequiredActivity extends BaseActivity {

	@BindView(R.id.text_view_patient_name)
	TextView textViewPatientName;

	@BindView(R.id.text_view_patient_id)
	TextView textViewPatientId;

	@BindView(R.id.text_view_current_attention_required)
	TextView textViewCurrentAttentionRequired;

	@BindView(R.id.edit_note)
	TextInputEditText editNote;

	@BindView(R.id.snackbar_frame)
	View snackBarFrame;

	@BindView(R.id.radio_group_attention_required)
	RadioGroup radioGroupAttentionRequired;

	@BindView(R.id.radio_high)
	RadioButton radioHigh;

	@BindView(R.id.radio_medium)
	RadioButton radioMedium;

	@BindView(R.id.radio_low)
	RadioButton radioLow;

	@Inject
	DataManager dataManager;

	@Inject
	MatomoHelper matomoHelper;

	/**
	 * Null when the intent carried no priority extra. getSelectedPriority never returns null, so
	 * in that case every button press counts as a change and is sent.
	 */
	private Priority originalPriority;
	private Priority selectedPriority;

	/**
	 * Holds -1 when the id extra was missing, and alterAttentionRequired then stops before any
	 * request.
	 */
	private int patientId;
	private String patientName;

	/*
		Helper methods
	 */

	private void checkPriorityRadio(Priority priority) {
		// Any constant other than the three named ones checks MEDIUM, the same fallback
		// priorityFromRadioId uses. A null priority would throw here, so onCreate only calls this
		// with a non-null value.
		switch (priority) {
			case HIGH:
				radioHigh.setChecked(true);
				break;
			case MEDIUM:
				radioMedium.setChecked(true);
				break;
			case LOW:
				radioLow.setChecked(true);
				break;
			default:
				radioMedium.setChecked(true);
				break;
		}
	}

	/**
	 * Inverse of checkPriorityRadio. Any unknown id, including the -1 a RadioGroup reports when
	 * nothing is checked, maps to MEDIUM, so the result is never null.
	 */
	private Priority priorityFromRadioId(int radioId) {
		Priority defaultResult = Priority.MEDIUM;
		switch (radioId) {
			case R.id.radio_high:
				return Priority.HIGH;
			case R.id.radio_medium:
				return defaultResult;
			case R.id.radio_low:
				return Priority.LOW;
			default:
				return defaultResult;
		}
	}

	private Priority getSelectedPriority() {
		// Returns -1 when no radio is checked, for example when the screen opened without a
		// priority extra; priorityFromRadioId turns that into MEDIUM.
		int selectedRadioButtonId = radioGroupAttentionRequired.getCheckedRadioButtonId();
		return priorityFromRadioId(selectedRadioButtonId);
	}

	/*
		Service network callbacks
	 */

	private void onUpdateResponse (MaterialDialog progress, AlterAttentionRequiredResponse response) throws Throwable {

		// Dismissed before either outcome so the dialog never outlives the activity that finish
		// closes below.
		progress.dismiss();

		// Only a successful update is tracked and closes the screen; the toast is built from the
		// activity before finish runs.
		if(response.isSuccess()){
			matomoHelper.trackAlterPatientAttention(patientId);
			String message = getString(R.string._attentoin_required_updated_successfully);
			new EWToast(PatientAttentionRequiredActivity.this).showMessage(message, Toast.LENGTH_LONG);
			finish();
		}
		else {
			// An unsuccessful response leaves the screen and its inputs in place, so the user can
			// press the button again.
			Util.createWhiteTextSnackbar(snackBarFrame, getResources().getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG).show();
		}

	}

	private void onUpdateError (MaterialDialog progress, Throwable t) throws Throwable {

		// Network or mapping errors are reported first and then shown with the same generic
		// snackbar as an unsuccessful response.
		Util.reportError(t);
		progress.dismiss();

		Util.createWhiteTextSnackbar(snackBarFrame, getResources().getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG).show();

	}

	/*
		Bind to UI
	 */

	private void showCurrentAttentionRequired(Priority priority) {
		// The priority's own string resource fills the placeholder, so the label is localised for
		// each level.
		textViewCurrentAttentionRequired.setText(getString(R.string._currently_x_attention_required, getString(priority.getStringResId())));
	}

	@OnClick(R.id.button_alter_attention_required)
	protected void alterAttentionRequired () {

		//this populates selectedPriority variable
		selectedPriority = getSelectedPriority();
		// Example: original HIGH, HIGH still checked and the note empty means both flags are true
		// and the screen closes without a request. Typing any note, even a single space, sends the
		// update.
		boolean noChangeInAttentionRequired = (selectedPriority == originalPriority);
		boolean noChangeInNote = editNote.getText().toString().isEmpty();
		if(noChangeInAttentionRequired && noChangeInNote){
			finish();
			return;
		}

		// Checked only after the no-change exit, so a screen opened without an id still closes
		// when nothing changed. With a change, the button silently does nothing.
		if (patientId == -1) return;

		// Indeterminate and not closable by an outside touch, so it stays up until
		// onUpdateResponse or onUpdateError dismisses it.
		MaterialDialog progress = new MaterialDialog.Builder(this)
				.title(getString(R.string._please_wait) + "...")
				.content(getString(R.string._updating) + " " + getString(R.string.attention_required))
				.progress(true, 0)
				.canceledOnTouchOutside(false)
				.show();

		// The subscription is kept in the inherited pendingDisposable field. The priority travels
		// in its string form together with the raw note text, and the last input argument is left
		// null.
		pendingDisposable = dataManager.alterAttentionRequired(new AlterAttentionRequiredInput(patientId, selectedPriority.toString(), editNote.getText().toString(), null))
				.subscribe(response -> onUpdateResponse(progress, response), e -> onUpdateError(progress, e));

	}

	/*
		Activity lifecycle
	 */

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind, which looks the views up in the window.
		// Injection must also happen before anything uses dataManager or matomoHelper.
		setContentView(R.layout.activity_patient_attention_required);
		getComponent().inject(this);
		ButterKnife.bind(this);
		patientId = getIntent().getIntExtra("EXTRA_PATIENT_ID", -1);
		patientName = getIntent().getStringExtra("EXTRA_PATIENT_NAME");
		// The Priority is read back as the Serializable that createIntent stored, and is null when
		// the extra is absent.
		originalPriority = (Priority) getIntent().getSerializableExtra("EXTRA_PATIENT_PRIORITY");
		if(originalPriority!=null) {
			showCurrentAttentionRequired(originalPriority);
		}
		selectedPriority = originalPriority;
		textViewPatientName.setText(patientName);
		// Shows -1 when the id extra was missing.
		textViewPatientId.setText(getString(R.string.patient_id_app) + ": " + patientId);
		if(originalPriority!=null) {
			checkPriorityRadio(selectedPriority);
		}
	}

	/*
		Toolbar back navigation
	 */

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		// The toolbar home arrow behaves exactly like the system back button.
		if (item.getItemId() == android.R.id.home) {
			super.onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * The extra keys must match the ones onCreate reads, and the Priority goes in as a
	 * Serializable extra.
	 */
	public static Intent createIntent (Context context,int patientId, String patientName, Priority priority) {
		Intent intent = new Intent(context, PatientAttentionRequiredActivity.class);
		intent.putExtra("EXTRA_PATIENT_ID", patientId);
		intent.putExtra("EXTRA_PATIENT_NAME", patientName);
		intent.putExtra("EXTRA_PATIENT_PRIORITY", priority);
		return intent;
	}

}
