package stubserver;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * The comparison of two areas: each area's weather now as WeatherRoutes reckons it for that area,
 * named as the app's place table (src/main/assets/place.csv) names the area.
 */
class AreaRoutes {
    private final WeatherRoutes weather;

    AreaRoutes(ApiServer server) {
        weather = server.weather;
        server.route("/area/contrast", p -> List.of(area(p.get("areaId")), area(p.get("areaIdTwo"))));
    }

    /** The weather of the area with this id; an id that the place table lacks is refused. */
    private JsonObject area(String id) {
        WeatherRoutes.Place place = weather.place(id);
        JsonObject area = weather.current(place);
        area.addProperty("areaId", id);
        area.addProperty("areaName", place.name());
        return area;
    }
}
