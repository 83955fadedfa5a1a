/*
 * Reports a practice session's length to the server through one lazily created shared instance;
 * getInstance uses double-checked locking on the volatile field, holding the NetUtil class lock,
 * so concurrent first calls still build a single object.
 */
package com.zalsafen.aipiano.utils;

import com.lanvavel.net.NetCallback;
import com.lanvavel.net.NetUtil;

import java.util.HashMap;

import okhttp3.Call;

public class NetPracticeControllerUtil {
    private static volatile NetPracticeControllerUtil instance;
    private NetUtil netUtil = NetUtil.getInstance();

    public static NetPracticeControllerUtil getInstance() {
        if (instance == null) {
            synchronized (NetUtil.class) {
                if (instance == null) {
                    instance = new NetPracticeControllerUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Sends duration and practiceId as string parameters, handing them to the shared NetUtil
     * through addParams before post is issued; all three callbacks are empty, so the outcome is
     * ignored.
     */
    public void sendPracticeDuration(int duration, String practiceId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("duration", duration + "");
        params.put("practiceId", practiceId);
        netUtil.addParams(params);
        netUtil.post("https://api.piano.example/practice/duration", new NetCallback<String>() {
            @Override
            public void onSuccess(String response, long time) {
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onError(String message) {
            }
        });
    }
}
