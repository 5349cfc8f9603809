package org.belneren.mobile99dots.stubs.backend;

import static org.belneren.mobile99dots.stubs.backend.BackendServer.fail;
import static org.belneren.mobile99dots.stubs.backend.BackendServer.notFound;
import static org.belneren.mobile99dots.stubs.backend.BackendServer.ok;
import static org.belneren.mobile99dots.stubs.backend.BackendServer.wrap;
import static org.belneren.mobile99dots.stubs.backend.Store.bool;
import static org.belneren.mobile99dots.stubs.backend.Store.num;
import static org.belneren.mobile99dots.stubs.backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stands in for the app's backend: the records the patient screens show (test results, follow-ups, refills,
 * comorbidity, contact tracing, location, health facilities, MERM boxes, call logs, treatment card) and the
 * home screen's overview, task lists and adherence summary, all read from and written to the store.
 */
final class RecordRoutes {

    private RecordRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // Test results: List<AddEditTestResult>, AddTestResultResponse, DeleteTestResultResponse.
        s.route("GET", "api/TestResults/GetTestResultsForPatient/{patientId}", r -> ok(rows(st, r, "TestResults", r.vi("patientId"))));
        s.route("POST", "api/TestResults/Add", r -> save(st, r, "TestResults", false));
        s.route("POST", "api/TestResults/Update", r -> save(st, r, "TestResults", true));
        s.route("PUT", "api/TestResults/Delete/{testResultId}", r -> {
            JsonObject t = st.byId("TestResults", r.vi("testResultId"));
            boolean okay = t != null && st.canSee(r.session, st.patient(num(t, "PatientId"))) && st.remove("TestResults", t);
            JsonObject o = new JsonObject();
            o.addProperty("Success", okay);
            o.addProperty("Message", okay ? "Deleted" : "Test result not found");
            return ok(o);
        });

        // Refills: List<AddEditRefill>, AddRefillResponse.
        s.route("GET", "api/Refills/GetRefillsForPatient/{patientId}", r -> ok(rows(st, r, "Refills", r.vi("patientId"))));
        s.route("POST", "api/Refills/AddRefill", r -> save(st, r, "Refills", false));
        s.route("POST", "api/Refills/EditRefill", r -> save(st, r, "Refills", true));

        // Follow-ups: ApiResponse<List<AddEditFollowUpInput>>, ApiResponse<AddEditFollowUpInput>.
        s.route("GET", "Api/Patients/GetPatientFollowUpDetails/{patientId}", r -> wrap(rows(st, r, "FollowUps", r.vi("patientId"))));
        s.route("POST", "Api/Patients/AddUpdatePatientFollowUpDetails", r -> {
            JsonObject in = r.json();
            JsonObject pt = st.patient(num(in, "PatientId"));
            JsonObject row = num(in, "Id") > 0 ? st.byId("FollowUps", num(in, "Id")) : null;
            if (row != null && num(row, "PatientId") != num(in, "PatientId")) row = null;
            // A new follow-up needs its date; marking the next one done or rescheduling it changes the given one.
            if (!st.canSee(r.session, pt) || row == null && Store.parseDate(str(in, "FollowUpDate")) == null) return fail("Patient and follow-up date are required");
            if (row == null) {
                in.remove("Id");
                row = st.insert("FollowUps", in);
            } else {
                Store.merge(row, in);
            }
            return wrap(row.deepCopy());
        });

        // One record a patient: comorbidity, contact tracing (ComorbidityResponse on save), location, facilities.
        single(s, "Comorbidity", "Api/Patients/Comorbidity");
        single(s, "ContactTracing", "Api/Patients/ContactTracing");
        s.route("GET", "Api/Patients/Location/{patientId}", r -> {
            JsonObject pt = st.patient(r.vi("patientId"));
            if (!st.canSee(r.session, pt)) return fail("Patient not found");
            JsonObject loc = st.find("Locations", "PatientId", num(pt, "Id"));
            return wrap(loc == null ? new JsonObject() : loc.deepCopy());
        });
        s.route("PUT", "Api/Patients/Location/{patientId}", r -> {
            JsonObject pt = st.patient(r.vi("patientId"));
            if (!st.canSee(r.session, pt)) return fail("Patient not found");
            JsonObject loc = st.find("Locations", "PatientId", num(pt, "Id"));
            if (loc == null) loc = st.insert("Locations", new JsonObject());
            Store.merge(loc, r.json()).addProperty("PatientId", num(pt, "Id"));
            loc.addProperty("UpdatedOn", Store.now());
            return wrap(loc.deepCopy());
        });
        s.route("GET", "Api/Patients/HealthFacilities/{patientId}", r -> {
            JsonObject pt = st.patient(r.vi("patientId"));
            return st.canSee(r.session, pt) ? wrap(facilities(st, pt)) : fail("Patient not found");
        });
        s.route("GET", "Api/Patients/ChangePatientType", r -> {
            JsonObject pt = st.patient(r.qi("patientId", 0));
            if (!st.canSee(r.session, pt) || r.q("patientType") == null) return fail("Patient not found");
            pt.addProperty("TypeOfPatient", r.q("patientType"));
            if (r.qi("currentHierarchyId", 0) > 0 && st.isUnder(r.qi("currentHierarchyId", 0), r.session.hierarchyId())) {
                pt.addProperty("CurrentHierarchyId", r.qi("currentHierarchyId", 0));
            }
            return wrap(facilities(st, pt));
        });
        for (String[] f : new String[][]{{"UpdateARTHierarchy", "ArtHierarchyId"}, {"UpdateDRTBHierarchy", "DrtbHierarchyId"},
                {"UpdatePrivateHealthFacilityHierarchy", "PrivateHealthFacilityHierarchyId"}}) {
            s.route("GET", "api/Patients/" + f[0], r -> {
                JsonObject pt = st.patient(r.qi("patientId", 0));
                int h = r.qi("hierarchyId", 0);
                if (!st.canSee(r.session, pt) || st.hierarchy(h) == null) return fail("Patient or facility not found");
                pt.addProperty(f[1], h);
                return wrap(facilities(st, pt));
            });
        }

        // MERM boxes: the free IMEIs of the user's area, allocation to a patient, release.
        BackendServer.Handler available = r -> {
            JsonArray a = new JsonArray();
            int h = r.qi("hierarchyId", 0) > 0 ? r.qi("hierarchyId", 0) : r.session.hierarchyId();
            for (JsonObject m : st.where("Merms", m -> !bool(m, "Allocated") && st.isUnder(num(m, "HierarchyId"), h))) a.add(str(m, "Imei"));
            return ok(a);
        };
        s.route("GET", "api/Merm/GetAvailableMermImeis", available);
        s.route("POST", "api/Merm/Add", r -> ok(allocate(st, r, r.json())));
        s.route("PUT", "api/Merm/Update", r -> ok(allocate(st, r, r.json())));
        s.route("PUT", "api/Merm/DeallocateMerm/{mermPatientMapId}", r -> {
            JsonObject m = st.find("Merms", "PatientId", r.vi("mermPatientMapId"));
            JsonObject o = new JsonObject();
            o.addProperty("Success", m != null);
            if (m != null) {
                JsonObject pt = st.patient(num(m, "PatientId"));
                m.addProperty("Allocated", false);
                m.remove("PatientId");
                if (pt != null) {
                    pt.remove("Imei");
                    pt.addProperty("OnMerm", false);
                }
            }
            return ok(o);
        });
        s.route("GET", "api/Merm/GetMermDetailsForPatientV2/{patientId}", r -> {
            JsonObject pt = st.patient(r.vi("patientId"));
            if (!st.canSee(r.session, pt)) return notFound("Patient");
            JsonObject m = st.find("Merms", "PatientId", num(pt, "Id"));
            JsonObject o = new JsonObject();
            o.add("Data", m == null ? null : m.deepCopy());
            // ViewMermDetailsResult: the patient's box (its map id is the patient's id), or none.
            o.addProperty("Success", true);
            o.addProperty("MermAllocated", m != null);
            if (m != null) o.add("MermDetails", mermDetails(pt, m));
            return ok(o);
        });

        // Call logs (EventLogsModel): the patient's technology with one event a day a dose was reported, read from
        // the adherence string (newest first, at most 30); a patient with no technology has none.
        s.route("GET", "Api/Patients/CallLogs/{patientId}", r -> {
            JsonObject pt = st.patient(r.vi("patientId"));
            if (!st.canSee(r.session, pt)) return fail("Patient not found");
            String method = String.valueOf(str(pt, "MonitoringMethod"));
            JsonArray logs = new JsonArray();
            LocalDate start = Store.date(pt, "EnrollmentDate");
            String adh = Store.adherence(pt);
            for (int i = adh.length() - 1; i >= 0 && start != null && logs.size() < 30; i--) {
                if (Store.CALLED.indexOf(adh.charAt(i)) < 0) continue;
                JsonObject l = new JsonObject();
                l.addProperty("EventTime", start.plusDays(i).atTime(4, 30).format(Store.DATE_TIME));
                if (method.equals("99DOTS")) l.addProperty("NumberDialled", "1800000099");
                if (method.equals("MERM")) l.addProperty("ImeiNumber", str(pt, "Imei"));
                if (method.equals("VOT")) l.addProperty("VideoStatus", adh.charAt(i) == '4' ? 1 : 0);
                logs.add(l);
            }
            JsonArray techs = new JsonArray();
            String type = method.equals("99DOTS") ? "99 Dots" : method.equals("MERM") ? "MERM Technology" : method.equals("VOT") ? "Video Dots" : null;
            if (type != null) {
                JsonObject t = new JsonObject();
                t.addProperty("Type", type);
                t.add("CallLogs", logs);
                techs.add(t);
            }
            JsonObject o = new JsonObject();
            o.addProperty("PatientId", num(pt, "Id"));
            o.addProperty("PatientName", Store.name(pt));
            o.addProperty("PatientNumber", str(pt, "PrimaryPhone"));
            o.add("AdherenceLogs", techs);
            return wrap(o);
        });

        s.route("GET", "api/Patients/GetTreatmentCardPDF/{patientId}", r -> {
            JsonObject pt = st.patient(r.vi("patientId"));
            if (!st.canSee(r.session, pt)) return notFound("Patient");
            return BackendServer.bytes("application/pdf", pdf("Treatment card: " + Store.name(pt) + " (" + num(pt, "Id") + ")",
                    "Enrolled " + Store.date(pt, "EnrollmentDate") + ", doses taken " + PatientRoutes.takenDoses(pt)
                            + " of " + Store.adherence(pt).length()));
        });

        // Home: overview config and stats, slider, task lists.
        s.route("GET", "Api/Overview/OverviewConfig", r -> {
            JsonObject data = new JsonObject();
            JsonObject config = new JsonObject();
            JsonObject types = new JsonObject();
            JsonArray stats = new JsonArray();
            for (String t : STATS) {
                config.addProperty(t, true);
                stats.add(t);
            }
            types.add("typesOfStats", stats);
            data.add("overviewConfig", config);
            data.add("overviewConfigTypes", types);
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            o.add("data", data);
            return ok(o);
        });
        // Before Api/Overview/{typeOfStat}, which would take this path for a statistic.
        s.route("GET", "api/Overview/SliderImages", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("success", true);
            o.add("data", st.settings.has("SliderImages") ? st.settings.get("SliderImages") : new JsonArray());
            return ok(o);
        });
        s.route("GET", "Api/Overview/{typeOfStat}", r -> {
            Predicate<JsonObject> test = statTest(r.vars.get("typeOfStat"));
            JsonArray data = new JsonArray();
            List<JsonObject> areas = st.children(r.session.hierarchyId());
            if (areas.isEmpty()) areas.add(st.hierarchy(r.session.hierarchyId()));
            for (JsonObject h : areas) {
                JsonObject kv = new JsonObject();
                kv.addProperty("Key", str(h, "Name"));
                kv.addProperty("Value", st.patientsUnder(num(h, "Id")).stream().filter(test).count());
                data.add(kv);
            }
            // The time the stats were counted: the entry valued -1.
            JsonObject updated = new JsonObject();
            updated.addProperty("Key", Store.now().replace('T', ' '));
            updated.addProperty("Value", -1);
            data.add(updated);
            JsonObject o = new JsonObject();
            // OverviewStats under the app's Gson names: Data, Key, Value.
            o.addProperty("Success", test != null);
            o.add("Data", data);
            return ok(o);
        });
        // The slider's images (named in SliderImages): a small plain PNG each, open like a public image link.
        s.open("GET", "slides/{name}", r -> BackendServer.bytes("image/png", java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==")));
        s.route("GET", "Api/Patients/TaskListsDetails", r -> {
            JsonArray lists = new JsonArray();
            int id = 1;
            for (String t : STATS) {
                JsonObject l = new JsonObject();
                l.addProperty("id", id++);
                l.addProperty("title", t.replaceAll("([a-z])([A-Z])", "$1 $2"));
                l.addProperty("desc", "Patients: " + t.replaceAll("([a-z])([A-Z])", "$1 $2").toLowerCase());
                JsonObject input = new JsonObject();
                input.addProperty("TaskListName", t);
                l.add("inputData", input);
                l.add("filters", new JsonArray());
                lists.add(l);
            }
            JsonObject o = new JsonObject();
            o.add("TasklistDetails", lists);
            return ok(o);
        });
        s.route("GET", "Api/Patients/TaskListData", r -> {
            String name = r.q("TaskListName", "taskListName", "name");
            if (name == null && r.qi("id", r.qi("taskListId", 0)) > 0 && r.qi("id", r.qi("taskListId", 0)) <= STATS.length) {
                name = STATS[r.qi("id", r.qi("taskListId", 0)) - 1];
            }
            Predicate<JsonObject> test = statTest(name);
            JsonArray columns = new JsonArray(), patients = new JsonArray();
            for (String[] c : new String[][]{{"Id", "Patient ID"}, {"Name", "Name"}, {"PrimaryPhone", "Phone"}, {"Facility", "Facility"}}) {
                JsonObject col = new JsonObject();
                // The column's row key and its label, as the task patient list reads them.
                col.addProperty("key", c[0]);
                col.addProperty("label", c[1]);
                columns.add(col);
            }
            if (test != null) {
                for (JsonObject pt : st.patientsUnder(r.session.hierarchyId())) {
                    if (!test.test(pt)) continue;
                    JsonObject row = new JsonObject();
                    row.addProperty("Id", String.valueOf(num(pt, "Id")));
                    row.addProperty("Name", Store.name(pt));
                    row.addProperty("PrimaryPhone", str(pt, "PrimaryPhone"));
                    row.addProperty("Facility", str(st.hierarchy(num(pt, "CurrentHierarchyId")), "Name"));
                    patients.add(row);
                }
            }
            // One page (from 0) of pageSize rows; TotalPatients counts them all.
            int size = Math.max(1, r.qi("pageSize", 20)), from = Math.max(0, r.qi("page", 0)) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(patients.size(), from + size); i++) page.add(patients.get(i));
            JsonObject data = new JsonObject();
            data.addProperty("TotalPatients", patients.size());
            data.add("Columns", columns);
            data.add("Patients", page);
            JsonObject o = new JsonObject();
            o.addProperty("success", test != null);
            o.add("data", data);
            return ok(o);
        });

        AdherenceSummary.register(s);
    }

    /** The overview statistics and task lists, each a test over the stored patients. */
    static final String[] STATS = {"OnTreatment", "CalledToday", "NotCalledToday", "MissedDoseToday", "HighPriority", "Presumptive"};

    static Predicate<JsonObject> statTest(String name) {
        if (name == null) return null;
        Predicate<JsonObject> onTreatment = pt -> "DIAGNOSED_ON_TREATMENT".equals(str(pt, "Stage"));
        switch (name) {
            case "OnTreatment":
                return onTreatment;
            case "CalledToday":
                return onTreatment.and(Store::calledToday);
            case "NotCalledToday":
                return onTreatment.and(pt -> "99DOTS".equals(str(pt, "MonitoringMethod")) && !Store.calledToday(pt));
            case "MissedDoseToday":
                return onTreatment.and(pt -> "26E".indexOf(Store.codeOn(pt, LocalDate.now())) >= 0 && Store.codeOn(pt, LocalDate.now()) != 0);
            case "HighPriority":
                return onTreatment.and(pt -> "HIGH".equals(str(pt, "Priority")));
            case "Presumptive":
                return pt -> "PRESUMPTIVE_OPEN".equals(str(pt, "Stage"));
            default:
                return null;
        }
    }

    private static JsonArray rows(Store st, BackendServer.Req r, String table, int patientId) {
        JsonArray a = new JsonArray();
        if (!st.canSee(r.session, st.patient(patientId))) return a;
        for (JsonObject o : st.where(table, o -> num(o, "PatientId") == patientId)) a.add(o.deepCopy());
        return a;
    }

    /** Adds (or, with edit, updates by Id) a patient's record; answers {Success, Id, Data, Message}. */
    private static BackendServer.Res save(Store st, BackendServer.Req r, String table, boolean edit) {
        JsonObject in = r.json();
        JsonObject o = new JsonObject();
        JsonObject row = edit ? st.byId(table, num(in, "Id")) : null;
        long patientId = row != null ? num(row, "PatientId") : num(in, "PatientId");
        if (!st.canSee(r.session, st.patient(patientId)) || edit && row == null) {
            o.addProperty("Success", false);
            o.addProperty("Message", "Patient or record not found");
            return ok(o);
        }
        if (row == null) {
            in.remove("Id");
            row = st.insert(table, in);
        } else {
            Store.merge(row, in);
        }
        row.addProperty("PatientId", patientId);
        o.addProperty("Success", true);
        o.addProperty("Id", num(row, "Id"));
        o.addProperty("Message", "");
        o.add("Data", row.deepCopy());
        if (table.equals("Refills")) o.add("Refill", row.deepCopy());
        return ok(o);
    }

    private static void single(BackendServer s, String table, String path) {
        Store st = s.store;
        s.route("GET", path + "/{patientId}", r -> {
            JsonObject pt = st.patient(r.vi("patientId"));
            if (!st.canSee(r.session, pt)) return notFound("Patient");
            JsonObject row = st.find(table, "PatientId", num(pt, "Id"));
            JsonObject v = row == null ? new JsonObject() : row.deepCopy();
            v.addProperty("Id", num(pt, "Id"));
            return ok(v);
        });
        s.route("PUT", path, r -> {
            JsonObject in = r.json();
            long id = num(in, "Id") > 0 ? num(in, "Id") : num(in, "PatientId");
            JsonObject pt = st.patient(id), o = new JsonObject();
            // ComorbidityResponse: "error" is "false" on success, else the message.
            if (!st.canSee(r.session, pt)) {
                o.addProperty("error", "Patient not found");
                return ok(o);
            }
            JsonObject row = st.find(table, "PatientId", id);
            if (row == null) row = st.insert(table, new JsonObject());
            long rowId = num(row, "Id");
            Store.merge(row, in).addProperty("PatientId", id);
            row.addProperty("Id", rowId);
            // Contact tracing's totals are the sums of its two age groups (fields ...AboveFive, ...BelowFive).
            for (java.util.Map.Entry<String, JsonElement> e : in.entrySet()) {
                String k = e.getKey();
                if (k.endsWith("AboveFive")) {
                    String total = k.substring(0, k.length() - "AboveFive".length());
                    row.addProperty(total, num(row, k) + num(row, total + "BelowFive"));
                }
            }
            o.addProperty("error", "false");
            o.addProperty("Success", true);
            return ok(o);
        });
    }

    /** HealthFacilityObject of the patient: the ids and names of its facilities. */
    private static JsonObject facilities(Store st, JsonObject pt) {
        JsonObject o = new JsonObject();
        String[][] f = {{"Current", "CurrentHierarchyId"}, {"Residence", "ResidenceHierarchyId"}, {"Initiation", "InitiationHierarchyId"},
                {"Enrollment", "InitiationHierarchyId"}, {"Diagnosed", "InitiationHierarchyId"}, {"Art", "ArtHierarchyId"},
                {"Drtb", "DrtbHierarchyId"}, {"PrivateHealthFacility", "PrivateHealthFacilityHierarchyId"}};
        for (String[] e : f) {
            JsonObject h = st.hierarchy(num(pt, e[1]));
            if (h == null) continue;
            o.addProperty(e[0] + "CenterId", num(h, "Id"));
            // The label is the facility's path, one name a level from the country down.
            StringBuilder path = new StringBuilder(str(h, "Name"));
            for (JsonObject a = st.hierarchy(num(h, "ParentId")); a != null && !"COUNTRY".equals(str(a, "Type")); a = st.hierarchy(num(a, "ParentId"))) path.insert(0, str(a, "Name") + ",");
            o.addProperty(e[0] + "CenterLabel", str(pt, "DeploymentCode") + "," + path);
        }
        JsonArray all = new JsonArray();
        all.add(num(pt, "ResidenceHierarchyId"));
        o.add("ResidenceCenterAll", all);
        // A pending transfer of the patient; its maker (the patient's facility, for a transfer out) may cancel it.
        JsonObject t = st.where("Transfers", x -> num(x, "PatientId") == num(pt, "Id") && "PENDING".equals(str(x, "Status")))
                .stream().findFirst().orElse(null);
        o.addProperty("IsTransferInProcess", t != null);
        o.addProperty("IsCancelPermission", t != null && "TRANSFER_OUT".equals(str(t, "TransferType")));
        o.addProperty("TransferId", t != null ? num(t, "Id") : 0);
        return o;
    }

    /** AddEditMermInput: gives the box with the IMEI to the patient (freeing the patient's previous box). */
    /** Allocates the MERM box of AddEditMermInput to its patient: AddMermResponse {Success, Message}. */
    static JsonObject allocate(Store st, BackendServer.Req r, JsonObject in) {
        JsonObject pt = st.patient(num(in, "PatientId"));
        JsonObject m = st.find("Merms", "Imei", str(in, "Imei"));
        if (m == null && num(in, "MermPatientMapId") > 0) m = st.find("Merms", "PatientId", num(in, "MermPatientMapId"));
        if (m != null) in.addProperty("Imei", str(m, "Imei"));
        JsonObject o = new JsonObject();
        boolean okay = st.canSee(r.session, pt) && m != null && (!bool(m, "Allocated") || num(m, "PatientId") == num(pt, "Id"));
        o.addProperty("Success", okay);
        if (!okay) {
            o.addProperty("Message", "Patient or free MERM box not found");
            return o;
        }
        if (num(m, "PatientId") != num(pt, "Id")) m.addProperty("AllocatedOn", Store.now());
        for (JsonObject old : st.where("Merms", x -> num(x, "PatientId") == num(pt, "Id"))) {
            old.addProperty("Allocated", false);
            old.remove("PatientId");
        }
        Store.merge(m, in);
        m.addProperty("Allocated", true);
        m.addProperty("PatientId", num(pt, "Id"));
        pt.addProperty("Imei", str(m, "Imei"));
        pt.addProperty("OnMerm", true);
        pt.addProperty("MonitoringMethod", "MERM");
        o.addProperty("Message", "");
        return o;
    }

    /**
     * MermDetails of a patient's box: its record, its map id (the patient's id), its battery, the last dose as the
     * time it was last seen and opened, times as the MERM screens show them (dd-MM-yyyy HH:mm), and the refill alarm
     * (sent as RefillDate, yyyy-MM-dd HH:mm:ss) as a date.
     */
    private static JsonObject mermDetails(JsonObject pt, JsonObject m) {
        java.time.format.DateTimeFormatter shown = java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm");
        LocalDate last = Store.lastDose(pt);
        JsonObject d = m.deepCopy();
        d.addProperty("Id", num(m, "PatientId"));
        d.addProperty("LastBattery", str(m, "BatteryLevel"));
        d.addProperty("AllocatedOn", str(m, "AllocatedOn") == null ? null : java.time.LocalDateTime.parse(str(m, "AllocatedOn")).format(shown));
        d.addProperty("LastSeen", last == null ? null : last.atStartOfDay().format(shown));
        d.addProperty("LastOpened", last == null ? null : last.atStartOfDay().format(shown));
        d.addProperty("RefillAlarmDateTime", str(m, "RefillDate") == null ? null : str(m, "RefillDate").replace(' ', 'T'));
        return d;
    }

    /** A one-page PDF with two lines of text. */
    static byte[] pdf(String title, String line) {
        String text = "BT /F1 14 Tf 50 780 Td (" + esc(title) + ") Tj 0 -24 Td /F1 11 Tf (" + esc(line) + ") Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offsets[i] = b.length();
            b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) b.append(String.format("%010d 00000 n \n", off));
        b.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String esc(String s) {
        return s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    static JsonElement orEmpty(JsonElement e) {
        return e == null ? new JsonObject() : e;
    }
}
