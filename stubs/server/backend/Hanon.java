/*
 * Stand-in (an area of the backend stand-in BackendServer): Hanon ("fruit finger") practice. Seed
 * data from data.json "hanon": the rules texts (ruleList), the pass mark, and the skills (the
 * Hanon home's cards), each holding its sections itself or in levels (children). A section is free
 * or VIP-only, costs unlockCost fruit to open (0: open from the start) and has one score per mode
 * (notes as in "scores"; the fruit the mode's first pass earns). State in memory, per user: the
 * sections unlocked, the modes passed, the last section tapped; the fruit is the user's own.
 * Endpoints (path tails): skill/practice/v2/list (cards with the share of sections done and the
 * fruit won), skill/practice/section/list/{id} (a card's or level's sections: done, locked, VIP,
 * the modes' score files), skill/practice/unlock/{id} (takes the fruit; refuses when short or
 * already open), skill/practice/click/{id}. It takes practice/create, duration and finish for a
 * Hanon mode (create names it by sectionScoreId) and hands the others on to ScoreLibrary. A
 * finish passes from passScore (finished 1); the first pass of a mode earns its fruit.
 * Files: /files/hanon/<sectionScoreId>.ai, the mode's engine score file (ScoreLibrary.scoreFile).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.BackendServer.Handler;
import backend.BackendServer.User;

final class Hanon {
    /** A card of the Hanon home (or one of its levels): its sections, or its levels that hold them. */
    static final class Skill {
        int id;
        String name, desc;
        List<Skill> children = List.of();
        List<Section> sections = List.of();
    }

    static final class Section {
        int id, unlockCost;
        String name, desc;
        boolean free;
        List<Mode> modes;
    }

    /** A mode of a section; its id is the sectionScoreId and the id of its score. */
    static final class Mode {
        int id, fruit, tempo, meter;
        double[][] notes;
    }

    /** A user's Hanon state. */
    static final class Mine {
        final Set<Integer> unlocked = new HashSet<>(), passed = new HashSet<>();
        int last;
    }

    /** One practice of a mode: opened by practice/create, ended by the first practice/finish. */
    static final class Practice {
        String id;
        User user;
        Mode mode;
        long seconds;
        boolean ended, passed;
        int fruit;
        float total;
        float[] dimension = new float[4];
    }

    private final BackendServer s;
    private final List<Skill> skills;
    private final JsonElement rules;
    private final int passScore;
    private final Map<Integer, Section> sectionOf = new HashMap<>();
    private final Map<Integer, Mode> modes = new HashMap<>();
    private final Map<String, Mine> users = new HashMap<>();
    private final Map<String, Practice> practices = new HashMap<>();

    Hanon(BackendServer server) {
        s = server;
        JsonObject d = s.data.getAsJsonObject("hanon");
        skills = List.of(s.gson.fromJson(d.get("skills"), Skill[].class));
        rules = d.get("rules");
        passScore = d.get("passScore").getAsInt();
        for (Skill k : skills) {
            for (Section sec : sections(k)) {
                sec.modes.forEach(m -> {
                    modes.put(m.id, m);
                    sectionOf.put(m.id, sec);
                });
            }
        }
        s.routes.put("skill/practice/v2/list", c -> home(c.userOrGuest()));
        s.routes.put("skill/practice/section/list/{id}", c -> {
            User u = c.userOrGuest();
            JsonArray list = new JsonArray();
            sections(skill(c)).forEach(sec -> list.add(item(sec, mine(u))));
            return list;
        });
        s.routes.put("skill/practice/unlock/{id}", this::unlock);
        s.routes.put("skill/practice/click/{id}", c -> {
            Section sec = section(c);
            User u = c.userOrGuest();
            if (u != null) mine(u).last = sec.id;
            return "";
        });
        Handler create = s.routes.get("practice/create"), duration = s.routes.get("practice/duration"),
                finish = s.routes.get("practice/finish");
        s.routes.put("practice/create", c -> modes.containsKey((int) number(c.str("sectionScoreId"))) ? create(c) : create.handle(c));
        s.routes.put("practice/duration", c -> {
            if (!practices.containsKey(c.str("practiceId"))) return duration.handle(c);
            addSeconds(practice(c), c);
            return "";
        });
        s.routes.put("practice/finish", c -> practices.containsKey(c.str("practiceId")) ? finish(c) : finish.handle(c));
        s.files("/files/hanon/", this::file);
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** A card's sections: its own, or those of its levels. */
    private static List<Section> sections(Skill k) {
        List<Section> out = new ArrayList<>(k.sections);
        k.children.forEach(level -> out.addAll(level.sections));
        return out;
    }

    private Mine mine(User u) {
        return u == null ? new Mine() : users.computeIfAbsent(u.id, k -> new Mine());
    }

    private Skill skill(Call c) throws Fail {
        int id = (int) number(c.str("id"));
        for (Skill k : skills) {
            for (Skill x : k.children) {
                if (x.id == id) return x;
            }
            if (k.id == id) return k;
        }
        throw new Fail(400, "章节不存在");
    }

    private Section section(Call c) throws Fail {
        int id = (int) number(c.str("id"));
        for (Section sec : sectionOf.values()) {
            if (sec.id == id) return sec;
        }
        throw new Fail(400, "小节不存在");
    }

    private static boolean done(Section sec, Mine m) {
        return sec.modes.stream().allMatch(x -> m.passed.contains(x.id));
    }

    /** The Hanon home, as the app's HaNonChapterBean. */
    private Object home(User u) {
        Mine m = mine(u);
        JsonArray list = new JsonArray();
        for (Skill k : skills) {
            JsonObject o = progress(k, m);
            JsonArray children = new JsonArray();
            k.children.forEach(level -> children.add(progress(level, m)));
            o.addProperty("desc", k.desc);
            o.addProperty("hasChildren", !k.children.isEmpty());
            o.add("children", children);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("lastPracticeId", m.last);
        o.add("ruleList", rules);
        o.add("skillList", list);
        return o;
    }

    /** A card or level: the share of its sections done (percent) and the fruit won of all it gives. */
    private static JsonObject progress(Skill k, Mine m) {
        List<Section> all = sections(k);
        int won = 0, fruit = 0;
        for (Section sec : all) {
            for (Mode x : sec.modes) {
                fruit += x.fruit;
                won += m.passed.contains(x.id) ? x.fruit : 0;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", k.id);
        o.addProperty("name", k.name);
        o.addProperty("percent", all.isEmpty() ? 0 : all.stream().filter(sec -> done(sec, m)).count() * 100 / all.size());
        o.addProperty("fruitDesc", "果实 " + won + "/" + fruit);
        return o;
    }

    /** A section for this user, as the app's HaNonChapterSectionBeanItem (scoreMap: one score a mode, "1" up). */
    private JsonObject item(Section sec, Mine m) {
        boolean locked = sec.unlockCost > 0 && !m.unlocked.contains(sec.id);
        int passed = 0, fruit = 0;
        JsonObject scoreMap = new JsonObject();
        for (Mode x : sec.modes) {
            int done = m.passed.contains(x.id) ? 1 : 0;
            passed += done;
            fruit += x.fruit;
            JsonObject o = new JsonObject();
            o.addProperty("aiFilePath", s.baseUrl() + "/files/hanon/" + x.id + ".ai");
            o.addProperty("scoreId", x.id);
            o.addProperty("sectionScoreId", x.id);
            o.addProperty("checked", done);
            o.addProperty("complete", done);
            o.addProperty("fruitNum", x.fruit);
            scoreMap.add(String.valueOf(scoreMap.size() + 1), o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", sec.id);
        o.addProperty("name", sec.name);
        o.addProperty("desc", sec.desc);
        o.addProperty("audio", "");
        o.addProperty("image", "");
        o.addProperty("lastType", "");
        o.addProperty("free", sec.free ? 1 : 0);
        o.addProperty("checked", passed == sec.modes.size() ? 1 : 0);
        o.addProperty("finishedNum", passed * 100 / sec.modes.size());
        o.addProperty("fruitNum", fruit);
        o.addProperty("unlockCost", sec.unlockCost);
        o.addProperty("unlockButtonStatus", locked ? 1 : 0);
        o.addProperty("unlockStatus", locked ? 1 : 0);
        o.add("scoreMap", scoreMap);
        return o;
    }

    private Object unlock(Call c) throws Fail {
        User u = c.user();
        Section sec = section(c);
        Mine m = mine(u);
        if (sec.unlockCost == 0 || m.unlocked.contains(sec.id)) {
            throw new Fail(400, "该小节已解锁");
        }
        if (u.fruit < sec.unlockCost) {
            throw new Fail(400, "果实不足，还差" + (sec.unlockCost - u.fruit) + "个");
        }
        u.fruit -= sec.unlockCost;
        m.unlocked.add(sec.id);
        return u.fruit;
    }

    private Object create(Call c) throws Fail {
        Practice p = new Practice();
        p.user = c.user();
        p.mode = modes.get((int) number(c.str("sectionScoreId")));
        p.id = "H" + (practices.size() + 1);
        practices.put(p.id, p);
        return p.id;
    }

    private Practice practice(Call c) throws Fail {
        User u = c.user();
        Practice p = practices.get(c.str("practiceId"));
        if (p.user != u) {
            throw new Fail(400, "练习记录不存在");
        }
        return p;
    }

    private static void addSeconds(Practice p, Call c) {
        long seconds = Math.max(0, (long) number(c.str("duration")));
        p.seconds += seconds;
        p.user.practiceSeconds += seconds;
        p.user.todaySeconds += seconds;
    }

    private Object finish(Call c) throws Fail {
        Practice p = practice(c);
        User u = p.user;
        addSeconds(p, c);
        if (!p.ended) {
            p.ended = true;
            p.total = (float) Math.max(0, number(c.str("evaluationFraction")));
            try {
                JsonArray dim = JsonParser.parseString(c.str("evaluationDimension")).getAsJsonArray();
                for (int i = 0; i < Math.min(4, dim.size()); i++) {
                    p.dimension[i] = dim.get(i).getAsFloat();
                }
            } catch (RuntimeException notSent) {
                // No score card sent.
            }
            p.passed = "1".equals(c.str("finished")) && p.total >= passScore;
            p.fruit = p.passed && mine(u).passed.add(p.mode.id) ? p.mode.fruit : 0;
            u.fruit += p.fruit;
            u.practiceCount++;
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("fruitNum", p.fruit);
        // 2: passed and won fruit, 1: passed before (no fruit), 0: not passed.
        vo.addProperty("skillStatus", !p.passed ? 0 : p.fruit > 0 ? 2 : 1);
        vo.addProperty("userFruitNum", u.fruit);
        vo.addProperty("noteAccuracy", p.dimension[0]);
        vo.addProperty("cadenceScore", p.dimension[1]);
        vo.addProperty("tempoScore", p.dimension[2]);
        vo.addProperty("smoothnessScore", p.dimension[3]);
        vo.addProperty("finalScore", p.total);
        JsonObject o = new JsonObject();
        o.add("finishVO", vo);
        o.addProperty("shareDesc", u.name + "练习了哈农《" + sectionOf.get(p.mode.id).name + "》");
        o.addProperty("shareLogo", "");
        o.addProperty("webPageUrl", s.baseUrl() + "/h5/practiceRecord?practiceId=" + p.id);
        return o;
    }

    /** GET /files/hanon/<id>.ai: the mode's engine score file. */
    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/hanon/".length());
        Mode x = name.matches("\\d+\\.ai") ? modes.get(Integer.valueOf(name.substring(0, name.length() - 3))) : null;
        byte[] body = null;
        if (x != null) {
            ScoreLibrary.Score sc = new ScoreLibrary.Score();
            sc.id = x.id;
            sc.name = sectionOf.get(x.id).name;
            sc.author = "哈农";
            sc.tempo = x.tempo;
            sc.meter = x.meter;
            sc.notes = x.notes;
            body = ScoreLibrary.scoreFile(sc).getBytes(StandardCharsets.UTF_8);
        }
        s.send(ex, body, "text/plain; charset=utf-8");
    }
}
