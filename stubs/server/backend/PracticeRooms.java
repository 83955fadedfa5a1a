/*
 * Stand-in (an area of the backend stand-in BackendServer): what the way into a practice room and
 * the rooms ask for beside the score library's practice records (ScoreLibrary). Seed data from
 * data.json "rooms": how many special exercise practices a non-VIP may finish; the classroom skins
 * are the deer shop's ornaments of type 9 (DeerShop; the first is worn unless the user wears
 * another; their two pictures, portrait and landscape, under /files/shop/). State in memory: each
 * user's tone calibration, the replay URLs of practices, the custom sections of each user.
 * Endpoints (path tails): practice/calibration/record/{id} (1 calibrated, 0 skipped) and the
 * toneCalibration of practice/recent (1 until the user has calibrated once; guests 0),
 * deer/ornament/skin/style (the worn skin as the app's KlassRoomSkin list in extInfo),
 * practice/fetchFruit (the fruit each step of a score still gives the user, FruitNumBean),
 * practice/acquireUrl (a finished practice's replay URL), special/practice/create, .../sys/create,
 * .../list (the user's sections of a score, newest first), .../delete; a special exercise's
 * practice/finish (step 4) also answers the section's star level and keepPractice (0 once a
 * non-VIP has used up the free special practices).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.BackendServer.Handler;
import backend.BackendServer.User;

final class PracticeRooms {
    /** A custom section of a score (the app's CustomItemBean); sys ones are made for PK and not listed. */
    static final class Section {
        int id, scoreId, startNodeId, endNodeId, specialSpeed, specialHandType, currentHandType, specialType;
        int specialStep, specialStepNew, starLevel, sysSpecialId;
        String name, previewPhotoUrl, remark = "";
        transient User user;
        transient boolean sys;
    }

    private final BackendServer s;
    private final ScoreLibrary library;
    private final JsonObject rooms;
    /** The last calibration record of each user: 1 calibrated, 0 skipped. */
    private final Map<String, Integer> calibrations = new HashMap<>();
    private final Map<String, String> replays = new HashMap<>();
    private final List<Section> sections = new ArrayList<>();

    PracticeRooms(BackendServer server, ScoreLibrary library) {
        s = server;
        this.library = library;
        rooms = s.data.getAsJsonObject("rooms");
        s.routes.put("practice/calibration/record/{id}", c -> {
            calibrations.put(c.user().id, number(c.str("id")));
            return "";
        });
        Handler recent = s.routes.get("practice/recent");
        s.routes.put("practice/recent", c -> {
            JsonObject o = (JsonObject) recent.handle(c);
            User u = c.userOrGuest();
            o.addProperty("toneCalibration", u != null && calibrations.getOrDefault(u.id, 0) != 1 ? 1 : 0);
            return o;
        });
        s.routes.put("deer/ornament/skin/style", c -> skin(c.userOrGuest()));
        s.routes.put("practice/fetchFruit", this::fetchFruit);
        s.routes.put("practice/acquireUrl", c -> {
            replays.put(practice(c).id, c.str("replayUrl"));
            return "";
        });
        s.routes.put("special/practice/create", c -> create(c, false));
        s.routes.put("special/practice/sys/create", c -> create(c, true));
        s.routes.put("special/practice/list", c -> {
            User u = c.user();
            int scoreId = number(c.str("scoreId"));
            List<Section> mine = new ArrayList<>();
            sections.stream().filter(x -> x.user == u && !x.sys && x.scoreId == scoreId).forEach(x -> mine.add(0, x));
            return mine;
        });
        s.routes.put("special/practice/delete", c -> sections.remove(section(c.user(), number(c.str("specialId")))));
        Handler finish = s.routes.get("practice/finish");
        s.routes.put("practice/finish", c -> {
            JsonObject o = (JsonObject) finish.handle(c);
            ScoreLibrary.Practice p = practice(c);
            if (p.step == 4) {
                special(p, o);
            }
            return o;
        });
    }

    private static int number(String text) {
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The worn classroom skin (ornament type 9), or the first: its two pictures as KlassRoomSkinItem JSON in extInfo. */
    private JsonObject skin(User u) {
        Integer worn = u == null ? null : s.deer.worn(u, 9);
        JsonObject skin = null;
        for (JsonElement e : s.data.getAsJsonObject("ornaments").getAsJsonArray("list")) {
            JsonObject x = e.getAsJsonObject();
            if (x.get("type").getAsInt() == 9 && (skin == null || worn != null && worn == x.get("id").getAsInt())) {
                skin = x;
            }
        }
        JsonArray items = new JsonArray();
        String[] types = {"VERTICAL", "HORIZONTAL"};
        for (int n = 0; n < types.length; n++) {
            JsonObject item = new JsonObject();
            item.addProperty("attribute", 1);
            item.addProperty("type", types[n]);
            item.addProperty("value", s.baseUrl() + "/files/shop/o" + skin.get("id").getAsInt() + "-" + (n + 1) + ".png");
            items.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("code", skin.get("id"));
        o.add("name", skin.get("name"));
        o.addProperty("extInfo", items.toString());
        return o;
    }

    /** The user's (or a guest's) ended practices of the score the request names. */
    private List<ScoreLibrary.Practice> ended(Call c) throws Fail {
        int id = number(c.str("scoreId"));
        if (!library.scores.containsKey(id)) {
            throw new Fail(400, "曲谱不存在");
        }
        User u = c.userOrGuest();
        List<ScoreLibrary.Practice> out = new ArrayList<>();
        library.practices.stream().filter(p -> p.ended && p.user == u && p.score.id == id).forEach(out::add);
        return out;
    }

    /**
     * The fruit each step still gives (0 once earned), whether the reading fruit is taken, the
     * best evaluation score and the first step not yet passed.
     */
    private Object fetchFruit(Call c) throws Fail {
        List<ScoreLibrary.Practice> mine = ended(c);
        JsonObject fruit = s.data.getAsJsonObject("practice").getAsJsonObject("fruit"), left = new JsonObject();
        int next = 0;
        for (String step : fruit.keySet()) {
            boolean earned = mine.stream().anyMatch(p -> p.fruit > 0 && String.valueOf(p.step).equals(step));
            left.addProperty(step, earned ? 0 : fruit.get(step).getAsInt());
            if (next == 0 && mine.stream().noneMatch(p -> p.passed && String.valueOf(p.step).equals(step))) {
                next = Integer.parseInt(step);
            }
        }
        JsonObject o = new JsonObject();
        o.add("fruitNum", left);
        o.addProperty("nextStep", next);
        o.addProperty("readingFruit", left.get("1").getAsInt() == 0 ? 1 : 0);
        o.addProperty("readingLevel", 0);
        o.addProperty("evaluationScore", mine.stream().filter(p -> p.step == 3).map(p -> p.total).max(Float::compare).orElse(0f));
        return o;
    }

    /** The user's practice the request names. */
    private ScoreLibrary.Practice practice(Call c) throws Fail {
        User u = c.user();
        return library.practices.stream().filter(p -> p.id.equals(c.str("practiceId")) && p.user == u).findFirst()
                .orElseThrow(() -> new Fail(400, "练习记录不存在"));
    }

    private Section section(User u, int id) throws Fail {
        return sections.stream().filter(x -> x.id == id && x.user == u).findFirst().orElseThrow(() -> new Fail(400, "专项练习不存在"));
    }

    /** A section of the score between two segments, for one or both hands (3), at a speed. */
    private Object create(Call c, boolean sys) throws Fail {
        Section x = new Section();
        x.user = c.user();
        x.sys = sys;
        x.scoreId = number(c.str("scoreId"));
        if (!library.scores.containsKey(x.scoreId)) {
            throw new Fail(400, "曲谱不存在");
        }
        x.startNodeId = Math.min(number(c.str("startNodeId")), number(c.str("endNodeId")));
        x.endNodeId = Math.max(number(c.str("startNodeId")), number(c.str("endNodeId")));
        x.specialSpeed = number(c.str("specialSpeed"));
        x.specialHandType = c.params.has("specialHandType") ? number(c.str("specialHandType")) : 3;
        // A both-hands section is practised right hand first.
        x.currentHandType = x.specialHandType == 3 ? 2 : x.specialHandType;
        x.specialType = number(c.str("specialType"));
        x.specialStep = 1;
        x.id = sections.size() + 1;
        x.sysSpecialId = sys ? x.id : 0;
        x.name = c.str("name").isEmpty() ? "第" + x.startNodeId + "-" + x.endNodeId + "拍" : c.str("name");
        x.previewPhotoUrl = c.str("previewPhotoUrl");
        sections.add(x);
        return x;
    }

    /**
     * A special exercise's finish: the section keeps the furthest step reached (specialStepNew),
     * its stars follow (a star for each step after reading, at most 2); keepPractice is 0 once a
     * non-VIP has finished the free number of special practices.
     */
    private void special(ScoreLibrary.Practice p, JsonObject o) throws Fail {
        String id = p.created.has("specialId") ? "specialId" : "sysSpecialId";
        Section x = section(p.user, number(p.created.has(id) ? p.created.get(id).getAsString() : ""));
        x.specialStepNew = Math.max(x.specialStepNew, number(p.finish.has("specialStepNew") ? p.finish.get("specialStepNew").getAsString() : ""));
        x.specialStep = x.specialStepNew + 1;
        x.starLevel = Math.max(0, Math.min(2, x.specialStepNew - 1));
        JsonObject vo = o.getAsJsonObject("finishVO");
        vo.addProperty("starLevel", x.starLevel);
        vo.addProperty("specialStepNew", x.specialStepNew);
        long used = library.ended(p.user, null).stream().filter(q -> q.step == 4).count();
        boolean vip = p.user.status == 1 || p.user.status == 2;
        o.addProperty("keepPractice", vip || used < rooms.get("freeSpecialPractices").getAsInt() ? 1 : 0);
    }
}
