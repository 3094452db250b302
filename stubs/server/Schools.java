/*
 * Part of the stand-in for the app's server (see StubServer): schools, regions, coaches and
 * online sign-up (orgService 4, 5, 7; quyuservice 4, 5; JiaoLianService 4; defriendService 4;
 * BMMobileService 1). A school's city is its CityCode; a city name from the app matches with or
 * without its trailing 市.
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Schools {
    private final StubServer s;

    private Schools(StubServer s) {
        this.s = s;
    }

    static void routes(StubServer s) {
        Schools a = new Schools(s);
        s.route("orgService", "4", a::list);
        s.route("orgService", "5", a::detail);
        s.route("orgService", "7", a::examRoomSchools);
        s.route("quyuservice", "4", r -> StubServer.reply("400", "获取成功", "Info", s.db.table("provinces")));
        s.route("quyuservice", "5", r -> StubServer.reply("500", "获取成功", "Info", s.db.table("cities")));
        s.route("JiaoLianService", "4", a::coaches);
        s.route("defriendService", "4", a::blacklistingSchools);
        s.route("BMMobileService", "1", a::signUp);
    }

    private static String bare(String city) {
        city = city.trim();
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    /** The schools in the named city (all schools when no name is given). */
    private List<Map<String, Object>> inCity(String cityName) {
        Set<String> codes = new LinkedHashSet<String>();
        for (Map<String, Object> c : s.db.table("cities")) {
            if (bare(Store.str(c, "Name")).equals(bare(cityName))) {
                codes.add(Store.str(c, "Code"));
            }
        }
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> school : s.db.table("schools")) {
            if (cityName.isEmpty() || codes.contains(Store.str(school, "CityCode"))) {
                found.add(school);
            }
        }
        return found;
    }

    /** Sorts by the numeric field: order "1" ascending, "2" descending, "" leaves the order. */
    private static void sort(List<Map<String, Object>> rows, final String field, String order) {
        if (!"1".equals(order) && !"2".equals(order)) {
            return;
        }
        Comparator<Map<String, Object>> c = Comparator.comparingDouble(r -> number(Store.str(r, field)));
        Collections.sort(rows, "1".equals(order) ? c : c.reversed());
    }

    private static double number(String v) {
        try {
            return Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Map<String, Object> list(StubServer.Req r) {
        List<Map<String, Object>> found = inCity(r.get("cityname"));
        if (found.isEmpty()) {
            return StubServer.reply("401", "该地区没有驾校");
        }
        sort(found, "Grade", r.get("ordertypegrade"));
        sort(found, "Money", r.get("ordertypemoney"));
        sort(found, "Hots", r.get("ordertypehots"));
        return StubServer.reply("400", "获取成功", "OrgInfo", found);
    }

    private Map<String, Object> detail(StubServer.Req r) {
        Map<String, Object> school = s.db.find("schools", "ID", r.get("Id"));
        if (school == null) {
            return StubServer.reply("501", "加载数据失败");
        }
        return StubServer.reply("500", "获取成功", "OrgInfo", Collections.singletonList(school));
    }

    /** Schools of the city that take exam-room orders (have settings). */
    private Map<String, Object> examRoomSchools(StubServer.Req r) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> school : inCity(r.get("cityname"))) {
            if (s.db.find("examRooms", "OrgID", Store.str(school, "ID")) != null) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                row.put("Name", Store.str(school, "Name"));
                row.put("ID", Store.str(school, "ID"));
                rows.add(row);
            }
        }
        if (rows.isEmpty()) {
            return StubServer.reply("701", "没有驾校");
        }
        return StubServer.reply("700", "获取成功", "Info", rows);
    }

    private Map<String, Object> coaches(StubServer.Req r) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> c : s.db.table("coaches")) {
            if (Store.str(c, "OrgID").equals(r.get("orgid"))) {
                rows.add(Store.without(c, "PSD"));
            }
        }
        if (rows.isEmpty()) {
            return StubServer.reply("401", "暂时没有教练");
        }
        sort(rows, "FWShu", r.get("ordertypefwshu"));
        sort(rows, "xingji", r.get("ordertypexingji"));
        return StubServer.reply("400", "获取成功", "Info", rows);
    }

    /** The schools whose blacklist (defriends) holds the user with the asked IFLH. */
    private Map<String, Object> blacklistingSchools(StubServer.Req r) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> d : s.db.table("defriends")) {
            if (Store.str(d, "SysRegID").equals(r.get("sysregid")) && Store.str(d, "IFLH").equals(r.get("iflh"))) {
                rows.add(Collections.<String, Object>singletonMap("OrgID", Store.str(d, "OrgID")));
            }
        }
        if (rows.isEmpty()) {
            return StubServer.reply("401", "没有记录");
        }
        return StubServer.reply("400", "获取成功", "Info", rows);
    }

    private Map<String, Object> signUp(StubServer.Req r) {
        if (s.db.find("schools", "ID", r.get("OrgId")) == null) {
            return StubServer.reply("101", "请选择驾校");
        }
        if (r.get("Name").isEmpty() || r.get("Tel").isEmpty()) {
            return StubServer.reply("101", "请填写姓名和电话");
        }
        Map<String, Object> row = new LinkedHashMap<String, Object>(r.rows.get(0));
        row.put("ID", s.db.newId());
        row.put("BMDT", Store.now());
        s.db.table("signups").add(row);
        return StubServer.reply("100", "报名成功");
    }
}
