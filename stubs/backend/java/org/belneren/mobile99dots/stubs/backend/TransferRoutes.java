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
 * with SaveTransferInOut waits as PENDING until the receiving side accepts it (the patient moves) or either
 * side rejects or cancels it.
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
            String status = r.q("status");
            List<JsonObject> all = st.where("Transfers", t -> (st.isUnder(num(t, "HierarchyMapping_From"), r.session.hierarchyId())
                    || st.isUnder(num(t, "HierarchyMapping_To"), r.session.hierarchyId()))
                    && (type == null || type.isEmpty() || str(t, "TransferType").toLowerCase().contains(type.toLowerCase()))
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
            String id = r.q("Id"), phone = r.q("PrimaryPhone");
            JsonArray rows = new JsonArray();
            for (JsonObject pt : st.table("Patients")) {
                if (Store.bool(pt, "Deleted") || st.canSee(r.session, pt)) continue;
                if (id != null && !id.isEmpty() && !id.equals(String.valueOf(num(pt, "Id"))) && !id.equalsIgnoreCase(str(pt, "NikshayId"))) continue;
                if (phone != null && !phone.isEmpty() && !phone.equals(str(pt, "PrimaryPhone"))) continue;
                if ((id == null || id.isEmpty()) && (phone == null || phone.isEmpty())) continue;
                JsonObject t = new JsonObject();
                t.addProperty("PatientId", num(pt, "Id"));
                t.addProperty("HierarchyMapping_From", num(pt, "CurrentHierarchyId"));
                t.addProperty("HierarchyMapping_To", r.session.hierarchyId());
                t.addProperty("TransferType", "TRANSFER_IN");
                t.addProperty("Status", "NEW");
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
                boolean receiving = st.isUnder(num(t, "HierarchyMapping_To"), r.session.hierarchyId());
                boolean sending = st.isUnder(num(t, "HierarchyMapping_From"), r.session.hierarchyId());
                if (action.startsWith("ACCEPT") && receiving) {
                    JsonObject pt = st.patient(num(t, "PatientId"));
                    pt.addProperty("CurrentHierarchyId", num(t, "HierarchyMapping_To"));
                    t.addProperty("Status", "ACCEPTED");
                } else if (action.startsWith("REJECT") && receiving || action.startsWith("CANCEL") && sending) {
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
        v.addProperty("Id", String.valueOf(num(t, "Id")));
        v.addProperty("TransferId", String.valueOf(num(t, "Id")));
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
        v.addProperty("IsCancelPermission", "PENDING".equals(str(t, "Status")) && st.isUnder(num(t, "HierarchyMapping_From"), r.session.hierarchyId()));
        v.addProperty("ActionStatus", str(t, "Status"));
        v.addProperty("FinalActionStatus", str(t, "Status"));
        boolean receiving = st.isUnder(num(t, "HierarchyMapping_To"), r.session.hierarchyId());
        v.add("Actions", "PENDING".equals(str(t, "Status")) ? receiving ? actions("ACCEPT", "REJECT") : actions("CANCEL") : new JsonArray());
        return v;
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
