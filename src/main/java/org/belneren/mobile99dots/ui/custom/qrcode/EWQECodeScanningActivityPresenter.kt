package org.belneren.mobile99dots.ui.custom.qrcode

import org.belneren.mobile99dots.ui.base.ActivityPresenter

/**
 * The scanner screen does its work in the activity; the presenter only holds the attached view.
 */
class EWQECodeScanningActivityPresenter : ActivityPresenter<EWQECodeScanningActivityView>()
