/*
 * Compound view that inflates health_facility_view_layout into itself and exposes the facility
 * type text, the details table and the edit button for callers to fill and wire. The three fields
 * are set once during construction; they are nullable and stay null if the layout lacks the
 * matching id.
 */
package org.belneren.mobile99dots.ui.healthfacility

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView
import org.rntcp.nikshay.R

class HealthFacilityView @JvmOverloads constructor(ctx: Context) : LinearLayout(ctx) {

    var textFacilityType: TextView? = null
    var table: TableLayout? = null
    var buttonEditableFacility: Button? = null

    init {
        inflateLayout(ctx)
    }

    private fun inflateLayout(ctx: Context) {
        val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        val view = inflater.inflate(R.layout.health_facility_view_layout, this)

        textFacilityType = view.findViewById(R.id.text_facility_type)
        table = view.findViewById(R.id.table_health_facility_details)
        buttonEditableFacility = view.findViewById(R.id.button_edit_facility)
    }

}
