package com.zalsafen.aipiano.module.pk;

import static com.zalsafen.aipiano.module.room.RecognitionModeActivityTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.EditorInfo;

import com.lanvavel.common.config.AuthPreferences;
import com.lanvavel.net.NetUtilTest;
import com.lanvavel.net.socket.MessageFilter;
import com.lanvavel.net.socket.SocketClient;
import com.lanvavel.util.storage.Prefs;
import com.zalsafen.aipiano.Ui;
import com.zalsafen.aipiano.landscape.home.LandHomeActivity;
import com.zalsafen.aipiano.landscape.pk.LandPKSearchActivity;
import com.zalsafen.aipiano.landscape.pk.fragment.PkPreviewFragment;
import com.zalsafen.aipiano.module.dialog.DialogPKResult;
import com.zalsafen.aipiano.module.dialog.DialogQuitPk;
import com.zalsafen.aipiano.pxl.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.BackendRule;
import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/** The PK room against another player (played by the test over its own socket) or the robot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h600dp-land-mdpi")
public class PkRoomActivityTest {
    @Rule
    public final BackendRule backend = new BackendRule();
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    private static final Deque<Byte> heard = new ArrayDeque<>();
    /** 断奏练习, the PK score of these tests: one right-hand note a beat, seven slots. */
    static final int[] NOTES = {60, 64, 67, 64, 60, 67, 72};

    @Before
    public void pauseFrames() {
        // Frames every 16 ms of the clock, as on a device: the home's cloud animations never end.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    @After
    public void closeScreens() {
        closeAll();
    }

    /** Closes the screens a test opened (the room gives up the microphone and its engine) and the app's socket. */
    public static void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) opened.get(i).pause().stop().destroy();
        }
        opened.clear();
        SocketClient.INSTANCE.close();
        ShadowAudioRecord.clearSource();
        synchronized (heard) {
            heard.clear();
        }
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    /** Waits until the screen has started another and opens it; a screen that finished itself is closed first. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        for (ActivityController<?> screen : opened) {
            if (screen.get() == from && from.isFinishing() && !from.isDestroyed()) screen.pause().stop().destroy();
        }
        return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Lets this much of the clock pass, a frame at a time, at about the speed of real time. */
    static void idleFor(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(16);
        }
    }

    /** A device whose engine is set up, for a user who allowed the microphone and storage. */
    public static void readyToPlay() throws Exception {
        RuntimeEnvironment.setQualifiers("w960dp-h600dp-land-mdpi");
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c1a9e7b3d4c60");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1200, 0));
        Prefs.putString("DOWNLAD_SUCCESS", "100");
    }

    /** Logs in as the login dialog does (the name too); returns the user id. */
    public static String logIn(BackendServer server, String mobile) throws Exception {
        JSONObject user = NetUtilTest.logIn(server, mobile);
        AuthPreferences.saveUserName(user.getString("name"));
        return user.getString("id");
    }

    /** The home, on a device ready to play, of a user (logged in with this phone) with its socket open, or of a guest. */
    public static LandHomeActivity home(BackendServer server, String mobile) throws Exception {
        readyToPlay();
        String id = mobile == null ? null : logIn(server, mobile);
        LandHomeActivity home = open(LandHomeActivity.class, null);
        if (id != null) idleUntil(() -> server.log().contains("IM login " + id));
        return home;
    }

    /** The home's PK entry, with the preview showing the score the keyword finds. */
    public static PkPreviewFragment pkSearch(BackendServer server, LandHomeActivity home, String keyword) throws Exception {
        long lists = Ui.requests(server, "score/searchScore");
        home.getBinding().tvPK.performClick();
        LandPKSearchActivity search = next(home);
        // The whole list first (its answer must not come after the keyword's).
        idleUntil(() -> Ui.requests(server, "score/searchScore") > lists);
        idleFor(300);
        search.getBinding().etKeyword.setText(keyword);
        search.getBinding().etKeyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        PkPreviewFragment preview = (PkPreviewFragment) search.getSupportFragmentManager().findFragmentById(R.id.flPreviewContent);
        idleUntil(() -> preview.getRecord$aipiano() != null && preview.getRecord$aipiano().getName().contains(keyword));
        return preview;
    }

    /** A user's way from the home's PK entry into the match hall on the score the keyword finds. */
    public static MatchHallActivity hall(BackendServer server, String mobile, String keyword) throws Exception {
        PkPreviewFragment preview = pkSearch(server, home(server, mobile), keyword);
        preview.getBinding().btnStart.performClick();
        return next(preview.requireActivity());
    }

    /** From the match hall once matched: the room, after its ready-go, with its first slot loaded. */
    static PkRoomActivity room(MatchHallActivity hall) throws Exception {
        PkRoomActivity room = next(hall);
        idleUntil(() -> room.practiceId != null);
        return room;
    }

    /** A field of the room: its counters and states (what it plays is not all on the screen). */
    static Object field(PkRoomActivity room, String name) {
        try {
            Field f = PkRoomActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(room);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Plays the room's next slot: the note sounds once the slot can be hit (the clock then runs
     * slowly while the engine hears it), or nothing sounds and the slot goes by as a miss.
     */
    static void slot(PkRoomActivity room, Integer pitch) throws Exception {
        int played = (int) field(room, "playCount");
        if (pitch != null) {
            idleUntil(() -> (boolean) field(room, "isCanMaster"));
            hear(pitch);
        }
        for (int i = 0; i < 3000 && (int) field(room, "playCount") == played && (boolean) field(room, "isCreate"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pitch != null ? 2 : 16));
            Thread.sleep(15);
        }
    }

    /** What the microphone hears next in the running recording: the note for 0.4 s, then silence. */
    static void hear(int pitch) {
        synchronized (heard) {
            for (int i = 0; i < 6656; i++) {
                short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * Math.pow(2, (pitch - 69) / 12.0) * i / 16000));
                heard.add((byte) (s & 0xff));
                heard.add((byte) ((s >> 8) & 0xff));
            }
        }
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try { Thread.sleep(12); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
                synchronized (heard) {
                    for (int i = 0; i < size; i++) data[offset + i] = heard.isEmpty() ? 0 : heard.poll();
                }
                return size;
            }
        });
    }

    /** The other player, played by the test: a second user with its own token and IM socket. */
    static final class Rival extends WebSocketListener {
        final String id, token, base;
        final BlockingQueue<JSONObject> frames = new LinkedBlockingQueue<>();
        final OkHttpClient client = new OkHttpClient();
        final WebSocket socket;

        Rival(BackendServer server, String mobile) throws Exception {
            JSONObject user = NetUtilTest.codeLogin(server, mobile);
            id = user.getString("id");
            token = user.getString("token");
            base = server.baseUrl() + "/app/";
            String host = call("im/comet", null).getString("host");
            socket = client.newWebSocket(new Request.Builder().url(host).build(), this);
            socket.send("{\"protocolType\":1,\"userId\":\"" + id + "\",\"deviceId\":\"rival\"}");
            idleUntil(() -> server.log().contains("IM login " + id));
        }

        /** A GET (params null) or POST of the app's API as this user: the envelope's data. */
        JSONObject call(String path, Map<String, Object> params) throws Exception {
            Request.Builder request = new Request.Builder().url(base + path).header("Authorization", "Bearer " + token);
            if (params != null) request.post(RequestBody.create(MediaType.parse("application/json"), new JSONObject(params).toString()));
            try (okhttp3.Response response = client.newCall(request.build()).execute()) {
                JSONObject envelope = new JSONObject(response.body().string());
                return envelope.optJSONObject("data") != null ? envelope.getJSONObject("data") : envelope;
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            try {
                frames.add(new JSONObject(text));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }

        /** The next message this player gets: {funName, data} (its sender in "from"). */
        JSONObject next() throws Exception {
            JSONObject frame = null;
            for (int i = 0; i < 1500 && frame == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                frame = frames.poll(15, TimeUnit.MILLISECONDS);
            }
            JSONObject content = new JSONObject(frame.getString("content"));
            return content.put("from", frame.getString("userId"));
        }

        /** Sends its counts to the match as the app's PK room does. */
        void send(String group, String funName, int errNum, int playNum) {
            Map<String, Object> data = new HashMap<>(Map.of("errNum", errNum, "playNum", playNum));
            HashMap<String, Object> im = new HashMap<>(Map.of("msgContent", new JSONObject(Map.of("funName", funName, "data", data)).toString(),
                    "to", group, "msgType", 1, "talkType", 2, "from", id));
            socket.send(MessageFilter.INSTANCE.createMsgTemplate(id, "rival", im));
        }

        void close() {
            socket.close(1000, null);
        }
    }

    @Test
    public void aGameAgainstAPlayerMovesBothBarsAndEndsWithTheStandInsOutcome() throws Exception {
        Rival rival = new Rival(backend.server, "13800007002");
        try {
            MatchHallActivity hall = hall(backend.server, "13800007001", "断奏");
            rival.call("pk/join", Map.of("scoreId", 20, "userId", Integer.parseInt(rival.id)));
            JSONObject match = rival.next();
            assertEquals("matchSuccess", match.getString("funName"));
            String group = match.getJSONObject("data").getString("groupId");
            PkRoomActivity room = room(hall);
            int full = room.viewHealth.getLayoutParams().width;

            // Two notes right, the third missed: the rival hears of each slot.
            slot(room, NOTES[0]);
            slot(room, NOTES[1]);
            slot(room, null);
            JSONObject mine = null;
            for (int i = 0; i < 3; i++) mine = rival.next();
            assertEquals("slotClick", mine.getString("funName"));
            assertEquals(1, mine.getJSONObject("data").getInt("errNum"));
            assertEquals(3, mine.getJSONObject("data").getInt("playNum"));
            assertEquals((int) (full * (1 - 1 / 3.5f)), room.viewHealth.getLayoutParams().width);
            // The rival's third slot is its second miss: its bar drops on this side.
            rival.send(group, "slotClick", 2, 3);
            idleUntil(() -> room.viewHealthOpponent.getLayoutParams().width == (int) (full * (1 - 2 / 3.5f)));
            assertEquals((int) (full * (1 - 2 / 3.5f)), room.viewHealthOpponent.getLayoutParams().width);

            for (int i = 3; i < NOTES.length; i++) slot(room, NOTES[i]);
            // The room waits for the rival's finish: 6 right against 5.
            idleUntil(() -> backend.server.log().stream().anyMatch(l -> l.contains("/pk/result?groupId=" + group)));
            idleFor(1000);
            assertTrue(!(ShadowDialog.getLatestDialog() instanceof DialogPKResult));
            rival.call("pk/finish", Map.of("groupId", group, "matchSlotNum", 5, "allSlotNum", 7));
            idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogPKResult);
            DialogPKResult result = (DialogPKResult) ShadowDialog.getLatestDialog();
            assertEquals(1, result.getType());
            assertEquals(-1, rival.call("pk/result?groupId=" + group, null).getInt("result"));

            // Again: back to the match hall on the same score.
            result.findViewById(R.id.tvConfirm).performClick();
            MatchHallActivity again = next(room);
            assertEquals(20, again.getIntent().getIntExtra("scoreId", 0));
        } finally {
            rival.close();
        }
    }

    @Test
    public void aGameAgainstTheRobotEndsWithTheResultOfTheSlotsTheAppDrewForIt() throws Exception {
        // Alone on the score: after the stand-in's wait, a robot.
        MatchHallActivity hall = hall(backend.server, "13800007011", "断奏");
        idleUntil(() -> hall.getBinding().tvEnemyName.getText().length() > 0);
        PkRoomActivity room = room(hall);
        assertTrue(room.getIntent().getBooleanExtra("isAI", false));
        assertTrue(room.tvOpponentName.getText().toString().startsWith("机器人"));
        int full = room.viewHealth.getLayoutParams().width;

        // The robot's first slot is always right; then it plays each slot right at its probability.
        slot(room, NOTES[0]);
        assertEquals(full, room.viewHealthOpponent.getLayoutParams().width);
        for (int i = 1; i < NOTES.length && (boolean) field(room, "isCreate"); i++) slot(room, NOTES[i]);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogPKResult);
        // All mine right: a draw when the robot missed none, else a win (its bar shows its misses).
        int robotMissed = 0;
        while (room.viewHealthOpponent.getLayoutParams().width < (int) (full * (1 - robotMissed / 3.5f))) robotMissed++;
        assertEquals(full, room.viewHealth.getLayoutParams().width);
        assertEquals(robotMissed == 0 ? 0 : 1, ((DialogPKResult) ShadowDialog.getLatestDialog()).getType());
    }

    @Test
    public void quittingMidGameTellsTheOpponentWhoWins() throws Exception {
        Rival rival = new Rival(backend.server, "13800007022");
        try {
            MatchHallActivity hall = hall(backend.server, "13800007021", "断奏");
            rival.call("pk/join", Map.of("scoreId", 20, "userId", Integer.parseInt(rival.id)));
            String group = rival.next().getJSONObject("data").getString("groupId");
            PkRoomActivity room = room(hall);
            slot(room, NOTES[0]);
            assertEquals("slotClick", rival.next().getString("funName"));

            room.findViewById(R.id.iv_room_back).performClick();
            DialogQuitPk quit = (DialogQuitPk) ShadowDialog.getLatestDialog();
            quit.findViewById(R.id.tvConfirm).performClick();
            assertTrue(room.isFinishing());
            JSONObject end = rival.next();
            assertEquals("gameEnd", end.getString("funName"));
            assertEquals(SocketClient.INSTANCE.getUserId(), end.getString("from"));
            rival.call("pk/finish", Map.of("groupId", group, "matchSlotNum", 0, "allSlotNum", 1));
            JSONObject result = rival.call("pk/result?groupId=" + group, null);
            assertEquals(1, result.getInt("finish"));
            assertEquals(1, result.getInt("result"));
        } finally {
            rival.close();
        }
    }

    @Test
    public void theOpponentRunningOutOfHealthEndsMyGameAsAWin() throws Exception {
        Rival rival = new Rival(backend.server, "13800007032");
        try {
            MatchHallActivity hall = hall(backend.server, "13800007031", "断奏");
            rival.call("pk/join", Map.of("scoreId", 20, "userId", Integer.parseInt(rival.id)));
            String group = rival.next().getJSONObject("data").getString("groupId");
            PkRoomActivity room = room(hall);
            rival.send(group, "gameEnd", 4, 4);
            idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DialogPKResult);
            assertEquals(1, ((DialogPKResult) ShadowDialog.getLatestDialog()).getType());
        } finally {
            rival.close();
        }
    }
}
