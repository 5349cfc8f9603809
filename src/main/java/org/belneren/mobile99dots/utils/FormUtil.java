/*
 * Static helpers for building forms from Gson data. The JSON readers find a key by
 * case-insensitive match in the object's entry order, and they return null instead of throwing
 * when the value is missing or shaped differently. getStringValue also descends into an object
 * stored under the part's name. The view helpers create or size Android views for form components
 * and return each view paired with its layout params in a LinearLayoutParamsCustom; adding the
 * view to a parent is left to the caller. No state is kept between calls.
 */
package org.belneren.mobile99dots.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.belneren.mobile99dots.models.custom.FormModel;
import org.belneren.mobile99dots.models.custom.LinearLayoutParamsCustom;
import org.belneren.mobile99dots.models.custom.PartDetail;
import org.belneren.mobile99dots.ui.custom.EWCheckboxGroup;
import org.belneren.mobile99dots.ui.custom.EWDatePickerDialog;
import org.belneren.mobile99dots.ui.custom.EWEditText;
import org.belneren.mobile99dots.ui.custom.EWInputSearch;
import org.belneren.mobile99dots.ui.custom.EWLabel;
import org.belneren.mobile99dots.ui.custom.EWMultiSelect;
import org.belneren.mobile99dots.ui.custom.EWTimePickerDialog;
import org.belneren.mobile99dots.ui.custom.component.EWWrapEditText;
import org.belneren.mobile99dots.ui.views.HierarchySelectorView;

public class FormUtil {

    public static List<String> getListValue(JsonObject data, String name) {
        // The key match ignores case and keeps the first hit in entry order. If nothing matches,
        // key stays null and the lookup below finds nothing.
        Iterator<Map.Entry<String, JsonElement>> iterator = data == null ? null : data.entrySet().iterator();
        String key = null;
        while (iterator != null && iterator.hasNext()) {
            String entryKey = iterator.next().getKey();
            if (entryKey.equalsIgnoreCase(name)) {
                key = entryKey;
                break;
            }
        }
        try{
            List<String> listValue = new ArrayList<>();
            // A primitive becomes a one-item list, and anything else is read as an array of
            // strings. Null data, no matching key, a JsonNull or object value, or an element that
            // is not a primitive all throw inside the try and give null. Example:
            // {"Tags":["a","b"]} with name "tags" gives [a, b], and {"tags":"a"} gives [a].
            if (data.get(key) != null && data.get(key) instanceof JsonPrimitive) {
                listValue.add(data.get(key).getAsString());
            }else{
                JsonArray jsonArray = data.get(key).getAsJsonArray();
                for (int i = 0; i < jsonArray.size(); i++) {
                    listValue.add(jsonArray.get(i).getAsString());
                }
            }
            return listValue;
        }catch (Exception e){
            return null;
        }
    }

    public static String getStringValue(FormModel.Form.Part part, JsonObject data, String name) {
        Iterator<Map.Entry<String, JsonElement>> iterator = data == null ? null : data.entrySet().iterator();
        String key = null;
        // part must be non-null whenever data has entries, since part.name is read in this loop
        // outside the try.
        while (iterator != null && iterator.hasNext()) {
            String entryKey = iterator.next().getKey();
            if (entryKey.equalsIgnoreCase(name)) {
                key = entryKey;
                break;
            }
            // An object stored under the part's name is searched instead, and its result is
            // returned even when it is null. A direct match on name wins only when it comes
            // earlier in entry order. Example: {"Address":{"City":"X"}} with part name "address"
            // and name "city" gives "X".
            if (entryKey.equalsIgnoreCase(part.name) && data.get(entryKey) instanceof JsonObject && !(data.get(entryKey) instanceof JsonNull)) {
                return getStringValue(part, data.get(entryKey).getAsJsonObject(), name);
            }
        }
        try {
            if (key != null && data.has(key) && data.get(key) != null) {
                // An array is read as objects whose "Key" members are joined with commas, so
                // [{"Key":"1"},{"Key":"2"}] gives "1,2". A single object gives its "Key", and a
                // primitive gives its string form. JsonNull and any read failure give null.
                if (data.get(key).isJsonArray()) {
                    JsonArray listValue = (JsonArray) data.get(key);
                    List<String> values = new ArrayList<>();
                    for(JsonElement obj : listValue) {
                        values.add(obj.getAsJsonObject().get("Key").getAsString());
                    }
                    return TextUtils.join(",", values);
                } else if (data.get(key) != null) {
                    if (data.get(key) instanceof JsonObject) {
                        return data.get(key).getAsJsonObject().get("Key").getAsString();
                    }else if(!(data.get(key) instanceof JsonNull)){
                        return data.get(key).getAsString();
                    }
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static JsonArray getArrayValue(FormModel.Form.Part part, JsonObject data) {
        if (data == null) {
            return null;
        }
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            // Only an array under the part's name counts; a matching key that holds another type
            // is passed over and the search goes on.
            if (entry.getKey().equalsIgnoreCase(part.name) && data.get(entry.getKey()) instanceof JsonArray && !(data.get(entry.getKey()) instanceof JsonNull)) {
                return data.get(entry.getKey()).getAsJsonArray();
            }
        }
        return null;
    }

    public static FormModel.Form.Field findCheckboxField(PartDetail partDetail) {
        // Returns the first field in order whose component is "app-checkbox", or null if there is
        // none.
        for (FormModel.Form.Field field : partDetail.getFieldOrder()) {
            if (field.component.equals("app-checkbox")) {
                return field;
            }
        }
        return null;
    }

    public static boolean containsAny(List<String> list, Object data) {
        // A String is checked for membership and a List for any shared element; any other type,
        // null included, gives false. Example: list [a, b] with data [c, b] gives true.
        if(data instanceof String){
            return list.contains(data);
        }
        if(data instanceof List){
            return !Collections.disjoint((List)data, list);
        }
        return false;

    }

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // applyDimension multiplies by the display density and the cast truncates. At density
        // 2.75, 4 dp gives 11 px, and 3 dp gives 8.25, cut to 8.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
        return px;
    }

    public static HierarchySelectorView createHierarchySelector(Context context, String label) {
        HierarchySelectorView selectorView = new HierarchySelectorView(context);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The adapter starts with no items, and the label is set as both the hint and the floating
        // label text.
        ArrayAdapter ewAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        ewAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        selectorView.setLayoutParams(params);
        selectorView.getSpinner().setHint(label);
        selectorView.getSpinner().setFloatingLabelText(label);
        selectorView.getSpinner().setAdapter(ewAdapter);
        return selectorView;
    }

    public static LinearLayoutParamsCustom createHintTextView(Context context, String name) {
        TextView textView = new TextView(context);
        textView.setId(ViewCompat.generateViewId());
        textView.setHint(name);
        // setTextSize(float) reads the value as sp, and the margins below are converted from dp,
        // so both scale with the device.
        textView.setTextSize(12);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dpToPx(context, 4);
        params.leftMargin = dpToPx(context, 4);
        textView.setLayoutParams(params);
        return new LinearLayoutParamsCustom(textView, params);

    }

    public static LinearLayoutParamsCustom wrapEditText(Context context, EWEditText component) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        component.setLayoutParams(params);

        // The returned pair holds the wrapper rather than the component, so the caller adds the
        // wrapper to its layout. setTextLayoutInputReference gives the component a reference to
        // that wrapper.
        EWWrapEditText wrapper = new EWWrapEditText(context, component);
        wrapper.setId(ViewCompat.generateViewId());
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, so this margin and the 20 and 30 margins in the helpers
        // below do not scale with density, unlike those in createHintTextView.
        params1.setMargins(0, 20, 0, 0);
        wrapper.setLayoutParams(params1);

        component.setTextLayoutInputReference(wrapper);
        return new LinearLayoutParamsCustom(wrapper, params1);
    }

    public static LinearLayoutParamsCustom wrapCheckBox(Context context, CheckBox component) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 20, 0, 0);
        component.setLayoutParams(params);
        return new LinearLayoutParamsCustom(component, params);
    }

    public static LinearLayoutParamsCustom wrapTimePicker(Context context, EWTimePickerDialog component) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 30, 0, 0);
        component.setLayoutParams(params);
        return new LinearLayoutParamsCustom(component, params);
    }

    public static LinearLayoutParamsCustom wrapDatePicker(Context context, EWDatePickerDialog component) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 30, 0, 0);
        component.setLayoutParams(params);
        return new LinearLayoutParamsCustom(component, params);
    }

    public static LinearLayoutParamsCustom wrapCheckBoxGroup(Context context, EWCheckboxGroup component) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 30, 0, 0);
        component.setLayoutParams(params);
        return new LinearLayoutParamsCustom(component, params);
    }

    public static LinearLayoutParamsCustom wrapRadioGroup(Context context, RadioGroup component) {
        // Unlike the other helpers, these params are only returned and never set on the
        // RadioGroup, and they wrap content in width as well as height.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams
                (RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 20, 0, 0);
        return new LinearLayoutParamsCustom(component, params);
    }

    public static LinearLayoutParamsCustom wrapLabel(Context context, EWLabel component) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The label is the only component that also gets a 20 px left margin.
        params.setMargins(20, 30, 0, 0);
        component.setLayoutParams(params);
        return new LinearLayoutParamsCustom(component, params);
    }

    public static LinearLayoutParamsCustom wrapInputSearch(Context context, EWInputSearch component){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 20, 0, 0);
        component.setLayoutParams(params);
        return new LinearLayoutParamsCustom(component, params);
    }

    public static LinearLayoutParamsCustom wrapMultiSelect(Context context, EWMultiSelect component) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 20, 0, 0);
        component.setLayoutParams(params);
        return new LinearLayoutParamsCustom(component, params);
    }

    public enum TextInputType {
        NUMERIC,
        TEXT_AREA,
        EDIT_TEXT,
        PHONE,
        DATE
    }
}
