/*
 * A half donut chart view. On each renderGraph call it reconfigures half_pie_chart and replaces
 * its data with one slice per GraphData, drawn over a 180-degree arc. Slice value text is hidden.
 * A single item is read as a percentage: a lavender remainder slice fills it up to 100, and the
 * value is shown in the centre. Only DEFAULT enables a custom legend of coloured lines.
 */
package org.belneren.mobile99dots.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.LegendEntry
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter

import kotlinx.android.synthetic.main.custom_half_donut_graph_component.view.*

import org.belneren.mobile99dots.ui.adherencesummary.GraphData
import org.belneren.mobile99dots.ui.adherencesummary.LegendType
import org.rntcp.nikshay.R

class CustomHalfDonutChart(
    context: Context?,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    init {
        inflate(context, R.layout.custom_half_donut_graph_component, this)
    }

    /**
     * centerText is cleared on every render, so a centre label from an earlier single-item render
     * does not carry over. The centre text size and offset are not reset.
     */
    private fun setupPieChart() {

        half_pie_chart.visibility = VISIBLE
        half_pie_chart.setUsePercentValues(true)
        half_pie_chart.description.text = ""
        half_pie_chart.centerText = ""
        half_pie_chart.setDrawHoleEnabled(false)
        half_pie_chart.setDrawEntryLabels(false)
        half_pie_chart.description.isEnabled = false

        half_pie_chart.holeRadius = 73F
        half_pie_chart.transparentCircleRadius = 61F
        half_pie_chart.setDrawHoleEnabled(true)
        half_pie_chart.setHoleColor(Color.WHITE)

        half_pie_chart.isRotationEnabled = false

        half_pie_chart.legend.isWordWrapEnabled = true
        half_pie_chart.legend.isEnabled = false
        half_pie_chart.animateY(1400, Easing.EasingOption.EaseInOutQuad)
    }

    private fun populatePieChart(
        giData: List<GraphData>,
        addLegend: Boolean,
    ) {
        this.setupPieChart()
        val pieEntries = ArrayList<PieEntry>()
        // The list is mutable so that the remainder colour can be appended in step with the extra
        // entry. Zero values are kept here, unlike in the full donut.
        val pieColors = giData.map { gi -> Color.parseColor(gi.color) }.toMutableList()
        for (gi in giData) {
            pieEntries.add(PieEntry(gi.value.toFloat(), gi.label))
        }

        // For a single value of 65, this adds a remainder slice of 35 and shows "65%" in the
        // centre. An empty list adds no remainder and no centre text.
        if (giData.size == 1) {
            pieEntries.add(PieEntry(100f - giData.sumBy { gi -> gi.value }, ""))
            pieColors.add(resources.getColor(R.color.lavender))
            half_pie_chart.centerText = "${giData.sumBy { gi -> gi.value }}%"
            half_pie_chart.setCenterTextSize(20f)
            half_pie_chart.setCenterTextOffset(0f, -10f)
        }

        val dataSet = PieDataSet(pieEntries, "")
        dataSet.setColors(pieColors)

        val data = PieData(dataSet)
        // A text size of 0 hides the slice values even though a formatter is set.
        data.setValueTextSize(0f)
        data.setValueFormatter(PercentFormatter())

        // maxAngle limits the chart to half a circle, and the 180-degree rotation sets where that
        // arc starts.
        half_pie_chart.maxAngle = 180f
        half_pie_chart.rotationAngle = 180f
        half_pie_chart.data = data
        if (addLegend) {
            half_pie_chart.legend.isWordWrapEnabled = true
            half_pie_chart.legend.isEnabled = true
            // The legend is built from giData only, so the remainder slice has no legend entry.
            val legEntries = ArrayList<LegendEntry>()
            for (gi in giData) {
                val entry = LegendEntry()
                entry.label = gi.label
                entry.formColor = Color.parseColor(gi.color)
                entry.form = Legend.LegendForm.LINE
                entry.formSize = 18f
                entry.formLineWidth = 10f
                legEntries.add(entry)
            }
            half_pie_chart.legend.setCustom(legEntries)
            half_pie_chart.legend.textSize = 13f
            half_pie_chart.legend.typeface = Typeface.DEFAULT_BOLD
            half_pie_chart.legend.horizontalAlignment = Legend.LegendHorizontalAlignment.CENTER
            half_pie_chart.legend.orientation = Legend.LegendOrientation.HORIZONTAL

        }
        // The offsets are set last on every render. The negative bottom offset shrinks the space
        // the chart reserves below the arc.
        half_pie_chart.setExtraOffsets(5f, 5f, 5f, -100f)
    }

    fun renderGraph(
        graphDataList: List<GraphData>,
        legendType: LegendType
    ) {
        // Every type other than DEFAULT, including TABULAR, draws the chart without a legend. No
        // views are cleared, because only the chart's data and settings are replaced.
        when (legendType) {
            LegendType.DEFAULT -> populatePieChart(
                graphDataList,
                true
            )
            else -> populatePieChart(
                graphDataList,
                false
            )
        }
    }
}
