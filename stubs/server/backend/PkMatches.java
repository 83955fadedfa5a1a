/*
 * Stand-in (an area of the backend stand-in BackendServer): PK matches. Seed data from data.json
 * "pk": the seconds a user waits alone for an opponent on a score before a robot is matched, and
 * the robots (name, the share of slots each plays right: the app's robotProbability). State in
 * memory: the user waiting on each score and the matches (groups).
 * Endpoints (path tails): pk/join (waits on the score; a second user joining the same score is
 * matched with the first, a user still alone after the wait with a robot), pk/finish (a side's
 * slots played right; against the robot also the robot's, as the app drew them) and pk/result
 * (finish 0 until the outcome is known, then result 1 won, 0 draw, -1 lost: a side that sent
 * gameEnd, out of health or quitting, loses; otherwise more slots right wins). A match is told
 * over the IM sockets as {"protocolType":2,"userId":<sender, "0" the server>,"content":"<JSON
 * text {funName, data}>"}: matchSuccess (data as the app's MatchSuccessBean: groupId, type 1 a
 * user or 0 the robot, robotProbability, matchUserInfoVO the opponent) to both sides. A frame of
 * protocolType 2 whose content is addressed ("to") to a match goes to the other side only, its
 * msgContent (slotClick or gameEnd) as the content.
 * special/practice/sys/create: the way into PK (AIDownloadHelper.gotoPk) saves the whole score as
 * a system section first; it answers the section sent with its id. The practice rooms area
 * serves it with its sections where it is built in (it then stands in place of this one).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import backend.BackendServer.Call;
import backend.BackendServer.Fail;
import backend.BackendServer.User;

final class PkMatches {
    /** One side of a match: a user, or the robot (robot set, user null). */
    static final class Side {
        User user;
        JsonObject robot;
        boolean finished, ended;
        int right;
    }

    private final BackendServer s;
    private final JsonObject pk;
    private final SecureRandom random = new SecureRandom();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "pk robots");
        t.setDaemon(true);
        return t;
    });
    /** The user waiting on each score (by score id), as the one wait that may still end with a robot. */
    private final Map<String, Side> waiting = new HashMap<>();
    private final Map<String, Side[]> matches = new HashMap<>();
    private int sections;

    PkMatches(BackendServer server) {
        s = server;
        pk = s.data.getAsJsonObject("pk");
        s.routes.put("pk/join", this::join);
        s.routes.put("pk/finish", this::finish);
        s.routes.put("pk/result", this::result);
        s.routes.putIfAbsent("special/practice/sys/create", c -> {
            c.user();
            JsonObject section = c.params.deepCopy();
            synchronized (this) {
                section.addProperty("id", ++sections);
            }
            section.add("sysSpecialId", section.get("id"));
            return section;
        });
    }

    private synchronized Object join(Call c) throws Fail {
        Side me = new Side();
        me.user = c.user();
        String score = c.str("scoreId");
        waiting.values().removeIf(w -> w.user == me.user);
        Side first = waiting.remove(score);
        if (first != null) {
            start(first, me);
        } else {
            waiting.put(score, me);
            timer.schedule(() -> robot(score, me), pk.get("robotWait").getAsLong(), TimeUnit.SECONDS);
        }
        return "";
    }

    /** The wait is over and the user is still alone on the score: a robot drawn from the list. */
    private synchronized void robot(String score, Side me) {
        if (waiting.get(score) != me) {
            return;
        }
        waiting.remove(score);
        JsonArray robots = pk.getAsJsonArray("robots");
        Side robot = new Side();
        robot.robot = robots.get(random.nextInt(robots.size())).getAsJsonObject();
        start(me, robot);
    }

    private void start(Side a, Side b) {
        String group = "pk-" + (matches.size() + 1);
        matches.put(group, new Side[]{a, b});
        tell(a, b, group);
        tell(b, a, group);
        s.log("PK " + group + ": " + name(a) + " vs " + name(b));
    }

    private static String name(Side side) {
        return side.user != null ? side.user.name : side.robot.get("name").getAsString();
    }

    /** Sends side its matchSuccess with the opponent (nothing to the robot). */
    private void tell(Side side, Side opponent, String group) {
        if (side.user == null) {
            return;
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("avatar", opponent.user != null ? opponent.user.avatar : "");
        vo.addProperty("avatarFrame", opponent.user != null ? opponent.user.avatarFrame : "");
        vo.addProperty("name", name(opponent));
        vo.addProperty("userId", opponent.user != null ? opponent.user.id : opponent.robot.get("id").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("groupId", group);
        data.addProperty("type", opponent.user != null ? 1 : 0);
        data.addProperty("robotProbability", opponent.user != null ? 0 : opponent.robot.get("probability").getAsFloat());
        data.add("matchUserInfoVO", vo);
        JsonObject content = new JsonObject();
        content.addProperty("funName", "matchSuccess");
        content.add("data", data);
        send(side.user, "0", content.toString());
    }

    private void send(User to, String from, String content) {
        JsonObject frame = new JsonObject();
        frame.addProperty("protocolType", 2);
        frame.addProperty("userId", from);
        frame.addProperty("content", content);
        s.push(to.id, frame.toString());
    }

    /** An IM frame from userId: true when it was addressed to a match (and went to the other side). */
    synchronized boolean relay(String userId, JsonObject frame) {
        JsonElement content = frame.get("content");
        Side[] match = content != null && content.isJsonObject() && content.getAsJsonObject().has("to")
                ? matches.get(content.getAsJsonObject().get("to").getAsString()) : null;
        if (match == null) {
            return false;
        }
        int me = match[0].user != null && match[0].user.id.equals(userId) ? 0 : 1;
        String msg = content.getAsJsonObject().get("msgContent").getAsString();
        if (!match[me].finished && "gameEnd".equals(JsonParser.parseString(msg).getAsJsonObject().get("funName").getAsString())) {
            match[me].ended = true;
        }
        if (match[1 - me].user != null) {
            send(match[1 - me].user, userId, msg);
        }
        return true;
    }

    /** The caller's match: [the caller's side, the other side]. */
    private Side[] sides(Call c) throws Fail {
        User u = c.user();
        Side[] match = matches.get(c.str("groupId"));
        if (match == null || (match[0].user != u && match[1].user != u)) {
            throw new Fail(400, "对局不存在");
        }
        return match[0].user == u ? match : new Side[]{match[1], match[0]};
    }

    private static int number(Call c, String key) {
        try {
            return (int) Double.parseDouble(c.str(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private synchronized Object finish(Call c) throws Fail {
        Side[] sides = sides(c);
        sides[0].finished = true;
        sides[0].right = number(c, "matchSlotNum");
        if (sides[1].robot != null) {
            sides[1].finished = true;
            sides[1].right = number(c, "otherMatchSlotNum");
        }
        return "";
    }

    private synchronized Object result(Call c) throws Fail {
        Side[] sides = sides(c);
        Side me = sides[0], other = sides[1];
        boolean known = me.ended || other.ended || me.finished && other.finished;
        int result = me.ended ? -1 : other.ended ? 1 : Integer.signum(me.right - other.right);
        return Map.of("finish", known ? 1 : 0, "result", known ? result : 0);
    }
}
