/*
 * Checks DownloadUtil's download into a folder: the file name it saves under, the callbacks it
 * ends with, and that a failed download leaves the folder empty. One helper starts a download and
 * idles the main looper until a success or failure callback arrives. A second local socket server
 * sends a cut-off body.
 */
package com.zalsafen.aipiano.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/**
 * The score players' audio download: the file lands under the name the players look for as their
 * cache, and a failed download leaves nothing there.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The callbacks a download ends with, as the players get them on the main thread. */
    private static List<String> download(String url, File dir) throws InterruptedException {
        List<String> events = new ArrayList<>();
        DownloadUtil.get().download(url, dir.getPath(), new DownloadUtil.OnDownloadListener() {
            public void onDownloadSuccess(String filePath) { events.add("done " + filePath); }
            public void onDownloading(int progress) { if (progress == 100) events.add("100%"); }
            public void onDownloadFailed() { events.add("fail"); }
        });
        // Stops at the first "fail" or "done", or after 500 rounds of 10 ms.
        for (int i = 0; i < 500 && !(events.contains("fail") || events.stream().anyMatch(e -> e.startsWith("done"))); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return events;
    }

    @Test
    public void theFileLandsWhereTheCacheLooksForIt() throws Exception {
        BackendServer server = BackendServer.start(0);
        try {
            File dir = new File(tmp.getRoot(), "mp3");
            // The query string is not part of the saved name: the folder ends up holding only
            // "kpl_5.1.7.apk".
            String url = server.baseUrl() + "/download/kpl_5.1.7.apk?sign=1";
            File cached = new File(dir, DownloadUtil.get().getNameFromUrl(url));
            assertEquals(List.of("100%", "done " + cached.getAbsolutePath()), download(url, dir));
            // The server sends 65536 bytes for this file.
            assertEquals(65536, cached.length());
            assertEquals(List.of("kpl_5.1.7.apk"), Arrays.asList(dir.list()));
        } finally {
            server.stop();
        }
    }

    @Test
    public void anHttpErrorOrACutOffBodyFailsAndLeavesNoFile() throws Exception {
        BackendServer server = BackendServer.start(0);
        // Promises 100000 bytes, sends 20000, then hangs up.
        ServerSocket cut = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Reads the request once, answers with a Content-Length of 100000, writes only 20000
        // bytes, and closes the socket when the try block ends.
        new Thread(() -> {
            try (Socket s = cut.accept()) {
                s.getInputStream().read(new byte[8192]);
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                s.getOutputStream().write(new byte[20_000]);
            } catch (IOException ignored) {
            }
        }).start();
        try {
            File dir = new File(tmp.getRoot(), "mp3");
            // This path gets an HTTP error from the server, per the test's name.
            assertEquals(List.of("fail"), download(server.baseUrl() + "/download/kpl_0.0.1.apk", dir));
            assertEquals(List.of("fail"), download("http://127.0.0.1:" + cut.getLocalPort() + "/cut.mp3", dir));
            String[] left = dir.list();
            // dir.list() returns null if the download never created the folder; both cases count
            // as empty.
            assertEquals(0, left == null ? 0 : left.length);
        } finally {
            cut.close();
            server.stop();
        }
    }
}
