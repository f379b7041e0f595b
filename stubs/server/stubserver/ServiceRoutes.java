package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

/**
 * The service tab's air quality: the hours of data/air_quality_hour.json, timed from the current
 * hour on, served for any place.
 */
class ServiceRoutes {
    private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private final JsonArray hours = ApiServer.readData("air_quality_hour.json").getAsJsonArray();

    ServiceRoutes(ApiServer server) {
        server.route("/weather/airQualityHour", p -> {
            LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
            JsonArray list = new JsonArray();
            for (int i = 0; i < hours.size(); i++) {
                JsonObject hour = hours.get(i).getAsJsonObject().deepCopy();
                hour.addProperty("datetime", now.plusHours(i).format(HOUR));
                list.add(hour);
            }
            JsonObject answer = new JsonObject();
            answer.add("list", list);
            return answer;
        });
    }
}
