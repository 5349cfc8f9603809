package org.belneren.mobile99dots.stubs.backend;

import static org.belneren.mobile99dots.stubs.backend.BackendServer.fail;
import static org.belneren.mobile99dots.stubs.backend.BackendServer.p;
import static org.belneren.mobile99dots.stubs.backend.BackendServer.wrap;
import static org.belneren.mobile99dots.stubs.backend.Store.num;
import static org.belneren.mobile99dots.stubs.backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Stands in for the app's backend: patient transfers between facilities (api/Transfer/...). A request made
 * with SaveTransferInOut waits as PENDING until the other side (the receiving one for a transfer out, the
 * patient's own for a transfer in) accepts it (the patient moves) or rejects it; its maker may cancel it.
 * The lists: TRANSFER_IN the transfers into the user's hierarchy, TRANSFER_OUT those out of it; pending with
 * me the ones waiting on the user's side, with other those waiting on the other side.
 */
final class TransferRoutes {

    private TransferRoutes() {
    }

    static void register(BackendServer s) {
        Store st = s.store;

        s.route("POST", "api/Transfer/SaveTransferInOut", r -> {
            JsonObject in = r.json();
            JsonObject pt = st.patient(num(in, "PatientId"));
            long to = num(in, "HierarchyMapping_To");
            if (pt == null || st.hierarchy(to) == null) return fail("Patient or facility not found");
            // A transfer out starts from a patient the user sees; a transfer in asks for a patient elsewhere.
            boolean out = st.canSee(r.session, pt);
            if (!out && !st.isUnder(to, r.session.hierarchyId())) return fail("Facility not allowed");
            JsonObject t = new JsonObject();
            t.addProperty("PatientId", num(pt, "Id"));
            t.addProperty("HierarchyMapping_From", num(pt, "CurrentHierarchyId"));
            t.addProperty("HierarchyMapping_To", to);
            t.addProperty("TransferType", out ? "TRANSFER_OUT" : "TRANSFER_IN");
            t.addProperty("Status", "PENDING");
            t.addProperty("Reason", str(in, "Reason"));
            t.addProperty("Remarks", str(in, "Remarks"));
            t.addProperty("NewAddress", str(in, "NewAddress"));
            t.addProperty("DateOfReferral", Store.now());
            t.addProperty("UserName", r.session.username());
            st.insert("Transfers", t);
            return wrap(p(num(t, "Id")));
        });
        s.route("GET", "api/Transfer/TransferList", r -> {
            String type = r.q("type", "transferType", "TransferListType");
            String status = r.q("status"), pending = r.q("pendingType");
            long me = r.session.hierarchyId();
            List<JsonObject> all = st.where("Transfers", t -> ("TRANSFER_IN".equalsIgnoreCase(type) ? st.isUnder(num(t, "HierarchyMapping_To"), me)
                    : "TRANSFER_OUT".equalsIgnoreCase(type) ? st.isUnder(num(t, "HierarchyMapping_From"), me)
                    : st.isUnder(num(t, "HierarchyMapping_From"), me) || st.isUnder(num(t, "HierarchyMapping_To"), me))
                    && (pending == null || pending.isEmpty() || "PENDING".equals(str(t, "Status"))
                        && pending.equalsIgnoreCase(acting(st, t, me) ? "PENDING_WITH_ME" : "PENDING_WITH_OTHER"))
                    && (status == null || status.isEmpty() || status.equalsIgnoreCase(str(t, "Status"))));
            int size = Math.max(1, r.qi("pageSize", 20)), page = Math.max(1, r.qi("currentPage", r.qi("pageNumber", 1)));
            JsonArray rows = new JsonArray();
            for (JsonObject t : all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))) rows.add(view(st, r, t));
            JsonObject list = new JsonObject();
            list.add("TransferList", rows);
            list.add("ActionsAvailableForTransfer", actions("ACCEPT", "REJECT", "CANCEL"));
            JsonObject pagination = new JsonObject();
            pagination.addProperty("TotalCount", all.size());
            pagination.addProperty("CurrentPage", page);
            pagination.addProperty("PageSize", size);
            JsonObject data = new JsonObject();
            data.add("DataList", list);
            data.add("Pagination", pagination);
            return wrap(data);
        });
        s.route("GET", "api/Transfer/RequestTransferPatientList", r -> {
            // The app sends "0" for a field left empty.
            String id = r.q("Id"), phone = r.q("PrimaryPhone");
            if ("0".equals(id)) id = null;
            if ("0".equals(phone)) phone = null;
            JsonArray rows = new JsonArray();
            for (JsonObject pt : st.table("Patients")) {
                if (Store.bool(pt, "Deleted") || st.canSee(r.session, pt)) continue;
                if (id != null && !id.isEmpty() && !id.equals(String.valueOf(num(pt, "Id"))) && !id.equalsIgnoreCase(str(pt, "NikshayId"))) continue;
                if (phone != null && !phone.isEmpty() && !phone.equals(str(pt, "PrimaryPhone"))) continue;
                if ((id == null || id.isEmpty()) && (phone == null || phone.isEmpty())) continue;
                // A patient with a pending transfer shows that one (in process), else a new request.
                JsonObject t = st.where("Transfers", x -> num(x, "PatientId") == num(pt, "Id") && "PENDING".equals(str(x, "Status")))
                        .stream().findFirst().orElse(null);
                if (t == null) {
                    t = new JsonObject();
                    t.addProperty("PatientId", num(pt, "Id"));
                    t.addProperty("HierarchyMapping_From", num(pt, "CurrentHierarchyId"));
                    t.addProperty("HierarchyMapping_To", r.session.hierarchyId());
                    t.addProperty("TransferType", "TRANSFER_IN");
                    t.addProperty("Status", "NEW");
                }
                rows.add(view(st, r, t));
            }
            JsonObject o = new JsonObject();
            o.add("TransferList", rows);
            o.add("ActionsAvailableForTransfer", actions("REQUEST"));
            return wrap(o);
        });
        s.route("POST", "api/Transfer/UpdateTransferPatient", r -> {
            JsonArray list = r.json().has("Transferlist") ? r.json().getAsJsonArray("Transferlist") : new JsonArray();
            int done = 0;
            for (JsonElement e : list) {
                JsonObject in = e.getAsJsonObject();
                JsonObject t = st.byId("Transfers", num(in, "TransferId"));
                String action = String.valueOf(str(in, "Action")).toUpperCase();
                if (t == null || !"PENDING".equals(str(t, "Status"))) continue;
                boolean acting = acting(st, t, r.session.hierarchyId());
                boolean making = st.isUnder(num(t, maker(t)), r.session.hierarchyId());
                if (action.startsWith("ACCEPT") && acting) {
                    JsonObject pt = st.patient(num(t, "PatientId"));
                    pt.addProperty("CurrentHierarchyId", num(t, "HierarchyMapping_To"));
                    t.addProperty("Status", "ACCEPTED");
                } else if (action.startsWith("REJECT") && acting || action.startsWith("CANCEL") && making) {
                    t.addProperty("Status", action.startsWith("REJECT") ? "REJECTED" : "CANCELLED");
                } else {
                    continue;
                }
                t.addProperty("Remarks", str(in, "Remarks"));
                done++;
            }
            return done > 0 ? wrap(p(done)) : fail("No pending transfer could take that action");
        });
        s.route("POST", "api/Transfer/UpdateTransferFacility", r -> {
            JsonObject in = r.json();
            JsonObject t = st.byId("Transfers", num(in, "TransferId"));
            long to = num(in, "HierarchyMapping_To");
            if (t == null || !"PENDING".equals(str(t, "Status")) || st.hierarchy(to) == null) return fail("Transfer or facility not found");
            t.addProperty("HierarchyMapping_To", to);
            return wrap(p(num(t, "Id")));
        });
    }

    /** TransferInOutObject.TransferList: the transfer with the patient's and facilities' names. */
    private static JsonObject view(Store st, BackendServer.Req r, JsonObject t) {
        JsonObject v = t.deepCopy();
        JsonObject pt = st.patient(num(t, "PatientId"));
        v.addProperty("Id", String.valueOf(num(t, "PatientId")));
        v.addProperty("TransferId", String.valueOf(num(t, "Id")));
        // The date of referral as day/month/year, the form the transfer's printout reads.
        java.time.LocalDate referred = Store.parseDate(str(t, "DateOfReferral"));
        if (referred != null) v.addProperty("DateOfReferral", referred.getDayOfMonth() + "/" + referred.getMonthValue() + "/" + referred.getYear());
        v.addProperty("PatientName", Store.name(pt));
        v.addProperty("Age", num(pt, "Age"));
        v.addProperty("Gender", str(pt, "Gender"));
        v.addProperty("PatientMonitoringMethod", str(pt, "MonitoringMethod"));
        v.addProperty("OldAddress", str(pt, "Address"));
        v.addProperty("DiagnosisDate", str(pt, "DiagnosisDate"));
        v.addProperty("CurrentFacility", str(st.hierarchy(num(t, "HierarchyMapping_From")), "Name"));
        v.addProperty("CurrentRefFacility", str(st.hierarchy(num(t, "HierarchyMapping_To")), "Name"));
        JsonObject to = st.hierarchyView(num(t, "HierarchyMapping_To"));
        v.addProperty("RefPhiName", str(to, "Level5Name"));
        v.addProperty("RefTbunitName", str(to, "Level4Name"));
        v.addProperty("RefDistrictName", str(to, "Level3Name"));
        v.addProperty("RefStateName", str(to, "Level2Name"));
        v.addProperty("HType", str(to, "Type"));
        v.addProperty("IsPatientOutcomeAssigned", str(pt, "TreatmentOutcome") != null);
        v.addProperty("IsTransferInProcess", "PENDING".equals(str(t, "Status")));
        v.addProperty("IsCancelPermission", "PENDING".equals(str(t, "Status")) && st.isUnder(num(t, maker(t)), r.session.hierarchyId()));
        v.addProperty("ActionStatus", str(t, "Status"));
        v.addProperty("FinalActionStatus", str(t, "Status"));
        v.add("Actions", "PENDING".equals(str(t, "Status")) ? acting(st, t, r.session.hierarchyId()) ? actions("ACCEPT", "REJECT") : actions("CANCEL") : new JsonArray());
        return v;
    }

    /** The side that made the transfer: the patient's facility for a transfer out, the receiving one for a transfer in. */
    private static String maker(JsonObject t) {
        return "TRANSFER_IN".equals(str(t, "TransferType")) ? "HierarchyMapping_To" : "HierarchyMapping_From";
    }

    /** Whether the transfer waits on that hierarchy's side: the side that did not make it. */
    private static boolean acting(Store st, JsonObject t, long hierarchyId) {
        return st.isUnder(num(t, "TRANSFER_IN".equals(str(t, "TransferType")) ? "HierarchyMapping_From" : "HierarchyMapping_To"), hierarchyId);
    }

    private static JsonArray actions(String... names) {
        JsonArray a = new JsonArray();
        for (String n : names) {
            JsonObject o = new JsonObject();
            o.addProperty("Action", n);
            o.addProperty("CommentRequired", !n.equals("ACCEPT") && !n.equals("REQUEST"));
            a.add(o);
        }
        return a;
    }
}
