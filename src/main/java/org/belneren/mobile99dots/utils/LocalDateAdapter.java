/*
 * Gson adapter that writes a LocalDate as ISO text and reads a date or a date-time back by keeping
 * only its date part.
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

import org.joda.time.LocalDate;

/**
 * Joda LocalDate as "yyyy-MM-dd". A server date-time ("2024-03-07T10:15:00") gives its date; an
 * empty text gives null.
 */
public class LocalDateAdapter implements JsonSerializer<LocalDate>, JsonDeserializer<LocalDate> {

    @Override
    public JsonElement serialize(LocalDate src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src.toString());
    }

    @Override
    public LocalDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        String text = json.getAsString();
        // Blank or whitespace-only text gives null.
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            // Only the first ten characters are parsed, so "2024-03-07T10:15:00" gives 2024-03-07;
            // the date is taken as written, with no time-zone shift.
            return LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text);
        } catch (IllegalArgumentException e) {
            // Unlike the enum adapters, unreadable text fails the whole parse instead of giving
            // null.
            throw new JsonParseException("Not a date: " + text, e);
        }
    }
}
