/*
 * Stand-in (an area of the backend stand-in BackendServer): what the older ui/ screens ask for
 * beside the score library (ScoreLibrary). Seed data from data.json: "books" (series with their
 * categories; books of a series and category holding catalogue scores, and the message a
 * non-member gets on a book's VIP scores), "homework" (what every user is given: a catalogue
 * score, the practices and minutes each step asks, days valid, days before the user's first look
 * it was set) and "share" (the share page's texts). State in memory: when each user first looked
 * at the homework. Practices come from ScoreLibrary's records.
 * Endpoints (path tails): book/getbookTypes (the series as BookTypeBean), book/getBooks (a series'
 * books, of one category when catergoryId is sent), book/searchBook (books whose name holds the
 * keyword), score/getScores (a book's scores), practice/books (the books of the scores the user
 * practised, latest first), practice/times (the user's practice time today and the share of the
 * other practising users who practised less today), practice/ranking (each user's best evaluation
 * of a score, ranked), user/practiceNumberTop (each user's practices of a score, ranked by count),
 * scoreHwUser/scoreHwUserList (type 0 the unfinished homework, 1 all; done = each step's practices
 * finished and minutes reached), app/share (texts with the user's name and minutes, a poster);
 * to ScoreLibrary's practice/recent (whose catalogue gives the gist and demo video) it adds the
 * difficult bars of the scores "lobby" names.
 * Book and poster pictures are catalogue covers (/files/cover/).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.BackendServer.User;
import backend.ScoreLibrary.Practice;
import backend.ScoreLibrary.Score;

final class OlderScreens {
    private static final long DAY = 24 * 3600_000L;

    /** A book of data.json's books.list. */
    static final class Book {
        int id, series, category;
        String name, message;
        int[] scores;
    }

    private final BackendServer s;
    private final ScoreLibrary library;
    private final JsonObject data;
    private final Map<Integer, Book> books = new LinkedHashMap<>();
    /** When each user first looked at the homework. */
    private final Map<String, Long> firstLook = new HashMap<>();

    OlderScreens(BackendServer server, ScoreLibrary library) {
        s = server;
        this.library = library;
        data = s.data;
        for (Book b : s.gson.fromJson(data.getAsJsonObject("books").get("list"), Book[].class)) {
            books.put(b.id, b);
        }
        s.routes.put("book/getbookTypes", c -> bookTypes());
        s.routes.put("book/getBooks", c -> page(c, books.values().stream()
                .filter(b -> b.series == number(c, "seriesId") && (number(c, "catergoryId") <= 0 || b.category == number(c, "catergoryId")))
                .map(this::json).collect(Collectors.toList())));
        s.routes.put("book/searchBook", c -> page(c, books.values().stream()
                .filter(b -> b.name.contains(c.str("keyword").trim())).map(this::json).collect(Collectors.toList())));
        s.routes.put("score/getScores", c -> {
            Book b = books.get(number(c, "bookId"));
            if (b == null) {
                throw new Fail(400, "曲谱书不存在");
            }
            User u = c.userOrGuest();
            List<JsonObject> list = new ArrayList<>();
            for (int id : b.scores) {
                list.add(score(library.scores.get(id), b, u));
            }
            return page(c, list);
        });
        s.routes.put("practice/books", c -> {
            Set<Book> mine = new LinkedHashSet<>();
            library.ended(c.user(), null).forEach(p -> books.values().stream()
                    .filter(b -> contains(b, p.score.id)).forEach(mine::add));
            return page(c, mine.stream().map(this::json).collect(Collectors.toList()));
        });
        s.routes.put("practice/times", c -> times(c.user()));
        s.routes.put("practice/ranking", this::ranking);
        s.routes.put("user/practiceNumberTop", this::diligence);
        s.routes.put("scoreHwUser/scoreHwUserList", this::homework);
        s.routes.put("app/share", c -> share(c.user()));
        BackendServer.Handler recent = s.routes.get("practice/recent");
        s.routes.put("practice/recent", c -> lobby((JsonObject) recent.handle(c)));
    }

    private static int number(Call c, String key) {
        try {
            return (int) Double.parseDouble(c.str(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean contains(Book b, int scoreId) {
        for (int id : b.scores) {
            if (id == scoreId) {
                return true;
            }
        }
        return false;
    }

    private String cover(Book b) {
        return s.baseUrl() + "/files/cover/" + library.scores.get(b.scores[0]).cover;
    }

    /** A book as the app's BookListBean.RecordBean: free when all its scores are. */
    private JsonObject json(Book b) {
        JsonObject o = new JsonObject();
        o.addProperty("id", b.id);
        o.addProperty("name", b.name);
        o.addProperty("cover", cover(b));
        boolean free = true;
        for (int id : b.scores) {
            free &= library.scores.get(id).free;
        }
        o.addProperty("free", free ? 1 : 0);
        return o;
    }

    /** A score of a book as the app's ScoreListBean.RecordBean: its VIP scores carry the book's message. */
    private JsonObject score(Score sc, Book b, User u) {
        JsonObject o = library.json(sc, u);
        o.addProperty("bookId", b.id);
        o.addProperty("bookName", b.name);
        boolean message = !sc.free && b.message != null;
        o.addProperty("msgShow", message ? 1 : 0);
        o.addProperty("msgBoxText", message ? b.message : "");
        return o;
    }

    /** Page pageNum (from 1) of pageSize items, with "records" and "list" both holding them. */
    private static JsonObject page(Call c, List<JsonObject> items) {
        int size = Math.max(1, number(c, "pageSize")), num = Math.max(1, number(c, "pageNum"));
        JsonArray records = new JsonArray();
        items.stream().skip((long) (num - 1) * size).limit(size).forEach(records::add);
        JsonObject o = new JsonObject();
        o.addProperty("current", num);
        o.addProperty("pages", (items.size() + size - 1) / size);
        o.add("records", records);
        o.addProperty("searchCount", true);
        o.addProperty("size", size);
        o.addProperty("total", items.size());
        return o;
    }

    /** The series as the app's BookTypeBean: cover of its first book, categories in list. */
    private JsonArray bookTypes() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonObject("books").getAsJsonArray("series")) {
            JsonObject series = e.getAsJsonObject(), o = new JsonObject();
            int id = series.get("id").getAsInt();
            o.addProperty("id", id);
            o.addProperty("name", series.get("name").getAsString());
            books.values().stream().filter(b -> b.series == id).findFirst().ifPresent(b -> o.addProperty("cover", cover(b)));
            o.addProperty("hasNext", 1);
            o.add("list", series.get("categories"));
            out.add(o);
        }
        return out;
    }

    /** A practice/recent answer with the difficult bars of its score, where "lobby" names them (gist and video are the catalogue's). */
    private JsonObject lobby(JsonObject recent) {
        JsonObject score = recent.getAsJsonObject("score");
        for (JsonElement e : data.getAsJsonObject("lobby").getAsJsonArray("list")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("scoreId").getAsInt() == score.get("id").getAsInt()) {
                JsonObject vo = score.has("scoreEmphasisDifficultyVo") ? score.getAsJsonObject("scoreEmphasisDifficultyVo") : new JsonObject();
                vo.addProperty("diffJson", l.get("difficult").toString());
                score.add("scoreEmphasisDifficultyVo", vo);
                score.addProperty("diffStatus", 1);
            }
        }
        return recent;
    }

    /** The users who have practised, each once. */
    private List<User> practising() {
        return library.practices.stream().map(p -> p.user).distinct().collect(Collectors.toList());
    }

    /** Today's practice of the user (PracticeTimeBean): minutes, seconds, and the share of others who practised less. */
    private Map<String, String> times(User u) {
        List<User> others = practising().stream().filter(x -> x != u).collect(Collectors.toList());
        long less = others.stream().filter(x -> x.todaySeconds < u.todaySeconds).count();
        return Map.of("minutes", String.valueOf(u.todaySeconds / 60), "seconds", String.valueOf(u.todaySeconds % 60),
                "moreThanPercent", String.valueOf(others.isEmpty() ? 100 : less * 100 / others.size()));
    }

    private Score score(Call c) throws Fail {
        Score sc = library.scores.get(number(c, "scoreId"));
        if (sc == null) {
            throw new Fail(400, "曲谱不存在");
        }
        return sc;
    }

    private String report(Practice p) {
        return s.baseUrl() + "/h5/practiceRecord?practiceId=" + p.id;
    }

    /** Each user's best evaluation (step 3) of the score, best first (RankingBean); the caller's own rank (0: none). */
    private Object ranking(Call c) throws Fail {
        User me = c.user();
        Score sc = score(c);
        Map<User, Practice> best = new LinkedHashMap<>();
        for (Practice p : library.ended(null, sc)) {
            if (p.step == 3 && (!best.containsKey(p.user) || best.get(p.user).total < p.total)) {
                best.put(p.user, p);
            }
        }
        List<Practice> ranked = new ArrayList<>(best.values());
        ranked.sort(Comparator.comparingDouble((Practice p) -> p.total).reversed());
        JsonArray all = new JsonArray();
        JsonObject o = new JsonObject();
        o.addProperty("userName", me.name);
        o.addProperty("ranking", 0);
        for (int i = 0; i < ranked.size(); i++) {
            Practice p = ranked.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("practiceId", p.id);
            item.addProperty("url", report(p));
            item.addProperty("userName", p.user.name);
            item.addProperty("evaluationDimension", s.gson.toJson(p.dimension));
            item.addProperty("ranking", i + 1);
            item.addProperty("evaluationFraction", p.total);
            all.add(item);
            if (p.user == me) {
                o.addProperty("practiceId", p.id);
                o.addProperty("url", report(p));
                o.addProperty("ranking", i + 1);
                o.addProperty("evaluationFraction", p.total);
            }
        }
        o.add("allPracticeRankings", all);
        return o;
    }

    /**
     * The users' practices of the score, most first (FetchNumberData): practiceNum practices,
     * pointNum passed, handNum with both hands, allNum everyone's practices of it; the caller's
     * own counts and rank (0: none), the first ten in selfVoList.
     */
    private Object diligence(Call c) throws Fail {
        User me = c.user();
        Score sc = score(c);
        List<Practice> all = library.ended(null, sc);
        Map<User, List<Practice>> byUser = all.stream().collect(Collectors.groupingBy(p -> p.user, LinkedHashMap::new, Collectors.toList()));
        List<User> ranked = new ArrayList<>(byUser.keySet());
        ranked.sort(Comparator.comparingInt((User u) -> byUser.get(u).size()).reversed());
        JsonArray top = new JsonArray();
        JsonObject o = counts(sc, byUser.getOrDefault(me, List.of()), all.size(), byUser.size());
        o.addProperty("ranking", ranked.indexOf(me) + 1);
        for (User u : ranked.subList(0, Math.min(10, ranked.size()))) {
            JsonObject item = counts(sc, byUser.get(u), all.size(), byUser.size());
            item.addProperty("userName", u.name);
            top.add(item);
        }
        o.add("selfVoList", top);
        return o;
    }

    private JsonObject counts(Score sc, List<Practice> mine, int everyone, int users) {
        JsonObject o = new JsonObject();
        o.addProperty("name", sc.name);
        o.addProperty("count", String.valueOf(users));
        o.addProperty("practiceNum", String.valueOf(mine.size()));
        o.addProperty("pointNum", String.valueOf(mine.stream().filter(p -> p.passed).count()));
        o.addProperty("handNum", String.valueOf(mine.stream().filter(p -> p.hand == 0).count()));
        o.addProperty("allNum", String.valueOf(everyone));
        o.addProperty("practiceId", mine.isEmpty() ? "" : mine.get(0).id);
        o.addProperty("url", mine.isEmpty() ? "" : report(mine.get(0)));
        return o;
    }

    /** The user's homework (HomeWorkAllBean): type 0 the unfinished, 1 all; number = unfinished. */
    private Object homework(Call c) throws Fail {
        User u = c.user();
        long first = firstLook.computeIfAbsent(u.id, k -> System.currentTimeMillis());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        JsonObject hw = data.getAsJsonObject("homework");
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : hw.getAsJsonArray("list")) {
            JsonObject h = e.getAsJsonObject(), o = new JsonObject();
            Score sc = library.scores.get(h.get("scoreId").getAsInt());
            List<Practice> mine = library.ended(u, sc).stream().filter(p -> p.finished == 1).collect(Collectors.toList());
            long set = first - h.get("setDaysAgo").getAsLong() * DAY, expiry = set + h.get("days").getAsLong() * DAY;
            boolean done = true;
            String[][] steps = {{"slow", "1"}, {"promote", "2"}, {"challenge", "3"}};
            for (String[] step : steps) {
                JsonArray need = h.getAsJsonArray(step[0]);
                List<Practice> of = mine.stream().filter(p -> p.step == Integer.parseInt(step[1])).collect(Collectors.toList());
                long minutes = of.stream().mapToLong(p -> p.seconds).sum() / 60;
                o.addProperty(step[0] + "Num", of.size());
                o.addProperty(step[0] + "Date", minutes);
                o.addProperty(step[0] + "RequireNum", need.get(0).getAsInt());
                o.addProperty(step[0] + "RequireDate", need.get(1).getAsInt());
                o.addProperty(step[0] + "Type", need.get(0).getAsInt() > 0 ? 1 : 0);
                done &= of.size() >= need.get(0).getAsInt() && minutes >= need.get(1).getAsInt();
            }
            o.addProperty("id", String.valueOf(h.get("id").getAsInt()));
            o.addProperty("scoreHomeworkId", h.get("id").getAsInt());
            o.addProperty("userId", Integer.parseInt(u.id));
            o.addProperty("scoreId", sc.id);
            o.addProperty("scoreName", sc.name);
            o.addProperty("scoreImageUrl", s.baseUrl() + "/files/cover/" + sc.cover);
            o.addProperty("organizationName", hw.get("teacher").getAsString());
            o.addProperty("payStatus", sc.free ? 1 : 0);
            o.add("scoreInfo", s.gson.toJsonTree(Map.of("msgShow", 0, "msgBoxText", "")));
            o.addProperty("createDate", day.format(new Date(set)));
            o.addProperty("expiryDate", day.format(new Date(expiry)));
            o.addProperty("expiryType", System.currentTimeMillis() > expiry ? 1 : 0);
            o.addProperty("performType", done ? 1 : 0);
            all.add(o);
        }
        List<JsonObject> open = all.stream().filter(o -> o.get("performType").getAsInt() == 0).collect(Collectors.toList());
        JsonObject o = new JsonObject();
        o.addProperty("number", open.size());
        o.addProperty("userHwStatus", open.isEmpty() ? 0 : 1);
        o.add("userScoreList", page(c, number(c, "type") == 0 ? open : all));
        return o;
    }

    /** The share page (ShareBean): texts with the user's name and practice minutes, the first book's cover as poster. */
    private Object share(User u) {
        JsonObject sh = data.getAsJsonObject("share");
        String minutes = String.valueOf(u.practiceSeconds / 60);
        return Map.of("title", sh.get("title").getAsString(),
                "content", sh.get("content").getAsString().replace("{name}", u.name).replace("{minutes}", minutes),
                "shareHelp", sh.get("help").getAsString(),
                "posterUrl", cover(books.values().iterator().next()));
    }
}
