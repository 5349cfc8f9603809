package org.belneren.mobile99dots.stubs.backend;

import static org.belneren.mobile99dots.stubs.backend.BackendServer.ok;
import static org.belneren.mobile99dots.stubs.backend.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's backend: the adherence summary screen's calls (/api/AdherenceSummary/...), counted
 * over the stored patients on treatment under the user's hierarchy. The filters adherenceFilter (a monitoring
 * method: "All Patients", "All DAT" for any technology, a technology or "None"), diseaseFilter (DSTB, DRTB) and
 * patientFilter (Public, Private) narrow them; "Both" or none keeps all.
 */
final class AdherenceSummary {

    private AdherenceSummary() {
    }

    static final String[] METHODS = {"99DOTS", "MERM", "VOT", "NONE"};
    /** Adherence filters each chart is shown under: the technology breakdown only for all patients, the
     * average over digital doses only for the technologies. */
    static final String[] ALL = {"All Patients", "All DAT", "99DOTS", "MERM", "VOT", "None"}, DIGITAL = {"All DAT", "99DOTS", "MERM", "VOT"};

    static void register(BackendServer s) {
        Store st = s.store;
        String base = "api/AdherenceSummary/";

        s.route("GET", base + "ChartConfig", r -> {
            JsonObject data = new JsonObject();
            String[] graphs = {"adherenceMethodGraph", "averageAdherenceGraph", "todaysAdherenceGraph", "pendingDosesGraph", "dashboardLinkGraph"};
            for (int i = 0; i < graphs.length; i++) {
                JsonObject c = new JsonObject();
                c.addProperty("name", graphs[i]);
                c.addProperty("chartType", i == 4 ? "link" : i == 3 ? "table" : "pie");
                c.addProperty("url", "/api/AdherenceSummary/" + Character.toUpperCase(graphs[i].charAt(0)) + graphs[i].substring(1));
                c.add("supportedAdherenceTypes", strings(i == 0 ? new String[]{"All Patients"} : i == 1 ? DIGITAL : ALL));
                c.addProperty("helpText", "Counted over the patients on treatment");
                c.addProperty("position", i + 1);
                data.add(graphs[i], c);
            }
            return answer(data);
        });
        s.route("GET", base + "FilterConfig", r -> {
            JsonObject data = new JsonObject();
            data.add("patientFilters", options("Both", "Public", "Private"));
            data.add("diseaseFilters", options("Both", "DSTB", "DRTB"));
            data.add("adherenceFilters", options(ALL));
            return answer(data);
        });
        s.route("GET", base + "TotalActivePatients", r -> {
            JsonObject data = new JsonObject();
            List<JsonObject> list = patients(st, r);
            data.addProperty("userName", str(st.hierarchy(r.session.hierarchyId()), "Name"));
            data.addProperty("activePatients", String.valueOf(list.size()));
            data.addProperty("activeDATPatients", String.valueOf(list.stream().filter(pt -> !"NONE".equals(str(pt, "MonitoringMethod"))).count()));
            return answer(data);
        });
        s.route("GET", base + "TodaysAdherenceGraph", r -> {
            Map<String, Integer> m = new LinkedHashMap<>();
            for (String k : new String[]{"Taken", "Missed", "No information"}) m.put(k, 0);
            for (JsonObject pt : patients(st, r)) {
                char c = Store.codeOn(pt, LocalDate.now());
                m.merge(Store.TAKEN.indexOf(c) >= 0 && c != 0 ? "Taken" : c == '2' || c == 'E' ? "Missed" : "No information", 1, Integer::sum);
            }
            return answer(graph(m));
        });
        s.route("GET", base + "AverageAdherenceGraph", r -> {
            // Percent of treatment days with a dose reported (digitally or by hand; digitally only), averaged.
            double all = 0, digital = 0;
            List<JsonObject> list = patients(st, r);
            for (JsonObject pt : list) {
                String adh = Store.adherence(pt);
                all += PatientRoutes.adherenceRate(pt);
                digital += adh.isEmpty() ? 0 : adh.chars().filter(c -> "45AB".indexOf(c) >= 0).count() / (double) adh.length();
            }
            Map<String, Integer> m = new LinkedHashMap<>();
            m.put("Digital + Manual Adherence", list.isEmpty() ? 0 : (int) Math.round(100 * all / list.size()));
            m.put("Digital Adherence", list.isEmpty() ? 0 : (int) Math.round(100 * digital / list.size()));
            return answer(graph(m));
        });
        s.route("GET", base + "AdherenceMethodGraph", r -> {
            Map<String, Integer> m = new LinkedHashMap<>();
            for (String k : METHODS) m.put(k.equals("NONE") ? "None" : k, 0);
            for (JsonObject pt : patients(st, r)) m.merge("NONE".equals(str(pt, "MonitoringMethod")) ? "None" : str(pt, "MonitoringMethod"), 1, Integer::sum);
            return answer(graph(m));
        });
        s.route("GET", base + "PendingDosesGraph", r -> {
            // Days in the last week with no dose recorded, per patient: 0, 1-2, 3 or more.
            Map<String, Integer> m = new LinkedHashMap<>();
            for (String k : new String[]{"None", "1-2 days", "3 or more days"}) m.put(k, 0);
            for (JsonObject pt : patients(st, r)) {
                int pending = 0;
                for (int d = 1; d <= 7; d++) {
                    char c = Store.codeOn(pt, LocalDate.now().minusDays(d));
                    if (c != 0 && Store.TAKEN.indexOf(c) < 0) pending++;
                }
                m.merge(pending == 0 ? "None" : pending < 3 ? "1-2 days" : "3 or more days", 1, Integer::sum);
            }
            JsonArray table = new JsonArray();
            for (Map.Entry<String, Integer> e : m.entrySet()) {
                JsonObject row = new JsonObject();
                row.addProperty("patientCount", e.getValue());
                row.addProperty("message", e.getKey());
                row.addProperty("url", "");
                table.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("tableItems", table);
            data.addProperty("noPendingDoses", m.get("None"));
            data.add("barGraphData", graph(m));
            return answer(data);
        });
        s.route("GET", base + "DashboardLinkGraph", r -> {
            JsonObject data = new JsonObject();
            data.addProperty("patientCount", patients(st, r).size());
            data.addProperty("message", "Open the dashboard");
            data.addProperty("url", "http://127.0.0.1:" + s.port() + "/");
            return answer(data);
        });
    }

    private static List<JsonObject> patients(Store st, BackendServer.Req r) {
        String method = r.q("adherenceFilter"), type = r.q("patientFilter"), disease = r.q("diseaseFilter");
        List<JsonObject> list = st.patientsUnder(r.session.hierarchyId());
        list.removeIf(pt -> !"DIAGNOSED_ON_TREATMENT".equals(str(pt, "Stage"))
                || method != null && !method.isEmpty() && !"All Patients".equals(method)
                        && !("All DAT".equals(method) ? !"NONE".equals(str(pt, "MonitoringMethod")) : method.equalsIgnoreCase(str(pt, "MonitoringMethod")))
                || type != null && !type.isEmpty() && !"Both".equals(type) && !("IndiaTb" + type).equals(str(pt, "TypeOfPatient"))
                // Every stored patient has drug-sensitive TB (no drug-resistant category).
                || "DRTB".equals(disease));
        return list;
    }

    private static JsonObject graph(Map<String, Integer> counts) {
        JsonArray series = new JsonArray(), labels = new JsonArray(), colors = new JsonArray();
        String[] palette = {"#16cc19", "#ed1e1e", "#efe823", "#2a7de1", "#9b59b6"};
        int i = 0;
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            series.add(e.getValue());
            labels.add(e.getKey());
            colors.add(palette[i++ % palette.length]);
        }
        JsonObject g = new JsonObject();
        g.add("series", series);
        g.add("labels", labels);
        g.add("colors", colors);
        return g;
    }

    private static JsonArray options(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            JsonObject o = new JsonObject();
            o.addProperty("value", v);
            o.addProperty("text", v);
            a.add(o);
        }
        return a;
    }

    private static JsonArray strings(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    private static BackendServer.Res answer(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("data", data);
        return ok(o);
    }
}
