/*
 * Sets up a layout holding an EWQRCodeScanner and hands it an EWQRCodeScannerLifecycleObserver,
 * built from this activity's result registry and tied to its lifecycle.
 */
package org.belneren.mobile99dots.ui.custom.qrcode.testactivity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.belneren.mobile99dots.R.id
import org.belneren.mobile99dots.ui.custom.qrcode.EWQRCodeScanner
import org.belneren.mobile99dots.ui.custom.qrcode.EWQRCodeScannerLifecycleObserver
import org.rntcp.nikshay.R

class TestQRCodeActivity : AppCompatActivity() {

    private lateinit var ewqrCodeScannerLifecycleObserver: EWQRCodeScannerLifecycleObserver

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_qrcode)
        // Must run before bindScannerObserver. That method reads the lateinit observer field,
        // which would throw if it had not been assigned yet.
        registerScannerObserver()
        bindScannerObserver()
    }

    fun bindScannerObserver() {
        val ewQRScanner = findViewById<EWQRCodeScanner>(id.qrCodeScanner)
        ewQRScanner.setEWQrCodeScannerLifecycleObserver(ewqrCodeScannerLifecycleObserver)
    }

    fun registerScannerObserver() {
        ewqrCodeScannerLifecycleObserver = EWQRCodeScannerLifecycleObserver(activityResultRegistry)
        lifecycle.addObserver(ewqrCodeScannerLifecycleObserver)
    }
}
