package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Weather, reckoned for the asked place and the date. The place is the row of the app's place table
 * (src/main/assets/place.csv) with the id the app sends, refused when the table lacks it; a request
 * without an id names the place by its lon and lat. A place's day has the temperatures of the day
 * of data/weather.json that falls on its date (the file's days taken in turn), a degree warmer for
 * each degree of latitude south of 40°N, and the sky, air and wind of a file's day chosen by place
 * and day. From these come the home weather with its daily list from yesterday on, one day's
 * detail, today's sky, the weather now, the life indexes, the spoken report and the 40-day trend;
 * sunrise and sunset come from the sunrise equation.
 */
public class WeatherRoutes {
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm");
    private final JsonObject weather = ApiServer.readData("weather.json").getAsJsonObject();
    private final Map<String, Place> places = new HashMap<>();

    /** A place of the place table. */
    public record Place(String name, double lon, double lat) {
        /** How much warmer the place is than at 40°N: a degree per degree of latitude south of it. */
        long warmer() {
            return Math.round(40 - lat);
        }
    }

    WeatherRoutes(ApiServer server) {
        try {
            for (String line : Files.readAllLines(Path.of("src/main/assets/place.csv"))) {
                String[] row = line.split(",");
                places.put(row[0], new Place(row[1], Double.parseDouble(row[4]), Double.parseDouble(row[5])));
            }
        } catch (IOException e) {
            throw new IllegalStateException("missing place table file", e);
        }
        server.route("/weather/home", p -> {
            Place place = place(p, "cityId");
            JsonObject home = new JsonObject();
            home.add("weatherDailyList", days(place));
            home.add("realtimeData", current(place));
            return home;
        });
        server.route("/weather/forty", p -> forty(place(p, "cityId")));
        server.route("/weather/lifeIndex", p -> lifeIndex(place(p, "cityId"), p.getOrDefault("lifeIndexType", "")));
        server.route("/weather/current", p -> current(place(p, "cityId")));
        server.route("/weather/todaySkycon", p -> day(place(p, "cityId"), LocalDate.now()));
        server.route("/weather/sun", p -> sun(place(p, "areaId"), LocalDate.now()));
        server.route("/weather/daily", p -> {
            int daily;
            try {
                daily = Integer.parseInt(p.getOrDefault("daily", ""));
            } catch (NumberFormatException e) {
                throw new ApiServer.Refused("no day given");
            }
            JsonArray days = days(place(p, "cityId"));
            if (daily < 1 || daily > days.size()) throw new ApiServer.Refused("no forecast for day " + daily);
            JsonObject day = days.get(daily - 1).getAsJsonObject();
            day.add("futureWeatherList", hours(day));
            return day;
        });
        server.route("/weather/hear", p -> {
            Place place = place(p, "cityId");
            JsonObject today = day(place, LocalDate.now());
            JsonObject tomorrow = day(place, LocalDate.now().plusDays(1));
            return Map.of("text", "今天气温" + today.get("minTemperature") + "到" + today.get("maxTemperature")
                    + "度，明天气温" + tomorrow.get("minTemperature") + "到" + tomorrow.get("maxTemperature") + "度。");
        });
        server.route("/weather/text2audio", p -> new ApiServer.Raw("data:audio/wav;base64,"
                + Base64.getEncoder().encodeToString(silence(p.getOrDefault("text", "").length()))));
    }

    /** The place with this id; an id that the place table lacks is refused. */
    public Place place(String id) {
        Place place = places.get(id);
        if (place == null) throw new ApiServer.Refused("no area " + id);
        return place;
    }

    /** The place a request names by its id under key, or else by its lon and lat. */
    Place place(Map<String, String> p, String key) {
        if (p.containsKey(key)) return place(p.get(key));
        try {
            return new Place("", Double.parseDouble(p.get("lon")), Double.parseDouble(p.get("lat")));
        } catch (NullPointerException | NumberFormatException e) {
            throw new ApiServer.Refused("no place given");
        }
    }

    /** The place's weather on a day. */
    public JsonObject day(Place place, LocalDate date) {
        JsonArray daily = weather.getAsJsonArray("daily");
        JsonObject day = daily.get(Math.floorMod(date.toEpochDay(), daily.size())).getAsJsonObject().deepCopy();
        JsonObject sky = daily.get(Math.floorMod(Objects.hash(place.lon(), place.lat(), date), daily.size())).getAsJsonObject();
        for (String key : List.of("skyconNum", "aqi", "aqiEnum", "windDirection", "windLevel")) day.add(key, sky.get(key));
        day.addProperty("maxTemperature", day.get("maxTemperature").getAsInt() + place.warmer());
        day.addProperty("minTemperature", day.get("minTemperature").getAsInt() + place.warmer());
        day.addProperty("date", date.toString());
        return day;
    }

    /** The daily list: the place's days from yesterday on, as many as the file has. */
    JsonArray days(Place place) {
        JsonArray days = new JsonArray();
        for (int i = 0; i < weather.getAsJsonArray("daily").size(); i++) days.add(day(place, LocalDate.now().plusDays(i - 1)));
        return days;
    }

    /**
     * The weather now: the temperature of this hour of the place's day, with the day's sky, air and
     * wind, the humidity rising by 2% a degree south of 40°N from 35%, and the comfort of the temperature.
     */
    public JsonObject current(Place place) {
        JsonObject today = day(place, LocalDate.now());
        double temperature = temperature(today, LocalTime.now().getHour());
        JsonObject now = new JsonObject();
        now.addProperty("temperature", temperature);
        now.addProperty("humidity", 35 + 2 * place.warmer());
        now.add("aqiDesc", today.get("aqiEnum"));
        for (String key : List.of("skyconNum", "aqi", "windDirection", "windLevel")) now.add(key, today.get(key));
        now.add("comfort", level(weather.getAsJsonArray("comfort"), temperature).get("level"));
        return now;
    }

    /** A life index of the place today: its level for the day's mean temperature; an unknown type is refused. */
    public JsonObject lifeIndex(Place place, String type) {
        JsonElement levels = weather.getAsJsonObject("lifeIndex").get(type);
        if (levels == null) throw new ApiServer.Refused("no life index " + type);
        JsonObject today = day(place, LocalDate.now());
        double mean = (today.get("maxTemperature").getAsInt() + today.get("minTemperature").getAsInt()) / 2.0;
        JsonObject answer = level(levels.getAsJsonArray(), mean).deepCopy();
        answer.addProperty("lifeIndexType", type);
        return answer;
    }

    /** The first of the levels whose "below" the temperature is below; the last has none. */
    private static JsonObject level(JsonArray levels, double temperature) {
        for (JsonElement e : levels) {
            JsonObject level = e.getAsJsonObject();
            if (!level.has("below") || temperature < level.get("below").getAsDouble()) return level;
        }
        throw new IllegalStateException("levels without a last one");
    }

    /**
     * The 40-day trend, counted from the place's next 40 days: their mean low and high, and the days
     * of rain or snow (the sky codes 3 to 11, as the app names them).
     */
    public Map<String, Object> forty(Place place) {
        long lows = 0;
        long highs = 0;
        int rainDays = 0;
        for (int i = 0; i < 40; i++) {
            JsonObject day = day(place, LocalDate.now().plusDays(i));
            lows += day.get("minTemperature").getAsInt();
            highs += day.get("maxTemperature").getAsInt();
            int sky = day.get("skyconNum").getAsInt();
            if (sky >= 3 && sky <= 11) rainDays++;
        }
        return Map.of("trendDesc", String.format("未来40天平均气温%d~%d度", Math.round(lows / 40.0), Math.round(highs / 40.0)),
                "rainDays", rainDays);
    }

    /**
     * Sunrise and sunset at the place on the day by the sunrise equation (the sun's centre 0.833°
     * below the horizon), on China's clock (UTC+8). Times are days since noon UTC of 2000-01-01.
     */
    public Map<String, String> sun(Place place, LocalDate date) {
        double noon = date.toEpochDay() - 10957 - place.lon() / 360;
        double anomaly = Math.toRadians((357.5291 + 0.98560028 * noon) % 360);
        double centre = 1.9148 * Math.sin(anomaly) + 0.02 * Math.sin(2 * anomaly) + 0.0003 * Math.sin(3 * anomaly);
        double longitude = Math.toRadians((Math.toDegrees(anomaly) + centre + 282.9372) % 360);
        double transit = noon + 0.0053 * Math.sin(anomaly) - 0.0069 * Math.sin(2 * longitude);
        double declination = Math.asin(Math.sin(longitude) * Math.sin(Math.toRadians(23.4397)));
        double latitude = Math.toRadians(place.lat());
        double hourAngle = Math.toDegrees(Math.acos((Math.sin(Math.toRadians(-0.833))
                - Math.sin(latitude) * Math.sin(declination)) / (Math.cos(latitude) * Math.cos(declination))));
        return Map.of("sunrise", clock(transit - hourAngle / 360), "sunset", clock(transit + hourAngle / 360));
    }

    /** A time in days since noon UTC of 2000-01-01, on China's clock. */
    private static String clock(double days) {
        return LocalDateTime.ofEpochSecond(Math.round((days + 10957.5) * 86400), 0, ZoneOffset.ofHours(8)).format(CLOCK);
    }

    /** A day's temperature at an hour, rising from its low at 05:00 to its high at 14:00, to a tenth of a degree. */
    static double temperature(JsonObject day, int hour) {
        int min = day.get("minTemperature").getAsInt();
        int max = day.get("maxTemperature").getAsInt();
        int sinceLow = Math.floorMod(hour - 5, 24);
        double share = sinceLow <= 9 ? sinceLow / 9.0 : (24 - sinceLow) / 15.0;
        return Math.round((min + (max - min) * share) * 10) / 10.0;
    }

    /** A day's 24 hours for its detail. */
    private static JsonArray hours(JsonObject day) {
        JsonArray hours = new JsonArray();
        for (int h = 0; h < 24; h++) {
            JsonObject hour = new JsonObject();
            hour.addProperty("time", String.format("%02d:00", h));
            hour.addProperty("temperature", String.valueOf(temperature(day, h)));
            hours.add(hour);
        }
        return hours;
    }

    /**
     * Text-to-speech can't be had here: the audio is a WAV of silence, a fifth of a second per
     * character of the text.
     */
    private static byte[] silence(int characters) {
        int rate = 8000;
        int samples = rate / 5 * characters;
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate).putShort((short) 1)
                .putShort((short) 8).put("data".getBytes()).putInt(samples);
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        wav.writeBytes(header.array());
        byte[] quiet = new byte[samples];
        Arrays.fill(quiet, (byte) 128);
        wav.writeBytes(quiet);
        return wav.toByteArray();
    }
}
