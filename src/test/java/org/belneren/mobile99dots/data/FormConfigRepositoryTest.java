/*
 * Caches a form parsed with Gson for one user and reads it back. Parts come out in their order
 * field and each part's fields by row, then column. The submit label and the existing data can
 * also be reached. A different user gets no parts, no form JSON and no form data.
 */
package org.belneren.mobile99dots.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.belneren.mobile99dots.models.User;
import org.belneren.mobile99dots.models.custom.FormModel;
import org.belneren.mobile99dots.models.custom.PartDetail;
import org.junit.Test;

/** The form of each user is split into its parts, each with its fields in layout order. */
public class FormConfigRepositoryTest {

    /**
     * The parts are listed in reverse of their order, and field b (row 2, column 1) comes before a
     * (row 1, column 2), so only sorting by row first gives a, b.
     */
    private static final String FORM = "{\"Form\":{\"name\":\"Dispensation\",\"SaveText\":\"Save\","
            + "\"parts\":[{\"name\":\"details\",\"order\":2},{\"name\":\"drugs\",\"order\":1}],"
            + "\"fields\":[{\"name\":\"b\",\"partName\":\"details\",\"rowNumber\":2,\"columnNumber\":1},"
            + "{\"name\":\"a\",\"partName\":\"details\",\"rowNumber\":1,\"columnNumber\":2},"
            + "{\"name\":\"c\",\"partName\":\"drugs\",\"rowNumber\":1,\"columnNumber\":1}]},"
            + "\"ExistingData\":{\"details\":[]}}";

    /**
     * Only the id is set, as the repository is keyed per user.
     */
    private static User user(int id) {
        User user = new User();
        user.id = id;
        return user;
    }

    @Test
    public void partsComeInOrderWithTheirFieldsByRowAndColumn() {
        FormConfigRepository repository = new FormConfigRepository();
        repository.cacheForm(new Gson().fromJson(FORM, FormModel.class), user(1));

        Map<FormModel.Form.Part, PartDetail> parts = repository.getPartConfigMap(user(1));

        List<String> partNames = new ArrayList<>();
        for (FormModel.Form.Part part : parts.keySet()) partNames.add(part.name);
        // drugs has order 1 and details has order 2.
        assertEquals(java.util.Arrays.asList("drugs", "details"), partNames);
        List<String> detailFields = new ArrayList<>();
        // Index 1 of the values is the details part, in the same order as the keys.
        for (FormModel.Form.Field field : new ArrayList<>(parts.values()).get(1).fieldOrder) detailFields.add(field.name);
        assertEquals(java.util.Arrays.asList("a", "b"), detailFields);
        // The label is looked up by the user's id as a string, "1" for user 1.
        assertEquals("Save", repository.getSubmitLabel("1"));
        assertTrue(repository.getEditData(user(1)).has("details"));
    }

    @Test
    public void anotherUserSeesNoForm() {
        FormConfigRepository repository = new FormConfigRepository();
        repository.cacheForm(new Gson().fromJson(FORM, FormModel.class), user(1));

        // User 2 cached nothing, so every lookup comes back empty or null.
        assertTrue(repository.getParts(user(2)).isEmpty());
        assertNull(repository.getFormJson(user(2)));
        assertEquals(0, repository.getFormData(user(2)).size());
    }
}
