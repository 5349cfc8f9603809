/*
 * Inflates the app's shared layouts under Robolectric with the AppTheme. For each layout it checks
 * that every listed id exists in the inflated tree and is an instance of the expected view class.
 * The checks cover error screens, dialogs, spinners, the QR scanner, charts, hierarchy selectors,
 * product entry and the dynamic form pages. Layouts inflated without an id check are only verified
 * to inflate without throwing. One test method holds every check, so the first failure stops the
 * rest.
 */
package org.belneren.mobile99dots.ui.views;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.belneren.mobile99dots.ui.custom.component.EWButton;
import org.belneren.mobile99dots.ui.custom.component.EWCustomEditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.rntcp.nikshay.R;

/**
 * The layouts of the base screens, widgets and form pages inflate and hold the ids, of the view
 * types, that their classes look up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseLayoutsTest {

    /**
     * A single inflater is shared by all checks; its themed context lets theme attributes used by
     * the layouts resolve.
     */
    private final LayoutInflater inflater = LayoutInflater.from(
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    /**
     * The throwaway FrameLayout parent lets the root's layout params be read as FrameLayout
     * params. Because attachToRoot is false, the result is the layout's own root view, not the
     * parent.
     */
    private View inflate(int layout) {
        return inflater.inflate(layout, new FrameLayout(inflater.getContext()), false);
    }

    /**
     * For each id, the view must exist and be an instance of the given type or a subclass, so
     * View.class only demands presence. The failure message is the id's resource name, which shows
     * which id broke. A call with no ids checks nothing.
     */
    private static void has(View root, Class<?> type, int... ids) {
        for (int id : ids) {
            // A root that carries the id itself is taken directly.
            View view = root.getId() == id ? root : root.findViewById(id);
            // This null check runs before the type check, so a missing view is reported as missing
            // rather than as the wrong type.
            assertNotNull(root.getResources().getResourceName(id), view);
            assertTrue(root.getResources().getResourceName(id), type.isInstance(view));
        }
    }

    @Test
    public void layoutsHoldTheViewsTheirClassesRead() {
        has(inflate(R.layout.root_container), FrameLayout.class, R.id.root_frame);
        View error = inflate(R.layout.include_error);
        has(error, TextView.class, R.id.error_message);
        has(error, Button.class, R.id.retry_button);
        View fragmentError = inflate(R.layout.fragment_error_layout);
        // The root's own class is asserted directly, since has only looks up ids.
        assertTrue(fragmentError instanceof FrameLayout);
        has(fragmentError, View.class, R.id.error_view);
        has(fragmentError, TextView.class, R.id.error_message);
        has(fragmentError, Button.class, R.id.retry_button);
        // These two layouts are only inflated; an inflation error is their sole failure case.
        inflate(R.layout.connected_internet_layout);
        inflate(R.layout.not_connected_internet_layout);

        View dialog = inflate(R.layout.ew_dialog);
        has(dialog, LinearLayout.class, R.id.layout_title_dialog);
        has(dialog, TextView.class, R.id.tv_title_dialog, R.id.tv_content_dialog);
        has(dialog, ImageView.class, R.id.iv_close_dialog);
        has(dialog, Button.class, R.id.btn_negative_dialog, R.id.btn_positive_dialog);
        View toast = inflate(R.layout.toast);
        // toast_button passes as a TextView, which a Button also satisfies because Button extends
        // TextView.
        has(toast, TextView.class, R.id.toast_text, R.id.toast_button);
        // Any container type passes for the toast root.
        has(toast, android.view.ViewGroup.class, R.id.toast_layout_root);

        View selector = inflate(R.layout.layout_spinner_selector);
        has(selector, LinearLayout.class, R.id.ll_select_all);
        has(selector, EditText.class, R.id.et_search_spinner);
        has(selector, CheckBox.class, R.id.cb_select_all);
        has(selector, TextView.class, R.id.tv_spinner_dialog_done);
        has(selector, RecyclerView.class, R.id.rv_spinner_options);
        View spinner = inflate(R.layout.multi_select_spinner);
        has(spinner, EditText.class, R.id.et_custom_spinner);
        has(spinner, ProgressBar.class, R.id.pb_spinner);
        View option = inflate(R.layout.spinner_option_cell);
        has(option, TextView.class, R.id.tv_selector_item);
        has(option, CheckBox.class, R.id.cb_selector_option);
        View search = inflate(R.layout.layout_input_search);
        has(search, EWCustomEditText.class, R.id.inputSearchEditText);
        has(search, ImageButton.class, R.id.inputSearchButton);

        View scanner = inflate(R.layout.component_ew_qr_code_scanner);
        // Each id in the list is checked against the same class.
        has(scanner, ConstraintLayout.class, R.id.cl_ew_qr_code_scanner_scanned_qr_code, R.id.cl_ew_qr_code_scanner_add_qr_code);
        // These must be AppCompatTextView or a subclass; a plain TextView here would fail.
        has(scanner, AppCompatTextView.class, R.id.tv_ew_qr_code_scanner_title, R.id.tv_ew_qr_code_scanner_error,
                R.id.tv_ew_qr_code_scanner_scanned_qr_code);
        has(scanner, ImageView.class, R.id.iv_ew_qr_code_scanner_info, R.id.iv_ew_qr_code_scanner_delete,
                R.id.iv_ew_qr_code_scanner_scanned_qr_code);
        has(scanner, EWButton.class, R.id.btn_ew_qr_code_scanner_add_qr_code);
        View scanning = inflate(R.layout.activity_ew_qrcode_scanning);
        // Inflating this layout also constructs the barcode library's view, so a failure there
        // surfaces in this test.
        has(scanning, DecoratedBarcodeView.class, R.id.zxingBarcodeScanner);
        has(scanning, View.class, R.id.manualInputLayout);
        has(scanning, EditText.class, R.id.manualInputEditText);
        has(scanning, Button.class, R.id.manualInputButton);

        View donut = inflate(R.layout.custom_full_donut_graph_component);
        has(donut, LinearLayout.class, R.id.graph_container);
        has(donut, PieChart.class, R.id.pie_chart);
        has(inflate(R.layout.custom_half_donut_graph_component), PieChart.class, R.id.half_pie_chart);
        View legend = inflate(R.layout.custom_legend_table);
        has(legend, TableLayout.class, R.id.legend_table);
        has(legend, TextView.class, R.id.tv_legend_title, R.id.tv_legend_subtitle);
        View legendRow = inflate(R.layout.custom_legend_table_row);
        // The row layout's root must itself be a TableRow, so it can be added to the legend's
        // TableLayout.
        assertTrue(legendRow instanceof TableRow);
        // tv_color is expected to be a LinearLayout, so changing its view type breaks this check.
        has(legendRow, LinearLayout.class, R.id.tv_color);
        has(legendRow, TextView.class, R.id.tv_label, R.id.tv_amt);
        View bar = inflate(R.layout.custom_stacked_horizontal_bar_graph);
        has(bar, LinearLayout.class, R.id.stackedBarContainer, R.id.firstBarSection, R.id.secondBarSection);
        has(bar, TextView.class, R.id.firstBarPercentage, R.id.secondBarPercentage);

        View hierarchy = inflate(R.layout.item_hierarchy_selector);
        has(hierarchy, MaterialSpinner.class, R.id.spinner);
        has(hierarchy, ProgressBar.class, R.id.progress_bar);
        // This layout is checked only for its text input container.
        has(inflate(R.layout.activity_hierarchy_selector_view_searchable), TextInputLayout.class, R.id.text_input_layout);
        View levels = inflate(R.layout.fragment_hierarchy_selection_searchable);
        has(levels, LinearLayout.class, R.id.root_layout);
        has(levels, ProgressBar.class, R.id.progress_bar);
        View list = inflate(R.layout.activity_searchable_list);
        has(list, SearchView.class, R.id.search);
        has(list, ListView.class, R.id.list_view);
        View product = inflate(R.layout.view_product);
        has(product, TextView.class, R.id.text_product_number, R.id.remove);
        has(product, RadioGroup.class, R.id.radio_group_product_type, R.id.radio_group_adult_ped);
        has(product, RadioButton.class, R.id.radio_rntcp, R.id.radio_private, R.id.radio_adult, R.id.radio_ped);
        // The error views are checked only for presence, whatever their type.
        has(product, View.class, R.id.error_product_type, R.id.error_adult_ped);
        has(product, MaterialSpinner.class, R.id.spinner_product_name, R.id.spinner_weight_band);
        has(product, TextInputEditText.class, R.id.edit_number_of_units, R.id.edit_number_of_days);

        View dynamicView = inflate(R.layout.activity_dynamic_view);
        has(dynamicView, TableLayout.class, R.id.table_layout);
        has(dynamicView, FloatingActionButton.class, R.id.fab);
        // divider_line is only inflated; no id is required in it.
        inflate(R.layout.divider_line);
        has(inflate(R.layout.fragment_form_dynamic), LinearLayout.class, R.id.parent_linear_layout_in_dynamic_form);
        View modelView = inflate(R.layout.fragment_base_model_view);
        has(modelView, TextView.class, R.id.header1);
        has(modelView, LinearLayout.class, R.id.parent_linear_layout_in_base_model_view);
        View table = inflate(R.layout.fragment_dynamic_table_view);
        has(table, TextView.class, R.id.titleTextView);
        has(table, RecyclerView.class, R.id.tableRecyclerView);
        has(table, EWButton.class, R.id.addMoreButton);
        // The row item is checked for its title, its remove and expand icons, and its field and
        // header containers.
        View row = inflate(R.layout.dynamic_table_view_item);
        has(row, TextView.class, R.id.table_item_title);
        has(row, ImageView.class, R.id.table_item_remove, R.id.table_item_expand);
        has(row, LinearLayout.class, R.id.table_item_fields, R.id.table_item_header);
    }
}
