/*
 * Builds a vertical stack of searchable text fields, one per hierarchy level, prefilled from a
 * hierarchy fetched by id, and lets the user change each level through a search activity. After
 * injection and argument reading, loadHierarchy fetches the starting hierarchy, and
 * onHierarchyLoaded adds one field per level and records its state in components. Tapping a field
 * goes through onLevelSelectRequested to launchSearch. The result arrives in onActivityResult,
 * which fills that level, passes its id to the next level and clears every deeper level.
 * updateValidity flags empty mandatory fields and publishes whether the selection reaches the
 * mandatory level.
 */
package org.belneren.mobile99dots.ui.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.annimon.stream.Stream;
import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding4.view.RxView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

import javax.inject.Inject;

import org.belneren.mobile99dots.api.DataManager;
import org.belneren.mobile99dots.data.HierarchyRepository;
import org.belneren.mobile99dots.data.UserManager;
import org.belneren.mobile99dots.models.Hierarchy;
import org.belneren.mobile99dots.models.HierarchyFilters;
import org.belneren.mobile99dots.models.HierarchySelectorOptions;
import org.belneren.mobile99dots.ui.ValidatorFragment;
import org.belneren.mobile99dots.ui.util.SearchableListActivity;
import org.belneren.mobile99dots.utils.StringUtil;
import org.belneren.mobile99dots.utils.Util;
import org.parceler.Parcels;
import org.rntcp.nikshay.R;

public class HierarchySelectionSearchableFragment extends ValidatorFragment {

    @BindView(R.id.root_layout)
    LinearLayout rootLayout;

    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @Inject
    HierarchyRepository hierarchyRepository;

    @Inject
    UserManager userManager;

    /**
     * Keyed by each level's getLevel() number, not by its index in levels, so lookups such as
     * components.get(5) depend on that key; it is filled only after the fetch completes, and
     * lookups made earlier return null.
     */
    SparseArray<HierarchyComponents> components;

    @Inject
    DataManager dataManager;

    /**
     * Order matters: getLevelId, onLevelSelectRequested and onActivityResult treat the previous
     * entry as a level's parent and the next entry as its child.
     */
    private Hierarchy.Type[] levels;

    /**
     * Matched in onActivityResult to recognise results from the search activity started by
     * launchSearch.
     */
    private int selectRequestCode = 101;

    /**
     * An empty-string label makes the level's type name serve as the hint and the search title
     * instead.
     */
    private HashMap<Hierarchy.Type, String> levelLabels = new HashMap<>();

    private String editDisabledSuffix = " - cannot be edited";

    /**
     * When set, every level whose number is at most the logged-in user's own hierarchy level is
     * read-only; viewOnly makes every level read-only.
     */
    private boolean disableSpinner;
    private boolean viewOnly;

    HierarchySelectorOptions options;
    /**
     * Latest picked or loaded hierarchy, read by updateValidity and getSelectedHierarchy; null
     * until the first fetch delivers a value.
     */
    Hierarchy selectedHierarchy;

    /**
     * ---------------------------------------------------------------------------------
     * Lifecycle Methods
     * ---------------------------------------------------------------------------------
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onViewCreated uses dataManager and userManager.
        getInjectionComponent().inject(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_hierarchy_selection_searchable;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before loadHierarchy, because it sets options and levels; components is reset
        // so a recreated view starts from an empty map.
        readArguments();
        components = new SparseArray<>();

        loadHierarchy(options.getSelectedHierarchyId());
    }

    private void onHierarchyLoaded(Hierarchy currentHierarchy) {

        // Types are compared as strings, so the hierarchy's getType() must equal the enum's type
        // string exactly.
        boolean isArt = currentHierarchy
                .getType()
                .equals(Hierarchy.Type.ART.getType());
        boolean isPvtHub = currentHierarchy
                .getType()
                .equals(Hierarchy.Type.PVTHUB.getType());

        // Fields are added in levels order, so they appear top to bottom in that order.
        Stream.of(levels).forEach(level -> addLevelView(isArt, isPvtHub, currentHierarchy, level));

        selectedHierarchy = currentHierarchy;

        // Runs after selectedHierarchy is set, because updateValidity reads its level.
        updateValidity();
    }

    /**
     * Adds one field for a level, sets its hint and disabled state, prefills it when the loaded
     * hierarchy reaches that level, and stores its HierarchyComponents entry with the parent id
     * used to scope searches.
     */
    private void addLevelView(boolean isArt,
                              boolean isPvtHub,
                              Hierarchy currentHierarchy,
                              Hierarchy.Type level) {

        HierarchySelectorViewSearchable searchable = new HierarchySelectorViewSearchable(getContext());
        rootLayout.addView(searchable);
        searchable.getTextInputLayout().setHint(levelLabels.get(level).equals("") ? level.getType() : levelLabels.get(level));

        EditText editText = searchable.getTextInputLayout().getEditText();

        // ART and private hub hierarchies hang directly below their parent at level 4
        int id = (isArt || isPvtHub) && level.level == 4 ?
                currentHierarchy.getParentId()
                : getLevelId(level, currentHierarchy);

        // Example: with disableSpinner on and the user at level 3, levels 1 to 3 are disabled and
        // get the suffix, while deeper levels stay editable.
        if (viewOnly || (disableSpinner && level.getLevel() <= userManager.getUser().getHierarchy().getLevel())) {

            editText.setEnabled(false);
            searchable
                    .getTextInputLayout()
                    .setHint(levelLabels.get(level).equals("") ? level.getType() + editDisabledSuffix
                            : levelLabels.get(level) + editDisabledSuffix);
        }

        // Levels at or above the loaded hierarchy's depth get a name and are stored as enabled,
        // meaning they hold a value; deeper levels stay empty and disabled, which blocks searches
        // in the level below them.
        if (level.getLevel() <= currentHierarchy.getLevel()) {

            switch (level) {

                case COUNTRY:
                    editText.setText(currentHierarchy.getLevel1Name());
                    break;
                case STATE:
                    editText.setText(currentHierarchy.getLevel2Name());
                    break;
                case DISTRICT:
                    editText.setText(currentHierarchy.getLevel3Name());
                    break;
                case TU:
                    editText.setText(currentHierarchy.getLevel4Name());
                    break;
                // All three level-5 types show the level-5 name, or the hierarchy's own name when
                // that is null.
                case LAB:
                case HUB:
                case PHI:
                    editText.setText(currentHierarchy.getLevel5Name() != null ?
                            currentHierarchy.getLevel5Name() : currentHierarchy.getName());
                    break;

            }

            // When both level and type match the loaded hierarchy, its own name overrides the
            // level name chosen above.
            if (level.getLevel() == currentHierarchy.getLevel()
                    && level.getType().equals(currentHierarchy.getType())) {
                editText.setText(currentHierarchy.getName());
            }


            components.put(level.getLevel(), new HierarchyComponents(
                    level, searchable,
                    this::onLevelSelectRequested, true, id));

        } else {

            components.put(level.getLevel(), new HierarchyComponents(
                    level, searchable,
                    this::onLevelSelectRequested, false, id));

        }


        // The entry is looked up when the click happens, so it always uses whatever is stored in
        // components for this level at that moment.
        RxView.clicks(searchable.getTextInputLayout().getEditText()).subscribe(
                unit -> components
                        .get(level.getLevel())
                        .getClickListener()
                        .accept(level.getLevel()));
    }

    /**
     * Returns the id of the level's parent in the loaded hierarchy, taken from the entry before it
     * in levels; the first level, and a level not in levels (indexOf gives -1), get the level-1
     * id.
     */
    private int getLevelId(Hierarchy.Type level, Hierarchy currentHierarchy) {

        int levelIndex = Arrays.asList(levels).indexOf(level);
        if (levelIndex > 0) {

            int parentLevelCode = levels[levelIndex - 1].getLevel();
            int id;

            // Example: if the previous entry has level code 3, the level-3 id is used; if the
            // loaded hierarchy itself sits at level 3, its own id is used instead. Parent codes
            // outside 2 to 5 give -1.
            switch (parentLevelCode) {

                case 2:
                    id = currentHierarchy.getLevel2Id();
                    break;
                case 3:
                    id = currentHierarchy.getLevel3Id();
                    break;
                case 4:
                    id = currentHierarchy.getLevel4Id();
                    break;
                case 5:
                    id = currentHierarchy.getLevel5Id();
                    break;
                default:
                    id = -1;
                    break;
            }


            if (parentLevelCode == currentHierarchy.getLevel()) id = currentHierarchy.getId();
            return id;

        } else return currentHierarchy.getLevel1Id();
    }

    /**
     * Opens the search for a level only when the previous level holds a value; otherwise it shows
     * a dialog naming the previous level. The first level has no parent and is always allowed.
     */
    void onLevelSelectRequested(int level) {

        HierarchyComponents componentData = components.get(level);
        int levelIndex = Arrays.asList(levels).indexOf(componentData.getType());

        if (levelIndex > 0) {

            int parentLevelCode = levels[levelIndex - 1].getLevel();
            if (!components.get(parentLevelCode).isEnabled()) {

                new MaterialDialog.Builder(getActivity())
                        .title("Error")
                        .content("Please select " + levels[levelIndex - 1].getType() + " first!")
                        .positiveText("OK")
                        .onPositive(
                                (dialog, which) -> dismissDialog(dialog, which)
                        ).show();
                return;
            }
        }

        int componentLevel = componentData.getType().getLevel();
        // The key type.getLevel() is the same key the entry was stored under, so this passes
        // componentData itself along with its parent id.
        launchSearch(components.get(componentData.getType().getLevel()), componentData.getSelectedId(), componentLevel);
    }

    /**
     * Filters the search to the requested child level; a level-5 search also carries options'
     * level-5 type, when one is set, and every other search carries an empty type.
     */
    private void launchSearch(HierarchyComponents hierarchyComponent, int selectedId, int componentLevel) {

        int level = componentLevel;
        HierarchyFilters filters = new HierarchyFilters.Builder()
                .setChildLevel(level)
                .setType(level == 5 && !StringUtil.isEmpty(options.getLevel5HierarchyType())
                        ? options.getLevel5HierarchyType() : "")
                .build();

        // The title is "Select " plus the level's label, or plus its type name when the label is
        // empty.
        startActivityForResult(

                SearchableListActivity.createIntentWithFilters(

                        getContext(),

                        "Select "
                                + (StringUtil.isEmpty(levelLabels.get(components
                                .get(level)
                                .getType()))
                                ? components
                                .get(level)
                                .getType()
                                .getType()
                                : levelLabels.get
                                (components
                                        .get(level)
                                        .getType())),
                        selectedId,
                        filters,
                        options
                ),
                selectRequestCode);
    }

    /**
     * True for levels deeper than the picked hierarchy; for example, a pick at level 3 matches
     * levels 4 and 5.
     */
    private static boolean isBelowLevel(Hierarchy filterHierarchy, Hierarchy.Type childLevel) {

        return childLevel.getLevel() > filterHierarchy.getLevel();
    }

    /**
     * Handles a pick from the search activity: it fills the field for the picked level, passes the
     * pick's id to the next level, and clears deeper levels. A null pick changes nothing but still
     * refreshes validity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == selectRequestCode && resultCode == Activity.RESULT_OK) {

            Parcelable parcellhierar = data.getParcelableExtra(SearchableListActivity.resultSelectedParcelableObject);
            Hierarchy filterHierarchy = Parcels.unwrap(parcellhierar);

            if (filterHierarchy != null) {

                // The picked hierarchy's level must be a key in components, or this lookup returns
                // null.
                components.get(filterHierarchy.getLevel()).setEnabled(true);
                components.get(filterHierarchy.getLevel())
                        .getView()
                        .getTextInputLayout()
                        .getEditText()
                        .setText(filterHierarchy.getName());

                int currentIndex = Arrays.asList(levels).indexOf(components.get(filterHierarchy.getLevel()).type);
                if (currentIndex != levels.length - 1) { // If it's not the last level

                    int nextLevel = levels[currentIndex + 1].getLevel();
                    // The next level's search is then scoped to the picked hierarchy as its
                    // parent.
                    components.get(nextLevel).setSelectedId(filterHierarchy.getId());

                }

                components.get(filterHierarchy.getLevel()).onHierarchySelected(filterHierarchy);
                selectedHierarchy = filterHierarchy;

                // Clearing runs after the seeding above, and clearLevel only resets text and
                // enabled, so the next level keeps the new parent id.
                Stream.of(levels)
                        .filter(c -> isBelowLevel(filterHierarchy, c))
                        .forEach(this::clearLevel);
            }

            updateValidity();

        }
    }

    @Override
    public Observable<Boolean> getValidity() {
        // A BehaviorSubject gives late subscribers the latest validity value at once.
        return validitySubject;
    }

    private BehaviorSubject<Boolean> validitySubject = BehaviorSubject.create();

    /**
     * Empties the field and marks it disabled, which blocks searches in the level below it until
     * this level is picked again.
     */
    private void clearLevel(Hierarchy.Type level) {
        components.get(level.getLevel())
                .getView()
                .getTextInputLayout()
                .getEditText()
                .setText(null);
        components.get(level.getLevel())
                .setEnabled(false);
    }

    private static void dismissDialog(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }

    private void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * The progress bar is hidden when the fetch completes, and onHierarchyLoaded runs for each
     * emitted hierarchy; errors go to Util.reportError.
     */
    private void loadHierarchy(int hierarchyId) {

        progressBar.setVisibility(View.VISIBLE);
        pendingDisposable = dataManager
                .getHierarchy(hierarchyId)
                .doOnComplete(() -> hideProgress())
                .subscribe(this::onHierarchyLoaded, Util::reportError);
    }


    /**
     * The keys written here must match the ones readArguments reads; options are wrapped with
     * Parceler because the model is not Parcelable itself.
     */
    public static HierarchySelectionSearchableFragment newInstance(HashMap<Hierarchy.Type, String> labels, HierarchySelectorOptions options) {
        HierarchySelectionSearchableFragment fragment = new HierarchySelectionSearchableFragment();
        Bundle args = new Bundle();
        args.putSerializable("KEY_LEVELS_LABELS_MAP", labels);
        args.putParcelable("KEY_HIERARCHY_OPTIONS", Parcels.wrap(options));
        fragment.setArguments(args);
        return fragment;
    }

    private void readArguments() {
        Bundle args = getArguments();
        levels = (Hierarchy.Type[]) args.getSerializable("KEY_HIERARCHY_LEVELS");
        options = Parcels.unwrap(getArguments().getParcelable("KEY_HIERARCHY_OPTIONS"));
        // HashMap key order is undefined, so levels are rebuilt from the keys and sorted by the
        // enum's declaration order.
        if ((args.getSerializable("KEY_LEVELS_LABELS_MAP") != null)) {
            levelLabels = (HashMap<Hierarchy.Type, String>) args.getSerializable("KEY_LEVELS_LABELS_MAP");
            Set<Hierarchy.Type> levelArray = levelLabels.keySet();
            levels = levelArray.toArray(new Hierarchy.Type[levelArray.size()]);
            Arrays.sort(levels);
        }

        disableSpinner = options.isDisableSpinner();
        viewOnly = options.isHierarchyViewOnly();

    }

    /**
     * Example: with mandatory level 3, levels 1 to 3 are mandatory.
     */
    private boolean isMandatoryLevel(Hierarchy.Type level) {
        return level.getLevel() <= options.getMandatoryLevel().getLevel();
    }

    /**
     * Shows the error only while the field is empty and removes it once text is present.
     */
    private void showRequiredError(Hierarchy.Type level) {
        TextInputLayout textInputLayout = components.get(level.getLevel()).getView().getTextInputLayout();
        textInputLayout.setErrorEnabled(StringUtil.isEmpty(textInputLayout.getEditText().getText().toString()));
        textInputLayout.setError(StringUtil.isEmpty(textInputLayout.getEditText().getText().toString()) ?
                "This field is Required!" : null);

    }


    // Add label support for level 5
    public void setLevelLabel(Hierarchy.Type hierarchy5hierarchyType, String label) {
        // Recorded in options so the next level-5 search filters by this type.
        options.setLevel5HierarchyType(hierarchy5hierarchyType.type);
        levelLabels.put(hierarchy5hierarchyType, label);
        if (components.get(5) != null) {
            (components.get(5))
                    .getView()
                    .getTextInputLayout()
                    .setHint(label);

            // A level-5 value chosen under the old type is cleared, and the selection falls back
            // to its level-4 hierarchy, taken from the repository.
            if (!StringUtil.isEmpty(components
                    .get(5)
                    .getView()
                    .getTextInputLayout()
                    .getEditText()
                    .getText()
                    .toString())) {
                components
                        .get(5)
                        .getView()
                        .getTextInputLayout()
                        .getEditText()
                        .setText(null);
                selectedHierarchy = hierarchyRepository.getHierarchy(selectedHierarchy.getLevel4Id());
            }
            updateValidity();
        }
    }

    /**
     * Same fallback as setLevelLabel, to the level-4 hierarchy. Validity is refreshed only
     * when a value was cleared.
     */
    public void onLevel5TypeChanged(String type, int fragId) {
        options.setLevel5HierarchyType(type);
        // Before the fetch completes there is no level-5 entry, so an early call only records the
        // type.
        if (components.get(5) != null) {
            if (!StringUtil.isEmpty(components
                    .get(5)
                    .getView()
                    .getTextInputLayout()
                    .getEditText()
                    .getText()
                    .toString())) {
                components
                        .get(5)
                        .getView()
                        .getTextInputLayout()
                        .getEditText()
                        .setText(null);
                selectedHierarchy = hierarchyRepository.getHierarchy(selectedHierarchy.getLevel4Id());
                updateValidity();
            }
        }

    }

    /**
     * Example: with mandatory level 4 and a selected hierarchy at level 3, this emits false.
     */
    public void updateValidity() {
        Stream.of(levels)
                .filter(c -> isMandatoryLevel(c))
                .forEach(c -> {
                    showRequiredError(c);
                });

        validitySubject.onNext(selectedHierarchy.getLevel() >= options.getMandatoryLevel().getLevel());
    }

    public Hierarchy getSelectedHierarchy() {
        return selectedHierarchy;
    }

    /**
     * Per-level state: the field, its level type, its click handler, whether the level holds a
     * value (enabled), and the parent id passed to the search as the selected id.
     */
    private static class HierarchyComponents {

        private HierarchySelectorViewSearchable view;
        private Hierarchy.Type type;
        private Consumer<Integer> clickListener;
        private boolean enabled;
        private int selectedId;


        HierarchyComponents(Hierarchy.Type type, HierarchySelectorViewSearchable view, Consumer<Integer> clickListener, boolean enabled, int selectedId) {
            this.type = type;
            this.view = view;
            this.clickListener = clickListener;
            this.enabled = enabled;
            this.selectedId = selectedId;
        }

        public HierarchySelectorViewSearchable getView() {
            return view;
        }

        public Consumer<Integer> getClickListener() {
            return clickListener;
        }

        public int getSelectedId() {
            return selectedId;
        }

        public Hierarchy.Type getType() {
            return type;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setSelectedId(int selectedId) {
            this.selectedId = selectedId;
        }

        public void onHierarchySelected(Hierarchy hierarchy) {

        }
    }
}
