/*
 * Part of the stand-in for the carrier's app server, which can't be had (see AppServer).
 * Everything the stand-in knows, in memory, seeded from seed.json beside this file
 * (classpath /standin/server/seed.json). Handlers change it; the next query shows the change.
 * Tests in the same JVM may read it or steer it (AppServer.state()).
 */
package standin.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class State {
    public static final String BASE = "http://app-server.example/app/SPUInterface";
    /** The key the app encrypts phone numbers with (HttpClintClass: sendFlowShare, getRedPackages). */
    public static final String PHONE_KEY = "YOUR_KEY";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyyMM");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyMMddHHmmssSSS");

    // ---------------------------------------------------------------- model

    public static class Settings {
        public int costflow = 10, minExchange = 10, singinFlow = 5, flowTask = 6, taskNumber = 7;
        public String vilidity = "3";
        public int firstLoginFlow = 20, payPwdTries = 3, smsCodeMinutes = 5;
        public int shakeWinPercent = 50;
        public int[] shakePrizes = {10, 20, 30, 50};
    }

    public static class Release {
        public String version = "1.0", isforce = "0", desc = "";
    }

    public static class Campaign {
        public String aid = "A1", jumptype = "innerapp", jumpurl = "", rules = "";
        public boolean active = true;
        public int pool = 5000, dailyChances = 1, loseWeight = 20;
        public int[] prizes = {5, 10, 20, 50, 100};
        public int[] weights = {40, 30, 18, 9, 3};
    }

    /** A data allowance in MB; category province / outprovince / nation / share; month null = every month. */
    public static class Pkg {
        public String id, name, subtitle, category = "nation", month;
        public double total, used;
    }

    public static class Service {
        public String id, spid, spName, operCode, bizType, serviceCode, name, date, price, pkgId;
    }

    public static class Message {
        public String id, title, content, time, state = "0", type = "1";
        public Integer daysAgo;
    }

    /** A group red packet; shareNumber = packets not yet taken; shareType = channels "1-3-6". */
    public static class Packet {
        public String gid, fid, createDate, description, shareType = "";
        public int flowNumber, shareNumber, flowValue, valid;
    }

    /** One coin movement, shown in the coin logs. */
    public static class LogEntry {
        public String id, type, date;
        public boolean income;
        public int flowValue;
        public Integer realFlow, daysAgo;
        public Packet packet;
    }

    /** A big-wheel chance: type 0 daily, 1 first sign-in, 2 package order, 3 sharing. */
    public static class Chance {
        public String id;
        public int type;
    }

    public static class Subscriber {
        public String phone, servicePassword, name, brand = "G", netName = "", joinDate = "2015-01-01",
                status = "正常", comshare = "0", payPassword, signPassword, packtype = "1";
        public int balanceFen, giftFen, nowFeeFen, points, lastMonthPoints, monthPoints, coins, logins;
        public int shareNumber, shareValue, getNumber, getValue, extraChances;
        public List<Pkg> packages = new ArrayList<>();
        public List<Service> services = new ArrayList<>();
        public List<Message> messages = new ArrayList<>();
        public List<LogEntry> logs = new ArrayList<>();
        // kept while running
        public String day, loginChanceId, redPacketMonth;
        public int todayEarned, payWrong;
        public boolean signedIn, payLocked;
        public Map<String, Integer> taskUsed = new HashMap<>();
        public Map<String, Integer> sharesToday = new HashMap<>();
        public Set<String> appsDone = new HashSet<>();
        public List<Chance> chances = new ArrayList<>();

        Chance chance(String id) {
            for (Chance c : chances) if (c.id.equals(id)) return c;
            return null;
        }

        Packet packet(String gid) {
            for (LogEntry l : logs) if (l.packet != null && l.packet.gid.equals(gid)) return l.packet;
            return null;
        }
    }

    public static class Task {
        public String id, name, pic, desc;
        public int type, total, reward;
        /** COL1..COL9, APPSCORE as the app reads them, plus "question" (ID, OPTIONS, ANSWER ...). */
        public List<JSONObject> items = new ArrayList<>();
    }

    public static class Seed {
        public Settings settings;
        public Release release;
        public Campaign campaign;
        public List<Subscriber> subscribers;
        public List<Task> tasks;
        public List<JSONObject> exchangeOffers, coinPacks, sharePackages, mealGroups, apps, ads;
    }

    /** A code sent by SMS (printed, since no SMS can be delivered). */
    public static final class Code {
        public final String code;
        public final Instant at;

        Code(String code, Instant at) {
            this.code = code;
            this.at = at;
        }
    }

    /** A coins-by-sound pairing: the sender's key, who heard it, what was paid. */
    public static final class Sonic {
        public final String key, sender;
        public String receiver;
        public Integer paid;

        Sonic(String key, String sender) {
            this.key = key;
            this.sender = sender;
        }
    }

    /** A request for coins shared with friends (FragmentFluxGet). */
    public static final class CoinRequest {
        public String id, phone, message, showPhone, time;
        public boolean answered;
    }

    // ---------------------------------------------------------------- state

    public final Settings settings;
    public final Release release;
    public final Campaign campaign;
    public final Map<String, Subscriber> subscribers = new LinkedHashMap<>();
    public final List<Task> tasks;
    public final List<JSONObject> exchangeOffers, coinPacks, sharePackages, mealGroups, apps, ads;
    public final Map<String, String> sessions = new HashMap<>();
    public final Map<String, Code> smsCodes = new HashMap<>(), payCodes = new HashMap<>();
    /** When pay-password codes were sent to each number (AccountHandlers.payCode allows 3 within 5 minutes). */
    public final Map<String, List<Instant>> payCodesSent = new HashMap<>();
    public final Map<String, Sonic> sonic = new HashMap<>();
    public final List<CoinRequest> coinRequests = new ArrayList<>();
    public final List<String> feedback = new ArrayList<>();
    /** Steering for tests: the next shake wins (true) or not (false); null = drawn. */
    public Boolean nextShakeWins;
    /** Steering for tests: the next wheel prize in coins (0 = none); null = drawn. */
    public Integer nextWheelPrize;
    /** Steering for tests: paths answered with a page that is not JSON (as a broken gateway's page would be). */
    public final Set<String> garbledPaths = new HashSet<>();
    Random random = new Random();
    private int seq = 1000;

    private State(Seed seed) {
        settings = seed.settings != null ? seed.settings : new Settings();
        release = seed.release != null ? seed.release : new Release();
        campaign = seed.campaign != null ? seed.campaign : new Campaign();
        tasks = orEmpty(seed.tasks);
        exchangeOffers = orEmpty(seed.exchangeOffers);
        coinPacks = orEmpty(seed.coinPacks);
        sharePackages = orEmpty(seed.sharePackages);
        mealGroups = orEmpty(seed.mealGroups);
        apps = orEmpty(seed.apps);
        ads = orEmpty(seed.ads);
        LocalDateTime now = LocalDateTime.now();
        for (Subscriber s : orEmpty(seed.subscribers)) {
            for (Pkg p : s.packages) if (p.id == null) p.id = id("P");
            for (Service v : s.services) if (v.id == null) v.id = id("S");
            for (Message m : s.messages) {
                if (m.id == null) m.id = id("M");
                if (m.time == null) m.time = now.minusDays(m.daysAgo == null ? 0 : m.daysAgo).minusMinutes(37).format(TIME);
            }
            for (LogEntry l : s.logs) {
                if (l.id == null) l.id = id("L");
                if (l.date == null) l.date = now.minusDays(l.daysAgo == null ? 0 : l.daysAgo).minusMinutes(12).format(TIME);
                if (l.packet != null && l.packet.createDate == null) l.packet.createDate = l.date;
            }
            roll(s);
            for (int i = 0; i < s.extraChances; i++) addChance(s, 3);
            subscribers.put(s.phone, s);
        }
    }

    private static <T> List<T> orEmpty(List<T> l) {
        return l != null ? l : new ArrayList<>();
    }

    /** Reads seed.json from the classpath (/standin/server/seed.json). */
    public static State load() {
        try (InputStream in = State.class.getResourceAsStream("/standin/server/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json not on the classpath (/standin/server/seed.json)");
            return fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** "${base}" in the text stands for the server's base URL. */
    public static State fromJson(String text) {
        return new State(JSON.parseObject(text.replace("${base}", BASE), Seed.class));
    }

    // ---------------------------------------------------------------- public look-ups for tests

    public Subscriber subscriber(String phone) {
        return phone == null ? null : subscribers.get(phone);
    }

    public String lastSmsCode(String phone) {
        Code c = smsCodes.get(phone);
        return c == null ? null : c.code;
    }

    public String lastPayCode(String phone) {
        Code c = payCodes.get(phone);
        return c == null ? null : c.code;
    }

    public void setRandomSeed(long seed) {
        random = new Random(seed);
    }

    /** Puts a message in a subscriber's message center (as the carrier's push would). */
    public synchronized Message addMessage(Subscriber s, String title, String content) {
        Message m = new Message();
        m.id = id("M");
        m.title = title;
        m.content = content;
        m.time = now();
        s.messages.add(0, m);
        return m;
    }

    // ---------------------------------------------------------------- helpers for the handlers

    String id(String prefix) {
        return prefix + (++seq);
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static String month() {
        return LocalDate.now().format(MONTH);
    }

    static String stamp() {
        return LocalDateTime.now().format(STAMP);
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    /** Day change: today's earnings, sign-in, task chances and shares start again; the daily wheel chances renew. */
    void roll(Subscriber s) {
        String t = today();
        if (t.equals(s.day)) return;
        s.day = t;
        s.todayEarned = 0;
        s.signedIn = false;
        s.taskUsed.clear();
        s.sharesToday.clear();
        s.chances.removeIf(c -> c.type == 0);
        for (int i = 0; i < campaign.dailyChances; i++) addChance(s, 0);
    }

    Chance addChance(Subscriber s, int type) {
        Chance c = new Chance();
        c.id = id("C");
        c.type = type;
        s.chances.add(c);
        return c;
    }

    /** A new session for the number, as a successful sign-in makes; returns the sid. */
    public String openSession(String phone) {
        String sid = java.util.UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, phone);
        return sid;
    }

    Subscriber bySid(String sid) {
        return sid == null ? null : subscriber(sessions.get(sid));
    }

    /** A fresh 6-digit code for the number; printed, since no SMS can be delivered here. */
    String sendCode(Map<String, Code> store, String phone, String what) {
        String c = digits(6);
        store.put(phone, new Code(c, Instant.now()));
        System.out.println("SMS to " + phone + ": " + c + " (" + what + ")");
        System.out.flush();
        return c;
    }

    /** True (and the code is used up) when it is the last code sent to the number and still fresh. */
    boolean takeCode(Map<String, Code> store, String phone, String code) {
        Code c = store.get(phone);
        if (c == null || !c.code.equals(code)) return false;
        if (c.at.plusSeconds(60L * settings.smsCodeMinutes).isBefore(Instant.now())) return false;
        store.remove(phone);
        return true;
    }

    LogEntry log(Subscriber s, boolean income, String type, int value, Integer realFlow, Packet p) {
        LogEntry l = new LogEntry();
        l.id = id("L");
        l.income = income;
        l.type = type;
        l.flowValue = value;
        l.realFlow = realFlow;
        l.packet = p;
        l.date = p != null ? p.createDate : now();
        s.logs.add(0, l);
        return l;
    }

    void earn(Subscriber s, int value, String type) {
        roll(s);
        s.coins += value;
        s.todayEarned += value;
        log(s, true, type, value, null, null);
    }

    void spend(Subscriber s, int value, String type, Integer realFlow, Packet p) {
        s.coins -= value;
        log(s, false, type, value, realFlow, p);
    }

    Pkg addPackage(Subscriber s, String name, String subtitle, String category, double mb, String month) {
        Pkg p = new Pkg();
        p.id = id("P");
        p.name = name;
        p.subtitle = subtitle;
        p.category = category;
        p.total = mb;
        p.month = month;
        s.packages.add(p);
        return p;
    }

    /** 1 open, 2 expired, 3 all taken; 0 for anything that is not a group packet. */
    static int packetKey(LogEntry l) {
        if (l.packet == null) return 0;
        if (l.packet.shareNumber <= 0) return 3;
        LocalDateTime made = LocalDateTime.parse(l.packet.createDate, TIME);
        return made.plusDays(l.packet.valid).isAfter(LocalDateTime.now()) ? 1 : 2;
    }

    static JSONObject find(List<JSONObject> list, String key, String value) {
        for (JSONObject o : list) if (value.equals(o.getString(key))) return o;
        return null;
    }

    JSONObject mealItem(String id) {
        for (JSONObject g : mealGroups)
            for (Object o : g.getJSONArray("ywDataList")) {
                JSONObject it = (JSONObject) o;
                if (id.equals(it.getString("id"))) return it;
            }
        return null;
    }

    JSONObject mealGroupOf(JSONObject item) {
        for (JSONObject g : mealGroups) if (g.getJSONArray("ywDataList").contains(item)) return g;
        return null;
    }

    /** MB as the app parses it: "512" or "12.5". */
    static String num(double v) {
        if (v == Math.rint(v)) return String.valueOf((long) v);
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }
}
