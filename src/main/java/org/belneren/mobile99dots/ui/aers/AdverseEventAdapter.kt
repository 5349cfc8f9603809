/*
 * Adapts a list of adverse events for a RecyclerView, one card per event. Each card shows onset
 * and outcome dates and a row for each of the event's forms, added to a LinearLayout on every
 * bind. Forms are sorted by id. A form's status icon is green once it is submitted. Only the first
 * unsubmitted form after a submitted one, or at the start, gets an enabled add action, so forms
 * are filled in order. A tap maps the form's name to an action string and passes it to the
 * listener the activity sets.
 */
package org.belneren.mobile99dots.ui.aers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import org.rntcp.nikshay.R

class AdverseEventAdapter(
        fragmentManager: FragmentManager,
        private val adverseEvents: MutableList<AdverseEventConfigResponse>,
        private val context: Context)
    : RecyclerView.Adapter<AdverseEventAdapter.ViewHolder>() {
    /**
     * Must be set through setFormActionClickListener before any row is tapped; being lateinit,
     * reading it earlier throws.
     */
    private lateinit var formActionClickListener: FormActionClickListener

    /**
     * Maps form display names to action keys. A name not in the map gives null, which toString()
     * turns into the text "null".
     */
    private val actionByFormName: Map<String?, String> = mapOf(
            "Adverse Event Reported" to "ReportAdverseReaction",
            "Add Causality and Management Details" to "CausalityManagementDetails",
            "Add an Outcome" to "AdverseOutcome")

    /**
     * Looks up the card's views once per inflated card so binding doesn't search for them again.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var formsContainer : LinearLayout
        private var onsetDate : TextView
        private var outcomeDate : TextView

        init {
            val textViewAdverseEpisode : CardView = itemView.findViewById(R.id.activity_adverse_event_view)
            onsetDate = itemView.findViewById(R.id.onset_date)
            outcomeDate = itemView.findViewById(R.id.outcome_date)
            formsContainer = itemView.findViewById(R.id.list_view_adverse_event_forms)
        }

        fun getFormsContainer(): LinearLayout {
            return formsContainer
        }

        fun getOnsetDate() : TextView{
            return onsetDate
        }

        fun getOutcomeDate() : TextView{
            return outcomeDate
        }
    }

    /**
     * Example with submissions [set, null, null]: row 0 is green and its action icon is left as
     * inflated. Row 1 is gray with an enabled add icon. Row 2 is gray and disabled.
     */
    private fun bindFormCell(convertView : View?, forms : MutableList<AdverseFormConfig>, position: Int){
        val textFormName : TextView = convertView!!.findViewById(R.id.text_form_name)
        val icFormStatus: ImageView = convertView.findViewById(R.id.ic_form_status)
        val icFormAction: ImageView = convertView.findViewById(R.id.ic_form_action)

        (textFormName).text = forms.get(position).name
        (icFormStatus).apply{
            when(forms.get(position).submission){
                null ->  setImageResource(R.drawable.ic_baseline_check_circle_gray_24)
                else ->  setImageResource(R.drawable.ic_baseline_check_circle_green_24)
            }
        }
        (icFormAction).apply{
            when{
                (forms.get(position).submission == null && (position == 0 || forms.get(position - 1).submission != null)) -> {
                    setImageResource(R.drawable.ic_add_white_24dp)
                    setBackgroundResource(R.drawable.border_filled)
                }
                (forms.get(position).submission == null) -> {
                    setBackgroundResource(R.drawable.border_filled_disabled)
                    setImageResource(R.drawable.ic_baseline_add_disabled_24)
                    isClickable = false
                    // Also makes the row's button unclickable, so taps don't reach the listener
                    // set in inflateForms.
                    convertView.findViewById<ImageButton>(org.belneren.mobile99dots.R.id.button_form_action).isClickable = false
                }
            }
        }
    }

    /**
     * Sorts the event's own form list in place by ascending id. The order gating in bindFormCell
     * depends on this order.
     */
    private fun inflateForms(forms: MutableList<AdverseFormConfig>, adverseEventId: Int, viewHolder: ViewHolder) {
        if (forms.size > 1) {
            forms.sortBy { it.id }
        }
        val mInflator = LayoutInflater.from(context)
        forms.forEachIndexed { i, form ->
            val convertView: View = mInflator.inflate(R.layout.adverse_form_cell, null, false)
            val actionButton: ImageButton = convertView.findViewById(org.belneren.mobile99dots.R.id.button_form_action)
            actionButton.setOnClickListener{
                // Always sends isNew as true and the fixed name "adverseEventId".
                formActionClickListener.onFormAction(adverseEventId, actionByFormName[form.name].toString(), true, "adverseEventId")
            }
            bindFormCell(convertView, forms, i)
            viewHolder.getFormsContainer().addView(convertView)
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Holders are reused, so the previous event's form rows are removed first; otherwise rows
        // would pile up.
        viewHolder.getFormsContainer().removeAllViews()

        val onsetDate = adverseEvents[position].onsetDate
        val outcomeDate = adverseEvents[position].outcomeDate
        // A date is only written when it is non-null and non-empty; otherwise the TextView keeps
        // whatever text it already had.
        if (onsetDate != null && onsetDate != "") viewHolder.getOnsetDate().text = onsetDate
        if (outcomeDate != null && outcomeDate != "") viewHolder.getOutcomeDate().text = outcomeDate

        adverseEvents[position].id
        val adverseEventId = adverseEvents[position].id.toInt()
        inflateForms(adverseEvents[position].forms, adverseEventId, viewHolder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val mInflator = LayoutInflater.from(context)
        // Sorts the adapter's own list in place by descending id. getItemCount and
        // onBindViewHolder read this same list.
        val adverseEventsToInflate = adverseEvents.apply {
            if (this.size > 1)
                sortByDescending { it.id }
        }

        val convertView = mInflator.inflate(R.layout.adverse_episode_cell, parent, false)
        return ViewHolder(convertView)
    }

    /**
     * @param formActionClickListener called on click of a form's action button
     */
    fun setFormActionClickListener(formActionClickListener: FormActionClickListener) {
        this.formActionClickListener = formActionClickListener
    }

    override fun getItemCount(): Int {
        return adverseEvents.size
    }

    /**
     * Item ids are simply positions.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each position gets its own view type, so a holder is only reused for the same position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    interface FormActionClickListener {
        fun onFormAction(adverseEventId: Int, action: String, isNew: Boolean, adverseEventIdName: String)
    }
}
