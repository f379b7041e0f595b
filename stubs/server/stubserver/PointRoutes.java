package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Points: the daily sign-in, the daily tasks' rewards, and doubling a reward once with its secret
 * (both double endpoints take any reward's secret).
 * The rewards come from data/points.json.
 */
class PointRoutes {
    private final User user;
    private final int signPoint;

    @SuppressWarnings("unchecked")
    PointRoutes(ApiServer server) {
        user = server.user;
        JsonObject config = ApiServer.readData("points.json").getAsJsonObject();
        signPoint = config.get("signPoint").getAsInt();
        for (Object task : new Gson().fromJson(config.get("dailyTasks"), List.class)) {
            Map<String, Object> copy = new LinkedHashMap<>((Map<String, Object>) task);
            copy.put("completeNumber", 0);
            user.dailyTasks.add(copy);
        }
        server.route("/point/sign", p -> sign());
        server.route("/point/doubleSign", this::doubleReward);
        server.route("/point/double", this::doubleReward);
        server.route("/point/dailyTask", this::dailyTask);
    }

    private Object sign() {
        if (!user.signDays.add(LocalDate.now())) throw new ApiServer.Refused("already signed in today");
        return user.grant(signPoint, false);
    }

    private Object doubleReward(Map<String, String> params) {
        Integer points = user.doubleSecrets.remove(params.getOrDefault("doublePointSecret", ""));
        if (points == null) throw new ApiServer.Refused("no reward to double");
        return user.grant(points, true);
    }

    private Object dailyTask(Map<String, String> params) {
        user.rollDay();
        String type = params.getOrDefault("dailyType", "");
        Map<String, Object> task = user.dailyTasks.stream()
                .filter(t -> type.equals(String.valueOf(((Number) t.get("type")).intValue())))
                .findFirst().orElseThrow(() -> new ApiServer.Refused("no such task"));
        int done = ((Number) task.get("completeNumber")).intValue();
        if (done >= ((Number) task.get("totalNumber")).intValue()) throw new ApiServer.Refused("task done today");
        task.put("completeNumber", done + 1);
        return user.grant(((Number) task.get("point")).intValue(), false);
    }
}
