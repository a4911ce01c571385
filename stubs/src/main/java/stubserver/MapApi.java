/*
 * Stand-in backend (see StubServer): mixing stations of a project, a station's produce records,
 * and the devices of a home menu (paving, compaction, transport) in a bid.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class MapApi {

    private MapApi() {
    }

    static void register(StubServer s) {
        s.auth("/alvivik-api/app/mixing/stations", r -> {
            StubServer.requireMember(r, r.param("projectId"));
            return s.where("mixingStations", Map.of("projectId", r.param("projectId"), "type", r.param("type")));
        });
        s.auth("/alvivik-api/app/mixing/produce", r -> produce(s, r, "0"));
        s.auth("/alvivik-api/app/shuiwen/mixing/produce", r -> produce(s, r, "1"));
        s.auth("/alvivik-api/app/menu/devices", r -> {
            JsonArray devices = s.where("menuDevices", Map.of("menuId", r.param("menuId"), "bid", r.param("bid")));
            for (JsonElement d : devices) {
                StubServer.requireMember(r, d.getAsJsonObject().get("projectId").getAsString());
            }
            return devices;
        });
    }

    /** the station's records, newest first, wrapped once more as the app reads them */
    private static Object produce(StubServer s, StubServer.Request r, String type) throws StubServer.ApiError {
        JsonArray stations = s.where("mixingStations", Map.of("shebeiId", r.param("deviceId"), "type", type));
        if (stations.size() == 0) {
            throw new StubServer.ApiError(1020, "拌和站不存在");
        }
        StubServer.requireMember(r, stations.get(0).getAsJsonObject().get("projectId").getAsString());
        JsonArray records = s.where("mixingProduce", Map.of("deviceId", r.param("deviceId")));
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
}
