// Stand-in for the app's API server (ApiService): a small HTTP server over the JDK's com.sun.net.httpserver,
// serving every endpoint from stubs/backend/data.json. Used by the tests and the start command; point the app
// at it with the system property karaoke.api.base.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class ApiServer {
    public static final Path DATA = Paths.get("stubs/backend/data.json");

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Map<Long, JsonObject> songs = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> singers = new LinkedHashMap<>();
    private HttpServer server;

    /** Tokens registered through pushmsg/register/token, in order. */
    public final List<String> tokens = new CopyOnWriteArrayList<>();
    /** kglog submissions counted per videoId. */
    public final Map<String, Integer> kglogs = new ConcurrentHashMap<>();
    /** Requests served, per path (without the leading slash). */
    public final Map<String, Integer> hits = new ConcurrentHashMap<>();

    public ApiServer() throws IOException {
        this(JsonParser.parseString(new String(Files.readAllBytes(DATA), StandardCharsets.UTF_8)).getAsJsonObject());
    }

    public ApiServer(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("singers")) {
            JsonObject s = e.getAsJsonObject();
            singers.put(s.get("id").getAsInt(), s);
        }
        // songs are rows: [songId, title, singerId, videoId, bzVideoId, viewCount]
        for (JsonElement e : data.getAsJsonArray("songs")) {
            JsonArray r = e.getAsJsonArray();
            JsonObject singer = singers.get(r.get(2).getAsInt());
            JsonObject song = new JsonObject();
            song.addProperty("songId", r.get(0).getAsLong());
            song.addProperty("title", r.get(1).getAsString());
            song.addProperty("singerName", singer.get("name").getAsString());
            song.addProperty("singerSongCount", songsOfSinger(r.get(2).getAsInt(), data));
            song.addProperty("cover", singer.get("cover").getAsString());
            song.addProperty("videoId", r.get(3).getAsString());
            song.addProperty("bzVideoId", r.get(4).getAsString());
            song.addProperty("viewCount", r.get(5).getAsLong());
            song.addProperty("score", 0.0);
            song.addProperty("blocked", false);
            song.addProperty("singerId", r.get(2).getAsInt());
            songs.put(r.get(0).getAsLong(), song);
        }
    }

    private static int songsOfSinger(int singerId, JsonObject data) {
        int n = 0;
        for (JsonElement e : data.getAsJsonArray("songs")) if (e.getAsJsonArray().get(2).getAsInt() == singerId) n++;
        return n;
    }

    /** Starts on 127.0.0.1 at the given port (0 = any free one) and returns the base URL to hand the app. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        route("musicbox/app/configdata", p -> ok(data.get("config")));
        route("musicbox/music/column/list", p -> ok(columns(req(p, "channelId"))));
        route("musicbox/music/column/data/list", p -> {
            JsonObject column = column(Integer.parseInt(req(p, "columnId")));
            return ok(page(column == null ? new JsonArray() : column.getAsJsonArray("columnDatas"), p));
        });
        route("musicbox/music/plate/data/list", p -> {
            String plateId = req(p, "plateId");
            for (JsonElement e : data.getAsJsonArray("plates")) {
                JsonObject plate = e.getAsJsonObject();
                if (plate.get("plateId").getAsString().equals(plateId)) {
                    JsonArray list = new JsonArray();
                    for (JsonElement id : plate.getAsJsonArray("songs")) list.add(songs.get(id.getAsLong()));
                    return ok(page(list, p));
                }
            }
            return ok(new JsonArray());
        });
        route("musicbox/music/song/search", p -> {
            String key = req(p, "keywords").trim().toLowerCase(Locale.ROOT);
            JsonArray list = new JsonArray();
            for (JsonObject s : songs.values()) {
                if (s.get("title").getAsString().toLowerCase(Locale.ROOT).contains(key)
                        || s.get("singerName").getAsString().toLowerCase(Locale.ROOT).contains(key)) list.add(s);
            }
            return ok(list);
        });
        route("musicbox/music/song/get", p -> {
            JsonObject song = songs.get(Long.parseLong(req(p, "songId")));
            return song == null ? answer(0, null, "no such song") : ok(song);
        });
        route("musicbox/music/singer/list", p -> {
            // grouped by the initial of the name, A-Z, then "#" for the rest
            TreeMap<String, JsonArray> groups = new TreeMap<>((a, b) -> a.equals("#") ? (b.equals("#") ? 0 : 1) : b.equals("#") ? -1 : a.compareTo(b));
            for (JsonObject s : singers.values()) {
                char c = Character.toUpperCase(s.get("name").getAsString().charAt(0));
                String key = c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
                JsonObject item = new JsonObject();
                item.addProperty("id", s.get("id").getAsInt());
                item.addProperty("name", s.get("name").getAsString());
                item.addProperty("cover", s.get("cover").getAsString());
                item.addProperty("songCount", songsOfSinger(s.get("id").getAsInt(), data));
                groups.computeIfAbsent(key, k -> new JsonArray()).add(item);
            }
            JsonObject map = new JsonObject();
            groups.forEach(map::add);
            return ok(map);
        });
        route("musicbox/music/singer/song/list", p -> {
            int singerId = Integer.parseInt(req(p, "singerId"));
            JsonArray list = new JsonArray();
            for (JsonObject s : songs.values()) if (s.get("singerId").getAsInt() == singerId) list.add(s);
            return ok(page(list, p));
        });
        route("common/service/pushmsg/register/token", p -> {
            tokens.add(req(p, "token"));
            return ok(null);
        });
        route("musicbox/music/song/kglog/submit", p -> {
            kglogs.merge(req(p, "videoId"), 1, Integer::sum);
            return ok(null);
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private JsonArray columns(String channelId) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("columns")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("channelId").getAsString().equals(channelId)) list.add(expand(c));
        }
        return list;
    }

    private JsonObject column(int columnId) {
        for (JsonElement e : data.getAsJsonArray("columns")) {
            if (e.getAsJsonObject().get("columnId").getAsInt() == columnId) return expand(e.getAsJsonObject());
        }
        return null;
    }

    /** A column as ColumnListInfo: its plates and singers resolved from their ids. */
    private JsonObject expand(JsonObject c) {
        JsonObject column = c.deepCopy();
        JsonArray plates = new JsonArray();
        if (c.has("plates")) {
            for (JsonElement id : c.getAsJsonArray("plates")) {
                for (JsonElement e : data.getAsJsonArray("plates")) {
                    JsonObject p = e.getAsJsonObject();
                    if (p.get("plateId").getAsInt() == id.getAsInt()) {
                        JsonObject plate = new JsonObject();
                        plate.add("plateId", p.get("plateId"));
                        plate.add("plateName", p.get("plateName"));
                        plate.add("cover", p.get("cover"));
                        plates.add(plate);
                    }
                }
            }
        }
        JsonArray datas = new JsonArray();
        if (c.has("singers")) {
            for (JsonElement id : c.getAsJsonArray("singers")) {
                JsonObject s = singers.get(id.getAsInt());
                JsonObject d = new JsonObject();
                d.add("singerId", s.get("id"));
                d.add("singerName", s.get("name"));
                d.add("singerCover", s.get("cover"));
                d.addProperty("singerSongCount", songsOfSinger(id.getAsInt(), data));
                datas.add(d);
            }
        }
        column.remove("plates");
        column.remove("singers");
        column.add("plateList", plates);
        column.add("columnDatas", datas);
        return column;
    }

    private static JsonArray page(JsonArray all, Map<String, String> p) {
        int num = Integer.parseInt(req(p, "pageNum"));
        int size = Integer.parseInt(req(p, "pageSize"));
        JsonArray out = new JsonArray();
        for (int i = (num - 1) * size; i >= 0 && i < all.size() && i < num * size; i++) out.add(all.get(i));
        return out;
    }

    private static String req(Map<String, String> p, String name) {
        String v = p.get(name);
        if (v == null) throw new MissingParameter(name);
        return v;
    }

    private static final class MissingParameter extends RuntimeException {
        MissingParameter(String name) { super("missing parameter " + name); }
    }

    private JsonObject ok(JsonElement body) {
        return answer(1, body, "");
    }

    private JsonObject answer(int code, JsonElement body, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.add("data", body);
        o.addProperty("msg", msg);
        return o;
    }

    private void route(String path, Function<Map<String, String>, JsonObject> handler) {
        server.createContext("/" + path, ex -> {
            hits.merge(path, 1, Integer::sum);
            JsonObject out;
            try {
                out = handler.apply(params(ex));
            } catch (MissingParameter | NumberFormatException e) {
                out = answer(0, null, e.getMessage());
            }
            byte[] body = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
    }

    /** Query parameters and the url-encoded form body together. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + form).split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            p.put(k, eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return p;
    }
}
