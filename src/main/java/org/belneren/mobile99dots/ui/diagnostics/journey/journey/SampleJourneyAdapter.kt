/*
 * Binds each journey JSON entry to a row that shows its primary text, created date and secondary
 * text. Rows are inflated from the item layout, and each holder looks up its child views once. The
 * item count follows the JsonArray's size.
 */
package org.belneren.mobile99dots.ui.diagnostics.journey.journey

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.rntcp.nikshay.R

class SampleJourneyAdapter(private var journeys: JsonArray) : RecyclerView.Adapter<SampleJourneyAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Every element must be a JSON object; any other element type fails this cast.
        val journeyObj = journeys[position] as JsonObject
        // A missing key or a JSON null shows as an empty string instead of throwing from asString.
        holder.titleText.text = if (journeyObj.has("primaryText") && journeyObj["primaryText"] != null && !journeyObj["primaryText"].isJsonNull) journeyObj["primaryText"].asString else ""
        holder.dateText.text = if (journeyObj.has("createdDate") && journeyObj["createdDate"] != null && !journeyObj["createdDate"].isJsonNull) journeyObj["createdDate"].asString else ""
        holder.subtitleText.text = if (journeyObj.has("secondaryText") && journeyObj["secondaryText"] != null && !journeyObj["secondaryText"].isJsonNull) journeyObj["secondaryText"].asString else ""
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.activity_sample_journey_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = journeys.size()

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        // These lookups run once per holder, so binding doesn't repeat findViewById.
        val checkImg = view.findViewById<ImageView>(R.id.iv_sample_journey_check_mark_journey)
        val titleText = view.findViewById<AppCompatTextView>(R.id.tv_sample_journey_journey_title)
        val dateText = view.findViewById<AppCompatTextView>(R.id.tv_sample_journey_journey_date_time)
        val subtitleText = view.findViewById<AppCompatTextView>(R.id.tv_sample_journey_journey_sub_title)
    }

}
