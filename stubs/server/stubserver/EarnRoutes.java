package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

/**
 * The API server's rewards beyond sign-in and daily tasks: the idiom quiz, the lucky wheel, the
 * red-packet game, the lotteries with their tickets, and withdrawals with the identity check. Each
 * user's state is kept in memory; the puzzles, prizes, lotteries and amounts come from
 * data/earn.json.
 */
public class EarnRoutes {
    private final ApiServer server;
    private final JsonObject data;
    private final Random random = new Random();

    /** Each user's state of these games, by user id. */
    public final Map<String, Player> players = new LinkedHashMap<>();

    /** One user's games, tickets, identity and withdrawals. */
    public static class Player {
        public LocalDate day = LocalDate.now();
        public int idiomAnswers;
        public int idiomCorrect;
        public final List<Integer> idiomExtraClaimed = new ArrayList<>();
        public int wheelDraws;
        public int barrierLevel;
        /** Ticket codes by lottery id. */
        public final Map<String, List<String>> tickets = new LinkedHashMap<>();
        public final List<String> withdrawnOnce = new ArrayList<>();
        public boolean certified;
        /** Withdrawal applications with the identity they were sent with. */
        public final List<Map<String, Object>> applications = new ArrayList<>();
    }

    public EarnRoutes(ApiServer server, JsonObject data, Map<String, Function<Map<String, String>, Object>> routes) {
        this.server = server;
        this.data = data;
        routes.put("/idiom/detail", this::idiomDetail);
        routes.put("/idiom/answer", this::idiomAnswer);
        routes.put("/idiom/extra/status", p -> idiomExtraStatus(player(p)));
        routes.put("/idiom/extra/receive", this::idiomExtraReceive);
        routes.put("/turntable/info", p -> turntableInfo(player(p)));
        routes.put("/turntable/draw", this::turntableDraw);
        routes.put("/barrier/progress", p -> barrierProgress(player(p)));
        routes.put("/barrier/receive", this::barrierReceive);
        routes.put("/lottery/detail", this::lotteryDetail);
        routes.put("/lottery/join", this::lotteryJoin);
        routes.put("/withdraw/items", this::withdrawItems);
        routes.put("/withdraw/do", this::withdraw);
        routes.put("/withdraw/result", this::withdrawResult);
        routes.put("/withdraw/method", p -> Map.of("withdrawMethod", data.get("withdrawMethod").getAsInt()));
        routes.put("/withdraw/agreement", p -> Map.of("url", server.baseUrl() + "withdraw/agreement.html"));
        routes.put("/withdraw/submit", this::withdrawSubmit);
        routes.put("/withdraw/edit", this::withdrawEdit);
    }

    /** The user's state, begun afresh each day for the daily counts. */
    public Player player(Map<String, String> params) {
        Player player = players.computeIfAbsent(server.userId(params), id -> new Player());
        if (!player.day.equals(LocalDate.now())) {
            player.day = LocalDate.now();
            player.idiomAnswers = 0;
            player.idiomCorrect = 0;
            player.idiomExtraClaimed.clear();
            player.wheelDraws = 0;
        }
        return player;
    }

    private JsonObject idiom(int number) {
        JsonArray idioms = data.getAsJsonArray("idioms");
        return idioms.get(number % idioms.size()).getAsJsonObject();
    }

    /** The puzzle after [number] answered ones: its id is that number. */
    private Object idiomDetail(Map<String, String> p) {
        int number = Integer.parseInt(p.getOrDefault("number", "0"));
        JsonObject idiom = idiom(number);
        StringBuilder question = new StringBuilder(idiom.get("idiom").getAsString());
        question.setCharAt(idiom.get("blank").getAsInt(), '_');
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("id", number);
        detail.put("question", question.toString());
        detail.put("options", idiom.get("options"));
        return detail;
    }

    private Object idiomAnswer(Map<String, String> p) {
        JsonObject idiom = idiom(parseId(p.get("idiomGuessId")));
        String answer = String.valueOf(idiom.get("idiom").getAsString().charAt(idiom.get("blank").getAsInt()));
        boolean right = answer.equals(p.get("answer"));
        Player player = player(p);
        player.idiomAnswers++;
        if (right) player.idiomCorrect++;
        return Map.of("success", right ? 1 : 0, "answer", answer);
    }

    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            throw new ApiServer.Refusal("没有这道题");
        }
    }

    private Object idiomExtraStatus(Player player) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("idiomExtraRewards")) {
            int number = e.getAsJsonObject().get("number").getAsInt();
            int status = player.idiomExtraClaimed.contains(number) ? 2 : player.idiomCorrect >= number ? 1 : 0;
            list.add(Map.of("number", number, "point", e.getAsJsonObject().get("point").getAsInt(), "status", status));
        }
        return Map.of("correctNum", player.idiomCorrect, "rewardList", list);
    }

    private Object idiomExtraReceive(Map<String, String> p) {
        Player player = player(p);
        int number = Integer.parseInt(p.getOrDefault("number", "0"));
        for (JsonElement e : data.getAsJsonArray("idiomExtraRewards")) {
            if (e.getAsJsonObject().get("number").getAsInt() != number) continue;
            if (player.idiomExtraClaimed.contains(number)) throw new ApiServer.Refusal("奖励已领取");
            if (player.idiomCorrect < number) throw new ApiServer.Refusal("答对题数不足");
            player.idiomExtraClaimed.add(number);
            return server.reward(p, e.getAsJsonObject().get("point").getAsInt(), null);
        }
        throw new ApiServer.Refusal("没有这项奖励");
    }

    private Object turntableInfo(Player player) {
        JsonObject wheel = data.getAsJsonObject("wheel");
        return Map.of("drawNum", wheel.get("drawsPerDay").getAsInt() - player.wheelDraws, "prizeList", wheel.get("prizes"));
    }

    private Object turntableDraw(Map<String, String> p) {
        Player player = player(p);
        JsonObject wheel = data.getAsJsonObject("wheel");
        if (player.wheelDraws >= wheel.get("drawsPerDay").getAsInt()) throw new ApiServer.Refusal("今日抽奖次数已用完");
        player.wheelDraws++;
        JsonArray prizes = wheel.getAsJsonArray("prizes");
        int index = random.nextInt(prizes.size());
        JsonObject prize = prizes.get(index).getAsJsonObject();
        Map<String, Object> reward = server.reward(p, prize.get("point").getAsInt(), null);
        Map<String, Object> draw = new LinkedHashMap<>();
        draw.put("index", index);
        draw.put("name", prize.get("name").getAsString());
        draw.put("receivePoint", reward.get("receivePoint"));
        draw.put("point", reward.get("point"));
        return draw;
    }

    private Object barrierProgress(Player player) {
        JsonObject barrier = data.getAsJsonObject("barrier");
        return Map.of("level", player.barrierLevel, "total", barrier.get("levels").getAsInt(), "point", barrier.get("point").getAsInt());
    }

    private Object barrierReceive(Map<String, String> p) {
        Player player = player(p);
        JsonObject barrier = data.getAsJsonObject("barrier");
        if (player.barrierLevel >= barrier.get("levels").getAsInt()) throw new ApiServer.Refusal("已全部通关");
        player.barrierLevel++;
        return server.reward(p, barrier.get("point").getAsInt(), null);
    }

    private JsonObject lottery(String id) {
        for (JsonElement e : data.getAsJsonArray("lotteries")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new ApiServer.Refusal("抽奖不存在");
    }

    /** The lotteries now open, each with the time of its draw. */
    public Object ongoingLotteries() {
        List<Map<String, Object>> list = new ArrayList<>();
        long start = server.started;
        for (JsonElement e : data.getAsJsonArray("lotteries")) {
            JsonObject lottery = e.getAsJsonObject();
            list.add(Map.of("id", lottery.get("id").getAsString(), "title", lottery.get("title").getAsString(),
                    "drawTime", start + lottery.get("drawInHours").getAsLong() * 3_600_000L));
        }
        return Map.of("list", list);
    }

    private Object lotteryDetail(Map<String, String> p) {
        String id = p.getOrDefault("lotteryId", "");
        JsonObject lottery = lottery(id);
        List<String> tickets = player(p).tickets.getOrDefault(id, List.of());
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("id", id);
        detail.put("title", lottery.get("title").getAsString());
        detail.put("videoCounts", tickets.size());
        detail.put("accessVideoNumber", lottery.get("accessVideoNumber").getAsInt());
        detail.put("ticketCodes", tickets);
        return detail;
    }

    /** Joining after a video gives a ticket; doubling that reward gives another one. */
    private Object lotteryJoin(Map<String, String> p) {
        String id = p.getOrDefault("lotteryId", "");
        JsonObject lottery = lottery(id);
        List<String> tickets = player(p).tickets.computeIfAbsent(id, k -> new ArrayList<>());
        if (tickets.size() >= lottery.get("accessVideoNumber").getAsInt()) throw new ApiServer.Refusal("参与次数已用完");
        String code = ticket(id, tickets);
        Map<String, Object> reward = server.reward(p, 0, () -> Map.of("ticketCode", ticket(id, tickets)));
        reward.put("ticketCode", code);
        return reward;
    }

    private String ticket(String lotteryId, List<String> tickets) {
        String code = String.format("%s%06d", lotteryId, random.nextInt(1_000_000));
        tickets.add(code);
        return code;
    }

    private Object withdrawItems(Map<String, String> p) {
        Player player = player(p);
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("withdrawItems")) {
            JsonObject item = e.getAsJsonObject();
            if (!item.get("once").getAsBoolean() || !player.withdrawnOnce.contains(item.get("uniqueCode").getAsString())) items.add(item);
        }
        return Map.of("withdrawList", items);
    }

    private JsonObject withdrawItem(Player player, String uniqueCode) {
        for (JsonElement e : data.getAsJsonArray("withdrawItems")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("uniqueCode").getAsString().equals(uniqueCode)
                    && !(item.get("once").getAsBoolean() && player.withdrawnOnce.contains(uniqueCode))) return item;
        }
        throw new ApiServer.Refusal("提现金额不存在");
    }

    /** Pays out an amount: its points leave the balance. */
    private Object withdraw(Map<String, String> p) {
        Player player = player(p);
        if (!player.certified) throw new ApiServer.Refusal("请先完成身份认证");
        return payOut(p, player, withdrawItem(player, p.get("uniqueCode")));
    }

    private Object payOut(Map<String, String> p, Player player, JsonObject item) {
        Map<String, Object> balance = server.spend(p, item.get("point").getAsInt());
        if (item.get("once").getAsBoolean()) player.withdrawnOnce.add(item.get("uniqueCode").getAsString());
        return balance;
    }

    private Object withdrawResult(Map<String, String> p) {
        Player player = player(p);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("certified", player.certified ? 1 : 0);
        if (!player.applications.isEmpty()) result.put("withdrawLog", player.applications.get(player.applications.size() - 1));
        return result;
    }

    private static void checkIdentity(Map<String, String> p) {
        if (!p.getOrDefault("mobile", "").matches("1\\d{10}")) throw new ApiServer.Refusal("手机号格式不正确");
        if (p.getOrDefault("realName", "").isBlank()) throw new ApiServer.Refusal("请输入姓名");
        if (!p.getOrDefault("idCardNo", "").matches("\\d{17}[\\dXx]")) throw new ApiServer.Refusal("身份证号格式不正确");
    }

    /** A first withdrawal with the user's identity: the identity is kept and the amount paid out. */
    private Object withdrawSubmit(Map<String, String> p) {
        checkIdentity(p);
        Player player = player(p);
        JsonObject item = withdrawItem(player, p.get("uniqueCode"));
        payOut(p, player, item);
        Map<String, Object> application = new LinkedHashMap<>();
        application.put("id", player.applications.size() + 1);
        application.put("withdrawStatus", 1);
        application.put("retryStatus", 0);
        application.put("realName", p.get("realName"));
        application.put("mobile", p.get("mobile"));
        application.put("idCardNo", p.get("idCardNo"));
        application.put("uniqueCode", item.get("uniqueCode").getAsString());
        player.applications.add(application);
        player.certified = true;
        return Map.of("tips", "提交成功，正在认证身份信息...");
    }

    /** Amends a failed application's identity, which is then checked again. */
    private Object withdrawEdit(Map<String, String> p) {
        checkIdentity(p);
        Player player = player(p);
        for (Map<String, Object> application : player.applications) {
            if (String.valueOf(application.get("id")).equals(p.get("withdrawApplyId"))) {
                application.put("realName", p.get("realName"));
                application.put("mobile", p.get("mobile"));
                application.put("idCardNo", p.get("idCardNo"));
                application.put("withdrawStatus", 1);
                application.put("retryStatus", 1);
                player.certified = true;
                return Map.of();
            }
        }
        throw new ApiServer.Refusal("申请不存在");
    }
}
