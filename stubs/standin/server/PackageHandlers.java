/*
 * Part of the stand-in for the carrier's app server, which can't be had (see AppServer).
 * Data: this month's usage, the packages and add-on packs for sale, coins exchanged for data,
 * shaking for data.
 */
package standin.server;

import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import standin.server.Api.Reply;
import standin.server.Api.Req;
import standin.server.Api.Route;
import standin.server.State.Pkg;
import standin.server.State.Service;
import standin.server.State.Subscriber;

final class PackageHandlers {
    private PackageHandlers() {}

    static void register(Map<String, Route> r, State st) {
        Api.on(r, "/gprsFlux/qryGprsPackage", q -> usageByCategory(q.sub));
        Api.on(r, "/privused/qryPrivateused", q -> usageByPackage(q));
        Api.on(r, "/queryGprs/queryList", q -> Reply.ok().add("data", st.mealGroups));
        Api.on(r, "/openGprs/dealGprsBusiness", q -> order(st, q));
        Api.on(r, "/flowExchange/queryExchangeFlows", q -> Reply.ok().add("data", st.exchangeOffers));
        Api.on(r, "/settings/getStoreSet", q -> Reply.ok()
                .add("minExchange", st.settings.minExchange).add("costflow", st.settings.costflow)
                .add("vilidity", st.settings.vilidity).add("singinFlow", st.settings.singinFlow)
                .add("flowTask", st.settings.flowTask).add("taskNumber", st.settings.taskNumber));
        Api.on(r, "/flowExchange/save", q -> exchange(st, q));
        Api.on(r, "/flowExchange/buyflowconfig", q -> Reply.ok().add("data", st.coinPacks));
        Api.on(r, "/flowRecord/shake", q -> shake(st, q.sub));
    }

    /** The list order the app expects for each packtype (ActivityMain / ActivityPackageDetails). */
    static String[] layout(String packtype) {
        switch (packtype) {
            case "1": return new String[] {"nation"};
            case "2": return new String[] {"province", "outprovince"};
            case "4": return new String[0];
            case "11": case "21": return new String[] {"nation", "share"};
            case "13": case "23": return new String[] {"province", "outprovince", "nation", "share"};
            // [0] the shared pool, [1] the rest (the app shows it as the shared row while the pool lasts)
            case "14": case "24": return new String[] {"share", "nation"};
            default: return new String[] {"province", "outprovince", "nation"};
        }
    }

    /** Where a package counts: its own category, else the nationwide entry, else the first. */
    static int slot(String[] layout, String category) {
        int nation = -1;
        for (int i = 0; i < layout.length; i++) {
            if (layout[i].equals(category)) return i;
            if (layout[i].equals("nation")) nation = i;
        }
        return nation >= 0 ? nation : layout.length > 0 ? 0 : -1;
    }

    static boolean inMonth(Pkg p, String month) {
        return p.month == null || p.month.equals(month);
    }

    /** Col1 total, Col2 used, Col3 left (MB), one entry per category of the packtype. */
    static Reply usageByCategory(Subscriber s) {
        String[] layout = layout(s.packtype);
        double[] total = new double[layout.length], used = new double[layout.length];
        String month = State.month();
        for (Pkg p : s.packages) {
            int i = slot(layout, p.category);
            if (i < 0 || !inMonth(p, month)) continue;
            total[i] += p.total;
            used[i] += p.used;
        }
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < layout.length; i++)
            list.add(new Reply().add("Col1", State.num(total[i])).add("Col2", State.num(used[i]))
                    .add("Col3", State.num(total[i] - used[i])));
        return Reply.ok().add("packtype", s.packtype).add("list", list);
    }

    /** Each package of the bill cycle (yyyyMM): col3 name, col4 subtitle, col5 total, col6 used, col7 unit. */
    static Reply usageByPackage(Req q) {
        String cycle = q.s("billcycle").isEmpty() ? State.month() : q.s("billcycle");
        List<Object> list = new ArrayList<>();
        for (Pkg p : q.sub.packages) {
            if (!inMonth(p, cycle)) continue;
            list.add(new Reply().add("col1", p.id).add("col2", p.category).add("col3", p.name)
                    .add("col4", p.subtitle).add("col5", State.num(p.total))
                    .add("col6", State.num(cycle.equals(State.month()) ? p.used : p.total)).add("col7", "MB"));
        }
        return Reply.ok().add("billcycle", cycle).add("list", list);
    }

    private static Reply orderFail(String msg) {
        return Reply.fail(400, msg).add("retmsg", msg);
    }

    /** stype ADD orders a pack (a package and a service row) and charges its price; DEL drops it. */
    static Reply order(State st, Req q) {
        Subscriber s = q.sub;
        String fid = q.s("fid");
        JSONObject item = st.mealItem(fid);
        if (item == null) return orderFail("该业务不存在");
        Service had = null;
        for (Service v : s.services) if (fid.equals(v.serviceCode)) had = v;
        if ("DEL".equals(q.s("stype"))) {
            if (had == null) return orderFail("您未订购该业务");
            s.services.remove(had);
            String pkg = had.pkgId;
            s.packages.removeIf(p -> p.id.equals(pkg));
            return Reply.ok("业务退订成功").add("retmsg", "");
        }
        if (!"ADD".equals(q.s("stype"))) return orderFail("办理类型错误");
        boolean monthly = item.getBooleanValue("monthly");
        if (monthly && had != null) return orderFail("您已订购该业务，无需重复办理");
        JSONObject group = st.mealGroupOf(item);
        Pkg p = st.addPackage(s, item.getString("bname"), group == null ? "" : group.getString("tname"),
                item.getString("category") == null ? "nation" : item.getString("category"),
                Double.parseDouble(item.getString("service")), monthly ? null : State.month());
        Service v = new Service();
        v.id = st.id("S");
        v.spid = "GPRS";
        v.spName = "流量业务";
        v.operCode = "ADD";
        v.bizType = monthly ? "MONTH" : "ONCE";
        v.serviceCode = fid;
        v.name = item.getString("bname");
        v.date = State.today();
        v.price = item.getString("fee");
        v.pkgId = p.id;
        s.services.add(v);
        // the price ("2元", "10元/月") is charged to the account balance and this month's fees
        String fee = item.getString("fee");
        int fen = (int) Math.round(Double.parseDouble(fee.substring(0, fee.indexOf('元'))) * 100);
        s.balanceFen -= fen;
        s.nowFeeFen += fen;
        String first;
        if (!st.campaign.active) first = "0";
        else if (State.month().equals(s.redPacketMonth)) first = "2";
        else {
            first = "1";
            s.redPacketMonth = State.month();
            st.addChance(s, 2);
        }
        return Reply.ok("业务办理成功").add("retmsg", "").add("isFirstOpen", first);
    }

    /** Coins for data: fid = offer ID, v = its MB; the data joins this month's packages. */
    static Reply exchange(State st, Req q) {
        Subscriber s = q.sub;
        JSONObject o = State.find(st.exchangeOffers, "ID", q.s("fid"));
        if (o == null) return Reply.fail(404, "兑换项不存在");
        int mb = o.getIntValue("FLOW"), cost = o.getIntValue("STOREFLOW");
        if (!q.s("v").isEmpty() && q.i("v", -1) != mb) return Reply.fail(400, "兑换数量不符");
        if (s.coins < cost) return Reply.fail(201, "流量币余额不足");
        boolean province = "2".equals(o.getString("type"));
        st.spend(s, cost, "EXCHANGE", mb, null);
        st.addPackage(s, "流量币兑换" + mb + "M", province ? "省内流量" : "国内流量",
                province ? "province" : "nation", mb, State.month());
        return Reply.ok("兑换成功，" + mb + "M流量已到账").add("flow", mb).add("storerealcapccity", s.coins);
    }

    /** Spends the shake cost; 200 + winFlow (MB, added to the packages) or 202 nothing won. */
    static Reply shake(State st, Subscriber s) {
        int cost = st.settings.costflow;
        if (s.coins < cost) return Reply.fail(201, "流量币余额不足");
        st.spend(s, cost, "SHARK", null, null);
        boolean win = st.nextShakeWins != null ? st.nextShakeWins : st.random.nextInt(100) < st.settings.shakeWinPercent;
        st.nextShakeWins = null;
        if (!win) return Reply.fail(202, "很遗憾，没有摇中，再试一次吧");
        int[] prizes = st.settings.shakePrizes;
        int mb = prizes[st.random.nextInt(prizes.length)];
        st.addPackage(s, "摇一摇赢取流量" + mb + "M", "国内流量", "nation", mb, State.month());
        return Reply.ok("恭喜获得" + mb + "M流量").add("winFlow", mb).add("storerealcapccity", s.coins);
    }
}
