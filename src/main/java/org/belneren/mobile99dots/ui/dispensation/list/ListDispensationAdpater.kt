/*
 * Renders each dispensation as an expandable RecyclerView row: the parent shows the value under
 * ListDispensationActivity.getDispensationIdKey(), and the one child built from the same JSON
 * shows either issued-drug details with a return button or, in return mode, the details of a
 * return. The base ExpandableRecyclerViewAdapter drives holder creation, binding and click
 * callbacks, and this class fills the views. Return button and action image taps go to the
 * DynamicTableViewAdpaterListener with the whole dispensation JSON. Creating a parent holder
 * injects matomoHelper, which binding an expanded parent then uses.
 */
package org.belneren.mobile99dots.ui.dispensation.list

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import javax.inject.Inject
import org.belneren.mobile99dots.M99Application
import org.belneren.mobile99dots.R
import org.belneren.mobile99dots.ui.custom.DynamicTableViewAdpaterListener
import org.belneren.mobile99dots.ui.custom.ExpandableRecyclerViewAdapter
import org.belneren.mobile99dots.ui.main.MatomoHelper

/**
 * showArrows decides whether action_image is shown on expanded parents; returnMode switches the
 * child content between issued-drug details and return details.
 */
class ListDispensationAdpater(
    private val context: Context,
    private var listener: DynamicTableViewAdpaterListener,
    listDispensationParentItems: ArrayList<ListDispensationParentItem>,
    private val showArrows: Boolean,
    private val returnMode: Boolean
) : ExpandableRecyclerViewAdapter<ListDispensationChildItem, ListDispensationParentItem, ListDispensationAdpater.PViewHolder, ListDispensationAdpater.CViewHolder>(listDispensationParentItems, ExpandableRecyclerViewAdapter.ExpandingDirection.VERTICAL) {

    /**
     * Set by injectMatomoHelper, which onCreateExpandableViewHolder runs before any parent can be
     * bound, so the lateinit is filled before onBindExpandableViewHolder reads it.
     */
    @Inject
    lateinit var matomoHelper: MatomoHelper

    /**
     * The application context must be an M99Application, or the cast throws.
     */
    private fun injectMatomoHelper() {
        (context.applicationContext as M99Application).component.inject(this)
    }

    override fun onBindExpandedViewHolder(childViewHolder: CViewHolder, expandedType: ListDispensationChildItem, expandableType: ListDispensationParentItem, i: Int) {
        // Holders are reused, so views added by an earlier binding are dropped first; without
        // this, text and buttons would pile up in the container.
        childViewHolder.itemView.findViewById<LinearLayout>(R.id.child_container).removeAllViews()
        val child = TextView(context)
        // The text opens with a blank gap and every appended field ends with one, so entries sit
        // apart in a single TextView.
        val result = StringBuilder("\n \n")
        if (!returnMode) {
            // Product rows are added only when ProductList exists and holds an array.
            if (expandableType.dispensationJson.has("ProductList") && (expandableType.dispensationJson.get("ProductList") is JsonArray) && expandableType.dispensationJson.get("ProductList") !is JsonNull) {
                expandableType.dispensationJson.getAsJsonArray("ProductList").forEach { it ->
                    val iObj = it as JsonObject
                    // For ProductName "A", BatchNumberWithExpiryDate "B1" and NumberOfUnitsIssued
                    // "10" the line reads "A | B1 | 10"; a null, missing or empty batch gives "A |
                    // 10".
                    var productName = iObj["ProductName"].asString
                    iObj["BatchNumberWithExpiryDate"]?.takeIf { it !is JsonNull }?.asString?.let { batchNum ->
                        if (batchNum.isNotEmpty())
                            productName = "$productName | $batchNum"
                    }
                    val numUnitsIssued = iObj["NumberOfUnitsIssued"].asString
                    result.append("$productName | $numUnitsIssued")
                    result.append("\n \n")
                }
            }
            // Each labelled field is appended only if its key is present, with the value read as a
            // string.
            if (expandableType.dispensationJson.has("IssuedDate")) {
                result.append(context.getString(org.rntcp.nikshay.R.string.date_of_drug_dispensation_label) + " ${expandableType.dispensationJson.get("IssuedDate").asString}")
                result.append("\n \n")
            }
            if (expandableType.dispensationJson.has("RefillDate")) {
                result.append(context.getString(org.rntcp.nikshay.R.string.next_refill_due_date_label) + " ${expandableType.dispensationJson.get("RefillDate").asString}")
                result.append("\n \n")
            }
            if (expandableType.dispensationJson.has("DrugDispensedForDays")) {
                result.append(context.getString(org.rntcp.nikshay.R.string.number_of_days_of_dispensation) + " ${expandableType.dispensationJson.get("DrugDispensedForDays").asString}")
                result.append("\n \n")
            }
            child.text = result.toString()
            childViewHolder.itemView.findViewById<LinearLayout>(R.id.child_container).addView(child)

            // Tapping this button passes the dispensation JSON to listener.onActionClick, which in
            // ListDispensationFragment opens the return screen.
            val returnButton = Button(context)
            returnButton.text = context.getString(org.rntcp.nikshay.R.string.dispensation_return_dispensation_label)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.setMargins(20, 20, 20, 0)
            returnButton.layoutParams = params
            returnButton.setBackgroundColor(Color.parseColor("#3E50B4"))
            returnButton.setTextColor(Color.WHITE)
            returnButton.setOnClickListener {
                listener.onActionClick(expandableType.dispensationJson)
            }
            childViewHolder.itemView.findViewById<LinearLayout>(R.id.child_container).addView(returnButton)
        } else {
            if (expandableType.dispensationJson.has("ProductName")) {
                result.append(expandableType.dispensationJson.get("ProductName").asString)
                result.append("\n \n")
            }
            if (expandableType.dispensationJson.has("LoggedDate")) {
                result.append(context.getString(org.rntcp.nikshay.R.string.dispenation_return_date_of_return) + " ${expandableType.dispensationJson.get("LoggedDate").asString}")
                result.append("\n \n")
            }
            if (expandableType.dispensationJson.has("ReturnQuantity")) {
                result.append(context.getString(org.rntcp.nikshay.R.string.dispenation_return_quantity) + " ${expandableType.dispensationJson.get("ReturnQuantity").asString}")
                result.append("\n \n")
            }
            if (expandableType.dispensationJson.has("ReasonForReturn")) {
                result.append(context.getString(org.rntcp.nikshay.R.string.dispenation_return_reason) + " ${expandableType.dispensationJson.get("ReasonForReturn").asString}")
                result.append("\n \n")
            }
            child.text = result.toString()
            childViewHolder.itemView.findViewById<LinearLayout>(R.id.child_container).addView(child)
        }
    }

    /**
     * Background for the arrow image whose fill colour is blended between two fixed colours.
     */
    class CircleDrawable : ShapeDrawable(OvalShape()) {

        private val evaluator = ArgbEvaluator()
        private val startColor = -0xB6B6B7
        private val endColor = -0x9B9C9

        /**
         * ArgbEvaluator blends per channel: fraction 0 gives startColor, 1 gives endColor, and
         * values in between mix them; invalidateSelf makes the new colour draw.
         */
        fun setFraction(fraction: Float) {
            paint.color = evaluator.evaluate(fraction, startColor, endColor) as Int
            invalidateSelf()
        }
    }

    override fun onBindExpandableViewHolder(parentViewHolder: PViewHolder, expandableType: ListDispensationParentItem, i: Int) {
        // Every item must carry the id key, since its value is read directly as a string.
        parentViewHolder.itemView.findViewById<TextView>(R.id.parent_title).text = expandableType.dispensationJson.get(ListDispensationActivity.getDispensationIdKey()).asString
        // Tracking fires on each bind of an expanded parent, so rebinding the same row records it
        // again.
        if (expandableType.isExpanded) {
            matomoHelper.trackViewDispensation()
            showArrowIfEnabled(parentViewHolder)
            parentViewHolder.itemView.findViewById<ImageView>(R.id.arrow_image).visibility = View.GONE
            parentViewHolder.itemView.findViewById<View>(R.id.collapsed_view).visibility = View.GONE
            parentViewHolder.itemView.findViewById<View>(R.id.expanded_view).visibility = View.VISIBLE
        } else {
            // With isExpanded false this resets the arrow to 0 degrees and the start colour.
            rotateArrow(parentViewHolder.itemView.findViewById<ImageView>(R.id.arrow_image), expandableType.isExpanded)
            parentViewHolder.itemView.findViewById<ImageView>(R.id.action_image).visibility = View.GONE
            parentViewHolder.itemView.findViewById<ImageView>(R.id.arrow_image).visibility = View.VISIBLE
            parentViewHolder.itemView.findViewById<View>(R.id.collapsed_view).visibility = View.VISIBLE
            parentViewHolder.itemView.findViewById<View>(R.id.expanded_view).visibility = View.GONE
        }
        // The listener is set again on each bind so a reused holder acts on the item it now shows.
        parentViewHolder.itemView.findViewById<ImageView>(R.id.action_image).setOnClickListener {
            listener.onActionClick(expandableType.dispensationJson)
        }
    }

    /**
     * Clears the child container when a holder is recycled, matching the clearing at the start of
     * onBindExpandedViewHolder.
     */
    override fun onExpandedViewRecycled(childViewHolder: CViewHolder) {
        childViewHolder.itemView.findViewById<LinearLayout>(R.id.child_container).removeAllViews()
    }

    override fun onCreateExpandedViewHolder(child: ViewGroup, i: Int): CViewHolder {
        val v = LayoutInflater.from(child.context).inflate(org.rntcp.nikshay.R.layout.dynamic_table_view_child_item, child, false)
        return CViewHolder(v)
    }

    override fun onCreateExpandableViewHolder(parent: ViewGroup, i: Int): PViewHolder {
        injectMatomoHelper()
        val v = LayoutInflater.from(parent.context).inflate(org.rntcp.nikshay.R.layout.dynamic_table_view_parent_item, parent, false)
        return PViewHolder(v)
    }

    /**
     * Applies the same arrow and action image visibility as binding, keyed on the item's
     * isExpanded at the time of the call.
     */
    override fun onExpandableClick(expandableViewHolder: PViewHolder, expandableType: ListDispensationParentItem) {
        if (expandableType.isExpanded) {
            showArrowIfEnabled(expandableViewHolder)
            expandableViewHolder.itemView.findViewById<ImageView>(R.id.arrow_image).visibility = View.GONE
        } else {
            expandableViewHolder.itemView.findViewById<ImageView>(R.id.action_image).visibility = View.GONE
            expandableViewHolder.itemView.findViewById<ImageView>(R.id.arrow_image).visibility = View.VISIBLE
        }
    }

    /**
     * true gives -180 degrees with the end colour, false 0 degrees with the start colour; a new
     * CircleDrawable is set on each call.
     */
    fun rotateArrow(imageView: ImageView, isExpanded: Boolean) {
        imageView.rotation = if (isExpanded) -180f else 0f
        val drawable = CircleDrawable()
        imageView.background = drawable
        drawable.setFraction(if (isExpanded) 1f else 0f)
    }

    /**
     * Only the action_image is toggled; ListDispensationFragment passes false, so there it stays
     * hidden.
     */
    fun showArrowIfEnabled(expandableViewHolder: PViewHolder) {
        if (showArrows) {
            expandableViewHolder.itemView.findViewById<ImageView>(R.id.action_image).visibility = View.VISIBLE
        } else {
            expandableViewHolder.itemView.findViewById<ImageView>(R.id.action_image).visibility = View.GONE
        }
    }

    /**
     * Child taps do nothing; the child's button handles the return action.
     */
    override fun onExpandedClick(expandableViewHolder: PViewHolder, expandedViewHolder: CViewHolder, expandedType: ListDispensationChildItem, expandableType: ListDispensationParentItem) {
    }

    class PViewHolder(v: View) : ExpandableRecyclerViewAdapter.ExpandableViewHolder(v)

    class CViewHolder(v: View) : ExpandableRecyclerViewAdapter.ExpandedViewHolder(v)
}
