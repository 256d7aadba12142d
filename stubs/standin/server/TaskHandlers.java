/*
 * Part of the stand-in for the carrier's app server, which can't be had (see AppServer).
 * Earning coins: the daily tasks (video, read, music, game, comic, service) with their items
 * and quiz questions, and the recommended apps with their download rewards.
 */
package standin.server;

import com.alibaba.fastjson.JSONObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import standin.server.Api.Reply;
import standin.server.Api.Req;
import standin.server.Api.Route;
import standin.server.State.Subscriber;
import standin.server.State.Task;

final class TaskHandlers {
    private TaskHandlers() {}

    /** The coin-log type of a task type's reward. */
    static final String[] LOG_TYPE = {"DEFAULT", "VIDEO", "READ", "MUSIC", "GAME", "ANIMATION", "SERVICE"};

    static void register(Map<String, Route> r, State st) {
        Api.on(r, "/fans/allFansList", q -> tasks(st, q.sub));
        Api.on(r, "/fans/yytjInfo", q -> Reply.ok()
                .add("downloadAppCount", appsDone(st, q.sub)).add("totalAppCount", st.apps.size()));
        Api.on(r, "/fans/getActivityInfo_Optimization", q -> item(st, q));
        Api.on(r, "/fans/theEndOfContent3", q -> report(st, q));
        Api.on(r, "/fans/getAppSuggestList", q -> apps(st, q));
        Api.on(r, "/ad/adinfo", q -> {
            List<Object> data = new ArrayList<>();
            for (JSONObject a : st.ads) if (q.s("type").isEmpty() || q.s("type").equals(a.getString("btype"))) data.add(a);
            return Reply.ok().add("data", data);
        });
        Api.on(r, "/fans/yytjDownload", q -> appReward(st, q));
    }

    static int left(State st, Subscriber s, Task t) {
        st.roll(s);
        return Math.max(0, t.total - s.taskUsed.getOrDefault(t.id, 0));
    }

    static Reply tasks(State st, Subscriber s) {
        List<Object> data = new ArrayList<>();
        for (Task t : st.tasks)
            data.add(new Reply().add("ID", t.id).add("TYPE", String.valueOf(t.type)).add("CNAME", t.name)
                    .add("PIC", t.pic).add("CDESC", t.desc).add("TOTAL_TIME", t.total).add("WATCHTIME", left(st, s, t)));
        return Reply.ok().add("data", data);
    }

    static int appsDone(State st, Subscriber s) {
        int n = 0;
        for (JSONObject a : st.apps) if (s.appsDone.contains(a.getString("ID"))) n++;
        return n;
    }

    static Task task(State st, String id) {
        for (Task t : st.tasks) if (t.id.equals(id)) return t;
        return null;
    }

    /** The item for the user's next try of the task (they take turns), with its question. */
    static Reply item(State st, Req q) {
        Task t = task(st, q.s("cid"));
        if (t == null || !String.valueOf(t.type).equals(q.s("ctype")) || t.items.isEmpty())
            return Reply.fail(404, "该任务不存在");
        if (left(st, q.sub, t) <= 0) return Reply.fail(201, "今日机会已用尽，明天再来吧！");
        JSONObject item = t.items.get(q.sub.taskUsed.getOrDefault(t.id, 0) % t.items.size());
        JSONObject data = new JSONObject(new java.util.LinkedHashMap<>(item));
        data.remove("question");
        List<Object> topic = new ArrayList<>();
        if (item.getJSONObject("question") != null) topic.add(item.getJSONObject("question"));
        return Reply.ok().add("data", data).add("topic", topic);
    }

    /** One try reported: it takes a chance; isanswer "true" (right answer, or the video seen) pays the reward. */
    static Reply report(State st, Req q) {
        Subscriber s = q.sub;
        Task t = null;
        JSONObject item = null;
        for (Task x : st.tasks)
            if (String.valueOf(x.type).equals(q.s("ctype")))
                for (JSONObject i : x.items)
                    if (q.s("cid").equals(i.getString("COL1"))) {
                        t = x;
                        item = i;
                    }
        if (t == null) return Reply.fail(404, "该任务内容不存在");
        JSONObject question = item.getJSONObject("question");
        if (!q.s("topicId").isEmpty() && question != null && !q.s("topicId").equals(question.getString("ID")))
            return Reply.fail(400, "题目不存在");
        if (left(st, s, t) <= 0) return Reply.fail(201, "今日机会已用尽，明天再来吧！");
        s.taskUsed.merge(t.id, 1, Integer::sum);
        boolean right = "true".equals(q.s("isanswer"));
        int reward = item.containsKey("reward") ? item.getIntValue("reward") : t.reward;
        if (right) st.earn(s, reward, LOG_TYPE[Math.min(t.type, LOG_TYPE.length - 1)]);
        return Reply.ok(right ? "恭喜获得" + reward + "个流量币" : "很遗憾，未获得奖励")
                .add("watchtime", left(st, s, t)).add("iswin", right ? "yes" : "no").add("winflow", right ? reward : 0);
    }

    /** type "1" ranking / "2" others; rows start..end (1-based, inclusive); DOWNLOAD "1" once rewarded. */
    static Reply apps(State st, Req q) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : st.apps) if (q.s("type").isEmpty() || q.s("type").equals(a.getString("list"))) list.add(a);
        List<Object> data = new ArrayList<>();
        for (int i = Math.max(1, q.i("start", 1)) - 1; i < Math.min(list.size(), q.i("end", 7)); i++) {
            JSONObject a = new JSONObject(new java.util.LinkedHashMap<>(list.get(i)));
            a.put("DOWNLOAD", q.sub.appsDone.contains(a.getString("ID")) ? "1" : "0");
            data.add(a);
        }
        return Reply.ok().add("data", data);
    }

    /**
     * The package file a recommended app's download (its APPURL) serves, made from its entry, or the
     * app's own update at the offered release (AccountHandlers.upgrade); null for other paths.
     */
    static byte[] apkFile(State st, String path) {
        synchronized (st) {
            for (JSONObject a : st.apps)
                if (a.getString("APPURL").endsWith(path))
                    return Apk.build(a.getString("packgename"), a.getString("APPVERSION"), a.getString("APPNAME"));
            if (path.equals("/download/hbmobile-" + st.release.version + ".apk"))
                return Apk.build("com.garratia.hbmobile.app", st.release.version, "流量助手");
        }
        return null;
    }

    /** Paid once per app and subscriber: 200 + value, then 300 + appname. */
    static Reply appReward(State st, Req q) {
        JSONObject a = State.find(st.apps, "ID", q.s("id"));
        if (a == null) return Reply.fail(404, "该应用不存在");
        if (q.sub.appsDone.contains(a.getString("ID")))
            return Reply.fail(300, "该应用的奖励已领取").add("appname", a.getString("APPNAME"));
        q.sub.appsDone.add(a.getString("ID"));
        a.put("DOWNCOUNT", String.valueOf(a.getIntValue("DOWNCOUNT") + 1));
        int v = a.getIntValue("RWFEE");
        st.earn(q.sub, v, "APPLICATION");
        return Reply.ok("获得" + v + "个流量币").add("value", String.valueOf(v)).add("appname", a.getString("APPNAME"));
    }
}
