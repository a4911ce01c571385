/*
 * Stand-in backend (see StubServer): the home screen's bids, banner pictures, mixing grades of a
 * bid, the project's menu and its weather.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class HomeApi {

    private HomeApi() {
    }

    static void register(StubServer s) {
        s.auth("/alvivik-api/app/home/bids", r -> s.where("tenders", Map.of("projectId", r.param("projectid"))));
        s.auth("/alvivik-api/app/home/bhz", r -> s.where("bhz", Map.of("bid", r.param("bid"))));
        s.auth("/alvivik-api/app/home/pics", r -> {
            JsonArray pics = new JsonArray();
            for (JsonElement e : s.where("pics", Map.of("projectId", r.param("projectid")))) {
                JsonObject pic = new JsonObject();
                pic.addProperty("imgPath", "http://" + r.host + "/" + e.getAsJsonObject().get("file").getAsString());
                pics.add(pic);
            }
            return pics;
        });
        s.auth("/alvivik-api/app/home/menu", r -> byProject(s, "menus", r.param("projectid")));
        s.auth("/alvivik-api/app/home/weather", r -> byProject(s, "weather", r.param("projectid")));
    }

    private static JsonElement byProject(StubServer s, String key, String projectId) throws StubServer.ApiError {
        JsonElement value = s.data.getAsJsonObject(key).get(projectId);
        if (value == null) {
            throw new StubServer.ApiError(404, "项目不存在");
        }
        return value;
    }
}
