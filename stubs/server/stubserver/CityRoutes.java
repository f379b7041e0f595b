package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The user's cities: the saved list and the push city.
 */
class CityRoutes {
    private final User user;

    CityRoutes(ApiServer server) {
        user = server.user;
        server.route("/user/address/list", p -> Map.of("list", user.addresses));
        server.route("/user/address/edit", this::editAddresses);
        server.route("/user/chooseCity", this::chooseCity);
    }

    /**
     * handleType 1 adds the cities of handleData that are not saved yet; handleType 3 replaces the
     * list with dataList (after a new order), less the cities of handleData (after a removal).
     */
    private Object editAddresses(Map<String, String> params) {
        switch (params.getOrDefault("handleType", "")) {
            case "1" -> {
                for (JsonObject city : cities(params.get("handleData"))) {
                    int id = city.get("areaId").getAsInt();
                    if (user.addresses.stream().noneMatch(saved -> saved.get("areaId").getAsInt() == id)) {
                        user.addresses.add(city);
                    }
                }
            }
            case "3" -> {
                // A removal sends the list as it stood, with the removed cities in handleData.
                String handleData = params.get("handleData");
                List<JsonObject> removed = handleData == null || handleData.isEmpty() ? List.of() : cities(handleData);
                user.addresses = cities(params.get("dataList"));
                user.addresses.removeIf(city -> removed.stream().anyMatch(r -> r.get("areaId").equals(city.get("areaId"))));
            }
            default -> throw new ApiServer.Refused("unknown handleType");
        }
        return null;
    }

    private static List<JsonObject> cities(String json) {
        if (json == null) throw new ApiServer.Refused("no cities given");
        List<JsonObject> cities = new ArrayList<>();
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement city : array) cities.add(city.getAsJsonObject());
        return cities;
    }

    private Object chooseCity(Map<String, String> params) {
        try {
            user.chooseCityId = Integer.parseInt(params.getOrDefault("chooseCityId", ""));
        } catch (NumberFormatException e) {
            throw new ApiServer.Refused("no city chosen");
        }
        user.chooseCity = Map.copyOf(params);
        return null;
    }
}
