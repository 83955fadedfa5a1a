/*
 * Stand-in (an area of the backend stand-in BackendServer): the web pages that the app's web hosts
 * (RankingActivity, VerticalWebActivity, PeerGameActivity, the InteractionClass pages) open, and
 * the deer game's address. Seed data from data.json "pages": each page by its path, /h5/<name>
 * for the pages this server hands out (app/appInfo, user/home/config, the score library...) and
 * the path of each literal page URL the app names (/feedback, /userAgreement, /paysuccess,
 * /record/ for all below it...): title, text, and the page's buttons with the bridge call
 * (window.kpl) each makes.
 * Pages: GET answers a plain HTML page (title, text, the parameters it was opened with, buttons);
 * an unknown page answers 404.
 * Endpoints (path tails): app/deer (the deer game page: {url}, with the user's id when logged in).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import backend.BackendServer.User;

final class WebPages {
    private final BackendServer s;
    private final JsonObject pages;

    WebPages(BackendServer server) {
        s = server;
        pages = s.data.getAsJsonObject("pages");
        s.files("/h5/", this::page);
        for (String path : pages.keySet()) {
            if (path.startsWith("/") && !path.startsWith("/h5/")) {
                s.files(path, this::page);
            }
        }
        s.routes.put("app/deer", c -> {
            User u = c.userOrGuest();
            return Map.of("url", s.baseUrl() + "/h5/deerGame?navigation=0" + (u == null ? "" : "&userId=" + u.id));
        });
    }

    /** The page of this path, or of the nearest "/dir/" entry above it; null if none. */
    private JsonObject find(String path) {
        for (String p = path; !p.isEmpty(); p = p.substring(0, p.lastIndexOf('/', p.length() - 2) + 1)) {
            if (pages.has(p)) {
                return pages.getAsJsonObject(p);
            }
        }
        return null;
    }

    private void page(HttpExchange ex) throws IOException {
        JsonObject page = find(ex.getRequestURI().getPath());
        s.log("GET " + ex.getRequestURI() + " -> " + (page == null ? 404 : 200));
        if (page == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        String title = esc(page.get("title").getAsString());
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>").append(title)
                .append("</title></head>\n<body><h1>").append(title).append("</h1>\n<p>").append(esc(page.get("text").getAsString())).append("</p>\n");
        String query = ex.getRequestURI().getQuery();
        if (query != null) {
            html.append("<p>").append(esc(query.replace("&", ", "))).append("</p>\n");
        }
        if (page.has("buttons")) {
            for (JsonElement b : page.getAsJsonArray("buttons")) {
                html.append("<button onclick=\"").append(esc(b.getAsJsonArray().get(1).getAsString())).append("\">")
                        .append(esc(b.getAsJsonArray().get(0).getAsString())).append("</button>\n");
            }
        }
        byte[] body = html.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
