/*
 * Stand-in backend (see StubServer): asphalt-concrete transport records of a project and the road
 * line of a record, the project's cameras, and a machine's run periods of its last seven days.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class MonitorApi {

    private MonitorApi() {
    }

    static void register(StubServer s) {
        s.auth("/alvivik-api/app/lqtys/list", r -> ofProject(s, r, "lqtysRecords", r.param("projectId")));
        s.auth("/alvivik-api/app/lqtys/roadLine", r -> {
            JsonObject record = byId(s, "lqtysRecords", r.param("id"), "运输记录不存在");
            StubServer.requireMember(r, record.get("projectId").getAsString());
            JsonElement line = s.data.getAsJsonObject("lqtysRoadLines").get(r.param("id"));
            return line == null ? new JsonArray() : line;
        });
        s.auth("/alvivik-api/app/video/list", r -> ofProject(s, r, "cameras", r.param("projectId")));
        s.auth("/alvivik-api/app/efficiency/detail", r -> {
            JsonObject machine = byId(s, "machines", r.param("deviceId"), "设备不存在");
            StubServer.requireMember(r, machine.get("projectId").getAsString());
            TreeMap<String, JsonArray> days = new TreeMap<>();
            for (JsonElement run : machine.getAsJsonArray("runs")) {
                days.computeIfAbsent(run.getAsJsonObject().get("day").getAsString(), d -> new JsonArray()).add(run);
            }
            List<JsonArray> lists = new ArrayList<>(days.values());
            JsonArray seven = new JsonArray();
            lists.subList(Math.max(0, lists.size() - 7), lists.size()).forEach(seven::add);
            JsonObject detail = new JsonObject();
            detail.add("sevenList", seven);
            return detail;
        });
    }

    private static JsonArray ofProject(StubServer s, StubServer.Request r, String key, String projectId) throws StubServer.ApiError {
        StubServer.requireMember(r, projectId);
        return s.where(key, Map.of("projectId", projectId));
    }

    private static JsonObject byId(StubServer s, String key, String id, String missing) throws StubServer.ApiError {
        JsonObject found = s.byId(key, id);
        if (found == null) {
            throw new StubServer.ApiError(404, missing);
        }
        return found;
    }
}
