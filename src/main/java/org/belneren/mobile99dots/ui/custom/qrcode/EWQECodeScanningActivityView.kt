/*
 * Scanner screen's view type; declares nothing beyond BaseView.
 */
package org.belneren.mobile99dots.ui.custom.qrcode

import org.belneren.mobile99dots.ui.base.BaseView

interface EWQECodeScanningActivityView : BaseView
