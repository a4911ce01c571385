/*
 * Stand-in backend (see StubServer): a project's tenders, a tender's report date range, the
 * paged week-report list and the construction cloud-map page of a report.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ReportApi {

    private ReportApi() {
    }

    static void register(StubServer s) {
        s.auth("/alvivik-api/app/biaoduan/listByProject", r -> {
            StubServer.requireMember(r, r.param("projectId"));
            return s.where("tenders", Map.of("projectId", r.param("projectId")));
        });
        s.auth("/alvivik-api/app/report/dateRange", r -> {
            JsonObject tender = tender(s, r, r.param("tenderId"));
            JsonObject range = null;
            for (JsonElement w : s.data.getAsJsonArray("weekReports")) {
                if (tender != null && str(w, "biaoduanid").equals(str(tender, "id"))) {
                    if (range == null) {
                        range = new JsonObject();
                        range.addProperty("startDate", str(w, "starttime"));
                        range.addProperty("endDate", str(w, "endtime"));
                    }
                    if (str(w, "starttime").compareTo(str(range, "startDate")) < 0) {
                        range.addProperty("startDate", str(w, "starttime"));
                    }
                    if (str(w, "endtime").compareTo(str(range, "endDate")) > 0) {
                        range.addProperty("endDate", str(w, "endtime"));
                    }
                }
            }
            return range;
        });
        s.auth("/alvivik-api/app/report/weekList", r -> {
            String projectId = r.param("projectId");
            StubServer.requireMember(r, projectId);
            String tenderId = r.param("tenderId");
            String module = r.param("moduleType");
            String start = r.param("startDate");
            String end = r.param("endDate");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.data.getAsJsonArray("weekReports")) {
                JsonObject tender = s.byId("tenders", str(e, "biaoduanid"));
                if (str(tender, "projectId").equals(projectId)
                        && (tenderId.isEmpty() || tenderId.equals(str(e, "biaoduanid")))
                        && (module.isEmpty() || module.equals("2") || module.equals(str(e, "module")))
                        && (start.isEmpty() || str(e, "starttime").compareTo(start) >= 0)
                        && (end.isEmpty() || str(e, "endtime").compareTo(end) <= 0)) {
                    JsonObject w = e.getAsJsonObject().deepCopy();
                    w.addProperty("biaoduanname", str(tender, "name"));
                    found.add(w);
                }
            }
            found.sort((a, b) -> str(b, "starttime").compareTo(str(a, "starttime")));
            int size = Integer.parseInt(r.param("size"));
            int from = Math.min(found.size(), (Integer.parseInt(r.param("current")) - 1) * size);
            JsonObject page = new JsonObject();
            page.addProperty("total", found.size());
            JsonArray records = new JsonArray();
            found.subList(from, Math.min(found.size(), from + size)).forEach(records::add);
            page.add("records", records);
            return page;
        });
        s.auth("/alvivik-api/app/today/historyWorkUrl", r -> {
            String date = r.param("date");
            JsonObject tender = tender(s, r, r.param("biaoduanid"));
            for (JsonElement w : s.data.getAsJsonArray("weekReports")) {
                if (tender != null && str(w, "biaoduanid").equals(str(tender, "id")) && str(w, "module").equals(r.param("module"))
                        && str(w, "starttime").compareTo(date) <= 0 && str(w, "endtime").compareTo(date) >= 0) {
                    return "http://" + r.host + "/alvivik-admin/modules/history/historyWork.html?biaoduanid="
                            + str(tender, "id") + "&date=" + date + "&module=" + r.param("module");
                }
            }
            throw new StubServer.ApiError(1102, "该日无施工数据");
        });
    }

    private static String str(JsonElement o, String key) {
        JsonElement v = o == null ? null : o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    /** the tender with this id (null if none), refused if it is not in one of the user's projects */
    private static JsonObject tender(StubServer s, StubServer.Request r, String id) throws StubServer.ApiError {
        JsonObject tender = s.byId("tenders", id);
        if (tender != null) {
            StubServer.requireMember(r, str(tender, "projectId"));
        }
        return tender;
    }
}
