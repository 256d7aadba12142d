/*
 * Part of the stand-in for the carrier's app server, which can't be had (see AppServer).
 * Flux coins: balance and daily sign-in, the coin logs, red packets (group, direct, asking
 * friends) and coins by sound.
 */
package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import com.alibaba.fastjson.JSONObject;
import standin.server.Api.Reply;
import standin.server.Api.Req;
import standin.server.Api.Route;
import standin.server.State.LogEntry;
import standin.server.State.Packet;
import standin.server.State.Sonic;
import standin.server.State.Subscriber;

/**
 * Maps wallet routes to handlers that read and change the calling subscriber (q.sub) and the
 * shared State, moving coins only through st.earn and st.spend after a balance check. Log listings
 * filter one subscriber's entries by income and return rows start..end, 1-based and inclusive; the
 * paged route turns page 2 of size 10 into rows 11..20. Sound transfers need a fixed order:
 * sonicKey stores the sender's 15-character key, the receiver's responseSonicPair claims it, and
 * the sender's requestSonicPair polls until a receiver is set. Only then can send with t "SONIC"
 * pay that receiver and record paid, which querySendFlow reports to the receiver. A group packet
 * is paid for only on the first share of its gid; later shares only add channels, kept as a sorted
 * "-"-joined list of digits 1 to 6.
 */
final class WalletHandlers {
    private WalletHandlers() {}

    static void register(Map<String, Route> r, State st) {
        Api.on(r, "/flowshare/getStoreInfo", q -> store(st, q.sub));
        Api.on(r, "/flowshare/setSingIn", q -> signIn(st, q.sub));
        Api.on(r, "/flowOperateLog/queryFlowStoreNumber", q -> logs(q, q.i("start", 1), q.i("end", 10)));
        Api.on(r, "/flowOperateLog/queryFlowStoreLog", q -> {
            int page = Math.max(1, q.i("pageNumber", 1)), size = Math.max(1, q.i("pageSize", 10));
            return logs(q, (page - 1) * size + 1, page * size);
        });
        Api.on(r, "/flowOperateLog/deleteFlowStoreLog", q -> deleteLogs(q));
        Api.on(r, "/flowOperateLog/deleteAllFlowStoreLog", q -> clearLogs(q));
        Api.on(r, "/flowshare/getShareIncome", q -> Reply.ok()
                .add("shareNumber", q.sub.shareNumber).add("shareValue", q.sub.shareValue)
                .add("getNumber", q.sub.getNumber).add("getValue", q.sub.getValue));
        Api.on(r, "/flowshare/getSharePackage", q -> Reply.ok()
                .add("gid", State.stamp() + st.digits(4)).add("data", st.sharePackages));
        Api.on(r, "/flowshare/setFlowShare", q -> groupPacket(st, q));
        Api.on(r, "/flowshare/setShareIcon", q -> shareAgain(q));
        Api.on(r, "/flowshare/sendFlowShare", q -> send(st, q));
        Api.on(r, "/flowshare/getRedPackages", q -> askFriends(st, q));
        Api.on(r, "/sonic/sonicKey", q -> sonicKey(st, q));
        Api.poll(r, "/sonic/requestSonicPair", q -> sonicWaitReceiver(st, q));
        Api.poll(r, "/sonic/responseSonicPair", q -> sonicHeard(st, q));
        Api.poll(r, "/sonic/querySendFlow", q -> sonicPaid(st, q));
    }

    static Reply store(State st, Subscriber s) {
        st.roll(s);
        return Reply.ok().add("storerealcapccity", s.coins).add("todayFlow", s.todayEarned);
    }

    /** Once a day: the sign-in reward. */
    static Reply signIn(State st, Subscriber s) {
        st.roll(s);
        if (s.signedIn) return Reply.fail(201, "今日已签到，明天再来吧");
        s.signedIn = true;
        int v = st.settings.singinFlow;
        st.earn(s, v, "SINGIN");
        return Reply.ok("签到成功").add("value", String.valueOf(v))
                .add("todayFlow", String.valueOf(s.todayEarned)).add("storerealcapccity", String.valueOf(s.coins));
    }

    static List<LogEntry> tab(Subscriber s, boolean income) {
        List<LogEntry> l = new ArrayList<>();
        for (LogEntry e : s.logs) if (e.income == income) l.add(e);
        return l;
    }

    /** income "1" = earned, "0" = spent; rows start..end (1-based, inclusive), newest first. */
    static Reply logs(Req q, int start, int end) {
        boolean income = "1".equals(q.s("income"));
        List<LogEntry> all = tab(q.sub, income);
        int flow = 0, today = 0;
        String day = State.today();
        for (LogEntry e : all) {
            flow += e.flowValue;
            if (e.date.startsWith(day)) today += e.flowValue;
        }
        List<Object> data = new ArrayList<>();
        for (int i = Math.max(1, start) - 1; i < Math.min(all.size(), end); i++) {
            LogEntry e = all.get(i);
            Reply row = new Reply().add("id", e.id).add("key", State.packetKey(e)).add("type", e.type)
                    .add("date", e.date).add("flowValue", e.flowValue)
                    .add("realFlow", e.realFlow == null ? 0 : e.realFlow);
            Packet p = e.packet;
            if (p != null)
                row.add("flowShareVO", new Reply().add("id", p.gid).add("fid", p.fid)
                        .add("flowNumber", p.flowNumber).add("shareNumber", p.shareNumber)
                        .add("flowValue", p.flowValue).add("createDate", p.createDate)
                        .add("valid", p.valid).add("description", p.description).add("shareType", p.shareType));
            data.add(row);
        }
        return Reply.ok().add("flow", flow).add("today", today).add("size", all.size()).add("data", data);
    }

    /** ids: comma list; an open group packet (key 1) stays. */
    static Reply deleteLogs(Req q) {
        boolean income = "1".equals(q.s("income"));
        int n = 0;
        for (String id : q.s("ids").split(","))
            for (LogEntry e : new ArrayList<>(q.sub.logs))
                if (e.id.equals(id.trim()) && e.income == income && State.packetKey(e) != 1) {
                    q.sub.logs.remove(e);
                    n++;
                }
        return n == 0 ? Reply.fail(404, "记录不存在或不能删除") : Reply.ok("删除成功").add("count", n);
    }

    static Reply clearLogs(Req q) {
        boolean income = "1".equals(q.s("income"));
        int before = q.sub.logs.size();
        q.sub.logs.removeIf(e -> e.income == income && State.packetKey(e) != 1);
        return Reply.ok("清除成功").add("count", before - q.sub.logs.size());
    }

    static void addChannel(Packet p, String t) {
        TreeSet<Integer> set = new TreeSet<>();
        for (String x : p.shareType.split("-")) if (x.matches("\\d+")) set.add(Integer.parseInt(x));
        if (t.matches("[1-6]")) set.add(Integer.parseInt(t));
        StringBuilder b = new StringBuilder();
        for (int x : set) b.append(b.length() > 0 ? "-" : "").append(x);
        p.shareType = b.toString();
    }

    /** A group packet shared on channel t: the first share of a gid pays for it, later ones add the channel. */
    static Reply groupPacket(State st, Req q) {
        Subscriber s = q.sub;
        String gid = q.s("gid");
        if (gid.isEmpty()) return Reply.fail(400, "红包编号不能为空");
        Packet old = s.packet(gid);
        if (old != null) {
            addChannel(old, q.s("t"));
            return Reply.ok("分享成功");
        }
        JSONObject offer = State.find(st.sharePackages, "ID", q.s("fid"));
        if (offer == null) return Reply.fail(404, "红包类型不存在");
        int n = offer.getIntValue("FLOWNUMBER"), v = offer.getIntValue("FLOWVALUE");
        if (s.coins < n * v) return Reply.fail(201, "流量币余额不足");
        Packet p = new Packet();
        p.gid = gid;
        p.fid = q.s("fid");
        p.createDate = State.now();
        p.description = q.s("d");
        p.flowNumber = n;
        p.shareNumber = n;
        p.flowValue = v;
        p.valid = Integer.parseInt(st.settings.vilidity);
        addChannel(p, q.s("t"));
        st.spend(s, n * v, "SHARE", null, p);
        s.shareNumber += n;
        s.shareValue += n * v;
        return Reply.ok("红包已发出").add("storerealcapccity", s.coins);
    }

    static Reply shareAgain(Req q) {
        Packet p = q.sub.packet(q.s("gid"));
        if (p == null) return Reply.fail(404, "红包不存在");
        addChannel(p, q.s("type"));
        return Reply.ok("分享成功").add("shareType", p.shareType);
    }

    /** Coins to one number: s = DES(number) with the phone key; t SEND or SONIC (with the paired key). */
    static Reply send(State st, Req q) {
        Subscriber s = q.sub;
        String to = Des.decrypt(State.PHONE_KEY, q.s("s"));
        if (to == null) return Reply.fail(400, "接收号码无效");
        Subscriber r = st.subscriber(to.trim());
        if (r == null) return Reply.fail(333, "请输入有效的本网手机号");
        int v = q.i("v", 0);
        if (v <= 0) return Reply.fail(400, "请输入赠送的流量币数量");
        boolean sonic = "SONIC".equals(q.s("t"));
        Sonic pair = null;
        if (sonic) {
            pair = st.sonic.get(q.s("key"));
            if (pair == null || !pair.sender.equals(s.phone) || !r.phone.equals(pair.receiver) || pair.paid != null)
                return Reply.fail(400, "声波配对已失效，请重新配对");
        } else if (!"SEND".equals(q.s("t"))) {
            return Reply.fail(400, "赠送类型错误");
        } else if (r == s) {
            return Reply.fail(400, "不能给自己赠送流量币");
        }
        if (s.coins < v) return Reply.fail(201, "流量币余额不足");
        st.spend(s, v, sonic ? "SONICSHARE" : "SEND", null, null);
        st.earn(r, v, sonic ? "SONICGET" : "GET");
        s.shareNumber++;
        s.shareValue += v;
        r.getNumber++;
        r.getValue += v;
        if (pair != null) pair.paid = v;
        for (State.CoinRequest c : st.coinRequests)
            if (c.id.equals(q.s("id")) && c.phone.equals(r.phone)) c.answered = true;
        st.addMessage(r, "收到流量币红包", s.name + "(" + s.phone + ")赠送给您" + v + "个流量币，已存入您的流量钱包。");
        return Reply.ok("赠送成功").add("storerealcapccity", s.coins);
    }

    /** Asking friends for coins: m = DES(own number), id = the request's id, c = message, s = show the number. */
    static Reply askFriends(State st, Req q) {
        String phone = Des.decrypt(State.PHONE_KEY, q.s("m"));
        if (phone == null || !phone.trim().equals(q.sub.phone)) return Reply.fail(400, "号码校验失败");
        if (q.s("id").isEmpty()) return Reply.fail(400, "请求编号不能为空");
        State.CoinRequest c = new State.CoinRequest();
        c.id = q.s("id");
        c.phone = q.sub.phone;
        c.message = q.s("c");
        c.showPhone = q.s("s");
        c.time = State.now();
        st.coinRequests.add(c);
        return Reply.ok("求红包已发出");
    }

    /** The sender's key: its number + 4 digits. */
    static Reply sonicKey(State st, Req q) {
        String key = q.s("key");
        if (key.length() != 15 || !key.startsWith(q.sub.phone)) return Reply.fail(400, "声波密钥无效");
        st.sonic.put(key, new Sonic(key, q.sub.phone));
        return Reply.ok();
    }

    static Reply sonicWaitReceiver(State st, Req q) {
        Sonic p = st.sonic.get(q.s("key"));
        if (p == null || !p.sender.equals(q.sub.phone)) return Reply.fail(404, "声波密钥不存在");
        if (p.receiver == null) return Reply.fail(201, "等待对方接收");
        return Reply.ok().add("responseMobile", p.receiver);
    }

    static Reply sonicHeard(State st, Req q) {
        Sonic p = st.sonic.get(q.s("key"));
        if (p == null) return Reply.fail(201, "正在接收声波");
        if (p.receiver != null && !p.receiver.equals(q.sub.phone)) return Reply.fail(403, "该声波已与他人配对");
        p.receiver = q.sub.phone;
        return Reply.ok().add("requestMobile", p.sender);
    }

    static Reply sonicPaid(State st, Req q) {
        Sonic p = st.sonic.get(q.s("key"));
        if (p == null || !q.sub.phone.equals(p.receiver)) return Reply.fail(404, "未配对");
        if (p.paid == null) return Reply.fail(201, "等待对方发送");
        return Reply.ok().add("flowValue", p.paid).add("requestMobile", p.sender);
    }
}
