package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

/**
 * The service tab's air quality: the asked place's next 24 hours from the current hour on, each
 * with its temperature and its day's air quality as WeatherRoutes reckons them for the place.
 */
class ServiceRoutes {
    private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    ServiceRoutes(ApiServer server) {
        server.route("/weather/airQualityHour", p -> {
            WeatherRoutes.Place place = server.weather.place(p, "cityId");
            LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
            JsonArray list = new JsonArray();
            for (int i = 0; i < 24; i++) {
                LocalDateTime time = now.plusHours(i);
                JsonObject day = server.weather.day(place, time.toLocalDate());
                JsonObject hour = new JsonObject();
                hour.addProperty("datetime", time.format(HOUR));
                hour.addProperty("temperature", String.valueOf(WeatherRoutes.temperature(day, time.getHour())));
                hour.add("aqi", day.get("aqi"));
                hour.add("aqiEnum", day.get("aqiEnum"));
                list.add(hour);
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        });
    }
}
