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
            detail.add("episodeData", st.patientView(pt));
            JsonObject adh = new JsonObject();
            adh.addProperty("AdherenceString", Store.adherence(pt));
            adh.addProperty("StartDate", str(pt, "EnrollmentDate"));
            adh.addProperty("LastDosage", Store.dateTime(Store.lastDose(pt)));
            adh.addProperty("TakenDoses", PatientRoutes.takenDoses(pt));
            detail.add("adherenceData", adh);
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
                o.add("patient", camel(st.patientView(pt)));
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
            JsonObject note = PatientRoutes.addNote(st, r, pt, "Attention required", "Priority set to " + priority);
            JsonObject data = new JsonObject();
            data.addProperty("episodeId", num(pt, "Id"));
            data.addProperty("priority", priority);
            JsonArray logs = new JsonArray();
            logs.add(camel(note));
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
            }
            return answer(last != null, last, last == null ? "No note" : null);
        });
        s.route("GET", REGISTRY + "episode/{id}/notes", r -> {
            JsonObject pt = st.patient(r.vi("id"));
            if (!sees(st, r, pt)) return answer(false, null, "Episode not found");
            JsonObject data = new JsonObject();
            data.add("notes", listOf(st.where("Notes", n -> num(n, "PatientId") == num(pt, "Id"))));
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
            JsonObject data = new JsonObject();
            data.add("hierarchy", h);
            return h == null ? answer(false, null, "Hierarchy not found") : answer(true, data, null);
        });
        s.route("GET", REGISTRY + "hierarchy/{id}/children-summary", r -> {
            JsonArray a = new JsonArray();
            if (HierarchyRoutes.visible(st, r, r.vi("id")) == null) return answer(false, a, "Hierarchy not found");
            for (JsonObject c : st.children(r.vi("id"))) {
                JsonObject sum = HierarchyRoutes.summary(st, r, num(c, "Id"));
                JsonObject wrapped = new JsonObject();
                wrapped.add("hierarchy", sum.get("Hierarchy"));
                sum.add("Hierarchy", wrapped);
                a.add(sum);
            }
            return answer(true, a, null);
        });
        s.route("GET", REGISTRY + "staff/{id}", r -> {
            JsonObject f = st.byId("Staff", r.vi("id"));
            boolean okay = f != null && st.isUnder(num(f, "HierarchyMapping"), r.session.hierarchyId());
            return answer(okay, okay ? HierarchyRoutes.staffView(st, f) : null, okay ? null : "Staff not found");
        });
        s.route("GET", REGISTRY + "vot/patients", r -> {
            JsonObject map = new JsonObject();
            for (JsonObject pt : st.patientsUnder(r.session.hierarchyId())) {
                if ("VOT".equals(str(pt, "MonitoringMethod"))) map.addProperty(String.valueOf(num(pt, "Id")), Store.name(pt));
            }
            return answer(true, map, null);
        });
    }

    private static boolean sees(Store st, BackendServer.Req r, JsonObject pt) {
        return st.canSee(r.session, pt);
    }

    private static JsonArray listOf(Iterable<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o.deepCopy());
        return a;
    }

    private static BackendServer.Res answer(boolean success, JsonElement data, String message) {
        return ok(envelope(success, data, message));
    }

    private static JsonObject envelope(boolean success, JsonElement data, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.add("data", data == null ? JsonNull.INSTANCE : camel(data));
        o.addProperty("message", message == null ? "" : message);
        return o;
    }

    /** The store's UPPER_CAMEL_CASE names as the default Gson reads them: first letter lowered, recursively. */
    static JsonElement camel(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(camel(x));
            return a;
        }
        if (!e.isJsonObject()) return e;
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
            String k = f.getKey();
            o.add(k.isEmpty() || Character.isDigit(k.charAt(0)) ? k : Character.toLowerCase(k.charAt(0)) + k.substring(1), camel(f.getValue()));
        }
        return o;
    }
}
