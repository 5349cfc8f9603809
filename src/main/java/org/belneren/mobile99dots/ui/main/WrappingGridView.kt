package org.belneren.mobile99dots.ui.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.GridView

/**
 * When its height is wrap_content, this grid measures all of its rows instead of scrolling.
 */
class WrappingGridView : GridView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Shifting MAX_VALUE right by two keeps the size clear of the two high bits MeasureSpec
        // uses for the mode.
        super.onMeasure(widthMeasureSpec, if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT)
            View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE shr 2, View.MeasureSpec.AT_MOST) else heightMeasureSpec)
    }
}
