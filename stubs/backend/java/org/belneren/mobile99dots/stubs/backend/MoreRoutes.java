package org.belneren.mobile99dots.stubs.backend;

import static org.belneren.mobile99dots.stubs.backend.BackendServer.fail;
import static org.belneren.mobile99dots.stubs.backend.BackendServer.ok;
import static org.belneren.mobile99dots.stubs.backend.BackendServer.p;
import static org.belneren.mobile99dots.stubs.backend.BackendServer.wrap;
import static org.belneren.mobile99dots.stubs.backend.Store.bool;
import static org.belneren.mobile99dots.stubs.backend.Store.num;
import static org.belneren.mobile99dots.stubs.backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the app's backend: the rest of M99Service that works on stored records: Nikshay IDs, phone
 * verification codes, data consent, facility changes, field officer visits, transfers, diagnostics tests,
 * adverse events, VOT video status, and BaseM99Service.getMermMetrics.
 */
final class MoreRoutes {

    private MoreRoutes() {
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(BackendServer s) {
        Store st = s.store;
        Map<Integer, String> otps = new HashMap<>();

        // Nikshay ID: details, update, confirm against the looked-up record, look-up.
        s.route("GET", "api/Patients/GetNikshayIdDetails/{id}", r -> {
            JsonObject pt = st.patient(r.vi("id"));
            if (!st.canSee(r.session, pt)) return BackendServer.notFound("Patient");
            JsonObject o = new JsonObject();
            o.addProperty("NikshayId", str(pt, "NikshayId"));
            o.addProperty("Validated", bool(pt, "NikshayIdValidated"));
            o.addProperty("IsValidated", bool(pt, "NikshayIdValidated"));
            JsonObject v = pt.has("NikshayValidatedDetails") ? pt.getAsJsonObject("NikshayValidatedDetails") : null;
            o.addProperty("ValidatedPatientDetails", v == null ? null : str(v, "PatientName") + ", " + str(v, "Age") + ", " + str(v, "Gender")
                    + ", " + str(v, "ContactNo") + ", " + str(v, "Address"));
            o.addProperty("ValidatedBy", str(pt, "NikshayValidatedBy"));
            o.addProperty("ValidatedOn", str(pt, "NikshayValidatedOn"));
            return ok(o);
        });
        s.route("PUT", "api/Patients/UpdateNikshayIdForPatient/{id}", r -> {
            JsonObject pt = st.patient(r.vi("id"));
            String id = null;
            for (Map.Entry<String, JsonElement> e : r.json().entrySet()) if (e.getKey().toLowerCase().contains("nikshay")) id = e.getValue().getAsString();
            if (!st.canSee(r.session, pt) || id == null || id.trim().isEmpty()) return ok(p(false));
            pt.addProperty("NikshayId", id.trim());
            pt.addProperty("NikshayIdValidated", false);
            return ok(p(true));
        });
        s.route("PUT", "api/Patients/ConfirmAndSaveNikshayIdForPatient/{id}", r -> {
            JsonObject pt = st.patient(r.vi("id"));
            if (!st.canSee(r.session, pt)) return ok(p(false));
            if (str(r.json(), "NikshayId") != null) pt.addProperty("NikshayId", str(r.json(), "NikshayId"));
            pt.addProperty("NikshayIdValidated", true);
            pt.add("NikshayValidatedDetails", r.json());
            pt.addProperty("NikshayValidatedBy", r.session.username());
            pt.addProperty("NikshayValidatedOn", Store.now());
            return ok(p(true));
        });
        s.route("GET", "api/Patients/LookUpNikshayId/{id}", r -> {
            JsonObject pt = st.patient(r.vi("id"));
            String nikshayId = r.q("nikshayId") != null ? r.q("nikshayId") : str(pt, "NikshayId");
            JsonObject found = nikshayId == null ? null : st.find("NikshayRecords", "NikshayId", nikshayId);
            if (found == null && nikshayId != null) found = st.find("Patients", "NikshayId", nikshayId);
            // The national registry answers only for the states of this server's hierarchy (the ID's first group).
            boolean reached = nikshayId != null && st.find("Hierarchies", "Code", nikshayId.split("-")[0].toUpperCase()) != null;
            JsonObject data = new JsonObject();
            data.addProperty("SuccessApiCall", reached);
            data.addProperty("NikshayIdFoundInNikshayDb", found != null);
            data.addProperty("NikshayId", nikshayId);
            if (found != null) data.add("NikshayPatientDetails", personDetails(found));
            if (found != null) data.getAsJsonObject("NikshayPatientDetails").addProperty("NikshayId", nikshayId);
            if (st.canSee(r.session, pt)) data.add("NNDotsPatientDetails", personDetails(pt));
            JsonObject o = new JsonObject();
            o.addProperty("Success", st.canSee(r.session, pt));
            o.addProperty("Message", found == null ? "Nikshay ID not found" : "");
            o.add("Data", data);
            return ok(o);
        });

        // Phone verification: a code a user; this stand-in sends no SMS and returns the code in Data.
        BackendServer.Handler sendOtp = r -> {
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            otps.put(r.session.userId(), code);
            return wrap(p(code));
        };
        s.route("POST", "api/Verification/GeneratePhoneNoVerificationOTP/{consentEnabled}", sendOtp);
        s.route("POST", "api/Verification/resendPhoneNumberVerificationOTP/{consentEnabled}", sendOtp);
        s.route("POST", "api/Verification/VerifyPhoneNumberVerificationOTP/{otp}", r ->
                r.vars.get("otp").equals(otps.remove(r.session.userId())) ? wrap(p("Verified")) : fail("The code does not match"));

        s.route("POST", "api/Patients/UpdateDataConsent", r -> {
            JsonObject in = r.json();
            JsonObject pt = st.patient(num(in, "PatientId"));
            if (!st.canSee(r.session, pt)) return fail("Patient not found");
            pt.addProperty("DataConsent", bool(in, "DataConsent") || bool(in, "Consent"));
            return wrap(p(true));
        });
        s.route("POST", "api/Patients/UpdateFacility", r -> {
            JsonObject in = r.json();
            JsonObject pt = st.patient(num(in, "PatientId"));
            long h = num(in, "HierarchyId");
            if (!st.canSee(r.session, pt) || st.hierarchy(h) == null) return fail("Patient or facility not found");
            String type = String.valueOf(str(in, "Type"));
            pt.addProperty(type.toLowerCase().contains("resid") ? "ResidenceHierarchyId" : "CurrentHierarchyId", h);
            return wrap(st.patientView(pt));
        });
        s.route("POST", "Api/UserFacility/UpsertLatLong", r -> {
            JsonObject in = r.json();
            JsonObject h = st.hierarchy(num(in, "HierarchyId") > 0 ? num(in, "HierarchyId") : r.session.hierarchyId());
            if (h == null || !st.isUnder(num(h, "Id"), r.session.hierarchyId())) return fail("Facility not found");
            JsonObject geo = new JsonObject();
            geo.add("Latitude", in.get("Latitude"));
            geo.add("Longitude", in.get("Longitude"));
            h.add("GeoLocation", geo);
            return wrap(geo);
        });

        // Field officer visits under a district.
        s.route("GET", "Api/Patients/FieldVisitsUnderDistrict", r -> {
            long h = r.qi("hierarchyId", r.session.hierarchyId());
            JsonArray a = new JsonArray();
            if (!st.isUnder(h, r.session.hierarchyId())) return wrap(a);
            for (JsonObject v : st.where("FieldVisits", v -> st.isUnder(num(v, "ProviderId"), h))) a.add(visitView(st, v));
            return wrap(a);
        });
        s.route("POST", "Api/Patients/AddUpdateFieldOfficerVisits", r -> {
            JsonObject in = r.json();
            in.remove("ProviderHierarchy");
            if (!st.isUnder(num(in, "ProviderId"), r.session.hierarchyId())) return fail("Facility not found");
            JsonObject row = num(in, "Id") > 0 ? st.byId("FieldVisits", num(in, "Id")) : null;
            if (row == null) {
                in.remove("Id");
                in.addProperty("FieldOfficerId", r.session.userId());
                in.addProperty("FieldOfficerName", r.session.username());
                row = st.insert("FieldVisits", in);
            } else {
                Store.merge(row, in);
            }
            return wrap(visitView(st, row));
        });

        TransferRoutes.register(s);
        DbtRoutes.register(s);

        // Diagnostics tests (JSON bodies kept as sent), their samples and summary PDF.
        s.route("GET", "api/TestResults/GetDiagnosticsTestsByPatientId", r -> {
            int pid = r.qi("patientId", 0);
            JsonArray a = new JsonArray();
            if (st.canSee(r.session, st.patient(pid))) for (JsonObject t : st.where("DiagnosticsTests", t -> num(t, "PatientId") == pid)) a.add(t.deepCopy());
            return wrap(a);
        });
        s.route("GET", "api/TestResults/GetDiagnosticsSampleIdsByPatientId", r -> {
            int pid = r.qi("patientId", 0);
            JsonArray a = new JsonArray();
            if (st.canSee(r.session, st.patient(pid))) for (JsonObject t : st.where("DiagnosticsTests", t -> num(t, "PatientId") == pid)) a.add(num(t, "SampleId"));
            return wrap(a);
        });
        s.route("GET", "api/TestResults/GetDiagnosticsTestById", r -> {
            JsonObject t = st.find("DiagnosticsTests", "TestRequestId", r.qi("testRequestId", 0));
            return t != null && st.canSee(r.session, st.patient(num(t, "PatientId"))) ? wrap(t.deepCopy()) : fail("Test not found");
        });
        BackendServer.Handler saveTest = r -> {
            JsonObject in = r.json();
            JsonObject row = num(in, "TestRequestId") > 0 ? st.find("DiagnosticsTests", "TestRequestId", num(in, "TestRequestId")) : null;
            long pid = row != null ? num(row, "PatientId") : num(in, "PatientId");
            if (!st.canSee(r.session, st.patient(pid))) return fail("Patient not found");
            if (row == null) {
                row = st.insert("DiagnosticsTests", in);
                row.addProperty("TestRequestId", num(row, "Id"));
                row.addProperty("SampleId", 700000 + num(row, "Id"));
                row.addProperty("Status", "SAMPLE_COLLECTED");
            } else {
                Store.merge(row, in);
            }
            row.addProperty("PatientId", pid);
            JsonObject res = new JsonObject();
            res.addProperty("TestRequestId", num(row, "TestRequestId"));
            res.addProperty("SampleId", num(row, "SampleId"));
            return wrap(res);
        };
        s.route("POST", "api/TestResults/AddDiagnosticsTest", saveTest);
        s.route("PUT", "api/TestResults/UpdateDiagnosticsTest", saveTest);
        s.route("DELETE", "api/TestResults/DeleteDiagnosticsTest", r -> {
            JsonObject t = st.find("DiagnosticsTests", "TestRequestId", r.qi("testRequestId", 0));
            boolean okay = t != null && st.canSee(r.session, st.patient(num(t, "PatientId"))) && st.remove("DiagnosticsTests", t);
            return okay ? wrap(p("Deleted")) : fail("Test not found");
        });
        s.route("GET", "api/TestResults/GetDiagnosticsSample", r -> {
            String id = r.q("sampleId", "qrCode");
            for (JsonObject t : st.table("DiagnosticsTests")) {
                if (id != null && (id.equals(String.valueOf(num(t, "SampleId"))) || id.equals(str(t, "QrCode")))
                        && st.canSee(r.session, st.patient(num(t, "PatientId")))) return wrap(t.deepCopy());
            }
            return fail("Sample not found");
        });
        s.route("PUT", "api/TestResults/UpdateSampleStatus", r -> {
            JsonObject in = r.json();
            JsonObject t = st.find("DiagnosticsTests", "SampleId", num(in, "SampleId"));
            if (t == null || !st.canSee(r.session, st.patient(num(t, "PatientId")))) return fail("Sample not found");
            Store.merge(t, in);
            return wrap(p("Updated"));
        });
        s.route("GET", "api/TestResults/GetTestingFacilities", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject h : HierarchyRoutes.descendants(st, 1, 5, new java.util.ArrayList<>())) {
                JsonObject o = new JsonObject();
                o.addProperty("Key", num(h, "Id"));
                o.addProperty("Value", str(h, "Name"));
                a.add(o);
            }
            return wrap(a);
        });
        s.route("GET", "api/TestResults/GetTestSummaryPDF", r -> {
            JsonObject t = st.find("DiagnosticsTests", "TestRequestId", r.qi("testRequestId", 0));
            if (t == null || !st.canSee(r.session, st.patient(num(t, "PatientId")))) return BackendServer.notFound("Test");
            return BackendServer.bytes("application/pdf", RecordRoutes.pdf("Test summary " + num(t, "TestRequestId"),
                    "Patient " + num(t, "PatientId") + ", sample " + num(t, "SampleId") + ", status " + str(t, "Status")));
        });

        s.route("GET", "Api/AERS/GetAdverseEventsForEpisodeId", r -> {
            int pid = r.qi("patientId", 0);
            JsonArray a = new JsonArray();
            if (st.canSee(r.session, st.patient(pid))) for (JsonObject e : st.where("AdverseEvents", e -> num(e, "PatientId") == pid)) a.add(e.deepCopy());
            JsonObject data = new JsonObject();
            data.add("AdverseEvents", a);
            return wrap(data);
        });

        // VOT: a server token, and the review status of a patient's videos.
        s.route("GET", "Vot/GetServerToken", r -> BackendServer.text(s.issueToken(r.session.user, "vot")));
        s.route("PUT", "Vot/PutVideoStatus", r -> {
            JsonObject pt = st.patient(r.qi("entityId", 0));
            if (!st.canSee(r.session, pt) || r.q("videoReviewStatus") == null) return fail("Patient not found");
            JsonObject v = st.find("Videos", "Id", r.qi("videoId", 0));
            if (v == null) v = st.insert("Videos", new JsonObject());
            v.addProperty("PatientId", num(pt, "Id"));
            v.addProperty("VideoReviewStatus", r.q("videoReviewStatus"));
            return wrap(v.deepCopy());
        });

        // MERM details by IMEI (SerializedRestResponse<List<KeyValuePair>>) and BaseM99Service.getMermMetrics.
        s.route("GET", "api/Merm/GetMermDetailsByImeiAndHierarchy", r -> {
            JsonObject m = st.find("Merms", "Imei", r.q("imei"));
            if (m == null || !st.isUnder(num(m, "HierarchyId"), r.session.hierarchyId())) return fail("MERM box not found");
            JsonArray a = new JsonArray();
            for (Map.Entry<String, JsonElement> e : m.entrySet()) {
                JsonObject kv = new JsonObject();
                kv.addProperty("Key", e.getKey());
                kv.addProperty("Value", e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                a.add(kv);
            }
            return wrap(a);
        });
        s.route("GET", "api/Merm/GetMermMetrics", r -> {
            JsonObject m = st.find("Merms", "Imei", r.q("imei"));
            if (m == null || !st.isUnder(num(m, "HierarchyId"), r.session.hierarchyId())) return fail("MERM box not found");
            JsonObject o = m.deepCopy();
            JsonObject pt = st.patient(num(m, "PatientId"));
            if (pt != null) o.addProperty("LastSeen", Store.dateTime(Store.lastDose(pt)));
            return wrap(o);
        });
    }

    private static JsonObject personDetails(JsonObject pt) {
        JsonObject o = new JsonObject();
        o.addProperty("PatientName", Store.name(pt));
        o.addProperty("Age", num(pt, "Age"));
        o.addProperty("Gender", str(pt, "Gender"));
        o.addProperty("ContactNo", str(pt, "PrimaryPhone"));
        o.addProperty("Address", str(pt, "Address"));
        return o;
    }

    /** A field officer visit as the app reads it: with its provider's and its field officer's hierarchies. */
    private static JsonObject visitView(Store st, JsonObject v) {
        JsonObject o = v.deepCopy();
        o.add("ProviderHierarchy", st.hierarchyView(num(v, "ProviderId")));
        JsonObject officer = st.byId("Users", num(v, "FieldOfficerId"));
        if (officer != null) o.add("UnderHierarchy", st.hierarchyView(num(officer, "HierarchyId")));
        return o;
    }
}
