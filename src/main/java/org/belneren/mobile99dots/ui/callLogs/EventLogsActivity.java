/*
 * Loads a patient's adherence event logs from the server and lists them. onCreate injects
 * dependencies, binds views and builds the wait dialog before it calls loadEventLogs, because
 * loading shows that dialog and uses dataManager. The response handler dismisses the dialog, then
 * either shows the server error or flattens the logs into header and call rows for
 * EventLogsAdapter. The error handler also dismisses the dialog, shows a generic message and
 * reports the throwable. The adapter's date mode follows userManager.isRegistryEnabled().
 */
package org.belneren.mobile99dots.ui.callLogs;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.EventLogsModel;
import org.belneren.mobile99dots.models.EventLogsModel.AdherenceLog;
import org.belneren.mobile99dots.models.EventLogsModel.CallLog;
import org.belneren.mobile99dots.models.EventLogsModel.EventsWithHeader;
import org.belneren.mobile99dots.models.RestResponse;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.utils.Util;
import org.rntcp.nikshay.R;

public class EventLogsActivity extends BaseActivity {
  @BindView(R.id.rv_event_logs)
  RecyclerView rvEventLogs;

  @BindView(R.id.tv_no_result)
  TextView tvNoResult;

  @Inject
  DataManager dataManager;

  @Inject
  UserManager userManager;

  private int patientId;

  MaterialDialog progressDialog;

  EventLogsAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_event_logs);
    getComponent().inject(this);
    ButterKnife.bind(this);
    progressDialog = Util.createPleaseWaitDialog(this);
    // Defaults to 0 when the intent has no PATIENT_ID; that id is still sent to getEventLogs.
    patientId = getIntent().getIntExtra("PATIENT_ID", 0);
    loadEventLogs();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        super.onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void loadEventLogs() {
    progressDialog.show();
    // The subscription is stored in the inherited pendingDisposable field; results go to
    // handleLogsResponse and failures to handleLoadError.
    pendingDisposable = dataManager.getEventLogs(patientId)
        .subscribe(this::handleLogsResponse, this::handleLoadError);
  }

  private void handleLogsResponse(RestResponse<EventLogsModel> response) throws Throwable {
    progressDialog.dismiss();
    // An unsuccessful response must carry an error object, because its message is read without a
    // check and shown as a toast.
    if (response.getSuccess()) {
      showEventLogs(response.getData());
    } else {
      Util.showErrorToast(this, response.getError().getMessage());
    }
  }

  private void showEventLogs(EventLogsModel eventLogsModel) {
    // Emptiness is judged only by the number of adherence logs, so logs that hold no call logs
    // still produce header rows.
    if (eventLogsModel.getAdherenceLogs().size() > 0) {
      tvNoResult.setVisibility(View.GONE);
      // The layout manager and adapter are set only on this branch; with no logs the list stays
      // unset and only the no-result text shows.
      rvEventLogs.setLayoutManager(new LinearLayoutManager(this));
      adapter =
          new EventLogsAdapter(this, buildEventItems(eventLogsModel), userManager.isRegistryEnabled());
      rvEventLogs.setAdapter(adapter);
    } else {
      tvNoResult.setVisibility(View.VISIBLE);
    }
  }

  // Each adherence log becomes a header row followed by one row per call log.
  private List<EventsWithHeader> buildEventItems(EventLogsModel eventLogsModel) {
    List<EventsWithHeader> eventsItems = new ArrayList<>();
    // Example: two adherence logs with 3 and 0 call logs give 1+3+1+0 = 5 rows, in the order
    // header, three call rows, header.
    for (AdherenceLog adherenceLog : eventLogsModel.getAdherenceLogs()) {
      EventsWithHeader events = new EventsWithHeader();
      events.setHeader(true);
      events.setAdherenceTech(adherenceLog.getType());
      // Patient fields come from the top-level model and are set only on header rows; call rows
      // carry only the tech type and their log.
      events.setPatientId(eventLogsModel.getPatientId());
      events.setPatientName(eventLogsModel.getPatientName());
      events.setPatientNumber(eventLogsModel.getPatientNumber());
      eventsItems.add(events);
      for (CallLog callLog : adherenceLog.getCallLogs()) {
        EventsWithHeader callEventsItems = new EventsWithHeader();
        callEventsItems.setAdherenceTech(adherenceLog.getType());
        callEventsItems.setLogs(callLog);
        eventsItems.add(callEventsItems);
      }
    }
    return eventsItems;
  }

  private void handleLoadError(Throwable error) throws Throwable {
    progressDialog.dismiss();
    // The user sees only a generic message, while the throwable itself goes to Util.reportError.
    Util.showErrorToast(this, getString(R.string.something_went_wrong));
    Util.reportError(error);
  }
}
