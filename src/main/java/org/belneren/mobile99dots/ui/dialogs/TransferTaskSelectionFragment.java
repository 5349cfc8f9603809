/*
 * Shows a screen with three tappable layouts, each of which opens a patient-transfer screen and
 * then records a visit event through MatomoHelper. onViewCreated first injects matomoHelper and
 * only then attaches the click listeners, so no handler can run before the helper is set. The
 * three layout fields are filled from the view tree by TransferTaskSelectionFragment_ViewBinding,
 * and setClickListeners needs them to be non-null by the time onViewCreated runs.
 */
package org.belneren.mobile99dots.ui.dialogs;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import javax.inject.Inject;

import org.belneren.mobile99dots.ui.BaseFragment;
import org.belneren.mobile99dots.ui.main.MatomoHelper;
import org.belneren.mobile99dots.ui.transfer.PatientTransferTabActivity;
import org.belneren.mobile99dots.ui.transfer.RequestTransferInActivity;
import org.rntcp.nikshay.R;

public class TransferTaskSelectionFragment extends BaseFragment {

  @BindView(R.id.layout_transfer_in)
  LinearLayout layoutTransferIn;
  @BindView(R.id.layout_transfer_out)
  LinearLayout layoutTransferOut;
  @BindView(R.id.layout_request_transfer_in)
  LinearLayout layoutRequestTransferIn;
  @Inject
  MatomoHelper matomoHelper;

  /**
   * Opens PatientTransferTabActivity with the key "TRANSFER_IN" and title "Transfer In", then logs
   * a visit under "/PatientManagement" with that same title as its value.
   */
  private void onTransferInClick(View view) {

    startActivity(PatientTransferTabActivity.createIntent(getContext(), "TRANSFER_IN", "Transfer In"));
    matomoHelper
        .trackCustomDimension("/PatientManagement", MatomoHelper.CustomDimension.VISIT, "Transfer In");
  }

  /**
   * Does the same as onTransferInClick for the "TRANSFER_OUT" key, so both handlers open the one
   * tab activity and differ only in the key and title they pass.
   */
  private void onTransferOutClick(View view) {

    startActivity(PatientTransferTabActivity.createIntent(getContext(), "TRANSFER_OUT", "Transfer Out"));
    matomoHelper
        .trackCustomDimension("/PatientManagement", MatomoHelper.CustomDimension.VISIT, "Transfer Out");
  }

  /**
   * Opens RequestTransferInActivity, which takes no key, and logs a visit under "Request Transfer
   * In".
   */
  private void onRequestTransferInClick(View view) {

    startActivity(RequestTransferInActivity.createIntent(getContext()));
    matomoHelper
        .trackCustomDimension("/PatientManagement", MatomoHelper.CustomDimension.VISIT, "Request Transfer In");
  }

  public static TransferTaskSelectionFragment newInstance() {
    TransferTaskSelectionFragment fragment = new TransferTaskSelectionFragment();
    return fragment;
  }

  private void setClickListeners() {
    layoutTransferIn.setOnClickListener(this::onTransferInClick);
    layoutTransferOut.setOnClickListener(this::onTransferOutClick);
    layoutRequestTransferIn.setOnClickListener(this::onRequestTransferInClick);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // This must run before setClickListeners, because every handler calls matomoHelper.
    getInjectionComponent().inject(this);

    setClickListeners();
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.fragment_transfer_task_selection;
  }
}
