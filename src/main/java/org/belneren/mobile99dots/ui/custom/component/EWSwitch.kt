/*
 * A Switch whose thumb and track are set to the app's selector drawables. The init block runs
 * after the super constructor, so these drawables override any thumb or track given in XML.
 */
package org.belneren.mobile99dots.ui.custom.component

import android.content.Context
import android.util.AttributeSet
import android.widget.Switch
import org.rntcp.nikshay.R

class EWSwitch(context: Context, attrs : AttributeSet?) : Switch(context, attrs) {

    init {
        setupResources()
    }

    private fun setupResources() {
        setThumbResource(R.drawable.switch_thumb_selector)
        setTrackResource(R.drawable.switch_track_selector)
    }

}
