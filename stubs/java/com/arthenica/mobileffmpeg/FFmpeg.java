// Stand-in for mobile-ffmpeg's FFmpeg: a small stand-in that cannot run ffmpeg but serves the one
// kind of command the app gives it, an MP3 encode with libmp3lame
// ("[-y] -i IN -codec:a libmp3lame [-qscale:a Q] OUT"), by handing it to the pure-Java LAME
// encoder (de.sciss:jump3r), with -qscale:a as LAME's VBR quality (-V). Any other command, or a
// failed encode, returns RETURN_CODE_FAILURE with the reason in Config.getLastCommandOutput().
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final AtomicLong NEXT_EXECUTION_ID = new AtomicLong(3000);
    private static final Object LOCK = new Object();

    private FFmpeg() {
    }

    public static int execute(String command) {
        synchronized (LOCK) {
            try {
                String result = encode(splitArguments(command));
                Config.setLastCommandOutput(result);
                return result.isEmpty() ? Config.RETURN_CODE_SUCCESS : Config.RETURN_CODE_FAILURE;
            } catch (Exception e) {
                Config.setLastCommandOutput(String.valueOf(e));
                return Config.RETURN_CODE_FAILURE;
            }
        }
    }

    /** Runs the command on a background thread and reports on the main thread. */
    public static long executeAsync(final String command, final ExecuteCallback callback) {
        final long executionId = NEXT_EXECUTION_ID.getAndIncrement();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final int returnCode = execute(command);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.apply(executionId, returnCode);
                    }
                });
            }
        });
        return executionId;
    }

    // Returns "" on success, else the reason.
    private static String encode(List<String> args) throws Exception {
        String input = null;
        String codec = null;
        String quality = null;
        String output = null;
        for (int i = 0; i < args.size(); i++) {
            String arg = args.get(i);
            if (arg.equals("-y")) continue;
            if (i + 1 < args.size() && arg.equals("-i")) {
                input = args.get(++i);
            } else if (i + 1 < args.size() && (arg.equals("-codec:a") || arg.equals("-c:a") || arg.equals("-acodec"))) {
                codec = args.get(++i);
            } else if (i + 1 < args.size() && (arg.equals("-qscale:a") || arg.equals("-q:a"))) {
                quality = args.get(++i);
            } else if (i == args.size() - 1 && !arg.startsWith("-")) {
                output = arg;
            } else {
                return "unsupported option " + arg;
            }
        }
        if (input == null || output == null || !"libmp3lame".equals(codec)) {
            return "only \"-i IN -codec:a libmp3lame OUT\" is supported";
        }
        List<String> lame = new ArrayList<>();
        lame.add("-S");
        if (quality != null) {
            lame.add("-V");
            lame.add(quality);
        }
        lame.add(input);
        lame.add(output);
        int code = new de.sciss.jump3r.Main().run(lame.toArray(new String[0]));
        return code == 0 ? "" : "mp3 encoder returned " + code;
    }

    // Splits on spaces, keeping single- or double-quoted parts (quotes dropped) as one argument.
    private static List<String> splitArguments(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        boolean inArgument = false;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0; else current.append(c);
            } else if (c == '"' || c == '\'') {
                quote = c;
                inArgument = true;
            } else if (c == ' ') {
                if (inArgument) {
                    args.add(current.toString());
                    current.setLength(0);
                    inArgument = false;
                }
            } else {
                current.append(c);
                inArgument = true;
            }
        }
        if (inArgument) args.add(current.toString());
        return args;
    }
}
