/*
 * Looks up the fragment's ten views by id in a given root view and assigns them to its fields. The
 * lookup fails, naming the field in its message, when a view is missing or has the wrong type.
 * unbind nulls every field and the stored target.
 */
package org.belneren.mobile99dots.ui.main;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;

import org.rntcp.nikshay.R;

public class HomeDataFragment_ViewBinding implements Unbinder {
    private HomeDataFragment target;

    /**
     * The lookups run in the constructor, so the fragment's view fields are set as soon as this
     * object is built, before any later fragment code runs.
     */
    public HomeDataFragment_ViewBinding(HomeDataFragment target, View source) {
        this.target = target;

        target.tablePresumptivePatientSummary = Utils.findRequiredViewAsType(source, R.id.homepage_presumptive_data, "field 'tablePresumptivePatientSummary'", TableLayout.class);
        target.tableNotifiedPatientSummary = Utils.findRequiredViewAsType(source, R.id.homepage_notified_data, "field 'tableNotifiedPatientSummary'", TableLayout.class);
        target.tableTreatmentWiseSummary = Utils.findRequiredViewAsType(source, R.id.table_treatment_outcome_wise, "field 'tableTreatmentWiseSummary'", TableLayout.class);
        target.homeDataProgress = Utils.findRequiredViewAsType(source, R.id.home_data_progress, "field 'homeDataProgress'", ProgressBar.class);
        target.homeDataLayout = Utils.findRequiredViewAsType(source, R.id.home_data_layout, "field 'homeDataLayout'", LinearLayout.class);
        target.chartPresumptive = Utils.findRequiredViewAsType(source, R.id.patient_presumptive_h_chart, "field 'chartPresumptive'", HorizontalBarChart.class);
        target.chartNotified = Utils.findRequiredViewAsType(source, R.id.patient_notified_h_chart, "field 'chartNotified'", HorizontalBarChart.class);
        target.chartOutcomeWise = Utils.findRequiredViewAsType(source, R.id.patient_outcomewise_pie_chart, "field 'chartOutcomeWise'", PieChart.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
        target.textDateRange = Utils.findRequiredViewAsType(source, R.id.text_date_range, "field 'textDateRange'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeDataFragment target = this.target;
        // The target is cleared before the fields, which makes unbind single-use: a second call
        // finds null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind, each view field is null, so fragment code that touches these views must
        // run only while they are bound.
        target.tablePresumptivePatientSummary = null;
        target.tableNotifiedPatientSummary = null;
        target.tableTreatmentWiseSummary = null;
        target.homeDataProgress = null;
        target.homeDataLayout = null;
        target.chartPresumptive = null;
        target.chartNotified = null;
        target.chartOutcomeWise = null;
        target.gridView = null;
        target.textDateRange = null;
    }
}
