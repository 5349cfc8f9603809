/*
 * Lets a user attach one file (a camera photo, a gallery image or a PDF) to a patient and upload
 * it with a document type, date and optional custom name. Choosing a file goes from the permission
 * check to the source dialog, then through startActivityForResult to onActivityResult and
 * handleSelectedFile, which fill the shared fields fileName, filePath, uploadFile and fileBytes
 * and show the name. Saving runs validateInputs, which also sets dateText. It then calls
 * uploadDocument, which either opens a bottom sheet whose KPI choice comes back through
 * onKpisSelected, or calls submitDocument directly. The presenter builds and sends the request and
 * reports back through showUploadResult or showUploadError.
 */
package org.belneren.mobile99dots.ui.patientreports

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat

import java.io.File
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.belneren.mobile99dots.M99Application
import org.belneren.mobile99dots.R.id
import org.belneren.mobile99dots.models.ui.KPIEpisodeDocument
import org.belneren.mobile99dots.models.ui.KPIInfo
import org.belneren.mobile99dots.ui.base.BasePresenterActivity
import org.belneren.mobile99dots.ui.bottomSheet.ReportsBottomSheetComponent
import org.belneren.mobile99dots.ui.custom.component.EWWrapEditText
import org.belneren.mobile99dots.utils.ManagePermissions
import org.belneren.mobile99dots.utils.RemoteFileUtils
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.rntcp.nikshay.R

/**
 * Acts as its own presenter view and as the bottom sheet's callback target, so the KPI choice made
 * in the sheet returns here through onKpisSelected.
 */
class PatientReportsActivity : BasePresenterActivity<PatientReportsPresenter, PatientReportsView>(),
    PatientReportsView, ReportsBottomSheetComponent.BottomSheetInteraction {

    @Inject
    override lateinit var presenter: PatientReportsPresenter
    override var view: PatientReportsView = this
    private var captureUri: Uri? = null
    /**
     * Holds the MediaStore DATA column for image picks and is set to null for PDFs; submitDocument
     * uses that null to upload fileBytes instead of a path.
     */
    private var filePath: String? = null
    private var fileName: String? = null
    private var dateText: String? = null
    /**
     * The file that is finally sent: a temp file for PDFs, or a File built from filePath at submit
     * time for images.
     */
    private var uploadFile: File? = null
    /**
     * Tracks the last PDF temp file so it is deleted when another PDF is picked and when the
     * activity is destroyed.
     */
    private var pdfTempFile: File? = null
    /**
     * PDF content read from the URI right after picking, and written into uploadFile at submit.
     */
    private var fileBytes: ByteArray? = null
    private var patientId: Int = 0
    /**
     * Mutable because onCreate may append a storage permission depending on the platform.
     */
    private val permissions = mutableListOf(
        ManagePermissions.getMediaImagesPermission(),
        Manifest.permission.CAMERA
    )
    /**
     * Reused for every camera pick; only the title is put into it before each insert.
     */
    private var imageValues: ContentValues = ContentValues()

    private val pdfExtension = "pdf"
    /**
     * These request codes tell onActivityResult which picker returned.
     */
    private val pdfRequestCode = 105
    private val galleryReqCode = 104
    private val cameraReqCode = 103

    private val partName = "file"
    private val multipartMediaType = "multipart/form-data"
    /**
     * Maps a document name to the KPIs that require it; stays empty when the intent carries no KPI
     * list.
     */
    private var kpiDocuments : Map<String, List<KPIInfo>> = mutableMapOf()

    /**
     * Registered as a property initializer, before the activity starts, so the launcher can be
     * used later from a click.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions -> onPermissionResult(this, permissions) }

    override val layoutResId: Int?
        get() = R.layout.activity_reports

    override fun initViewComponents() {
        (application as M99Application).component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 0 when the extra is absent.
        patientId = intent.getIntExtra(EXTRA_PATIENT_ID, 0)
        // A safe cast, so a missing or wrongly typed extra leaves kpiDocuments empty; null entries
        // are dropped before the map is built.
        val kpiEpisodeDocumentList = intent.getSerializableExtra(
            EXTRA_KPIEpisodeDocumentList
        ) as? List<KPIEpisodeDocument?>
        kpiEpisodeDocumentList?.let {
            kpiDocuments = buildKpiMap(it.filterNotNull())
        }
        setupListeners()
        (getCachedView(id.document_date) as EWWrapEditText).value =
            SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(Date())
        (getCachedView(id.document_name) as EWWrapEditText).visibility = View.GONE
        ManagePermissions.addStoragePermissionIfNeeded(permissions)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the copied PDF, which otherwise would stay in the cache directory.
        pdfTempFile?.delete()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // --------------------------------------------------
    // Permission handling
    // --------------------------------------------------
    private fun offerPermissionsOnClick(activity: Activity, viewHome: View) {
        // Delegates to the permission check; the arguments are not read here.
        checkPermissionAndPick()
    }

    private fun onPermissionResult(activity: Activity, permissions: Map<String, Boolean>) {
        // Every requested permission must be granted; an empty result map also counts as granted,
        // because all() is true for no values.
        if (permissions.values.all { it }) {
            // Permission granted, proceed to choose photo
            showSourceDialog()
        } else {
            ManagePermissions.showPermissionDeniedDialog(activity)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            when (requestCode) {
                galleryReqCode -> {
                    // for image from gallery
                    data?.data?.also { uri -> handleSelectedFile(uri) }
                }

                cameraReqCode -> {
                    // for image from camera
                    captureUri?.also { uri -> handleSelectedFile(uri) }
                }

                pdfRequestCode -> {
                    // handleSelectedFile runs first because it sets fileName, which names the temp
                    // file below. The temp prefix is the name before its first dot, padded to
                    // three characters as createTempFile requires; for "ab.pdf" the prefix becomes
                    // "ab_".
                    val pdfUri = data?.data!!
                    handleSelectedFile(pdfUri)
                    pdfTempFile?.delete()
                    uploadFile = File.createTempFile(fileName!!.split(".")[0].padEnd(3, '_'), ".$pdfExtension")
                    pdfTempFile = uploadFile
                    // The bytes are read now, while the returned URI is still readable, and
                    // written to uploadFile only at submit.
                    fileBytes = RemoteFileUtils.readUriBytes(pdfUri, this)
                    if (fileBytes == null) {
                        // An unreadable PDF is dropped, so save asks for a file again.
                        (getCachedView(id.reports_file) as TextView).text = null
                        (getCachedView(id.reports_file_layout) as LinearLayout).visibility = View.GONE
                    }
                }

                else -> {
                    // A result with an unknown request code only shows the prompt to upload a
                    // file.
                    Toast.makeText(this, getString(R.string.upload_your_file), Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    fun checkPermissionAndPick() {
        // Skips the permission prompt when every listed permission is already held.
        if (ManagePermissions.hasAllPermissions(this, permissions)) {
            showSourceDialog()
        } else {
            permissionLauncher.launch(permissions.toTypedArray())
        }
    }

    fun showSourceDialog() {
        // An empty media-store entry is inserted when the camera is chosen, so the camera has an
        // output URI. The camera result is then read from captureUri rather than from the returned
        // intent.

        val options = arrayOf(
            getString(R.string.take_photo), getString(R.string.choose_gallery), getString(R.string.upload_pdf),
            getString(R.string.patient_list_dialog_cancel)
        )

        val builder = AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.action_choose))
            // The choice is matched by comparing the label text, not by position, so reordering
            // options does not change the handling.
            setItems(options) { di, pos ->
                when {
                    options[pos] == getString(R.string.take_photo) -> {
                        imageValues.put(MediaStore.Images.Media.TITLE, getString(R.string.upload_proof))
                        // The inserted entry is the camera's output target; onActivityResult reads
                        // the photo from captureUri because the camera returns it there.
                        captureUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageValues)
                        val intentCamera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
                        startActivityForResult(intentCamera, cameraReqCode)
                    }

                    options[pos] == getString(R.string.choose_gallery) -> {
                        val intentGallery = Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        )
                        startActivityForResult(intentGallery, galleryReqCode)
                    }

                    options[pos] == getString(R.string.patient_list_dialog_cancel) -> di.dismiss()
                    options[pos] == getString(R.string.upload_pdf) -> {
                        openPdfPicker()
                    }
                }
            }
        }
        builder.show()
    }

    /**
     * Only content URIs are handled; any other URI leaves the fields and the label unchanged. The
     * query asks for all columns, takes the display name for fileName and, for non-PDFs, the DATA
     * column for filePath.
     */
    fun handleSelectedFile(file: Uri?) {
        val uriVal = file.toString()
        if (uriVal.contains("content://")) {
            var cursor: Cursor? = null
            try {
                val proj = arrayOf(MediaStore.Images.Media.DATA)
                val assetUri = file
                cursor = applicationContext.contentResolver.query(assetUri!!, null, null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val columnIndex = cursor.getColumnIndex(proj[0])
                    fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                    // Compares the segment after the last dot. For example, "scan.pdf" gives
                    // "pdf".
                    if (fileName!!.substringAfterLast('.') != pdfExtension) {
                        filePath = cursor.getString(columnIndex)
                    } else {
                        // a PDF is uploaded from its copied bytes, not from an earlier picked path
                        filePath = null
                    }

                    (getCachedView(id.reports_file_layout) as LinearLayout).visibility = View.VISIBLE
                    // Names of 30 or more characters are cut to their first 29 plus "...". A
                    // 40-character name therefore shows as 32 characters.
                    if (fileName!!.length < 30) {
                        (getCachedView(id.reports_file) as TextView).text = fileName!!
                    } else {
                        val name = fileName!!.subSequence(0, 29).toString() + "..."
                        (getCachedView(id.reports_file) as TextView).text = name
                    }

                    (getCachedView(id.reports_file_remove) as ImageView).visibility = View.VISIBLE
                }
            } finally {
                // The cursor is closed even if reading a column throws.
                cursor?.close()
            }
        }
    }

    private fun openPdfPicker() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "application/pdf"
            // The openable category limits the picker to content that can be opened as a stream,
            // which readUriBytes needs.
            addCategory(Intent.CATEGORY_OPENABLE)
        }
        startActivityForResult(intent, pdfRequestCode)
    }

    fun validateInputs(): Boolean {
        // Counts the passed checks; both checks always run so both fields can show their errors at
        // once, and success needs the count to reach 2.
        var isSuccess = 0
        // Slashes become dashes so dd/MM/yyyy input parses with the dash pattern; the result is
        // kept in dateText for submitDocument.
        dateText = (getCachedView(id.document_date) as EWWrapEditText).value.orEmpty().replace("/", "-")
        val selectedDate = try {
            LocalDate.parse(dateText, DateTimeFormat.forPattern("dd-MM-yyyy"))
        } catch (e: IllegalArgumentException) {
            null
        }
        var currentDate = LocalDate.now()

        if (selectedDate == null) {
            (getCachedView(id.document_date) as EWWrapEditText).setError(getString(R.string.general_error_text))
        } else if (selectedDate.isAfter(currentDate)) {
            (getCachedView(id.document_date) as EWWrapEditText).setError(getString(R.string.future_date))
        } else {
            (getCachedView(id.document_date) as EWWrapEditText).setError(null)
            isSuccess++
        }
        val spinner = (getCachedView(id.document_type_spinner) as Spinner)
        val selectedDocName = spinner.selectedItem.toString()
        val othersLabel = getString(R.string.others)
        val customName = (getCachedView(id.document_name) as EWWrapEditText).value

        // A custom name is required only when the Others type is chosen; a blank name counts as
        // empty.
        if (selectedDocName == othersLabel && (customName == null || customName.isBlank())) {
            (getCachedView(id.document_name) as EWWrapEditText).setError(getString(R.string.document_name_empty_error))
        } else {
            (getCachedView(id.document_name) as EWWrapEditText).setError(null)
            isSuccess++
        }
        return isSuccess == 2
    }

    fun setupListeners() {
        (getCachedView(id.reports_file_remove) as ImageView).setOnClickListener {
            (getCachedView(id.reports_file) as TextView).text = null
            (getCachedView(id.reports_file_layout) as LinearLayout).visibility = View.GONE
            // Clearing the label is what makes save ask for a file again, because the save button
            // checks only the label text.
            captureUri = null
        }

        (getCachedView(id.save_button) as AppCompatButton).setOnClickListener {
            // The file label's text is the only check that a file was chosen.
            if ((getCachedView(id.reports_file) as TextView).text.isEmpty()) {
                Toast.makeText(this, getString(R.string.upload_your_file), Toast.LENGTH_LONG).show()
            } else if (validateInputs()) {
                (getCachedView(id.save_button) as AppCompatButton).apply {
                    // Disabled to stop repeated uploads; resetUploadButton re-enables it after an
                    // error or a size rejection.
                    isEnabled = false
                    text = getString(R.string.uploading) + "..."
                    setTextColor(resources.getColor(R.color.disabled_color))
                }
                uploadDocument()
            }
        }

        (getCachedView(id.choose_file) as TextView).setOnClickListener {
            offerPermissionsOnClick(this, it)
        }

        val spinner = getCachedView(id.document_type_spinner) as Spinner
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, rowId: Long) {
                // Shows the custom-name field only while Others is selected and hides it
                // otherwise.
                if (position >= 0) {
                    val selectedOption = parent?.getItemAtPosition(position) as? String
                    if (selectedOption == getString(R.string.others)) {
                        (getCachedView(id.document_name) as EWWrapEditText).visibility = View.VISIBLE
                    } else {
                        (getCachedView(id.document_name) as EWWrapEditText).visibility = View.GONE
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        val editText = getCachedView(id.document_name) as EWWrapEditText
        editText.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clears the name error as soon as non-blank text is typed, without waiting for
                // the next save.
                if (!s.isNullOrBlank()) {
                    (getCachedView(id.document_name) as EWWrapEditText).setError(null)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * Only KPIs that need a document are used, and each comma-separated name becomes a key. A KPI
     * needing "X-ray, Sputum" is added under "X-ray" and under "Sputum", and a later KPI also
     * needing "X-ray" is appended to that same list.
     */
    fun buildKpiMap(kpiEpisodeDocuments: List<KPIEpisodeDocument>): Map<String, List<KPIInfo>> {
        val result = mutableMapOf<String, MutableList<KPIInfo>>()
        val docRequired = kpiEpisodeDocuments.filter { it.docRequired }
        for (kpi in docRequired) {
            val kpiInfo = KPIInfo(kpi.kpiId, kpi.kpiName)
            val docNames = kpi.docRequiredName!!.split(",").map { it.trim() }
            for (docName in docNames) {
                result.getOrPut(docName) { mutableListOf() }.add(kpiInfo)
            }
        }
        return result
    }

    private fun uploadDocument() {
        val spinner = getCachedView(id.document_type_spinner) as Spinner
        val documentId = spinner.selectedItem.toString()

        // The lookup uses the spinner label exactly, so it must equal a name from the KPI document
        // list.
        val kpisForDoc = kpiDocuments[documentId]
        if (kpisForDoc != null) {
            // The sheet collects the KPI choice and returns it through onKpisSelected, which then
            // submits.
            ReportsBottomSheetComponent(this, kpisForDoc).show(
                supportFragmentManager, "Upload KPI Documents"
            )
        } else {
            // With no KPI tied to this document type, the upload goes ahead with no KPIs.
            submitDocument(patientId.toLong(), emptyList<String>())
        }
    }

    fun submitDocument(patId: Long, selectedKPIsForDoc: List<String>) {
        val spinner = getCachedView(id.document_type_spinner) as Spinner
        val docName = spinner.selectedItem.toString()
        val othersLabel = getString(R.string.others)
        val customName = (getCachedView(id.document_name) as EWWrapEditText).value.toString()

        val finalDocName = when {
            // For Others the typed name replaces the spinner label as the document name.
            docName == othersLabel -> customName
            else -> docName
        }

        // Relies on dateText set by validateInputs, which the save click runs before any submit.
        val json = presenter.buildRequestJson(
            patId,
            finalDocName,
            dateText.toString(),
            selectedKPIsForDoc
        )

        // Images upload from their MediaStore path; PDFs have no path, so their saved bytes are
        // written into the temp file first.
        if (!filePath.isNullOrEmpty()) {
            uploadFile = File(filePath!!)
        } else {
            RemoteFileUtils.writeBytesToFile(uploadFile!!, fileBytes!!)
        }

        // The part carries the multipart/form-data media type, and its file name is sanitized
        // before it goes into the form data.
        val requestBody = RequestBody.create(multipartMediaType.toMediaTypeOrNull(), uploadFile!!)
        val fileName = uploadFile!!.name
        val sanitizedFileName = RemoteFileUtils.sanitizeFileName(fileName)
        val part = MultipartBody.Part.createFormData(partName, sanitizedFileName, requestBody)

        val fileSize = uploadFile!!.length()
        // The limit is 5,000,000 bytes and inclusive, so a file of 5,000,000 bytes is sent and one
        // of 5,000,001 is rejected.
        val isLessThan5MB = fileSize <= 5_000_000

        if (isLessThan5MB) {
            // The last argument tells the presenter whether any KPI was chosen, and it comes back
            // as showUploadResult's flag.
            presenter.uploadDocument(json, listOf(part), selectedKPIsForDoc.isNotEmpty())
        } else {
            // No request is made here, so the button must be re-enabled now.
            resetUploadButton()
            Toast.makeText(this, getString(R.string.file_size_error), Toast.LENGTH_SHORT).show()
        }
    }

    fun resetUploadButton() {
        (getCachedView(id.save_button) as AppCompatButton).apply {
            isEnabled = true
            // Restores the text and colour that the save click replaced.
            text = getString(R.string.save_record)
            setTextColor(ContextCompat.getColor(this@PatientReportsActivity, R.color.white))
        }
    }

    /**
     * Called by the bottom sheet with the chosen KPIs.
     */
    override fun onKpisSelected(selectedKPIsForDoc: List<String>) {
        submitDocument(patientId.toLong(), selectedKPIsForDoc)
    }

    /**
     * Shows the success message and then whether KPIs were linked, returns RESULT_OK to the caller
     * and closes the screen.
     */
    override fun showUploadResult(KPIDocMapped: Boolean) {
        Toast.makeText(this, getString(R.string.document_upload_success), Toast.LENGTH_SHORT).show()
        if (KPIDocMapped) {
            Toast.makeText(this, getString(R.string.kpi_linked), Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, getString(R.string.no_kpi_linked), Toast.LENGTH_SHORT).show()
        }

        setResult(RESULT_OK)
        finish()
    }

    /**
     * Keeps the screen open and re-enables save so the user can try again.
     */
    override fun showUploadError() {
        Toast.makeText(this, getString(R.string.general_error_text), Toast.LENGTH_SHORT).show()
        resetUploadButton()
    }

    companion object {
        /**
         * The extra keys are private, so callers should build the intent with createIntent.
         */
        private const val EXTRA_PATIENT_ID =
            "org.99dots.mobile99dots.ui.details.PatientReportsActivity.EXTRA_PATIENT_ID"
        private const val EXTRA_KPIEpisodeDocumentList =
            "org.99dots.mobile99dots.ui.details.PatientReportsActivity.EXTRA_KPIEpisodeDocumentList"

        fun createIntent(
            ctx: Context,
            patientId: Int,
            kpiEpisodeDocumentList: List<KPIEpisodeDocument>
        ): Intent {
            return Intent(
                ctx,
                PatientReportsActivity::class.java
            ).apply {
                putExtra(EXTRA_PATIENT_ID, patientId)
                // The list is cast to Serializable to be put as an extra; onCreate reads it back
                // with a safe cast.
                putExtra(EXTRA_KPIEpisodeDocumentList, kpiEpisodeDocumentList as Serializable)
            }
        }
    }
    /**
     * Each id's view is found once and reused on later calls.
     */
    private val viewCache = mutableMapOf<Int, View>()

    fun getCachedView(id : Int): View? {
        return viewCache.getOrPut(id) { findViewById(id) }
    }
}
