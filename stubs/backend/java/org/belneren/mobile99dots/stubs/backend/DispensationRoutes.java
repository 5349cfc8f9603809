/*
 * Keeps dispensations and their returns as JSON rows in the shared Store and serves them through
 * two POST routes, plus formData, which answers a form request by its formName. Each read and
 * write first checks st.canSee for the patient; a patient the session cannot see gets empty lists
 * or objects from formData and a failure from the routes. Add rejects the whole request at the
 * first bad product before inserting anything, and derives each product id from the next
 * dispensation id. Return checks every returned quantity against the units issued before it writes
 * any row.
 */
package org.belneren.mobile99dots.stubs.backend;

import static org.belneren.mobile99dots.stubs.backend.BackendServer.fail;
import static org.belneren.mobile99dots.stubs.backend.BackendServer.p;
import static org.belneren.mobile99dots.stubs.backend.BackendServer.wrap;
import static org.belneren.mobile99dots.stubs.backend.Store.num;
import static org.belneren.mobile99dots.stubs.backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * Stands in for the app's backend: drug dispensations to a patient and the products returned from them. The
 * dispensation forms' data (GetFormByName with idName PATIENT or DISPENSATION) come from here; a dispensation is
 * added with Api/Dispensation/Add and its products returned with Api/Dispensation/Return.
 */
final class DispensationRoutes {

    private DispensationRoutes() {
    }

    /** The ExistingData of a dispensation form, or null for the other forms. */
    static JsonObject formData(Store st, BackendServer.Req r) {
        String form = r.q("formName");
        if ("DispensationList".equals(form)) {
            JsonObject pt = st.patient(r.qi("id", 0));
            JsonArray given = new JsonArray(), returned = new JsonArray();
            if (st.canSee(r.session, pt)) {
                for (JsonObject d : st.where("Dispensations", d -> num(d, "PatientId") == num(pt, "Id"))) given.add(d.deepCopy());
                for (JsonObject d : st.where("DispensationReturns", d -> num(d, "PatientId") == num(pt, "Id"))) returned.add(d.deepCopy());
            }
            JsonObject o = new JsonObject();
            o.add("DispensationDetailsList", given);
            o.add("ReturnDetailsList", returned);
            return o;
        }
        if ("ReturnDispensation".equals(form)) {
            JsonObject d = st.find("Dispensations", "DispensationId", r.qi("id", 0));
            return d != null && st.canSee(r.session, st.patient(num(d, "PatientId"))) ? d.deepCopy() : new JsonObject();
        }
        return "AddDispensation".equals(form) ? new JsonObject() : null;
    }

    static void register(BackendServer s) {
        Store st = s.store;

        // AddDispensation's form: DrugDispensedForDays and ProductList [{ProductName, NumberOfUnitsIssued}].
        s.route("POST", "Api/Dispensation/Add", r -> {
            JsonObject in = r.json(), pt = st.patient(r.qi("patientId", 0));
            if (!st.canSee(r.session, pt)) return fail("Patient not found");
            JsonArray products = in.has("ProductList") && in.get("ProductList").isJsonArray() ? in.getAsJsonArray("ProductList") : new JsonArray();
            long days = num(in, "DrugDispensedForDays");
            if (products.size() == 0 || days <= 0) return fail("Products and the days dispensed for are required");
            long nextId = st.nextId("Dispensations");
            JsonArray saved = new JsonArray();
            for (JsonElement e : products) {
                JsonObject in1 = e.getAsJsonObject(), product = new JsonObject();
                if (str(in1, "ProductName") == null || num(in1, "NumberOfUnitsIssued") <= 0) return fail("Each product needs its name and units issued");
                product.addProperty("id", nextId * 10 + saved.size() + 1);
                product.addProperty("ProductName", str(in1, "ProductName"));
                product.addProperty("NumberOfUnitsIssued", num(in1, "NumberOfUnitsIssued"));
                saved.add(product);
            }
            JsonObject d = new JsonObject();
            d.addProperty("Id", nextId);
            d.addProperty("DispensationId", nextId);
            d.addProperty("PatientId", num(pt, "Id"));
            d.addProperty("IssuedDate", LocalDate.now().toString());
            d.addProperty("RefillDate", LocalDate.now().plusDays(days).toString());
            d.addProperty("DrugDispensedForDays", days);
            d.add("ProductList", saved);
            st.insert("Dispensations", d);
            return wrap(p(nextId));
        });
        // ReturnDispensation's submit: DispensationId and ReturnDispensationProductDetails; no more than was issued.
        s.route("POST", "Api/Dispensation/Return", r -> {
            JsonObject in = r.json();
            JsonObject d = st.find("Dispensations", "DispensationId", num(in, "DispensationId"));
            if (d == null || !st.canSee(r.session, st.patient(num(d, "PatientId")))) return fail("Dispensation not found");
            JsonArray back = in.has("ReturnDispensationProductDetails") ? in.getAsJsonArray("ReturnDispensationProductDetails") : new JsonArray();
            for (JsonElement e : back) {
                JsonObject b = e.getAsJsonObject();
                JsonObject issued = null;
                for (JsonElement x : d.getAsJsonArray("ProductList")) if (num(x.getAsJsonObject(), "id") == num(b, "id")) issued = x.getAsJsonObject();
                if (issued == null || num(b, "ReturnQuantity") <= 0 || num(b, "ReturnQuantity") > num(issued, "NumberOfUnitsIssued")) {
                    return fail("A return must be of a product issued, no more than its units issued");
                }
            }
            for (JsonElement e : back) {
                JsonObject b = e.getAsJsonObject(), row = new JsonObject();
                row.addProperty("DispensationId", num(d, "DispensationId"));
                row.addProperty("PatientId", num(d, "PatientId"));
                row.addProperty("ProductName", str(b, "ProductName"));
                row.addProperty("ReturnQuantity", num(b, "ReturnQuantity"));
                row.addProperty("ReasonForReturn", str(b, "ReasonForReturn"));
                row.addProperty("LoggedDate", LocalDate.now().toString());
                st.insert("DispensationReturns", row);
            }
            return wrap(p("Products returned"));
        });
    }
}
