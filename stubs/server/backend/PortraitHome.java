/*
 * Stand-in (an area of the backend stand-in BackendServer): what the older portrait screens of
 * module/ ask for beyond the score library (their books come from OlderScreens). Seed data from
 * data.json "portrait": the deer page's offline package (version, page) and
 * the achievements (practices that earn each). State in memory: each user's uploaded scores, the
 * videos published, the achievements already shown.
 * Endpoints (path tails): score/hot
 * (most played), score/recommend (free scores the user has not collected, most collected first),
 * score/style/recommend (the genres as styles; score/searchScore then takes musicalStyle, a genre's
 * name), achievement/unRead, package-provider/getLatestPackageLink (a zip of the deer page under
 * /files/package/), score/user/list, score/user/list/detail/{id}, score/user/change (title and
 * pictures in the OSS bucket required), score/user/delete/batch, comment/video (text required).
 * An uploaded picture is served from the bucket under /files/userscore/<object key>.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.BackendServer.Handler;
import backend.BackendServer.User;

public final class PortraitHome {
    private final BackendServer s;
    private final JsonObject data;
    private final Handler search, dict;
    private final byte[] deerZip;
    /** Each user's uploaded scores by id, in upload order. */
    private final Map<String, Map<Integer, JsonObject>> uploads = new HashMap<>();
    /** The videos published, as "userId scoreId videoUrl | text". */
    public final List<String> videos = new ArrayList<>();
    private final Map<String, Set<Integer>> shown = new HashMap<>();
    private int nextId = 1;

    PortraitHome(BackendServer server) {
        s = server;
        data = s.data.getAsJsonObject("portrait");
        search = s.routes.get("score/searchScore");
        dict = s.routes.get("dict/list");
        deerZip = zip(data.getAsJsonObject("deerPage").get("html").getAsString());
        s.routes.put("score/hot", c -> top(all(c), "viewCount", r -> true));
        s.routes.put("score/recommend", c -> top(all(c), "collectCount", r -> r.get("free").getAsInt() == 1 && r.get("isCollect").getAsInt() == 0));
        s.routes.put("score/style/recommend", this::styles);
        s.routes.put("score/searchScore", c -> {
            if (!c.str("musicalStyle").isEmpty()) {
                c.params.addProperty("classification", genre(c, c.str("musicalStyle")));
            }
            return search.handle(c);
        });
        s.routes.put("achievement/unRead", this::achievements);
        s.routes.put("package-provider/getLatestPackageLink", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("fileMd5", md5(deerZip));
            o.addProperty("fileUrl", s.baseUrl() + "/files/package/" + c.str("appName") + ".zip");
            o.addProperty("version", data.getAsJsonObject("deerPage").get("version").getAsString());
            return "deer-app".equals(c.str("appName")) ? o : null;
        });
        s.routes.put("score/user/list", c -> {
            List<JsonObject> mine = new ArrayList<>(mine(c.user()).values());
            int size = Math.max(1, number(c.str("pageSize"), 20)), num = Math.max(1, number(c.str("pageNum"), 1));
            JsonArray records = new JsonArray();
            mine.stream().skip((long) (num - 1) * size).limit(size).forEach(records::add);
            JsonObject o = new JsonObject();
            o.addProperty("current", String.valueOf(num));
            o.addProperty("pages", String.valueOf((mine.size() + size - 1) / size));
            o.add("records", records);
            o.addProperty("searchCount", true);
            o.addProperty("size", String.valueOf(size));
            o.addProperty("total", String.valueOf(mine.size()));
            return o;
        });
        s.routes.put("score/user/list/detail/{id}", c -> upload(c.user(), number(c.str("id"), -1)));
        s.routes.put("score/user/change", this::change);
        s.routes.put("score/user/delete/batch", c -> {
            Map<Integer, JsonObject> mine = mine(c.user());
            c.params.getAsJsonArray("scoreIds").forEach(id -> mine.remove(id.getAsInt()));
            return "";
        });
        s.routes.put("comment/video", c -> {
            User u = c.user();
            if (c.str("desc").isBlank()) {
                throw new Fail(400, "请输入作品描述");
            }
            videos.add(u.id + " " + c.str("scoreId") + " " + c.str("videoUrl") + " | " + c.str("desc"));
            return videos.size();
        });
        s.files("/files/userscore/", ex -> s.send(ex, s.object(ex.getRequestURI().getPath().substring("/files/userscore/".length())), "image/*"));
        s.files("/files/package/", ex -> s.send(ex, ex.getRequestURI().getPath().equals("/files/package/deer-app.zip") ? deerZip : null, "application/zip"));
    }

    private static int number(String text, int otherwise) {
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The whole catalogue as the score library lists it for this caller. */
    private List<JsonObject> all(Call c) throws Fail {
        JsonObject p = new JsonObject();
        p.addProperty("pageSize", 1000);
        p.addProperty("userId", c.str("userId"));
        List<JsonObject> list = new ArrayList<>();
        ((JsonObject) search.handle(s.new Call(c.headers, p))).getAsJsonArray("records").forEach(r -> list.add(r.getAsJsonObject()));
        return list;
    }

    private static JsonArray top(List<JsonObject> list, String key, java.util.function.Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        list.stream().filter(keep).sorted(Comparator.comparingInt((JsonObject r) -> r.get(key).getAsInt()).reversed()).limit(10).forEach(out::add);
        return out;
    }

    private JsonArray genres(Call c) throws Fail {
        JsonObject p = new JsonObject();
        p.addProperty("type", "score_type");
        return (JsonArray) dict.handle(s.new Call(c.headers, p));
    }

    /** The genre code of a style (a genre's name); an unknown style matches no score. */
    private String genre(Call c, String style) throws Fail {
        for (JsonElement g : genres(c)) {
            if (g.getAsJsonObject().get("name").getAsString().equals(style)) {
                return g.getAsJsonObject().get("code").getAsString();
            }
        }
        return "-";
    }

    /** The genres with scores, a page of them, each with the cover of its first score as its icon. */
    private Object styles(Call c) throws Fail {
        List<JsonObject> scores = all(c);
        JsonArray styles = new JsonArray();
        for (JsonElement e : genres(c)) {
            JsonObject g = e.getAsJsonObject();
            scores.stream().filter(r -> r.get("classification").getAsString().equals(g.get("code").getAsString())).findFirst().ifPresent(r -> {
                JsonObject style = new JsonObject();
                style.addProperty("id", g.get("id").getAsInt());
                style.addProperty("name", g.get("name").getAsString());
                style.addProperty("code", g.get("name").getAsString());
                style.addProperty("styleIcon", r.get("cover").getAsString());
                styles.add(style);
            });
        }
        int size = Math.max(1, number(c.str("pageSize"), 21)), num = Math.max(1, number(c.str("pageNum"), 1));
        JsonArray records = new JsonArray();
        for (int i = (num - 1) * size; i < Math.min(styles.size(), num * size); i++) {
            records.add(styles.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("current", num);
        o.addProperty("pages", (styles.size() + size - 1) / size);
        o.add("records", records);
        o.addProperty("size", size);
        o.addProperty("total", styles.size());
        return o;
    }

    /** The achievements the user's practices have earned and the app has not shown yet (now shown). */
    private Object achievements(Call c) throws Fail {
        User u = c.user();
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("achievements")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            if (u.practiceCount >= a.get("practices").getAsInt() && shown.computeIfAbsent(u.id, k -> new HashSet<>()).add(a.get("id").getAsInt())) {
                a.addProperty("condition", "完成" + a.remove("practices").getAsInt() + "次练习");
                a.addProperty("cover", "");
                a.addProperty("icon", "");
                a.addProperty("had", 1);
                a.addProperty("status", 0);
                out.add(a);
            }
        }
        return out;
    }

    private Map<Integer, JsonObject> mine(User u) {
        return uploads.computeIfAbsent(u.id, k -> new java.util.LinkedHashMap<>());
    }

    private JsonObject upload(User u, int id) throws Fail {
        JsonObject o = mine(u).get(id);
        if (o == null) {
            throw new Fail(400, "曲谱不存在");
        }
        return o;
    }

    /** Stores a new score, or the user's score scoreId anew: title, comment, pictures (object keys in the bucket). */
    private Object change(Call c) throws Fail {
        User u = c.user();
        if (c.str("title").isBlank()) {
            throw new Fail(400, "请输入曲谱名称");
        }
        JsonArray pics = c.params.has("pics") && c.params.get("pics").isJsonArray() ? c.params.getAsJsonArray("pics") : new JsonArray();
        if (pics.isEmpty()) {
            throw new Fail(400, "请先选择一些曲谱");
        }
        JsonArray images = new JsonArray();
        for (JsonElement p : pics) {
            if (s.object(p.getAsString()) == null) {
                throw new Fail(400, "图片未上传：" + p.getAsString());
            }
            JsonObject image = new JsonObject();
            image.addProperty("id", images.size() + 1);
            image.addProperty("status", 1);
            image.addProperty("localPath", "");
            image.addProperty("image", p.getAsString());
            image.addProperty("fullPath", s.baseUrl() + "/files/userscore/" + p.getAsString());
            images.add(image);
        }
        JsonObject o = c.params.has("scoreId") ? upload(u, number(c.str("scoreId"), -1)) : new JsonObject();
        if (!o.has("id")) {
            o.addProperty("id", nextId++);
            mine(u).put(o.get("id").getAsInt(), o);
        }
        o.addProperty("title", c.str("title"));
        o.addProperty("comment", c.str("comment"));
        o.addProperty("status", 1);
        o.add("images", images);
        return o.get("id").getAsInt();
    }

    /** The deer page's offline package: its index.html in a zip. */
    private static byte[] zip(String html) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            z.putNextEntry(new ZipEntry("deer/index.html"));
            z.write(html.getBytes(StandardCharsets.UTF_8));
            z.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static String md5(byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

}
