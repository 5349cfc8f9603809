/*
 * Shows a patient's basic details by hosting PatientBasicInfoFragment in basic_info_frame, and
 * opens AddPatientActivity in edit mode from a floating button or a menu item. The fragment
 * reloads in two cases: when the edit screen returns RESULT_OK with a true Util.Refresh extra, and
 * when a Patient with this id is published on the shared editPatientSubject after a three-second
 * start delay. Only the result path sets refreshed, which onBackPressed passes back to this
 * activity's caller. onDestroy disposes the subject subscription.
 */
package org.belneren.mobile99dots.ui.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.PatientRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.Patient;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.addpatient.AddPatientActivity;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.utils.TabAccessUtility;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class PatientBasicDetailsActivity extends BaseActivity {

	@Inject
	DataManager dataManager;

	@Inject
	UserManager userManager;

	@Inject
	PatientRepository patientRepository;

	@Inject
	MatomoHelper matomoHelper;

	@Inject
	@Named("editPatientSubject")
	PublishSubject<Patient> editPatientSubject;

	/**
	 * Holds -1 when the intent has no id extra.
	 */
	private int patientId;

	/**
	 * Kept so onDestroy can stop the subject subscription.
	 */
	private Disposable patientUpdateDisposable;

	@Override
	protected void onCreate (Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_patient_basic_details);

		getComponent().inject(this);

		ButterKnife.bind(this);

		patientId = getIntent().getIntExtra("EXTRA_PATIENT_ID", -1);

		matomoHelper.trackViewPatientBasicDetails(patientId);

		showBasicInfoFragment();

		// The subject is only subscribed once the timer fires. A PublishSubject does not replay,
		// so edits published earlier are missed. Example: an edit published at 1 s is ignored; one
		// at 5 s refreshes the fragment; because of take(1), a second edit at 8 s is ignored too.
		patientUpdateDisposable = Observable.timer(3000, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.flatMap(this::waitForPatientUpdate)
				.subscribe(this::onPatientUpdated, Util::reportError);

	}

	/**
	 * Set only by the activity-result path, never by the subject path.
	 */
	boolean refreshed;

	private void showBasicInfoFragment () {
		FragmentManager fm = getSupportFragmentManager();
		Fragment basicInfoFragment = PatientBasicInfoFragment.newInstance(patientId);
		// Retained across configuration changes, but each onCreate still replaces it with a fresh
		// instance.
		basicInfoFragment.setRetainInstance(true);
		fm.beginTransaction().replace(R.id.basic_info_frame, basicInfoFragment).commit();
		// hidden for view-only users and when tab access is denied
		findViewById(R.id.fab_edit_patient_basic_details).setVisibility(userManager.getUser() != null && userManager.getUser().isViewOnly()
				|| !TabAccessUtility.hasAccess(patientRepository.getPatient(patientId), TabAccessUtility.BASIC_DETAILS) ? View.GONE : View.VISIBLE);
	}

	/*
		Refresh the basic info once an edit of this patient is published on editPatientSubject
	 */

	private boolean isMatchingPatient (Patient p) throws Throwable {
		return p.getId() == patientId;
	}

	private ObservableSource<Patient> waitForPatientUpdate (Long l) throws Throwable {
		// Emits at most the first matching patient and then completes, which ends the whole chain
		// after one refresh.
		return editPatientSubject.filter(this::isMatchingPatient).take(1);
	}

	private void onPatientUpdated (Patient p) throws Throwable {
		refreshBasicInfoFragment();
	}

	private void refreshBasicInfoFragment () {
		// May be null if the replace transaction has not run yet, in which case nothing is
		// reloaded.
		PatientBasicInfoFragment basicInfoFrag = (PatientBasicInfoFragment) getSupportFragmentManager().findFragmentById(R.id.basic_info_frame);
		if (basicInfoFrag != null) {
			basicInfoFrag.loadPatientDetails(true);
		}
	}

	/**
	 * Lets onActivityResult tell the edit screen's result apart from any other.
	 */
	int editRequestCode = 101;

	@OnClick(R.id.fab_edit_patient_basic_details)
	protected void clickEditInfo () {
		Intent editIntent = AddPatientActivity.createEditIntent(this, patientId, 1);
		startActivityForResult(editIntent, editRequestCode);

	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onActivityResult (int requestCode, int resultCode, Intent data) {
		try {
			super.onActivityResult(requestCode, resultCode, data);
			if (resultCode == RESULT_OK) {
				if (requestCode == editRequestCode) {
					// If the edit screen returns RESULT_OK without an intent, data is null. The
					// resulting exception is caught below and a toast is shown instead of a
					// refresh.
					boolean refresh = data.getBooleanExtra("Util.Refresh",false);
					if(refresh) {
						refreshBasicInfoFragment();
						this.refreshed = true;
					}
				}
			}
		}
		catch (Exception e)
		{
			new EWToast(PatientBasicDetailsActivity.this).showMessage("Something Went Wrong!", Toast.LENGTH_SHORT);
		}

	}

	@Override
	public boolean onPrepareOptionsMenu (Menu menu) {
		// Walks every menu item and hides the edit action for view-only users.
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getItemId() == R.id.action_edit) {
				menu.getItem(i).setVisible(!userManager.getUser().isViewOnly());
			}
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
			case R.id.action_edit:
				clickEditInfo();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}

	}

	@Override
	public void onBackPressed() {
		// Without a result-path refresh no result is set, so the caller receives Android's default
		// cancelled result.
		if (refreshed) {
			Intent data = new Intent();
			data.putExtra("Util.Refresh",refreshed);
			setResult(RESULT_OK, data);
		}
		this.finish();
	}

	@Override
	protected void onDestroy () {
		// Guards against a disposable that was never assigned.
		if (patientUpdateDisposable != null) {
			patientUpdateDisposable.dispose();
		}
		super.onDestroy();
	}

	/**
	 * The extra key must match the one onCreate reads.
	 */
	public static Intent createIntent (Context context, int patientId) {
		Intent intent = new Intent(context, PatientBasicDetailsActivity.class);
		intent.putExtra("EXTRA_PATIENT_ID", patientId);
		return intent;
	}

}
