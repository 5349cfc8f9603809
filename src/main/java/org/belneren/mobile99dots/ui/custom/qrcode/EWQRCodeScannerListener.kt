package org.belneren.mobile99dots.ui.custom.qrcode

/**
 * Implemented by callers that receive the text of a scanned QR code.
 */
interface EWQRCodeScannerListener {
    /**
     * Called with the value of a scanned QR code, or null when the value is cleared.
     * @param qrCodeValue qr code value
     */
    fun onQrCodeResult(qrCodeValue: String?)
}
