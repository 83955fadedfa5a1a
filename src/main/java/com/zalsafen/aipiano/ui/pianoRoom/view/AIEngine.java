package com.zalsafen.aipiano.ui.pianoRoom.view;

import android.util.Log;

import com.telrivia.x.engine.UraniumClient;

/**
 * Holds the engine client of the score being practised. engineStart loads a score's AI file and
 * the rooms read its meta JSON, SVGs and MIDI and obtain their Engine from uc.
 */
public class AIEngine {

    private static final String TAG = "AIEngine";

    /**
     * The client of the last score that loaded, or null when none did.
     */
    public static volatile UraniumClient uc;

    /**
     * Loads the score file (path or URL) and makes it the current one, closing the previous
     * client. A file the engine cannot read gives no meta JSON; uc is then null, which the rooms
     * take as "no engine".
     */
    public static synchronized void engineStart(String aiFilePath) {
        if (uc != null) {
            uc.close();
            uc = null;
        }
        UraniumClient client = new UraniumClient(aiFilePath);
        if (client.getMetaJSON() == null) {
            Log.e(TAG, "cannot load score " + aiFilePath);
            client.close();
            return;
        }
        uc = client;
    }

    public static UraniumClient getUc() {
        return uc;
    }
}
