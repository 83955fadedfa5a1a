/*
 * Sends requests through NetUtil to the BackendServer that BackendRule starts for each test. It
 * checks the three ways a request ends: data to onSuccess, a ToastException with the server's
 * message when the status is false, and an EventBus kick-out event for an unknown token. call
 * turns the callback into a return value by polling, and secret builds the signed, encrypted login
 * body. codeLogin and logIn are public, so other tests can start from a logged-in user.
 */
package com.lanvavel.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvavel.common.config.AuthPreferences;
import com.lanvavel.common.event.KitOutMessage;
import com.lanvavel.util.storage.Prefs;
import com.lanvavel.util.string.RSAUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendRule;
import backend.BackendServer;
import okhttp3.Call;

/** NetUtil against the backend stand-in, which the aipiano.backend setting points it at. */
@RunWith(RobolectricTestRunner.class)
public class NetUtilTest {
    @Rule
    public final BackendRule backend = new BackendRule();

    /** What a request ended with: the data of onSuccess, or the exception of onFailure. */
    public static Object call(boolean post, String url, Map<String, ?> params) {
        // Set from inside the callback; null means no outcome yet, which is what the loop below
        // polls for.
        AtomicReference<Object> result = new AtomicReference<>();
        NetCallback<String> callback = new NetCallback<String>() {
            @Override
            public void onSuccess(String data, long ts) {
                result.set(data);
            }

            @Override
            public void onFailure(Call call, Exception e) {
                result.set(e);
            }
        };
        NetUtil net = NetUtil.getInstance().addParams(params);
        if (post) net.post(url, callback); else net.get(url, callback);
        // Waits up to 500 rounds, each moving the looper clock 10 ms and sleeping 10 ms of real
        // time, so about 5 s of real waiting. On timeout it returns null.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            // Lets the clock run too: a screen's pending frame holds back the main thread's messages.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        return result.get();
    }

    /** The login params as the login screens send them: signed, joined and RSA-encrypted. */
    private static Map<String, String> secret(Map<String, String> fields) {
        // A TreeMap sorts the keys, so the joined string that gets signed always has the same
        // order.
        TreeMap<String, String> params = new TreeMap<>(fields);
        // cipherKey only goes into the sign. It is removed before sign is added, so it is not part
        // of the encrypted body.
        params.put("cipherKey", "k1");
        String sign = RSAUtils.getSHA256(RSAUtils.mapTurnParam(params));
        params.remove("cipherKey");
        params.put("sign", sign);
        return Collections.singletonMap("secret", RSAUtils.pubEncrypt(RSAUtils.mapTurnParam(params)));
    }

    @Test
    public void successHandsTheDataToOnSuccess() throws Exception {
        Object data = call(false, "https://api.piano.example/app/app/version", Map.of("appType", "4", "appVersion", "4.9.0"));
        JSONObject version = new JSONObject((String) data);
        assertTrue(version.getBoolean("canUpdate"));
    }

    @Test
    public void statusFalseReachesOnFailureWithTheMessage() {
        Object failure = call(true, "https://api.piano.example/app/login/pwd/check",
                secret(Map.of("areaCode", "86", "mobile", "13900000000", "pwd", RSAUtils.pubEncrypt("secret1"))));
        // A false status is expected at onFailure as NetUtil.ToastException, with the server's
        // text as its message.
        assertTrue(failure instanceof NetUtil.ToastException);
        assertEquals("账号未注册", ((Exception) failure).getMessage());
    }

    public static class KickOutWatcher {
        KitOutMessage received;

        @Subscribe
        public void onKitOut(KitOutMessage message) {
            received = message;
        }
    }

    @Test
    public void unknownTokenPostsTheKickOutEvent() throws Exception {
        KickOutWatcher watcher = new KickOutWatcher();
        EventBus.getDefault().register(watcher);
        try {
            Prefs.putString("TOKEN", "0123456789abcdef0123456789abcdef");
            // Only onSuccess is overridden, and it fails the test: a kick-out is expected to reach
            // the bus instead of this callback.
            NetUtil.getInstance().addParams(Collections.emptyMap()).get("https://api.piano.example/app/user/info", new NetCallback<String>() {
                @Override
                public void onSuccess(String data, long ts) {
                    throw new AssertionError("no callback on a kick-out");
                }
            });
            // This loop only polls the field and never idles the main looper. The subscriber uses
            // EventBus's default thread mode, so it runs on whichever thread posts.
            for (int i = 0; i < 500 && watcher.received == null; i++) Thread.sleep(10);
            assertNotNull(watcher.received);
        } finally {
            EventBus.getDefault().unregister(watcher);
        }
    }

    /** Logs in with the SMS code that the stand-in logs, as the login screens do; returns the user. */
    public static JSONObject codeLogin(BackendServer server, String mobile) throws Exception {
        Map<String, String> phone = Map.of("areaCode", "86", "mobile", mobile);
        assertEquals("", call(true, "https://api.piano.example/app/login/code", secret(phone)));
        // Takes the last SMS line logged for this number, so a code sent earlier to the same
        // number is not reused.
        String line = server.log().stream().filter(l -> l.startsWith("SMS to +86 " + mobile)).reduce((a, b) -> b).orElse("");
        // Six digits at the end of the line. If no SMS was logged the line is empty, and the
        // assertion fails with it as message.
        Matcher code = Pattern.compile("code (\\d{6})$").matcher(line);
        assertTrue(line, code.find());

        Map<String, String> check = new TreeMap<>(phone);
        check.put("verifyCode", code.group(1));
        // The check body repeats areaCode and mobile with the code added. The reply is the user
        // JSON, from which logIn reads id and token.
        return new JSONObject((String) call(true, "https://api.piano.example/app/login/code/check", secret(check)));
    }

    /** Logs in and keeps the session as the login dialog does (token, login flag, user id and JSON). */
    public static JSONObject logIn(BackendServer server, String mobile) throws Exception {
        JSONObject user = codeLogin(server, mobile);
        Prefs.putString("TOKEN", user.getString("token"));
        Prefs.putBoolean("IS_LOGIN", true);
        AuthPreferences.saveUserId(user.getString("id"));
        AuthPreferences.saveUserJson(user.toString());
        return user;
    }

    @Test
    public void codeLoginGivesATokenThatTheAuthorizationHeaderCarries() throws Exception {
        JSONObject user = codeLogin(backend.server, "13800001234");
        // Only the token is stored, with no login flag, and the user info request is still
        // expected to find the user by it.
        Prefs.putString("TOKEN", user.getString("token"));

        JSONObject info = new JSONObject((String) call(false, "https://api.piano.example/app/user/info", Collections.emptyMap()));
        assertEquals("13800001234", info.getString("mobile"));
    }
}
