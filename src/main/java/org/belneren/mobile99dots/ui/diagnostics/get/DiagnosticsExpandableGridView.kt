/*
 * A GridView that, when its height is wrap_content, measures as tall as all of its rows instead of
 * scrolling internally. This lets it sit inside a scrolling parent.
 */
package org.belneren.mobile99dots.ui.diagnostics.get

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.GridView

class DiagnosticsExpandableGridView : GridView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {

    }

    private val cachedViews: MutableMap<Int, View> = mutableMapOf()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val expandSpec = if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Shifting by two keeps the size within the bits a MeasureSpec reserves for size,
            // since its top two bits hold the mode.
            MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, expandSpec)
    }


}
