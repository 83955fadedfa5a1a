/*
 * Stand-in (an area of the backend stand-in BackendServer): the challenge (adventure). Seed data
 * from data.json "adventure": the maps (stages; open or not yet), each with its levels (storeys)
 * that hold scores of the catalogue ("scores", ScoreLibrary), a level's gift (stars to reach,
 * fruit), three gift chests (stars to reach, fruit), and the fruit each new star earns. State in
 * memory, per user: the best stars of each level and the scores that won a star there, the gifts
 * of levels won and shown, the chests claimed, the level challenged last; the fruit is the user's.
 * Endpoints (path tails): stage/listForUser (the maps; currStage 1 = the first open map not yet
 * cleared, else the last open one), storey/listForUser (a map's levels: stars, unLocked once the
 * level before has a star, its gift, its scores as practiceList), storey/gift (the level gifts of a
 * map won since last asked, once), stage/gift/receive/{id} (a chest: refused when its stars are
 * not reached or it was claimed; gives its fruit), score/collections/data (a level's scores, mode
 * 1; passed = won a star there), special/exercise/challenge (the level challenged). A practice/finish
 * that carries finishStageMode {id: level, star} (the challenge room's result) keeps the stars,
 * gives the fruit of new stars and of a level gift reached, and answers storeyVO {fruitNum (all the
 * fruit this finish won), star (the level's stars now), userFruitNum}. deer/ornament/skin/style (the room's skin) is answered
 * here with no skin only while no other area serves it.
 * Files: /files/adventure/map<id>.png (a map's background, 1170 high, wide enough for its levels),
 * preview<id>.png (its strip picture), gift.png (the gifts' picture).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.BackendServer.Handler;
import backend.BackendServer.User;

final class Adventure {
    static final class Stage {
        int id, difficulty;
        String name, color;
        boolean open;
        List<Gift> rewards;
        List<Level> levels;
    }

    static final class Level {
        int id;
        String name, desc;
        List<Integer> scores;
        Gift reward;
    }

    /** A chest of a map (rewardId) or a level's gift: reached at star stars, gives fruit. */
    static final class Gift {
        int rewardId, star, fruit;
        String ruleDesc;
    }

    /** A user's challenge state. */
    static final class Mine {
        final Map<Integer, Integer> stars = new HashMap<>();
        final Map<Integer, Set<Integer>> won = new HashMap<>();
        final Set<Integer> gifts = new HashSet<>(), shown = new HashSet<>(), chests = new HashSet<>();
        final Set<String> finished = new HashSet<>();
        int last;
    }

    private final BackendServer s;
    private final List<Stage> stages;
    private final int fruitPerStar;
    private final Map<String, Mine> users = new HashMap<>();
    /** The score of each practice opened (practice/create), by practice id. */
    private final Map<String, Integer> scoreOf = new HashMap<>();

    Adventure(BackendServer server) {
        s = server;
        JsonObject d = s.data.getAsJsonObject("adventure");
        stages = List.of(s.gson.fromJson(d.get("maps"), Stage[].class));
        fruitPerStar = d.get("fruitPerStar").getAsInt();
        s.routes.put("stage/listForUser", c -> maps(c.userOrGuest()));
        s.routes.put("storey/listForUser", c -> {
            Stage st = stage(c.str("stageId"));
            Mine m = mine(c.userOrGuest());
            JsonArray list = new JsonArray();
            for (int i = 0; i < st.levels.size(); i++) list.add(storey(st, i, m, c));
            return list;
        });
        s.routes.put("storey/gift", c -> {
            JsonArray list = new JsonArray();
            Mine m = mine(c.userOrGuest());
            for (Level l : stage(c.str("stageId")).levels) {
                if (m.gifts.contains(l.id) && m.shown.add(l.id)) list.add(gift(l.reward.ruleDesc));
            }
            return list;
        });
        s.routes.put("stage/gift/receive/{id}", this::receive);
        s.routes.put("score/collections/data", c -> {
            Level l = level(c.str("id"));
            JsonArray scores = new JsonArray();
            for (JsonElement e : scores(l, mine(c.userOrGuest()), c)) scores.add(e.getAsJsonObject().get("scoreInfo"));
            JsonObject o = new JsonObject();
            o.addProperty("collectionId", l.id);
            o.addProperty("desc", l.desc);
            o.addProperty("mode", 1);
            o.addProperty("name", l.name);
            o.add("scores", scores);
            o.addProperty("storeyId", String.valueOf(l.id));
            o.addProperty("type", 1);
            return o;
        });
        s.routes.put("special/exercise/challenge", c -> {
            mine(c.user()).last = level(c.str("id")).id;
            return "";
        });
        Handler create = s.routes.get("practice/create"), finish = s.routes.get("practice/finish");
        s.routes.put("practice/create", c -> {
            Object id = create.handle(c);
            scoreOf.put(String.valueOf(id), number(c.str("scoreId")));
            return id;
        });
        s.routes.put("practice/finish", c -> {
            Object reply = finish.handle(c);
            JsonElement stage = c.params.get("finishStageMode");
            // Level 0: the reading room's test, a plain finish.
            return stage != null && stage.isJsonObject() && stage.getAsJsonObject().has("id")
                    && number(stage.getAsJsonObject().get("id").getAsString()) > 0 && reply instanceof JsonObject
                    ? challenged(c, stage.getAsJsonObject(), (JsonObject) reply) : reply;
        });
        s.routes.putIfAbsent("deer/ornament/skin/style", c -> null);
        s.files("/files/adventure/", this::file);
    }

    private static int number(String text) {
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private Mine mine(User u) {
        return u == null ? new Mine() : users.computeIfAbsent(u.id, k -> new Mine());
    }

    private Stage stage(String id) throws Fail {
        for (Stage st : stages) if (st.id == number(id)) return st;
        throw new Fail(400, "地图不存在");
    }

    private Level level(String id) throws Fail {
        for (Stage st : stages) for (Level l : st.levels) if (l.id == number(id)) return l;
        throw new Fail(400, "关卡不存在");
    }

    private int stars(Stage st, Mine m) {
        return st.levels.stream().mapToInt(l -> m.stars.getOrDefault(l.id, 0)).sum();
    }

    private JsonArray maps(User u) {
        Mine m = mine(u);
        Stage current = null;
        for (Stage st : stages) {
            if (st.open && (current == null || current.levels.stream().allMatch(l -> m.stars.getOrDefault(l.id, 0) > 0))) current = st;
        }
        JsonArray list = new JsonArray();
        for (Stage st : stages) {
            JsonObject o = new JsonObject();
            o.addProperty("id", st.id);
            o.addProperty("name", st.name);
            o.addProperty("difficulty", st.difficulty);
            o.addProperty("status", st.open ? 1 : 0);
            o.addProperty("currStage", st == current ? 1 : 0);
            o.addProperty("backgroundUrl", s.baseUrl() + "/files/adventure/map" + st.id + ".png");
            o.addProperty("preview", s.baseUrl() + "/files/adventure/preview" + st.id + ".png");
            JsonArray rewards = new JsonArray();
            for (Gift g : st.rewards) rewards.add(reward(g, g.rewardId, m.chests.contains(g.rewardId)));
            o.add("rewards", rewards);
            list.add(o);
        }
        return list;
    }

    /** A gift as the app's Reward; status 1 = received. */
    private JsonObject reward(Gift g, int id, boolean received) {
        JsonObject r = new JsonObject();
        r.addProperty("rewardId", id);
        r.addProperty("giftId", id);
        r.addProperty("star", g.star);
        r.addProperty("ruleDesc", g.ruleDesc);
        r.addProperty("rewardPic", s.baseUrl() + "/files/adventure/gift.png");
        r.addProperty("status", received ? 1 : 0);
        return r;
    }

    private JsonObject gift(String desc) {
        JsonObject o = new JsonObject();
        o.addProperty("desc", desc);
        o.addProperty("url", s.baseUrl() + "/files/adventure/gift.png");
        return o;
    }

    /** A level's scores as the app's Practice list (scoreInfo: the score as score/detail gives it). */
    private JsonArray scores(Level l, Mine m, Call c) throws Fail {
        JsonArray list = new JsonArray();
        for (int id : l.scores) {
            JsonObject p = new JsonObject();
            p.addProperty("scoreId", id);
            JsonObject info = (JsonObject) s.routes.get("score/detail").handle(s.new Call(c.headers, p));
            info.addProperty("passed", m.won.getOrDefault(l.id, Set.of()).contains(id));
            p.add("scoreInfo", info);
            p.addProperty("scoreJson", info.toString());
            list.add(p);
        }
        return list;
    }

    private JsonObject storey(Stage st, int i, Mine m, Call c) throws Fail {
        Level l = st.levels.get(i);
        JsonObject o = new JsonObject();
        o.addProperty("id", l.id);
        o.addProperty("name", l.name);
        o.addProperty("desc", l.desc);
        o.addProperty("sort", i + 1);
        o.addProperty("star", m.stars.getOrDefault(l.id, 0));
        o.addProperty("unLocked", i == 0 || m.stars.getOrDefault(st.levels.get(i - 1).id, 0) > 0 ? 1 : 0);
        o.addProperty("curr", m.last == l.id ? 1 : 0);
        o.addProperty("icon", "");
        o.addProperty("modelId", 1);
        o.addProperty("type", "1");
        o.addProperty("redirectType", "1");
        o.addProperty("url", s.baseUrl() + "/h5/storey?id=" + l.id);
        if (l.reward != null) o.add("reward", reward(l.reward, l.id, m.gifts.contains(l.id)));
        o.add("practiceList", scores(l, m, c));
        return o;
    }

    private Object receive(Call c) throws Fail {
        Mine m = mine(c.user());
        for (Stage st : stages) {
            for (Gift g : st.rewards) {
                if (g.rewardId != number(c.str("id"))) continue;
                if (stars(st, m) < g.star) throw new Fail(400, "星星还不够哦");
                if (!m.chests.add(g.rewardId)) throw new Fail(400, "宝箱已经领过了");
                c.user().fruit += g.fruit;
                return Map.of("fruitNum", g.fruit, "userFruitNum", c.user().fruit);
            }
        }
        throw new Fail(400, "宝箱不存在");
    }

    /** The challenge result of a finish: new stars and a level gift reached give their fruit. */
    private JsonObject challenged(Call c, JsonObject stage, JsonObject reply) throws Fail {
        User u = c.user();
        Mine m = mine(u);
        Level l = level(stage.has("id") ? stage.get("id").getAsString() : "");
        int star = Math.max(0, Math.min(3, stage.has("star") ? number(stage.get("star").getAsString()) : 0));
        int fruit = reply.getAsJsonObject("finishVO").get("fruitNum").getAsInt(), best = m.stars.getOrDefault(l.id, 0);
        if (m.finished.add(c.str("practiceId")) && star > best) {
            fruit += (star - best) * fruitPerStar;
            u.fruit += (star - best) * fruitPerStar;
            m.stars.put(l.id, star);
            if (l.reward != null && star >= l.reward.star && m.gifts.add(l.id)) {
                fruit += l.reward.fruit;
                u.fruit += l.reward.fruit;
            }
        }
        if (star > 0) m.won.computeIfAbsent(l.id, k -> new HashSet<>()).add(scoreOf.getOrDefault(c.str("practiceId"), -1));
        JsonObject vo = new JsonObject();
        vo.addProperty("fruitNum", fruit);
        vo.addProperty("star", m.stars.getOrDefault(l.id, 0));
        vo.addProperty("userFruitNum", u.fruit);
        reply.add("storeyVO", vo);
        return reply;
    }

    /** GET /files/adventure/map<id>.png, preview<id>.png or gift.png, drawn on request. */
    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/adventure/".length());
        BufferedImage image = null;
        for (Stage st : stages) {
            Color color = Color.decode("#" + st.color);
            if (name.equals("map" + st.id + ".png")) {
                image = new BufferedImage(420 * st.levels.size() + 420, 1170, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(color);
                g.fillRect(0, 0, image.getWidth(), 1170);
                g.setColor(color.brighter());
                g.fillRect(0, 760, image.getWidth(), 410);
                g.dispose();
            } else if (name.equals("preview" + st.id + ".png")) {
                image = new BufferedImage(240, 144, BufferedImage.TYPE_INT_RGB);
                Graphics2D g = image.createGraphics();
                g.setColor(color);
                g.fillRect(0, 0, 240, 144);
                g.dispose();
            }
        }
        if (name.equals("gift.png")) {
            image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(0xFF7043));
            g.fillRoundRect(8, 36, 80, 52, 10, 10);
            g.setColor(new Color(0xFFD54F));
            g.fillRect(42, 20, 12, 68);
            g.dispose();
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        if (image != null) ImageIO.write(image, "png", png);
        s.send(ex, image == null ? null : png.toByteArray(), "image/png");
    }
}
