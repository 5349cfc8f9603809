package org.belneren.mobile99dots.ui.custom

import android.content.Context
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Builds the fields of one row of a table form part. Every row gets its own copies of the part's
 * fields, since widgets change their field (options, for one) and rows must not share that.
 */
class LayoutManagerForTableView(context: Context) : LayoutManager(context) {
    override var cloneFields: Boolean = true

    /**
     * The row's subscription to valueChangeSubject, disposed when the row is removed.
     */
    var valueChangeDisposable: Disposable? = null
}
