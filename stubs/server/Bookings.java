/*
 * Part of the stand-in for the app's server (see StubServer): bookings of a coach's hour, of
 * each kind (type 1 普通, 2 自由, 3 陪练). YuYueService 1 create, 2 cancel, 4 my bookings,
 * 11 my slots on a day, 7 a coach's bookings on a day (student view, or the coach's view when
 * "iftongyi" is sent), 12 reject, 5 approve/reject (by id, or by coach and start when id is "");
 * JXyuyue 4 my bookings (dates in the
 * "yyyy/M/d H:mm:ss" form the app's DateUtil reads), 3 apply, 7 pay state.
 * A slot (coach and start time) is taken by every booking that is neither rejected nor void.
 */
package server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Bookings {
    private static final String[] DATES = {"YuyueDT", "SDT", "EDT", "OpDT", "TongyiDT", "JSDT", "Create_time", "update_time"};
    private final StubServer s;

    private Bookings(StubServer s) {
        this.s = s;
    }

    static void routes(StubServer s) {
        Bookings a = new Bookings(s);
        s.route("YuYueService", "1", a::create);
        s.route("YuYueService", "2", a::cancel);
        s.route("YuYueService", "4", a::mine);
        s.route("YuYueService", "5", a::approve);
        s.route("YuYueService", "7", a::coachDay);
        s.route("YuYueService", "11", a::myDay);
        s.route("YuYueService", "12", a::reject);
        s.route("JXyuyue", "3", a::apply);
        s.route("JXyuyue", "4", a::myList);
        s.route("JXyuyue", "7", a::payState);
    }

    private List<Map<String, Object>> all() {
        return s.db.table("bookings");
    }

    private static boolean taken(Map<String, Object> b) {
        return !"0".equals(Store.str(b, "IFTongyi")) && !"1".equals(Store.str(b, "IFinvalid"));
    }

    private static String typeName(String type) {
        return "1".equals(type) ? "普通预约" : "2".equals(type) ? "自由预约" : "3".equals(type) ? "陪练" : "";
    }

    private static String agreeName(String ifTongyi) {
        return "1".equals(ifTongyi) ? "同意" : "0".equals(ifTongyi) ? "不同意" : "未审核";
    }

    /** The booking as the app reads it: every field, dates as "yyyy-MM-dd HH:mm:ss". */
    private Map<String, Object> row(Map<String, Object> b) {
        Map<String, Object> school = s.db.find("schools", "ID", Store.str(b, "OrgID"));
        Map<String, Object> room = s.db.find("examRooms", "OrgID", Store.str(b, "OrgID"));
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        String type = Store.str(b, "type");
        for (String k : new String[] {"ID", "type", "OrgID", "JiaoLianID", "JiaoLianName", "JiaoLianMobile", "CarNo",
                "YuyueDT", "SDT", "EDT", "OpDT", "SysRegID", "YuyueName", "YuyueMobile", "IFTongyi", "TongyiDT", "IFTo",
                "Remark", "caoch_img_url", "km", "ifjs", "JSDT", "IFXC", "IFApply", "IFinvalid", "invalid_time",
                "yy_money", "pay_type", "if_pay", "buffer_Time", "Create_time", "update_time", "Expr1", "Expr2"}) {
            r.put(k, Store.str(b, k));
        }
        for (String k : DATES) {
            r.put(k, r.get(k).toString().isEmpty() ? "" : Store.normal(r.get(k).toString()));
        }
        r.put("Typename", typeName(type));
        // The app reads a single space as "not yet reviewed"; the store keeps "" for it.
        r.put("IFTongyi", Store.str(b, "IFTongyi").isEmpty() ? " " : Store.str(b, "IFTongyi"));
        r.put("IFTongyiName", agreeName(Store.str(b, "IFTongyi")));
        r.put("jxOrgName", school == null ? "" : Store.str(school, "Name"));
        for (String k : new String[] {"km_two_money", "km_three_money", "Total_hour", "goahead_day", "subscription"}) {
            r.put(k, room == null ? "" : Store.str(room, k));
        }
        return r;
    }

    private List<Map<String, Object>> rows(List<Map<String, Object>> found) {
        Collections.sort(found, Comparator.comparing(b -> Store.normal(Store.str(b, "SDT"))));
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> b : found) {
            out.add(row(b));
        }
        return out;
    }

    private static boolean inRange(Map<String, Object> b, String from, String to) {
        String sdt = Store.normal(Store.str(b, "SDT"));
        return sdt.compareTo(Store.normal(from)) >= 0 && sdt.compareTo(Store.normal(to)) <= 0;
    }

    private Map<String, Object> create(StubServer.Req r) {
        List<Map<String, Object>> made = new ArrayList<Map<String, Object>>();
        Set<String> slots = new HashSet<String>();
        for (Map<String, String> in : r.rows) {
            String coach = StubServer.Req.val(in, "jiaoLianID");
            String sdt = Store.normal(StubServer.Req.val(in, "SDT"));
            if (coach.isEmpty() || StubServer.Req.val(in, "SysRegID").isEmpty() || !sdt.matches("\\d{4}-.*")) {
                return StubServer.reply("101", "预约信息不完整");
            }
            for (Map<String, Object> b : all()) {
                if (taken(b) && coach.equals(Store.str(b, "JiaoLianID")) && sdt.equals(Store.normal(Store.str(b, "SDT")))) {
                    return StubServer.reply("101", sdt.substring(0, 16) + " 已被预约,请重新选择");
                }
            }
            if (!slots.add(sdt)) {
                return StubServer.reply("101", sdt.substring(0, 16) + " 重复预约");
            }
            Map<String, Object> b = new LinkedHashMap<String, Object>();
            b.put("ID", s.db.newId());
            b.put("type", StubServer.Req.val(in, "type"));
            b.put("OrgID", StubServer.Req.val(in, "OrgID"));
            b.put("JiaoLianID", coach);
            b.put("JiaoLianName", StubServer.Req.val(in, "jiaoLianName"));
            b.put("JiaoLianMobile", StubServer.Req.val(in, "jiaoLianMobile"));
            b.put("CarNo", StubServer.Req.val(in, "CarNo"));
            b.put("YuyueDT", Store.normal(StubServer.Req.val(in, "YuyueDT")));
            b.put("SDT", sdt);
            b.put("EDT", Store.normal(StubServer.Req.val(in, "EDT")));
            b.put("OpDT", Store.now());
            b.put("SysRegID", StubServer.Req.val(in, "SysRegID"));
            b.put("YuyueName", StubServer.Req.val(in, "YuyueName"));
            b.put("YuyueMobile", StubServer.Req.val(in, "YuyueMobile"));
            b.put("IFTongyi", StubServer.Req.val(in, "IFTongyi"));
            b.put("IFTo", StubServer.Req.val(in, "IFTo"));
            b.put("Remark", StubServer.Req.val(in, "Remark"));
            b.put("caoch_img_url", StubServer.Req.val(in, "CaochImgUrl"));
            b.put("km", StubServer.Req.val(in, "km"));
            b.put("invalid_time", StubServer.Req.val(in, "InvalidTime"));
            b.put("yy_money", StubServer.Req.val(in, "yy_money"));
            b.put("pay_type", StubServer.Req.val(in, "pay_type"));
            b.put("if_pay", StubServer.Req.val(in, "if_pay"));
            b.put("ifjs", "0");
            b.put("IFXC", "0");
            b.put("IFApply", "0");
            b.put("IFinvalid", "0");
            b.put("buffer_Time", "30");
            b.put("Create_time", Store.now());
            b.put("update_time", Store.now());
            made.add(b);
        }
        if (made.isEmpty()) {
            return StubServer.reply("101", "请选择预约时段");
        }
        all().addAll(made);
        return StubServer.reply("100", "预约成功");
    }

    private Map<String, Object> cancel(StubServer.Req r) {
        List<String> ids = Arrays.asList(r.get("ids").split(","));
        int removed = 0;
        for (Iterator<Map<String, Object>> it = all().iterator(); it.hasNext(); ) {
            Map<String, Object> b = it.next();
            if (ids.contains(Store.str(b, "ID")) && Store.str(b, "SysRegID").equals(r.get("sysregid"))) {
                it.remove();
                removed++;
            }
        }
        return removed > 0 ? StubServer.reply("200", "删除预约成功") : StubServer.reply("201", "删除预约失败");
    }

    private Map<String, Object> mine(StubServer.Req r) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> b : all()) {
            if (Store.str(b, "SysRegID").equals(r.get("SysRegId")) && Store.str(b, "type").equals(r.get("type"))) {
                found.add(b);
            }
        }
        if (found.isEmpty()) {
            return StubServer.reply("401", "没有约车记录");
        }
        return StubServer.reply("400", "获取成功", "yuyueInfo", rows(found));
    }

    private Map<String, Object> myDay(StubServer.Req r) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> b : all()) {
            if (Store.str(b, "SysRegID").equals(r.get("SysRegId")) && Store.str(b, "type").equals(r.get("type"))
                    && taken(b) && inRange(b, r.get("SearcheSDT"), r.get("SearcheEDT"))) {
                found.add(b);
            }
        }
        if (found.isEmpty()) {
            return StubServer.reply("1101", "当天没有预约");
        }
        return StubServer.reply("1100", "获取成功", "Info", rows(found));
    }

    /** A coach's bookings of one kind in a time range; with "iftongyi" only those in that state. */
    private Map<String, Object> coachDay(StubServer.Req r) {
        boolean coachView = r.has("iftongyi");
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> b : all()) {
            if (!Store.str(b, "JiaoLianID").equals(r.get("jiaolianID")) || !Store.str(b, "type").equals(r.get("type"))
                    || !inRange(b, r.get("searchesdt"), r.get("searcheedt"))) {
                continue;
            }
            if (coachView ? Store.str(b, "IFTongyi").equals(r.get("iftongyi"))
                    && Store.str(b, "YuyueName").contains(r.get("YuyueName")) : taken(b)) {
                found.add(b);
            }
        }
        if (found.isEmpty()) {
            return StubServer.reply("701", "当天没有预约");
        }
        return StubServer.reply("700", "获取成功", "yuyueInfo", rows(found));
    }

    /** Sets the answer on the booking with the id, or when id is "" on the coach's live booking at sdt. */
    private int agree(String id, String coach, String sdt, String ifTongyi) {
        int n = 0;
        for (Map<String, Object> b : all()) {
            boolean match = id.isEmpty() ? taken(b) && Store.normal(Store.str(b, "SDT")).equals(Store.normal(sdt))
                    : Store.str(b, "ID").equals(id);
            if (match && (coach.isEmpty() || coach.equals(Store.str(b, "JiaoLianID")))) {
                b.put("IFTongyi", ifTongyi);
                b.put("TongyiDT", Store.now());
                b.put("update_time", Store.now());
                n++;
            }
        }
        return n;
    }

    private Map<String, Object> reject(StubServer.Req r) {
        int n = 0;
        for (String id : r.get("ids").split(",")) {
            if (!id.trim().isEmpty()) {
                n += agree(id.trim(), r.get("jiaolianID"), "", "0");
            }
        }
        return n > 0 ? StubServer.reply("1200", "操作成功") : StubServer.reply("1201", "操作失败");
    }

    private Map<String, Object> approve(StubServer.Req r) {
        int n = 0;
        for (Map<String, String> in : r.rows) {
            String ifTongyi = StubServer.Req.val(in, "iftongyi");
            String coach = StubServer.Req.val(in, "jiaoLianID");
            if (!StubServer.Req.val(in, "id").isEmpty() || !coach.isEmpty()) {
                n += agree(StubServer.Req.val(in, "id"), coach, StubServer.Req.val(in, "sdt"), "0".equals(ifTongyi) ? "0" : "1");
            }
        }
        return n > 0 ? StubServer.reply("500", "操作成功") : StubServer.reply("501", "操作失败");
    }

    private Map<String, Object> myList(StubServer.Req r) {
        String day = Store.day(r.get("YuyueDT"));
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> b : all()) {
            if (Store.str(b, "SysRegID").equals(r.get("SysRegID")) && Store.str(b, "type").equals(r.get("type"))
                    && (day.isEmpty() || Store.day(Store.str(b, "SDT")).equals(day))) {
                found.add(b);
            }
        }
        if (found.isEmpty()) {
            return StubServer.reply("401", "没有预约记录");
        }
        List<Map<String, Object>> out = rows(found);
        for (Map<String, Object> o : out) {
            for (String k : DATES) {
                o.put(k, Store.slashed(o.get(k).toString()));
            }
        }
        return StubServer.reply("400", "获取成功", "Info", out);
    }

    private Map<String, Object> apply(StubServer.Req r) {
        Map<String, Object> b = s.db.find("bookings", "ID", r.get("ID"));
        if (b == null) {
            return StubServer.reply("501", "申请失败");
        }
        b.put("IFApply", "1");
        b.put("update_time", Store.now());
        return StubServer.reply("300", "申请成功");
    }

    private Map<String, Object> payState(StubServer.Req r) {
        Map<String, Object> b = s.db.find("bookings", "ID", r.get("ID"));
        if (b == null) {
            return StubServer.reply("701", "没有此预约");
        }
        b.put("pay_type", r.get("pay_type"));
        b.put("if_pay", r.get("if_pay"));
        b.put("update_time", Store.now());
        return StubServer.reply("700", "修改成功");
    }
}
