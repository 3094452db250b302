/*
 * Part of the stand-in for the app's server (see StubServer): news (newsservice 6 a page of
 * the feed, 4 the old list), banners (tupianservice 4), the version (AppVersion 4) and
 * feedback (FeedbackService 1). News of OrgID "0" is for everyone; a school's own news shows
 * with it when the app names the school (orgid "-1" means all news).
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class News {
    private final StubServer s;

    private News(StubServer s) {
        this.s = s;
    }

    static void routes(StubServer s) {
        News a = new News(s);
        s.route("newsservice", "6", a::page);
        s.route("newsservice", "4", a::titles);
        s.route("tupianservice", "4", a::banners);
        s.route("AppVersion", "4", r -> StubServer.reply("400", "获取成功", "Info", s.db.table("version")));
        s.route("FeedbackService", "1", a::feedback);
    }

    private List<Map<String, Object>> news(String orgId) {
        boolean all = orgId.isEmpty() || "-1".equals(orgId);
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> n : s.db.table("news")) {
            String org = Store.str(n, "OrgID");
            if (all || "0".equals(org) || org.equals(orgId)) {
                found.add(Store.without(n, "Body"));
            }
        }
        Collections.sort(found, Comparator.comparing((Map<String, Object> n) -> Store.normal(Store.str(n, "FBDT"))).reversed());
        return found;
    }

    private static int number(String v, int fallback) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private Map<String, Object> page(StubServer.Req r) {
        List<Map<String, Object>> found = news(r.get("orgid"));
        int from = Math.max(number(r.get("JSUM"), 0), 0);
        int size = number(r.get("KSUM"), 10);
        if (from >= found.size()) {
            return StubServer.reply("602", "没有更多新闻了");
        }
        return StubServer.reply("600", "获取成功", "Info",
                new ArrayList<Map<String, Object>>(found.subList(from, Math.min(found.size(), from + size))));
    }

    private Map<String, Object> titles(StubServer.Req r) {
        List<Map<String, Object>> found = news(r.get("orgId"));
        if (found.isEmpty()) {
            return StubServer.reply("401", "没有新闻");
        }
        return StubServer.reply("400", "获取成功", "NewsTitleInfo", found);
    }

    private Map<String, Object> banners(StubServer.Req r) {
        int count = number(r.get("count"), Integer.MAX_VALUE);
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> b : s.db.table("banners")) {
            if (found.size() < count && Store.str(b, "type").equals(r.get("type"))) {
                found.add(b);
            }
        }
        if (found.isEmpty()) {
            return StubServer.reply("401", "没有图片");
        }
        return StubServer.reply("400", "获取成功", "Info", found);
    }

    private Map<String, Object> feedback(StubServer.Req r) {
        if (r.get("content").isEmpty()) {
            return StubServer.reply("101", "反馈内容为空");
        }
        Map<String, Object> f = new LinkedHashMap<String, Object>();
        f.put("ID", s.db.newId());
        f.put("userid", r.get("userid"));
        f.put("content", r.get("content"));
        f.put("relation", r.get("relation"));
        f.put("DT", Store.now());
        s.db.table("feedback").add(f);
        return StubServer.reply("100", "提交成功");
    }
}
