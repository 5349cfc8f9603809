package org.belneren.mobile99dots.stubs.backend;

import static org.belneren.mobile99dots.stubs.backend.BackendServer.fail;
import static org.belneren.mobile99dots.stubs.backend.BackendServer.notFound;
import static org.belneren.mobile99dots.stubs.backend.BackendServer.ok;
import static org.belneren.mobile99dots.stubs.backend.BackendServer.p;
import static org.belneren.mobile99dots.stubs.backend.BackendServer.wrap;
import static org.belneren.mobile99dots.stubs.backend.Store.bool;
import static org.belneren.mobile99dots.stubs.backend.Store.date;
import static org.belneren.mobile99dots.stubs.backend.Store.num;
import static org.belneren.mobile99dots.stubs.backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's backend: the patient calls of M99Service (lists and paged lists, overview
 * summary, search, patient, header and details, add/edit/close/reopen/delete, notes, doses, attention).
 *
 * <p>Patient list query parameters (any letter case): Types (repeated or comma list: TypeOfPatient),
 * stage, monitoringMethod, priority, initiationId, directResidenceId / residenceId, followUpDone, calledToday,
 * searchKey / name, startDate / endDate with dateType (a date field, EnrollmentDate by default), orderBy /
 * sortBy (Name, Id, Age, Priority, EnrollmentDate, LastDosage, Adherence, or any field) with sortByDescending,
 * and for the paged list currentPage / pageNumber / page (from 1) and pageSize (default 20).
 */
final class PatientRoutes {

    private PatientRoutes() {
    }

    static final List<String> PRESUMPTIVE = Arrays.asList("PRESUMPTIVE_OPEN", "PRESUMPTIVE_CLOSED");
    static final List<String> UNVALIDATED = Arrays.asList("UNVALIDATED_CURRENT", "UNVALIDATED_PAST");
    static final List<String> ACTIVE = Arrays.asList("DIAGNOSED_ON_TREATMENT", "ON_TREATMENT", "PRESUMPTIVE_OPEN",
            "DIAGNOSED_NOT_ON_TREATMENT", "UNVALIDATED_CURRENT");

    static void register(BackendServer s) {
        Store st = s.store;

        s.route("GET", "api/Patients/PatientsList/{hierarchyId}", r -> ok(views(st, filter(st, r, r.vi("hierarchyId")))));
        s.route("GET", "api/Patients/List", r -> ok(views(st, filter(st, r, r.session.hierarchyId()))));
        s.route("GET", "v2/api/Patients/PatientsList/{hierarchyId}", r -> {
            List<JsonObject> all = filter(st, r, r.vi("hierarchyId"));
            int size = Math.max(1, r.qi("pageSize", 20));
            int page = Math.max(1, r.qi("currentPage", r.qi("pageNumber", r.qi("page", 1))));
            List<JsonObject> slice = all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size));
            JsonObject pagination = new JsonObject();
            pagination.addProperty("TotalCount", all.size());
            pagination.addProperty("CurrentPage", page);
            pagination.addProperty("PageSize", size);
            pagination.addProperty("TotalPages", (all.size() + size - 1) / size);
            JsonObject data = new JsonObject();
            data.add("DataList", views(st, slice));
            data.add("Pagination", pagination);
            return wrap(data);
        });
        // MonthlyTreatmentOutcomesResponse {Success, Data: {"yyyy-MM": patients given an outcome that month}}.
        s.route("GET", "api/Patients/GetMonthlyTreatmentOutcomesForHierarchy/{hierarchyId}", r -> {
            JsonObject months = new JsonObject();
            for (JsonObject pt : filter(st, r, r.vi("hierarchyId"))) {
                LocalDate d = date(pt, pt.has("DeactivatedOn") ? "DeactivatedOn" : "EndDate");
                if (str(pt, "TreatmentOutcome") == null || d == null) continue;
                String m = d.toString().substring(0, 7);
                months.addProperty(m, (months.has(m) ? months.get(m).getAsInt() : 0) + 1);
            }
            return wrap(months);
        });
        // Patients by their latest follow-up, still to be done: its next date (dd-MM-yyyy) and type, its mode
        // and status (either one with FollowUpStatus_OR_Mode), days overdue. Each patient's UserId carries
        // that follow-up's Id, which "Mark done" and "Reschedule" send back.
        s.route("GET", "Api/Patients/FollowUpPatientsWithFilters", r -> {
            List<JsonObject> list = filter(st, r, r.session.hierarchyId());
            JsonArray out = new JsonArray();
            for (JsonObject pt : list) {
                JsonObject f = latestFollowUp(st, num(pt, "Id"));
                if (f == null || bool(f, "NextFollowUpCompleted") || !followUpMatches(r, f)) continue;
                JsonObject v = st.patientView(pt);
                v.addProperty("UserId", num(f, "Id"));
                out.add(v);
            }
            return wrap(out);
        });

        s.route("GET", "api/Patients/GetOverviewPatientSummary", r -> {
            LocalDate from = summaryDate(r.q("from")), till = summaryDate(r.q("till"));
            List<JsonObject> list = st.patientsUnder(r.session.hierarchyId());
            list.removeIf(pt -> {
                LocalDate d = date(pt, "EnrollmentDate");
                return d != null && (from != null && d.isBefore(from) || till != null && d.isAfter(till));
            });
            JsonObject results = new JsonObject();
            results.add("Presumptive", counts(list, PRESUMPTIVE));
            results.add("Notified", counts(list, Arrays.asList("DIAGNOSED_ON_TREATMENT", "DIAGNOSED_NOT_ON_TREATMENT",
                    "DIAGNOSED_NOT_ON_TREATMENT_CLOSED", "DIAGNOSED_OUTCOME_ASSIGNED", "ON_TREATMENT", "OFF_TREATMENT")));
            results.add("OutcomeWise", counts(list, Arrays.asList("DIAGNOSED_OUTCOME_ASSIGNED")));
            results.add("Unvalidated", counts(list, UNVALIDATED));
            results.addProperty("Total", list.size());
            JsonObject res = new JsonObject();
            res.addProperty("Success", true);
            res.add("Results", results);
            return ok(res);
        });

        s.route("GET", "api/Patients/Get/{patientId}", r -> {
            JsonObject pt = st.patient(r.vi("patientId"));
            return st.canSee(r.session, pt) ? ok(st.patientView(pt)) : notFound("Patient");
        });
        s.route("GET", "Api/Patients/GetEpisodes", r -> {
            JsonObject pt = st.patient(Integer.parseInt(r.q("id")));
            if (!st.canSee(r.session, pt)) return notFound("Patient");
            // Episodes of one person: the records that share the primary phone, name and gender.
            return ok(views(st, st.where("Patients", o -> !bool(o, "Deleted") && Store.name(o).equalsIgnoreCase(Store.name(pt))
                    && String.valueOf(str(o, "PrimaryPhone")).equals(str(pt, "PrimaryPhone")))));
        });
        s.route("GET", "api/Patients/SearchPatientById/{patientId}", r -> {
            JsonObject pt = findByAnyId(st, r.vars.get("patientId"));
            JsonObject res = new JsonObject();
            res.addProperty("Success", st.canSee(r.session, pt));
            if (st.canSee(r.session, pt)) res.addProperty("PatientId", num(pt, "Id"));
            return ok(res);
        });
        s.route("GET", "api/Patients/SearchPatients", r -> {
            String by = String.valueOf(r.q("searchBy")), key = r.q("key") == null ? "" : r.q("key").trim().toLowerCase();
            JsonArray results = new JsonArray();
            for (JsonObject pt : st.patientsUnder(r.session.hierarchyId())) {
                boolean hit = "name".equalsIgnoreCase(by) ? !key.isEmpty() && Store.name(pt).toLowerCase().contains(key)
                        : "nikshayId".equalsIgnoreCase(by) ? key.equalsIgnoreCase(str(pt, "NikshayId"))
                        : by.toLowerCase().contains("phone") ? key.equals(str(pt, "PrimaryPhone"))
                        : key.equals(String.valueOf(num(pt, "Id")));
                if (!hit) continue;
                JsonObject o = new JsonObject();
                for (String f : new String[]{"Id", "FirstName", "LastName", "NikshayId", "Age", "Gender", "Stage", "TypeOfPatient"}) {
                    if (pt.has(f)) o.add(f, pt.get(f));
                }
                o.addProperty("PhoneNumber", str(pt, "PrimaryPhone"));
                o.addProperty("PresumptiveClosed", "PRESUMPTIVE_CLOSED".equals(str(pt, "Stage")));
                JsonObject h = st.hierarchy(num(pt, "CurrentHierarchyId"));
                o.addProperty("Location", str(h, "Name"));
                results.add(o);
            }
            JsonObject res = new JsonObject();
            res.addProperty("Success", true);
            res.add("Results", results);
            return ok(res);
        });

        s.route("GET", "api/Patients/GetHeaderDetails/{patientId}", r -> {
            JsonObject pt = st.patient(r.vi("patientId"));
            if (!st.canSee(r.session, pt)) return fail("Patient not found");
            JsonObject h = new JsonObject();
            h.addProperty("Title", Store.name(pt) + " (" + num(pt, "Id") + ")");
            h.add("Patient", st.patientView(pt));
            JsonArray episodes = new JsonArray();
            episodes.add(num(pt, "Id"));
            h.add("Episodes", episodes);
            JsonArray overview = new JsonArray();
            JsonObject hier = st.hierarchy(num(pt, "CurrentHierarchyId"));
            String[][] rows = {{"Patient ID", String.valueOf(num(pt, "Id"))}, {"Nikshay ID", str(pt, "NikshayId")},
                    {"Stage", str(pt, "Stage")}, {"Facility", str(hier, "Name")}, {"Phone", str(pt, "PrimaryPhone")},
                    {"Monitoring", str(pt, "MonitoringMethod")}, {"Enrolled", String.valueOf(date(pt, "EnrollmentDate"))},
                    {"Doses taken", takenDoses(pt) + " of " + Store.adherence(pt).length()}};
            for (String[] kv : rows) {
                JsonObject o = new JsonObject();
                o.addProperty("Key", kv[0]);
                o.addProperty("Value", kv[1]);
                overview.add(o);
            }
            h.add("Overview", overview);
            return wrap(h);
        });
        s.route("GET", "api/Patients/GetActiveIamEntityStartDate/{patientId}", r -> {
            JsonObject pt = st.patient(r.vi("patientId"));
            if (!st.canSee(r.session, pt)) return fail("Patient not found");
            JsonObject o = new JsonObject();
            o.addProperty("ActiveIamEntityStartDate", str(pt, "EnrollmentDate"));
            return wrap(o);
        });
        s.route("GET", "api/Patients/IsPatientIdValid", r -> {
            JsonObject pt = findByAnyId(st, r.q("patientId"));
            JsonObject o = new JsonObject();
            o.addProperty("Success", true);
            o.addProperty("IsValid", st.canSee(r.session, pt));
            o.addProperty("valid", st.canSee(r.session, pt));
            o.addProperty("Data", st.canSee(r.session, pt));
            return ok(o);
        });
        s.route("GET", "api/Patients/GetPossibleDuplicates", r -> {
            String phone = r.q("PrimaryPhone"), gender = r.q("Gender");
            List<JsonObject> dups = st.where("Patients", o -> !bool(o, "Deleted") && phone != null && phone.equals(str(o, "PrimaryPhone"))
                    && (gender == null || gender.equalsIgnoreCase(str(o, "Gender"))));
            if (dups.isEmpty()) return notFound("Possible duplicate");
            int start = Math.max(0, r.qi("startIndex", 0));
            JsonArray out = new JsonArray();
            for (JsonObject o : dups.subList(Math.min(start, dups.size()), dups.size())) {
                JsonObject d = new JsonObject();
                for (String f : new String[]{"Id", "FirstName", "LastName", "Age", "Gender", "PrimaryPhone", "Stage", "EnrollmentDate", "NikshayId"}) {
                    if (o.has(f)) d.add(f, o.get(f));
                }
                d.addProperty("PatientId", num(o, "Id"));
                // The full details the app shows for one duplicate.
                d.addProperty("PrimaryPhoneNumber", str(o, "PrimaryPhone"));
                d.addProperty("TypeOfPatient", str(o, "TypeOfPatient"));
                d.addProperty("TbType", str(o, "SiteOfDisease"));
                d.addProperty("DateOfDiagnosis", Store.date(o, "DiagnosisDate") == null ? null : Store.date(o, "DiagnosisDate").toString());
                d.addProperty("DateOfInitiation", Store.date(o, "TBTreatmentStartDate") == null ? null : Store.date(o, "TBTreatmentStartDate").toString());
                d.addProperty("CurrentFacilityName", str(st.hierarchy(num(o, "CurrentHierarchyId")), "Name"));
                d.addProperty("EnrollmentFacilityName", str(st.hierarchy(num(o, "InitiationHierarchyId")), "Name"));
                out.add(d);
            }
            return wrap(out);
        });
        s.route("GET", "api/patients/VerifyDuplicate", r -> {
            JsonObject pt = findByAnyId(st, r.q("patientId")), searched = findByAnyId(st, r.q("searchedId"));
            boolean dup = pt != null && searched != null && String.valueOf(str(searched, "PrimaryPhone")).equals(r.q("primaryPhone"));
            return wrap(dup, p(dup ? "Duplicate" : "Not a duplicate"), dup ? null : "Not a duplicate");
        });

        // Dynamic forms by name (data.json's Forms): FormModel {Form, ExistingData}; the data is the body the app
        // sends (POST) or, with loadFormData and an id, the patient's record.
        BackendServer.Handler formByName = r -> {
            JsonObject form = st.find("Forms", "Name", r.q("formName"));
            if (form == null) return fail("Form " + r.q("formName") + " not found");
            JsonObject model = new JsonObject(), data = r.json();
            JsonObject pt = st.patient(r.qi("id", 0));
            if ("adverseEventId".equals(r.q("idName"))) data.addProperty("AdverseEventId", r.qi("id", 0)); // the adverse-event forms' event
            else if (data.size() == 0 && "true".equals(r.q("loadFormData")) && st.canSee(r.session, pt)) data = toInput(pt);
            if (DispensationRoutes.formData(st, r) != null) data = DispensationRoutes.formData(st, r);
            // A dotted key "formData.X" (TBMPEditActivity's choices) is the form's field X; a choice shows its name.
            for (String k : new ArrayList<>(data.keySet())) {
                if (!k.startsWith("formData.")) continue;
                JsonElement v = data.get(k);
                data.add(k.substring(9), v != null && v.isJsonObject() && v.getAsJsonObject().has("name") ? v.getAsJsonObject().get("name") : v);
            }
            model.add("Form", form);
            model.add("ExistingData", data);
            return wrap(model);
        };
        // The made-up EditEngagement form's submit (?patientId=): its values are stored on the patient.
        s.route("POST", "api/Patients/Engagement", r -> {
            JsonObject pt = st.patient(r.qi("patientId", 0)), res = new JsonObject();
            boolean valid = st.canSee(r.session, pt) && str(r.json(), "PreferredLanguage") != null;
            res.addProperty("Success", valid);
            if (!valid) {
                res.addProperty("ErrorMessage", "A patient and a preferred language are required");
                return ok(res);
            }
            for (String f : new String[]{"ScheduleType", "PreferredLanguage"}) {
                if (str(r.json(), f) != null) pt.addProperty(f, str(r.json(), f));
            }
            res.addProperty("PatientId", num(pt, "Id"));
            return ok(res);
        });
        s.route("GET", "Api/Patients/GetFormByName", formByName);
        s.route("POST", "Api/Patients/GetFormByName", formByName);
        // The made-up InventoryManagement form's submit: a stock entry for the user's hierarchy.
        s.route("POST", "api/Inventory/UpdateStock", r -> {
            JsonObject in = r.json(), res = new JsonObject();
            boolean valid = str(in, "Drug") != null && num(in, "Quantity") > 0;
            res.addProperty("Success", valid);
            if (!valid) {
                res.addProperty("ErrorMessage", "A drug and a quantity above zero are required");
                return ok(res);
            }
            in.addProperty("HierarchyId", r.session.hierarchyId());
            in.addProperty("UserId", r.session.userId());
            in.addProperty("UpdatedOn", Store.now());
            res.addProperty("Id", num(st.insert("Inventory", in), "Id"));
            return ok(res);
        });
        // A TB Mukt Panchayat form (TBMPEditActivity's choices, then the form): needs the Gram Panchayat and the form's count,
        // the meetings held of a report, the presumptive TB examinations of a claim or the records checked of a verification
        // (the form's hidden formName, the one the app names in its request: Report, Claim or Verify).
        s.route("POST", "api/Tbmp/SaveForm", r -> {
            JsonObject in = r.json(), res = new JsonObject();
            String[] count = "Claim".equals(str(in, "formName")) ? new String[]{"PresumptiveExaminations", "presumptive TB examinations"}
                    : "Verify".equals(str(in, "formName")) ? new String[]{"RecordsChecked", "records checked"} : new String[]{"MeetingsHeld", "meetings held"};
            boolean valid = in.get("GramPanchayat") != null && in.get("GramPanchayat").isJsonObject() && str(in, count[0]) != null
                    && str(in, count[0]).matches("[0-9]+");
            res.addProperty("Success", valid);
            if (!valid) {
                res.addProperty("ErrorMessage", "A Gram Panchayat and the " + count[1] + " are required");
                return ok(res);
            }
            in.addProperty("UserId", r.session.userId());
            in.addProperty("SubmittedOn", Store.now());
            res.addProperty("Id", num(st.insert("TbmpReports", in), "Id"));
            return ok(res);
        });
        // Adding and editing patients: AddEditPatientInput in, AddPatientResponse out.
        s.route("POST", "api/Patients/AddIndiaTb", r -> {
            JsonObject pt = fromInput(st, new JsonObject(), r.json());
            pt.remove("Id");
            if (!pt.has("Stage")) pt.addProperty("Stage", "PRESUMPTIVE_OPEN");
            if (!pt.has("EnrollmentDate")) pt.addProperty("EnrollmentDate", Store.dateTime(LocalDate.now()));
            pt.addProperty("RegistrationDate", Store.now());
            pt.addProperty("IsActive", true);
            pt.addProperty("UserId", r.session.userId());
            if (!pt.has("CurrentHierarchyId")) pt.addProperty("CurrentHierarchyId", r.session.hierarchyId());
            if (!pt.has("ResidenceHierarchyId")) pt.add("ResidenceHierarchyId", pt.get("CurrentHierarchyId"));
            if (!pt.has("InitiationHierarchyId")) pt.add("InitiationHierarchyId", pt.get("CurrentHierarchyId"));
            if (!st.isUnder(num(pt, "CurrentHierarchyId"), r.session.hierarchyId())) return addResponse(st, null, "Hierarchy not allowed");
            st.insert("Patients", pt);
            pt.addProperty("PatientId", num(pt, "Id"));
            return addResponse(st, pt, null);
        });
        BackendServer.Handler update = r -> {
            JsonObject in = r.json();
            JsonObject pt = st.patient(num(in, "Id") > 0 ? num(in, "Id") : num(in, "PatientId"));
            if (!st.canSee(r.session, pt)) return addResponse(st, null, "Patient not found");
            fromInput(st, pt, in);
            return addResponse(st, pt, null);
        };
        s.route("PUT", "api/Patients/BasicDetails", update);
        s.route("PUT", "api/Patients/EpisodeDetails", update);
        s.route("GET", "api/Patients/EpisodeDetails/{patientId}", r -> {
            JsonObject pt = st.patient(r.vi("patientId"));
            if (!st.canSee(r.session, pt)) return notFound("Patient");
            JsonObject in = toInput(pt);
            in.add("AdherenceTechnologyOptions", st.settings.get("AdherenceTechnologies"));
            return ok(in);
        });
        s.route("PUT", "api/Patients/CloseCase/{patientId}", r -> {
            JsonObject pt = st.patient(r.vi("patientId"));
            if (!st.canSee(r.session, pt)) return addResponse(st, null, "Patient not found");
            JsonObject in = r.json();
            String outcome = str(in, "TreatmentOutcome");
            if (outcome == null || outcome.isEmpty()) return addResponse(st, null, "A treatment outcome is required");
            pt.addProperty("TreatmentOutcome", outcome);
            pt.addProperty("Stage", PRESUMPTIVE.contains(str(pt, "Stage")) ? "PRESUMPTIVE_CLOSED" : "DIAGNOSED_OUTCOME_ASSIGNED");
            pt.addProperty("IsActive", false);
            LocalDate end = Store.parseDate(str(in, "EndDate"));
            pt.addProperty("DeactivatedOn", Store.dateTime(end == null ? LocalDate.now() : end));
            if (num(in, "DuplicateOf") > 0) pt.addProperty("DuplicateOf", num(in, "DuplicateOf"));
            // A record closed as a duplicate of another is taken out (the app reports it deleted).
            if (outcome.equals("DUPLICATE_RECORD") || outcome.equals("MARK_AS_DUPLICATE")) pt.addProperty("Deleted", true);
            addNote(st, r, pt, "Case closed", outcome + (str(in, "NoteText") == null ? "" : ": " + str(in, "NoteText")));
            return addResponse(st, pt, null);
        });
        s.route("PUT", "api/Patients/ReopenCase/{patientId}", r -> {
            JsonObject pt = st.patient(r.vi("patientId"));
            if (!st.canSee(r.session, pt)) return addResponse(st, null, "Patient not found");
            if (bool(pt, "IsActive")) return addResponse(st, null, "The case is open");
            pt.remove("TreatmentOutcome");
            pt.remove("DeactivatedOn");
            pt.addProperty("Stage", "PRESUMPTIVE_CLOSED".equals(str(pt, "Stage")) ? "PRESUMPTIVE_OPEN" : "DIAGNOSED_ON_TREATMENT");
            pt.addProperty("IsActive", true);
            LocalDate end = Store.parseDate(str(r.json(), "EndDate")); // ReopenCaseInput {EndDate, Note}
            if (end != null) pt.addProperty("EndDate", Store.dateTime(end));
            addNote(st, r, pt, "Case reopened", str(r.json(), "Note"));
            return addResponse(st, pt, null);
        });
        s.route("PUT", "api/Patients/DeletePatient/{patientId}", r -> {
            JsonObject pt = st.patient(r.vi("patientId"));
            if (!st.canSee(r.session, pt)) return addResponse(st, null, "Patient not found");
            JsonObject in = r.json();
            pt.addProperty("Deleted", true);
            pt.addProperty("DeletionReason", str(in, "DeletionReason"));
            JsonObject res = new JsonObject();
            res.addProperty("Success", true);
            res.addProperty("PatientId", num(pt, "Id"));
            res.addProperty("Message", "Patient deleted");
            return ok(res);
        });
        s.route("POST", "api/Patients/UpdatePatientEndDate", r -> {
            JsonObject in = r.json();
            JsonObject pt = st.patient(num(in, "PatientId"));
            LocalDate end = Store.parseDate(str(in, "EndDate"));
            try { // the app sends the end date as dd-MM-yyyy
                if (end == null) end = LocalDate.parse(str(in, "EndDate"), java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"));
            } catch (Exception e) { end = null; }
            if (!st.canSee(r.session, pt) || end == null) return fail("Patient or end date not valid");
            pt.addProperty("EndDate", Store.dateTime(end));
            return wrap(st.patientView(pt));
        });

        s.route("PUT", "api/Patients/AlterAttentionRequired/{patientId}", r -> {
            JsonObject pt = st.patient(r.vi("patientId"));
            JsonObject in = r.json();
            String priority = str(in, "Priority");
            if (priority == null) priority = bool(in, "AttentionRequired") ? "HIGH" : "LOW";
            JsonObject res = new JsonObject();
            if (!st.canSee(r.session, pt) || !Arrays.asList("HIGH", "MEDIUM", "LOW").contains(priority.toUpperCase())) {
                res.addProperty("Success", false);
                return ok(res);
            }
            pt.addProperty("Priority", priority.toUpperCase());
            JsonObject note = addNote(st, r, pt, "Attention required", "Priority set to " + priority.toUpperCase()
                    + (str(in, "Note") == null ? "" : ": " + str(in, "Note")));
            res.addProperty("Success", true);
            res.addProperty("PatientId", num(pt, "Id"));
            res.addProperty("Priority", priority.toUpperCase());
            res.add("Note", note.deepCopy());
            return ok(res);
        });
        s.route("POST", "api/Patients/AddNoteV2/{patientId}", r -> {
            JsonObject pt = st.patient(r.vi("patientId"));
            JsonObject in = r.json();
            if (!st.canSee(r.session, pt) || str(in, "Comments") == null) return fail("Patient or note not valid");
            return wrap(addNote(st, r, pt, str(in, "Category") == null ? "Note" : str(in, "Category"), str(in, "Comments")).deepCopy());
        });
        s.route("POST", "api/Patients/EditDoses/{patientId}", r -> {
            JsonObject pt = st.patient(r.vi("patientId"));
            JsonObject in = r.json();
            JsonObject res = new JsonObject();
            if (!st.canSee(r.session, pt) || date(pt, "EnrollmentDate") == null) {
                res.addProperty("Success", false);
                return ok(res);
            }
            boolean add = bool(in, "AddDoses");
            StringBuilder adh = new StringBuilder(Store.adherence(pt));
            LocalDate start = date(pt, "EnrollmentDate");
            int changed = 0;
            JsonArray dates = in.has("Dates") && in.get("Dates").isJsonArray() ? in.getAsJsonArray("Dates") : new JsonArray();
            for (JsonElement e : dates) {
                LocalDate d = Store.parseDate(e.getAsString());
                if (d == null || d.isBefore(start) || d.isAfter(LocalDate.now())) continue;
                int i = (int) ChronoUnit.DAYS.between(start, d);
                while (adh.length() <= i) adh.append('6');
                adh.setCharAt(i, !add ? '6' : "MISSED".equals(str(in, "Source")) ? '2' : '9');
                changed++;
            }
            pt.addProperty("AdherenceString", adh.toString());
            JsonObject note = addNote(st, r, pt, "Doses", (add ? "Marked " : "Unmarked ") + changed + " manual doses"
                    + (str(in, "Note") == null ? "" : ": " + str(in, "Note")));
            res.addProperty("Success", true);
            res.addProperty("PatientId", num(pt, "Id"));
            res.addProperty("AdherenceString", adh.toString());
            res.addProperty("AdherenceStatus", adh.length() == 0 ? "" : adh.substring(adh.length() - 1));
            res.add("Note", note.deepCopy());
            return ok(res);
        });
        s.route("GET", "api/Patients/GetAdherenceStats", r -> {
            List<JsonObject> list = filter(st, r, r.qi("hierarchyId", r.session.hierarchyId()));
            list.removeIf(pt -> !"DIAGNOSED_ON_TREATMENT".equals(str(pt, "Stage")));
            int called = 0, missed = 0, manual = 0, dots = 0, high = 0;
            for (JsonObject pt : list) {
                char today = Store.codeOn(pt, LocalDate.now());
                if ("99DOTS".equals(str(pt, "MonitoringMethod"))) dots++;
                if (Store.calledToday(pt)) called++;
                if (today == '2' || today == '6') missed++;
                if (today == '9' || today == 'D') manual++;
                if ("HIGH".equals(str(pt, "Priority"))) high++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("Total", list.size());
            o.addProperty("CalledToday", called);
            o.addProperty("NotCalledToday", dots - called);
            o.addProperty("MissedToday", missed);
            o.addProperty("ManualToday", manual);
            o.addProperty("HighPriority", high);
            return wrap(o);
        });
    }

    static JsonObject latestFollowUp(Store st, long patientId) {
        JsonObject last = null;
        for (JsonObject f : st.where("FollowUps", f -> num(f, "PatientId") == patientId)) {
            if (last == null || num(f, "Id") > num(last, "Id")) last = f;
        }
        return last;
    }

    static boolean followUpMatches(BackendServer.Req r, JsonObject f) {
        LocalDate next = date(f, "NextFollowUpDate"), today = LocalDate.now();
        String on = r.q("NextFollowUpDate"), type = r.q("NextFollowUpType"), mode = r.q("Mode"), status = r.q("FollowUpStatus");
        if (on != null && (next == null || !on.equals(String.format("%02d-%02d-%04d", next.getDayOfMonth(), next.getMonthValue(), next.getYear())))) return false;
        if (type != null && !type.equalsIgnoreCase(str(f, "NextFollowUpType"))) return false;
        boolean modeOk = mode == null || mode.equalsIgnoreCase(str(f, "Mode"));
        boolean statusOk = status == null || status.equalsIgnoreCase(str(f, "FollowUpStatus"));
        if ("true".equalsIgnoreCase(r.q("FollowUpStatus_OR_Mode")) ? !(mode != null && modeOk || status != null && statusOk) : !(modeOk && statusOk)) return false;
        for (String days : new String[]{r.q("DaysPassedFromTodayTillNextFollowUpDate"), r.q("DaysPassedSinceNextFollowUpDate")}) {
            if (days != null && (next == null || ChronoUnit.DAYS.between(next, today) < Integer.parseInt(days))) return false;
        }
        return true;
    }

    // ---- lists ----

    static JsonArray views(Store st, List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject pt : list) a.add(st.patientView(pt));
        return a;
    }

    /** The patients under the hierarchy that pass the query's filters, in the query's order. */
    static List<JsonObject> filter(Store st, BackendServer.Req r, int hierarchyId) {
        // Only the user's own hierarchy and those below it.
        List<JsonObject> list = st.isUnder(hierarchyId, r.session.hierarchyId()) ? st.patientsUnder(hierarchyId) : new ArrayList<>();
        List<String> types = r.qs("Types");
        List<String> stages = r.qs("stage");
        String method = r.q("monitoringMethod"), priority = r.q("priority"), key = r.q("searchKey", "name");
        String initiation = r.q("initiationId"), residence = r.q("directResidenceId", "residenceId");
        String followUp = r.q("followUpDone"), called = r.q("calledToday");
        String dateField = r.q("dateType") == null ? "EnrollmentDate" : r.q("dateType");
        LocalDate from = anyDate(r.q("startDate", "fromDate", "dateStart")), to = anyDate(r.q("endDate", "toDate", "dateEnd"));
        list.removeIf(pt -> !types.isEmpty() && !containsIgnoreCase(types, str(pt, "TypeOfPatient"))
                || !stages.isEmpty() && !matchesStage(stages, str(pt, "Stage"))
                || method != null && !method.isEmpty() && !anyMethod(method, str(pt, "MonitoringMethod"))
                || priority != null && !priority.isEmpty() && !priority.equalsIgnoreCase(str(pt, "Priority"))
                || initiation != null && !initiation.equals(String.valueOf(num(pt, "InitiationHierarchyId")))
                || residence != null && !residence.equals(String.valueOf(num(pt, "ResidenceHierarchyId")))
                || key != null && !key.isEmpty() && !Store.name(pt).toLowerCase().contains(key.toLowerCase())
                || followUp != null && Boolean.parseBoolean(followUp) == st.where("FollowUps", f -> num(f, "PatientId") == num(pt, "Id")).isEmpty()
                || called != null && Boolean.parseBoolean(called) != Store.calledToday(pt)
                || (from != null || to != null) && outside(date(pt, dateField), from, to));
        String order = r.q("orderBy", "sortBy");
        Comparator<JsonObject> cmp = comparator(order == null || order.isEmpty() || "null".equals(order) ? "Id" : order);
        if (Boolean.parseBoolean(r.q("sortByDescending", "sortDescending", "descending"))) cmp = cmp.reversed();
        list.sort(cmp);
        return list;
    }

    /** yyyy-MM-dd..., or the filter screen's dd-MM-yyyy. */
    private static LocalDate anyDate(String s) {
        if (s != null && s.matches("\\d{2}-\\d{2}-\\d{4}")) s = s.substring(6) + "-" + s.substring(3, 5) + "-" + s.substring(0, 2);
        return Store.parseDate(s);
    }

    /** One of a comma-separated list of methods, each a name or the filter screen's "Label - NAME". */
    private static boolean anyMethod(String methods, String method) {
        for (String m : methods.split(",")) {
            String name = m.contains(" - ") ? m.substring(m.lastIndexOf(" - ") + 3) : m;
            if (name.trim().equalsIgnoreCase(method)) return true;
        }
        return false;
    }

    private static boolean outside(LocalDate d, LocalDate from, LocalDate to) {
        return d == null || from != null && d.isBefore(from) || to != null && d.isAfter(to);
    }

    private static boolean containsIgnoreCase(List<String> values, String v) {
        for (String s : values) if (s.equalsIgnoreCase(v)) return true;
        return false;
    }

    /** A stage filter matches the stage itself, or a group: current/active, past/closed, presumptive, unvalidated. */
    private static boolean matchesStage(List<String> filters, String stage) {
        for (String f : filters) {
            if (f.equalsIgnoreCase(stage)
                    || (f.equalsIgnoreCase("current") || f.equalsIgnoreCase("active")) && ACTIVE.contains(stage)
                    || (f.equalsIgnoreCase("past") || f.equalsIgnoreCase("closed")) && !ACTIVE.contains(stage)
                    || f.equalsIgnoreCase("presumptive") && PRESUMPTIVE.contains(stage)
                    || f.equalsIgnoreCase("unvalidated") && UNVALIDATED.contains(stage)) return true;
        }
        return false;
    }

    private static Comparator<JsonObject> comparator(String field) {
        Comparator<JsonObject> byId = Comparator.comparingLong(o -> num(o, "Id"));
        switch (field.toLowerCase()) {
            case "name":
                return Comparator.comparing((JsonObject o) -> Store.name(o).toLowerCase()).thenComparing(byId);
            case "priority":
                return Comparator.comparingInt((JsonObject o) -> Arrays.asList("HIGH", "MEDIUM", "LOW").indexOf(str(o, "Priority"))).thenComparing(byId);
            case "lastdosage":
                return Comparator.comparing((JsonObject o) -> String.valueOf(Store.lastDose(o))).thenComparing(byId);
            case "adherence":
                return Comparator.comparingDouble(PatientRoutes::adherenceRate).thenComparing(byId);
            case "id":
                return byId;
            default:
                String key = Character.toUpperCase(field.charAt(0)) + field.substring(1);
                return Comparator.comparing((JsonObject o) -> {
                    JsonElement e = o.get(key);
                    if (e == null || e.isJsonNull()) return "";
                    return e.getAsJsonPrimitive().isNumber() ? String.format("%020.4f", e.getAsDouble()) : e.getAsString().toLowerCase();
                }).thenComparing(byId);
        }
    }

    static int takenDoses(JsonObject pt) {
        int n = 0;
        for (char c : Store.adherence(pt).toCharArray()) if (Store.TAKEN.indexOf(c) >= 0) n++;
        return n;
    }

    static double adherenceRate(JsonObject pt) {
        int len = Store.adherence(pt).length();
        return len == 0 ? 0 : (double) takenDoses(pt) / len;
    }

    /** PatientCountResponse.PatientTypes of the patients whose stage is in the group. */
    private static JsonObject counts(List<JsonObject> all, List<String> stages) {
        int[] c = new int[14];
        for (JsonObject pt : all) {
            String stage = str(pt, "Stage"), outcome = String.valueOf(str(pt, "TreatmentOutcome"));
            if (!stages.contains(stage)) continue;
            c[0]++;
            if (ACTIVE.contains(stage)) c[1]++; else c[2]++;
            if ("DIAGNOSED_ON_TREATMENT".equals(stage) || "ON_TREATMENT".equals(stage)) c[3]++;
            if (stage.startsWith("DIAGNOSED_NOT_ON_TREATMENT")) c[4]++;
            if ("DIAGNOSED_OUTCOME_ASSIGNED".equals(stage)) c[5]++;
            int i = Arrays.asList("CURED", "TREATMENT_COMPLETE", "DIED", "TREATMENT_FAILURE", "LOST_TO_FOLLOW_UP",
                    "TREATMENT_REGIMEN_CHANGED", "NOT_EVALUATED").indexOf(outcome);
            if (i >= 0) c[6 + i]++;
        }
        JsonObject o = new JsonObject();
        String[] names = {"Current", "Open", "Closed", "OnTreatment", "NotOnTreatment", "OutcomeAssigned", "Cured", "Complete",
                "Died", "Failure", "LostToFollowUp", "TreatmentRegimenChanged", "NotEvaluated"};
        for (int i = 0; i < names.length; i++) o.addProperty(names[i], c[i == 0 ? 1 : i]);
        o.addProperty("Past", c[2]);
        return o;
    }

    // ---- records ----

    static JsonObject findByAnyId(Store st, String id) {
        if (id == null) return null;
        for (JsonObject pt : st.table("Patients")) {
            if (!bool(pt, "Deleted") && (id.trim().equals(String.valueOf(num(pt, "Id"))) || id.trim().equalsIgnoreCase(str(pt, "NikshayId"))
                    || id.trim().equals(str(pt, "PrimaryPhone")))) return pt;
        }
        return null;
    }

    static JsonObject addNote(Store st, BackendServer.Req r, JsonObject pt, String category, String comments) {
        JsonObject n = new JsonObject();
        n.addProperty("PatientId", num(pt, "Id"));
        n.addProperty("UserId", r.session.userId());
        n.addProperty("UserDescription", r.session.username());
        n.addProperty("Category", category);
        n.addProperty("ActionTaken", category); // the timeline's heading of a note
        n.addProperty("Comments", comments == null ? "" : comments);
        n.addProperty("Timestamp", Store.now());
        return st.insert("Notes", n);
    }

    private static BackendServer.Res addResponse(Store st, JsonObject pt, String error) {
        JsonObject res = new JsonObject();
        res.addProperty("Success", pt != null);
        if (pt != null) {
            res.addProperty("PatientId", num(pt, "Id"));
            res.add("Patient", st.patientView(pt));
        }
        res.addProperty("Message", error == null ? "" : error);
        if (error != null) { // AddPatientResponse.error: {Message, Code}
            JsonObject e = new JsonObject();
            e.addProperty("Message", error);
            res.add("Error", e);
        }
        res.addProperty("ErrorMessage", error);
        return ok(res);
    }

    /** Copies an AddEditPatientInput onto the stored patient (its hierarchy ids, phones and dates in the store's form). */
    static JsonObject fromInput(Store st, JsonObject pt, JsonObject in) {
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            String k = e.getKey();
            JsonElement v = e.getValue();
            if (v.isJsonNull() || k.equals("NewPatientInput")) continue;
            if (k.equals("CurrentHierarchy") && v.isJsonPrimitive()) {
                if (num(in, k) > 0) pt.add("CurrentHierarchyId", v); // a new case sends 0: none yet
            } else if ((k.equals("SelectedHierarchyId") || k.equals("ResidenceHierarchyId") || k.equals("ResidenceId")) && num(in, k) > 0) {
                pt.add("ResidenceHierarchyId", v);
                if (!pt.has("CurrentHierarchyId") && num(in, "CurrentHierarchy") <= 0) pt.add("CurrentHierarchyId", v);
            } else if (k.matches("SecondaryPhone\\d(Owner)?")) {
                continue;
            } else if (k.endsWith("Date") && v.isJsonPrimitive() && Store.parseDate(v.getAsString()) != null) {
                pt.addProperty(k, Store.dateTime(Store.parseDate(v.getAsString())));
            } else {
                pt.add(k, v.deepCopy());
            }
        }
        JsonArray phones = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            String number = str(in, "SecondaryPhone" + i);
            if (number == null || number.isEmpty()) continue;
            JsonObject ph = new JsonObject();
            ph.addProperty("Number", number);
            ph.addProperty("PhoneNumber", number);
            ph.addProperty("Owner", str(in, "SecondaryPhone" + i + "Owner"));
            phones.add(ph);
        }
        if (phones.size() > 0 || !pt.has("SecondaryPhones")) pt.add("SecondaryPhones", phones);
        return pt;
    }

    /** The stored patient as an AddEditPatientInput (dates as yyyy-MM-dd for its LocalDate fields). */
    static JsonObject toInput(JsonObject pt) {
        JsonObject in = new JsonObject();
        for (Map.Entry<String, JsonElement> e : pt.entrySet()) {
            JsonElement v = e.getValue();
            if (e.getKey().endsWith("Date") && v.isJsonPrimitive() && Store.parseDate(v.getAsString()) != null) {
                in.addProperty(e.getKey(), Store.parseDate(v.getAsString()).toString());
            } else if (!e.getKey().equals("SecondaryPhones") && !e.getKey().equals("AdherenceString")) {
                in.add(e.getKey(), v.deepCopy());
            }
        }
        in.addProperty("CurrentHierarchy", num(pt, "CurrentHierarchyId"));
        in.addProperty("SelectedHierarchyId", num(pt, "ResidenceHierarchyId"));
        in.addProperty("ResidenceId", num(pt, "ResidenceHierarchyId"));
        JsonArray phones = pt.has("SecondaryPhones") ? pt.getAsJsonArray("SecondaryPhones") : new JsonArray();
        for (int i = 0; i < phones.size() && i < 3; i++) {
            in.addProperty("SecondaryPhone" + (i + 1), str(phones.get(i).getAsJsonObject(), "Number"));
            in.addProperty("SecondaryPhone" + (i + 1) + "Owner", str(phones.get(i).getAsJsonObject(), "Owner"));
        }
        return in;
    }

    static List<JsonObject> copy(List<JsonObject> l) {
        return new ArrayList<>(l);
    }

    /** The summary's dates as the app sends them (dd-MM-yyyy), or yyyy-MM-dd. */
    private static LocalDate summaryDate(String s) {
        try {
            return s == null ? null : LocalDate.parse(s, java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        } catch (Exception e) {
            return Store.parseDate(s);
        }
    }
}
