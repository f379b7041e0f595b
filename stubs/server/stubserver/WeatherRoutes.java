package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

/**
 * Weather: the forecast of data/weather.json, its days dated from today on, served for any place
 * (home weather, one day's detail, today's sky, the spoken report), with the 40-day trend, life
 * indexes, current conditions and sun times of the same file.
 */
class WeatherRoutes {
    private final JsonObject weather = ApiServer.readData("weather.json").getAsJsonObject();

    WeatherRoutes(ApiServer server) {
        server.route("/weather/home", p -> {
            JsonObject home = new JsonObject();
            JsonArray days = new JsonArray();
            for (int i = 0; i < daily().size(); i++) days.add(day(i));
            home.add("weatherDailyList", days);
            JsonObject now = weather.getAsJsonObject("current").deepCopy();
            now.add("skyconNum", day(0).get("skyconNum"));
            home.add("realtimeData", now);
            return home;
        });
        server.route("/weather/forty", p -> weather.get("forty"));
        server.route("/weather/lifeIndex", p -> {
            String type = p.getOrDefault("lifeIndexType", "");
            JsonElement index = weather.getAsJsonObject("lifeIndex").get(type);
            if (index == null) throw new ApiServer.Refused("no life index " + type);
            JsonObject answer = index.getAsJsonObject().deepCopy();
            answer.addProperty("lifeIndexType", type);
            return answer;
        });
        server.route("/weather/current", p -> weather.get("current"));
        server.route("/weather/todaySkycon", p -> day(0));
        server.route("/weather/sun", p -> weather.get("sun"));
        server.route("/weather/daily", p -> {
            int daily;
            try {
                daily = Integer.parseInt(p.getOrDefault("daily", ""));
            } catch (NumberFormatException e) {
                throw new ApiServer.Refused("no day given");
            }
            if (daily < 1 || daily > daily().size()) throw new ApiServer.Refused("no forecast for day " + daily);
            JsonObject day = day(daily - 1);
            day.add("futureWeatherList", hours(day));
            return day;
        });
        server.route("/weather/hear", p -> {
            JsonObject today = day(0);
            JsonObject tomorrow = day(1);
            return Map.of("text", "今天气温" + today.get("minTemperature") + "到" + today.get("maxTemperature")
                    + "度，明天气温" + tomorrow.get("minTemperature") + "到" + tomorrow.get("maxTemperature") + "度。");
        });
        server.route("/weather/text2audio", p -> new ApiServer.Raw("data:audio/wav;base64,"
                + Base64.getEncoder().encodeToString(silence(p.getOrDefault("text", "").length()))));
    }

    private JsonArray daily() {
        return weather.getAsJsonArray("daily");
    }

    /** Day i of the forecast, dated i days from today. */
    private JsonObject day(int i) {
        JsonObject day = daily().get(i).getAsJsonObject().deepCopy();
        day.addProperty("date", LocalDate.now().plusDays(i).toString());
        return day;
    }

    /** A day's 24 hours for its detail, the temperature rising from its low at 05:00 to its high at 14:00. */
    private static JsonArray hours(JsonObject day) {
        int min = day.get("minTemperature").getAsInt();
        int max = day.get("maxTemperature").getAsInt();
        JsonArray hours = new JsonArray();
        for (int h = 0; h < 24; h++) {
            int sinceLow = Math.floorMod(h - 5, 24);
            double share = sinceLow <= 9 ? sinceLow / 9.0 : (24 - sinceLow) / 15.0;
            JsonObject hour = new JsonObject();
            hour.addProperty("time", String.format("%02d:00", h));
            hour.addProperty("temperature", String.valueOf(Math.round((min + (max - min) * share) * 10) / 10.0));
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
