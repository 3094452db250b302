/*
 * Part of the stand-in for the app's server (see StubServer): accounts and SMS codes
 * (UserService 1, 2, 3, 13, 12; SysRegYZM 4; SysReg 4), the student's record, attestation and
 * assigned coach (UserService 4, 5, 7, 8) and the hour card (UsercardService 3, 4).
 * Users are the table "users" (PSD holds the password, plaintext or the MD5 hex SysReg 4 sends);
 * enrolments at a school are "enrolments", hour cards "cards", coaches "coaches".
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class Accounts {
    private final StubServer s;
    private final Random random = new Random();

    private Accounts(StubServer s) {
        this.s = s;
    }

    static void routes(StubServer s) {
        final Accounts a = new Accounts(s);
        s.route("UserService", "1", a::sendCode);
        s.route("UserService", "2", a::register);
        s.route("UserService", "3", a::login);
        s.route("UserService", "4", a::studentRecord);
        s.route("UserService", "5", a::attest);
        s.route("UserService", "7", r -> a.assignedCoach(r, "2", "700", "701"));
        s.route("UserService", "8", r -> a.assignedCoach(r, "3", "800", "801"));
        s.route("UserService", "12", a::saveAvatar);
        s.route("UserService", "13", a::nickname);
        s.route("SysRegYZM", "4", a::checkCode);
        s.route("SysReg", "4", a::setPassword);
        s.route("UsercardService", "3", a::recordHour);
        s.route("UsercardService", "4", a::hoursLeft);
    }

    private Store db() {
        return s.db;
    }

    private Map<String, Object> userByPhone(String phone) {
        return db().find("users", "phone", phone);
    }

    private Map<String, Object> sendCode(StubServer.Req r) {
        String phone = r.get("phone");
        if (phone.isEmpty()) {
            return StubServer.reply("101", "手机号为空,验证码发送失败");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        db().smsCodes.put(phone, code);
        // The code is only printed to standard output; no SMS goes to the phone, though the reply
        // still says the code was sent.
        System.out.println("SMS code for " + phone + ": " + code);
        return StubServer.reply("100", "验证码发送成功");
    }

    private Map<String, Object> register(StubServer.Req r) {
        String phone = r.get("phone");
        if (userByPhone(phone) != null) {
            return StubServer.reply("202", "手机号已被注册");
        }
        String code = db().smsCodes.get(phone);
        if (code == null || !code.equals(r.get("RndCode"))) {
            return StubServer.reply("201", "验证码不正确");
        }
        db().smsCodes.remove(phone);
        Map<String, Object> u = new LinkedHashMap<String, Object>();
        u.put("ID", db().newId());
        u.put("Name", "");
        u.put("phone", phone);
        u.put("UserName", phone);
        u.put("NickName", "");
        u.put("Imge_Url", "");
        u.put("Card", "");
        u.put("IFJiaZheng", "0");
        u.put("IFRegERP", "0");
        u.put("OrgID", "0");
        u.put("OrgName", "");
        u.put("BMBiaoID", "");
        u.put("Status", "0");
        u.put("PSD", r.get("password"));
        db().table("users").add(u);
        return StubServer.reply("200", "注册成功");
    }

    private static boolean passwordMatches(String given, String stored) {
        return !given.isEmpty() && (given.equals(stored) || Store.md5(given).equalsIgnoreCase(stored)
                || given.equalsIgnoreCase(Store.md5(stored)));
    }

    private Map<String, Object> login(StubServer.Req r) {
        String phone = r.get("Phone");
        String psd = r.get("PSD");
        Map<String, Object> u = userByPhone(phone);
        if (u != null && passwordMatches(psd, Store.str(u, "PSD"))) {
            return StubServer.reply("300", "登录成功", "userInfo", Store.without(u, "PSD"));
        }
        for (Map<String, Object> c : db().table("coaches")) {
            if ((phone.equals(Store.str(c, "Mobile")) || phone.equals(Store.str(c, "UserName")))
                    && passwordMatches(psd, Store.str(c, "PSD"))) {
                return StubServer.reply("600", "登录成功", "userInfo", c);
            }
        }
        return StubServer.reply("301", "账号或密码错误");
    }

    private Map<String, Object> checkCode(StubServer.Req r) {
        String phone = r.get("phone");
        if (userByPhone(phone) == null) {
            return StubServer.reply("401", "该手机号还未注册");
        }
        String code = db().smsCodes.get(phone);
        if (code == null || !code.equals(r.get("RndCode"))) {
            return StubServer.reply("401", "验证码不正确");
        }
        return StubServer.reply("400", "验证成功");
    }

    private Map<String, Object> setPassword(StubServer.Req r) {
        Map<String, Object> u = userByPhone(r.get("phone"));
        if (u == null || r.get("Password").isEmpty()) {
            return StubServer.reply("301", "密码修改失败");
        }
        u.put("PSD", r.get("Password"));
        db().smsCodes.remove(r.get("phone"));
        return StubServer.reply("300", "密码修改成功");
    }

    private Map<String, Object> nickname(StubServer.Req r) {
        Map<String, Object> u = db().find("users", "ID", r.get("ID"));
        if (u == null) {
            return StubServer.reply("1301", "修改失败");
        }
        u.put("NickName", r.get("nickname"));
        return StubServer.reply("1300", "修改成功");
    }

    private Map<String, Object> saveAvatar(StubServer.Req r) {
        Map<String, Object> u = db().find("users", "ID", r.get("id"));
        if (u == null || r.get("image_name").isEmpty()) {
            return StubServer.reply("12001", "上传失败");
        }
        u.put("Imge_Url", r.get("image_name"));
        return StubServer.reply("12000", "上传成功");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> studentRecord(StubServer.Req r) {
        Map<String, Object> e = db().find("enrolments", "BMBiaoID", r.get("BMBiaoID"));
        if (e == null || !Store.str(e, "OrgID").equals(r.get("OrgID"))) {
            return StubServer.reply("401", "未找到学员信息");
        }
        Map<String, Object> data = new LinkedHashMap<String, Object>();
        Map<String, Object> xueyuan = new LinkedHashMap<String, Object>();
        for (String k : new String[] {"Name", "Card", "phone", "BMDT", "JFDT", "StatusName"}) {
            xueyuan.put(k, Store.str(e, k));
        }
        data.put("xuyuan", Collections.singletonList(xueyuan));
        for (String km : new String[] {"km1", "km2", "km3", "km4"}) {
            Object rows = e.get(km);
            data.put(km, rows instanceof List ? rows : new ArrayList<Object>());
        }
        return StubServer.reply("400", "获取成功", "data", data);
    }

    private Map<String, Object> attest(StubServer.Req r) {
        Map<String, Object> u = db().find("users", "ID", r.get("ID"));
        if (u == null) {
            return StubServer.reply("501", "认证失败");
        }
        Map<String, Object> school = db().find("schools", "ID", r.get("OrgId"));
        if (school == null || !"1".equals(Store.str(school, "IFERP"))) {
            return StubServer.reply("502", "驾校数据未同步");
        }
        u.put("IFJiaZheng", r.get("IFjiazheng"));
        u.put("Card", r.get("card"));
        Map<String, Object> found = null;
        for (Map<String, Object> e : db().table("enrolments")) {
            if (Store.str(e, "OrgID").equals(r.get("OrgId")) && !r.get("card").isEmpty()
                    && Store.str(e, "Card").equalsIgnoreCase(r.get("card"))) {
                found = e;
            }
        }
        if (found == null) {
            return StubServer.reply("503", "保存成功,认证失败");
        }
        String bmId = Store.str(found, "BMBiaoID");
        for (Map<String, Object> other : db().table("users")) {
            if (other != u && bmId.equals(Store.str(other, "BMBiaoID"))) {
                return StubServer.reply("504", "该学员已被其他账号认证");
            }
        }
        u.put("IFRegERP", "1");
        u.put("OrgID", Store.str(school, "ID"));
        u.put("OrgName", Store.str(school, "Name"));
        u.put("BMBiaoID", bmId);
        u.put("Status", Store.str(found, "Status"));
        if (Store.str(u, "Name").isEmpty()) {
            u.put("Name", Store.str(found, "Name"));
        }
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        for (String k : new String[] {"IFJiaZheng", "IFRegERP", "OrgID", "BMBiaoID", "OrgName"}) {
            info.put(k, Store.str(u, k));
        }
        return StubServer.reply("500", "认证成功", "userInfo", Collections.singletonList(info));
    }

    /** The coach assigned to the enrolment for subject km ("2" or "3"). */
    private Map<String, Object> assignedCoach(StubServer.Req r, String km, String ok, String none) {
        Map<String, Object> e = db().find("enrolments", "BMBiaoID", r.get("bmbiaoid"));
        Map<String, Object> c = e == null ? null : db().find("coaches", "JiaoLianID", Store.str(e, "km" + km + "JiaoLianID"));
        if (c == null) {
            return StubServer.reply(none, "还没有分配教练");
        }
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        row.put("OrgID", Store.str(e, "OrgID"));
        row.put("BMBiaoID", Store.str(e, "BMBiaoID"));
        row.put("JiaoLianID", Store.str(c, "JiaoLianID"));
        row.put("JiaoLianName", Store.str(c, "JiaoLianName"));
        row.put("JiaoLianMobile", Store.str(c, "Mobile"));
        row.put("CarNo", Store.str(c, "CarNo"));
        return StubServer.reply(ok, "获取成功", "data", Collections.singletonList(row));
    }

    private Map<String, Object> card(String sysRegId, String type) {
        for (Map<String, Object> c : db().table("cards")) {
            if (Store.str(c, "SysRegID").equals(sysRegId) && Store.str(c, "Type").equals(type)) {
                return c;
            }
        }
        return null;
    }

    private Map<String, Object> hoursLeft(StubServer.Req r) {
        Map<String, Object> c = card(r.get("SysRegID"), r.get("Type"));
        if (c == null) {
            return StubServer.reply("402", "学员和卡还未绑定");
        }
        return StubServer.reply("400", "获取成功", "Info",
                Collections.singletonList(Store.without(c, "SysRegID", "Type")));
    }

    /** An hour paid online counts as an hour studied on the card. */
    private Map<String, Object> recordHour(StubServer.Req r) {
        Map<String, Object> c = card(r.get("SysRegID"), r.get("Type"));
        if (c == null) {
            return StubServer.reply("302", "手机号码未与学员卡绑定");
        }
        int minutes = Integer.parseInt(r.get("Xueshi").isEmpty() ? "1" : r.get("Xueshi")) * 60;
        c.put("km2xueshipt", String.valueOf(Integer.parseInt(Store.str(c, "km2xueshipt")) + minutes));
        return StubServer.reply("300", "已成功记录学时");
    }
}
