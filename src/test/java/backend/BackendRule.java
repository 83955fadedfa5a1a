package backend;

import com.lanvavel.util.DoubleTouch;
import com.lanvavel.widget.DialogMaker;
import com.zalsafen.aipiano.utils.KplLoadingDialog;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;

/** Runs the backend stand-in for each test and points the app at it (the aipiano.backend setting). */
public class BackendRule extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Exception {
        // A fresh start of the app: no tap taken yet. The app's tap throttle keeps its last tap in a
        // static field, and the clock starts again with each test.
        Field last = DoubleTouch.class.getDeclaredField("lastTouchTime");
        last.setAccessible(true);
        last.setLong(null, -500);
        server = BackendServer.start(0);
        System.setProperty("aipiano.backend", server.baseUrl());
        // The app keeps one OSS client a process, made for the server of an earlier test.
        for (String util : new String[]{"com.zalsafen.aipiano.aliyun.OssClientUtil", "com.lanvavel.aliyun.OssClientUtil"}) {
            Field oss = Class.forName(util).getDeclaredField("oss");
            oss.setAccessible(true);
            oss.set(null, null);
        }
        // FileProvider keeps each authority's roots in a static map, which would still hold the
        // app files of the test before (each test's app has its own folders).
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** Takes the route away: the stand-in then answers its path with 404, as a server that is down. */
    public void refuse(String route) {
        server.routes.remove(route);
    }

    @Override
    protected void after() {
        // The app keeps its loading dialogs in static fields, which outlive the test's main looper
        // (reset after each test, dropping the dialog's frame barrier): closed while it still runs,
        // or the next screen's loading dialog dismisses them into a missing barrier.
        KplLoadingDialog.hideLoadingDialog();
        DialogMaker.dismissProgressDialog();
        System.clearProperty("aipiano.backend");
        server.stop();
    }
}
