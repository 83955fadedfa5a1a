/*
 * Stand-in (an area of the backend stand-in BackendServer): the user's account beyond login.
 * Seed data from data.json "account": the music levels (dict/list type=user_level, a tree of
 * groups and levels) and the feedback tags (dict/list type=feed_back_tag); other dict types go on
 * to ScoreLibrary. State in memory: each user's VIP expiry (set only by a test's own call) and the
 * feedback sent. Endpoints (path tails): dict/list (the two types above), user/feedback/commit
 * (text required, tags by name), user/account/close (deletes the user and its tokens); user/info
 * also carries the level's name for the user's levelId and the VIP expiry date.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer.Handler;
import backend.BackendServer.User;

public final class Account {
    private final BackendServer s;
    private final JsonObject data;
    private final Map<String, String> expiry = new HashMap<>();
    /** The feedback sent, as "userId: tags | text", oldest first. */
    public final List<String> feedback = new ArrayList<>();

    Account(BackendServer s) {
        this.s = s;
        data = s.data.getAsJsonObject("account");
        Handler dict = s.routes.get("dict/list"), info = s.routes.get("user/info");
        s.routes.put("dict/list", c -> data.has(c.str("type")) ? dict(c.str("type"), data.getAsJsonArray(c.str("type")), "0")
                : dict.handle(c));
        s.routes.put("user/info", c -> {
            JsonObject o = (JsonObject) info.handle(c);
            User u = c.user();
            o.addProperty("levelName", levelName(data.getAsJsonArray("user_level"), u.levelId));
            o.addProperty("expiryDate", expiry.getOrDefault(u.id, ""));
            return o;
        });
        s.routes.put("user/feedback/commit", c -> {
            User u = c.user();
            if (c.str("feedback").isBlank()) {
                throw new BackendServer.Fail(400, "请输入描述");
            }
            feedback.add(u.id + ": " + c.str("tags") + " | " + c.str("feedback"));
            return "";
        });
        s.routes.put("user/account/close", c -> {
            s.delete(c.user());
            return "";
        });
    }

    /** A test's own call: makes the user VIP until that date. */
    public void vip(String userId, String expiryDate) {
        User u = s.user(userId);
        u.status = 1;
        u.vipStatus = 1;
        expiry.put(userId, expiryDate);
    }

    /** The items of a dict type as the app's MusicLevelItem / ScoreLevelBeanItem, ids numbered depth first. */
    private static JsonArray dict(String type, JsonArray items, String parentId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.addProperty("ord", out.size() + 1);
            item.addProperty("parentId", parentId);
            item.addProperty("type", type);
            item.addProperty("typeName", type);
            item.add("son", dict(type, item.has("son") ? item.getAsJsonArray("son") : new JsonArray(), item.get("id").getAsString()));
            out.add(item);
        }
        return out;
    }

    private static String levelName(JsonArray items, Integer id) {
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            if (id != null && item.get("id").getAsInt() == id) {
                return item.get("name").getAsString();
            }
            String inner = item.has("son") ? levelName(item.getAsJsonArray("son"), id) : "";
            if (!inner.isEmpty()) {
                return inner;
            }
        }
        return "";
    }
}
