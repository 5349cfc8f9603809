/*
 * Per-user cache of a dynamic form. cacheForm is the only writer: it stores the FormModel under a
 * key made from the user's id and, at the same time, builds the part-to-fields map under the same
 * key, so the two maps always change together. Every getter looks the form up again by that key,
 * and most return null when nothing is cached. getParts and its aliases return an empty map
 * instead, and getFormData and its aliases an empty JsonObject. The User and String overloads
 * share entries because both reduce to the same string key.
 */
package org.belneren.mobile99dots.data;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.belneren.mobile99dots.models.User;
import org.belneren.mobile99dots.models.custom.FormModel;
import org.belneren.mobile99dots.models.custom.PartDetail;

/**
 * Keeps the dynamic form last loaded for each user, and serves its parts (with their fields in
 * layout order), dependencies, submit settings and the data of the record being edited. Until a
 * form is cached the answers are empty (or null).
 */
public class FormConfigRepository {

    /**
     * LinkedHashMap keeps insertion order, and getSubmitUrl relies on this to find the most
     * recently cached form.
     */
    private final Map<String, FormModel> forms = new LinkedHashMap<>();
    private final Map<String, Map<FormModel.Form.Part, PartDetail>> parts = new HashMap<>();

    /**
     * The id becomes its decimal string, so a user with id 15 and the String overloads called with
     * "15" hit the same entry. A null user and a null userId also map to one shared key.
     */
    private static String key(User user) {
        return user == null ? "" : String.valueOf(user.getId());
    }

    private static String key(String userId) {
        return userId == null ? "" : userId;
    }

    /** Stores the form for the user, replacing the one before. */
    public void cacheForm(FormModel formModel, User user) {
        // The remove is needed because LinkedHashMap.put on an existing key keeps its old
        // position. Without it, re-caching a form for a user would not make it the latest one in
        // getSubmitUrl.
        forms.remove(key(user));
        forms.put(key(user), formModel);
        parts.put(key(user), buildParts(formModel));
    }

    public void saveFormConfig(FormModel formModel, User user) {
        cacheForm(formModel, user);
    }

    /**
     * The parts in their order, each with its fields sorted by row and then column. A field goes
     * to the part it names.
     */
    static Map<FormModel.Form.Part, PartDetail> buildParts(FormModel formModel) {
        Map<FormModel.Form.Part, PartDetail> result = new LinkedHashMap<>();
        if (formModel == null || formModel.Form == null || formModel.Form.parts == null) {
            return result;
        }
        List<FormModel.Form.Part> sortedParts = new ArrayList<>(formModel.Form.parts);
        // Parts without an order sort last as Integer.MAX_VALUE, and because Collections.sort is
        // stable, ties keep the server's order. Orders 2, null, 1 become 1, 2, null.
        Collections.sort(sortedParts, Comparator.comparingInt(part -> part.order == null ? Integer.MAX_VALUE : part.order));
        for (FormModel.Form.Part part : sortedParts) {
            // Every part gets an entry even when no field names it, so parts without fields still
            // appear in the map.
            result.put(part, new PartDetail());
        }
        if (formModel.Form.fields == null) {
            return result;
        }
        List<FormModel.Form.Field> sortedFields = new ArrayList<>(formModel.Form.fields);
        // Sorts by row and then by column, with nulls last. (row 1, col 2), (row null), (row 1,
        // col 1) become (1,1), (1,2), (null).
        Collections.sort(sortedFields, Comparator
                .comparingInt((FormModel.Form.Field field) -> field.rowNumber == null ? Integer.MAX_VALUE : field.rowNumber)
                .thenComparingInt(field -> field.columnNumber == null ? Integer.MAX_VALUE : field.columnNumber));
        for (FormModel.Form.Field field : sortedFields) {
            // Fields are visited in sorted order, so each part's list stays in layout order. A
            // field is added to every part whose name equals its partName, and a field that
            // matches no part is dropped.
            for (Map.Entry<FormModel.Form.Part, PartDetail> entry : result.entrySet()) {
                if (entry.getKey().name != null && entry.getKey().name.equals(field.partName)) {
                    entry.getValue().addField(field);
                }
            }
        }
        return result;
    }

    private FormModel.Form form(User user) {
        FormModel formModel = forms.get(key(user));
        return formModel == null ? null : formModel.Form;
    }

    private FormModel.Form form(String userId) {
        FormModel formModel = forms.get(key(userId));
        return formModel == null ? null : formModel.Form;
    }

    public Map<FormModel.Form.Part, PartDetail> getParts(User user) {
        Map<FormModel.Form.Part, PartDetail> map = parts.get(key(user));
        // Returns the cached map itself, so a caller's changes alter the cache. When nothing is
        // cached, a new empty map is returned on each call and writes to it are lost.
        return map == null ? new LinkedHashMap<>() : map;
    }

    /**
     * This and the following getters are aliases that return the same map as getParts.
     */
    public Map<FormModel.Form.Part, PartDetail> getPartConfig(User user) {
        return getParts(user);
    }

    public Map<FormModel.Form.Part, PartDetail> getPartConfigs(User user) {
        return getParts(user);
    }

    public Map<FormModel.Form.Part, PartDetail> getPartConfigMap(User user) {
        return getParts(user);
    }

    public Map<FormModel.Form.Part, PartDetail> getPartDetails(User user) {
        return getParts(user);
    }

    public Map<FormModel.Form.Part, PartDetail> getPartDetailsConfig(User user) {
        return getParts(user);
    }

    /** The data of the record being edited, or null when the form has none. */
    public JsonObject getFormJson(User user) {
        FormModel formModel = forms.get(key(user));
        JsonElement data = formModel == null ? null : formModel.ExistingData;
        // ExistingData that is an array, a primitive or a JSON null yields null instead of an
        // error.
        return data != null && data.isJsonObject() ? data.getAsJsonObject() : null;
    }

    /** The data of the record being edited; empty when the form has none. */
    public JsonObject getFormData(User user) {
        JsonObject data = getFormJson(user);
        // A cached object is returned live, so edits reach the cache. The empty fallback is not
        // stored, so edits to it are lost.
        return data == null ? new JsonObject() : data;
    }

    public JsonObject getEditData(User user) {
        return getFormData(user);
    }

    public JsonObject getSavedTestData(User user) {
        return getFormData(user);
    }

    public Integer getFormId(User user) {
        FormModel.Form form = form(user);
        return form == null ? null : form.id;
    }

    public String getScreenName(User user) {
        FormModel.Form form = form(user);
        return form == null ? null : form.screenName;
    }

    public String getSubmitLabel(User user) {
        FormModel.Form form = form(user);
        return form == null ? null : form.SaveText;
    }

    /**
     * Looks the form up by the raw string, which must equal String.valueOf of the user's id to
     * find that user's form.
     */
    public String getSubmitLabel(String userId) {
        FormModel.Form form = form(userId);
        return form == null ? null : form.SaveText;
    }

    public String getFinalButtonLabel(User user) {
        FormModel.Form form = form(user);
        return form == null ? null : form.FinalButtonText;
    }

    /** The HTTP method the dynamic form submits with (its caller passes it as the method); POST unless the form names another. */
    public String getSubmitPath(String userId) {
        FormModel.Form form = form(userId);
        return form == null || form.requestMethod == null ? "POST" : form.requestMethod;
    }

    public String getSubmitKey(String userId) {
        FormModel.Form form = form(userId);
        return form == null ? null : form.SubmitKey;
    }

    public String getRequestPath(User user) {
        FormModel.Form form = form(user);
        return form == null ? null : form.SaveEndpoint;
    }

    /** The HTTP method to submit with; POST unless the form names another. */
    public String getRequestType(User user) {
        FormModel.Form form = form(user);
        return form == null || form.requestMethod == null ? "POST" : form.requestMethod;
    }

    /**
     * The endpoint for users of this type, or the form's own one. The last form cached (of any
     * user) is used, as the caller knows only the type.
     */
    public String getSubmitUrl(String userType) {
        // The loop keeps the last value, which is the most recently cached form because of
        // cacheForm's remove-then-put. If the latest FormModel has a null Form, the result is null
        // even when earlier forms exist.
        FormModel.Form form = null;
        for (FormModel formModel : forms.values()) {
            form = formModel.Form;
        }
        if (form == null) {
            return null;
        }
        // SaveEndpoints is keyed by user type. A null type or a type missing from the map falls
        // back to SaveEndpoint, so type "X" absent from the map gives SaveEndpoint.
        if (userType != null && form.SaveEndpoints != null && form.SaveEndpoints.containsKey(userType)) {
            return form.SaveEndpoints.get(userType);
        }
        return form.SaveEndpoint;
    }

    /**
     * The dependency getters return the form's own list, not a copy, and return null, not an empty
     * list, when there is no form or no list.
     */
    public List<FormModel.Form.FieldDependency> getVisibilityDependencies(User user) {
        FormModel.Form form = form(user);
        return form == null ? null : form.visibilityDependencies;
    }

    public List<FormModel.Form.FieldDependency> getValueDependencies(User user) {
        FormModel.Form form = form(user);
        return form == null ? null : form.valueDependencies;
    }

    public List<FormModel.Form.FieldDependency> getFilterDependencies(User user) {
        FormModel.Form form = form(user);
        return form == null ? null : form.filterDependencies;
    }

    public List<FormModel.Form.FieldDependency> getDateDependencies(User user) {
        FormModel.Form form = form(user);
        return form == null ? null : form.dateDependencies;
    }

    /**
     * Some getters return a field with a different name: getDateConstraints returns
     * dateConstraintDependencies, getFieldValidations returns isRequiredDependencies, and
     * getPropertyDependencies returns valuePropertyDependencies.
     */
    public List<FormModel.Form.FieldDependency> getDateConstraints(User user) {
        FormModel.Form form = form(user);
        return form == null ? null : form.dateConstraintDependencies;
    }

    public List<FormModel.Form.FieldDependency> getValidationDependencies(User user) {
        FormModel.Form form = form(user);
        return form == null ? null : form.validationDependencies;
    }

    public List<FormModel.Form.FieldDependency> getFieldValidations(User user) {
        FormModel.Form form = form(user);
        return form == null ? null : form.isRequiredDependencies;
    }

    public List<FormModel.Form.FieldDependency> getCompoundValidations(User user) {
        FormModel.Form form = form(user);
        return form == null ? null : form.compoundValidations;
    }

    public List<FormModel.Form.FieldDependency> getAutoFillDependencies(User user) {
        FormModel.Form form = form(user);
        return form == null ? null : form.autoFillDependencies;
    }

    public List<FormModel.Form.FieldDependency> getCompareDependencies(User user) {
        FormModel.Form form = form(user);
        return form == null ? null : form.compareDependencies;
    }

    public List<FormModel.Form.FieldDependency> getEnabledDependencies(User user) {
        FormModel.Form form = form(user);
        return form == null ? null : form.enabledDependencies;
    }

    public List<FormModel.Form.FieldDependency> getDefaultValueDependencies(User user) {
        FormModel.Form form = form(user);
        return form == null ? null : form.defaultValueDependencies;
    }

    public List<FormModel.Form.FieldDependency> getOptionDependencies(User user) {
        FormModel.Form form = form(user);
        return form == null ? null : form.optionDependencies;
    }

    public List<FormModel.Form.FieldDependency> getFieldOptions(User user) {
        FormModel.Form form = form(user);
        return form == null ? null : form.fieldOptions;
    }

    public List<FormModel.Form.FieldDependency> getPropertyDependencies(User user) {
        FormModel.Form form = form(user);
        return form == null ? null : form.valuePropertyDependencies;
    }

    public List<FormModel.Form.FieldDependency> getFieldDependencies(User user) {
        FormModel.Form form = form(user);
        return form == null ? null : form.fieldDependencies;
    }

    public List<FormModel.Form.RemoteUpdateConfigs> getRemoteUpdateConfigs(User user) {
        FormModel.Form form = form(user);
        return form == null ? null : form.remoteUpdateConfigs;
    }

    /**
     * Alias of getRemoteUpdateConfigs.
     */
    public List<FormModel.Form.RemoteUpdateConfigs> getRemoteUpdateConfig(User user) {
        return getRemoteUpdateConfigs(user);
    }

    public List<FormModel.Form.CompoundValueDependency> getCompoundValueDependencies(User user) {
        FormModel.Form form = form(user);
        return form == null ? null : form.compoundValueDependencies;
    }
}
