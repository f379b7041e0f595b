package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ad SDK's report server, on this machine, served as the API server stand-in
 * serves (JSON objects of string parameters in, {code, msg, data} out). It records every report in
 * requests and answers from its state: the black status it holds by oaid (a device that reports
 * itself black stays black), the total cpm each oaid last reported, and the ad config and
 * loop-play settings it stores, first read from data/.
 */
public class ReportServer extends ApiServer {
    /** Black status by oaid: "1" is black. */
    public final Map<String, String> black = new HashMap<>();
    /** Total cpm last reported, by oaid. */
    public final Map<String, String> totalCpm = new HashMap<>();
    public JsonObject adConfig = readData("ad_config.json").getAsJsonObject();
    public JsonObject loopPlay = readData("ad_loop_play.json").getAsJsonObject();

    public ReportServer(int port) throws IOException {
        super(port);
        for (String path : List.of("cpm", "cpm/event", "start", "end", "behavior", "app", "callback")) {
            routes.put("/ad/" + path, p -> Map.of());
        }
        routes.put("/ad/cpm/total", p -> {
            totalCpm.put(p.get("oaid"), p.get("totalCpm"));
            return Map.of("totalCpm", totalCpm.get(p.get("oaid")));
        });
        routes.put("/ad/black", p -> {
            if ("1".equals(p.get("isBlack"))) black.put(p.get("oaid"), "1");
            return Map.of("isBlack", black.getOrDefault(p.get("oaid"), "0"));
        });
        for (String path : List.of("/ad/device", "/ad/sys", "/ad/config")) {
            routes.put(path, p -> adConfig);
        }
        routes.put("/ad/loop", p -> loopPlay);
    }
}
