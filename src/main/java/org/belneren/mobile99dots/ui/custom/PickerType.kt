package org.belneren.mobile99dots.ui.custom

/**
 * What tapping an EWCustomEditText opens; code is the value of its picker-type attribute.
 */
enum class PickerType(val code: Int, val category: String) {
    DATE_PICKER(1, "date"),
    TIME_PICKER(2, "time_picker"),
    DATE_INPUT(3, "date_input"),
    DATE_RANGE(4, "date_range")
}
