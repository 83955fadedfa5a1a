package backend;

import org.junit.rules.ExternalResource;

/** Runs the backend stand-in for each test and points the app at it (the aipiano.backend setting). */
public class BackendRule extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() {
        server = BackendServer.start(0);
        System.setProperty("aipiano.backend", server.baseUrl());
    }

    @Override
    protected void after() {
        System.clearProperty("aipiano.backend");
        server.stop();
    }
}
