/*
 * Part of the stand-in for the carrier's app server, which can't be had (see AppServer).
 * The big-wheel campaign: its pool, each subscriber's chances, the spins, chances earned by
 * sharing the app.
 */
package standin.server;

import java.util.Map;
import standin.server.Api.Reply;
import standin.server.Api.Req;
import standin.server.Api.Route;
import standin.server.State.Campaign;
import standin.server.State.Chance;
import standin.server.State.Subscriber;

final class CampaignHandlers {
    private CampaignHandlers() {}

    static void register(Map<String, Route> r, State st) {
        Api.on(r, "/customerInfo/qryUserGetFlowHbChance", q -> chances(st, q.sub));
        Api.on(r, "/flowhb/qryUserGetFlowHb3", q -> spin(st, q));
        Api.on(r, "/flowhb/haveactive", q -> Reply.ok()
                .add("isactive", running(st.campaign) ? "1" : "0")
                .add("jumptype", st.campaign.jumptype).add("jumpurl", st.campaign.jumpurl));
        Api.on(r, "/app/isshowshare", q -> Reply.ok().add("num", st.campaign.pool));
        Api.on(r, "/app/todaysharedmsg", q -> shared(st, q));
    }

    /** The campaign is on; its pool may be spent (spins then win nothing, isshowshare num 0). */
    static boolean running(Campaign c) {
        return c.active;
    }

    static Reply chances(State st, Subscriber s) {
        st.roll(s);
        return Reply.ok().add("isactive", running(st.campaign) ? "1" : "0").add("chancetime", s.chances.size())
                .add("ischance", s.chances.isEmpty() ? "0" : "1").add("ACTIVERULES", st.campaign.rules);
    }

    /** A prize the pool can pay: drawn by weight (or the steered one); 0 = nothing. */
    static int draw(State st) {
        Campaign c = st.campaign;
        int prize;
        if (st.nextWheelPrize != null) {
            prize = st.nextWheelPrize;
            st.nextWheelPrize = null;
        } else {
            int sum = c.loseWeight;
            for (int w : c.weights) sum += w;
            int x = st.random.nextInt(Math.max(1, sum));
            prize = 0;
            for (int i = 0; i < c.prizes.length && i < c.weights.length; i++) {
                if (x < c.weights[i]) {
                    prize = c.prizes[i];
                    break;
                }
                x -= c.weights[i];
            }
        }
        if (prize > c.pool) {
            int best = 0;
            for (int p : c.prizes) if (p <= c.pool && p > best) best = p;
            prize = best;
        }
        return prize;
    }

    /** Spends a chance (the given chanceID, else the oldest) and pays what it wins from the pool. */
    static Reply spin(State st, Req q) {
        Subscriber s = q.sub;
        st.roll(s);
        if (!running(st.campaign)) return Reply.fail(202, "活动已结束，谢谢参与");
        String wanted = q.s("chanceID");
        Chance c = wanted.isEmpty() ? (s.chances.isEmpty() ? null : s.chances.get(0)) : s.chance(wanted);
        if (c == null)
            return Reply.fail(201, wanted.isEmpty() ? "您的抽奖机会已用完，分享可获得更多机会" : "该抽奖机会已使用");
        s.chances.remove(c);
        if (c.id.equals(s.loginChanceId)) s.loginChanceId = null;
        int prize = draw(st);
        if (prize > 0) {
            st.campaign.pool -= prize;
            st.earn(s, prize, "GRAB_" + Math.min(3, c.type));
        }
        return Reply.ok(prize > 0 ? "恭喜获得" + prize + "个流量币" : "很遗憾，没有抽中")
                .add("isgetHb", prize > 0 ? "1" : "-1").add("winflow", String.valueOf(prize))
                .add("chancetype", String.valueOf(c.type)).add("aid", st.campaign.aid).add("chanceID", c.id)
                .add("chancetime", s.chances.size());
    }

    /** A share on channel sharetype: the first one today on that channel earns a chance; sharetime = earlier shares today. */
    static Reply shared(State st, Req q) {
        Subscriber s = q.sub;
        st.roll(s);
        String channel = q.s("sharetype");
        int before = s.sharesToday.getOrDefault(channel, 0);
        s.sharesToday.put(channel, before + 1);
        if (before == 0 && running(st.campaign)) st.addChance(s, 3);
        return Reply.ok().add("sharetime", String.valueOf(before)).add("chancetime", s.chances.size());
    }
}
