/*
 * A full donut chart view that inflates its layout once and redraws from a GraphData list on each
 * renderGraph call. renderGraph first removes everything in graph_container after its first child.
 * It then configures pie_chart and fills it with the non-zero items. Depending on the legend type,
 * it enables the chart's own legend or appends an inflated legend table, and it can add an italic
 * mid heading. Slice values appear as percentages of the shown total. Every GraphData color must
 * be a string Color.parseColor accepts.
 */
package org.belneren.mobile99dots.ui.views

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.formatter.PercentFormatter

import kotlinx.android.synthetic.main.custom_full_donut_graph_component.view.*

import org.belneren.mobile99dots.ui.adherencesummary.ChartConfig
import org.belneren.mobile99dots.ui.adherencesummary.GraphData
import org.belneren.mobile99dots.ui.adherencesummary.LegendType
import org.rntcp.nikshay.R

class CustomDonutChart(
    context: Context?,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * Inflating with this as the root attaches the layout's views as children, so graph_container
     * and pie_chart resolve after init.
     */
    init {
        inflate(context, R.layout.custom_full_donut_graph_component, this)
    }

    /**
     * Appends a centred row with the heading text to graph_container after the chart. setMargins
     * and setPadding take raw pixels here, not dp.
     */
    private fun addMidHeading(heading: String) {
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        layoutParams.setMargins(0, 8, 0, 0)
        val horizontalLayout = LinearLayout(context)
        horizontalLayout.orientation = HORIZONTAL
        horizontalLayout.layoutParams = layoutParams
        horizontalLayout.gravity = Gravity.CENTER

        val midHeadingCard = TextView(context)
        midHeadingCard.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        midHeadingCard.setPadding(36, 16, 36, 16)
        midHeadingCard.text = heading
        midHeadingCard.textSize = 15.0f
        midHeadingCard.gravity = Gravity.CENTER_VERTICAL
        midHeadingCard.setTextColor(resources.getColor(R.color.smoky))
        midHeadingCard.setTypeface(null, Typeface.ITALIC)
        // The tag lets other code find the heading view by tag.
        midHeadingCard.tag = "MidHeading"
        midHeadingCard.setBackgroundResource(R.drawable.ripple_effect_rectangle_gray)

        horizontalLayout.addView(midHeadingCard)
        graph_container.addView(horizontalLayout)
    }

    /**
     * Because attachToRoot is true, inflate returns graph_container itself, so the findViewById
     * lookups below search the whole container. renderGraph's clearing of earlier additions keeps
     * only one legend table in it.
     */
    private fun addLegendTable(
        giData: List<GraphData>,
        chartConfig: ChartConfig?
    ) {
        val inflater = context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE
        ) as LayoutInflater

        val legendView = inflater.inflate(
            R.layout.custom_legend_table,
            graph_container,
            true
        )

        val legendTable = legendView.findViewById<TableLayout>(R.id.legend_table)
        legendView.findViewById<TextView>(R.id.tv_legend_title).text = chartConfig?.title
        legendView.findViewById<TextView>(R.id.tv_legend_subtitle).text = chartConfig?.subtitle
        legendTable.visibility = VISIBLE


        // Every item gets a row, including zero values that the chart leaves out. The last row
        // gets the rounded bottom border and the others a vertical border, so a single item gets
        // only the rounded one.
        for ((idx, gi) in giData.withIndex()) {
            // The row is inflated without attaching so that it can be cast to TableRow, then added
            // to the table explicitly.
            val tableRow = inflater.inflate(
                R.layout.custom_legend_table_row,
                legendTable,
                false
            ) as TableRow
            legendTable.addView(tableRow)

            val colorCircle: LinearLayout = tableRow.findViewById(R.id.tv_color)
            val label: TextView = tableRow.findViewById(R.id.tv_label)
            val value: TextView = tableRow.findViewById(R.id.tv_amt)

            colorCircle.setBackgroundResource(R.drawable.circle_drawable)
            (colorCircle.background.current as GradientDrawable).setColor(Color.parseColor(gi.color))
            label.text = gi.label
            value.text = gi.value.toString()
            if(idx != giData.size - 1) {
                tableRow.setBackgroundResource(R.drawable.custom_vertical_border)
            } else {
                tableRow.setBackgroundResource(R.drawable.custom_bottom_round_border)
            }
        }
    }

    /**
     * The settings apply in order, so the later setDrawHoleEnabled(true) wins and a white hole of
     * 73 percent of the radius is drawn. The legend starts disabled and is turned on only by
     * populatePieChart in DEFAULT mode. The 1400 ms Y animation restarts on every render.
     */
    private fun setupPieChart() {
        pie_chart.visibility = VISIBLE
        pie_chart.setUsePercentValues(true)
        pie_chart.description.text = ""
        pie_chart.setDrawHoleEnabled(false)
        pie_chart.setDrawEntryLabels(false)
        pie_chart.description.isEnabled = false

        pie_chart.holeRadius = 73F
        pie_chart.transparentCircleRadius = 61F
        pie_chart.setDrawHoleEnabled(true)
        pie_chart.setHoleColor(Color.WHITE)

        pie_chart.extraBottomOffset = 10f
        pie_chart.extraLeftOffset = 12f
        pie_chart.extraRightOffset = 12f
        pie_chart.extraTopOffset = 8f
        pie_chart.rotationAngle = 0f
        pie_chart.isRotationEnabled = false

        pie_chart.legend.isWordWrapEnabled = false
        pie_chart.legend.isEnabled = false
        pie_chart.animateY(1400, Easing.EasingOption.EaseInOutQuad)
    }

    private fun populatePieChart(
        giData: List<GraphData>,
        addMidHeading: Boolean,
        addLegend: Boolean,
        chartConfig: ChartConfig
    ) {
        setupPieChart()
        val pieEntries = ArrayList<PieEntry>()
        // Zero-valued items are dropped, and colors come from the same filtered list so they stay
        // aligned with the entries by index. For example, values 5, 0 and 15 with colors A, B and
        // C give slices 5 and 15 coloured A and C, labelled 25% and 75%.
        val giDataFiltered = giData.filter { gi ->
            gi.value != 0
        }
        for (gi in giDataFiltered) {
            pieEntries.add(PieEntry(gi.value.toFloat(), gi.label))
        }
        val dataSet = PieDataSet(pieEntries, "")
        dataSet.setColors(giDataFiltered.map { Color.parseColor(it.color) })
        dataSet.xValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.yValuePosition = PieDataSet.ValuePosition.OUTSIDE_SLICE
        dataSet.valueLineColor = Color.BLACK

        val data = PieData(dataSet)
        data.setValueTextSize(12f)
        // With percent values on, the formatter receives each slice's share of the total and
        // appends a percent sign.
        data.setValueFormatter(PercentFormatter())
        pie_chart.data = data
        if (addLegend) {
            pie_chart.legend.isWordWrapEnabled = true
            pie_chart.legend.isEnabled = true
        }
        // The heading is appended after the chart. In TABULAR mode it comes before the legend
        // table, because renderGraph adds the table after this returns.
        if (addMidHeading) this.addMidHeading(chartConfig.midHeading)
    }

    fun renderGraph(
        graphDataList: List<GraphData>,
        legendType: LegendType,
        chartConfig: ChartConfig,
        addMidHeading: Boolean,
    ) {
        if (graph_container.childCount > 1) { // keep the first child, drop views added by an earlier render
            graph_container.removeViews(1, graph_container.childCount - 1)
        }
        // Any other legend type only clears the added views and leaves pie_chart as the previous
        // render set it.
        when (legendType) {
            LegendType.DEFAULT -> populatePieChart(
                graphDataList,
                addMidHeading,
                true,
                chartConfig
            )
            LegendType.TABULAR -> {
                populatePieChart(graphDataList, addMidHeading, false, chartConfig)
                addLegendTable(graphDataList, chartConfig)
            }
            else -> {}
        }
    }
}
