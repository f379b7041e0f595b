package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The comparison of two areas: each area's weather today and now, which is the forecast's of
 * data/weather.json for any place (as WeatherRoutes serves it), named as the app's place table
 * (src/main/assets/place.csv) names the area.
 */
class AreaRoutes {
    private final JsonObject weather = new JsonObject();
    private final Map<String, String> names = new HashMap<>();

    AreaRoutes(ApiServer server) {
        JsonObject forecast = ApiServer.readData("weather.json").getAsJsonObject();
        forecast.getAsJsonArray("daily").get(0).getAsJsonObject().entrySet().forEach(e -> weather.add(e.getKey(), e.getValue()));
        forecast.getAsJsonObject("current").entrySet().forEach(e -> weather.add(e.getKey(), e.getValue()));
        try {
            for (String line : Files.readAllLines(Path.of("src/main/assets/place.csv"))) {
                String[] place = line.split(",");
                names.put(place[0], place[1]);
            }
        } catch (IOException e) {
            throw new IllegalStateException("missing place table file", e);
        }
        server.route("/area/contrast", p -> List.of(area(p.get("areaId")), area(p.get("areaIdTwo"))));
    }

    /** The weather of the area with this id; an id that the place table lacks is refused. */
    private JsonObject area(String id) {
        if (!names.containsKey(id)) throw new ApiServer.Refused("no area " + id);
        JsonObject area = weather.deepCopy();
        area.addProperty("areaId", id);
        area.addProperty("areaName", names.get(id));
        return area;
    }
}
