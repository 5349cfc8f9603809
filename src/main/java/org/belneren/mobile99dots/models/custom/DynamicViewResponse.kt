package org.belneren.mobile99dots.models.custom

/** A read-only view of a form's data: tables, each a heading and label-value rows in order. */
class DynamicViewResponse {
    var tables: MutableList<TableContent> = mutableListOf()

    class TableContent {
        var heading: String? = null
        var rows: MutableMap<String, String> = LinkedHashMap()
    }
}
