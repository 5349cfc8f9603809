/*
 * Launches the scanning activity through an ActivityResultRegistry and forwards its result to a
 * listener. When the owning lifecycle reaches onCreate, the launcher is registered under the key
 * "key". Later, startScanning stores the listener and launches the intent built by
 * EWQRCodeScanningActivity.createIntent. So the observer must be added to the lifecycle before
 * startScanning is called. Otherwise the launcher is still null and nothing launches.
 */
package org.belneren.mobile99dots.ui.custom.qrcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class EWQRCodeScannerLifecycleObserver(
    private val registry: ActivityResultRegistry
) :
    DefaultLifecycleObserver {

    private var listener: EWQRCodeScanningActivityListener? = null
    /**
     * Null until register runs, and it is set from onCreate.
     */
    private var launcher: ActivityResultLauncher<Intent>? = null

    private fun setListener(listener: EWQRCodeScanningActivityListener) {
        this.listener = listener
    }

    fun startScanning(
        ewqrCodeScanningActivityListener: EWQRCodeScanningActivityListener, mContext: Context,
        title: String?, modes: List<String>?
    ) {
        // Each call replaces the listener, so only the most recent caller gets the result.
        setListener(ewqrCodeScanningActivityListener)
        launcher?.launch(
            EWQRCodeScanningActivity.createIntent(
                mContext,
                title,
                modes
            )
        )
    }

    fun register(owner: LifecycleOwner) {
        this.launcher = registry.register(
            "key",
            owner,
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            when (result.resultCode) {
                // Result codes other than OK and CANCELED reach no listener.
                Activity.RESULT_OK -> listener?.onScanResult(result.data)
                // A camera failure also arrives here, with a CAMERA_ERROR extra set to true in the
                // data.
                Activity.RESULT_CANCELED -> listener?.onScanCancelled(result.data)
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        this.register(owner)
    }

}
