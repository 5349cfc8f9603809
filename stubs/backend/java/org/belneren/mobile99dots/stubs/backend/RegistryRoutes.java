package org.belneren.mobile99dots.stubs.backend;

import static org.belneren.mobile99dots.stubs.backend.BackendServer.REGISTRY;
import static org.belneren.mobile99dots.stubs.backend.BackendServer.json;
import static org.belneren.mobile99dots.stubs.backend.BackendServer.ok;
import static org.belneren.mobile99dots.stubs.backend.Store.num;
import static org.belneren.mobile99dots.stubs.backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Map;

/**
 * Stands in for the app's backend: the registry calls (RegistryService, at registry_server_url, which is
 * server_url + "registry/"), answered with the default Gson names (lowerCamelCase) in {success, data,
 * message} envelopes. The paths are this stand-in's own (the app's RegistryService names none); the README
 * beside the data file lists them.
 */
final class RegistryRoutes {

    private RegistryRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // getRegistryToken(userId): a client token that only android-login accepts. TokenResponse.data.authToken.
        s.open("GET", REGISTRY + "token/{userId}", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("authToken", s.issueToken(null, "client"));
            JsonObject o = new JsonObject();
            o.add("data", data);
            return ok(o);
        });
        // androidLogin(auth, platform, AndroidLoginRequest): 401 on a wrong password (the app's
        // UnauthorizedInterceptor reads a 401 on "android-login" as bad credentials).
        s.route("POST", REGISTRY + "android-login", r -> {
            JsonObject in = r.json();
            String name = str(in, "username") != null ? str(in, "username") : str(in, "userName");
            JsonObject user = AccountRoutes.checkPassword(st, name, str(in, "password"));
            if (user == null) return json(401, envelope(false, null, "Invalid username or password"));
            JsonObject u = AccountRoutes.userView(st, user);
            u.addProperty("AndroidCookie", s.issueToken(user, "cookie"));
            JsonObject data = new JsonObject();
            data.add("user", u);
            data.addProperty("updateRequirement", "NONE");
            return answer(true, data, null);
        });
        s.route("POST", REGISTRY + "logout", r -> {
            s.revoke(BackendServer.bearer(r));
            return answer(true, null, null);
        });

        // Episodes: ApiResponse<EpisodeDetail> {episodeData, adherenceData}; search; reopen; delete; attention.
        s.route("GET", REGISTRY + "episode/{id}", r -> {
            JsonObject pt = st.patient(r.vi("id"));
            if (!sees(st, r, pt)) return answer(false, null, "Episode not found");
            JsonObject detail = new JsonObject();
            detail.add("episodeData", episode(st, pt));
            detail.add("adherenceData", adherence(pt));
            return answer(true, detail, null);
        });
        s.route("GET", REGISTRY + "episode/search/{id}", r -> {
            JsonObject pt = PatientRoutes.findByAnyId(st, r.vars.get("id"));
            JsonObject o = new JsonObject();
            o.addProperty("success", sees(st, r, pt));
            if (sees(st, r, pt)) o.addProperty("patientId", num(pt, "Id"));
            return ok(o);
        });
        s.route("PUT", REGISTRY + "episode/reopen", r -> {
            JsonObject in = r.json();
            JsonObject pt = st.patient(num(in, "episodeId") > 0 ? num(in, "episodeId") : num(in, "patientId"));
            JsonObject o = new JsonObject();
            boolean okay = sees(st, r, pt) && !Store.bool(pt, "IsActive");
            if (okay) {
                pt.remove("TreatmentOutcome");
                pt.remove("DeactivatedOn");
                pt.addProperty("Stage", "PRESUMPTIVE_CLOSED".equals(str(pt, "Stage")) ? "PRESUMPTIVE_OPEN" : "DIAGNOSED_ON_TREATMENT");
                pt.addProperty("IsActive", true);
                o.addProperty("patientId", num(pt, "Id"));
                JsonArray episodes = new JsonArray();
                episodes.add(episode(st, pt));
                o.add("episodeIndexList", episodes);
                o.add("adherenceData", adherence(pt));
            }
            o.addProperty("success", okay);
            return ok(o);
        });
        s.route("DELETE", REGISTRY + "episode/{id}", r -> {
            JsonObject pt = st.patient(r.vi("id"));
            if (!sees(st, r, pt)) return answer(false, null, "Episode not found");
            pt.addProperty("Deleted", true);
            pt.addProperty("DeletionReason", str(r.json(), "deletionReason"));
            JsonObject res = new JsonObject();
            res.addProperty("success", true);
            res.addProperty("patientId", num(pt, "Id"));
            return answer(true, res, null);
        });
        s.route("PUT", REGISTRY + "episode/attention", r -> {
            JsonObject in = r.json();
            JsonObject pt = st.patient(num(in, "episodeId") > 0 ? num(in, "episodeId") : num(in, "patientId"));
            String priority = str(in, "priority") == null ? "HIGH" : str(in, "priority").toUpperCase();
            if (!sees(st, r, pt) || !Arrays.asList("HIGH", "MEDIUM", "LOW").contains(priority)) return answer(false, null, "Not valid");
            pt.addProperty("Priority", priority);
            JsonObject note = PatientRoutes.addNote(st, r, pt, "Attention required",
                    str(in, "note") == null ? "Priority set to " + priority : str(in, "note"));
            JsonObject data = new JsonObject();
            data.addProperty("episodeId", num(pt, "Id"));
            data.addProperty("priority", priority);
            JsonArray logs = new JsonArray();
            logs.add(note(note));
            data.add("logs", logs);
            return answer(true, data, null);
        });

        // Notes: addNote(EpisodeNoteRequest) -> RestResponse<Note>; getNotes -> ApiResponse<TagsAndNotesResponse>.
        s.route("POST", REGISTRY + "episode/notes", r -> {
            JsonObject in = r.json();
            JsonArray notes = in.has("notes") && in.get("notes").isJsonArray() ? in.getAsJsonArray("notes") : new JsonArray();
            JsonObject last = null;
            for (JsonElement e : notes) {
                JsonObject n = e.getAsJsonObject();
                JsonObject pt = st.patient(num(n, "episodeId"));
                if (!sees(st, r, pt)) return answer(false, null, "Episode not found");
                last = PatientRoutes.addNote(st, r, pt, str(n, "category") == null ? "Note" : str(n, "category"), str(n, "comments"));
                if (str(n, "subCategory") != null) last.addProperty("SubCategory", str(n, "subCategory"));
            }
            return answer(last != null, last == null ? null : note(last), last == null ? "No note" : null);
        });
        s.route("GET", REGISTRY + "episode/{id}/notes", r -> {
            JsonObject pt = st.patient(r.vi("id"));
            if (!sees(st, r, pt)) return answer(false, null, "Episode not found");
            JsonObject data = new JsonObject();
            JsonArray notes = new JsonArray();
            for (JsonObject n : st.where("Notes", n -> num(n, "PatientId") == num(pt, "Id"))) notes.add(note(n));
            data.add("notes", notes);
            data.add("tags", new JsonArray());
            return answer(true, data, null);
        });
        s.route("GET", REGISTRY + "adherence/positive-count/{id}", r -> {
            JsonObject pt = st.patient(r.vi("id"));
            if (!sees(st, r, pt)) return answer(false, null, "Episode not found");
            JsonObject data = new JsonObject();
            data.addProperty("total", PatientRoutes.takenDoses(pt));
            data.addProperty("days", Store.adherence(pt).length());
            return answer(true, data, null);
        });

        // Hierarchies: ApiResponse<HierarchyResponseRegistry {hierarchy}>, children with summaries, field staff.
        s.route("GET", REGISTRY + "hierarchy/{id}", r -> {
            JsonObject h = HierarchyRoutes.visible(st, r, r.vi("id"));
            return h == null ? answer(false, null, "Hierarchy not found") : answer(true, withAncestors(st, r.vi("id")), null);
        });
        s.route("GET", REGISTRY + "hierarchy/{id}/children-summary", r -> {
            JsonArray a = new JsonArray();
            if (HierarchyRoutes.visible(st, r, r.vi("id")) == null) return answer(false, a, "Hierarchy not found");
            for (JsonObject c : st.children(r.vi("id"))) {
                JsonObject sum = HierarchyRoutes.summary(st, r, num(c, "Id"));
                sum.add("Hierarchy", withAncestors(st, num(c, "Id")));
                a.add(sum);
            }
            return answer(true, a, null);
        });
        s.route("GET", REGISTRY + "staff/{id}", r -> {
            JsonObject f = st.byId("Staff", r.vi("id"));
            boolean okay = f != null && st.isUnder(num(f, "HierarchyMapping"), r.session.hierarchyId());
            return okay ? ok(staffAnswer(st, f)) : answer(false, null, "Staff not found");
        });
        s.route("GET", REGISTRY + "vot/patients", r -> {
            JsonObject map = new JsonObject();
            for (JsonObject pt : st.patientsUnder(r.session.hierarchyId())) {
                if ("VOT".equals(str(pt, "MonitoringMethod"))) map.addProperty(String.valueOf(num(pt, "Id")), Store.name(pt));
            }
            return answer(true, map, null);
        });
        RegistryRecordRoutes.register(s);
    }

    static final String[] ADHERENCE_CODES = {"QUIET", "ENDED", "MISSED", "UNVALIDATED", "RECEIVED", "RECEIVED_UNSURE", "NO_INFO",
            "BLANK", "ENROLLMENT", "MANUAL", "TFN_REPEAT_RECEIVED", "TFN_REPEAT_RECEIVED_UNSURE", "RECEIVED_UNSCHEDULED", "PATIENT_MANUAL",
            "PATIENT_MISSED"};
    /** EpisodeData's names and the store's patient fields they come from. */
    private static final String[][] EPISODE = {{"id", "Id"}, {"firstName", "FirstName"}, {"lastName", "LastName"}, {"gender", "Gender"},
            {"age", "Age"}, {"primaryPhoneNumber", "PrimaryPhone"}, {"stageKey", "Stage"}, {"typeOfEpisode", "TypeOfPatient"},
            {"treatmentOutcome", "TreatmentOutcome"}, {"riskStatus", "Priority"}, {"monitoringMethod", "MonitoringMethod"},
            {"startDate", "EnrollmentDate"}, {"endDate", "EndDate"}, {"diagnosisDate", "DiagnosisDate"}, {"nikshayId", "NikshayId"},
            {"address", "Address"}, {"currentTags", "CurrentTags"}};

    /** The patient as the registry's EpisodeData. */
    static JsonObject episode(Store st, JsonObject pt) {
        JsonObject e = new JsonObject();
        for (String[] f : EPISODE) e.add(f[0], pt.has(f[1]) ? pt.get(f[1]) : JsonNull.INSTANCE);
        e.add("currentHierarchy", camel(st.hierarchyView(num(pt, "CurrentHierarchyId"))));
        e.add("residenceHierarchy", camel(st.hierarchyView(num(pt, "ResidenceHierarchyId"))));
        return e;
    }

    /** EpisodeAdherence: the codes, the technology, the last dose and the last code's AdherenceCode name. */
    static JsonObject adherence(JsonObject pt) {
        JsonObject adh = new JsonObject();
        String codes = Store.adherence(pt);
        adh.addProperty("adherenceString", codes);
        adh.addProperty("technology", str(pt, "MonitoringMethod"));
        adh.addProperty("lastDosage", Store.dateTime(Store.lastDose(pt)));
        int code = codes.isEmpty() ? -1 : "0123456789ABCDE".indexOf(codes.charAt(codes.length() - 1));
        adh.addProperty("adherenceStatus", code < 0 ? null : ADHERENCE_CODES[code]);
        return adh;
    }

    /** A stored note as RegistryNote (episodeId, addedOn, addedBy, addedByName) and as Note (timestamp, read as ISO 8601). */
    static JsonObject note(JsonObject n) {
        JsonObject o = camel(n).getAsJsonObject();
        o.addProperty("episodeId", num(n, "PatientId"));
        o.addProperty("addedOn", str(n, "Timestamp"));
        o.addProperty("addedBy", num(n, "UserId"));
        o.addProperty("addedByName", str(n, "UserDescription"));
        o.addProperty("timestamp", str(n, "Timestamp") + "Z");
        return o;
    }

    /** HierarchyResponseRegistry: the hierarchy and its ancestors (nearest first). */
    static JsonObject withAncestors(Store st, long id) {
        JsonObject o = new JsonObject();
        o.add("hierarchy", st.hierarchyView(id));
        JsonArray up = new JsonArray();
        for (JsonObject a : st.ancestors(id)) if (num(a, "Id") != id) up.add(st.hierarchyView(num(a, "Id")));
        o.add("ancestors", up);
        return o;
    }

    /** AddStaffResponse: success, and the staff member as StaffData (hierarchyId, patients with mapped). */
    static JsonObject staffAnswer(Store st, JsonObject f) {
        JsonObject data = camel(HierarchyRoutes.staffView(st, f)).getAsJsonObject();
        data.addProperty("hierarchyId", num(f, "HierarchyMapping"));
        JsonObject o = envelope(true, data, null);
        o.add("staff", data);
        return o;
    }

    static boolean sees(Store st, BackendServer.Req r, JsonObject pt) {
        return st.canSee(r.session, pt);
    }

    static BackendServer.Res answer(boolean success, JsonElement data, String message) {
        return ok(envelope(success, data, message));
    }

    static JsonObject envelope(boolean success, JsonElement data, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.add("data", data == null ? JsonNull.INSTANCE : camel(data));
        o.addProperty("message", message == null ? "" : message);
        // RestResponse's error {message, code}
        JsonObject err = new JsonObject();
        err.addProperty("message", success ? "" : message);
        err.addProperty("code", success ? "" : "400");
        o.add("error", err);
        return o;
    }

    /** The store's UPPER_CAMEL_CASE names as the default Gson reads them: first letter lowered, recursively. */
    static JsonElement camel(JsonElement e) {
        return rename(e, true);
    }

    /** A registry body under the store's names: first letter raised, recursively. */
    static JsonObject upper(JsonObject o) {
        return rename(o, false).getAsJsonObject();
    }

    private static JsonElement rename(JsonElement e, boolean lower) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(rename(x, lower));
            return a;
        }
        if (!e.isJsonObject()) return e;
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
            String k = f.getKey();
            char c = k.isEmpty() ? '0' : k.charAt(0);
            o.add(Character.isDigit(c) ? k : (lower ? Character.toLowerCase(c) : Character.toUpperCase(c)) + k.substring(1), rename(f.getValue(), lower));
        }
        return o;
    }
}
