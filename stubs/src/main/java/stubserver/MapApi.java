/*
 * Stand-in backend (see StubServer): mixing stations of a project, a station's produce records,
 * and the devices of a home menu (paving, compaction, transport) in a bid.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MapApi {

    private MapApi() {
    }

    static void register(StubServer s) {
        s.auth("/alvivik-api/app/mixing/stations", r -> {
            member(r, r.param("projectId"));
            return where(s, "mixingStations", Map.of("projectId", r.param("projectId"), "type", r.param("type")));
        });
        s.auth("/alvivik-api/app/mixing/produce", r -> produce(s, r, "0"));
        s.auth("/alvivik-api/app/shuiwen/mixing/produce", r -> produce(s, r, "1"));
        s.auth("/alvivik-api/app/menu/devices", r -> {
            JsonArray devices = where(s, "menuDevices", Map.of("menuId", r.param("menuId"), "bid", r.param("bid")));
            for (JsonElement d : devices) {
                member(r, d.getAsJsonObject().get("projectId").getAsString());
            }
            return devices;
        });
    }

    /** the station's records, newest first, wrapped once more as the app reads them */
    private static Object produce(StubServer s, StubServer.Request r, String type) throws StubServer.ApiError {
        JsonArray stations = where(s, "mixingStations", Map.of("shebeiId", r.param("deviceId"), "type", type));
        if (stations.size() == 0) {
            throw new StubServer.ApiError(1020, "拌和站不存在");
        }
        member(r, stations.get(0).getAsJsonObject().get("projectId").getAsString());
        JsonArray records = where(s, "mixingProduce", Map.of("deviceId", r.param("deviceId")));
        List<JsonElement> list = new ArrayList<>();
        records.forEach(list::add);
        list.sort(Comparator.comparing((JsonElement e) -> e.getAsJsonObject().get("time").getAsString()).reversed());
        JsonArray sorted = new JsonArray();
        list.forEach(sorted::add);
        JsonObject inner = new JsonObject();
        inner.addProperty("success", "true");
        inner.add("data", sorted);
        return inner;
    }

    private static void member(StubServer.Request r, String projectId) throws StubServer.ApiError {
        if (!r.user.getAsJsonArray("projects").contains(new JsonPrimitive(projectId))) {
            throw new StubServer.ApiError(1021, "无权查看该项目");
        }
    }

    /** the entries of data[key] whose fields equal all the given values */
    private static JsonArray where(StubServer s, String key, Map<String, String> match) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject();
            if (match.entrySet().stream().allMatch(m -> o.has(m.getKey()) && o.get(m.getKey()).getAsString().equals(m.getValue()))) {
                out.add(o);
            }
        }
        return out;
    }
}
