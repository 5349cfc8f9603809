/*
 * Keeps a row's three text views so that binding a recycled row needs no findViewById.
 */
package org.belneren.mobile99dots.ui.adherencesummary.graphs

import android.widget.TextView

internal class ViewHolder {
    lateinit var textViewOne: TextView
    lateinit var textViewTwo: TextView
    lateinit var textViewThree: TextView
}
