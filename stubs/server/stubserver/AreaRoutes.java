package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each area's own weather: today's sky and the weather now of the areas in data/area_weather.json,
 * the general forecast's today and current conditions (data/weather.json) for any other place; and
 * the comparison of two areas, named as the app's place table (src/main/assets/place.csv) names
 * them.
 */
class AreaRoutes {
    private final JsonObject areas = ApiServer.readData("area_weather.json").getAsJsonObject();
    private final JsonObject general;
    private final Map<String, String> names = new HashMap<>();

    AreaRoutes(ApiServer server) {
        JsonObject weather = ApiServer.readData("weather.json").getAsJsonObject();
        general = weather.getAsJsonArray("daily").get(0).getAsJsonObject().deepCopy();
        weather.getAsJsonObject("current").entrySet().forEach(e -> general.add(e.getKey(), e.getValue()));
        try {
            for (String line : Files.readAllLines(Path.of("src/main/assets/place.csv"))) {
                String[] place = line.split(",");
                names.put(place[0], place[1]);
            }
        } catch (IOException e) {
            throw new IllegalStateException("missing place table file", e);
        }
        server.route("/weather/todaySkycon", p -> area(p.get("cityId")));
        server.route("/area/contrast", p -> List.of(area(p.get("areaId")), area(p.get("areaIdTwo"))));
    }

    /** The weather of the area with this id. */
    private JsonObject area(String id) {
        JsonObject area = (areas.has(String.valueOf(id)) ? areas.getAsJsonObject(id) : general).deepCopy();
        area.addProperty("areaId", id);
        area.addProperty("areaName", names.getOrDefault(id, ""));
        return area;
    }
}
