package org.belneren.mobile99dots.stubs.backend;

import static org.belneren.mobile99dots.stubs.backend.BackendServer.notFound;
import static org.belneren.mobile99dots.stubs.backend.BackendServer.ok;
import static org.belneren.mobile99dots.stubs.backend.BackendServer.wrap;
import static org.belneren.mobile99dots.stubs.backend.Store.bool;
import static org.belneren.mobile99dots.stubs.backend.Store.num;
import static org.belneren.mobile99dots.stubs.backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/**
 * Stands in for the app's backend: the hierarchy calls of M99Service (a hierarchy, its children and their
 * types, children with patient summaries, descendants at a level) and the field staff calls.
 */
final class HierarchyRoutes {

    private HierarchyRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        s.route("GET", "api/Hierarchy/Get/{hierarchyId}", r -> {
            JsonObject h = visible(st, r, r.vi("hierarchyId"));
            return h == null ? notFound("Hierarchy") : ok(h);
        });
        s.route("GET", "api/Hierarchy/GetChildrenHierarchiesType/{hierarchyId}", r -> {
            Set<String> types = new LinkedHashSet<>();
            if (visible(st, r, r.vi("hierarchyId")) != null) for (JsonObject c : st.children(r.vi("hierarchyId"))) types.add(str(c, "Type"));
            JsonArray a = new JsonArray();
            for (String t : types) a.add(t);
            return ok(a);
        });
        s.route("GET", "api/Hierarchy/GetWithChildren/{hierarchyId}", r -> {
            JsonArray a = new JsonArray();
            if (visible(st, r, r.vi("hierarchyId")) == null) return ok(a);
            a.add(st.hierarchyView(r.vi("hierarchyId")));
            for (JsonObject c : st.children(r.vi("hierarchyId"))) a.add(st.hierarchyView(num(c, "Id")));
            return ok(a);
        });
        s.route("GET", "api/Hierarchy/GetChildrenHierarchiesWithSummary/{hierarchyId}", r -> {
            JsonArray a = new JsonArray();
            if (visible(st, r, r.vi("hierarchyId")) == null) return ok(a);
            String type = r.q("hierarchyType");
            for (JsonObject c : st.children(r.vi("hierarchyId"))) {
                if (type != null && !type.isEmpty() && !type.equalsIgnoreCase(str(c, "Type"))) continue;
                a.add(summary(st, r, num(c, "Id")));
            }
            return ok(a);
        });
        s.route("GET", "api/Hierarchy/GetHierarchyDescendentsAtSpecificLevel/{hierarchyId}", r -> {
            int parent = r.vi("hierarchyId");
            JsonArray a = new JsonArray();
            // Any facility may be picked (a transfer goes to one outside the user's own area), so any hierarchy is listed.
            if (st.hierarchy(parent) == null) return ok(a);
            for (JsonObject h : descendants(st, parent, r.qi("level", 0), r.qs("types"))) a.add(st.hierarchyView(num(h, "Id")));
            return ok(a);
        });
        s.route("GET", "api/Hierarchy/GetHierarchiesByTypeParent", r -> {
            int parent = r.qi("parentId", r.session.hierarchyId());
            TreeMap<String, JsonArray> byType = new TreeMap<>();
            if (visible(st, r, parent) != null) {
                for (JsonObject h : descendants(st, parent, r.qi("level", 0), r.qs("types"))) {
                    byType.computeIfAbsent(str(h, "Type"), k -> new JsonArray()).add(st.hierarchyView(num(h, "Id")));
                }
            }
            JsonArray a = new JsonArray();
            for (String t : byType.keySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("Type", t);
                o.add("Hierarchies", byType.get(t));
                a.add(o);
            }
            return ok(a);
        });
        s.route("GET", "api/Hierarchy/GetDescendantHubs/{hierarchyId}", r -> {
            JsonArray a = new JsonArray();
            if (visible(st, r, r.vi("hierarchyId")) == null) return ok(a);
            for (JsonObject h : descendants(st, r.vi("hierarchyId"), 0, BackendServer.list("HUB", "PHI"))) {
                JsonObject o = new JsonObject();
                o.addProperty("Id", num(h, "Id"));
                o.addProperty("Name", str(h, "Name"));
                o.addProperty("Type", str(h, "Type"));
                a.add(o);
            }
            return ok(a);
        });
        s.route("GET", "api/Hierarchy/GetHierarchyChildrenKeyValue", r -> {
            JsonArray a = new JsonArray();
            int id = r.qi("id", r.session.hierarchyId());
            // A hierarchy above the user's (the country, say) lists only the way down to it.
            boolean above = st.isUnder(r.session.hierarchyId(), id);
            if (visible(st, r, id) == null && !above) return wrap(a);
            String type = r.q("type");
            // Without a type, the direct children (the next level of a cascade); with types, those below.
            for (JsonObject h : type == null ? st.children(id) : descendants(st, id, 0, BackendServer.list(type.split(",")))) {
                if (above && !st.isUnder(num(h, "Id"), r.session.hierarchyId()) && !st.isUnder(r.session.hierarchyId(), num(h, "Id"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("Key", num(h, "Id"));
                o.addProperty("Value", str(h, "Name"));
                // The screens that read these options take them as {Id, name}.
                o.addProperty("Id", num(h, "Id"));
                o.addProperty("name", str(h, "Name"));
                a.add(o);
            }
            return wrap(a);
        });
        s.route("GET", "api/Hierarchy/HasHierarchy99DotsLiteEnabled/{hierarchyId}", r ->
                wrap(BackendServer.p(visible(st, r, r.vi("hierarchyId")) != null && bool(st.hierarchy(r.vi("hierarchyId")), "DotsLiteEnabled"))));
        s.route("GET", "api/Hierarchy/GetWithFieldStaffDetails/{hierarchyId}", r -> {
            JsonObject o = fieldStaff(st, r, r.vi("hierarchyId"));
            return o == null ? notFound("Hierarchy") : ok(o);
        });

        // Field staff: FieldStaff out, AddEditStaffInput in, AddStaffResponse out.
        s.route("GET", "api/FieldStaff/Get/{staffId}", r -> {
            JsonObject f = st.byId("Staff", r.vi("staffId"));
            return f == null || !st.isUnder(num(f, "HierarchyMapping"), r.session.hierarchyId()) ? notFound("Staff") : ok(staffView(st, f));
        });
        s.route("GET", "api/FieldStaff/NewStaffData/{hierarchyId}", r -> {
            JsonObject f = new JsonObject();
            f.addProperty("HierarchyMapping", r.vi("hierarchyId"));
            f.addProperty("AlertFrequency", "DAILY");
            f.add("PatientIds", new JsonArray());
            return visible(st, r, r.vi("hierarchyId")) == null ? notFound("Hierarchy") : ok(staffView(st, f));
        });
        s.route("POST", "api/FieldStaff/Add", r -> staffResponse(st, saveStaff(st, r, null, r.json()), "Name and facility are required"));
        s.route("POST", "api/FieldStaff/Update", r -> {
            JsonObject in = r.json();
            JsonObject f = st.byId("Staff", num(in, "Id") > 0 ? num(in, "Id") : num(in, "StaffId"));
            return staffResponse(st, f == null ? null : saveStaff(st, r, f, in), f == null ? "Staff not found" : "Name and facility are required");
        });
    }

    /** HierarchyWithFieldStaffDetails: the hierarchy, its staff, and its children with their staff counts; null when not visible. */
    static JsonObject fieldStaff(Store st, BackendServer.Req r, long id) {
        JsonObject h = visible(st, r, id);
        if (h == null) return null;
        JsonObject o = new JsonObject();
        o.add("Hierarchy", h);
        JsonArray staff = new JsonArray();
        for (JsonObject f : st.where("Staff", f -> num(f, "HierarchyMapping") == id)) staff.add(staffEntry(f));
        o.add("FieldStaffList", staff);
        JsonArray kids = new JsonArray();
        for (JsonObject c : st.children(id)) {
            List<JsonObject> grand = st.children(num(c, "Id"));
            JsonObject k = new JsonObject();
            k.addProperty("HierarchyId", num(c, "Id"));
            k.addProperty("HierarchyName", str(c, "Name"));
            k.addProperty("ChildDisplayType", grand.isEmpty() ? null : str(grand.get(0), "Type"));
            k.addProperty("CanHaveFieldStaff", bool(c, "CanHaveFieldStaff"));
            k.addProperty("CanChildHaveFieldStaff", grand.stream().anyMatch(g -> bool(g, "CanHaveFieldStaff")));
            k.addProperty("NumberOfFieldStaff", st.where("Staff", f -> st.isUnder(num(f, "HierarchyMapping"), num(c, "Id"))).size());
            long staffed = grand.stream().filter(g -> !st.where("Staff", f -> st.isUnder(num(f, "HierarchyMapping"), num(g, "Id"))).isEmpty()).count();
            k.addProperty("PercentOfChildrenWithFieldStaff", grand.isEmpty() ? 0 : (int) (100 * staffed / grand.size()));
            kids.add(k);
        }
        o.add("ChildrenWithFieldStaffSummary", kids);
        for (String f : new String[]{"ChildDisplayType", "CanStaffChoosePatients", "CanHaveFieldStaff", "CanHaveChildren"}) o.add(f, h.get(f));
        return o;
    }

    /** The hierarchy when it is the user's own or below it, else null. */
    static JsonObject visible(Store st, BackendServer.Req r, long id) {
        return st.isUnder(id, r.session.hierarchyId()) ? st.hierarchyView(id) : null;
    }

    static List<JsonObject> descendants(Store st, long id, int level, List<String> types) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : st.table("Hierarchies")) {
            if (num(h, "Id") == id || !st.isUnder(num(h, "Id"), id)) continue;
            if (level > 0 && num(h, "Level") != level) continue;
            if (!types.isEmpty() && !types.contains(str(h, "Type"))) continue;
            out.add(h);
        }
        return out;
    }

    /** HierarchyWithSummary of one hierarchy, counted over the patients on treatment under it. */
    static JsonObject summary(Store st, BackendServer.Req r, long id) {
        List<JsonObject> list = PatientRoutes.filter(st, r, (int) id);
        int called = 0, dots = 0, high = 0, medium = 0, low = 0, count = 0;
        TreeMap<String, Integer> outcomes = new TreeMap<>();
        for (JsonObject pt : list) {
            String outcome = str(pt, "TreatmentOutcome");
            if (outcome != null) outcomes.merge(outcome, 1, Integer::sum);
            if (!"DIAGNOSED_ON_TREATMENT".equals(str(pt, "Stage"))) continue;
            count++;
            if ("99DOTS".equals(str(pt, "MonitoringMethod"))) dots++;
            if (Store.calledToday(pt)) called++;
            String pr = String.valueOf(str(pt, "Priority"));
            if (pr.equals("HIGH")) high++; else if (pr.equals("MEDIUM")) medium++; else low++;
        }
        JsonObject o = new JsonObject();
        o.add("Hierarchy", st.hierarchyView(id));
        o.addProperty("PatientCount", count);
        o.addProperty("PatientCount99Dots", dots);
        o.addProperty("CalledTodayCount", called);
        o.addProperty("HighPriorityCount", high);
        o.addProperty("MediumPriorityCount", medium);
        o.addProperty("LowPriorityCount", low);
        JsonObject oc = new JsonObject();
        for (String k : outcomes.keySet()) oc.addProperty(k, outcomes.get(k));
        o.add("TreatmentOutcomeCounts", oc);
        return o;
    }

    static JsonObject staffEntry(JsonObject f) {
        JsonObject e = new JsonObject();
        e.addProperty("Id", num(f, "Id"));
        e.addProperty("Name", str(f, "StaffName"));
        e.addProperty("Designation", str(f, "Designation"));
        e.addProperty("PrimaryNumber", str(f, "PrimaryNumber"));
        e.addProperty("HierarchyMapping", num(f, "HierarchyMapping"));
        e.addProperty("NumberOfPatientsLinked", f.has("PatientIds") ? f.getAsJsonArray("PatientIds").size() : 0);
        e.addProperty("LinkSomePatients", bool(f, "SelectiveEpisodeMapping"));
        return e;
    }

    /** FieldStaff: the stored staff with the patients of its facility, each marked linked or not. */
    static JsonObject staffView(Store st, JsonObject f) {
        JsonObject v = f.deepCopy();
        v.addProperty("StaffId", num(f, "Id"));
        v.addProperty("Name", str(f, "StaffName"));
        v.addProperty("CanChoosePatients", true);
        JsonArray linked = f.has("PatientIds") ? f.getAsJsonArray("PatientIds") : new JsonArray();
        JsonArray patients = new JsonArray();
        for (JsonObject pt : st.patientsUnder(num(f, "HierarchyMapping"))) {
            JsonObject o = new JsonObject();
            o.addProperty("Id", num(pt, "Id"));
            o.addProperty("Name", Store.name(pt));
            boolean isLinked = false;
            for (JsonElement e : linked) isLinked |= e.getAsLong() == num(pt, "Id");
            o.addProperty("Mapped", isLinked);
            patients.add(o);
        }
        v.add("Patients", patients);
        v.remove("PatientIds");
        return v;
    }

    /** Adds (f null) or updates a staff member from AddEditStaffInput; the stored row, or null when not valid. */
    static JsonObject saveStaff(Store st, BackendServer.Req r, JsonObject f, JsonObject in) {
        String name = str(in, "StaffName") != null ? str(in, "StaffName") : str(in, "Name");
        long h = num(in, "HierarchyMapping") > 0 ? num(in, "HierarchyMapping") : f == null ? 0 : num(f, "HierarchyMapping");
        if (name == null || name.trim().isEmpty() || !st.isUnder(h, r.session.hierarchyId())) return null;
        JsonObject row = f == null ? new JsonObject() : f;
        Store.merge(row, in);
        row.remove("Patients");
        row.addProperty("StaffName", name.trim());
        row.addProperty("HierarchyMapping", h);
        JsonArray ids = new JsonArray();
        if (in.has("Patients") && in.get("Patients").isJsonArray()) {
            for (JsonElement e : in.getAsJsonArray("Patients")) {
                JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : null;
                if (o == null ? e.isJsonPrimitive() : bool(o, "Mapped")) ids.add(o == null ? e.getAsLong() : num(o, "Id"));
            }
            row.add("PatientIds", ids);
        } else if (in.has("PatientIds")) {
            row.add("PatientIds", in.get("PatientIds"));
        }
        if (f == null) {
            row.remove("Id");
            st.insert("Staff", row);
        }
        return row;
    }

    private static BackendServer.Res staffResponse(Store st, JsonObject f, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("Success", f != null);
        o.addProperty("Message", f != null ? "" : error);
        o.add("Data", f == null ? null : staffView(st, f));
        return ok(o);
    }
}
