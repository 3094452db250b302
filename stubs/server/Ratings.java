/*
 * Part of the stand-in for the app's server (see StubServer): students' ratings of coaches
 * (PingJiaService 1 rate, 2 delete, 4 mine, 6 a coach's in a time range). A rating keeps its
 * stars ("1".."5") and its "吃拿卡要" answer ("1" 是, "0" 否); the lists give them as
 * pingjiaDetail [{PJGradeID "1", stars}, {PJGradeID "2", answer}].
 */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Ratings {
    private final StubServer s;

    private Ratings(StubServer s) {
        this.s = s;
    }

    static void routes(StubServer s) {
        Ratings a = new Ratings(s);
        s.route("PingJiaService", "1", a::rate);
        s.route("PingJiaService", "2", a::delete);
        s.route("PingJiaService", "4", a::mine);
        s.route("PingJiaService", "6", a::coachRange);
    }

    private static Map<String, Object> grade(String id, String value) {
        Map<String, Object> g = new LinkedHashMap<String, Object>();
        g.put("PJGradeID", id);
        g.put("value", value);
        return g;
    }

    private static Map<String, Object> row(Map<String, Object> p) {
        Map<String, Object> r = Store.without(p, "stars", "moral");
        r.put("PingjiaDT", Store.normal(Store.str(p, "PingjiaDT")));
        r.put("pingjiaDetail", Arrays.asList(grade("1", Store.str(p, "stars")), grade("2", Store.str(p, "moral"))));
        return r;
    }

    private Map<String, Object> rate(StubServer.Req r) {
        String stars = r.get("PingJiaType_1").replace("星", "");
        if (r.get("JiaoLianID").isEmpty() || !stars.matches("[1-5]")) {
            return StubServer.reply("101", "评价失败");
        }
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("ID", s.db.newId());
        p.put("OrgID", r.get("OrgID"));
        p.put("JiaoLianID", r.get("JiaoLianID"));
        p.put("JiaoLianName", r.get("JiaoLianName"));
        p.put("JiaoLianMobile", r.get("JiaoLianMobile"));
        p.put("CarNo", r.get("CarNo"));
        p.put("SysRegID", r.get("SysRegID"));
        p.put("PingjiaName", r.get("PingJiaName"));
        p.put("Remark", r.get("remark"));
        p.put("PingjiaDT", Store.now());
        p.put("stars", stars);
        p.put("moral", "是".equals(r.get("PingJiaType_2")) ? "1" : "0");
        s.db.table("ratings").add(p);
        return StubServer.reply("100", "评价成功");
    }

    private Map<String, Object> delete(StubServer.Req r) {
        List<String> ids = Arrays.asList(r.get("ids").split(","));
        int removed = 0;
        for (Iterator<Map<String, Object>> it = s.db.table("ratings").iterator(); it.hasNext(); ) {
            if (ids.contains(Store.str(it.next(), "ID"))) {
                it.remove();
                removed++;
            }
        }
        return removed > 0 ? StubServer.reply("200", "删除成功") : StubServer.reply("201", "删除失败");
    }

    private Map<String, Object> list(List<Map<String, Object>> found, String ok, String none) {
        if (found.isEmpty()) {
            return StubServer.reply(none, "没有评价");
        }
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : found) {
            out.add(row(p));
        }
        return StubServer.reply(ok, "获取成功", "pingjiaInfo", out);
    }

    private Map<String, Object> mine(StubServer.Req r) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : s.db.table("ratings")) {
            if (Store.str(p, "SysRegID").equals(r.get("SysRegID"))) {
                found.add(p);
            }
        }
        return list(found, "400", "401");
    }

    private Map<String, Object> coachRange(StubServer.Req r) {
        String from = Store.normal(r.get("searchesdt"));
        String to = Store.normal(r.get("searcheedt"));
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> p : s.db.table("ratings")) {
            String dt = Store.normal(Store.str(p, "PingjiaDT"));
            if (Store.str(p, "JiaoLianID").equals(r.get("jiaolianID")) && dt.compareTo(from) >= 0 && dt.compareTo(to) <= 0) {
                found.add(p);
            }
        }
        return list(found, "600", "601");
    }
}
