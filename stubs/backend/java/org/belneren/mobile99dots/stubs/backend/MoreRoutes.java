/*
 * Registers request handlers on a BackendServer by method and path; the handlers read and change
 * JSON records of the server's shared Store, check the session's reach with canSee or isUnder, and
 * answer through ok, wrap or fail. Phone codes are kept in a map local to one register call, one
 * per user id, and a verify attempt removes the stored code whether or not it matches. The
 * transfer, dispensation and DBT routes are registered from here too, by their own classes.
 */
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

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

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

        // Phone verification: a 4-digit code (what the consent dialog takes) a user; this stand-in sends no SMS,
        // returns the code in Data and keeps it as a SentOtps record, standing in for the text message.
        BackendServer.Handler sendOtp = r -> {
            String code = String.format("%04d", RANDOM.nextInt(10000));
            otps.put(r.session.userId(), code);
            JsonObject sent = st.insert("SentOtps", new JsonObject());
            sent.addProperty("Username", r.session.username());
            sent.addProperty("Code", code);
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
        DispensationRoutes.register(s);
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
            if (st.canSee(r.session, st.patient(pid))) for (JsonObject t : st.where("DiagnosticsTests", t -> num(t, "PatientId") == pid && t.has("TestSampleDetails")))
                for (com.google.gson.JsonElement e : t.getAsJsonArray("TestSampleDetails")) a.add(num(e.getAsJsonObject(), "SampleId"));
            return wrap(a);
        });
        s.route("GET", "api/TestResults/GetDiagnosticsTestById", r -> {
            JsonObject t = st.find("DiagnosticsTests", "RequestId", r.qi("testRequestId", 0));
            return t != null && st.canSee(r.session, st.patient(num(t, "PatientId"))) ? wrap(t.deepCopy()) : fail("Test not found");
        });
        // The form AddDiagnosticsTestActivity shows: two parts (the request, the testing facility);
        // for an edit or a copy (testRequestId) the test's values as ExistingData.
        s.route("GET", "api/TestResults/GetDiagnosticsForm", r -> {
            JsonObject form = com.google.gson.JsonParser.parseString("{Name:'DiagnosticsTest',Title:'Diagnostics test',SaveText:'Submit',"
                    + "Parts:[{Name:'TestRequestDetails',Title:'Test request',Type:'form-part',Order:1},"
                    + "{Name:'TestFacilityDetails',Title:'Testing facility',Type:'form-part',Order:2}],Fields:["
                    + field("TestType", "Test type", "app-radio-group", "TestRequestDetails", 1, "Microscopy", "CBNAAT", "Truenat") + ","
                    + field("ReasonForTesting", "Reason for testing", "app-radio-group", "TestRequestDetails", 2, "Diagnosis of TB", "Follow-up") + ","
                    + field("TestingFacility", "Testing facility", "app-input-field", "TestFacilityDetails", 1) + ","
                    + "{Name:'Remarks',Label:'Remarks',Component:'app-textarea',PartName:'TestFacilityDetails',RowNumber:2,ColumnNumber:1}]}").getAsJsonObject();
            JsonObject model = new JsonObject();
            model.add("Form", form);
            JsonObject t = st.find("DiagnosticsTests", "RequestId", r.qi("testRequestId", 0));
            if (r.qi("testRequestId", 0) > 0 && (t == null || !st.canSee(r.session, st.patient(num(t, "PatientId"))))) return fail("Test not found");
            if (t != null) model.add("ExistingData", t.deepCopy());
            return wrap(model);
        });
        // Adds (a copy too, whatever RequestId it carries) or updates a test from the form's values;
        // the test type is required.
        java.util.function.BiFunction<BackendServer.Req, Boolean, BackendServer.Res> saveTest = (r, update) -> {
            JsonObject in = r.json();
            JsonObject row = update ? st.find("DiagnosticsTests", "RequestId", num(in, "RequestId")) : null;
            if (update && row == null) return fail("Test not found");
            long pid = row != null ? num(row, "PatientId") : num(in, "PatientId");
            JsonObject pt = st.patient(pid);
            if (!st.canSee(r.session, pt)) return fail("Patient not found");
            if (str(in, "TestType") == null || str(in, "TestType").isEmpty()) return fail("Test type is required");
            in.remove("RequestId");
            if (row == null) {
                row = st.insert("DiagnosticsTests", in);
                row.addProperty("RequestId", num(row, "Id"));
                row.addProperty("Status", "Test Requested");
                row.addProperty("PatientName", Store.name(pt));
                row.addProperty("RequestDate", Store.now());
                row.addProperty("RequestFacility", str(st.hierarchy(r.session.hierarchyId()), "Name"));
            } else {
                Store.merge(row, in);
            }
            row.addProperty("PatientId", pid);
            JsonObject res = new JsonObject();
            res.addProperty("Success", true);
            res.addProperty("RequestId", num(row, "RequestId"));
            return wrap(res);
        };
        s.route("POST", "api/TestResults/AddDiagnosticsTest", r -> saveTest.apply(r, false));
        s.route("PUT", "api/TestResults/UpdateDiagnosticsTest", r -> saveTest.apply(r, true));
        s.route("DELETE", "api/TestResults/DeleteDiagnosticsTest", r -> {
            JsonObject t = st.find("DiagnosticsTests", "RequestId", r.qi("testRequestId", 0));
            boolean okay = t != null && st.canSee(r.session, st.patient(num(t, "PatientId"))) && st.remove("DiagnosticsTests", t);
            return okay ? wrap(p("Deleted")) : fail("Test not found");
        });
        // A sample lives in its test's TestSampleDetails; found by SampleId or SampleQrCode, with
        // its patient, the Edit/View flags and its journey (SampleJourneyResponseList).
        s.route("GET", "api/TestResults/GetDiagnosticsSample", r -> {
            String id = "qrCode".equals(r.q("by")) ? r.q("qrCode") : r.q("sampleId");
            String key = "qrCode".equals(r.q("by")) ? "SampleQrCode" : "SampleId";
            JsonObject[] hit = sample(st, r.session, key, id);
            if (hit == null) return fail("Sample not found");
            JsonObject o = hit[1].deepCopy();
            o.remove("Journey");
            o.addProperty("PatientId", num(hit[0], "PatientId"));
            o.addProperty("PatientName", Store.name(st.patient(num(hit[0], "PatientId"))));
            o.addProperty("RequestId", num(hit[0], "RequestId"));
            o.addProperty("Edit", "true");
            o.addProperty("View", "true");
            o.add("SampleJourneyResponseList", hit[1].has("Journey") ? hit[1].get("Journey").deepCopy() : new JsonArray());
            return wrap(o);
        });
        // check_in and check_out at a facility (FacilityId), reject with a RejectionReason: the
        // sample's status changes and its journey gains the move.
        s.route("PUT", "api/TestResults/UpdateSampleStatus", r -> {
            JsonObject in = r.json();
            JsonObject[] hit = sample(st, r.session, "SampleId", String.valueOf(num(in, "SampleId")));
            if (hit == null) return fail("Sample not found");
            String event = str(in, "EventType");
            JsonObject facility = st.hierarchy(num(in, "FacilityId"));
            String status;
            String place;
            if ("reject".equals(event)) {
                if (str(in, "RejectionReason") == null) return fail("Rejection reason is required");
                status = "Rejected";
                place = str(in, "RejectionReason") + (str(in, "RejectionReasonText") != null ? ": " + str(in, "RejectionReasonText") : "");
            } else if ("check_in".equals(event) || "check_out".equals(event)) {
                if (facility == null) return fail("Facility not found");
                status = "check_in".equals(event) ? "Checked In" : "Checked Out";
                place = str(facility, "Name");
            } else {
                return fail("Unknown event");
            }
            hit[1].addProperty("SampleStatus", status);
            if (!hit[1].has("Journey")) hit[1].add("Journey", new JsonArray());
            JsonObject move = new JsonObject();
            move.addProperty("sampleState", event);
            if (facility != null) move.addProperty("facilityName", str(facility, "Name"));
            move.addProperty("primaryText", status);
            move.addProperty("secondaryText", place + " (" + (str(in, "CheckedInType") != null ? str(in, "CheckedInType") : "Manual") + ")");
            move.addProperty("createdDate", Store.now());
            hit[1].getAsJsonArray("Journey").add(move);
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
            JsonObject t = st.find("DiagnosticsTests", "RequestId", r.qi("testRequestId", 0));
            if (t == null || !st.canSee(r.session, st.patient(num(t, "PatientId")))) return BackendServer.notFound("Test");
            return BackendServer.bytes("application/pdf", RecordRoutes.pdf("Test summary " + num(t, "RequestId"),
                    "Patient " + num(t, "PatientId") + ", " + str(t, "TestType") + ", status " + str(t, "Status")));
        });

        s.route("GET", "Api/AERS/GetAdverseEventsForEpisodeId", r -> {
            int pid = r.qi("patientId", 0);
            JsonArray a = new JsonArray();
            if (st.canSee(r.session, st.patient(pid))) for (JsonObject e : st.where("AdverseEvents", e -> num(e, "PatientId") == pid)) a.add(e.deepCopy());
            JsonObject data = new JsonObject();
            data.add("AdverseEvents", a);
            return wrap(data);
        });
        // The adverse-event forms of the data file (ReportAdverseReaction, CausalityManagementDetails, AdverseOutcome) submit
        // here: a report adds an event with its three forms, the first one filled; causality fills the second of its event,
        // the outcome the third and the event's outcome date.
        s.route("POST", "Api/AERS/ReportAdverseEvent", r -> {
            JsonObject pt = st.patient(r.qi("patientId", 0)), in = r.json();
            if (!st.canSee(r.session, pt)) return fail("Patient not found");
            java.time.LocalDate onset;
            try {
                onset = java.time.LocalDate.parse(String.valueOf(str(in, "OnsetDate")), java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"));
            } catch (java.time.format.DateTimeParseException e) {
                return fail("The date of onset is required");
            }
            if (onset.isAfter(java.time.LocalDate.now()) || blank(str(in, "Reaction"))) return fail("A reaction and a date of onset up to today are required");
            JsonObject event = new JsonObject();
            event.addProperty("PatientId", num(pt, "Id"));
            event.addProperty("OnsetDate", onset.toString());
            JsonArray forms = new JsonArray();
            String[] names = {"Adverse Event Reported", "Add Causality and Management Details", "Add an Outcome"};
            for (int i = 0; i < names.length; i++) {
                JsonObject f = new JsonObject();
                f.addProperty("Id", i + 1);
                f.addProperty("Name", names[i]);
                f.add("Submission", i == 0 ? in : com.google.gson.JsonNull.INSTANCE);
                forms.add(f);
            }
            event.add("Forms", forms);
            return wrap(p(num(st.insert("AdverseEvents", event), "Id")));
        });
        s.route("POST", "Api/AERS/CausalityManagement", r -> {
            JsonObject in = r.json(), event = adverseEvent(st, r, in);
            if (event == null) return fail("Adverse event not found");
            JsonArray forms = event.getAsJsonArray("Forms");
            if (forms.get(0).getAsJsonObject().get("Submission").isJsonNull()) return fail("The adverse event is not reported yet");
            if (str(in, "Causality") == null || blank(str(in, "ActionTaken"))) return fail("Causality and the action taken are required");
            forms.get(1).getAsJsonObject().add("Submission", in);
            return wrap(p(num(event, "Id")));
        });
        s.route("POST", "Api/AERS/Outcome", r -> {
            JsonObject in = r.json(), event = adverseEvent(st, r, in);
            if (event == null) return fail("Adverse event not found");
            JsonArray forms = event.getAsJsonArray("Forms");
            if (forms.get(1).getAsJsonObject().get("Submission").isJsonNull()) return fail("The causality and management are not added yet");
            java.time.LocalDate outcome;
            try {
                outcome = java.time.LocalDate.parse(String.valueOf(str(in, "OutcomeDate")), java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"));
            } catch (java.time.format.DateTimeParseException e) {
                return fail("The date of outcome is required");
            }
            if (outcome.isAfter(java.time.LocalDate.now()) || outcome.isBefore(java.time.LocalDate.parse(str(event, "OnsetDate"))) || blank(str(in, "Outcome"))) {
                return fail("An outcome and a date of outcome from the onset up to today are required");
            }
            forms.get(2).getAsJsonObject().add("Submission", in);
            event.addProperty("OutcomeDate", outcome.toString());
            return wrap(p(num(event, "Id")));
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

        // MERM details by IMEI and BaseM99Service.getMermMetrics. The details are a SerializedRestResponse
        // ({success, data, error: {message}}) of KeyValuePair {Key, Value (a whole number)}: the figures of a
        // free box of the Merms table or of the box a patient of the user's area has (the patient's Imei).
        s.route("GET", "api/Merm/GetMermDetailsByImeiAndHierarchy", r -> {
            JsonObject m = st.find("Merms", "Imei", r.q("imei"));
            JsonObject pt = m != null ? st.patient(num(m, "PatientId")) : st.find("Patients", "Imei", r.q("imei"));
            long h = m != null ? num(m, "HierarchyId") : pt != null ? num(pt, "CurrentHierarchyId") : -1;
            JsonObject o = new JsonObject();
            JsonObject err = new JsonObject();
            o.add("error", err);
            if (h < 0 || !st.isUnder(h, r.session.hierarchyId())) {
                o.addProperty("success", false);
                err.addProperty("message", "MERM box not found");
                return ok(o);
            }
            String adh = pt == null ? "" : Store.adherence(pt);
            int doses = 0;
            for (char c : adh.toCharArray()) if (Store.TAKEN.indexOf(c) >= 0) doses++;
            java.time.LocalDate last = pt == null ? null : Store.lastDose(pt);
            JsonArray a = new JsonArray();
            a.add(figure("Allocated", pt != null ? 1 : 0));
            a.add(figure("Patient Id", pt != null ? num(pt, "Id") : 0));
            a.add(figure("Days monitored", adh.length()));
            a.add(figure("Doses recorded", doses));
            a.add(figure("Days since last dose", last == null ? 0 : java.time.temporal.ChronoUnit.DAYS.between(last, java.time.LocalDate.now())));
            o.addProperty("success", true);
            o.add("data", a);
            return ok(o);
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

    private static JsonObject figure(String key, long value) {
        JsonObject kv = new JsonObject();
        kv.addProperty("Key", key);
        kv.addProperty("Value", value);
        return kv;
    }

    /** The adverse event that the body names (AdverseEventId), when it is the ?patientId= patient's and the user sees them; else null. */
    private static JsonObject adverseEvent(Store st, BackendServer.Req r, JsonObject in) {
        JsonObject event = st.byId("AdverseEvents", num(in, "AdverseEventId"));
        if (event == null || num(event, "PatientId") != r.qi("patientId", 0) || !st.canSee(r.session, st.patient(num(event, "PatientId")))) {
            return null;
        }
        return event;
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

    /** The test and the sample of the user's patients whose key (SampleId or SampleQrCode) is value. */
    static JsonObject[] sample(Store st, BackendServer.Session session, String key, String value) {
        if (value == null) return null;
        for (JsonObject t : st.table("DiagnosticsTests")) {
            if (!t.has("TestSampleDetails") || !st.canSee(session, st.patient(num(t, "PatientId")))) continue;
            for (com.google.gson.JsonElement e : t.getAsJsonArray("TestSampleDetails")) {
                JsonObject sm = e.getAsJsonObject();
                if (sm.has(key) && !sm.get(key).isJsonNull() && value.equals(sm.get(key).getAsString())) return new JsonObject[]{t, sm};
            }
        }
        return null;
    }

    /** A form field; with options, a required choice among them (key and value alike). */
    static String field(String name, String label, String component, String part, int row, String... options) {
        StringBuilder o = new StringBuilder();
        StringBuilder v = new StringBuilder();
        for (String opt : options) {
            o.append(o.length() == 0 ? "" : ",").append("{Key:'").append(opt).append("',Value:'").append(opt).append("'}");
            v.append(v.length() == 0 ? "" : ",").append("'").append(opt).append("'");
        }
        return "{Name:'" + name + "',Label:'" + label + "',Component:'" + component + "',PartName:'" + part + "',RowNumber:" + row
                + ",ColumnNumber:1,IsRequired:true,Validations:{And:[{Type:'Required',ErrorMessage:'This field is required'}]}"
                + (options.length > 0 ? ",OptionsWithKeyValue:[" + o + "],OptionsValue:[" + v + "]" : "") + "}";
    }
}
