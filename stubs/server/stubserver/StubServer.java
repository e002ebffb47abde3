// Stand-in for the app's servers, which can't be had here: the remote config and settings host,
// SoundCloud's track search API and the Free Music Archive's search page, served from the data
// files beside this one by a loopback HTTP server. Requests for the remote hosts reach it through
// the JVM's proxy setting, which start() points at it.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves every request from resource files on loopback port 8080: config.json and settings.json
 * are returned as stored, and /artwork/ paths all get the same artwork.png. tracks.json first
 * checks client_id against the cloudid array in settings.json, answering 401 on no match, then
 * lists up to limit matches (50 by default). /search/ builds an HTML page from all matches of
 * quicksearch. Other paths get 404, and a JSONException gives 500. find takes a track's id from
 * its 1-based row in tracks.tsv, and the stream, artwork and download links all carry that id.
 */
public class StubServer {

    public static final int PORT = 8080;
    private static HttpServer server;

    /** Starts the server once, and routes plain HTTP for other hosts to it. */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            server.createContext("/", StubServer::handle);
            server.start();
        }
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(PORT));
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        try {
            if (path.equals("/config.json") || path.equals("/settings.json")) {
                send(exchange, 200, "application/json", read(path.substring(1)));
            } else if (path.equals("/tracks.json")) {
                searchTracks(exchange, query);
            } else if (path.equals("/search/")) {
                send(exchange, 200, "text/html", archivePage(find(query.get("quicksearch"), Integer.MAX_VALUE)));
            } else if (path.startsWith("/artwork/")) {
                send(exchange, 200, "image/png", read("artwork.png"));
            } else {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** SoundCloud's tracks.json: the catalogue's matches for q, at most limit, for a known client id. */
    static void searchTracks(HttpExchange exchange, Map<String, String> query) throws IOException, JSONException {
        JSONArray cloudIds = new JSONObject(new String(read("settings.json"), StandardCharsets.UTF_8)).getJSONArray("cloudid");
        boolean known = false;
        for (int i = 0; i < cloudIds.length(); i++) {
            known |= cloudIds.getString(i).equals(query.get("client_id"));
        }
        if (!known) {
            send(exchange, 401, "application/json", "{\"error\":\"401 - Unauthorized\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : 50;
        JSONArray tracks = new JSONArray();
        for (String[] track : find(query.get("q"), limit)) {
            tracks.put(new JSONObject()
                    .put("title", track[1] + " - " + track[2])
                    .put("stream_url", "http://api.soundcloud.com/tracks/" + track[0] + "/stream")
                    .put("artwork_url", "http://localhost:" + PORT + "/artwork/" + track[0] + ".png"));
        }
        send(exchange, 200, "application/json", tracks.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The archive's search page: one playtxt block per track, with artist, title and download links. */
    static byte[] archivePage(List<String[]> tracks) {
        StringBuilder page = new StringBuilder("<html><body><div class=\"play-list\">\n");
        for (String[] track : tracks) {
            String artistLink = "http://freemusicarchive.org/music/" + track[1].replace(' ', '_') + "/";
            page.append("<div class=\"play-item\"><div class=\"playtxt\"><span class=\"ptxt-artist\"><a href=\"")
                    .append(artistLink).append("\">").append(track[1]).append("</a></span> ")
                    .append("<span class=\"ptxt-track\"><a href=\"").append(artistLink).append(track[2].replace(' ', '_'))
                    .append("\">").append(track[2]).append("</a></span></div>")
                    .append("<div class=\"playicn\"><a href=\"http://freemusicarchive.org/music/download/").append(track[0])
                    .append(".mp3\" class=\"icn-arrow\">Download</a></div></div>\n");
        }
        return page.append("</div></body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Catalogue rows (id, artist, title) whose "artist - title" holds the words, case-insensitive. */
    static List<String[]> find(String words, int limit) throws IOException {
        String wanted = words == null ? "" : words.trim().toLowerCase(Locale.ROOT);
        String[] lines = new String(read("tracks.tsv"), StandardCharsets.UTF_8).split("\n");
        List<String[]> found = new ArrayList<>();
        for (int i = 0; i < lines.length && found.size() < limit; i++) {
            String[] fields = lines[i].split("\t");
            if ((fields[0] + " - " + fields[1]).toLowerCase(Locale.ROOT).contains(wanted)) {
                found.add(new String[] {String.valueOf(i + 1), fields[0], fields[1]});
            }
        }
        return found;
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    static byte[] read(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
