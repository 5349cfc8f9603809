package org.belneren.mobile99dots.ui.custom.qrcode

import android.content.Intent

/**
 * Receives the result of EWQRCodeScanningActivity, started through
 * EWQRCodeScannerLifecycleObserver.startScanning.
 */
interface EWQRCodeScanningActivityListener {
    fun onScanResult(data: Intent?)

    fun onScanCancelled(data: Intent?)
}
