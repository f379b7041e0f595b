package stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app server's calendar and dream endpoints: holidays and adjusted work days
 * (stubs/server/data/holidays.json), today in history (today_in_history.json), the yi/ji day
 * search (computed with the lunar package) and dream details (jiemeng_detail.json).
 */
class CalendarRoutes {
    CalendarRoutes(ApiServer server) {
        server.route("/calendar/holiday", CalendarRoutes::holidays);
        server.route("/calendar/todayInHistory", CalendarRoutes::todayInHistory);
        server.route("/calendar/searchYiJi", CalendarRoutes::searchYiJi);
        server.route("/jiemeng/detail", CalendarRoutes::jiemengDetail);
    }

    private static final List<Map<String, Object>> HOLIDAYS = read("holidays.json");
    private static final List<Map<String, Object>> HISTORY = read("today_in_history.json");
    private static final List<Map<String, Object>> DREAMS = read("jiemeng_detail.json");

    private static List<Map<String, Object>> read(String name) {
        return new Gson().fromJson(ApiServer.readData(name), new TypeToken<List<Map<String, Object>>>() {}.getType());
    }

    private static int number(Object value) {
        return (int) Double.parseDouble(String.valueOf(value));
    }

    /** The holidays one of whose days (rest or adjusted work day) falls in the asked month. */
    @SuppressWarnings("unchecked")
    private static Object holidays(Map<String, String> p) {
        String prefix = Integer.parseInt(p.get("year")) + "-" + Integer.parseInt(p.get("month")) + "-";
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> holiday : HOLIDAYS) {
            for (Map<String, Object> item : (List<Map<String, Object>>) holiday.get("list")) {
                if (String.valueOf(item.get("date")).startsWith(prefix)) {
                    found.add(holiday);
                    break;
                }
            }
        }
        return found;
    }

    private static Object todayInHistory(Map<String, String> p) {
        int month = Integer.parseInt(p.get("month"));
        int day = Integer.parseInt(p.get("day"));
        return HISTORY.stream()
                .filter(e -> number(e.get("month")) == month && number(e.get("day")) == day).toList();
    }

    /**
     * Days from startDate to endDate (yyyy-MM-dd) whose almanac lists searchValue among its yi
     * (searchType "1") or ji (searchType "2"), weekends only when justLookWeekend is "1".
     */
    private static Object searchYiJi(Map<String, String> p) {
        String value = p.getOrDefault("searchValue", "");
        if (value == null || value.isEmpty()) throw new ApiServer.Refused("请选择要查询的宜忌");
        LocalDate start;
        LocalDate end;
        try {
            start = LocalDate.parse(p.get("startDate"));
            end = LocalDate.parse(p.get("endDate"));
        } catch (DateTimeParseException | NullPointerException e) {
            throw new ApiServer.Refused("日期格式错误");
        }
        if (start.isAfter(end)) throw new ApiServer.Refused("开始日期不能晚于结束日期");
        boolean weekendOnly = "1".equals(p.get("justLookWeekend"));
        List<Map<String, Object>> days = new ArrayList<>();
        for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
            boolean weekend = d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY;
            if (weekendOnly && !weekend) continue;
            Solar solar = Solar.fromYmd(d.getYear(), d.getMonthValue(), d.getDayOfMonth());
            Lunar lunar = solar.getLunar();
            List<String> terms = "2".equals(p.get("searchType")) ? lunar.getDayJi() : lunar.getDayYi();
            if (!terms.contains(value)) continue;
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("date", d.toString());
            day.put("week", "星期" + solar.getWeekInChinese());
            day.put("lunar", lunar.getMonthInChinese() + "月" + lunar.getDayInChinese());
            days.add(day);
        }
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("total", days.size());
        detail.put("list", days);
        return detail;
    }

    private static Object jiemengDetail(Map<String, String> p) {
        int id = Integer.parseInt(p.get("id"));
        return DREAMS.stream().filter(e -> number(e.get("id")) == id).findFirst()
                .orElseThrow(() -> new ApiServer.Refused("没有找到该梦的解析"));
    }
}
