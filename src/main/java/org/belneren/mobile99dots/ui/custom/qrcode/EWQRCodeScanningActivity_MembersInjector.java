package org.belneren.mobile99dots.ui.custom.qrcode;

import dagger.MembersInjector;

public final class EWQRCodeScanningActivity_MembersInjector implements MembersInjector<EWQRCodeScanningActivity> {
  /**
   * Stores the given presenter directly on the activity's presenter field.
   */
  public static void injectPresenter(
      EWQRCodeScanningActivity instance,
      EWQECodeScanningActivityPresenter presenter) {
    instance.presenter = presenter;
  }
}
