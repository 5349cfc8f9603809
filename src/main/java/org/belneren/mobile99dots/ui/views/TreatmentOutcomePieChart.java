/*
 * Draws a non-interactive pie chart of treatment outcome counts. The constructor turns off the
 * centre hole, touch, description, slice labels and legend. setValues turns a map from outcome key
 * to count into slices, one for each known outcome with a positive count, ordered by
 * TreatmentOutcome.getSortIndex, and then redraws.
 */
package org.belneren.mobile99dots.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.annimon.stream.Stream;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;

import java.util.List;
import java.util.Map;

import org.belneren.mobile99dots.models.TreatmentOutcome;

public class TreatmentOutcomePieChart extends PieChart {
    public TreatmentOutcomePieChart(Context context, AttributeSet attrs) {
        super(context, attrs);

        setDrawHoleEnabled(false);
        setTouchEnabled(false);
        setDescription(null);
        setDrawEntryLabels(false);
        getLegend().setEnabled(false);
    }

    /**
     * filteredKeys drives both the entries and the colors, so color i belongs to slice i. For
     * example, {a:3, b:0, c:5} with a and c known keeps a then c in sort order. Because a Context
     * is passed to setColors, the library resolves each int as a color resource. Value drawing is
     * off, so the text color, size and zero-decimal formatter apply only if values are turned on.
     */
    public void setValues(Map<String,Integer> outcomeMap) {
        List<String> filteredKeys = Stream.of(outcomeMap)
                .filter(TreatmentOutcomePieChart::hasPositiveCount)
                .map(Map.Entry::getKey)
                .filter(TreatmentOutcome::isKnownOutcome)
                .sortBy(TreatmentOutcome::getSortIndex)
                .toList();
        List<PieEntry> list = Stream.of(filteredKeys)
                .map(outcome -> createPieEntry(outcomeMap, outcome))
                .toList();
        int[] colors = Stream.of(filteredKeys)
                .mapToInt(TreatmentOutcome::getColor)
                .toArray();
        PieDataSet set = new PieDataSet(list, "");
        set.setColors(colors,getContext());
        PieData pieData = new PieData(set);
        pieData.setValueTextColor(Color.BLACK);
        pieData.setValueTextSize(24f);
        pieData.setValueFormatter(new DefaultValueFormatter(0));
        pieData.setDrawValues(false);
        setData(pieData);
        invalidate();
    }

    private static boolean hasPositiveCount(Map.Entry<String, Integer> entry) {
        return entry.getValue()>0;
    }

    /**
     * The slice value is the raw count. The readable name is stored as its label but not drawn,
     * since entry labels are disabled.
     */
    private static PieEntry createPieEntry(Map<String, Integer> outcomeMap, String key) {
        String readableName = TreatmentOutcome.getReadableName(key);
        return new PieEntry(
                outcomeMap.get(key),
                readableName
        );
    }
}
