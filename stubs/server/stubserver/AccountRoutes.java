package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.stream.Stream;

/**
 * The account part of the API server stand-in: sign-in by phone and SMS code, by WeChat and by
 * one-tap, the device of each account, membership (orders stay unpaid: buying never makes a
 * member), the new-user gift, the upload store's parameters with the uploads, and feedback.
 */
public class AccountRoutes {
    private final ApiServer server;
    private final Random random = new Random();

    /**
     * The account signed in last (a tourist or an account), which the app's requests act for:
     * the app names no user in its requests.
     */
    public Map<String, Object> current;
    /** Accounts that signed in by phone, WeChat or one-tap, besides the server's tourists. */
    public final List<Map<String, Object>> accounts = new ArrayList<>();
    /** The SMS code last sent to each phone, until it is used. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** The user id of each reported device id. */
    public final Map<String, String> devices = new LinkedHashMap<>();
    /** The user ids of members. */
    public final Set<String> members = new HashSet<>();
    /** Users who claimed the new-user gift. */
    public final Set<String> giftClaimed = new HashSet<>();
    /** Member orders by order id; none is ever paid. */
    public final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    /** Feedback received, in order. */
    public final List<Map<String, String>> feedback = new ArrayList<>();
    /** Uploaded objects by path (bucket/key). */
    public final Map<String, byte[]> uploads = new LinkedHashMap<>();
    /** The member packages on sale, first read from data/vip_packages.json. */
    public final JsonArray packages = ApiServer.readData("vip_packages.json").getAsJsonArray();

    AccountRoutes(ApiServer server, HttpServer http) {
        this.server = server;
        server.route("/user/mobile/code", this::sendMobileCode);
        server.route("/user/mobile/login", this::mobileLogin);
        server.route("/user/wechat", this::wechatLogin);
        server.route("/user/onekey", this::oneKeyLogin);
        server.route("/user/device", this::upgradeDevice);
        server.route("/member/info", this::memberInfo);
        server.route("/member/wechat", p -> order(p, "wechat"));
        server.route("/member/alipay", p -> order(p, "alipay"));
        server.route("/member/gift", this::newGift);
        server.route("/oss/param", p -> Map.of("endpoint", server.baseUrl() + "object/",
                "bucketName", "weather-upload", "dir", "feedback/"));
        server.route("/feedback", this::feedback);
        http.createContext("/object/", this::upload);
    }

    private Object sendMobileCode(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        if (!mobile.matches("1\\d{10}")) throw new ApiServer.Refused("手机号格式不正确");
        smsCodes.put(mobile, String.format("%06d", random.nextInt(1_000_000)));
        return null;
    }

    private Object mobileLogin(Map<String, String> p) {
        String mobile = p.getOrDefault("mobile", "");
        String code = smsCodes.get(mobile);
        if (code == null || !code.equals(p.get("verifyCode"))) throw new ApiServer.Refused("验证码错误");
        smsCodes.remove(mobile);
        return signIn("mobile", mobile, p);
    }

    private Object wechatLogin(Map<String, String> p) {
        return signIn("openId", identity(p.get("code"), "wxcode-"), p);
    }

    private Object oneKeyLogin(Map<String, String> p) {
        return signIn("mobile", identity(p.get("accessToken"), "onetap-"), p);
    }

    /** The account or number a sign-in service's code stands for: "PREFIX" + identity + "-" + nonce. */
    private static String identity(String code, String prefix) {
        if (code == null || !code.startsWith(prefix) || code.lastIndexOf('-') <= prefix.length()) {
            throw new ApiServer.Refused("授权失败");
        }
        return code.substring(prefix.length(), code.lastIndexOf('-'));
    }

    /**
     * Signs in the account holding [key]=[value]; else binds it to the caller when the caller has
     * none; else opens a new account.
     */
    private Object signIn(String key, String value, Map<String, String> p) {
        Map<String, Object> user = users().filter(u -> value.equals(u.get(key))).findFirst().orElse(null);
        if (user == null) {
            user = current;
            if (user == null || user.get(key) != null) {
                user = new LinkedHashMap<>();
                user.put("userId", "u" + (accounts.size() + 1));
                accounts.add(user);
            }
            user.put(key, value);
        }
        reportDevice(user, p);
        current = user;
        return loginInfo(user);
    }

    private Object upgradeDevice(Map<String, String> p) {
        Map<String, Object> user = signedIn(p);
        reportDevice(user, p);
        return null;
    }

    private void reportDevice(Map<String, Object> user, Map<String, String> p) {
        String deviceId = p.getOrDefault("deviceId", "");
        if (deviceId.isEmpty()) return;
        user.put("deviceId", deviceId);
        user.put("realChannel", p.getOrDefault("realChannel", ""));
        devices.put(deviceId, (String) user.get("userId"));
    }

    private Map<String, Object> loginInfo(Map<String, Object> user) {
        Map<String, Object> info = new LinkedHashMap<>(user);
        info.put("isMember", members.contains((String) user.get("userId")) ? 1 : 0);
        info.put("chooseCityId", server.user.chooseCityId);
        return info;
    }

    private Object memberInfo(Map<String, String> p) {
        String userId = (String) signedIn(p).get("userId");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("isMember", members.contains(userId) ? 1 : 0);
        info.put("memberType", 0);
        info.put("isNewGive", giftClaimed.contains(userId) ? 1 : 0);
        info.put("priceList", packages);
        return info;
    }

    /** Opens an unpaid order for a package and answers what the payment service needs for it. */
    private Object order(Map<String, String> p, String channel) {
        String userId = (String) signedIn(p).get("userId");
        String type = p.getOrDefault("memberType", "");
        JsonElement pack = null;
        for (JsonElement e : packages) {
            if (e.getAsJsonObject().get("type").getAsString().equals(type)) pack = e;
        }
        if (pack == null) throw new ApiServer.Refused("没有这个会员套餐");
        String orderId = "o" + (orders.size() + 1);
        String price = pack.getAsJsonObject().get("price").getAsString();
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("userId", userId);
        order.put("memberType", type);
        order.put("channel", channel);
        order.put("price", price);
        order.put("paid", false);
        orders.put(orderId, order);
        if (channel.equals("alipay")) {
            String content = "out_trade_no=" + orderId + "&total_amount=" + price + "&subject=VIP" + type;
            return Map.of("orderString", content + "&sign=" + sign(content));
        }
        String nonce = Long.toHexString(random.nextLong());
        String time = Long.toString(System.currentTimeMillis() / 1000);
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("appId", "wx0a1b2c3d4e5f6a7b");
        config.put("partnerId", "1900000001");
        config.put("prepayId", "wx" + orderId);
        config.put("nonceStr", nonce);
        config.put("timeStamp", time);
        config.put("sign", sign("wx" + orderId + nonce + time));
        return config;
    }

    private static String sign(String content) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256")
                    .digest(content.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object newGift(Map<String, String> p) {
        if (!giftClaimed.add((String) signedIn(p).get("userId"))) throw new ApiServer.Refused("新人礼包已领取");
        return null;
    }

    private Object feedback(Map<String, String> p) {
        Map<String, Object> user = signedIn(p);
        for (String key : List.of("categoryList", "content", "pic", "contact")) {
            if (p.getOrDefault(key, "").isEmpty()) throw new ApiServer.Refused("缺少" + key);
        }
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("userId", (String) user.get("userId"));
        for (String key : List.of("categoryList", "content", "pic", "contact")) entry.put(key, p.get(key));
        feedback.add(entry);
        return null;
    }

    private void upload(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        int status = 405;
        if (exchange.getRequestMethod().equals("PUT")) {
            synchronized (server) {
                uploads.put(exchange.getRequestURI().getPath().substring("/object/".length()), body);
            }
            status = 200;
        }
        exchange.sendResponseHeaders(status, -1);
        exchange.close();
    }

    private Stream<Map<String, Object>> users() {
        return Stream.concat(server.tourists.values().stream(), accounts.stream());
    }

    private Map<String, Object> signedIn(Map<String, String> p) {
        if (current == null) throw new ApiServer.Refused("请先登录");
        return current;
    }
}
