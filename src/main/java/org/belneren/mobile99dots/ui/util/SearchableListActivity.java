/*
 * Shows a searchable list and returns the tapped item as the activity result. The list either
 * arrives ready-made in the launching intent or is fetched as the hierarchy descendants of a
 * parent id. onCreate reads the extras: a parentId other than -1 selects the fetch path, where
 * onHierarchiesLoaded filters by child level and, at PHI level, by lab test type through
 * filterByTestType. Otherwise the wrapped list goes straight to populateList. Both paths install
 * an ArrayAdapter and then call configureSearchView, after which onQueryTextChange filters that
 * adapter as the user types.
 */
package org.belneren.mobile99dots.ui.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.models.HierarchyFilters;
import org.belneren.mobile99dots.models.HierarchySelectorOptions;
import org.belneren.mobile99dots.rxbus.RxBus;
import org.belneren.mobile99dots.rxevents.RxEvent;
import org.belneren.mobile99dots.ui.BaseActivity;
import org.belneren.mobile99dots.ui.custom.EWToast;
import org.belneren.mobile99dots.ui.fieldofficer.ViewVisitsListActivity;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

public class SearchableListActivity extends BaseActivity implements SearchView.OnQueryTextListener {
    /**
     * Intent extra keys shared by the factory methods and onCreate.
     */
    public static String extraTitle = "SearchableListActivity.EXTRA_TITLE";
    public static String extraParentId = "SearchableListActivity.EXTRA_PARENT_ID";
    /**
     * Reused for two payloads: on the fetch path it carries the wrapped HierarchyFilters,
     * otherwise the wrapped item list.
     */
    public static String extraListOfParcelableObjects =
            "SearchableListActivity.EXTRA_LIST_OF_PARCELABLE_OBJECTS";
    /**
     * Key under which the chosen item, wrapped with Parcels, is put into the result intent.
     */
    public static String resultSelectedParcelableObject =
            "SearchableListActivity.RESULT_SELECTED_PARCELABLE_OBJECT";
    public static String extraHierarchySelectionOptions =
            "SearchableListActivity.EXTRA_HIERARCHY_SELECTION_OPTIONS";

    /**
     * When the title is exactly this string, a tapped hierarchy is published on RxBus and the
     * visits list opens, instead of a result being returned.
     */
    public static String chooseProviderTitle = "Choose Provider";
    @Inject DataManager dataManager;
    @BindView(R.id.search) SearchView searchView;
    @BindView(R.id.list_view) ListView listView;
    /**
     * Set only from a ready-list extra; it stays null on the fetch path, and that null is what
     * sends onCreate to the API.
     */
    List<Object> items;
    /**
     * Holds -1 when no parent id extra was passed, which marks the ready-list mode.
     */
    int parentId;
    HierarchyFilters hierarchyFilters;
    HierarchySelectorOptions hierarchySelectorOptions;
    String title;

    /**
     * Failure handler for the hierarchy fetch: it closes the progress dialog and passes the error
     * to Util.reportError, and no list is built.
     */
    private static void onLoadError(MaterialDialog dialog, Throwable error) throws Throwable {
        dialog.dismiss();
        Util.reportError(error);
    }

    /**
     * Builds the intent for the fetch path; parentId must not be -1, or onCreate would read the
     * filters extra as an item list.
     */
    public static Intent createIntentWithFilters(Context context, String title, int parentId,
                                                 HierarchyFilters hierarchyFilters,
                                                 HierarchySelectorOptions hierarchySelectorOptions) {
        Intent intent = new Intent(context, SearchableListActivity.class);
        intent.putExtra(SearchableListActivity.extraTitle, title);
        intent.putExtra(SearchableListActivity.extraParentId, parentId);
        intent.putExtra(extraListOfParcelableObjects, Parcels.wrap(hierarchyFilters));
        intent.putExtra(
                SearchableListActivity.extraHierarchySelectionOptions,
                Parcels.wrap(hierarchySelectorOptions));
        return intent;
    }

    /**
     * Builds the intent for the ready-list path. list should be a Parcels-wrapped List, because
     * onCreate unwraps it into items, and with no parent id set the id reads as -1.
     */
    public static Intent createIntentWithParcelable(Context context, String title, Parcelable list) {
        Intent intent = new Intent(context, SearchableListActivity.class);
        intent.putExtra(SearchableListActivity.extraTitle, title);
        intent.putExtra(SearchableListActivity.extraListOfParcelableObjects, list);
        return intent;
    }

    private static boolean isTuHierarchy(Hierarchy hierarchy) {
        return hierarchy.getType().equals(Hierarchy.Type.TU.getType());
    }

    /**
     * Adds hierarchy to filterData only if it fits the selected lab test type. With no selector
     * options or no test type, every hierarchy is kept. With a test type but no extraData, the
     * hierarchy is dropped.
     */
    private void filterByTestType(List filterData, Hierarchy hierarchy) {
        // Renames the hierarchy in place before any filtering, so dropped ones are renamed too.
        // Leading zeros are stripped from the code: name Lab with code 0042 becomes "Lab ( 42 )".
        // The lookahead keeps code 000 as 0 rather than empty.
        hierarchy.setName(hierarchy.getName() + " ( " + hierarchy.getCode().replaceFirst("^0+(?!$)", "") + " )");
        if (hierarchy.getExtraData() != null && hierarchySelectorOptions != null && !StringUtil.isNullOrEmpty(hierarchySelectorOptions.getTestTypeForLab())) {
            try {
                // extraData holds boolean flags. Each check calls isNull first, so a missing or
                // null key counts as false instead of throwing.
                JSONObject extraData = new JSONObject(hierarchy.getExtraData());
                if (hierarchySelectorOptions.getTestTypeForLab().equals(
                        "CBNAAT")
                        && ((!extraData.isNull("Cbnaat") && extraData.getBoolean("Cbnaat"))
                        || (!extraData.isNull("Irl") && extraData.getBoolean("Irl"))
                        || (!extraData.isNull("CdstLabIncludingLpa") && extraData.getBoolean(
                        "CdstLabIncludingLpa")))) {
                    // CBNAAT accepts labs flagged Cbnaat, Irl or CdstLabIncludingLpa.
                    filterData.add(hierarchy);
                } else if (hierarchySelectorOptions.getTestTypeForLab().equals(
                        "Microscopy ZN and Fluorescent")
                        && ((!extraData.isNull("Dmc") && extraData.getBoolean("Dmc"))
                        || (!extraData.isNull("Irl") && extraData.getBoolean("Irl"))
                        || (!extraData.isNull("CdstLabIncludingLpa") && extraData.getBoolean(
                        "CdstLabIncludingLpa"))
                        || (!extraData.isNull("MicroscopyService") && extraData.getBoolean(
                        "MicroscopyService")))) {
                    // Microscopy accepts Dmc, Irl, CdstLabIncludingLpa or MicroscopyService.
                    filterData.add(hierarchy);
                } else if (hierarchySelectorOptions.getTestTypeForLab().equals(
                        "Culture")
                        && ((!extraData.isNull("Irl") && extraData.getBoolean("Irl"))
                        || (!extraData.isNull("CdstLabIncludingLpa") && extraData.getBoolean(
                        "CdstLabIncludingLpa")))) {
                    // Culture, and likewise F Line LPA, S Line LPA and DST, need only Irl or
                    // CdstLabIncludingLpa.
                    filterData.add(hierarchy);
                } else if (hierarchySelectorOptions.getTestTypeForLab().equals(
                        "F Line LPA")
                        && ((!extraData.isNull("Irl") && extraData.getBoolean("Irl"))
                        || (!extraData.isNull("CdstLabIncludingLpa") && extraData
                        .getBoolean("CdstLabIncludingLpa")))) {
                    filterData.add(hierarchy);
                } else if (hierarchySelectorOptions.getTestTypeForLab().equals(
                        "S Line LPA")
                        && ((!extraData.isNull("Irl") && extraData.getBoolean("Irl"))
                        || (!extraData.isNull("CdstLabIncludingLpa") && extraData
                        .getBoolean("CdstLabIncludingLpa")))) {
                    filterData.add(hierarchy);
                } else if (hierarchySelectorOptions.getTestTypeForLab().equals(
                        "DST")
                        && ((!extraData.isNull("Irl") && extraData.getBoolean("Irl"))
                        || (!extraData.isNull("CdstLabIncludingLpa") && extraData.getBoolean(
                        "CdstLabIncludingLpa")))) {
                    filterData.add(hierarchy);
                } else if (hierarchySelectorOptions.getTestTypeForLab().equals(
                        "Chest X Ray") ||
                        hierarchySelectorOptions.getTestTypeForLab().equals(
                                "Other") ||
                                hierarchySelectorOptions.getTestTypeForLab().equals(
                                        "Trunat (MTB)") ||
                        hierarchySelectorOptions.getTestTypeForLab().equals(
                                "Truenat (MTB)") ||
                                hierarchySelectorOptions.getTestTypeForLab().equals(
                                        "Trunat (MTB-RIF)") ||
                        hierarchySelectorOptions.getTestTypeForLab().equals(
                                "Truenat (MTB-RIF)")) {
                    // These test types, including both spellings of Truenat, keep any lab that has
                    // extraData, whatever its flags. A test type matching no branch drops every
                    // lab.
                    filterData.add(hierarchy);
                }

            } catch (JSONException e) {
                // Reached when extraData is not valid JSON or a flag is not a boolean; the
                // hierarchy is then left out.
                e.printStackTrace();
            }
        } else if (hierarchySelectorOptions == null || StringUtil.isNullOrEmpty(hierarchySelectorOptions.getTestTypeForLab())) {
            filterData.add(hierarchy);
        }
    }

    private void populateList() {
        // finish only schedules the close, so execution continues into the adapter setup below.
        if (items == null || items.isEmpty()) {
            new EWToast(this).showMessage(
                    "Oops something went wrong!", Toast.LENGTH_LONG);
            finish();
        }

        ArrayAdapter<Object> arrayAdapter =
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items);

        listView.setAdapter(arrayAdapter);
        // ListView's own text filtering is off; filtering runs through the adapter's Filter in
        // onQueryTextChange instead.
        listView.setTextFilterEnabled(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                Intent data = new Intent();
                // The position is looked up on the current adapter, which after a query holds only
                // the matching items, so the tap maps to the object actually shown.
                data.putExtra(SearchableListActivity.resultSelectedParcelableObject,
                        Parcels.wrap(listView.getAdapter().getItem(position)));
                setResult(RESULT_OK, data);
                finish();
            }
        });

        configureSearchView();
    }

    /**
     * Click handler for the fetch path. With the provider-choosing title, the tapped Hierarchy
     * goes out over RxBus and the visits list opens while this activity stays open. Any other
     * title returns the item as the result.
     */
    private void onHierarchyItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (chooseProviderTitle.equals(title)) {
            RxBus.INSTANCE.publish(new RxEvent.GetHierarchy((Hierarchy) listView.getAdapter().getItem(position)));
            startActivity(ViewVisitsListActivity.Companion.createIntent(getAppContext()));
        } else {
            Intent data = new Intent();
            data.putExtra(SearchableListActivity.resultSelectedParcelableObject,
                    Parcels.wrap(listView.getAdapter().getItem(position)));
            setResult(RESULT_OK, data);
            finish();
        }
    }

    /**
     * Success handler for the fetch. At TU child level only hierarchies whose type is TU are kept.
     * At PHI level each one goes through filterByTestType. Any other level keeps all of them.
     */
    private void onHierarchiesLoaded(MaterialDialog dialog, List<Hierarchy> hierarchies) throws Throwable {
        List filterData = new ArrayList();
        if (hierarchyFilters.getChildLevel() == Hierarchy.Type.TU.getLevel()) {
            Stream.of(hierarchies)
                    .filter(SearchableListActivity::isTuHierarchy)
                    .forEach(filterData::add);
        } else if (hierarchyFilters.getChildLevel() == Hierarchy.Type.PHI.getLevel()) {
            Stream.of(hierarchies)
                    .forEach(hierarchy -> filterByTestType(filterData, hierarchy));
        } else {
            filterData.addAll(hierarchies);
        }

        dialog.dismiss();
        // An empty result shows a toast and calls finish, but the adapter below is still installed
        // because finish does not end this method.
        if (filterData.isEmpty()) {
            new EWToast(this).showMessage(
                    "No hierarchies found!", Toast.LENGTH_LONG);
            finish();
        }

        ArrayAdapter<Object> arrayAdapter =
                new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1, filterData);

        listView.setAdapter(arrayAdapter);
        listView.setTextFilterEnabled(false);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            onHierarchyItemSelected(parent, view, position, id);
        });

        configureSearchView();
    }

    private void configureSearchView() {
        // configure search feature of the search view.
        searchView.setIconifiedByDefault(false);
        // Typing is routed to onQueryTextChange; both callers install an adapter before this runs.
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint("Search Here");
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchable_list);
        ButterKnife.bind(this);
        // Injection must happen before the fetch below uses dataManager.
        getComponent().inject(this);

        title = getIntent().getStringExtra(SearchableListActivity.extraTitle);
        // A missing title is displayed as Choose one, but the field stays null and so never
        // matches chooseProviderTitle.
        setTitle(title == null ? "Choose one" : title);

        parentId = getIntent().getIntExtra(SearchableListActivity.extraParentId, -1);
        if (parentId != -1) {
            hierarchyFilters = Parcels.unwrap(
                    getIntent().getParcelableExtra(
                            SearchableListActivity.extraListOfParcelableObjects));
            hierarchySelectorOptions = Parcels.unwrap(
                    getIntent().getParcelableExtra(
                            SearchableListActivity.extraHierarchySelectionOptions));
        } else {
            items = Parcels.unwrap(
                    getIntent().getParcelableExtra(SearchableListActivity.extraListOfParcelableObjects));
        }

        // items is null here on the fetch path, and also when a ready-list extra was absent; in
        // either case hierarchies are fetched.
        if (items == null) {
            // Fetch from API
            MaterialDialog dialog = new MaterialDialog.Builder(this)
                    .title("Please wait...")
                    .content("Loading Hierarchies...")
                    .progress(true, 0)
                    .cancelable(false)
                    .show();
            // The subscription is kept in the inherited pendingDisposable. The non-cancelable
            // dialog stays up until one of the two handlers dismisses it.
            pendingDisposable = dataManager.getHierarchyDescendants(parentId, hierarchyFilters)
                    .subscribe(
                            hierarchies -> this.onHierarchiesLoaded(dialog, hierarchies),
                            error -> SearchableListActivity.onLoadError(dialog, error));
        } else {
            // Use the given item list
            populateList();
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow acts like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView, since filtering already
        // happens as the text changes.
        return false;
    }

    @Override public boolean onQueryTextChange(String newText) {
        // Assumes an ArrayAdapter is installed. ArrayAdapter's filter runs asynchronously and
        // keeps items whose text starts with the query, or has a word that starts with it; for
        // example, "ab" keeps "Abc Lab". A null constraint restores the full list.
        Filter filter = ((ArrayAdapter<?>) listView.getAdapter()).getFilter();
        if (TextUtils.isEmpty(newText)) {
            filter.filter(null);
        } else {
            filter.filter(newText);
        }
        // Returning true marks the change as handled.
        return true;
    }
}
