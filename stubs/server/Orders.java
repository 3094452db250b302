/*
 * Part of the stand-in for the app's server (see StubServer): exam-room settings of a school
 * (JXExamRoomInfoService 4, 5) and exam-room hour orders (JXordService 1 create, 2 delete,
 * 3 state after a payment, 4 mine by state, 5 hours booked on a day, 6 expired). Order_Stuts: "0" unpaid, "1" deposit
 * paid, "2" fully paid; an order not fully paid whose day has passed is expired.
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Orders {
    private final StubServer s;

    private Orders(StubServer s) {
        this.s = s;
    }

    static void routes(StubServer s) {
        Orders a = new Orders(s);
        s.route("JXExamRoomInfoService", "4", a::settings);
        s.route("JXExamRoomInfoService", "5", a::totalHours);
        s.route("JXordService", "1", a::create);
        s.route("JXordService", "2", a::delete);
        s.route("JXordService", "3", a::payState);
        s.route("JXordService", "4", a::mine);
        s.route("JXordService", "5", a::bookedHours);
        s.route("JXordService", "6", a::expired);
    }

    private Map<String, Object> settings(StubServer.Req r) {
        Map<String, Object> room = s.db.find("examRooms", "OrgID", r.get("orgId"));
        if (room == null) {
            return StubServer.reply("401", "该驾校未设置考场预约");
        }
        return StubServer.reply("400", "获取成功", "Info", Collections.singletonList(room));
    }

    private Map<String, Object> totalHours(StubServer.Req r) {
        Map<String, Object> room = s.db.find("examRooms", "OrgID", r.get("orgid"));
        if (room == null) {
            return StubServer.reply("501", "该驾校未设置考场预约");
        }
        return StubServer.reply("500", "获取成功", "Info",
                Collections.singletonList(Collections.singletonMap("TotalHours", Store.str(room, "Total_hour"))));
    }

    private static boolean isExpired(Map<String, Object> o) {
        return !"2".equals(Store.str(o, "Order_Stuts"))
                && Store.day(Store.str(o, "yy_date")).compareTo(Store.today()) < 0;
    }

    /** Hours ordered at the school on the day, or -1 when none. */
    private int booked(String orgId, String day) {
        int sum = -1;
        for (Map<String, Object> o : s.db.table("orders")) {
            if (Store.str(o, "OrgID").equals(orgId) && Store.day(Store.str(o, "yy_date")).equals(day)) {
                sum = Math.max(sum, 0) + Integer.parseInt(Store.str(o, "JX_Total_hours"));
            }
        }
        return sum;
    }

    private Map<String, Object> create(StubServer.Req r) {
        Map<String, Object> room = s.db.find("examRooms", "OrgID", r.get("orgid"));
        String day = Store.day(r.get("yy_date"));
        int hours;
        try {
            hours = Integer.parseInt(r.get("JX_Total_hours"));
        } catch (NumberFormatException e) {
            hours = 0;
        }
        if (room == null || hours <= 0 || r.get("username").isEmpty() || day.isEmpty()) {
            return StubServer.reply("101", "订单提交失败");
        }
        int left = Integer.parseInt(Store.str(room, "Total_hour")) - Math.max(booked(r.get("orgid"), day), 0);
        if (hours > left) {
            return StubServer.reply("101", day + " 只剩" + left + "小时可约");
        }
        Map<String, Object> o = new LinkedHashMap<String, Object>();
        o.put("ID", s.db.newId());
        o.put("username", r.get("username"));
        o.put("OrgID", r.get("orgid"));
        o.put("OrgName", r.get("orgname"));
        o.put("yy_date", day + " 00:00:00");
        o.put("Order_total_Money", r.get("Order_total_Money"));
        o.put("JX_Total_hours", String.valueOf(hours));
        o.put("Order_Stuts", r.get("Order_type").isEmpty() ? "0" : r.get("Order_type"));
        o.put("Order_Subscription", r.get("Order_Subscription"));
        o.put("Order_date", Store.now());
        o.put("payDepositTime", "");
        o.put("payTotalTime", "");
        o.put("Km_Type", r.get("km_Type"));
        s.db.table("orders").add(o);
        return StubServer.reply("100", "订单提交成功", "res", o.get("ID"));
    }

    /** The order's state as PayDemoActivity sets it around a payment ({id, Order_type}). */
    private Map<String, Object> payState(StubServer.Req r) {
        Map<String, Object> o = s.db.find("orders", "ID", r.get("id"));
        if (o == null) {
            return StubServer.reply("301", "没有此订单");
        }
        o.put("Order_Stuts", r.get("Order_type"));
        boolean deposit = !"0".equals(r.get("Order_type"));
        o.put("payDepositTime", !deposit ? "" : Store.str(o, "payDepositTime").isEmpty() ? Store.now() : Store.str(o, "payDepositTime"));
        o.put("payTotalTime", "2".equals(r.get("Order_type")) ? Store.now() : "");
        return StubServer.reply("300", "修改成功");
    }

    private Map<String, Object> delete(StubServer.Req r) {
        for (Iterator<Map<String, Object>> it = s.db.table("orders").iterator(); it.hasNext(); ) {
            if (Store.str(it.next(), "ID").equals(r.get("id"))) {
                it.remove();
                return StubServer.reply("200", "删除成功");
            }
        }
        return StubServer.reply("201", "删除失败");
    }

    private Map<String, Object> list(String user, String state, boolean expired, String ok, String none) {
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> o : s.db.table("orders")) {
            if (Store.str(o, "username").equals(user) && isExpired(o) == expired
                    && (state == null || Store.str(o, "Order_Stuts").equals(state))) {
                found.add(o);
            }
        }
        if (found.isEmpty()) {
            return StubServer.reply(none, "没有订单");
        }
        return StubServer.reply(ok, "获取成功", "Info", found);
    }

    private Map<String, Object> mine(StubServer.Req r) {
        return list(r.get("username"), r.get("order_type"), false, "400", "401");
    }

    private Map<String, Object> expired(StubServer.Req r) {
        return list(r.get("username"), null, true, "600", "601");
    }

    private Map<String, Object> bookedHours(StubServer.Req r) {
        int sum = booked(r.get("orgid"), Store.day(r.get("yy_date")));
        return StubServer.reply("500", "获取成功", "Info",
                Collections.singletonList(Collections.singletonMap("Column1", sum < 0 ? "" : String.valueOf(sum))));
    }
}
