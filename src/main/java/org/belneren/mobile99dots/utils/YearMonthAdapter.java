/*
 * Converts Joda YearMonth values to and from JSON text for Gson. Writing uses the value's own text
 * form. Reading treats blank text as null, keeps only the first seven characters of a longer text
 * such as a full date, and turns a parse failure into Gson's own exception.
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

import org.joda.time.YearMonth;

/** Joda YearMonth as "yyyy-MM"; an empty text gives null. */
public class YearMonthAdapter implements JsonSerializer<YearMonth>, JsonDeserializer<YearMonth> {

    @Override
    public JsonElement serialize(YearMonth src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.toString());
    }

    @Override
    public YearMonth deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        String text = json.getAsString();
        // Blank or whitespace-only text gives null rather than a parse error.
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            // A longer text is cut to its year-and-month prefix before parsing, so a trailing day
            // or time part is ignored.
            return YearMonth.parse(text.length() > 7 ? text.substring(0, 7) : text);
        } catch (IllegalArgumentException e) {
            // Joda reports bad text as IllegalArgumentException; wrapping it lets Gson callers
            // catch one exception type that carries the text.
            throw new JsonParseException("Not a year and month: " + text, e);
        }
    }
}
