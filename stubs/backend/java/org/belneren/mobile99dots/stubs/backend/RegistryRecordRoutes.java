package org.belneren.mobile99dots.stubs.backend;

import static org.belneren.mobile99dots.stubs.backend.BackendServer.REGISTRY;
import static org.belneren.mobile99dots.stubs.backend.BackendServer.ok;
import static org.belneren.mobile99dots.stubs.backend.RegistryRoutes.answer;
import static org.belneren.mobile99dots.stubs.backend.RegistryRoutes.camel;
import static org.belneren.mobile99dots.stubs.backend.RegistryRoutes.sees;
import static org.belneren.mobile99dots.stubs.backend.RegistryRoutes.upper;
import static org.belneren.mobile99dots.stubs.backend.Store.bool;
import static org.belneren.mobile99dots.stubs.backend.Store.num;
import static org.belneren.mobile99dots.stubs.backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stands in for the app's backend: the registry calls (RegistryService) for staff, field staff, call logs, MERM
 * boxes, VOT videos and KPI documents (reports), in the registry's lowerCamelCase names.
 */
final class RegistryRecordRoutes {

    private RegistryRecordRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // Staff: AddEditStaffInput (hierarchyId, staffName, episodeIds) in, AddStaffResponse out.
        BackendServer.Handler saveStaff = r -> {
            JsonObject in = upper(r.json());
            if (in.has("HierarchyId")) in.add("HierarchyMapping", in.remove("HierarchyId"));
            if (in.has("EpisodeIds")) in.add("PatientIds", in.remove("EpisodeIds"));
            in.remove("Patients");
            JsonObject f = "PUT".equals(r.method) ? st.byId("Staff", num(in, "Id")) : null;
            JsonObject row = "PUT".equals(r.method) && f == null ? null : HierarchyRoutes.saveStaff(st, r, f, in);
            return row == null ? answer(false, null, "Staff not found, or name and facility missing") : ok(RegistryRoutes.staffAnswer(st, row));
        };
        s.route("POST", REGISTRY + "staff", saveStaff);
        s.route("PUT", REGISTRY + "staff", saveStaff);
        s.route("GET", REGISTRY + "hierarchy/{id}/field-staff", r -> {
            JsonObject o = HierarchyRoutes.fieldStaff(st, r, r.vi("id"));
            return answer(o != null, o, o == null ? "Hierarchy not found" : null);
        });

        // Call logs: RestResponse<CallLogsTableResponse {tableList: [{adhTech, id, phoneNumber, tableData, totalLogs}]}>.
        s.route("GET", REGISTRY + "episode/{id}/call-logs", r -> {
            JsonObject pt = st.patient(r.vi("id"));
            if (!sees(st, r, pt)) return answer(false, null, "Episode not found");
            JsonArray calls = new JsonArray();
            LocalDate start = Store.date(pt, "EnrollmentDate");
            String adh = Store.adherence(pt);
            for (int i = adh.length() - 1; i >= 0 && start != null; i--) {
                if (Store.CALLED.indexOf(adh.charAt(i)) < 0) continue;
                JsonObject c = new JsonObject();
                c.addProperty("dateTime", Store.dateTime(start.plusDays(i)));
                c.addProperty("numberDialled", str(pt, "PrimaryPhone"));
                c.addProperty("imeiNumber", str(pt, "Imei"));
                c.addProperty("videoStatus", 0);
                calls.add(c);
            }
            JsonObject row = new JsonObject();
            row.addProperty("adhTech", str(pt, "MonitoringMethod"));
            row.addProperty("id", num(pt, "Id"));
            row.addProperty("phoneNumber", str(pt, "PrimaryPhone"));
            row.add("tableData", calls);
            row.addProperty("totalLogs", calls.size());
            JsonArray table = new JsonArray();
            table.add(row);
            JsonObject data = new JsonObject();
            data.add("tableList", table);
            return answer(true, data, null);
        });

        // MERM boxes, by SearchImeiRequest {searchType, hierarchyId, patientId, available, imei}.
        s.route("POST", REGISTRY + "merm/active", r -> {
            JsonObject in = r.json();
            return merms(st, r, m -> bool(m, "Allocated") && (num(in, "patientId") == 0 || num(m, "PatientId") == num(in, "patientId"))
                    && under(st, m, num(in, "hierarchyId")), false);
        });
        s.route("POST", REGISTRY + "merm/available", r ->
                merms(st, r, m -> !bool(m, "Allocated") && under(st, m, num(r.json(), "hierarchyId")), false));
        s.route("POST", REGISTRY + "merm/search", r -> {
            JsonObject in = r.json();
            String imei = str(in, "imei") == null ? "" : str(in, "imei");
            return merms(st, r, m -> String.valueOf(str(m, "Imei")).contains(imei) && (!bool(in, "available") || !bool(m, "Allocated")), false);
        });
        s.route("POST", REGISTRY + "merm/metrics", r -> merms(st, r, m -> String.valueOf(str(m, "Imei")).equals(str(r.json(), "imei")), true));
        s.route("PUT", REGISTRY + "merm", r -> ok(camel(RecordRoutes.allocate(st, r, upper(r.json())))));

        // VOT: the video server token, the videos of the user's patients, a patient's VOT status and a video's review.
        s.route("GET", REGISTRY + "vot/token", r -> answer(true, BackendServer.p(s.issueToken(r.session.user, "vot")), null));
        s.route("POST", REGISTRY + "vot/videos", r -> {
            JsonObject in = r.json();
            JsonArray a = new JsonArray();
            for (JsonObject v : st.table("Videos")) {
                JsonObject pt = st.patient(num(v, "PatientId"));
                if (!sees(st, r, pt) || num(in, "episodeId") > 0 && num(in, "episodeId") != num(pt, "Id")
                        || str(in, "status") != null && !reviewStatusMatches(str(in, "status"), str(v, "VideoReviewStatus"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", num(v, "Id"));
                o.addProperty("episodeId", num(pt, "Id"));
                o.addProperty("videoKey", "video-" + num(v, "Id"));
                o.addProperty("videoUrl", "http://127.0.0.1:" + s.port() + "/videos/" + num(v, "Id") + ".mp4");
                o.addProperty("status", str(v, "VideoReviewStatus"));
                o.addProperty("deviceStatus", str(v, "DeviceStatus"));
                o.addProperty("uploadedOn", str(v, "UploadedOn"));
                a.add(o);
            }
            return answer(true, a, null);
        });
        s.route("PUT", REGISTRY + "vot/status", r -> {
            JsonObject pt = st.patient(num(r.json(), "episodeId"));
            if (!sees(st, r, pt) || str(r.json(), "newStatus") == null) return answer(false, null, "Episode not found");
            pt.addProperty("VotStatus", str(r.json(), "newStatus"));
            return answer(true, null, null);
        });
        s.route("PUT", REGISTRY + "vot/video-status", r -> {
            JsonObject in = r.json();
            JsonObject pt = st.patient(num(in, "entityId"));
            if (!sees(st, r, pt) || str(in, "videoReviewStatus") == null) return answer(false, null, "Episode not found");
            JsonObject v = st.find("Videos", "Id", num(in, "videoId"));
            if (v == null) {
                v = st.insert("Videos", new JsonObject());
                v.addProperty("UploadedOn", Store.now());
            }
            v.addProperty("PatientId", num(pt, "Id"));
            v.addProperty("VideoReviewStatus", str(in, "videoReviewStatus"));
            return answer(true, v, null);
        });

        // KPI documents: reports (multipart: the files and a "data" part {episodeId, kpiIds, type, dateOfRecord}),
        // their list per episode, and their validation. SerializedRestResponse {success, data, error}.
        s.route("POST", REGISTRY + "reports", r -> {
            JsonObject data = null;
            int files = 0;
            String type = String.valueOf(r.headers.get("content-type"));
            String boundary = type.contains("boundary=") ? type.substring(type.indexOf("boundary=") + 9).replace("\"", "") : null;
            for (String part : boundary == null ? new String[0] : r.body.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = part.substring(0, split), content = part.substring(split + 4).replaceAll("\r\n$", "");
                if (head.contains("name=\"data\"")) data = JsonParser.parseString(content).getAsJsonObject();
                else if (head.contains("filename=")) files++;
            }
            JsonObject pt = data == null ? null : st.patient(num(data, "episodeId"));
            if (!sees(st, r, pt) || files == 0) return serialized(false, null, "Episode or file missing");
            JsonArray kpis = data.has("kpiIds") ? data.getAsJsonArray("kpiIds") : new JsonArray();
            for (JsonElement k : kpis) {
                JsonObject d = new JsonObject();
                d.addProperty("PatientId", num(pt, "Id"));
                d.addProperty("KpiId", k.getAsString());
                d.addProperty("AddedOn", Store.now());
                st.insert("Documents", d);
            }
            return serialized(true, BackendServer.p(files + " file(s) saved"), null);
        });
        s.route("GET", REGISTRY + "v2/episode/{id}/documents", r -> {
            JsonObject pt = st.patient(r.vi("id"));
            if (!sees(st, r, pt)) return serialized(false, null, "Episode not found");
            // Every KPI of the contract: a row for each of the patient's documents for it, or one still awaiting upload.
            JsonArray rows = new JsonArray();
            for (JsonObject kpi : st.table("Kpis")) {
                JsonArray docs = documents(st, st.where("Documents", d -> num(d, "PatientId") == num(pt, "Id")
                        && String.valueOf(str(d, "KpiId")).equals(str(kpi, "KpiId"))));
                if (docs.size() == 0) docs.add(camel(kpi));
                rows.addAll(docs);
            }
            JsonObject contract = new JsonObject();
            contract.add("kpiEpisodeDocuments", rows);
            JsonArray contracts = new JsonArray();
            contracts.add(contract);
            JsonObject data = new JsonObject();
            data.add("contractDocuments", contracts);
            return serialized(true, data, null);
        });
        s.route("PUT", REGISTRY + "kpi/documents/validate", r -> {
            JsonObject in = r.json();
            JsonArray changed = new JsonArray();
            for (JsonElement e : in.has("documents") ? in.getAsJsonArray("documents") : new JsonArray()) {
                JsonObject v = e.getAsJsonObject();
                List<JsonObject> docs = st.where("Documents", d -> String.valueOf(num(d, "Id")).equals(str(v, "episodeId"))
                        && sees(st, r, st.patient(num(d, "PatientId"))));
                for (JsonObject d : docs) d.addProperty("IsApproved", bool(v, "isValid"));
                changed.addAll(documents(st, docs));
            }
            return serialized(changed.size() > 0, changed, changed.size() > 0 ? null : "No document found");
        });
    }

    private static boolean under(Store st, JsonObject m, long hierarchyId) {
        return hierarchyId == 0 || st.isUnder(num(m, "HierarchyId"), hierarchyId);
    }

    /** MermDetails (or MinMermDetails when min) of the boxes in the user's area that match. */
    private static BackendServer.Res merms(Store st, BackendServer.Req r, Predicate<JsonObject> match, boolean min) {
        JsonArray a = new JsonArray();
        for (JsonObject m : st.table("Merms")) {
            if (!st.isUnder(num(m, "HierarchyId"), r.session.hierarchyId()) || !match.test(m)) continue;
            JsonObject pt = st.patient(num(m, "PatientId"));
            LocalDate last = pt == null || !bool(m, "Allocated") ? null : Store.lastDose(pt);
            JsonObject o = new JsonObject();
            o.addProperty("imei", str(m, "Imei"));
            o.addProperty("lastSeen", last == null ? null : Store.dateTime(last));
            if (min) {
                o.addProperty("batteryLevel", str(m, "BatteryLevel"));
            } else {
                o.addProperty("id", num(m, "PatientId"));
                o.addProperty("lastBattery", str(m, "BatteryLevel"));
                o.addProperty("alarmEnabled", bool(m, "AlarmEnabled"));
                o.addProperty("alarmTime", str(m, "AlarmTime"));
                o.addProperty("refillAlarmEnabled", bool(m, "RefillAlarmEnabled"));
            }
            a.add(o);
        }
        return answer(true, a, null);
    }

    /** "reviewed" lists every video with a review (CONFIRMED, NOT_CONFIRMED); any other status only its own. */
    private static boolean reviewStatusMatches(String asked, String status) {
        return "reviewed".equalsIgnoreCase(asked) ? status != null && !"UNREVIEWED".equalsIgnoreCase(status)
                : asked.equalsIgnoreCase(status);
    }

    /** KPIEpisodeDocument: one stored document for one KPI (of the Kpis table, with the documents it needs). */
    private static JsonArray documents(Store st, List<JsonObject> docs) {
        JsonArray a = new JsonArray();
        for (JsonObject d : docs) {
            JsonObject o = camel(st.find("Kpis", "KpiId", str(d, "KpiId"))).getAsJsonObject();
            o.addProperty("kpiEntityLinkageId", String.valueOf(num(d, "Id")));
            o.addProperty("addedOn", str(d, "AddedOn"));
            o.add("isApproved", d.get("IsApproved"));
            a.add(o);
        }
        return a;
    }

    private static BackendServer.Res serialized(boolean success, JsonElement data, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.add("data", data);
        JsonObject err = new JsonObject();
        err.addProperty("message", error);
        err.addProperty("code", error == null ? null : "400");
        o.add("error", err);
        return ok(o);
    }
}
