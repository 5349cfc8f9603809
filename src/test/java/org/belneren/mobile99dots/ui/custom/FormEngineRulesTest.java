/*
 * Builds a LayoutManager for one form part holding a single required Notes input whose visibility
 * depends on a HasSymptoms radio group, then drives it by reporting value changes of that group.
 * The tests check that Notes is hidden unless the group's value is Yes. They also check that the
 * part fails validation only while Notes is shown and empty, and that collected values are keyed
 * by field name.
 */
package org.belneren.mobile99dots.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.belneren.mobile99dots.models.custom.FormModel;
import org.belneren.mobile99dots.models.custom.PartDetail;
import org.belneren.mobile99dots.ui.custom.component.EWWrapEditText;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.rntcp.nikshay.R;

/**
 * The dynamic form engine lays out a part from its form config: a field shown only while another
 * field has one of the expected values, and a required field that is reported while empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FormEngineRulesTest {

    /**
     * The same part name is used for the part, the dependency lookup, the dependency target and
     * every value change.
     */
    private static final String PART = "Details";

    private LayoutManager layoutManager;
    /**
     * The trigger field is never added to the layout. It only appears as the source of value
     * changes.
     */
    private FormModel.Form.Field trigger;
    private EWWrapEditText notes;

    /**
     * The label is set to the name. Validations are added only where setUp adds them.
     */
    private static FormModel.Form.Field field(String name, String component) {
        FormModel.Form.Field field = new FormModel.Form.Field();
        field.name = name;
        field.label = name;
        field.component = component;
        return field;
    }

    @Before
    public void setUp() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        layoutManager = new LayoutManager(context);
        trigger = field("HasSymptoms", "app-radio-group");

        FormModel.Form.Field notesField = field("Notes", "app-input-field");
        // A single Required rule in the and list makes Notes mandatory, with its own error
        // message.
        FormModel.Form.Field.Validations.And required = new FormModel.Form.Field.Validations.And();
        required.type = "Required";
        required.errorMessage = "Notes are required";
        notesField.validations = new FormModel.Form.Field.Validations();
        notesField.validations.and = Collections.singletonList(required);

        // Together with showNotes below, this lookup says Notes is shown while HasSymptoms in part
        // Details holds one of the expected values, here only Yes.
        FormModel.Form.FieldDependency.Dependency lookup = new FormModel.Form.FieldDependency.Dependency();
        lookup.formPart = PART;
        lookup.field = trigger.name;
        lookup.expectedValues = Collections.singletonList("Yes");
        FormModel.Form.FieldDependency showNotes = new FormModel.Form.FieldDependency();
        showNotes.formPart = PART;
        showNotes.field = notesField.name;
        showNotes.lookups = Collections.singletonList(lookup);
        List<FormModel.Form.FieldDependency> visibility = Collections.singletonList(showNotes);

        FormModel.Form.Part part = new FormModel.Form.Part();
        part.name = PART;
        PartDetail partDetail = new PartDetail();
        partDetail.addField(notesField);
        // Kept for the validity checks, which run against the same PartDetail the layout was built
        // from.
        this.partDetail = partDetail;

        // The nulls and false leave the engine's other inputs unset. Only the part, its details
        // and the visibility rules matter here.
        layoutManager.addFieldsToLayout(PART, new LinearLayout(context), partDetail, part, visibility,
                null, null, null, null, null, null, null, false);
        notes = (EWWrapEditText) layoutManager.getComponentView(notesField.name);
    }

    private PartDetail partDetail;

    private void answer(String value) {
        // Reports the trigger as changed to the given value within part Details, which makes the
        // layout re-apply the visibility rules that look the trigger up.
        layoutManager.notifyValueChanged(new ComponentValueChangeModel(trigger, value, null, PART, notes, null));
    }

    @Test
    public void aFieldIsShownOnlyWhileItsSourceHasAnExpectedValue() {
        // Visibility follows every change, not only the first: No hides Notes, Yes shows it, and
        // No hides it again.
        answer("No");
        assertEquals(View.GONE, notes.getVisibility());
        answer("Yes");
        assertEquals(View.VISIBLE, notes.getVisibility());
        answer("No");
        assertEquals(View.GONE, notes.getVisibility());
    }

    @Test
    public void aShownRequiredFieldLeftEmptyIsReportedAndAHiddenOneIsNot() {
        answer("Yes");
        assertFalse(layoutManager.areFieldsValid(PART, partDetail));

        // Filling the shown field makes the part valid, and its value is collected under the field
        // name Notes.
        notes.getEditText().setText("Cough for three weeks");
        assertTrue(layoutManager.areFieldsValid(PART, partDetail));
        JsonObject values = layoutManager.collectFormValues();
        assertEquals("Cough for three weeks", values.get("Notes").getAsString());

        notes.getEditText().setText("");
        assertFalse(layoutManager.areFieldsValid(PART, partDetail));
        // Hiding the still-empty field makes the part valid again, so a hidden required field is
        // not reported.
        answer("No");
        assertTrue(layoutManager.areFieldsValid(PART, partDetail));
    }
}
