package org.belneren.mobile99dots.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Pattern;

/**
 * Stands in for the app's backend: the in-memory store of the stand-in server (see BackendServer). Holds the
 * tables of the data file as JSON objects under the names the app reads (UPPER_CAMEL_CASE), and the
 * computations the answers share: the hierarchy tree, the patients under a hierarchy, and the patient as the
 * app's Patient model reads it.
 */
public final class Store {

    public static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Pattern DATE = Pattern.compile("\\d{4}-\\d{2}-\\d{2}(T\\d{2}:\\d{2}:\\d{2})?");
    /** Adherence codes that count as a dose taken (Patient.AdherenceCode: ENDED, RECEIVED, RECEIVED_UNSURE,
     * ENROLLMENT, MANUAL, TFN_REPEAT_RECEIVED(_UNSURE), PATIENT_MANUAL). */
    static final String TAKEN = "14589ABD";
    /** Codes of a call made that day (Patient.calledAdherenceCodes). */
    static final String CALLED = "1458ABD";

    public final String source;
    public final JsonObject settings = new JsonObject();
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();

    private Store(String source) {
        this.source = source;
    }

    // ---- loading ----

    public static Store load(File file) throws IOException {
        if (file == null && System.getProperty("backend.data") != null) file = new File(System.getProperty("backend.data"));
        if (file == null) {
            for (File dir = new File("").getAbsoluteFile(); dir != null && file == null; dir = dir.getParentFile()) {
                File f = new File(dir, "stubs/backend/data.json");
                if (f.isFile()) file = f;
            }
        }
        if (file != null) {
            try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                return parse(in, file.getPath());
            }
        }
        InputStream in = Store.class.getResourceAsStream("/stubs/backend/data.json");
        if (in == null) throw new IOException("stubs/backend/data.json not found");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return parse(r, "classpath:/stubs/backend/data.json");
        }
    }

    /** Reads the data file, moving every date by the days from its AsOf to today. */
    static Store parse(Reader in, String source) {
        JsonObject root = JsonParser.parseReader(in).getAsJsonObject();
        Store s = new Store(source);
        long shift = root.has("AsOf") ? ChronoUnit.DAYS.between(LocalDate.parse(root.get("AsOf").getAsString()), LocalDate.now()) : 0;
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            JsonElement v = shiftDates(e.getValue(), shift);
            if (v.isJsonArray() && (v.getAsJsonArray().size() == 0 || v.getAsJsonArray().get(0).isJsonObject())) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : v.getAsJsonArray()) rows.add(row.getAsJsonObject());
                s.tables.put(e.getKey(), rows);
            } else {
                s.settings.add(e.getKey(), v);
            }
        }
        return s;
    }

    private static JsonElement shiftDates(JsonElement e, long days) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) f.setValue(shiftDates(f.getValue(), days));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, shiftDates(a.get(i), days));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && DATE.matcher(e.getAsString()).matches()) {
            String s = e.getAsString();
            return new JsonPrimitive(s.length() == 10 ? LocalDate.parse(s).plusDays(days).toString()
                    : LocalDateTime.parse(s).plusDays(days).format(DATE_TIME));
        }
        return e;
    }

    // ---- tables ----

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : table(table)) if (test.test(o)) out.add(o);
        return out;
    }

    public JsonObject find(String table, String key, Object value) {
        for (JsonObject o : table(table)) if (same(o.get(key), value)) return o;
        return null;
    }

    public JsonObject byId(String table, long id) {
        return find(table, "Id", id);
    }

    /** Adds a row with the next free Id (unless it carries a positive one) and returns it. */
    public JsonObject insert(String table, JsonObject row) {
        if (num(row, "Id") <= 0) row.addProperty("Id", nextId(table));
        table(table).add(row);
        return row;
    }

    public long nextId(String table) {
        long max = 0;
        for (JsonObject o : table(table)) max = Math.max(max, num(o, "Id"));
        return max + 1;
    }

    public boolean remove(String table, JsonObject row) {
        return table(table).remove(row);
    }

    /** Copies every non-null field of the update onto the row (nulls clear nothing). */
    public static JsonObject merge(JsonObject row, JsonObject update) {
        for (Map.Entry<String, JsonElement> e : update.entrySet()) {
            if (!e.getValue().isJsonNull()) row.add(e.getKey(), e.getValue().deepCopy());
        }
        return row;
    }

    // ---- values ----

    public static boolean same(JsonElement e, Object value) {
        if (e == null || e.isJsonNull() || value == null) return e == null || e.isJsonNull() ? value == null : false;
        if (value instanceof Number && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
            return e.getAsLong() == ((Number) value).longValue();
        }
        return e.isJsonPrimitive() && e.getAsString().equalsIgnoreCase(String.valueOf(value));
    }

    public static long num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) return 0;
        try {
            return e.getAsJsonPrimitive().isNumber() ? e.getAsLong() : Long.parseLong(e.getAsString().trim());
        } catch (NumberFormatException x) {
            return 0;
        }
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equalsIgnoreCase(e.getAsString()));
    }

    /** A field's date (any of yyyy-MM-dd, yyyy-MM-ddTHH:mm:ss[.fff][zone]), or null. */
    public static LocalDate date(JsonObject o, String key) {
        return parseDate(str(o, key));
    }

    public static LocalDate parseDate(String s) {
        if (s == null || s.length() < 10) return null;
        try {
            return LocalDate.parse(s.substring(0, 10));
        } catch (Exception e) {
            return null;
        }
    }

    public static String dateTime(LocalDate d) {
        return d == null ? null : d.atStartOfDay().format(DATE_TIME);
    }

    public static String now() {
        return LocalDateTime.now().withNano(0).format(DATE_TIME);
    }

    // ---- hierarchy ----

    public JsonObject hierarchy(long id) {
        return byId("Hierarchies", id);
    }

    public List<JsonObject> children(long id) {
        return where("Hierarchies", h -> num(h, "ParentId") == id);
    }

    /** The hierarchy and its ancestors, nearest first. */
    public List<JsonObject> ancestors(long id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h = hierarchy(id); h != null && out.size() < 20; h = hierarchy(num(h, "ParentId"))) out.add(h);
        return out;
    }

    public boolean isUnder(long id, long ancestorId) {
        for (JsonObject h : ancestors(id)) if (num(h, "Id") == ancestorId) return true;
        return false;
    }

    /** The hierarchy as the app's Hierarchy model reads it, with the names of its ancestors filled in. */
    public JsonObject hierarchyView(long id) {
        JsonObject h = hierarchy(id);
        if (h == null) return null;
        JsonObject v = h.deepCopy();
        for (JsonObject a : ancestors(id)) {
            String type = str(a, "Type");
            String level = "Level" + num(a, "Level");
            v.addProperty(level + "Id", num(a, "Id"));
            v.addProperty(level + "Name", str(a, "Name"));
            v.addProperty(level + "Type", type);
        }
        List<JsonObject> kids = children(id);
        v.addProperty("HasChildren", !kids.isEmpty());
        if (!kids.isEmpty()) v.addProperty("ChildDisplayType", str(kids.get(0), "Type"));
        return v;
    }

    // ---- patients ----

    public JsonObject patient(long id) {
        return byId("Patients", id);
    }

    public List<JsonObject> patientsUnder(long hierarchyId) {
        return where("Patients", p -> !bool(p, "Deleted") && isUnder(num(p, "CurrentHierarchyId"), hierarchyId));
    }

    public boolean canSee(BackendServer.Session s, JsonObject patient) {
        return patient != null && !bool(patient, "Deleted") && isUnder(num(patient, "CurrentHierarchyId"), s.hierarchyId());
    }

    /** The patient as the app's Patient model reads it: hierarchies, adherence status, last dose, notes. */
    public JsonObject patientView(JsonObject p) {
        JsonObject v = p.deepCopy();
        v.add("CurrentHierarchy", orNull(hierarchyView(num(p, "CurrentHierarchyId"))));
        v.add("ResidenceHierarchy", orNull(hierarchyView(num(p, "ResidenceHierarchyId"))));
        v.add("InitiationHierarchy", orNull(hierarchyView(num(p, "InitiationHierarchyId"))));
        String adh = adherence(p);
        if (!adh.isEmpty()) v.addProperty("AdherenceStatus", adh.substring(adh.length() - 1));
        LocalDate last = lastDose(p);
        if (last != null) v.addProperty("LastDosage", dateTime(last));
        JsonArray notes = new JsonArray();
        for (JsonObject n : where("Notes", n -> num(n, "PatientId") == num(p, "Id"))) notes.add(n.deepCopy());
        v.add("Notes", notes);
        v.addProperty("UserId", num(p, "UserId"));
        return v;
    }

    private static JsonElement orNull(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e;
    }

    public static String adherence(JsonObject p) {
        String s = str(p, "AdherenceString");
        return s == null ? "" : s;
    }

    /** The date of the last taken dose: the adherence string starts on the enrollment date, one code a day. */
    public static LocalDate lastDose(JsonObject p) {
        String adh = adherence(p);
        LocalDate start = date(p, "EnrollmentDate");
        if (start == null) return null;
        for (int i = adh.length() - 1; i >= 0; i--) {
            if (TAKEN.indexOf(adh.charAt(i)) >= 0) return start.plusDays(i);
        }
        return null;
    }

    /** The adherence code of the given day, or 0 when the string does not reach it. */
    public static char codeOn(JsonObject p, LocalDate day) {
        LocalDate start = date(p, "EnrollmentDate");
        String adh = adherence(p);
        if (start == null) return 0;
        long i = ChronoUnit.DAYS.between(start, day);
        return i >= 0 && i < adh.length() ? adh.charAt((int) i) : 0;
    }

    public static boolean calledToday(JsonObject p) {
        return "99DOTS".equals(str(p, "MonitoringMethod")) && CALLED.indexOf(codeOn(p, LocalDate.now())) >= 0;
    }

    public static String name(JsonObject p) {
        return (String.valueOf(str(p, "FirstName")) + " " + (str(p, "LastName") == null ? "" : str(p, "LastName"))).trim();
    }
}
