/*
 * Runs DownloadAppThread against a local BackendServer that the test starts itself. The listener
 * callbacks are recorded as strings, so one assertion checks both their order and the file sizes.
 * The three downloads run one after another and share the app's cache, so their order matters.
 */
package com.lanvavel.net;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** The app update: the APK is downloaded once, then a file of the same size is taken from the cache. */
@RunWith(RobolectricTestRunner.class)
public class DownloadAppThreadTest {

    /**
     * Starts the thread and joins it for at most 10 s, then returns whatever events were recorded
     * by then.
     */
    private static List<String> download(String url) throws InterruptedException {
        List<String> events = new ArrayList<>();
        DownloadAppThread thread = new DownloadAppThread(url, "5.1.7").setAppDownloadListener(new DownloadAppThread.AppDownloadListener() {
            public void onStart() { events.add("start"); }
            public void onCache(File file) { events.add("cache " + file.length()); }
            public void onSuccess(File file) { events.add("done " + file.getName() + " " + file.length()); }
            public void onFail(Exception e) { events.add("fail"); }
            // Progress is reported many times; only the 100 mark is recorded.
            public void onProgress(int fileSize, int progress) { if (progress == 100) events.add("100%"); }
        });
        thread.start();
        thread.join(10_000);
        return events;
    }

    @Test
    public void downloadsOnceThenUsesTheCachedFile() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            String url = server.baseUrl() + "/download/kpl_5.1.7.apk";
            // The first fetch is expected to write a 65536-byte file. A second fetch of the same
            // URL is then served from the cache with that size, and the third URL is expected to
            // fail right after start.
            assertEquals(List.of("start", "100%", "done kpl_5.1.7.apk 65536"), download(url));
            assertEquals(List.of("start", "cache 65536"), download(url));
            assertEquals(List.of("start", "fail"), download(server.baseUrl() + "/download/kpl_0.0.1.apk"));
        } finally {
            server.stop();
        }
    }
}
