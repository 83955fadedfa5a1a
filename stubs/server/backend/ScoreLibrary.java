/*
 * Stand-in (an area of the backend stand-in BackendServer): the score library and the practice
 * records. Seed data from data.json: "dicts" (the four filter kinds of the study screen by dict
 * type: score_period, score_level, score_type, score_special), "scores" (the catalogue: tags,
 * free or VIP, play and collect counts, the notes of a short melody, a demo video and a gist) and "practice" (fruit a
 * step earns, the evaluation pass mark, the rules text). State in memory: collect and play counts,
 * each user's collected scores, the practice records.
 * Endpoints (path tails): dict/list, score/searchScore, score/detail, score/collect,
 * practice/collections, score/operate/{id}/2, practice/recent, practice/scores, practice/create,
 * practice/duration, practice/finish. A score is served in the shape of the app's Record,
 * H5Record and PracticeRecentBean.ScoreBean at once; an unknown score id answers status false.
 * Files: /files/score/<id>.ai is the engine's score file (format at the top of
 * stubs/engine/master_jni.c: SVGs, MIDI and meta JSON made from the notes) that aiFilePath names,
 * /files/score/<id>.mp3 an audition of the notes (sine tones, jump3r's LAME) that audio names;
 * /files/cover/<cover> a plain placeholder cover (one colour, from the score's id) that cover names.
 * Practice: practice/create opens a record (user, score, step = mode, type = hand, phrase) and
 * returns its id; practice/duration and practice/finish add the seconds sent to the record and
 * the user; the first finish ends it: finished, score card (evaluationFraction, and
 * evaluationDimension [accuracy, cadence, tempo, smoothness]), the notes judged (practiceSituation,
 * key "b" 0 = right), and the fruit: the first passed practice of a step on a score earns that
 * step's fruit (an evaluation passes from passScore). It counts one practice and may raise the
 * user's max score.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFormat;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.BackendServer.User;

final class ScoreLibrary {
    /** The filter kinds: the search body key (= a tagList type) and the dict type of its names. */
    private static final String[][] KINDS = {{"period", "score_period"}, {"grades", "score_level"},
            {"classification", "score_type"}, {"special", "score_special"}};
    private static final int RATE = 22050;
    private static final int[] WHITE = {0, 0, 1, 1, 2, 3, 3, 4, 4, 5, 5, 6};

    /** One score of data.json's scores.list; notes are {pitch, onset, duration, hand, measure}, in beats. */
    static final class Score {
        int id, plays, collects, tempo, meter;
        String name, author, cover, period, level, genre, video, gist;
        List<String> special;
        boolean free;
        double[][] notes;
    }

    /** One practice of a user on a score: opened by practice/create, ended by practice/finish. */
    static final class Practice {
        String id;
        User user;
        Score score;
        int step, hand, phrase, finished, fruit, judged, right;
        long seconds, order;
        boolean ended, passed;
        float total;
        float[] dimension = new float[4];
        /** The create and finish requests as sent (other areas read their own fields). */
        JsonObject created, finish;
    }

    private final BackendServer s;
    final Map<Integer, Score> scores = new LinkedHashMap<>();
    private final JsonObject dicts, rules;
    /** Each user's collected score ids, oldest first. */
    private final Map<String, List<Integer>> collections = new HashMap<>();
    final List<Practice> practices = new ArrayList<>();
    private final Map<Integer, byte[]> audio = new HashMap<>();
    private long ends;

    ScoreLibrary(BackendServer server) {
        s = server;
        for (Score sc : s.gson.fromJson(s.data.getAsJsonObject("scores").get("list"), Score[].class)) {
            scores.put(sc.id, sc);
        }
        dicts = s.data.getAsJsonObject("dicts");
        rules = s.data.getAsJsonObject("practice");
        s.routes.put("dict/list", c -> dict(c.str("type")));
        s.routes.put("score/searchScore", this::search);
        s.routes.put("score/detail", c -> json(score(c, "scoreId"), c.userOrGuest()));
        s.routes.put("score/collect", this::collect);
        s.routes.put("practice/collections", c -> {
            List<Score> list = new ArrayList<>();
            collections.getOrDefault(c.user().id, List.of()).forEach(id -> list.add(0, scores.get(id)));
            return page(c, list, c.user());
        });
        s.routes.put("score/operate/{id}/2", c -> Map.of("viewCount", ++score(c, "id").plays));
        s.routes.put("practice/recent", c -> recent(score(c, "scoreId"), c.userOrGuest()));
        s.routes.put("practice/scores", c -> {
            User u = c.user();
            return page(c, ended(u, null).stream().map(p -> p.score).distinct().collect(Collectors.toList()), u);
        });
        s.routes.put("practice/create", this::create);
        s.routes.put("practice/duration", c -> {
            addSeconds(practice(c), c);
            return "";
        });
        s.routes.put("practice/finish", this::finish);
        s.files("/files/score/", this::file);
        s.files("/files/cover/", this::cover);
    }

    private static int number(String text, int otherwise) {
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private Score score(Call c, String key) throws Fail {
        Score sc = scores.get(number(c.str(key), -1));
        if (sc == null) {
            throw new Fail(400, "曲谱不存在");
        }
        return sc;
    }

    /** The names of one dict type, in order, as the app's ScoreLevelBeanItem; an unknown type has none. */
    private JsonArray dict(String type) {
        JsonArray out = new JsonArray();
        if (type.startsWith("_") || !dicts.has(type)) {
            return out;
        }
        JsonObject d = dicts.getAsJsonObject(type);
        for (JsonElement e : d.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("id", out.size() + 1);
            item.addProperty("ord", out.size() + 1);
            item.addProperty("parentId", "0");
            item.add("son", new JsonArray());
            item.addProperty("type", type);
            item.addProperty("typeName", d.get("name").getAsString());
            out.add(item);
        }
        return out;
    }

    private String tagName(String type, String code) {
        for (JsonElement e : dict(type)) {
            if (e.getAsJsonObject().get("code").getAsString().equals(code)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return code;
    }

    private static List<String> codes(Score sc, int kind) {
        return kind == 0 ? List.of(sc.period) : kind == 1 ? List.of(sc.level) : kind == 2 ? List.of(sc.genre) : sc.special;
    }

    /** A param as a set of codes: a JSON array, or one non-empty value. */
    private static Set<String> values(JsonElement e) {
        Set<String> out = new HashSet<>();
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(v -> out.add(v.getAsString()));
        } else if (e != null && e.isJsonPrimitive() && !e.getAsString().isEmpty()) {
            out.add(e.getAsString());
        }
        return out;
    }

    /** Scores whose name or author holds the keyword, by author, with a tag of each chosen kind. */
    private Object search(Call c) {
        String keyword = c.str("keyword").trim().toLowerCase(), author = c.str("author").trim();
        List<Score> found = new ArrayList<>();
        for (Score sc : scores.values()) {
            boolean ok = (sc.name + " " + sc.author).toLowerCase().contains(keyword) && sc.author.contains(author);
            for (int k = 0; k < KINDS.length; k++) {
                Set<String> wanted = values(c.params.get(KINDS[k][0]));
                ok &= wanted.isEmpty() || !Collections.disjoint(wanted, codes(sc, k));
            }
            if (ok) {
                found.add(sc);
            }
        }
        return page(c, found, c.userOrGuest());
    }

    /** Page pageNum (from 1) of pageSize scores, as the app's CollectionBean. */
    private JsonObject page(Call c, List<Score> list, User u) {
        int size = Math.max(1, number(c.str("pageSize"), 20)), num = Math.max(1, number(c.str("pageNum"), 1));
        JsonArray records = new JsonArray();
        list.stream().skip((long) (num - 1) * size).limit(size).forEach(sc -> records.add(json(sc, u)));
        JsonObject o = new JsonObject();
        o.addProperty("current", num);
        o.addProperty("pages", (list.size() + size - 1) / size);
        o.add("records", records);
        o.addProperty("searchCount", true);
        o.addProperty("size", size);
        o.addProperty("total", list.size());
        return o;
    }

    /** A score as the app's Record, H5Record and PracticeRecentBean.ScoreBean, for this user (or a guest). */
    JsonObject json(Score sc, User u) {
        String files = s.baseUrl() + "/files/", h5 = s.baseUrl() + "/h5/";
        boolean collected = u != null && collections.getOrDefault(u.id, List.of()).contains(sc.id);
        List<Practice> mine = u == null ? List.of() : ended(u, sc);
        JsonObject o = new JsonObject();
        o.addProperty("id", sc.id);
        o.addProperty("code", String.format("S%04d", sc.id));
        o.addProperty("serial", sc.id);
        o.addProperty("name", sc.name);
        o.addProperty("author", sc.author);
        o.addProperty("bookId", 0);
        o.addProperty("bookName", "");
        o.addProperty("cover", files + "cover/" + sc.cover);
        o.addProperty("aiImage", files + "cover/" + sc.cover);
        o.addProperty("aiImagePreview", files + "cover/" + sc.cover);
        o.addProperty("aiFilePath", files + "score/" + sc.id + ".ai");
        o.addProperty("aiStatus", 1);
        o.addProperty("audio", files + "score/" + sc.id + ".mp3");
        o.addProperty("period", tagName("score_period", sc.period));
        o.addProperty("grade", sc.level);
        o.addProperty("classification", sc.genre);
        o.addProperty("musicalStyle", tagName("score_type", sc.genre));
        o.addProperty("free", sc.free ? 1 : 0);
        o.addProperty("collected", collected);
        o.addProperty("isCollect", collected ? 1 : 0);
        o.addProperty("collectionCount", sc.collects);
        o.addProperty("collectCount", sc.collects);
        o.addProperty("viewCount", sc.plays);
        o.addProperty("playedCount", ended(null, sc).size());
        o.addProperty("commentCount", 0);
        o.addProperty("detailUrl", h5 + "scoreDetail?scoreId=" + sc.id);
        o.addProperty("rankingUrl", h5 + "ranking?scoreId=" + sc.id);
        o.addProperty("diffStatus", sc.gist == null ? 0 : 1);
        if (sc.gist != null) {
            o.add("scoreEmphasisDifficultyVo", s.gson.toJsonTree(Map.of("scoreId", sc.id, "gist", sc.gist)));
        }
        o.addProperty("msgBoxText", "");
        o.addProperty("msgShow", 0);
        o.addProperty("styleIcon", "");
        o.addProperty("videoFilePath", sc.video == null ? "" : files + "video/" + sc.video);
        o.addProperty("videoStatus", sc.video == null ? 0 : 1);
        JsonArray tag = new JsonArray(), tagList = new JsonArray();
        for (int k = 0; k < KINDS.length; k++) {
            for (String code : codes(sc, k)) {
                JsonObject t = new JsonObject();
                t.addProperty("tag", tagName(KINDS[k][1], code));
                t.addProperty("type", KINDS[k][0]);
                t.addProperty("code", code);
                tag.add(t.get("tag"));
                tagList.add(t);
            }
        }
        o.add("tag", tag);
        o.add("tagList", tagList);
        JsonObject finishStatus = new JsonObject();
        mine.stream().filter(p -> p.passed).forEach(p -> finishStatus.addProperty(String.valueOf(p.step), 1));
        o.add("finishStatus", finishStatus);
        o.addProperty("isFinished", mine.stream().anyMatch(p -> p.finished == 1));
        o.addProperty("passed", mine.stream().anyMatch(p -> p.passed));
        o.add("ruleList", rules.get("rules"));
        return o;
    }

    /** Sets the collected state the request asks for (collect 1/0), else toggles it. */
    private Object collect(Call c) throws Fail {
        User u = c.user();
        Score sc = score(c, "scoreId");
        List<Integer> mine = collections.computeIfAbsent(u.id, k -> new ArrayList<>());
        boolean want = c.params.has("collect") ? number(c.str("collect"), 0) == 1 : !mine.contains(sc.id);
        if (want != mine.contains(sc.id)) {
            if (want) {
                mine.add(sc.id);
            } else {
                mine.remove(Integer.valueOf(sc.id));
            }
            sc.collects += want ? 1 : -1;
        }
        return Map.of("collected", want, "collectCount", sc.collects);
    }

    /** The ended practices of a user (null: anyone) on a score (null: any), latest first. */
    List<Practice> ended(User u, Score sc) {
        return practices.stream().filter(p -> p.ended && (u == null || p.user == u) && (sc == null || p.score == sc))
                .sorted(Comparator.comparingLong((Practice p) -> p.order).reversed()).collect(Collectors.toList());
    }

    private static JsonObject entry(Practice p) {
        JsonObject e = new JsonObject();
        if (p != null) {
            e.addProperty("type", p.hand);
            e.addProperty("phrase", p.phrase);
            e.addProperty("step", p.step);
            e.addProperty("finished", p.finished);
        }
        return e;
    }

    /**
     * The user's latest practice of a score, as the app's PracticeRecentBean: recentPractices
     * holds the latest practice, then the latest of each step 1 to 6 ({} where none).
     */
    private Object recent(Score sc, User u) {
        List<Practice> mine = u == null ? List.of() : ended(u, sc);
        JsonObject fruit = new JsonObject(), rp = new JsonObject();
        JsonArray list = new JsonArray();
        list.add(entry(mine.isEmpty() ? null : mine.get(0)));
        for (int step = 1; step <= 6; step++) {
            int k = step;
            list.add(entry(mine.stream().filter(p -> p.step == k).findFirst().orElse(null)));
            fruit.addProperty(String.valueOf(step), mine.stream().filter(p -> p.step == k).mapToLong(p -> p.fruit).sum());
        }
        rp.addProperty("firstPractice", mine.isEmpty() ? 1 : 0);
        rp.addProperty("intoRecentStep", mine.isEmpty() ? 0 : 1);
        rp.addProperty("recentStep", mine.isEmpty() ? 0 : mine.get(0).step);
        rp.addProperty("evaluationScore", mine.stream().filter(p -> p.step == 3).map(p -> p.total).max(Float::compare).orElse(0f));
        rp.add("recentPractices", list);
        JsonObject o = new JsonObject();
        o.add("score", json(sc, u));
        o.addProperty("diffUrl", sc.gist == null ? "" : s.baseUrl() + "/h5/difficultMark?scoreId=" + sc.id);
        o.addProperty("toneCalibration", 0);
        o.add("fruit", fruit);
        o.add("recentPractices", rp);
        return o;
    }

    private Object create(Call c) throws Fail {
        Practice p = new Practice();
        p.user = c.user();
        p.score = score(c, "scoreId");
        p.step = number(c.str("step"), 0);
        p.hand = number(c.str("type"), 0);
        p.phrase = number(c.str("phrase"), 0);
        p.created = c.params;
        p.id = String.valueOf(practices.size() + 1);
        practices.add(p);
        return p.id;
    }

    /** The user's practice the request names. */
    private Practice practice(Call c) throws Fail {
        User u = c.user();
        for (Practice p : practices) {
            if (p.id.equals(c.str("practiceId")) && p.user == u) {
                return p;
            }
        }
        throw new Fail(400, "练习记录不存在");
    }

    private static void addSeconds(Practice p, Call c) {
        long seconds = Math.max(0, number(c.str("duration"), 0));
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
            p.order = ++ends;
            p.finish = c.params;
            p.finished = number(c.str("finished"), 0);
            p.total = Math.max(0, number(c.str("evaluationFraction"), 0));
            try {
                JsonArray dim = JsonParser.parseString(c.str("evaluationDimension")).getAsJsonArray();
                for (int i = 0; i < Math.min(4, dim.size()); i++) {
                    p.dimension[i] = dim.get(i).getAsFloat();
                }
                for (JsonElement note : JsonParser.parseString(c.str("practiceSituation")).getAsJsonArray()) {
                    p.judged++;
                    p.right += "0".equals(note.getAsJsonObject().get("b").getAsString()) ? 1 : 0;
                }
            } catch (RuntimeException notSent) {
                // An empty score card or note list (the reading and warm-up rooms send none).
            }
            p.passed = p.finished == 1 && (p.step != 3 || p.total >= rules.get("passScore").getAsInt());
            JsonObject fruit = rules.getAsJsonObject("fruit");
            boolean earned = practices.stream().anyMatch(q -> q != p && q.passed && q.user == u && q.score == p.score && q.step == p.step);
            p.fruit = p.passed && !earned && fruit.has(String.valueOf(p.step)) ? fruit.get(String.valueOf(p.step)).getAsInt() : 0;
            u.fruit += p.fruit;
            u.practiceCount++;
            u.maxScore = Math.max(u.maxScore, Math.round(p.total));
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("fruitNum", p.fruit);
        vo.addProperty("skillStatus", p.passed ? 2 : 0);
        vo.addProperty("userFruitNum", u.fruit);
        vo.addProperty("noteAccuracy", p.dimension[0]);
        vo.addProperty("cadenceScore", p.dimension[1]);
        vo.addProperty("tempoScore", p.dimension[2]);
        vo.addProperty("smoothnessScore", p.dimension[3]);
        vo.addProperty("finalScore", p.total);
        JsonObject o = new JsonObject();
        o.add("finishVO", vo);
        o.addProperty("shareDesc", u.name + (p.step == 3 ? "弹《" + p.score.name + "》得了" + Math.round(p.total) + "分" : "练习了《" + p.score.name + "》"));
        o.addProperty("shareLogo", s.baseUrl() + "/files/cover/" + p.score.cover);
        o.addProperty("webPageUrl", s.baseUrl() + "/h5/practiceRecord?practiceId=" + p.id);
        return o;
    }

    /** GET /files/score/<id>.ai (the engine's score file) or <id>.mp3 (the audition). */
    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/score/".length());
        Score sc = name.matches("\\d+\\.(ai|mp3)") ? scores.get(Integer.valueOf(name.substring(0, name.indexOf('.')))) : null;
        byte[] body = sc == null ? null : name.endsWith(".ai") ? scoreFile(sc).getBytes(StandardCharsets.UTF_8)
                : audio.computeIfAbsent(sc.id, k -> mp3(sc));
        s.send(ex, body, name.endsWith(".ai") ? "text/plain; charset=utf-8" : "audio/mpeg");
    }

    /** GET /files/cover/<cover>: a 300x400 PNG in one colour, its hue from the id of the score with that cover. */
    private void cover(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/cover/".length());
        byte[] body = null;
        for (Score sc : scores.values()) {
            if (sc.cover.equals(name)) {
                BufferedImage image = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
                int[] pixels = new int[300 * 400];
                Arrays.fill(pixels, Color.HSBtoRGB(sc.id * 0.618f % 1, 0.35f, 0.95f));
                image.setRGB(0, 0, 300, 400, pixels, 0, 300);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(image, "png", out);
                body = out.toByteArray();
            }
        }
        s.send(ex, body, "image/png");
    }


    /** The notes by onset, then pitch: the order of the score file's note ids. */
    private static double[][] ordered(Score sc) {
        double[][] notes = sc.notes.clone();
        Arrays.sort(notes, Comparator.comparingDouble((double[] n) -> n[1]).thenComparingDouble(n -> n[0]));
        return notes;
    }

    /**
     * The engine's score file: one SVG (landscape and portrait) with two five-line staves
     * (StaffLines), a Note path per note (id 100 + note id, x by chord step, y by pitch), a
     * BarLine closing each measure and an unseen Beat mark on each beat; the MIDI; the
     * meta JSON (onsets in seconds, a segment per chord step, a phrase per two measures).
     */
    static String scoreFile(Score sc) {
        double[][] notes = ordered(sc);
        double beat = 60.0 / sc.tempo;
        int measures = 0, steps = 0;
        boolean left = false, right = false;
        for (double[] n : notes) {
            measures = Math.max(measures, (int) n[4]);
            left |= n[3] == 1;
            right |= n[3] == 0;
        }
        JsonArray metaNotes = new JsonArray(), segments = new JsonArray(), sentences = new JsonArray();
        StringBuilder svg = new StringBuilder();
        List<Double> stepOnsets = new ArrayList<>();
        for (int i = 0; i < notes.length; i++) {
            double[] n = notes[i];
            if (i == 0 || n[1] != notes[i - 1][1]) {
                stepOnsets.add(n[1]);
                JsonObject seg = new JsonObject();
                seg.addProperty("segment", ++steps);
                seg.addProperty("measure", (int) n[4]);
                seg.addProperty("numerator", sc.meter);
                seg.addProperty("denominator", 4);
                segments.add(seg);
            }
            int x = 20 + 30 * (steps - 1), y = 40 + Math.max(-18, Math.min(18, 66 - (int) n[0]));
            svg.append(String.format("<path class=\"Note\" id=\"%d\" data-measure=\"%d\" d=\"M%d %d h10 v5 h-10 z\"/>", 100 + i, (int) n[4], x, y));
            if (i == notes.length - 1 || notes[i + 1][4] != n[4]) {
                svg.append(String.format("<polyline class=\"BarLine\" data-measure=\"%d\" fill=\"none\" stroke=\"#000\" points=\"%d,20 %d,60\"/>",
                        (int) n[4], x + 15, x + 15));
            }
            JsonObject note = new JsonObject();
            note.addProperty("id", i);
            note.addProperty("svg", 100 + i);
            note.addProperty("pitch", (int) n[0]);
            note.addProperty("onset", n[1] * beat);
            note.addProperty("duration", n[2] * beat);
            note.addProperty("hand", (int) n[3]);
            note.addProperty("segment", steps);
            note.addProperty("measure", (int) n[4]);
            note.addProperty("measure_numerator", sc.meter);
            note.addProperty("measure_denominator", 4);
            note.addProperty("measure_tempo", sc.tempo);
            note.addProperty("velocity", 80);
            // The spoken tip of the note (raw note_audio_<prompt>): its white key from C2, 7 an
            // octave, a black key taking the white one below; 1 to 35.
            note.addProperty("prompt", Math.max(1, Math.min(35, 1 + 7 * ((int) n[0] / 12 - 3) + WHITE[(int) n[0] % 12])));
            metaNotes.add(note);
            if (i == notes.length - 1 || ((int) notes[i + 1][4] - 1) / 2 != ((int) n[4] - 1) / 2) {
                JsonObject sentence = new JsonObject();
                int start = sentences.size() == 0 ? 0 : sentences.get(sentences.size() - 1).getAsJsonObject().get("end_note_id").getAsInt() + 1;
                sentence.addProperty("idx", sentences.size() + 1);
                sentence.addProperty("clause", 0);
                sentence.addProperty("hand", left && right ? -1 : left ? 1 : 0);
                sentence.addProperty("start_note_id", start);
                sentence.addProperty("end_note_id", i);
                sentences.add(sentence);
            }
        }
        // An unseen Beat mark on each beat of each measure, at the step sounding then.
        for (int b = 0, s = 0; b < measures * sc.meter; b++) {
            while (s + 1 < stepOnsets.size() && stepOnsets.get(s + 1) <= b) {
                s++;
            }
            svg.append(String.format("<rect class=\"Beat\" data-measure=\"%d\" x=\"%d\" y=\"20\" width=\"1\" height=\"40\" fill=\"none\"/>",
                    b / sc.meter + 1, 20 + 30 * s + (stepOnsets.get(s) < b ? 15 : 0)));
        }
        int width = 40 + 30 * steps;
        StringBuilder staff = new StringBuilder();
        for (int line = 0; line < 10; line++) {
            int y = line < 5 ? 20 + 4 * line : 44 + 4 * (line - 5);
            staff.append(String.format("<polyline class=\"StaffLines\" fill=\"none\" stroke=\"#999\" stroke-width=\"0.5\" points=\"10,%d %d,%d\"/>", y, width - 10, y));
        }
        // The system sits 40 below the top, as under a title.
        String image = String.format("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"%d\" height=\"140\" viewBox=\"0 0 %d 140\">", width, width)
                + "<g transform=\"translate(0,40)\">" + staff + "<polyline class=\"BarLine\" data-measure=\"1\" fill=\"none\" stroke=\"#000\" points=\"10,20 10,60\"/>"
                + svg + "</g></svg>";
        JsonObject measureList = new JsonObject();
        for (int m = 1; m <= measures; m++) {
            JsonObject measure = new JsonObject();
            measure.addProperty("denominator", 4);
            measure.addProperty("numerator", sc.meter);
            measure.addProperty("tempo", sc.tempo);
            measureList.add(String.valueOf(m), measure);
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("title", sc.name);
        meta.addProperty("composer", sc.author);
        meta.addProperty("tempo", sc.tempo);
        meta.addProperty("timesig", sc.meter + "/4");
        meta.addProperty("measures", measures);
        meta.addProperty("hands", left && right ? 2 : 1);
        meta.add("measureList", measureList);
        // No beamed notes: an empty beamList (the PK room reads it).
        meta.add("beamList", new JsonObject());
        meta.add("segmentList", segments);
        meta.add("sentences", sentences);
        meta.add("notes", metaNotes);
        return "USCORE 1\n@@ svg-landscape\n" + image + "\n@@ svg-portrait\n" + image + "\n@@ midi-hex\n"
                + HexFormat.of().formatHex(midi(sc, notes)) + "\n@@ meta-json\n" + meta + "\n";
    }

    /** A format-0 MIDI file of the notes: 480 ticks a beat, the score's tempo, channel 1. */
    private static byte[] midi(Score sc, double[][] notes) {
        List<long[]> events = new ArrayList<>();
        for (double[] n : notes) {
            events.add(new long[]{Math.round(n[1] * 480), 1, (long) n[0]});
            events.add(new long[]{Math.round((n[1] + n[2]) * 480), 0, (long) n[0]});
        }
        events.sort(Comparator.comparingLong((long[] e) -> e[0]).thenComparingLong(e -> e[1]));
        int us = 60_000_000 / sc.tempo;
        ByteArrayOutputStream track = new ByteArrayOutputStream();
        track.writeBytes(new byte[]{0, (byte) 0xFF, 0x51, 3, (byte) (us >> 16), (byte) (us >> 8), (byte) us});
        long tick = 0;
        for (long[] e : events) {
            long delta = e[0] - tick;
            tick = e[0];
            for (int shift = 28; shift > 0; shift -= 7) {
                if (delta >> shift != 0) {
                    track.write((int) (delta >> shift) & 0x7F | 0x80);
                }
            }
            track.write((int) delta & 0x7F);
            track.writeBytes(new byte[]{(byte) (e[1] == 1 ? 0x90 : 0x80), (byte) e[2], (byte) (e[1] == 1 ? 80 : 0)});
        }
        track.writeBytes(new byte[]{0, (byte) 0xFF, 0x2F, 0});
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.writeBytes(new byte[]{'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 480 >> 8, (byte) (480 & 0xFF), 'M', 'T', 'r', 'k'});
        int n = track.size();
        file.writeBytes(new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        file.writeBytes(track.toByteArray());
        return file.toByteArray();
    }

    /** The notes as decaying sine tones at the score's tempo, mono 22050 Hz, encoded to MP3 (64 kbit/s). */
    private static byte[] mp3(Score sc) {
        double beat = 60.0 / sc.tempo, end = 0;
        for (double[] n : sc.notes) {
            end = Math.max(end, (n[1] + n[2]) * beat);
        }
        float[] mix = new float[(int) ((end + 0.5) * RATE)];
        for (double[] n : sc.notes) {
            double f = 440 * Math.pow(2, (n[0] - 69) / 12);
            int from = (int) (n[1] * beat * RATE), len = (int) (n[2] * beat * RATE);
            for (int i = 0; i < len && from + i < mix.length; i++) {
                mix[from + i] += (float) (Math.sin(2 * Math.PI * f * i / RATE) * Math.exp(-3.0 * i / RATE) * Math.min(1, (len - i) / (0.01 * RATE)));
            }
        }
        byte[] pcm = new byte[mix.length * 2];
        for (int i = 0; i < mix.length; i++) {
            int v = Math.max(-32767, Math.min(32767, Math.round(mix[i] * 8000)));
            pcm[2 * i] = (byte) v;
            pcm[2 * i + 1] = (byte) (v >> 8);
        }
        LameEncoder lame = new LameEncoder(new AudioFormat(RATE, 16, 1, true, false), 64, LameEncoder.CHANNEL_MODE_MONO,
                LameEncoder.QUALITY_MIDDLE, false);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[lame.getMP3BufferSize()];
        for (int off = 0; off < pcm.length; off += lame.getPCMBufferSize()) {
            out.write(buf, 0, lame.encodeBuffer(pcm, off, Math.min(lame.getPCMBufferSize(), pcm.length - off), buf));
        }
        out.write(buf, 0, lame.encodeFinish(buf));
        lame.close();
        return out.toByteArray();
    }
}
