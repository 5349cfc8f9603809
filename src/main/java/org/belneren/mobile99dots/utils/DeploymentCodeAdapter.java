/*
 * Gson adapter that writes a deployment code as its constant name and reads it back, ignoring case
 * and surrounding spaces.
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
import java.util.Locale;

import org.belneren.mobile99dots.models.DeploymentCode;

/** A deployment code by its name, in any case ("ind" is IND); an unknown code gives null. */
public class DeploymentCodeAdapter implements JsonSerializer<DeploymentCode>, JsonDeserializer<DeploymentCode> {

    @Override
    public JsonElement serialize(DeploymentCode src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.name());
    }

    @Override
    public DeploymentCode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        String text = json.getAsString();
        // A JSON null arrives here as null text and gives no code.
        if (text == null) {
            return null;
        }
        try {
            // Trimming and upper-casing with Locale.US turns " ind " into IND, and the fixed
            // locale keeps device casing rules, such as the Turkish dotted i, from changing
            // letters.
            return DeploymentCode.valueOf(text.trim().toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
