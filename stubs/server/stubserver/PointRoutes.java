package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Points: the daily sign-in, the daily tasks' rewards, and doubling a reward with its secret.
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
        server.route("/point/doubleSign", p -> doubleReward(user.signSecrets, p));
        server.route("/point/double", p -> doubleReward(user.doubleSecrets, p));
        server.route("/point/dailyTask", this::dailyTask);
    }

    private Object sign() {
        if (!user.signDays.add(LocalDate.now())) throw new ApiServer.Refused("already signed in today");
        return user.grant(signPoint, user.signSecrets);
    }

    private Object doubleReward(Map<String, Integer> secrets, Map<String, String> params) {
        Integer points = secrets.remove(params.getOrDefault("doublePointSecret", ""));
        if (points == null) throw new ApiServer.Refused("no reward to double");
        return user.grant(points, null);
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
        return user.grant(((Number) task.get("point")).intValue(), user.doubleSecrets);
    }
}
