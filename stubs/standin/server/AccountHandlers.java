/*
 * Part of the stand-in for the carrier's app server, which can't be had (see AppServer).
 * Sign-in, SMS codes, the account (balance, points, status), version, feedback, messages,
 * subscribed services, pay password and gesture password, the recharge sign-on.
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import standin.server.Api.Reply;
import standin.server.Api.Req;
import standin.server.Api.Route;
import standin.server.State.Message;
import standin.server.State.Service;
import standin.server.State.Subscriber;

final class AccountHandlers {
    private AccountHandlers() {}

    static void register(Map<String, Route> r, State st) {
        Api.open(r, "/login/userLoginSystem", q -> login(st, q));
        Api.open(r, "/sso/sendSmsCode", q -> sendSms(st, q));
        Api.on(r, "/app/upgradeApp", q -> upgrade(st, q));
        Api.on(r, "/subsScore/qryScoreForSubs", q -> score(q.sub));
        Api.on(r, "/userStatusInfo/qryUserStatusMsg", q -> status(q.sub));
        Api.on(r, "/blance/searchLeaveMoney", q -> balance(q.sub));
        Api.on(r, "/feedBack/submit", q -> feedback(st, q));
        Api.on(r, "/push/logList", q -> messages(q));
        Api.on(r, "/push/logDeal", q -> markMessage(q));
        Api.on(r, "/push/logDealBatch", q -> markMessages(q));
        Api.on(r, "/push/logDealAll", q -> markAll(q));
        Api.on(r, "/spinfo/qrySpMsg", q -> services(q.sub));
        Api.on(r, "/spCancel/cancelSpBusiness", q -> cancelService(q));
        Api.on(r, "/pwd/setsignpwd", q -> setSignPassword(q));
        Api.on(r, "/pwd/getpaypwd", q -> Reply.ok().add("paypwd", isSet(q.sub.payPassword) ? "1" : "0"));
        Api.on(r, "/sendSmsInfo/qrySendSmsMsg", q -> payCode(st, q));
        Api.on(r, "/pwd/setpaypwd", q -> setPayPassword(st, q));
        Api.on(r, "/pwd/verifyPaypwd", q -> verifyPayPassword(st, q));
        Api.on(r, "/pwd/paypwdIsLock", q -> payPasswordState(q.sub));
        Api.on(r, "/sso/bindVerify", q -> Reply.ok()
                .add("url", State.BASE + "/page/fluxrecharge?mobile=" + q.sub.phone)
                .add("loginUrl", State.BASE + "/page/fluxrecharge"));
    }

    static boolean isSet(String s) {
        return s != null && !s.isEmpty() && !"null".equals(s);
    }

    private static Reply loginFail(String retcode, String msg) {
        return Reply.fail(400, msg).add("retcode", retcode).add("retmsg", msg);
    }

    /** m = DES(phone+code), p = DES(phone+code+secret), key = the first 8 characters of the imei. */
    static Reply login(State st, Req q) {
        String key = Des.imei8(q.params.get("imei"));
        String code = q.s("code");
        String m = Des.decrypt(key, q.s("m"));
        String p = Des.decrypt(key, q.s("p"));
        if (code.isEmpty() || m == null || p == null || !m.endsWith(code) || !p.startsWith(m))
            return loginFail("101", "登录信息校验失败，请重试");
        String phone = m.substring(0, m.length() - code.length());
        String secret = p.substring(m.length());
        Subscriber s = st.subscriber(phone);
        if (s == null) return loginFail("713", "非本网用户");
        if ("2".equals(q.s("way"))) {
            if (!st.takeCode(st.smsCodes, phone, secret)) return loginFail("104", "动态密码错误或已失效");
        } else if (!secret.equals(s.servicePassword)) {
            return loginFail("103", "用户名或密码错误");
        }
        st.roll(s);
        String sid = st.openSession(phone);
        boolean first = s.logins == 0;
        s.logins++;
        int gift = 0;
        if (first) {
            gift = st.settings.firstLoginFlow;
            if (gift > 0) st.earn(s, gift, "DEFAULT");
            s.loginChanceId = st.addChance(s, 1).id;
        }
        String chanceId = s.loginChanceId != null && s.chance(s.loginChanceId) != null ? s.loginChanceId : "";
        return Reply.ok("登录成功").add("retcode", "0").add("retmsg", "")
                .add("SUBNAME", s.name).add("sid", sid)
                .add("isfirstlogin", first ? "1" : "0").add("comshare", s.comshare)
                .add("chanceId", chanceId)
                .add("signpwd", isSet(s.signPassword) ? s.signPassword : "")
                .add("paypwd", isSet(s.payPassword) ? s.payPassword : "")
                .add("flow", gift).add("isGetFlow", gift > 0 ? 1 : 0);
    }

    static Reply sendSms(State st, Req q) {
        String phone = q.s("moblie").isEmpty() ? q.s("mobile") : q.s("moblie");
        if (!phone.matches("1\\d{10}")) return Reply.fail(400, "手机号码格式不正确").add("retcode", "SSO0201");
        if (st.subscriber(phone) == null) return Reply.fail(400, "非本网用户，无法获取动态密码").add("retcode", "SSO0202");
        st.sendCode(st.smsCodes, phone, "sign-in code");
        return Reply.ok("动态密码已发送").add("retcode", "0");
    }

    /** Compares dotted version texts: 1.10 > 1.9. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? parse(x[i]) : 0, v = i < y.length ? parse(y[i]) : 0;
            if (u != v) return Integer.compare(u, v);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Reply upgrade(State st, Req q) {
        boolean newer = compareVersions(st.release.version, q.s("version")) > 0;
        return Reply.ok(newer ? "发现新版本" : "已是最新版本")
                .add("version", st.release.version).add("isupgrade", newer ? 1 : 0)
                .add("isforce", st.release.isforce).add("desc", st.release.desc)
                .add("url", State.BASE + "/download/hbmobile-" + st.release.version + ".apk");
    }

    static Reply score(Subscriber s) {
        return Reply.ok().add("retmsg", "").add("SBRAND", s.brand)
                .add("LLEFTSCORE", String.valueOf(s.lastMonthPoints))
                .add("CURLASTSCORESTR", String.valueOf(s.points))
                .add("CURCONVERTSCORESTR", "0")
                .add("CURINCSCORESTR", String.valueOf(s.monthPoints));
    }

    static Reply status(Subscriber s) {
        return Reply.ok().add("retmsg", "").add("ACCNBR", s.phone).add("CREATDATE", s.joinDate)
                .add("NETNAME", s.netName).add("STOPNAME", s.status);
    }

    /** Amounts in fen: left = account balance, balance = this month's gift balance. */
    static Reply balance(Subscriber s) {
        return Reply.ok().add("retmsg", "").add("left", String.valueOf(s.balanceFen))
                .add("balance", String.valueOf(s.giftFen)).add("overdraft", "0")
                .add("nowfee", String.valueOf(s.nowFeeFen)).add("totalowe", "0").add("spacefee", "0");
    }

    static Reply feedback(State st, Req q) {
        String text = q.s("content");
        if (text.isEmpty()) return Reply.fail(400, "反馈内容不能为空");
        if (text.length() > 120) return Reply.fail(400, "反馈内容不能超过120个字");
        st.feedback.add(q.sub.phone + ": " + text);
        return Reply.ok("反馈成功");
    }

    private static List<Message> visible(Subscriber s) {
        List<Message> l = new ArrayList<>();
        for (Message m : s.messages) if (!"2".equals(m.state)) l.add(m);
        return l;
    }

    /** start/end: 1-based, inclusive; newest first. */
    static Reply messages(Req q) {
        List<Message> all = visible(q.sub);
        int from = Math.max(1, q.i("start", 1)) - 1, to = Math.min(all.size(), q.i("end", from + 10));
        List<Object> data = new ArrayList<>();
        for (int i = from; i < to; i++) {
            Message m = all.get(i);
            data.add(new Reply().add("ID", m.id).add("PTITLE", m.title).add("PCONTENT", m.content)
                    .add("ADDTIME", m.time).add("PSTATE", m.state).add("PTYPE", m.type).add("U_ID", q.sub.phone));
        }
        return Reply.ok().add("total", all.size()).add("data", data);
    }

    private static Message message(Subscriber s, String id) {
        for (Message m : visible(s)) if (m.id.equals(id)) return m;
        return null;
    }

    /** PSTATE 1 = read, 2 = deleted. */
    static Reply markMessage(Req q) {
        String state = q.s("PSTATE");
        if (!state.equals("1") && !state.equals("2")) return Reply.fail(400, "状态参数错误");
        Message m = message(q.sub, q.s("ID"));
        if (m == null) return Reply.fail(404, "消息不存在");
        m.state = state;
        return Reply.ok(state.equals("2") ? "删除成功" : "已读");
    }

    static Reply markMessages(Req q) {
        String state = q.s("PSTATE");
        if (!state.equals("1") && !state.equals("2")) return Reply.fail(400, "状态参数错误");
        String ids = q.s("ID");
        List<String> list = new ArrayList<>();
        if (ids.startsWith("[")) for (Object o : JSON.parseArray(ids)) list.add(String.valueOf(o));
        else for (String x : ids.split(",")) if (!x.isBlank()) list.add(x.trim());
        int n = 0;
        for (String id : list) {
            Message m = message(q.sub, id);
            if (m != null) {
                m.state = state;
                n++;
            }
        }
        return n == 0 ? Reply.fail(404, "消息不存在") : Reply.ok().add("count", n);
    }

    static Reply markAll(Req q) {
        String state = q.s("PSTATE");
        if (!state.equals("1") && !state.equals("2")) return Reply.fail(400, "状态参数错误");
        int n = 0;
        for (Message m : visible(q.sub)) {
            m.state = state;
            n++;
        }
        return Reply.ok(state.equals("2") ? "消息已清空" : "已全部标为已读").add("count", n);
    }

    /** The columns the app reads: Col6 name, Col10 date, Col26 price; Col1_Col2_Col5_Col7_Col13 is the cancel key. */
    static Reply services(Subscriber s) {
        List<Object> list = new ArrayList<>();
        for (Service v : s.services) {
            Reply row = new Reply();
            for (int i = 1; i <= 28; i++) row.add("Col" + i, "");
            row.add("Col1", s.phone).add("Col2", v.spid).add("Col3", v.spName).add("Col5", v.operCode)
                    .add("Col6", v.name).add("Col7", v.bizType).add("Col10", v.date).add("Col13", v.serviceCode)
                    .add("Col25", v.id).add("Col26", v.price);
            list.add(row);
        }
        return Reply.ok().add("list", list);
    }

    static Reply cancelService(Req q) {
        String[] k = q.s("detailinfo").split("_", -1);
        Subscriber s = q.sub;
        if (k.length == 5 && k[0].equals(s.phone))
            for (Service v : s.services)
                if (k[1].equals(v.spid) && k[2].equals(v.operCode) && k[3].equals(v.bizType) && k[4].equals(v.serviceCode)) {
                    s.services.remove(v);
                    if (v.pkgId != null) s.packages.removeIf(p -> p.id.equals(v.pkgId));
                    return Reply.ok("业务退订成功");
                }
        return Reply.fail(404, "未找到该业务");
    }

    static Reply setSignPassword(Req q) {
        String p = q.s("signpwd");
        q.sub.signPassword = p.isEmpty() ? null : p;
        return Reply.ok(p.isEmpty() ? "手势密码已清除" : "手势密码设置成功");
    }

    /** A pay-password code; at most 3 to a number within 5 minutes. */
    static Reply payCode(State st, Req q) {
        List<Instant> sent = st.payCodesSent.computeIfAbsent(q.sub.phone, k -> new ArrayList<>());
        sent.removeIf(t -> t.plusSeconds(5 * 60).isBefore(Instant.now()));
        if (sent.size() >= 3) return Reply.fail(403, "5分钟之内最多获取3次验证码，请稍后再试");
        sent.add(Instant.now());
        st.sendCode(st.payCodes, q.sub.phone, "pay-password code");
        return Reply.ok("验证码已发送，5分钟内有效");
    }

    static Reply setPayPassword(State st, Req q) {
        Subscriber s = q.sub;
        String pwd = q.s("paypwd");
        if (!pwd.matches("\\d{6}")) return Reply.fail(400, "支付密码须为6位数字");
        if (!st.takeCode(st.payCodes, s.phone, q.s("verifyCode"))) return Reply.fail(401, "验证码错误或已失效");
        s.payPassword = pwd;
        s.payWrong = 0;
        s.payLocked = false;
        return Reply.ok("支付密码设置成功");
    }

    static Reply payPasswordState(Subscriber s) {
        if (!isSet(s.payPassword)) return Reply.fail(501, "您还未设置支付密码");
        if (s.payLocked) return Reply.fail(501, "支付密码已锁定，请重新设置");
        return Reply.ok("支付密码可用");
    }

    /** 200 right; 502 wrong with leftVerifyTime; 501 locked (after payPwdTries wrong entries) or not set. */
    static Reply verifyPayPassword(State st, Req q) {
        Subscriber s = q.sub;
        Reply state = payPasswordState(s);
        if (state.code() != 200) return state;
        if (q.s("paypwd").equals(s.payPassword)) {
            s.payWrong = 0;
            return Reply.ok("支付密码正确");
        }
        s.payWrong++;
        int left = st.settings.payPwdTries - s.payWrong;
        if (left <= 0) {
            s.payLocked = true;
            return Reply.fail(501, "支付密码输错次数过多，已锁定");
        }
        return Reply.fail(502, "支付密码错误").add("leftVerifyTime", left);
    }
}
