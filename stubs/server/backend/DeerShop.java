/*
 * Stand-in (an area of the backend stand-in BackendServer): the deer shop (鹿味铺) and the task
 * centre. Seed data from data.json: "ornaments" (what the deer and the home can wear: type = the
 * app's DressUpType ordinal, price in fruit, the deer level that unlocks it, VIP-only, days owned
 * for a time-limited piece) and "tasks" (daily and achievement tasks: what they measure, goal,
 * fruit and activity points, where their button jumps; the activity nodes at 100..500 points).
 * State in memory, per user: the pieces owned (until when), the piece worn of each type, the
 * tasks claimed (daily tasks and nodes by day). The user's fruit is BackendServer.User.fruit; the
 * worn deer pieces also go to User.wear (which app/deer/home hands out) and the worn avatar frame
 * to User.avatarFrame.
 * Endpoints (path tails): deer/ornament/shop/list (the pieces of a type not owned yet),
 * deer/ornament/exchange (buys pieces for fruit, all or none: refused when fruit is short, the
 * deer's level too low, a piece VIP-only for a non-VIP or already owned), deer/ornament/list (the
 * pieces of a type owned, which are worn), deer/ornament/submit (wears the pieces sent, takes off
 * the types sent), deer/task/list, deer/task/receive/{id} (a done task's or reached node's reward,
 * once). Task progress comes from the user's practice: the practice time of today and in all, the
 * practice count, the best score (User) and the practice records of ScoreLibrary (different
 * scores practised, evaluations passed).
 * Pictures: /files/shop/<name>.png, a card of a piece (its colour and number) that the lists name.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.BackendServer.User;

public final class DeerShop {
    private static final long DAY = 24 * 3600_000L;
    /** The User.wear slot of each deer piece type (DressUpType ordinal). */
    private static final Map<Integer, String> SLOTS = Map.of(0, "headdress", 1, "pendant", 10, "clothes", 5, "pants", 6, "shoes", 7, "back");
    private static final int AVATAR_FRAME = 2;

    /** One piece of data.json's ornaments.list. */
    static final class Ornament {
        int id, type, fruit, level, days, pictures;
        String name;
        boolean vip;
    }

    /** One task or node of data.json's tasks. */
    static final class Task {
        int id, goal, fruit, active, points;
        String name, desc, measure, jumpType, jumpUrl;
    }

    private final BackendServer s;
    private final ScoreLibrary library;
    private final Map<Integer, Ornament> ornaments = new LinkedHashMap<>();
    private final Task[] daily, achievements, nodes;
    /** Each user's pieces: ornament id -> owned until (ms). */
    private final Map<String, Map<Integer, Long>> owned = new HashMap<>();
    /** Each user's worn piece of each type. */
    private final Map<String, Map<Integer, Integer>> worn = new HashMap<>();
    /** Each user's claimed tasks: "id" for achievements, "day:id" for daily tasks and nodes. */
    private final Map<String, Set<String>> claimed = new HashMap<>();

    DeerShop(BackendServer server, ScoreLibrary library) {
        s = server;
        this.library = library;
        for (Ornament o : s.gson.fromJson(s.data.getAsJsonObject("ornaments").get("list"), Ornament[].class)) {
            ornaments.put(o.id, o);
        }
        JsonObject tasks = s.data.getAsJsonObject("tasks");
        daily = s.gson.fromJson(tasks.get("daily"), Task[].class);
        achievements = s.gson.fromJson(tasks.get("achievements"), Task[].class);
        nodes = s.gson.fromJson(tasks.get("nodes"), Task[].class);
        s.routes.put("deer/ornament/shop/list", c -> list(c, false));
        s.routes.put("deer/ornament/list", c -> list(c, true));
        s.routes.put("deer/ornament/exchange", this::exchange);
        s.routes.put("deer/ornament/submit", this::submit);
        s.routes.put("deer/task/list", c -> tasks(c.user()));
        s.routes.put("deer/task/receive/{id}", this::receive);
        s.files("/files/shop/", this::picture);
    }

    private static boolean vip(User u) {
        return u.vipStatus == 1;
    }

    private Map<Integer, Long> owned(User u) {
        Map<Integer, Long> mine = owned.computeIfAbsent(u.id, k -> new HashMap<>());
        mine.values().removeIf(until -> until < System.currentTimeMillis());
        return mine;
    }

    /** The piece of this type the user wears (null: none). */
    Integer worn(User u, int type) {
        return worn.getOrDefault(u.id, Map.of()).get(type);
    }

    private String picture(String name) {
        return s.baseUrl() + "/files/shop/" + name + ".png";
    }

    /** A piece as the app's DecorateItemBean; an owned piece tells its days left and whether it is worn. */
    private JsonObject item(Ornament o, User u) {
        Long until = owned(u).get(o.id);
        JsonObject i = new JsonObject();
        i.addProperty("id", o.id);
        i.addProperty("name", o.name);
        i.addProperty("fruit", o.fruit);
        i.addProperty("type", String.valueOf(o.type));
        i.addProperty("previewUrl", picture("o" + o.id));
        i.addProperty("shopPreviewUrl", picture("o" + o.id));
        JsonArray ext = new JsonArray();
        for (int n = 1; n <= o.pictures; n++) {
            JsonObject e = new JsonObject();
            e.addProperty("value", picture("o" + o.id + "-" + n));
            ext.add(e);
        }
        i.add("extInfo", ext);
        i.addProperty("permission", o.vip && !vip(u) ? "1" : "0");
        i.addProperty("lock", o.level > BackendServer.level(u) ? "0" : "1");
        i.addProperty("unlockLevel", o.level);
        i.addProperty("effectiveType", o.days > 0 ? "0" : "1");
        i.addProperty("days", until == null || o.days == 0 ? o.days : (int) ((until - System.currentTimeMillis()) / DAY));
        i.addProperty("isUsed", Integer.valueOf(o.id).equals(worn.getOrDefault(u.id, Map.of()).get(o.type)) ? "1" : "0");
        return i;
    }

    /** The pieces of the type asked for: the user's own (mine) or those the shop still offers. */
    private Object list(Call c, boolean mine) throws Fail {
        User u = c.user();
        int type = (int) c.params.get("type").getAsDouble();
        JsonArray list = new JsonArray();
        for (Ornament o : ornaments.values()) {
            if (o.type == type && owned(u).containsKey(o.id) == mine) {
                list.add(item(o, u));
            }
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", list.size());
        return page;
    }

    private List<Ornament> pieces(Call c, String key) throws Fail {
        List<Ornament> out = new ArrayList<>();
        JsonElement ids = c.params.get(key);
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                Ornament o = ornaments.get(id.getAsInt());
                if (o == null) {
                    throw new Fail(400, "饰品不存在");
                }
                out.add(o);
            }
        }
        return out;
    }

    private Object exchange(Call c) throws Fail {
        User u = c.user();
        List<Ornament> cart = pieces(c, "ornamentIds");
        if (cart.isEmpty()) {
            throw new Fail(400, "请先选择您喜欢的饰品");
        }
        int total = 0;
        for (Ornament o : cart) {
            if (owned(u).containsKey(o.id)) {
                throw new Fail(400, "已拥有" + o.name);
            }
            if (o.vip && !vip(u)) {
                throw new Fail(400, o.name + "为VIP会员专享");
            }
            if (o.level > BackendServer.level(u)) {
                throw new Fail(400, "小鹿达到Lv." + o.level + "才能兑换" + o.name);
            }
            total += o.fruit;
        }
        if (total > u.fruit) {
            throw new Fail(400, "果实不足，还差" + (total - u.fruit) + "个果实");
        }
        u.fruit -= total;
        for (Ornament o : cart) {
            owned(u).put(o.id, o.days > 0 ? System.currentTimeMillis() + o.days * DAY : Long.MAX_VALUE);
        }
        return u.fruit;
    }

    /** Wears the owned pieces sent (one a type) and takes off the types sent. */
    private Object submit(Call c) throws Fail {
        User u = c.user();
        Map<Integer, Integer> mine = worn.computeIfAbsent(u.id, k -> new HashMap<>());
        JsonElement types = c.params.get("typeIds");
        if (types != null && types.isJsonArray()) {
            types.getAsJsonArray().forEach(t -> mine.remove(t.getAsInt()));
        }
        for (Ornament o : pieces(c, "ornamentIds")) {
            if (!owned(u).containsKey(o.id)) {
                throw new Fail(400, "未拥有" + o.name);
            }
            mine.put(o.type, o.id);
        }
        SLOTS.forEach((type, slot) -> u.wear.put(slot, mine.containsKey(type) ? picture("o" + mine.get(type)) : ""));
        u.avatarFrame = mine.containsKey(AVATAR_FRAME) ? picture("o" + mine.get(AVATAR_FRAME)) : "";
        return "";
    }

    /** How far the user has come on what the task measures. */
    private long progress(User u, String measure) {
        List<ScoreLibrary.Practice> done = library.practices.stream().filter(p -> p.user == u && p.ended).toList();
        return switch (measure) {
            case "todayMinutes" -> u.todaySeconds / 60;
            case "minutes" -> u.practiceSeconds / 60;
            case "practices" -> u.practiceCount;
            case "maxScore" -> u.maxScore;
            case "scores" -> done.stream().map(p -> p.score).distinct().count();
            case "evaluations" -> done.stream().filter(p -> p.step == 3 && p.passed).count();
            default -> 0;
        };
    }

    private String key(Task t) {
        return t.active > 0 || t.points > 0 ? LocalDate.now() + ":" + t.id : String.valueOf(t.id);
    }

    private Set<String> claimed(User u) {
        return claimed.computeIfAbsent(u.id, k -> new HashSet<>());
    }

    /** Today's activity points: those of the daily tasks claimed today. */
    private int active(User u) {
        int sum = 0;
        for (Task t : daily) {
            sum += claimed(u).contains(key(t)) ? t.active : 0;
        }
        return sum;
    }

    private boolean done(User u, Task t) {
        return t.points > 0 ? active(u) >= t.points : progress(u, t.measure) >= t.goal;
    }

    /** 1 claimed, 0 done and not claimed, -1 still to do (the app's TaskItem.status). */
    private int status(User u, Task t) {
        return claimed(u).contains(key(t)) ? 1 : done(u, t) ? 0 : -1;
    }

    /** Whether the user has a reward to claim (the home's red dot). */
    boolean claimable(User u) {
        return anyClaimable(u, daily, achievements, nodes);
    }

    private JsonArray items(User u, Task[] group) {
        JsonArray out = new JsonArray();
        for (Task t : group) {
            int status = status(u, t);
            JsonObject i = new JsonObject();
            i.addProperty("taskId", t.id);
            i.addProperty("name", t.name);
            i.addProperty("desc", t.desc == null ? t.points + "活跃度" : t.desc + "（" + Math.min(t.goal, progress(u, t.measure)) + "/" + t.goal + "）");
            i.addProperty("fruit", t.fruit);
            i.addProperty("active", t.active);
            i.addProperty("fodder", 0);
            i.addProperty("status", status);
            i.addProperty("isFinish", status >= 0 ? 1 : 0);
            i.addProperty("isReceive", status == 1 ? 1 : 0);
            i.addProperty("jumpType", t.jumpType == null ? "" : t.jumpType);
            i.addProperty("jumpUrl", "0".equals(t.jumpType) ? s.baseUrl() + t.jumpUrl : t.jumpUrl == null ? "" : t.jumpUrl);
            i.addProperty("achievementUrl", "");
            i.addProperty("backgroundColor", "");
            out.add(i);
        }
        return out;
    }

    private boolean anyClaimable(User u, Task[]... groups) {
        for (Task[] group : groups) {
            for (Task t : group) {
                if (status(u, t) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The task centre as the app's DeerTaskBean. */
    private Object tasks(User u) {
        JsonObject o = new JsonObject();
        o.add("dailyTask", items(u, daily));
        o.add("achievementTask", items(u, achievements));
        o.add("activeTask", items(u, nodes));
        o.addProperty("totalActive", active(u));
        o.addProperty("dailyNew", anyClaimable(u, daily, nodes) ? 1 : 0);
        o.addProperty("achieveNew", anyClaimable(u, achievements) ? 1 : 0);
        JsonArray recent = new JsonArray();
        for (Task t : achievements) {
            if (status(u, t) == 1) {
                JsonObject r = new JsonObject();
                r.addProperty("id", t.id);
                r.addProperty("name", t.name);
                r.addProperty("condition", t.desc);
                r.addProperty("had", "1");
                r.addProperty("icon", "");
                r.addProperty("unLightIcon", "");
                recent.add(r);
            }
        }
        o.add("recentAchievement", recent);
        return o;
    }

    private static Map<String, Object> reward(String type, String name, int num) {
        return Map.of("type", type, "name", name, "num", num, "img", "");
    }

    /** A done task's reward, once: its fruit (to User.fruit) and, for a daily task, its activity points. */
    private Object receive(Call c) throws Fail {
        User u = c.user();
        int id = Integer.parseInt(c.str("id"));
        for (Task[] group : new Task[][]{daily, achievements, nodes}) {
            for (Task t : group) {
                if (t.id != id) {
                    continue;
                }
                int status = status(u, t);
                if (status == 1) {
                    throw new Fail(400, "奖励已领取");
                }
                if (status == -1) {
                    throw new Fail(400, "任务还没有完成哦");
                }
                claimed(u).add(key(t));
                u.fruit += t.fruit;
                List<Map<String, Object>> rewards = new ArrayList<>();
                rewards.add(reward("fruit", "果实", t.fruit));
                if (t.active > 0) {
                    rewards.add(reward("active", "活跃度", t.active));
                }
                if (group == achievements) {
                    rewards.add(reward("achievement", t.name, 1));
                }
                return rewards;
            }
        }
        throw new Fail(400, "任务不存在");
    }

    /** GET /files/shop/o<id>[-n].png: a card of the piece, in a colour of its id, with its number (the app shows the name). */
    private void picture(HttpExchange ex) throws IOException {
        Matcher m = Pattern.compile("o(\\d+)(-\\d+)?\\.png").matcher(ex.getRequestURI().getPath().substring("/files/shop/".length()));
        Ornament o = m.matches() ? ornaments.get(Integer.parseInt(m.group(1))) : null;
        String label = o == null ? null : "No." + o.id + (m.group(2) == null ? "" : m.group(2));
        s.send(ex, o == null ? null : card(label, o.id * 47 % 360 / 360f, o.pictures > 0 ? 344 : 160, o.pictures > 0 ? 208 : 160), "image/png");
    }

    /** A PNG card: a plain colour of this hue with the label in its middle (digits and Latin: the default font has no CJK). */
    static byte[] card(String label, float hue, int width, int height) throws IOException {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(hue, 0.35f, 0.95f));
        g.fillRect(0, 0, width, height);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(16, height / 8)));
        g.setColor(Color.DARK_GRAY);
        int y = height / 2 - g.getFontMetrics().getHeight() * (label.split("\n").length - 1) / 2;
        for (String line : label.split("\n")) {
            g.drawString(line, (width - g.getFontMetrics().stringWidth(line)) / 2, y);
            y += g.getFontMetrics().getHeight();
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
