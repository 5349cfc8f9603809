/*
 * Wraps a parsed form model and exposes its dependency lists, part configurations and existing
 * record data to a dynamic form screen. The constructor copies each dependency list reference out
 * of the model's Form once, so the list getters return the same list objects the model holds.
 * Existing data becomes editModeData only when it is a JSON object; anything else, including null,
 * gives an empty JsonObject, so getEditModeData never returns null. Request method, save endpoint
 * and save text are read from the model on each call instead of being stored.
 */
package org.belneren.mobile99dots.models.custom;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import org.belneren.mobile99dots.utils.Util;

public class DynamicForm {
    private FormModel formModel;
    private List<FormModel.Form.FieldDependency> isRequiredDependencies;
    private List<FormModel.Form.FieldDependency> valueDependencies;
    private List<FormModel.Form.FieldDependency> visibilitiesDependencies;
    private List<FormModel.Form.FieldDependency> dateConstraintDependencies;
    private List<FormModel.Form.RemoteUpdateConfigs> remoteUpdateConfigs;
    private List<FormModel.Form.FieldDependency> valuePropertyDependencies;
    private List<FormModel.Form.CompoundValueDependency> compoundValueDependencies;
    /**
     * Per-part configuration supplied by the caller rather than taken from the model; it is stored
     * as given.
     */
    private Map<FormModel.Form.Part, PartDetail> formConfigs;
    private JsonObject editModeData;
    private List<FormModel.Form.FieldDependency> filterDependencies;

    public DynamicForm(FormModel formModel, Map<FormModel.Form.Part, PartDetail> formConfigs) {
        this.formModel = formModel;
        this.isRequiredDependencies = formModel.Form.isRequiredDependencies;
        this.valueDependencies = formModel.Form.valueDependencies;
        this.visibilitiesDependencies = formModel.Form.visibilityDependencies;
        dateConstraintDependencies = formModel.Form.dateConstraintDependencies;
        remoteUpdateConfigs = formModel.Form.remoteUpdateConfigs;
        valuePropertyDependencies = formModel.Form.valuePropertyDependencies;
        compoundValueDependencies = formModel.Form.compoundValueDependencies;
        this.formConfigs = formConfigs;
        JsonElement existingData = formModel.ExistingData;
        // instanceof is false for null, so a missing ExistingData also takes the empty-object
        // branch.
        if (existingData instanceof JsonObject) {
            this.editModeData = (JsonObject) existingData;
        } else {
            this.editModeData = new JsonObject();
        }
        this.filterDependencies = formModel.Form.filterDependencies;

        // Reached only when ExistingData was a JSON object with at least one member; an empty
        // object, or the empty object set for non-object data, skips this block.
        if (this.editModeData.size() > 0 && this.editModeData.isJsonObject() && formModel.ExistingData != null) {
            try {
                Gson gson = new Gson();
                // Replaces editModeData with the tree Gson builds for the existing element; if
                // that throws, the error is reported and the object assigned above stays in place.
                this.editModeData = (JsonObject) gson.toJsonTree(formModel.ExistingData);
            } catch (Exception e) {
                Util.reportError(e);
            }
        }
    }

    public List<FormModel.Form.CompoundValueDependency> getCompoundValueDependencies() {
        return compoundValueDependencies;
    }

    public List<FormModel.Form.FieldDependency> getDateConstraintDependencies() {
        return dateConstraintDependencies;
    }

    public JsonObject getEditModeData() {
        return this.editModeData;
    }

    public List<FormModel.Form.FieldDependency> getFilterDependencies() {
        return filterDependencies;
    }

    public Map<FormModel.Form.Part, PartDetail> getFormConfigs() {
        return formConfigs;
    }

    public List<FormModel.Form.FieldDependency> getIsRequiredDependencies() {
        return isRequiredDependencies;
    }

    public List<FormModel.Form.RemoteUpdateConfigs> getRemoteUpdateConfigs() {
        return remoteUpdateConfigs;
    }

    /**
     * Unlike the list getters, these three return null when there is no model, and otherwise read
     * the current Form value each time they are called.
     */
    public String getRequestMethod() {
        return formModel == null ? null : formModel.Form.requestMethod;
    }

    public String getSaveEndPoint() {
        return formModel == null ? null : formModel.Form.SaveEndpoint;
    }

    public String getSaveText() {
        return formModel == null ? null : formModel.Form.SaveText;
    }

    public List<FormModel.Form.FieldDependency> getValueDependencies() {
        return valueDependencies;
    }

    public List<FormModel.Form.FieldDependency> getValuePropertyDependencies() {
        return valuePropertyDependencies;
    }

    public List<FormModel.Form.FieldDependency> getVisibilitiesDependencies() {
        return visibilitiesDependencies;
    }
}
