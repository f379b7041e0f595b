package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;

/**
 * The state the server keeps for the app's user: saved cities, push city, points, sign-in days,
 * the daily tasks with today's progress, and the secrets that double a reward once.
 */
public class User {
    /** Points worth one yuan. */
    static final int POINTS_PER_YUAN = 10000;

    /** The saved cities in order, as the app sent them. */
    public List<JsonObject> addresses = new ArrayList<>();
    public int chooseCityId;
    /** The push city's parameters as last set. */
    public Map<String, String> chooseCity = Map.of();
    public int point;
    public int todayPoint;
    public final TreeSet<LocalDate> signDays = new TreeSet<>();
    /** The daily tasks (taskId, type, title, point, totalNumber) with completeNumber, today's count. */
    public final List<Map<String, Object>> dailyTasks = new ArrayList<>();
    /** Secrets that double a reward's points once, with the points they double. */
    public final Map<String, Integer> doubleSecrets = new HashMap<>();
    /** The games, lottery tickets, bindings and withdrawals of the rewards area. */
    public final EarnRoutes.Player earn = new EarnRoutes.Player();
    private LocalDate day = LocalDate.now();

    /** Starts a new day's counts when the date has changed. */
    void rollDay() {
        if (!day.equals(LocalDate.now())) {
            day = LocalDate.now();
            todayPoint = 0;
            dailyTasks.forEach(task -> task.put("completeNumber", 0));
            earn.newDay();
        }
    }

    /**
     * Adds points, with a secret that doubles them once unless they double a reward already;
     * answers what the app reads of a reward.
     */
    Map<String, Object> grant(int points, boolean doubled) {
        rollDay();
        point += points;
        todayPoint += points;
        Map<String, Object> reward = new LinkedHashMap<>();
        reward.put("receivePoint", points);
        reward.put("point", point);
        reward.put("money", (double) point / POINTS_PER_YUAN);
        if (!doubled) {
            String secret = UUID.randomUUID().toString();
            doubleSecrets.put(secret, points);
            reward.put("doublePointSecret", secret);
        }
        return reward;
    }
}
