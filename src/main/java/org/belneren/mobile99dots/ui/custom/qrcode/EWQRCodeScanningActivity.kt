/*
 * Offers a camera scanner, a manual text input, or both, for one QR code. The choice comes from
 * the JSON modes list that createIntent puts in the intent. onCreate wires up the scanner view for
 * a single decode. Each onResume re-reads the modes, hides the unused parts and resumes the camera
 * once permissions allow. A decoded barcode leads to barcodeResult, which pauses, beeps and then
 * finishes with a result intent using the scan extras plus a saved JPEG path. Manual input returns
 * only the typed text, and camera errors finish as cancelled with a flag.
 */
package org.belneren.mobile99dots.ui.custom.qrcode

import android.Manifest
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.google.gson.Gson
import com.google.zxing.ResultMetadataType
import com.google.zxing.ResultPoint
import com.google.zxing.client.android.BeepManager
import com.google.zxing.client.android.Intents
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CameraPreview
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Type
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_ew_qrcode_scanning.*
import org.belneren.mobile99dots.M99Application
import org.belneren.mobile99dots.ui.base.BasePresenterActivity
import org.belneren.mobile99dots.utils.ManagePermissions
import org.rntcp.nikshay.R

class EWQRCodeScanningActivity :
    BasePresenterActivity<EWQECodeScanningActivityPresenter, EWQECodeScanningActivityView>(),
    EWQECodeScanningActivityView, BarcodeCallback,
    CameraPreview.StateListener {
    @Inject
    override lateinit var presenter: EWQECodeScanningActivityPresenter

    private var beepManager: BeepManager? = null
    /**
     * Every entry must be granted before the camera starts. onCreate may append a storage
     * permission to this list.
     */
    private val permissions: MutableList<String> =
        mutableListOf(
            ManagePermissions.getMediaImagesPermission(),
            Manifest.permission.CAMERA
        )
    /**
     * Keeps onResume from asking again after a denial, so the prompt appears at most once per
     * activity instance.
     */
    private var permissionsRequested = false

    /**
     * Registered as a field initializer so registration happens before the activity is started, as
     * the result API requires. all() is true on an empty map, so an empty grant result still
     * starts the scanner.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions: Map<String, Boolean> ->
            val granted = permissions.entries.all { it.value }
            if (granted)
                startScanner()
            else ManagePermissions.showPermissionDeniedDialog(
                this
            )
        }

    @TargetApi(Build.VERSION_CODES.M)
    private fun checkCameraPermission() {
        if (ManagePermissions.hasAllPermissions(this, permissions)) {
            startScanner()
        } else if (!permissionsRequested) {
            requestCameraPermissions()
        }
    }

    override fun cameraError(error: Exception) {
        finishWithCameraError()
    }

    override fun getLayoutResId(): Int? {
        return R.layout.activity_ew_qrcode_scanning
    }

    override fun initViewComponents() {
        (this.application as M99Application).component.inject(this)
    }

    fun setupScanner() {
        this.title =
            if (intent.hasExtra(qrCodeTitleKey) && intent.getStringExtra(qrCodeTitleKey) != null)
                intent.getStringExtra(qrCodeTitleKey)
            else this.getString(R.string.scan_qr_code_label)

        beepManager = BeepManager(this)

        // Clears the text shown over the camera preview.
        zxingBarcodeScanner.setStatusText("")

        zxingBarcodeScanner.barcodeView?.addStateListener(this)
        // Decodes only one barcode, so barcodeResult fires once per decode until decoding is
        // started again.
        zxingBarcodeScanner.decodeSingle(this@EWQRCodeScanningActivity)

        manualInputButton.setOnClickListener {
            // Ignores the tap while the field is empty.
            if (TextUtils.isEmpty(manualInputEditText.text)) return@setOnClickListener
            submitManualInput()
        }
    }

    fun checkPermissionsAndStart() {
        when {
            // Below API 23, permissions are granted at install, so the scanner starts directly.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                checkCameraPermission()
            }
            else -> {
                startScanner()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupScanner()

        // This runs before the first onResume, so the list is complete by the time permissions are
        // checked.
        ManagePermissions.addStoragePermissionIfNeeded(permissions)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            super.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        zxingBarcodeScanner.pauseAndWait()
    }

    override fun onResume() {
        super.onResume()
        if (intent.hasExtra(modesKey)) {
            // Parses into a raw List, and its elements are read as strings. For example,
            // ["scanner"] hides the input layout and goes on to the permission check.
            val listModes: List<String> = Gson().fromJson(
                intent.getStringExtra(modesKey),
                List::class.java as Type
            )

            if (!listModes.contains("input")) this.hideInputLayout()
            if (!listModes.contains("scanner")) this.hideScanner()
            else {
                checkPermissionsAndStart()
            }
        } else {
            this.hideInputLayout()
            this.hideScanner()
        }
    }

    fun hideInputLayout() {
        manualInputLayout.visibility = View.GONE
    }

    fun hideScanner() {
        zxingBarcodeScanner.visibility = View.GONE
    }

    fun startScanner() {
        zxingBarcodeScanner.resume()
    }

    fun finishWithResult(rawResult: BarcodeResult) {
        // The image is saved first, so its path can go into the result. A null path just omits
        // that extra.
        val intent: Intent = buildResultIntent(rawResult, saveBarcodeImage(rawResult))
        this.setResult(RESULT_OK, intent)
        this.finish()
    }

    fun submitManualInput() {
        val resultIntent = Intent(Intents.Scan.ACTION)
        // Only RESULT is set here. There is no format, bytes or image path as a camera scan would
        // carry.
        resultIntent.putExtra(Intents.Scan.RESULT, manualInputEditText.text.toString())
        setResult(RESULT_OK, resultIntent)
        this.finish()
    }

    override fun getView(): EWQECodeScanningActivityView {
        return this
    }

    fun requestCameraPermissions() {
        // The flag is set before launching, so a resume during the dialog does not request again.
        permissionsRequested = true
        permissionLauncher.launch(permissions.toTypedArray())
    }

    override fun barcodeResult(result: BarcodeResult) {
        // Pausing stops the camera before finishing. Posting to the main looper runs
        // finishWithResult on the main thread after this callback returns.
        zxingBarcodeScanner.pause()
        beepManager?.playBeepSoundAndVibrate()

        Handler(Looper.getMainLooper()).post {
            finishWithResult(result)
        }
    }

    fun buildResultIntent(rawResult: BarcodeResult, barcodeImagePath: String?): Intent {
        val intent = Intent(Intents.Scan.ACTION)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        // The decoded contents go under the standard scan result key, and the barcode format under
        // the format key.
        intent.putExtra(Intents.Scan.RESULT, rawResult.toString())
        intent.putExtra(Intents.Scan.RESULT_FORMAT, rawResult.barcodeFormat.toString())
        val rawBytes = rawResult.rawBytes
        // The bytes extra is skipped when the raw bytes are null or empty.
        if (rawBytes != null && rawBytes.isNotEmpty()) {
            intent.putExtra(Intents.Scan.RESULT_BYTES, rawBytes)
        }
        val metadata = rawResult.resultMetadata
        if (metadata != null) {
            if (metadata.containsKey(ResultMetadataType.UPC_EAN_EXTENSION)) {
                intent.putExtra(
                    Intents.Scan.RESULT_UPC_EAN_EXTENSION,
                    metadata[ResultMetadataType.UPC_EAN_EXTENSION].toString()
                )
            }
            // The orientation is read as any Number and stored as an Int.
            val orientation =
                metadata[ResultMetadataType.ORIENTATION] as Number?
            if (orientation != null) {
                intent.putExtra(Intents.Scan.RESULT_ORIENTATION, orientation.toInt())
            }
            val ecLevel = metadata[ResultMetadataType.ERROR_CORRECTION_LEVEL] as String?
            if (ecLevel != null) {
                intent.putExtra(Intents.Scan.RESULT_ERROR_CORRECTION_LEVEL, ecLevel)
            }
            val byteSegments: Iterable<ByteArray>? =
                metadata[ResultMetadataType.BYTE_SEGMENTS] as Iterable<ByteArray>?
            if (byteSegments != null) {
                // Each segment gets the prefix plus a running index from 0, so two segments give
                // prefix0 and prefix1.
                var i = 0
                for (byteSegment in byteSegments) {
                    intent.putExtra(Intents.Scan.RESULT_BYTE_SEGMENTS_PREFIX + i, byteSegment)
                    i++
                }
            }
        }
        if (barcodeImagePath != null) {
            // A custom key outside the standard scan extras, holding an absolute path in the cache
            // directory.
            intent.putExtra("SCAN_RESULT_IMAGE_PATH", barcodeImagePath)
        }
        return intent
    }

    /**
     * Writes the decode bitmap as a JPEG at quality 100 into a temp file named with the
     * barcodeimage prefix. It returns the path, or null when an IOException occurs.
     */
    private fun saveBarcodeImage(result: BarcodeResult): String? {
        val barcodeBitmap = result.bitmap
        var barcodeImagePath: String? = null
        try {
            val barcodeImageFile =
                File.createTempFile("barcodeimage", ".jpg", this.cacheDir)
            val fileOutputStream = FileOutputStream(barcodeImageFile)
            barcodeBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
            fileOutputStream.close()
            barcodeImagePath = barcodeImageFile.absolutePath
        } catch (e: IOException) {
        }
        return barcodeImagePath
    }

    override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>) {
        super.possibleResultPoints(resultPoints)
    }

    /**
     * These preview callbacks do nothing. Among the state callbacks, only cameraError acts.
     */
    override fun previewSized() {}

    override fun previewStarted() {}

    override fun previewStopped() {}

    override fun cameraClosed() {}

    /**
     * Finishes the activity with a result indicating there was a camera error.
     */
    fun finishWithCameraError() {
        Toast.makeText(
            this,
            this.getString(R.string.ew_qr_code_scanning_camera_error),
            Toast.LENGTH_LONG
        ).show()
        // A canceled result with CAMERA_ERROR true reaches the observer's onScanCancelled, which lets
        // callers tell a camera error apart from the user backing out.
        val intent = Intent()
        intent.putExtra(cameraErrorKey, true)
        setResult(RESULT_CANCELED, intent)
        finish()
    }

    companion object {
        /**
         * These extra keys are shared by createIntent, which writes them, and by onCreate and
         * onResume, which read them.
         */
        private val qrCodeTitleKey = "QR_CODE_TITLE"
        private val cameraErrorKey = "CAMERA_ERROR"
        private val modesKey = "MODES"

        fun getQrCodeTitleKey(): String {
            return qrCodeTitleKey
        }

        fun getModesKey(): String {
            return modesKey
        }

        fun createIntent(context: Context, title: String?, modes: List<String>?): Intent {
            val i = Intent(context, EWQRCodeScanningActivity::class.java)
            // The title extra is always written, even when null, and setupScanner then falls back
            // to the default label.
            i.putExtra(qrCodeTitleKey, title)
            modes?.let {
                // Modes travel as a JSON string and are added only when non-null.
                i.putExtra(modesKey, Gson().toJson(it))
            }
            return i
        }
    }
}
