/*
 * Builds a vertical chain of hierarchy spinners for one form field, where picking an entry at one
 * order loads that entry's children into the spinner of the next order. buildSelectors creates a
 * selector per config but loads and shows only order 1. onItemSelected records the chosen id per
 * level in selectedIds and calls propagateSelection, which clears and removes deeper selectors,
 * reloads the next one through loadTypes and publishes the choice on valueChangeSubject. Saved
 * residence ids go into pendingIds first; each loadTypes result selects its pending entry after a
 * delay, which fires onItemSelected and walks the chain down level by level. writeSelection and
 * isValid read the resulting state.
 */
package org.belneren.mobile99dots.ui.custom

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import com.google.android.gms.common.util.CollectionUtils
import com.google.gson.JsonObject
import fr.ganfra.materialspinner.MaterialSpinner
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import org.rntcp.nikshay.R
import org.belneren.mobile99dots.api.DataManager
import org.belneren.mobile99dots.data.UserManager
import org.belneren.mobile99dots.models.Hierarchy
import org.belneren.mobile99dots.models.HierarchyByType
import org.belneren.mobile99dots.models.custom.FormModel
import org.belneren.mobile99dots.ui.views.HierarchySelectorView
import org.belneren.mobile99dots.utils.FormUtil
import org.belneren.mobile99dots.utils.Util

class EWHierarchySelection(context: Context, field: FormModel.Form.Field,
                           section: String,
                           userManager: UserManager,
                           dataManager: DataManager,
                           showDependencies: List<FormModel.Form.FieldDependency>?,
                           hideDependencies: List<FormModel.Form.FieldDependency>?,
                           enableDependencies: List<FormModel.Form.FieldDependency>?,
                           requiredDependencies: List<FormModel.Form.FieldDependency>?,
                           dataToRestore: JsonObject?) :
        LinearLayout(context), AdapterView.OnItemSelectedListener{
    private val field: FormModel.Form.Field;
    private val section: String;
    /**
     * True only after propagateSelection reaches an entry without children; any cleared or
     * non-leaf choice resets it, and isValid returns it.
     */
    private var leafSelected = false;
    private val dataManager: DataManager;
    private val showDependencies: List<FormModel.Form.FieldDependency>?
    private val hideDependencies: List<FormModel.Form.FieldDependency>?
    private val enableDependencies: List<FormModel.Form.FieldDependency>?
    private val requiredDependencies: List<FormModel.Form.FieldDependency>?
    private val residenceJson: JsonObject?;
    /**
     * Emits a ComponentValueChangeModel on every leaf choice (carrying the HierarchyByType) and on
     * every non-leaf or cleared choice (carrying an empty string).
     */
    private val valueChangeSubject: PublishSubject<ComponentValueChangeModel> = PublishSubject.create();
    /**
     * Keyed by config; HashMap iteration order is not the config order, so loops compare
     * config.order and config.level rather than relying on position.
     */
    private var selectorViews: HashMap<FormModel.Form.Field.HierarchySelectionConfig, HierarchySelectorView> = HashMap();
    /**
     * The entries last loaded for each level, in the same order as the spinner labels;
     * onItemSelected indexes this list by position.
     */
    private var typesByLevel: HashMap<Int, List<HierarchyByType>> = HashMap();
    /**
     * Level to chosen id; entries are removed whenever that level is reloaded or a shallower level
     * changes.
     */
    private var selectedIds: HashMap<Int, Int?> = HashMap();
    /**
     * Level to a restored id still waiting for its level's list to load; an entry is removed once
     * a loaded item matches it.
     */
    private var pendingIds: HashMap<Int, Int?> = HashMap();
    init {
        this.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.field = field;
        this.section = section;
        this.dataManager = dataManager;
        this.showDependencies = showDependencies;
        this.hideDependencies = hideDependencies;
        this.enableDependencies = enableDependencies;
        this.requiredDependencies = requiredDependencies;
        this.residenceJson = dataToRestore;
        this.orientation = VERTICAL;
        // Restoring first fills pendingIds before buildSelectors starts the first loadTypes, so
        // the first result can already pick its saved entry.
        restoreResidenceHierarchy()
        buildSelectors();
    }

    /**
     * Reads ResidenceHierarchy from the restored data: the entry at its own Level uses "Id", and
     * each lower level n uses "Level" + n + "Id". Example: Level 4 stores 4 from Id, then 3 from
     * Level3Id and 2 from Level2Id; level 1 is never restored.
     */
    private fun restoreResidenceHierarchy() {
        if (residenceJson != null) {
            // A missing or non-object ResidenceHierarchy leaves both maps empty, so nothing is
            // preselected.
            if (residenceJson.get("ResidenceHierarchy")  is JsonObject) {
                val residence = residenceJson.get("ResidenceHierarchy") as JsonObject
                val hierarchyCnt = residence.get("Level").asInt
                // A Level below 2 skips the loop, so no ids are restored.
                if (hierarchyCnt >= 2)
                for (level in hierarchyCnt downTo 2) {
                    if (level == residence.get("Level").asInt)  {
                        selectedIds.put(level, residence.get("Id").asInt);
                        pendingIds.put(level, residence.get("Id").asInt);
                    } else {
                        selectedIds.put(level, residence.get("Level" + level + "Id").asInt);
                        pendingIds.put(level, residence.get("Level" + level + "Id").asInt);
                    }

                }
            }
        }
    }

    fun getValueChangeListener(): PublishSubject<ComponentValueChangeModel> {
        return valueChangeSubject;
    }
    /**
     * Called with the order just below the changed spinner. That selector is emptied and reloaded
     * with children of id unless the chosen entry is a leaf. Every deeper selector is emptied and
     * removed. The outcome is then published. A null id changes nothing.
     */
    fun propagateSelection(order: Int, id: Int?, hierarchyByType: HierarchyByType?) {
        val isLeaf: Boolean = !hierarchyByType?.hasChildren!!;
        if (id != null) {
            for((config, view) in selectorViews) {
                if (config.order == order) {
                    selectedIds.remove(config.level) // Clearing the selection of lower level.
                    removeView(view);
                    // A fresh empty adapter drops the stale options while the new list loads
                    // asynchronously.
                    var typeSpinnerAdapter: ArrayAdapter<String> = ArrayAdapter(context,
                            android.R.layout.simple_spinner_item);
                    typeSpinnerAdapter.setDropDownViewResource(
                            android.R.layout.simple_spinner_dropdown_item);
                    view.spinner.adapter = typeSpinnerAdapter;
                    (view.spinner.adapter as ArrayAdapter<*>).notifyDataSetChanged();
                    showError(view.spinner, context.getString(R.string.error_field_required));
                    // For a leaf the next selector stays removed, so the chain ends at the chosen
                    // entry.
                    if (!isLeaf) {
                        loadTypes(config, view, id);
                        addView(view, view.layoutParams);
                    }
                } else if (config.order > order)  {
                    selectedIds.remove(config.level) // Clearing the selection of lower level.
                    removeView(view);
                    var typeSpinnerAdapter = ArrayAdapter<String>(context,
                            android.R.layout.simple_spinner_item);
                    typeSpinnerAdapter.setDropDownViewResource(
                            android.R.layout.simple_spinner_dropdown_item);
                    view.spinner.adapter = typeSpinnerAdapter;
                    (view.spinner.adapter as ArrayAdapter<*>).notifyDataSetChanged();
                }
            }
            if (isLeaf && hierarchyByType != null) {
                leafSelected = true;
                val justLearningJson: JsonObject = JsonObject();
                justLearningJson.addProperty("HasMERM", hierarchyByType?.hasMERM)
                justLearningJson.addProperty("HasVOT", hierarchyByType?.hasVOT)
                // The selected HierarchyByType itself becomes the published value, marking a
                // complete selection.
                valueChangeSubject.onNext(ComponentValueChangeModel(field, hierarchyByType, null, section, this));
            } else {
                leafSelected = false;
                // An empty string marks the field as not yet complete.
                valueChangeSubject.onNext(ComponentValueChangeModel(field, "", null, section, this));
            }
        }
    }

    /**
     * Fetches the entries of config.types under parentId on the io scheduler, then on the main
     * thread builds labels, replaces the spinner adapter and, when a pending id is among the
     * entries, selects it after a delay. The error path only reports the error.
     */
    fun loadTypes(config: FormModel.Form.Field.HierarchySelectionConfig, view: HierarchySelectorView, parentId: Int) {
        dataManager.getHierarchiesByTypeParent(config.types, parentId, config.level)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    typesByLevel.put(config.level, it);
                    // Any earlier choice at this level is dropped, so restored selections are
                    // carried only by pendingIds until the delayed selection below fires
                    // onItemSelected.
                    selectedIds.remove(config.level) // Clearing the selection when new types are loaded.
                    var typeSpinnerAdapter: ArrayAdapter<String> = ArrayAdapter(this.context,
                            android.R.layout.simple_spinner_item);
                    typeSpinnerAdapter.setDropDownViewResource(
                            android.R.layout.simple_spinner_dropdown_item);
                    val entriesToAdd: ArrayList<String> = ArrayList<String>();
                    var labelToSelect: String? = null;
                    for (item: HierarchyByType in it) {
                        var label = "";
                        // Labels join the chosen keys in the order Name, Id, Code. Example: keys
                        // Name and Id with name Pune and id 12 give "Pune | 12". With Id alone the
                        // label starts with " | ". With no keys every label is empty.
                        if (config.optionDisplayKeys != null) {
                            if (config.optionDisplayKeys.contains("Name")) {
                                label += item.name;
                            }
                            if (config.optionDisplayKeys.contains("Id")) {
                                label += " | " + item.id;
                            }
                            if (config.optionDisplayKeys.contains("Code")) {
                                label += " | " + item.code;
                            }
                        }
                        entriesToAdd.add(label);
                        // Compares the item with the pending id for this level; the match is
                        // consumed, so it is applied at most once.
                        if (pendingIds.containsKey(config.level) && pendingIds.get(config.level) != null && item.id == pendingIds.get(config.level)) {
                            labelToSelect = label
                            pendingIds.remove(config.level)
                        }
                    }
                    view.spinner.adapter = typeSpinnerAdapter;
                    (view.spinner.adapter as ArrayAdapter<String>).addAll(entriesToAdd);
                    (view.spinner.adapter as ArrayAdapter<String>).notifyDataSetChanged();
                    // An empty matching label is skipped, so nothing is restored when no display
                    // keys are configured.
                    if (!TextUtils.isEmpty(labelToSelect)) {
                        // Observable.timer emits on RxJava's computation scheduler, so the
                        // selection is posted back with runOnUiThread; this cast requires the
                        // context to be an Activity.
                        Observable.timer(500, TimeUnit.MILLISECONDS)
                                .subscribe( { _ ->
                                    (context as Activity).runOnUiThread {
                                        if (typeSpinnerAdapter.count != 0) {
                                            // The label's adapter index plus one is passed, the
                                            // same 1-based counting restoreSpinnerValues uses.
                                            // Example: a label at index 2 selects position 3.
                                            // Equal labels resolve to the first.
                                            view.spinner.setSelection((view.spinner.adapter as ArrayAdapter<String>).getPosition(labelToSelect) + 1);
                                        }
                                    }
                                }, {

                                });
                    }


                }, {
                    Util.reportError(it)
                });
    }
    /**
     * Finds the highest configured level that has a selection and writes its id under both keys.
     * Example: configs at levels 2, 3 and 4 with selectedIds {2=10, 3=25} write 25. With no
     * selected configured level, the loop below matches only a stored level 0.
     */
    fun writeSelection(justLearningJson: JsonObject) {
        var highestOrderSelected = 0;
        for((config, view) in selectorViews) {
            if (config.level > highestOrderSelected && selectedIds.containsKey(config.level)) {
                highestOrderSelected = config.level;
            }
        }

        for ((level, id) in selectedIds) {
            if (highestOrderSelected == level) {
                justLearningJson.addProperty("SelectedHierarchyId", id)
                justLearningJson.addProperty("HierarchyMapping_Residence", id)
                break;
            }
        }
    }
    /**
     * INVALID_POSITION clears every order below the spinner that sent it. Otherwise the sender's
     * level records the entry at position from typesByLevel, and propagateSelection runs for the
     * next order.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        Log.e("EWHierarchySel", "onItemSelected");
        if (position == AdapterView.INVALID_POSITION) {
            // If no selector matches the sender, order 1 is used, so every selector deeper than
            // order 1 is cleared.
            var selectedOrder = 1; // To remove Lowest Level Views
            for ((config, selectView) in selectorViews) {
                // findViewById on the spinner returns the spinner itself when its id matches,
                // which identifies which selector sent the event.
                if (selectView.spinner == (parent as View).findViewById<MaterialSpinner>(org.belneren.mobile99dots.R.id.spinner)) {
                    selectedOrder = config.order;
                }
            }
            for ((config, view: HierarchySelectorView) in selectorViews) {
                if (config.order > selectedOrder) {
                    selectedIds.remove(config.level) // Clearing the selection of lower level.
                    removeView(view);
                }
            }
            leafSelected = false;
            valueChangeSubject.onNext(ComponentValueChangeModel(field, "", null, section, this));
            return;
        }

        for ((config, view: HierarchySelectorView) in selectorViews) {
            if (view.spinner == (parent as View).findViewById<MaterialSpinner>(org.belneren.mobile99dots.R.id.spinner)) {
                onSpinnerChanged(view.spinner);
                // Before that level's list has loaded there is nothing to index, so the event is
                // ignored.
                if (!typesByLevel.containsKey(config.level)) {
                    continue;
                }
                selectedIds.put(config.level, typesByLevel.get(config.level)?.get(position)?.id);
                propagateSelection(config.order + 1, typesByLevel.get(config.level)?.get(position)?.id, typesByLevel.get(config.level)?.get(position));
                break;
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    /**
     * Applies isVisible and isDisabled when they are set; a null leaves the default. Creates and
     * registers a selector per config, but only order 1 is loaded with parent 0 and added. The
     * rest wait for propagateSelection.
     */
    fun buildSelectors() {
        val visible = field.isVisible
        if (visible != null) {
            if (visible) {
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
        val enable = field.isDisabled
        if (enable != null) {
            isEnabled = !enable
        }
        if (!CollectionUtils.isEmpty(field.hierarchySelectionConfigs)) {
            for (config in field.hierarchySelectionConfigs) {
                val view: HierarchySelectorView = FormUtil.createHierarchySelector(context, config.label)
                selectorViews.put(config, view);
                view.spinner.onItemSelectedListener = this;
                showError(view.spinner, context.getString(R.string.error_field_required));
                if (config.order == 1) {
                    loadTypes(config, view, 0);
                    addView(view, view.layoutParams);
                }
            }
        }
    }

    fun onSpinnerChanged(view: Spinner) {
    }

    fun showError(field: Spinner, error: String) {
    }

    /**
     * Case-insensitive substring match against the field name.
     */
    fun matchesView(searchString: String): Boolean {
        return field.name.contains(searchString, true);
    }
    /**
     * Puts each loaded level's spinner back on its selected id without rerunning the chain. The
     * position is counted from 1 through typesByLevel for that level.
     */
    fun restoreSpinnerValues() {

        Log.e("EWHierarchySel", "setSpinnerValue");
        if (selectorViews.size > 0) {
            for ((config, view) in selectorViews) {
                if ((selectedIds.size > 0 && selectedIds.containsKey(config.level))) {

                    if (typesByLevel.size > 0 && typesByLevel.containsKey(config.level)) {
                        val items = typesByLevel.get(config.level);
                        val id = selectedIds.get(config.level);
                        var position = 1;
                        if (items != null) {
                            for (item in items) {
                                if (item.id == id) {
                                    // The spinner delivers the selection callback later rather
                                    // than inside setSelection. While no listener is attached,
                                    // propagateSelection is not rerun, so lower levels are not
                                    // cleared and reloaded.
                                    view.spinner.onItemSelectedListener = null;
                                    view.spinner.setSelection(position);
                                    val listener = this
                                    var secondsToDelay = 1;
                                    // The listener is reattached after 100 ms on the UI thread.
                                    Observable.timer((100 * secondsToDelay).toLong(),
                                            TimeUnit.MILLISECONDS)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe({
                                                // Reattached after 100 ms on the main thread; a
                                                // later user choice is handled normally again.
                                                view.spinner.onItemSelectedListener = listener;
                                            }, {

                                            });

                                    break
                                }
                                position += 1
                            }
                        }

                    }

                }
            }
        }
    }
    /**
     * A hidden field always passes; a shown one passes only once a leaf has been chosen.
     */
    fun isValid() : Boolean {
        if (this.visibility == GONE) {
            return true;
        } else {
            return leafSelected;
        }
    }
}
