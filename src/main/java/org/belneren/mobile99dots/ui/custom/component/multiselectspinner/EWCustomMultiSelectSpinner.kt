/*
 * Provides a form field made of a label, a text field and an error line. Clicking the text field
 * opens a bottom-sheet list for picking one or many string options. The constructors call
 * setupViews, which builds the three rows from styled attributes and inflates the dialog.
 * setupOptions must then run to create the MultiSelectAdapter and wire the search box, select-all
 * box and Done button, since most other methods reach those lateinit members. Taps in the list go
 * from the adapter to onSelectionChanged, which updates selectedValueList and selectedValue and
 * notifies the listener. Dismissing the dialog runs refreshSelection, which re-reads the adapter,
 * renders the field text and reports the applied selection to both listeners.
 */
package org.belneren.mobile99dots.ui.custom.component.multiselectspinner

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.rxjava3.functions.Action as RxAction
import java.util.Locale
import org.belneren.mobile99dots.R as DotsR
import org.belneren.mobile99dots.utils.Util
import org.rntcp.nikshay.R

@SuppressLint("ViewConstructor", "NotifyDataSetChanged", "CheckResult")
open class EWCustomMultiSelectSpinner : LinearLayout
{
    // Host callbacks. onSelectionChanged fires for each change made in the open dialog.
    // onSelectionApplied fires from refreshSelection, that is on dismissal and after programmatic
    // selection changes.
    interface MultiselectSpinnerListener {
        fun onSelectionChanged(selected: ArrayList<String>, primary:String)
        fun onSelectionApplied(selected: ArrayList<String>, primary:String)
    }

    // Receives only applied selections, together with the spinner itself, so one listener can tell
    // several spinners apart.
    interface SpinnerListenerWithView {
        fun onSpinnerSelectionApplied(selected: ArrayList<String>, primary:String, view: EWCustomMultiSelectSpinner)
    }

    // Bulk operations for applyAction; NONE reaches the adapter as a null check state.
    enum class Action { UNCHECK_ALL, CHECK_ALL, NONE }

    // Full option list; filterOptions searches it, and the select-all box is checked when the
    // selection size equals its size.
    private var itemList: ArrayList<String> = arrayListOf()
    private var selectedItems: ArrayList<String> = arrayListOf()
    private var disabledItems: ArrayList<String> = arrayListOf()

    lateinit var label: TextView
    private lateinit var errorView: TextView
    private lateinit var spinnerView: EditText
    private lateinit var progressBar: ProgressBar

    private lateinit var adapter:MultiSelectAdapter
    private lateinit var dialogView: View
    private lateinit var searchView: EditText
    private lateinit var selectAllBox: CheckBox
    private lateinit var recyclerView: RecyclerView
    private lateinit var doneView: TextView
    private lateinit var bottomSheetDialog: BottomSheetDialog

    private var listener: MultiselectSpinnerListener? = null
    private var listenerWithView: SpinnerListenerWithView? = null

    // In single-select mode the select-all row is hidden and each pick closes the dialog.
    private var multiSelect = false
    // Current selection and its primary text, replaced from the adapter on each change and on each
    // refreshSelection.
    var selectedValueList: ArrayList<String> = arrayListOf()
    var selectedValue: String = ""
    private var placeholder: String? = ""
    // Reported in place of an empty selection; a blank value turns the fallback off.
    private var notApplicable: String = ""

    constructor(c: Context?, multiSelect: Boolean) : super(c) {
        // Stored before setupViews, which reads the attribute value only while the flag is still
        // false, so the attribute cannot turn it off.
        this.multiSelect = multiSelect
        setupViews()
    }
    constructor(context: Context?, attrs:AttributeSet?) : super(context, attrs) {
        setupViews(attrs)
    }

    /*******************************************************************************************/
    /***************************************creating views**************************************/
    /*******************************************************************************************/
    fun setupViews(attrs: AttributeSet? = null) {
        layoutParams = createLayoutParams()
        setPadding(0, 0, 0, Util.dpToPx(context, 8))
        orientation = VERTICAL

        val typedArray = context.obtainStyledAttributes(attrs, DotsR.styleable.EWCustomMultiSelectSpinner)

        // Read here because typedArray is recycled before setPlaceholder runs; when absent,
        // "Select" is used.
        val placeholderString = typedArray.getString(4)
        if (!multiSelect) multiSelect = typedArray.getBoolean(2, false)

        // Keeps a repeated setupViews call from stacking a second label, spinner and error row.
        removeAllViews()
        addView(createLabelView(typedArray))
        addView(createSpinnerView())
        addView(createErrorView(typedArray))
        // The label and spinner must already exist, because the setEnabled override recolors them.
        // setError above runs before this enabled state is applied.
        setEnabled(typedArray)

        typedArray.recycle()
        // Only inflates the sheet; its search, select-all and Done views are bound later in
        // bindDialogViews, once an adapter exists.
        setupDialog()
        setPlaceholder(placeholderString ?: "Select")
    }

    fun createLayoutParams(): LayoutParams {
        return LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    private fun setupDialog() {
        dialogView = LayoutInflater.from(context).inflate(R.layout.layout_spinner_selector, null)
        if (!multiSelect) dialogView.findViewById<LinearLayout>(DotsR.id.ll_select_all).visibility = GONE
        bottomSheetDialog = BottomSheetDialog(context)
        bottomSheetDialog.setCancelable(true)
        bottomSheetDialog.setContentView(dialogView)
        // Every dismissal (Done, back, outside tap, or auto-close in single-select) applies the
        // selection. refreshSelection reads adapter and searchView, so a dismissal before
        // setupOptions has run applies nothing.
        bottomSheetDialog.setOnDismissListener {
            if (::adapter.isInitialized) refreshSelection()
        }
    }

    private fun bindDialogViews() {
        // Runs on every setupOptions call, so these listeners are re-attached for each new
        // adapter.
        searchView = dialogView.findViewById(DotsR.id.et_search_spinner)
        selectAllBox = dialogView.findViewById(DotsR.id.cb_select_all)
        doneView = dialogView.findViewById(DotsR.id.tv_spinner_dialog_done)

        doneView.setOnClickListener { this@EWCustomMultiSelectSpinner.setDialogVisible(false) }
        // The isPressed check skips programmatic changes, such as the sync inside onSelectionChanged,
        // so they do not re-run select-all.
        selectAllBox.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) this@EWCustomMultiSelectSpinner.setAllChecked(isChecked)
        }

        Util.addEditTextListeners(RxAction { this.filterOptions(searchView.text.toString()) }, searchView)
        adapter.setSelectorValueChangeListener(object : MultiSelectAdapter.SelectorValueChangeListener {
            override fun onSelectionChanged(valueList: ArrayList<String>, value: String) {
                // Keeps the select-all box in step: with 5 options, 5 selected checks it and 4
                // selected unchecks it.
                selectAllBox.isChecked = itemList.size == valueList.size
                selectedValueList = valueList
                selectedValue = value
                listener?.onSelectionChanged(selectedValueList, selectedValue)
                // A pick in single-select mode closes the sheet, and the dismiss listener then
                // applies it.
                if (!multiSelect) bottomSheetDialog.dismiss()
            }
        })
    }

    private fun createSpinnerView(): View {
        val view = LayoutInflater.from(context).inflate(R.layout.multi_select_spinner, null)
        spinnerView = view.findViewById(DotsR.id.et_custom_spinner)
        spinnerView.setOnClickListener { this@EWCustomMultiSelectSpinner.setDialogVisible(true) }
        progressBar = view.findViewById(DotsR.id.pb_spinner)
        return view
    }

    private fun createLabelView(typedArray: TypedArray): View {
        label = TextView(context)
        label.setTextColor(resources.getColor(R.color.titleDark))
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.textBodySmall))
        label.setPadding(Util.dpToPx(context, 4), 0, 0, Util.dpToPx(context, 4))
        setLabel(typedArray.getString(3))
        return label
    }

    private fun createErrorView(typedArray: TypedArray): View {
        errorView = TextView(context)
        errorView.setTextColor(resources.getColor(R.color.colorError))
        errorView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.textBodySmall))
        errorView.setPadding(Util.dpToPx(context, 4), Util.dpToPx(context, 4), 0, 0)
        setError(typedArray.getString(1))
        return errorView
    }


    /*******************************************************************************************/
    /**********************************implementing functionality*******************************/
    /*******************************************************************************************/
    fun setProgressVisible(visibility: Boolean) {
        progressBar.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    // Each setter replaces the previous listener; null removes it.
    fun setDialogClickListener(r:MultiselectSpinnerListener?) { listener = r }
    fun setDialogClickListenerWithView(s: SpinnerListenerWithView?) { listenerWithView = s }

    // Shorthand for setupOptions with nothing preselected or disabled.
    fun setupAdapter(list:ArrayList<String>) {
        this.setupOptions(list, arrayListOf(), arrayListOf())
    }

    fun setItemList(list:ArrayList<String>) {
        // Only the field is replaced here; filterOptions and the select-all check then use the new
        // list.
        this.itemList = list
        adapter.notifyDataSetChanged()
    }

    fun setupOptions(list:ArrayList<String>,selectedItem:ArrayList<String>,disabledItem:ArrayList<String>) {
        this.itemList = list
        this.selectedItems = selectedItem
        this.disabledItems = disabledItem

        // A new adapter is built on every call, so selection state held by the previous adapter is
        // dropped.
        adapter = MultiSelectAdapter(context, itemList, selectedItems, disabledItems, multiSelect)
        recyclerView = dialogView.findViewById(DotsR.id.rv_spinner_options)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        // recyclerView comes from the same dialogView each time, so this check keeps repeated
        // calls from stacking dividers.
        if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        bindDialogViews()
    }

    fun setDialogVisible(open: Boolean) {
        // Dismissing also applies the selection through the dismiss listener set in setupDialog.
        if (open) bottomSheetDialog.show() else bottomSheetDialog.dismiss()
    }

    // Reached only from user taps on the select-all box.
    private fun setAllChecked(checked: Boolean) { adapter.resetSelection(checked) }

    fun setPlaceholder(placeholder: String?) {
        this.placeholder = placeholder
        // Re-renders the field so a new placeholder shows at once when nothing is selected.
        setSpinnerText(selectedValueList)
    }

    private fun setHintText() {
        try {
            // The text is cleared first so the hint becomes visible.
            setSpinnerText("")
            spinnerView.hint = truncateText(placeholder ?: "")
        } catch (e: Exception) { Util.reportError(e) }
    }

    fun setError(text: String?) {
        // While the field is disabled, new errors are dropped and the error line keeps its current
        // state.
        if (!spinnerView.isEnabled) return
        when {
            !text.isNullOrBlank() -> {
                errorView.visibility = VISIBLE
                errorView.text = text
            }
            else -> errorView.visibility = GONE
        }
    }

    private fun setEnabled(typedArray: TypedArray) {
        isEnabled = typedArray.getBoolean(0, true)
    }

    override fun setEnabled(enabled: Boolean) {
        label.setTextColor(resources.getColor(if (enabled) R.color.titleDark else R.color.textPlaceholder))
        spinnerView.setTextColor(resources.getColor(if (enabled) R.color.titleDark else R.color.textPlaceholder))
        // Disabling spinnerView also makes setError ignore later messages.
        spinnerView.isEnabled = enabled
        super.setEnabled(enabled)
    }

    fun setOptionDisabled(disabled: ArrayList<String>) {
        adapter.setDisabledOptions(disabled)
    }

    fun setOptionDisabled(disabled: String) {
        val optionList = arrayListOf<String>()
        // Comma-separated form: "A, B ,C" becomes A, B and C.
        for (disabledOption in disabled.split(",")) {
            optionList.add(disabledOption.trim())
        }
        setOptionDisabled(optionList)
    }

    fun setOptionChecked(selected: ArrayList<String>) {
        selectedValueList = selected
        // The adapter marks these, then refreshSelection re-reads the result and reports it.
        adapter.setSelectedItems(selected)
        refreshSelection()
    }

    fun setNotApplicable(notApplicable: String) {
        this.notApplicable = notApplicable
        refreshSelection()
    }

    private fun refreshSelection() {
        // The adapter is the source of truth here; values written to selectedValueList or
        // selectedValue before this call are replaced.
        selectedValueList = adapter.getSelectedItems()
        selectedValue = adapter.getSelectedText()
        // nothing selected: fall back to the not-applicable value, if one is set
        if (selectedValueList.size == 0 && selectedValue.isBlank() && notApplicable.isNotBlank()) {
            selectedValue = notApplicable
            selectedValueList = arrayListOf(selectedValue)
        }
        setSpinnerText(selectedValueList)
        // Clears the search text so the next opening starts with an empty search.
        searchView.setText(null)
        listener?.onSelectionApplied(selectedValueList, selectedValue)
        listenerWithView?.onSpinnerSelectionApplied(selectedValueList, selectedValue, this)
    }

    fun setOptionChecked(selected: String) {
        // Overwritten by refreshSelection with the adapter's selected text.
        selectedValue = selected
        val optionList = arrayListOf<String>()
        for (checkedOption in selected.split(",")) {
            optionList.add(checkedOption.trim())
        }
        setOptionChecked(optionList)
    }

    fun clearSelection() {
        selectedValue = ""
        selectedValueList.clear()
        // refreshSelection still reports an applied selection afterwards, or the not-applicable
        // value when one is set.
        adapter.clearSelection()
        refreshSelection()
    }

    private fun setSpinnerText(selected: ArrayList<String>) {
        // One item shows as text, two or more as a summary, and none as the placeholder hint.
        when (selected.size) {
            1 -> setSpinnerText(truncateText(selected.joinToString { it }))
            in 2..Int.MAX_VALUE -> setSpinnerText(summarizeSelection(selected))
            else -> setHintText()
        }
    }

    private fun truncateText(string: String): String {
        return when {
            // Strings of 25 or more characters keep their first 25 and gain "...", so a
            // 30-character name shows as 28 characters, and one of exactly 25 also gains "...".
            string.length >= 25 -> string.substring(0, 25) + "..."
            else -> string
        }
    }

    private fun setSpinnerText(text: String) {
        try {
            spinnerView.setText(text)
        } catch (e: Exception) {
            Util.reportError(e)
        }
    }

    private fun summarizeSelection(option: ArrayList<String>): String {
        // ["Alpha", "Beta", "Beta"] gives "Alpha +1" followed by the more string, because
        // duplicates are not counted. The count is followed directly by the string resource, with
        // no space added.
        return truncateText(option[0]) + " +" + (option.distinct().size-1) + context.getString(R.string.more)
    }

    fun setLabel(text: String?) {
        when {
            !text.isNullOrBlank() -> {
                label.visibility = VISIBLE
                label.text = text
            }
            else -> label.visibility = GONE
        }
    }

    // true shows the select-all box, false hides it
    fun setSelectAllVisible(visible: Boolean) {
        // INVISIBLE keeps the box's space in the layout, unlike the GONE used for single-select
        // mode.
        selectAllBox.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun filterOptions(string:String?) {
        // A null or blank search restores the full list.
        if (string.isNullOrBlank()) {
            adapter.updateFilteredList(itemList)
        }
        else {
            val filteredOptions = arrayListOf<String>()
            for (option in itemList) {
                // Case-insensitive substring match under Locale.ROOT, so "pp" matches "Apple";
                // results keep itemList order.
                if (option.lowercase(Locale.ROOT).contains(string.lowercase(
                        Locale.ROOT
                    ))) {
                    filteredOptions.add(option)
                }
            }
            adapter.updateFilteredList(filteredOptions)
        }
    }

    fun applyAction(excludingValue: List<String>?, secondaryAction: Action, applyCheckTo: List<String>?) {
        // Maps the action to a check state of true, false or null; both lists go to the adapter
        // unchanged.
        when (secondaryAction) {
            Action.CHECK_ALL -> adapter.applyBulkSelection(true, excludingValue, applyCheckTo)
            Action.UNCHECK_ALL -> adapter.applyBulkSelection(false, excludingValue, applyCheckTo)
            else -> adapter.applyBulkSelection(null, excludingValue, applyCheckTo)
        }
    }
}
