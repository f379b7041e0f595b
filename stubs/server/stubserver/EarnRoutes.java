package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The rewards area: the task centre (totals, sign-in run, daily and binding tasks, mini-game
 * count), the idiom quiz, the lucky wheel, the red-packet game, the lotteries with their tickets,
 * withdrawals with the identity check, and deleting the account. Its state is the user's
 * {@link Player}; the puzzles, prizes, lotteries and amounts come from data/earn.json.
 */
public class EarnRoutes {
    private static final Random RANDOM = new Random();
    private final ApiServer server;
    private final User user;
    private final Player player;
    private final JsonObject data = ApiServer.readData("earn.json").getAsJsonObject();
    private final int signPoint = ApiServer.readData("points.json").getAsJsonObject().get("signPoint").getAsInt();
    private final long opened = System.currentTimeMillis();

    /** The user's games, tickets, bindings, identity and withdrawals. */
    public static class Player {
        /** The secret of today's sign-in reward. */
        public String signSecret;
        /** Mini-games played today. */
        public int gameCounts;
        /** The binding tasks (1 phone, 2 WeChat) whose reward was claimed. */
        public final List<Integer> bindClaimed = new ArrayList<>();
        public int idiomCorrect;
        public final List<Integer> idiomExtraClaimed = new ArrayList<>();
        public int wheelDraws;
        public int barrierLevel;
        /** Ticket codes by lottery id. */
        public final Map<String, List<String>> tickets = new LinkedHashMap<>();
        /** The times the user joined each lottery (one video each), by lottery id. */
        public final Map<String, Integer> joins = new HashMap<>();
        /** The ticket lists that doubling a lottery reward adds to, by the reward's secret. */
        final Map<String, List<String>> ticketSecrets = new HashMap<>();
        public final List<String> withdrawnOnce = new ArrayList<>();
        public boolean certified;
        /** Withdrawal applications with the identity they were sent with. */
        public final List<Map<String, Object>> applications = new ArrayList<>();

        /** Begins the daily counts afresh on a new day. */
        void newDay() {
            gameCounts = 0;
            idiomCorrect = 0;
            idiomExtraClaimed.clear();
            wheelDraws = 0;
        }

        /** A doubled reward; doubling a lottery's reward gives another ticket. */
        Map<String, Object> doubled(String secret, Map<String, Object> reward) {
            List<String> tickets = ticketSecrets.remove(secret);
            if (tickets != null) reward.put("ticketCode", ticket(tickets));
            return reward;
        }
    }

    EarnRoutes(ApiServer server) {
        this.server = server;
        user = server.user;
        player = user.earn;
        server.route("/task/center", p -> taskCenter());
        server.route("/task/gameCount", p -> Map.of("gameCounts", today().gameCounts));
        server.route("/task/bindMobile", p -> bindReward(1));
        server.route("/task/bindWechat", p -> bindReward(2));
        server.route("/point/info", p -> balance());
        server.route("/idiom/detail", this::idiomDetail);
        server.route("/idiom/answer", this::idiomAnswer);
        server.route("/idiom/extra/status", p -> idiomExtraStatus());
        server.route("/idiom/extra/receive", this::idiomExtraReceive);
        server.route("/turntable/info", p -> turntableInfo());
        server.route("/turntable/draw", p -> turntableDraw());
        server.route("/barrier/progress", p -> barrierProgress());
        server.route("/barrier/receive", p -> barrierReceive());
        server.route("/lottery/ongoing", p -> ongoingLotteries());
        server.route("/lottery/detail", this::lotteryDetail);
        server.route("/lottery/join", this::lotteryJoin);
        server.route("/withdraw/items", p -> withdrawItems());
        server.route("/withdraw/do", this::withdraw);
        server.route("/withdraw/result", p -> withdrawResult());
        server.route("/withdraw/method", p -> Map.of("withdrawMethod", data.get("withdrawMethod").getAsInt()));
        server.route("/withdraw/agreement", p -> Map.of("url", server.baseUrl() + "withdraw/agreement.html"));
        server.route("/withdraw/submit", this::withdrawSubmit);
        server.route("/withdraw/edit", this::withdrawEdit);
        server.route("/user/cancel", p -> cancel());
    }

    private Map<String, Object> balance() {
        user.rollDay();
        Map<String, Object> balance = new LinkedHashMap<>();
        balance.put("point", user.point);
        balance.put("money", (double) user.point / User.POINTS_PER_YUAN);
        balance.put("todayPoint", user.todayPoint);
        return balance;
    }

    /** Days signed in a row up to today, or up to yesterday before today's sign-in. */
    private int streak() {
        LocalDate day = user.signDays.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int days = 0;
        while (user.signDays.contains(day.minusDays(days))) days++;
        return days;
    }

    private Object taskCenter() {
        Map<String, Object> center = balance();
        boolean signed = user.signDays.contains(LocalDate.now());
        int streak = streak();
        center.put("continuityDays", streak == 0 ? 0 : (streak - 1) % 7 + 1);
        center.put("signed", signed ? 1 : 0);
        center.put("doubleSigned", signed && !user.doubleSecrets.containsKey(player.signSecret) ? 1 : 0);
        if (signed) center.put("doubleSignedSecret", player.signSecret);
        List<Map<String, Object>> signTasks = new ArrayList<>();
        for (int i = 0; i < 7; i++) signTasks.add(Map.of("point", signPoint));
        center.put("signTaskList", signTasks);
        center.put("pointDailyTaskList", user.dailyTasks);
        center.put("newbieTaskList", List.of(
                Map.of("type", 1, "complete", bindStatus(1)),
                Map.of("type", 2, "complete", bindStatus(2))));
        return center;
    }

    /** Whether the signed-in account has a phone (type 1) or WeChat (type 2) bound. */
    private boolean bound(int type) {
        Map<String, Object> account = server.account.current;
        return account != null && account.get(type == 1 ? "mobile" : "openId") != null;
    }

    private int bindStatus(int type) {
        return player.bindClaimed.contains(type) ? -1 : bound(type) ? 1 : 0;
    }

    private Object bindReward(int type) {
        if (!bound(type)) throw new ApiServer.Refused(type == 1 ? "请先绑定手机号" : "请先绑定微信");
        if (player.bindClaimed.contains(type)) throw new ApiServer.Refused("奖励已领取");
        player.bindClaimed.add(type);
        return user.grant(data.get("bindPoint").getAsInt(), false);
    }

    /** Deleting the account clears its points and rewards and signs the device in as a new tourist. */
    private Object cancel() {
        user.point = 0;
        user.todayPoint = 0;
        user.signDays.clear();
        user.doubleSecrets.clear();
        user.earn.tickets.clear();
        user.earn.joins.clear();
        Map<String, Object> tourist = server.newTourist();
        server.tourists.put("cancelled-" + server.tourists.size(), tourist);
        return server.account.current = tourist;
    }

    /** The player, with the daily counts begun afresh on a new day. */
    private Player today() {
        user.rollDay();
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
        user.rollDay();
        if (right) player.idiomCorrect++;
        return Map.of("success", right ? 1 : 0, "answer", answer);
    }

    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            throw new ApiServer.Refused("没有这道题");
        }
    }

    private Object idiomExtraStatus() {
        user.rollDay();
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("idiomExtraRewards")) {
            int number = e.getAsJsonObject().get("number").getAsInt();
            int status = player.idiomExtraClaimed.contains(number) ? 2 : player.idiomCorrect >= number ? 1 : 0;
            list.add(Map.of("number", number, "point", e.getAsJsonObject().get("point").getAsInt(), "status", status));
        }
        return Map.of("correctNum", player.idiomCorrect, "rewardList", list);
    }

    private Object idiomExtraReceive(Map<String, String> p) {
        int number = Integer.parseInt(p.getOrDefault("number", "0"));
        user.rollDay();
        for (JsonElement e : data.getAsJsonArray("idiomExtraRewards")) {
            if (e.getAsJsonObject().get("number").getAsInt() != number) continue;
            if (player.idiomExtraClaimed.contains(number)) throw new ApiServer.Refused("奖励已领取");
            if (player.idiomCorrect < number) throw new ApiServer.Refused("答对题数不足");
            player.idiomExtraClaimed.add(number);
            return user.grant(e.getAsJsonObject().get("point").getAsInt(), false);
        }
        throw new ApiServer.Refused("没有这项奖励");
    }

    private Object turntableInfo() {
        JsonObject wheel = data.getAsJsonObject("wheel");
        return Map.of("drawNum", wheel.get("drawsPerDay").getAsInt() - today().wheelDraws, "prizeList", wheel.get("prizes"));
    }

    private Object turntableDraw() {
        JsonObject wheel = data.getAsJsonObject("wheel");
        if (today().wheelDraws >= wheel.get("drawsPerDay").getAsInt()) throw new ApiServer.Refused("今日抽奖次数已用完");
        player.wheelDraws++;
        JsonArray prizes = wheel.getAsJsonArray("prizes");
        int index = RANDOM.nextInt(prizes.size());
        JsonObject prize = prizes.get(index).getAsJsonObject();
        Map<String, Object> reward = user.grant(prize.get("point").getAsInt(), false);
        Map<String, Object> draw = new LinkedHashMap<>();
        draw.put("index", index);
        draw.put("name", prize.get("name").getAsString());
        draw.put("receivePoint", reward.get("receivePoint"));
        draw.put("point", reward.get("point"));
        return draw;
    }

    private Object barrierProgress() {
        JsonObject barrier = data.getAsJsonObject("barrier");
        return Map.of("level", player.barrierLevel, "total", barrier.get("levels").getAsInt(), "point", barrier.get("point").getAsInt());
    }

    private Object barrierReceive() {
        JsonObject barrier = data.getAsJsonObject("barrier");
        if (player.barrierLevel >= barrier.get("levels").getAsInt()) throw new ApiServer.Refused("已全部通关");
        player.barrierLevel++;
        return user.grant(barrier.get("point").getAsInt(), false);
    }

    private JsonObject lottery(String id) {
        for (JsonElement e : data.getAsJsonArray("lotteries")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new ApiServer.Refused("抽奖不存在");
    }

    /** The lotteries now open, each with the time of its draw. */
    private Object ongoingLotteries() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("lotteries")) {
            JsonObject lottery = e.getAsJsonObject();
            list.add(Map.of("id", lottery.get("id").getAsString(), "title", lottery.get("title").getAsString(),
                    "drawTime", opened + lottery.get("drawInHours").getAsLong() * 3_600_000L));
        }
        return Map.of("list", list);
    }

    private Object lotteryDetail(Map<String, String> p) {
        String id = p.getOrDefault("lotteryId", "");
        JsonObject lottery = lottery(id);
        List<String> tickets = player.tickets.getOrDefault(id, List.of());
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("id", id);
        detail.put("title", lottery.get("title").getAsString());
        detail.put("videoCounts", player.joins.getOrDefault(id, 0));
        detail.put("accessVideoNumber", lottery.get("accessVideoNumber").getAsInt());
        detail.put("ticketCodes", tickets);
        return detail;
    }

    /** Joining after a video gives a ticket; doubling that reward gives another one, but no video. */
    private Object lotteryJoin(Map<String, String> p) {
        String id = p.getOrDefault("lotteryId", "");
        JsonObject lottery = lottery(id);
        List<String> tickets = player.tickets.computeIfAbsent(id, k -> new ArrayList<>());
        if (player.joins.getOrDefault(id, 0) >= lottery.get("accessVideoNumber").getAsInt()) throw new ApiServer.Refused("参与次数已用完");
        player.joins.merge(id, 1, Integer::sum);
        Map<String, Object> reward = user.grant(0, false);
        reward.put("ticketCode", ticket(tickets));
        player.ticketSecrets.put((String) reward.get("doublePointSecret"), tickets);
        return reward;
    }

    private static String ticket(List<String> tickets) {
        String code = String.format("%08d", RANDOM.nextInt(100_000_000));
        tickets.add(code);
        return code;
    }

    private Object withdrawItems() {
        List<JsonElement> items = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("withdrawItems")) {
            JsonObject item = e.getAsJsonObject();
            if (available(item)) items.add(item);
        }
        return Map.of("withdrawList", items);
    }

    private JsonObject withdrawItem(String uniqueCode) {
        for (JsonElement e : data.getAsJsonArray("withdrawItems")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("uniqueCode").getAsString().equals(uniqueCode) && available(item)) return item;
        }
        throw new ApiServer.Refused("提现金额不存在");
    }

    /** An item may be withdrawn unless it is once only and was withdrawn already. */
    private boolean available(JsonObject item) {
        return !item.get("once").getAsBoolean() || !player.withdrawnOnce.contains(item.get("uniqueCode").getAsString());
    }

    /** Pays out an amount: its points leave the balance. */
    private Object withdraw(Map<String, String> p) {
        if (!player.certified) throw new ApiServer.Refused("请先完成身份认证");
        return payOut(withdrawItem(p.get("uniqueCode")));
    }

    private Object payOut(JsonObject item) {
        int points = item.get("point").getAsInt();
        if (user.point < points) throw new ApiServer.Refused("积分不足");
        user.point -= points;
        if (item.get("once").getAsBoolean()) player.withdrawnOnce.add(item.get("uniqueCode").getAsString());
        return balance();
    }

    private Object withdrawResult() {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("certified", player.certified ? 1 : 0);
        if (!player.applications.isEmpty()) result.put("withdrawLog", player.applications.get(player.applications.size() - 1));
        return result;
    }

    private static void checkIdentity(Map<String, String> p) {
        if (!p.getOrDefault("mobile", "").matches("1\\d{10}")) throw new ApiServer.Refused("手机号格式不正确");
        if (p.getOrDefault("realName", "").isBlank()) throw new ApiServer.Refused("请输入姓名");
        if (!p.getOrDefault("idCardNo", "").matches("\\d{17}[\\dXx]")) throw new ApiServer.Refused("身份证号格式不正确");
    }

    /** A first withdrawal with the user's identity: the identity is kept and the amount paid out. */
    private Object withdrawSubmit(Map<String, String> p) {
        checkIdentity(p);
        JsonObject item = withdrawItem(p.get("uniqueCode"));
        payOut(item);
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
        throw new ApiServer.Refused("申请不存在");
    }
}
