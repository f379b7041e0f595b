package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Weather details: the next two hours' rain minute by minute, worked out from the rain spells of
 * data/minute_rain.json, and the warnings in force from data/weather_warning.json; both by city id.
 */
class WeatherDetailRoutes {
    private final JsonObject rain = ApiServer.readData("minute_rain.json").getAsJsonObject();
    private final JsonObject warnings = ApiServer.readData("weather_warning.json").getAsJsonObject();

    WeatherDetailRoutes(ApiServer server) {
        server.route("/weather/minuteRain", p -> minuteRain(rain.getAsJsonArray(p.getOrDefault("cityId", ""))));
        server.route("/weather/warning", p -> {
            JsonArray list = warnings.getAsJsonArray(p.getOrDefault("cityId", ""));
            return Map.of("warningList", list == null ? new JsonArray() : list);
        });
    }

    /** 120 minutes of rain (mm/h) from spells {start, end, intensity} in minutes from now. */
    private static Map<String, Object> minuteRain(JsonArray spells) {
        List<Double> minutes = new ArrayList<>();
        for (int i = 0; i < 120; i++) minutes.add(0.0);
        if (spells != null) {
            for (JsonElement e : spells) {
                JsonObject spell = e.getAsJsonObject();
                for (int i = Math.max(0, spell.get("start").getAsInt()); i < Math.min(120, spell.get("end").getAsInt()); i++) {
                    minutes.set(i, spell.get("intensity").getAsDouble());
                }
            }
        }
        int first = -1;
        int last = -1;
        for (int i = 0; i < 120; i++) {
            if (minutes.get(i) > 0) {
                if (first < 0) first = i;
                last = i;
            }
        }
        String description;
        if (first < 0) description = "未来两小时不会下雨";
        else if (first > 0) description = first + "分钟后开始下雨";
        else if (last == 119) description = "雨将持续两小时以上";
        else description = "雨将在" + (last + 1) + "分钟后停止";
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("description", description);
        answer.put("precipitation2h", minutes);
        return answer;
    }
}
