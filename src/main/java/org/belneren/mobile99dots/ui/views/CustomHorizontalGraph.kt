/*
 * Inflates a layout holding a two-section stacked bar. It then sizes and colors those sections
 * from a list of value/color entries and writes each section's rounded percentage. Child views are
 * looked up through a map cache, so each id is searched at most once while it resolves.
 * updateGraph is the entry point: it strips everything after the bar container's first child,
 * fills the bar and, for the DEFAULT legend type only, appends a legend column built in code. Only
 * the first two entries are drawn in the bar, but every entry counts toward the total and the
 * legend.
 */
package org.belneren.mobile99dots.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import org.belneren.mobile99dots.ui.adherencesummary.GraphData
import org.belneren.mobile99dots.ui.adherencesummary.LegendType
import org.rntcp.nikshay.R
import kotlin.math.round
import org.belneren.mobile99dots.R as AppR

class CustomHorizontalGraph(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Child views keyed by resource id; entries are only added here, so a view replaced after its
     * first lookup would still be served from the map.
     */
    var viewCache = mutableMapOf<Int, View>()

    /**
     * Returns the cached view, or finds it once and stores it; a missing id yields null and is not
     * cached, so that search repeats on every call.
     */
    fun getViewById(id: Int): View? {
        var viewById = viewCache[id]
        if (viewById == null) {
            viewById = findViewById(id)
            if(viewById == null){
                return null
            }else{
                viewCache[id] = viewById
            }
        }
        return viewById
    }


    init {
        // Must run before any getViewById call, since every id used below comes from this inflated
        // layout.
        inflate(context, R.layout.custom_stacked_horizontal_bar_graph, this)
    }

    /**
     * Builds a vertical column with one row per entry (a 30px circle tinted with the entry's
     * color, then its bold label) and appends it to the bar container.
     */
    private fun addLegend(list: List<GraphData>){
        val parms = LayoutParams(
            LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT
        )
        parms.weight = 1F
        // setMargins takes raw pixels, so these gaps and the 30px dot do not scale with screen
        // density.
        parms.setMargins(0,30,0,12)
        val layout = LinearLayout(context)
        layout.orientation =  VERTICAL
        layout.layoutParams = parms
        list.forEach {
            val parms = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            )
            parms.setMargins(0,0,0,10)
            val linearLayout = LinearLayout(context)
            linearLayout.layoutParams = parms
            linearLayout.orientation = HORIZONTAL
            linearLayout.gravity = Gravity.CENTER
            val paramsColor = LayoutParams(
                30, 30
            )
            paramsColor.setMargins(0,0,18,0)
            val color = LinearLayout(context)
            color.layoutParams = paramsColor
            color.orientation = HORIZONTAL
            color.setBackgroundResource(R.drawable.circle_drawable)
            // The cast requires circle_drawable to resolve to a shape drawable; Color.parseColor
            // throws IllegalArgumentException for a color string it cannot parse.
            val bgShape: GradientDrawable = color.background.current as GradientDrawable
            bgShape.setColor(Color.parseColor(it.color))
            linearLayout.addView(color)
            val txtParams = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            )
            val textView = TextView(context)
            textView.layoutParams = txtParams
            textView.text = it.label
            textView.textSize = 13F
            textView.typeface = Typeface.DEFAULT_BOLD
            linearLayout.addView(textView)
            layout.addView(linearLayout)
        }
        (getViewById(AppR.id.stackedBarContainer) as LinearLayout).addView(layout)
    }

    fun updateGraph(graphDataList: List<GraphData>, legendType: LegendType){
        // Keeps the container's first child and removes the rest, so a legend from an earlier call
        // is dropped before a new one is added; two calls in a row still leave one legend.
        if((getViewById(AppR.id.stackedBarContainer) as LinearLayout).childCount > 1){
            (getViewById(AppR.id.stackedBarContainer) as LinearLayout).removeViews(1, (getViewById(AppR.id.stackedBarContainer) as LinearLayout).childCount - 1)
        }
        // Only DEFAULT adds a legend; any other LegendType just redraws the bar.
        when(legendType){
            LegendType.DEFAULT -> {
                setValues(graphDataList)
                addLegend(graphDataList)
            }
            else -> {setValues(graphDataList)}
        }
    }

    /**
     * Turns each value into a fraction of the total and applies the first two fractions as weights
     * and percentages. Values 3 and 1 give sum 4 and ratios 0.75 and 0.25, so the first section
     * takes three quarters of the width and the labels read "75 %" and "25 %". Fewer than two
     * entries makes ratioArray[1] throw. A zero sum gives NaN ratios, and NaN.toInt() shows "0 %".
     */
    fun setValues(graphDataList: List<GraphData>){
        var sum = 0
        graphDataList.forEach{
            sum += it.value
        }
        val ratioArray = graphDataList.map{
            it.value.toFloat() / sum
        }.toFloatArray()
        val colorArray = graphDataList.map{
            it.color
        }.toList()
        // A width of 0 with a weight makes the sections divide the parent's spare width by ratio
        // instead of by their content.
        val parms1 = LayoutParams(
            0,
            LayoutParams.MATCH_PARENT
        )
        val parms2 = LayoutParams(
            0,
            LayoutParams.MATCH_PARENT
        )
        // The weights are ratios of the whole list, so a third entry leaves part of the width
        // unclaimed. With 1:1:1, each section gets weight 0.33 and both labels read "33 %".
        parms1.weight = ratioArray[0]
        parms2.weight = ratioArray[1]
        (getViewById(AppR.id.firstBarSection) as LinearLayout).layoutParams = parms1
        (getViewById(AppR.id.secondBarSection) as LinearLayout).layoutParams = parms2
        (getViewById(AppR.id.firstBarSection) as LinearLayout).setBackgroundColor(Color.parseColor(colorArray[0]))
        (getViewById(AppR.id.secondBarSection) as LinearLayout).setBackgroundColor(Color.parseColor(colorArray[1]))
        (getViewById(AppR.id.firstBarPercentage) as TextView).text =
            String.format("%s %%", round(ratioArray[0] * 100).toInt().toString())
        (getViewById(AppR.id.secondBarPercentage) as TextView).text =
            String.format("%s %%", round(ratioArray[1] * 100).toInt().toString())
    }
}
