/*
 * A form widget that starts QR scanning through a lifecycle observer and then shows either an
 * add-code panel or the scanned text with a preview image. It can be built from XML attributes,
 * which set the title, info toast and scan modes, or from a form field, which supplies the title,
 * modes, visibility and validation rules. Scan results arrive through the activity-listener
 * callback. There they are stored in scannedValue, emitted on the Rx subject and passed to the
 * optional listener, while clearValue goes back to the add panel. Both constructors run initView,
 * which binds the two panels that the show and clear methods later use.
 */
package org.belneren.mobile99dots.ui.custom.qrcode

import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.reactivex.rxjava3.subjects.PublishSubject
import org.belneren.mobile99dots.models.custom.FormModel
import org.belneren.mobile99dots.ui.custom.ComponentValueChangeModel
import org.belneren.mobile99dots.ui.custom.EWToast
import org.belneren.mobile99dots.ui.custom.component.EWButton
import org.rntcp.nikshay.R
import org.belneren.mobile99dots.R as ModuleR

class EWQRCodeScanner : LinearLayout,
    EWQRCodeScanningActivityListener {

    private var customTitle: String? = null
    private var toastMessage: String? = null
    private var attrComponentModes: ArrayList<String>? = null
    private var isRequired: Boolean? = null
    private var scannedValue: String? = null
    private var extraData: String? = null
    private var dependencies: List<FormModel.Form.FieldDependency>? = null
    private var otherDependencies: List<FormModel.Form.FieldDependency>? = null
    private var defaultValue: String? = null
    private lateinit var inflatedLinearLayout: View
    private lateinit var cl_ew_qr_code_scanner_add_qr_code: ConstraintLayout
    private lateinit var cl_ew_qr_code_scanner_scanned_qr_code: ConstraintLayout
    private var lifecycleObserver: EWQRCodeScannerLifecycleObserver? = null
    private var listener: EWQRCodeScannerListener? = null

    private var mContext: Context? = null
    private var formField: FormModel.Form.Field? = null

    // Rx Subjects
    val qrCodeAppChangeListener: PublishSubject<ComponentValueChangeModel> = PublishSubject.create()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        val typedArray = context.obtainStyledAttributes(attrs, ModuleR.styleable.EWQRCodeScanner)
        // The code reads index 2 as the title, index 0 as the info toast text and index 1 as the
        // mode.
        customTitle = typedArray.getString(2)
        toastMessage = typedArray.getString(0)
        val componentMode = typedArray.getInt(1, 0)
        // Mode 1 gives scanner only, 2 gives input only and 3 gives both. Zero or any other value
        // leaves attrComponentModes null, so no modes reach the scan.
        when (componentMode) {
            1 -> {
                attrComponentModes = arrayListOf("scanner")
            }
            2 -> {
                attrComponentModes = arrayListOf("input")
            }
            3 -> {
                attrComponentModes = arrayListOf("scanner", "input")
            }
        }
        setAttributes(typedArray)
        typedArray.recycle()
        // This path sets no formField or defaultValue, so the custom title is used and the add
        // panel shows first.
        initView()
    }


    constructor(
        mContext: Context,
        formField: FormModel.Form.Field?,
        extraData: String?,
        defaultValue: String?,
        dependencies: List<FormModel.Form.FieldDependency>?,
        otherDependencies: List<FormModel.Form.FieldDependency>?,
        lifecycleObserver: EWQRCodeScannerLifecycleObserver?
    ) : super(mContext) {
        this.mContext = mContext
        this.formField = formField
        this.extraData = extraData
        this.defaultValue = defaultValue
        this.dependencies = dependencies
        this.otherDependencies = otherDependencies
        this.lifecycleObserver = lifecycleObserver
        // Fields are set before initView because it reads formField for visibility and title, and
        // defaultValue to choose the first panel.
        initView()
    }

    private fun onToastClick() {
        if (!TextUtils.isEmpty(toastMessage))
            // toastMessage is only set by the XML constructor, so for form-field views the info
            // icon does nothing.
            EWToast(mContext!!).showMessage(toastMessage!!, Toast.LENGTH_LONG)
    }

    fun setAttributes(typedArray: TypedArray) {}

    override fun onScanResult(data: Intent?) {
        // A null intent is ignored. Otherwise the value is stored and emitted first, then shown
        // and passed to the listener.
        data?.let {
            scannedValue = it.getStringExtra("SCAN_RESULT")
            notifyValueChanged(scannedValue!!)
            showScannedResult(data)
        }
    }

    override fun onScanCancelled(data: Intent?) {}

    fun hideErrorMessage() {
        findViewById<AppCompatTextView>(ModuleR.id.tv_ew_qr_code_scanner_error).text = null
        findViewById<AppCompatTextView>(ModuleR.id.tv_ew_qr_code_scanner_error).visibility = View.GONE
    }


    fun getComponentModes(): List<String>? {
        // A form field's variants take over even when they are null.
        return if (formField != null) formField?.componentVariants else attrComponentModes
    }

    fun getTitle(): String? {
        // Precedence is the field label, then the XML title, then the default add-code string.
        return if (formField != null) formField!!.label else customTitle ?: mContext?.getString(R.string.add_qr_code_label)
    }

    fun getValue(): String? {
        return scannedValue
    }

    /**
     * Emits only when both formField and extraData are non-null; otherwise the call does nothing.
     */
    fun notifyValueChanged(valueToBeInformed: String) {
        formField?.let {
            extraData?.let {
                qrCodeAppChangeListener.onNext(
                    ComponentValueChangeModel(
                        formField!!,
                        valueToBeInformed,
                        null,
                        extraData!!,
                        this
                    )
                )
            }
        }
    }

    //Component Initialization
    private fun initView() {
        val param = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        // These margins are raw pixels, since setMargins takes pixels.
        param.setMargins(0, 30, 0, 0)
        layoutParams = param
        orientation = VERTICAL

        formField?.let { fieldValue ->
            fieldValue.isVisible?.let {
                // Only an explicit false hides the view, while null keeps it visible; validate
                // then skips a hidden view.
                if (it == false) {
                    visibility = GONE
                }
            }
        }
        // Inflating with this as root attaches the layout, so the component's own findViewById
        // calls also find these views.
        inflatedLinearLayout =
            inflate(mContext, R.layout.component_ew_qr_code_scanner, this@EWQRCodeScanner)
        cl_ew_qr_code_scanner_scanned_qr_code =
            inflatedLinearLayout.findViewById(ModuleR.id.cl_ew_qr_code_scanner_scanned_qr_code)
        cl_ew_qr_code_scanner_add_qr_code =
            inflatedLinearLayout.findViewById(ModuleR.id.cl_ew_qr_code_scanner_add_qr_code)
        inflatedLinearLayout.findViewById<AppCompatTextView>(ModuleR.id.tv_ew_qr_code_scanner_title).text = getTitle()

        inflatedLinearLayout.findViewById<ImageView>(ModuleR.id.iv_ew_qr_code_scanner_info).setOnClickListener {
            onToastClick()
        }
        inflatedLinearLayout.findViewById<EWButton>(ModuleR.id.btn_ew_qr_code_scanner_add_qr_code).setOnClickListener {
            startScanning()
        }

        inflatedLinearLayout.findViewById<ImageView>(ModuleR.id.iv_ew_qr_code_scanner_delete).setOnClickListener {
            clearValue()
        }

        // Runs last because it needs both panels bound. No listener can be set yet at
        // construction, so a default value reaches none.
        applyDefaultValue()
    }

    fun matchesView(searchingView: String): Boolean {
        // Compares names ignoring case, and a view without a form field never matches.
        return formField != null && formField!!.name.equals(searchingView, true)
    }


    fun startScanning() {
        // Passes this as the callback for results; with no observer set, the add button does
        // nothing.
        lifecycleObserver?.startScanning(
            this,
            mContext!!,
            getTitle(),
            getComponentModes()
        )
    }

    fun clearValue() {
        // The listener hears null before the stored value and the preview are cleared.
        showAddQrCodeLayout()
        listener?.onQrCodeResult(null)
        scannedValue = null
        cl_ew_qr_code_scanner_scanned_qr_code.findViewById<AppCompatTextView>(ModuleR.id.tv_ew_qr_code_scanner_scanned_qr_code).text = ""
        cl_ew_qr_code_scanner_scanned_qr_code.findViewById<ImageView>(ModuleR.id.iv_ew_qr_code_scanner_scanned_qr_code).setImageBitmap(null)
    }

    /**
     * Wraps the default in an Intent so showScannedResult draws it like a real scan; a null or
     * empty default shows the add panel instead.
     */
    fun applyDefaultValue() {
        // Add the default code if present
        if (!TextUtils.isEmpty(defaultValue)) {
            val intent = Intent()
            intent.putExtra("SCAN_RESULT", defaultValue)
            showScannedResult(intent)
            scannedValue = defaultValue
        } else {
            showAddQrCodeLayout()
        }
    }


    fun showAddQrCodeLayout() {
        cl_ew_qr_code_scanner_scanned_qr_code.visibility = GONE
        cl_ew_qr_code_scanner_add_qr_code.visibility = VISIBLE
    }

    /**
     * Without an image-path extra the no-preview icon is shown, which is always the case for
     * default values.
     */
    fun showScannedResult(data: Intent) {
        cl_ew_qr_code_scanner_scanned_qr_code.findViewById<AppCompatTextView>(ModuleR.id.tv_ew_qr_code_scanner_scanned_qr_code).text =
            data.getStringExtra("SCAN_RESULT")
        if (data.hasExtra("SCAN_RESULT_IMAGE_PATH")) {
            cl_ew_qr_code_scanner_scanned_qr_code.findViewById<ImageView>(ModuleR.id.iv_ew_qr_code_scanner_scanned_qr_code).setImageBitmap(
                BitmapFactory.decodeFile(
                    data.getStringExtra(
                        "SCAN_RESULT_IMAGE_PATH"
                    )
                )
            )
        } else {
            cl_ew_qr_code_scanner_scanned_qr_code.findViewById<ImageView>(ModuleR.id.iv_ew_qr_code_scanner_scanned_qr_code).setImageResource(R.drawable.icon_no_preview)
        }
        cl_ew_qr_code_scanner_scanned_qr_code.visibility = VISIBLE
        cl_ew_qr_code_scanner_add_qr_code.visibility = GONE

        listener?.onQrCodeResult(data.getStringExtra("SCAN_RESULT"))
    }

    /**
     * Returns true for hidden views or views without a form field, without touching the error
     * text. When isRequired is null, only And rules whose type equals "Required" exactly can fail,
     * and the first failing rule's message is shown.
     */
    fun validate(): Boolean {
        val currentField = formField
        if (visibility != GONE && currentField != null) {
            isRequired?.let {
                if (isRequired!! && TextUtils.isEmpty(scannedValue)) {
                    setErrorMessage(context.getString(R.string.error_field_required))
                    return false
                }
            }

            // A false isRequired skips the field's own rules entirely.
            if (isRequired == null || isRequired == true) {
                val andValidations: List<FormModel.Form.Field.Validations.And>? =
                    currentField.validations?.and
                if (andValidations != null) {
                    for (and in andValidations) {
                        if (and.type.equals("Required") && TextUtils.isEmpty(
                                scannedValue
                            )
                        ) {
                            setErrorMessage(and.errorMessage)
                            return false
                        }
                    }
                }
            }

            // Reached only when nothing failed, and clears any earlier error.
            hideErrorMessage()
        }
        return true
    }


    fun setEWQrCodeScannerLifecycleObserver(ewqrCodeScannerLifecycleObserver: EWQRCodeScannerLifecycleObserver) {
        this.lifecycleObserver = ewqrCodeScannerLifecycleObserver
    }

    fun setEWQrCodeScannerListener(ewqrCodeScannerListener: EWQRCodeScannerListener) {
        this.listener = ewqrCodeScannerListener
    }

    fun setErrorMessage(errorMessage: String?) {
        findViewById<AppCompatTextView>(ModuleR.id.tv_ew_qr_code_scanner_error).text =
            errorMessage ?: mContext?.getString(R.string.error_field_required)
        findViewById<AppCompatTextView>(ModuleR.id.tv_ew_qr_code_scanner_error).visibility = VISIBLE
    }
}
