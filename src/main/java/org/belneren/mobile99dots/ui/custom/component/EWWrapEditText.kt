/*
 * Builds a vertical form field from a label TextView, an input (either an EWCustomEditText or a
 * search row inflated from layout_input_search) and an error TextView, stacked in that order.
 * setupViews reads styled attributes by index and passes them to each child as it is built, then
 * applies the enabled flag. The error text and the enabled state both drive the search button.
 * Most setters dereference the children with !!, so they need setupViews to have run first.
 */
package org.belneren.mobile99dots.ui.custom.component

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import org.belneren.mobile99dots.R as AppR
import org.belneren.mobile99dots.utils.StringUtil
import org.belneren.mobile99dots.utils.Util
import org.rntcp.nikshay.R

open class EWWrapEditText : LinearLayout {

    private var labelView: TextView? = null
    private var errorView: TextView? = null

    var editText: EWCustomEditText? = null
    var searchButton: ImageButton? = null

    private var searchListener : InputSearchListener? = null
    /**
     * Read from attribute index 0 with 5 as the default, and applied only to an edit text this
     * class creates itself.
     */
    private var pickerType : Int?= null

    private var useSearchLayout : Boolean = false

    /**
     * Pass the value "useSearchLayout" to use layout_input_search.xml
     */
    constructor(ctx: Context, useSearchLayout : Boolean) : super(ctx) {
        // Set before setupViews so that typedArray.getBoolean(2, useSearchLayout) keeps this value
        // when there are no attributes.
        this.useSearchLayout = useSearchLayout
        setupViews(null)
    }

    constructor(context: Context, editText: EWCustomEditText) : super(context) {
        // The supplied edit text is used only when the search layout is off; createSearchView
        // replaces it with the inflated one.
        this.editText = editText
        setupViews(null)
    }

    constructor(ctx: Context, attr: AttributeSet?) : super(ctx, attr) {
        setupViews(attr)
    }

    interface InputSearchListener {
        fun onSearch(value: String)
    }

    private fun setupViews(attr: AttributeSet?) {
        removeAllViews()
        layoutParams = createLayoutParams()
        setPadding(0, 0, 0, Util.dpToPx(context, 8))
        orientation = VERTICAL

        // Attributes are read by position: 0 picker type, 1 enabled, 2 search layout, 3 error, 4
        // label, 5 hint.
        val typedArray = context.obtainStyledAttributes(attr, AppR.styleable.EWWrapEditText)
        useSearchLayout = typedArray.getBoolean(2, useSearchLayout)
        pickerType = typedArray.getInt(0, 5)

        // The label and error views are created before setEnabled(typedArray), which dereferences
        // labelView and editText with !!. The error view comes after the edit text because
        // setError reads editText.
        addView(createLabelView(typedArray))
        addView(createEditTextView(attr, typedArray))
        addView(createErrorView(typedArray))
        setEnabled(typedArray)

        typedArray.recycle()

    }

    fun createLayoutParams(): LayoutParams {
        return LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
    }

    private fun createLabelView(typedArray: TypedArray): View {
        labelView = TextView(context)
        labelView!!.setTextColor(resources.getColor(R.color.titleDark))
        labelView!!.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.textBodySmall)
        )
        labelView!!.setPadding(Util.dpToPx(context, 4), 0, 0, Util.dpToPx(context, 4))
        setLabel(typedArray.getString(4))
        return labelView!!
    }

    private fun createErrorView(typedArray: TypedArray): View {
        errorView = TextView(context)
        errorView!!.setTextColor(resources.getColor(R.color.colorError))
        errorView!!.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.textBodySmall)
        )
        errorView!!.setPadding(Util.dpToPx(context, 4), Util.dpToPx(context, 4), 0, 0)
        setError(typedArray.getString(3))
        return errorView!!
    }

    private fun createEditTextView(attr: AttributeSet?, typedArray: TypedArray): View {
        // The search layout takes priority over any edit text passed to the constructor.
        if (useSearchLayout) return createSearchView(typedArray)
        if (editText == null) {
            editText = EWCustomEditText(context, attr)
            editText?.setPickerType(pickerType)
        }
        return editText!!
    }

    private fun createSearchView(typedArray: TypedArray): View {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_input_search, null)
        editText = view.findViewById<EWCustomEditText>(AppR.id.inputSearchEditText)
        searchButton = view.findViewById<ImageButton>(AppR.id.inputSearchButton)

        setHint(typedArray.getString(5))
        searchButton?.setOnClickListener { handleSearchClick() }
        return view
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The search button is set to the same state unless an error is showing, so re-enabling
        // does not re-enable search while an error is visible.
        editText!!.isEnabled = enabled
        setSearchEnabled(enabled)
        labelView!!.setTextColor(
            resources.getColor(
                if (enabled) R.color.titleDark
                else R.color.textPlaceholder
            )
        )
    }

    private fun handleSearchClick() {
        searchListener?.onSearch("${editText?.text}".trim())
    }

    fun setSearchEnabled(enable: Boolean) {
        applySearchButtonState(enable, false)
    }

    fun applySearchButtonState(
        desired: Boolean,
        force: Boolean
    ) {
        // A visible error keeps the button disabled. Only force = true lets desired apply anyway.
        if (errorView?.visibility == VISIBLE && !force) {
            searchButton?.isEnabled = false
        } else {
            searchButton?.isEnabled = desired
        }
    }

    fun setError(errorMessage: String?) {
        // While the edit text is disabled, error updates are ignored, so the previous error text
        // and visibility stay.
        if (!editText!!.isEnabled) return
        // Null or empty hides the error and re-enables search; any other text shows it and
        // disables search.
        if (StringUtil.isNullOrEmpty(errorMessage)) {
            errorView!!.visibility = GONE
            setSearchEnabled(true)
        } else {
            errorView!!.visibility = VISIBLE
            errorView!!.text = errorMessage
            setSearchEnabled(false)
        }

        editText!!.setErrorView(errorMessage)
    }

    open var value: String?
        get() = "${editText!!.text}"
        set(value) {
            editText!!.setText(value)
        }

    fun setHint(value : String?) {
        editText?.hint = value
    }

    fun setLabel(value: String?) {
        // Null or empty hides the label instead of showing blank text.
        if (StringUtil.isNullOrEmpty(value)) {
            labelView!!.visibility = GONE
            return
        }

        labelView!!.visibility = VISIBLE
        labelView!!.text = value

    }

    fun setSearchClickListener(listener: InputSearchListener) {
        searchListener = listener
    }

    private fun setEnabled(typedArray: TypedArray) {
        // Defaults to true, so a view without the attribute starts enabled.
        isEnabled = typedArray.getBoolean(1, true)
    }
}
