// Stand-in for mobile-ffmpeg's Config: a small stand-in that keeps the output (error text) of
// the last FFmpeg command run by the stand-in FFmpeg class.
package com.arthenica.mobileffmpeg;

public class Config {

    static final int RETURN_CODE_SUCCESS = 0;
    static final int RETURN_CODE_FAILURE = 1;

    private static volatile String lastCommandOutput = "";

    private Config() {
    }

    public static String getLastCommandOutput() {
        return lastCommandOutput;
    }

    static void setLastCommandOutput(String output) {
        lastCommandOutput = output;
    }
}
