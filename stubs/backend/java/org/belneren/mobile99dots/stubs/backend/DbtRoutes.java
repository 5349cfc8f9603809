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
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's backend: direct benefit transfer (api/Dbt/...): a patient's beneficiary bank account
 * and benefits, bank search, the lists of beneficiaries waiting for validation and their approval with a
 * one-time code, and foregoing benefits.
 */
final class DbtRoutes {

    private DbtRoutes() {
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(BackendServer s) {
        Store st = s.store;
        Map<Integer, String> otps = new HashMap<>();

        s.route("GET", "api/Dbt/GetCompleteDbtDetailsForPatient/{patientId}", r -> {
            JsonObject pt = st.patient(r.vi("patientId"));
            JsonObject o = new JsonObject();
            o.addProperty("Success", st.canSee(r.session, pt));
            if (!st.canSee(r.session, pt)) return ok(o);
            JsonObject data = new JsonObject();
            JsonObject b = st.find("Beneficiaries", "PatientId", num(pt, "Id"));
            data.add("Beneficiary", b == null ? null : beneficiary(st, b));
            data.add("PatientBeneficiary", b == null ? null : beneficiary(st, b));
            JsonArray benefits = new JsonArray();
            for (JsonObject x : st.where("Benefits", x -> num(x, "PatientId") == num(pt, "Id"))) benefits.add(x.deepCopy());
            data.add("BenefitList", benefits);
            data.addProperty("ForegoBenefits", bool(pt, "ForegoBenefits"));
            data.addProperty("CanAddTSSBenefit", b != null && bool(b, "Validated"));
            o.add("Data", data);
            return ok(o);
        });
        s.route("PUT", "api/Dbt/UpdateBeneficiaryDetails/{beneficiaryId}", r -> {
            JsonObject in = r.json();
            JsonObject pt = st.patient(num(in, "EntityId"));
            // DbtEditObject.BankId is the BankId of the branch row the bank search returned (each branch has its own).
            JsonObject branch = st.find("Banks", "BankId", num(in, "BankId"));
            String account = str(in, "BankAccountNo");
            JsonObject o = new JsonObject();
            if (!st.canSee(r.session, pt) || branch == null || account == null || !account.matches("\\d{9,18}")) {
                o.addProperty("Success", false);
                JsonObject err = new JsonObject();
                err.addProperty("Message", "Patient, branch or account number not valid");
                o.add("Error", err);
                return ok(o);
            }
            JsonObject b = st.find("Beneficiaries", "PatientId", num(pt, "Id"));
            if (b == null) {
                b = st.insert("Beneficiaries", new JsonObject());
                b.addProperty("BeneficiaryId", num(b, "Id"));
                b.addProperty("PatientId", num(pt, "Id"));
                b.addProperty("Name", Store.name(pt));
                b.addProperty("EntityType", str(in, "EntityType"));
            } else {
                b.addProperty("OldBankAccountNo", str(b, "BankAccountNumber"));
                b.addProperty("OldBranchId", num(b, "BranchId"));
            }
            b.addProperty("BankAccountNumber", account);
            b.addProperty("BranchId", num(branch, "BranchId"));
            b.addProperty("Validated", false);
            b.addProperty("Source", "APP");
            o.addProperty("Success", true);
            JsonObject data = new JsonObject();
            data.add("Beneficiary", beneficiary(st, b));
            o.add("Data", data);
            return ok(o);
        });
        s.route("GET", "api/Dbt/SearchBankDetails", r -> {
            String ifsc = r.q("ifscCode"), bank = r.q("bankName"), branch = r.q("branchName");
            JsonArray a = new JsonArray();
            for (JsonObject b : st.table("Banks")) {
                if (a.size() >= r.qi("maxNoOfResults", 20)) break;
                if (ifsc != null ? ifsc.equalsIgnoreCase(str(b, "IfscCode"))
                        : contains(str(b, "BankName"), bank) && contains(str(b, "BranchName"), branch)) a.add(b.deepCopy());
            }
            // dbtBankSearchResponse: {Success, Data: {Banks}}.
            JsonObject data = new JsonObject();
            data.add("Banks", a);
            return wrap(data);
        });
        // DbtSchemeResponse {schemes: [{Code, Name, Counts: {Maker_Pending, Approver_Pending, Pfms_Sent, Paid...}}]}.
        s.route("GET", "api/Dbt/GetSchemes", r -> {
            JsonArray schemes = new JsonArray();
            JsonObject counts = new JsonObject();
            for (JsonObject b : st.where("Benefits", b -> "NUTRITION".equalsIgnoreCase(str(b, "Scheme"))
                    && st.canSee(r.session, st.patient(num(b, "PatientId"))))) {
                String key = countKey(str(b, "BenefitStatus"));
                counts.addProperty(key, (counts.has(key) ? counts.get(key).getAsInt() : 0) + 1);
            }
            JsonObject sc = new JsonObject();
            sc.addProperty("Code", "NUTRITION");
            sc.addProperty("Name", "Nutrition support");
            sc.add("Counts", counts);
            schemes.add(sc);
            JsonObject data = new JsonObject();
            data.add("schemes", schemes);
            return wrap(data);
        });
        // DbtFilterOption: menu 0 searches by patient id, menu 1 (the default) filters by beneficiary status.
        s.route("GET", "api/dbt/filters/scheme/{schemeCode}/type/{listType}", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("ActiveMenuPosition", 1);
            JsonArray filters = new JsonArray();
            filters.add(filterMenu("Search", "EpisodeId", "edit_text", true, new String[][]{{"Patient Id", ""}}));
            filters.add(filterMenu("Filter", "BeneficiaryStatus", "checkbox", false,
                    new String[][]{{"Validated", "VALIDATED"}, {"Pending", "PENDING"}}));
            filters.get(1).getAsJsonObject().getAsJsonArray("SubMenu").get(0).getAsJsonObject().addProperty("IsRequired", true);
            data.add("Filter", filters);
            return wrap(data);
        });

        // Validation of beneficiaries: the waiting ones under the user's hierarchy, approved or rejected with a code.
        BackendServer.Handler sendOtp = r -> {
            String code = String.format("%04d", RANDOM.nextInt(10000));
            otps.put(r.session.userId(), code);
            // Kept as a record too, standing in for the text message the user would read.
            JsonObject sent = st.insert("SentOtps", new JsonObject());
            sent.addProperty("Username", r.session.username());
            sent.addProperty("Code", code);
            return wrap(p(code));
        };
        s.route("GET", "api/Dbt/GenerateOtpForDbt", sendOtp);
        s.route("GET", "api/Dbt/GenerateOtpForBeneficiaryValidationOfType/{type}", sendOtp);
        // DbtFilterOption.DefaultFilter {Scheme, Status, PageSize, PageNumber, Search: {Key, Value}} -> ApiResponse<DbtBenefit>.
        s.route("POST", "api/Dbt/BenefitList", r -> {
            JsonObject in = r.json();
            JsonObject search = in.has("Search") && in.get("Search").isJsonObject() ? in.getAsJsonObject("Search") : new JsonObject();
            List<JsonObject> rows = st.where("Benefits", b -> st.canSee(r.session, st.patient(num(b, "PatientId")))
                    && (str(in, "Scheme") == null || str(in, "Scheme").equalsIgnoreCase(str(b, "Scheme")))
                    && (str(in, "Status") == null || str(in, "Status").equalsIgnoreCase(listType(str(b, "BenefitStatus"))))
                    && (str(search, "Value") == null || String.valueOf(num(b, "PatientId")).equals(str(search, "Value")))
                    && matchesFilters(in, st.find("Beneficiaries", "PatientId", num(b, "PatientId"))));
            int size = Math.max(1, (int) num(in, "PageSize")), page = Math.max(1, (int) num(in, "PageNumber"));
            JsonArray out = new JsonArray();
            for (JsonObject b : rows.subList(Math.min(rows.size(), (page - 1) * size), Math.min(rows.size(), page * size))) {
                JsonObject pt = st.patient(num(b, "PatientId"));
                JsonObject ben = st.find("Beneficiaries", "PatientId", num(pt, "Id"));
                JsonObject branch = ben == null ? null : st.find("Banks", "BranchId", num(ben, "BranchId"));
                JsonObject o = new JsonObject();
                o.addProperty("Id", num(b, "Id"));
                o.addProperty("EpisodeId", num(pt, "Id"));
                o.addProperty("Scheme", str(b, "Scheme"));
                o.addProperty("Amount", str(b, "Amount"));
                o.addProperty("BenefitStatus", str(b, "BenefitStatus"));
                o.addProperty("IncentiveNumber", num(b, "Id"));
                o.addProperty("BeneficiaryId", num(ben, "Id"));
                o.addProperty("BeneficiaryName", Store.name(pt));
                o.addProperty("BeneficiaryStatus", ben != null && bool(ben, "Validated") ? "VALIDATED" : "PENDING");
                o.addProperty("AccountNumber", str(ben, "BankAccountNumber"));
                o.addProperty("IfscCode", str(branch, "IfscCode"));
                o.addProperty("HierarchyMapping", num(pt, "CurrentHierarchyId"));
                o.addProperty("HierarchyName", str(st.hierarchy(num(pt, "CurrentHierarchyId")), "Name"));
                JsonObject details = new JsonObject();
                details.addProperty("Id", num(pt, "Id"));
                details.addProperty("Name", Store.name(pt));
                details.addProperty("Stage", str(pt, "Stage"));
                details.addProperty("TypeOfPatient", str(pt, "TypeOfPatient"));
                details.addProperty("TreatmentStartDate", str(pt, "EnrollmentDate"));
                o.add("PatientDetails", details);
                o.add("AdditionalActions", new JsonArray());
                o.add("History", new JsonArray());
                out.add(o);
            }
            String list = String.valueOf(str(in, "Status")).toUpperCase();
            String[] validated = list.equals("PENDING") ? new String[]{"SEND_TO_APPROVER", "APPROVE_BY_APPROVER", "REJECT_BY_APPROVER", "MARK_PAID_EXTERNAL", "REMOVE", "DEFER"}
                    : list.equals("REMOVED") ? new String[]{"UNREMOVE"} : list.equals("DEFERRED") ? new String[]{"UNDEFER"} : new String[0];
            JsonArray actions = new JsonArray(), unvalidatedActions = new JsonArray();
            for (String a : validated) {
                JsonObject o = new JsonObject();
                o.addProperty("Action", a);
                o.addProperty("CommentRequired", a.startsWith("REJECT") || a.startsWith("MARK_PAID") || a.equals("REMOVE") || a.equals("DEFER"));
                o.addProperty("TransactionDateRequired", a.startsWith("MARK_PAID"));
                actions.add(o);
                if (!a.startsWith("APPROVE") && !a.startsWith("SEND")) unvalidatedActions.add(o.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("Benefits", out);
            data.add("ActionsAvailableForValidatedBeneficiaries", actions);
            data.add("ActionsAvailableForUnvalidatedBeneficiaries", unvalidatedActions);
            data.addProperty("NoOfResults", rows.size());
            return wrap(data);
        });
        // DbtBenefit.UpdateBenefits {Benefits: [{BenefitId, TransactionId, TransactionDate, PrimaryAction: {Action, Comment}}], Otp}:
        // with an OTP, it must be the one sent, and Data is the SHA-256 hex of OTP + username (Encrypt.verifyHash); else Data is null.
        s.route("PUT", "api/Dbt/UpdateBenefits/{schemeCode}/{benefitRequestType}", r -> {
            JsonObject in = r.json();
            String otp = str(in, "Otp");
            // A wrong code is refused with an error status (what the screen takes for a wrong code) and can be tried again.
            if (otp != null && !otp.equals(otps.get(r.session.userId()))) {
                JsonObject err = new JsonObject();
                err.addProperty("Success", false);
                err.addProperty("Message", "Invalid or expired OTP");
                return BackendServer.json(400, err);
            }
            otps.remove(r.session.userId());
            int done = 0;
            for (JsonElement e : in.has("Benefits") ? in.getAsJsonArray("Benefits") : new JsonArray()) {
                JsonObject a = e.getAsJsonObject();
                JsonObject b = st.byId("Benefits", num(a, "BenefitId"));
                JsonObject action = a.has("PrimaryAction") && a.get("PrimaryAction").isJsonObject() ? a.getAsJsonObject("PrimaryAction") : null;
                if (b == null || action == null || str(action, "Action") == null || !st.canSee(r.session, st.patient(num(b, "PatientId")))) continue;
                b.addProperty("BenefitStatus", statusAfter(str(action, "Action"), str(b, "BenefitStatus")));
                if (str(action, "Comment") != null) b.addProperty("Comment", str(action, "Comment"));
                // DbtResponse.RecentLog, newest first, for the patient's DBT details.
                JsonObject log = new JsonObject();
                log.addProperty("Action", str(action, "Action"));
                log.addProperty("Comment", str(action, "Comment"));
                log.addProperty("Timestamp", java.time.LocalDateTime.now().withNano(0).toString());
                log.addProperty("UserName", r.session.username());
                JsonArray logs = b.has("RecentLog") ? b.getAsJsonArray("RecentLog") : new JsonArray();
                JsonArray newest = new JsonArray();
                newest.add(log);
                newest.addAll(logs);
                b.add("RecentLog", newest);
                if (str(a, "TransactionId") != null) b.addProperty("TransactionId", str(a, "TransactionId"));
                done++;
            }
            if (done == 0) return fail("No benefit found");
            return wrap(otp == null ? null : p(sha256(otp + r.session.username())));
        });
        for (String path : new String[]{"api/dbt/GetUnvalidatedPatientBeneficiariesForHierarchy", "api/dbt/GetUnvalidatedPatientAppBeneficiariesForHierarchy",
                "api/Hierarchy/GetUnvalidatedPrivateSectorBeneficiaryForHierarchy", "api/FieldStaff/GetUnvalidatedBeneficiaries"}) {
            boolean appOnly = path.contains("PatientApp"), privateOnly = path.contains("Private");
            s.route("GET", path, r -> {
                List<JsonObject> waiting = st.where("Beneficiaries", b -> !bool(b, "Validated") && !bool(b, "Rejected")
                        && st.canSee(r.session, st.patient(num(b, "PatientId")))
                        && (!appOnly || "APP".equals(str(b, "Source")))
                        && (!privateOnly || "IndiaTbPrivate".equals(str(st.patient(num(b, "PatientId")), "TypeOfPatient"))));
                int start = Math.max(0, r.qi("StartIndex", 0));
                JsonArray rows = new JsonArray();
                for (JsonObject b : waiting.subList(Math.min(start, waiting.size()), Math.min(waiting.size(), start + 20))) {
                    JsonObject pt = st.patient(num(b, "PatientId"));
                    JsonObject h = st.hierarchyView(num(pt, "CurrentHierarchyId"));
                    JsonObject branch = st.find("Banks", "BranchId", num(b, "BranchId"));
                    JsonObject old = st.find("Banks", "BranchId", num(b, "OldBranchId"));
                    JsonObject u = new JsonObject();
                    u.addProperty("Id", num(b, "Id"));
                    u.addProperty("BeneficiaryId", num(b, "Id"));
                    u.addProperty("PatientId", num(pt, "Id"));
                    u.addProperty("PatientName", Store.name(pt));
                    u.addProperty("Name", str(b, "Name"));
                    u.addProperty("AccountNumber", str(b, "BankAccountNumber"));
                    u.addProperty("IfscCode", str(branch, "IfscCode"));
                    u.addProperty("NewBankAccountNo", str(b, "BankAccountNumber"));
                    u.addProperty("NewBankIfsc", str(branch, "IfscCode"));
                    u.addProperty("OldBankAccountNo", str(b, "OldBankAccountNo"));
                    u.addProperty("OldBankIfsc", str(old, "IfscCode"));
                    u.addProperty("Level4Name", str(h, "Level4Name"));
                    u.addProperty("Level5Name", str(h, "Level5Name"));
                    u.addProperty("HfName", str(h, "Name"));
                    u.addProperty("HfType", str(h, "Type"));
                    u.addProperty("HasProofUrl", false);
                    rows.add(u);
                }
                JsonObject data = new JsonObject();
                data.addProperty("NoOfResults", waiting.size());
                data.add("UnvalidatedBeneficiaries", rows);
                JsonArray actions = new JsonArray();
                // The last one is each row's default choice.
                for (String a : new String[]{"APPROVE", "REJECT", "DO_NOTHING"}) {
                    JsonObject o = new JsonObject();
                    o.addProperty("Value", a);
                    o.addProperty("DisplayText", a.equals("DO_NOTHING") ? "Do Nothing" : a.charAt(0) + a.substring(1).toLowerCase());
                    actions.add(o);
                }
                data.add("AvailableActions", actions);
                return wrap(data);
            });
        }
        for (String path : new String[]{"api/Dbt/UpdateBeneficiaryEditApprovalStatus", "api/Dbt/UpdateMakerBeneficiaryEditApprovalStatus",
                "api/Dbt/UpdateStaffBeneficiaryValidationStatus", "api/Dbt/UpdatePrivateSectorBeneficiaryValidationStatus"}) {
            s.route("POST", path, r -> {
                JsonObject in = r.json();
                String otp = str(in, "Otp");
                if (otp != null && !otp.equals(otps.get(r.session.userId()))) return fail("The code does not match");
                otps.remove(r.session.userId());
                int done = 0;
                JsonArray actions = in.has("BeneficiariesValidationAction") ? in.getAsJsonArray("BeneficiariesValidationAction") : new JsonArray();
                for (JsonElement e : actions) {
                    JsonObject a = e.getAsJsonObject();
                    JsonObject b = st.byId("Beneficiaries", num(a, "BeneficiaryId"));
                    if (b == null || !st.canSee(r.session, st.patient(num(b, "PatientId")))) continue;
                    boolean approve = String.valueOf(str(a, "Action")).toUpperCase().startsWith("APPROV");
                    b.addProperty("Validated", approve);
                    b.addProperty("Rejected", !approve);
                    done++;
                }
                return done > 0 ? wrap(p(done)) : fail("No beneficiary found");
            });
        }
        for (String[] f : new String[][]{{"Activate", "true"}, {"Deactivate", "false"}}) {
            s.route("POST", "api/Dbt/" + f[0] + "ForegoBenefitForEpisode/{episodeId}", r -> {
                JsonObject pt = st.patient(r.vi("episodeId"));
                if (!st.canSee(r.session, pt)) return fail("Patient not found");
                pt.addProperty("ForegoBenefits", Boolean.parseBoolean(f[1]));
                return wrap(p(true));
            });
        }
        s.route("GET", "api/Dbt/GetProofUrl/{patientId}", r -> {
            JsonObject pt = st.patient(r.vi("patientId"));
            return st.canSee(r.session, pt) ? wrap(p("http://127.0.0.1:" + s.port() + "/proof/" + num(pt, "Id") + ".pdf")) : fail("Patient not found");
        });
    }

    static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** DefaultFilter.Filters [{Name, Values}]: BeneficiaryStatus (VALIDATED or PENDING) is the one the menu offers. */
    private static boolean matchesFilters(JsonObject in, JsonObject beneficiary) {
        if (!in.has("Filters") || !in.get("Filters").isJsonArray()) return true;
        String status = beneficiary != null && bool(beneficiary, "Validated") ? "VALIDATED" : "PENDING";
        for (JsonElement e : in.getAsJsonArray("Filters")) {
            JsonObject f = e.getAsJsonObject();
            if ("BeneficiaryStatus".equals(str(f, "Name")) && f.has("Values") && !f.getAsJsonArray("Values").contains(new com.google.gson.JsonPrimitive(status))) return false;
        }
        return true;
    }

    /** The list (tab) a benefit status belongs to. "PENDING" is a maker's pending benefit. */
    static String listType(String status) {
        String st = String.valueOf(status).toUpperCase();
        if (st.endsWith("PENDING") && !st.startsWith("PFMS")) return "PENDING";
        if (st.startsWith("PFMS")) return "PROCESSING";
        if (st.startsWith("PAID")) return "PAID";
        return st;
    }

    /** The Counts key of DbtSchemeResponse for a benefit status. */
    private static String countKey(String status) {
        switch (String.valueOf(status).toUpperCase()) {
            case "PENDING": case "MAKER_PENDING": return "Maker_Pending";
            case "APPROVER_PENDING": return "Approver_Pending";
            case "PFMS_SENT": return "Pfms_Sent";
            case "PAID_EXTERNAL": return "Paid_External";
            case "PAID": return "Paid";
            case "REMOVED": return "Removed";
            default: return "Deferred";
        }
    }

    /** A benefit's status after an action (DbtBenefit.DbtAction). */
    private static String statusAfter(String action, String status) {
        switch (action) {
            case "SEND_TO_APPROVER": return "APPROVER_PENDING";
            case "APPROVE_BY_APPROVER": return "PFMS_SENT";
            case "REJECT_BY_APPROVER": case "UNREMOVE": case "UNDEFER": return "MAKER_PENDING";
            case "MARK_PAID_EXTERNAL": return "PAID_EXTERNAL";
            case "MARK_PAID_IN_KIND": return "PAID";
            case "REMOVE": return "REMOVED";
            case "DEFER": return "DEFERRED";
            default: return status;
        }
    }

    private static JsonObject filterMenu(String label, String name, String type, boolean search, String[][] options) {
        JsonObject sub = new JsonObject();
        sub.addProperty("Label", label);
        sub.addProperty("Name", name);
        sub.addProperty("FieldType", type);
        sub.addProperty("IsTypeSearch", search);
        JsonArray components = new JsonArray();
        for (String[] o : options) {
            JsonObject c = new JsonObject();
            c.addProperty("DisplayText", o[0]);
            c.addProperty("Value", o[1]);
            components.add(c);
        }
        sub.add("Component", components);
        JsonArray subs = new JsonArray();
        subs.add(sub);
        JsonObject menu = new JsonObject();
        menu.addProperty("Label", label);
        menu.add("SubMenu", subs);
        return menu;
    }

    /** DbtResponse.Beneficiary: the stored account with its bank branch. */
    private static JsonObject beneficiary(Store st, JsonObject b) {
        JsonObject v = b.deepCopy();
        JsonObject branch = st.find("Banks", "BranchId", num(b, "BranchId"));
        v.add("BankDetails", branch == null ? null : branch.deepCopy());
        v.addProperty("PmfsStatus", bool(b, "Validated") ? "VALIDATED" : "PENDING");
        return v;
    }

    private static boolean contains(String value, String part) {
        return part == null || part.isEmpty() || value != null && value.toLowerCase().contains(part.toLowerCase());
    }
}
