/*
 * Gson adapter that writes each adherence code as the single character from getCode() and reads
 * back either that character or the exact constant name.
 */
package org.belneren.mobile99dots.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.belneren.mobile99dots.models.Patient;

/**
 * An adherence code as its one-character code ("4" is RECEIVED), the form it has in adherence
 * strings. A constant name ("RECEIVED") is read too; anything else gives null.
 */
public class AdherenceCodeAdapter implements JsonSerializer<Patient.AdherenceCode>, JsonDeserializer<Patient.AdherenceCode> {

    @Override
    public JsonElement serialize(Patient.AdherenceCode src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(String.valueOf(src.getCode()));
    }

    @Override
    public Patient.AdherenceCode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        String text = json.getAsString();
        // Empty text gives null instead of failing the whole parse.
        if (text == null || text.isEmpty()) {
            return null;
        }
        // Any one-character text is looked up only by character, so a one-letter constant name
        // would never be tried by name; what fromChar returns for an unknown character is up to
        // it.
        if (text.length() == 1) {
            return Patient.AdherenceCode.fromChar(text.charAt(0));
        }
        // The name match is case-sensitive: "RECEIVED" matches but "received" falls through to
        // null.
        for (Patient.AdherenceCode code : Patient.AdherenceCode.values()) {
            if (code.name().equals(text)) {
                return code;
            }
        }
        return null;
    }
}
