/*
 * Replacement for the recipe server the app posts to (api.cookbook.example, api.recipes.example,
 * api.foodsite.example under /tv/), which can't be had here. It answers every request from
 * recipes.json beside it, computing each answer from the address's query and the form fields, and
 * draws a plain picture for every picture address; a request without format=json (the older
 * screens') is answered in XML. stubs/hosts points those names at 127.0.0.1.
 */
package recipeserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class RecipeServer {
    public static final File DATA = new File("stubs/server/recipeserver/recipes.json");
    static final int LIST_PAGE = 8;
    static final int SEARCH_PAGE = 10;
    static final int PL_PAGE = 10;

    private static HttpServer server;
    private final JsonObject data;

    RecipeServer(JsonObject data) {
        this.data = data;
    }

    /** Starts the server on 127.0.0.1:80 once per JVM; a second call does nothing. */
    public static synchronized void start() throws IOException {
        if (server != null)
            return;
        JsonObject data;
        try (Reader in = new InputStreamReader(Files.newInputStream(DATA.toPath()), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        final RecipeServer recipes = new RecipeServer(data);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/tv/", exchange -> recipes.handle(exchange));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null)
            server.stop(0);
        server = null;
    }

    void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            params.putAll(parse(new String(readAll(exchange), StandardCharsets.UTF_8)));
            if (path.startsWith("/tv/pic/")) {
                body = picture(path);
                type = "image/png";
            } else if ("json".equals(params.get("format"))) {
                body = new Gson().toJson(answer(path.substring("/tv/".length()), params)).getBytes(StandardCharsets.UTF_8);
            } else {
                body = xml(path.substring("/tv/".length()), params).getBytes(StandardCharsets.UTF_8);
                type = "text/xml; charset=utf-8";
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
        } catch (RuntimeException e) {
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, body.length);
        }
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    JsonObject answer(String name, Map<String, String> q) {
        switch (name) {
            case "main.php": return home();
            case "list.php": return list(q.get("id"), q.get("cid"), page(q));
            case "s.php": return search(q.get("q"), page(q));
            case "news_detail.php": return detail(q.get("id"));
            case "get_pl.php": return comments(q.get("id"), page(q));
            case "news_others.php": return dishes(q.get("id"), page(q));
            default: throw new IllegalArgumentException("unknown " + name);
        }
    }

    /**
     * The answer in XML, for the older tasks, which ask without format=json: each key an element,
     * one for each item of an array; get_pl.php's comments stand in data as comment elements.
     */
    String xml(String name, Map<String, String> q) {
        JsonObject o = answer(name, q);
        if ("get_pl.php".equals(name)) {
            JsonObject data = new JsonObject();
            data.add("comment", o.get("data"));
            o.add("data", data);
        }
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
        elements(xml, o);
        return xml.append("</root>").toString();
    }

    static void elements(StringBuilder xml, JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            Iterable<JsonElement> items = e.getValue().isJsonArray() ? e.getValue().getAsJsonArray()
                    : Collections.singletonList(e.getValue());
            for (JsonElement item : items) {
                xml.append('<').append(e.getKey()).append('>');
                if (item.isJsonObject())
                    elements(xml, item.getAsJsonObject());
                else
                    xml.append(item.getAsString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
                xml.append("</").append(e.getKey()).append('>');
            }
        }
    }

    JsonObject home() {
        JsonObject o = new JsonObject();
        o.addProperty("tj_title", data.get("tj_title").getAsString());
        JsonArray tj = new JsonArray();
        for (JsonElement id : data.getAsJsonArray("recommended")) {
            JsonObject r = recipe(id.getAsString());
            JsonObject t = new JsonObject();
            t.add("id", r.get("id"));
            t.add("title", r.get("title"));
            t.add("img", r.get("titlepic"));
            t.addProperty("gongxiao", text(r, "gongxiao"));
            tj.add(t);
        }
        o.add("tj_data", tj);
        JsonArray classes = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("categories")) {
            JsonObject cls = new JsonObject();
            cls.add("id", c.getAsJsonObject().get("id"));
            cls.add("title", c.getAsJsonObject().get("title"));
            cls.addProperty("type", "list");
            classes.add(cls);
        }
        o.add("list_class", classes);
        return o;
    }

    /** id 0 is the recommended list; a missing or unknown cid means the first sub-menu. */
    JsonObject list(String id, String cid, int page) {
        JsonObject o = new JsonObject();
        JsonArray menu = new JsonArray();
        JsonArray items = new JsonArray();
        String current = null;
        if ("0".equals(id)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", "0");
            row.addProperty("title", data.get("tj_title").getAsString());
            menu.add(row);
            current = "0";
            items = data.getAsJsonArray("recommended");
        }
        for (JsonElement c : data.getAsJsonArray("categories")) {
            if (!c.getAsJsonObject().get("id").getAsString().equals(id))
                continue;
            for (JsonElement s : c.getAsJsonObject().getAsJsonArray("sub")) {
                JsonObject sub = s.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("id", sub.get("id"));
                row.add("title", sub.get("title"));
                menu.add(row);
                if (current == null || sub.get("id").getAsString().equals(cid)) {
                    current = sub.get("id").getAsString();
                    items = sub.getAsJsonArray("items");
                }
            }
        }
        if (current == null)
            return o;
        JsonArray cells = new JsonArray();
        for (JsonElement item : items)
            cells.add(item.isJsonObject() ? item : cell(recipe(item.getAsString())));
        pageOf(o, cells, page, LIST_PAGE);
        o.addProperty("current_cid", Integer.parseInt(current));
        o.add("list_class", menu);
        return o;
    }

    JsonObject search(String q, int page) {
        JsonArray found = new JsonArray();
        for (JsonElement r : data.getAsJsonArray("recipes")) {
            if (q != null && !q.isEmpty() && text(r.getAsJsonObject(), "title").contains(q))
                found.add(cell(r.getAsJsonObject()));
        }
        JsonObject o = new JsonObject();
        pageOf(o, found, page, SEARCH_PAGE);
        return o;
    }

    /** The recipe with its steps joined into content as the app parses it. */
    JsonObject detail(String id) {
        JsonObject r = recipe(id);
        if (r == null)
            return new JsonObject();
        JsonObject o = r.deepCopy();
        o.remove("steps");
        o.remove("comments");
        o.remove("dishes");
        StringBuilder content = new StringBuilder();
        int n = 0;
        for (JsonElement s : r.has("steps") ? r.getAsJsonArray("steps") : new JsonArray()) {
            JsonObject step = s.getAsJsonObject();
            content.append(++n).append("@").append(step.get("text").getAsString());
            for (JsonElement pic : step.getAsJsonArray("pics"))
                content.append("@@##@@img@#@").append(pic.getAsString());
            content.append("word@#@");
        }
        o.addProperty("content", content.toString());
        o.addProperty("pl_num", String.valueOf(count(r, "comments")));
        o.addProperty("up_cook_num", String.valueOf(count(r, "dishes")));
        return o;
    }

    /** Comments are numbered by floor; their texts come round from comment_texts. */
    JsonObject comments(String id, int page) {
        JsonObject r = recipe(id);
        int total = r == null ? 0 : count(r, "comments");
        JsonArray texts = data.getAsJsonArray("comment_texts");
        JsonArray list = new JsonArray();
        for (int floor = (page - 1) * PL_PAGE + 1; floor <= Math.min(total, page * PL_PAGE); floor++) {
            JsonObject c = new JsonObject();
            c.addProperty("user_name", "食客" + floor);
            c.add("content", texts.get(floor % texts.size()));
            c.addProperty("create_time", String.format("2026-12-%02d", 1 + floor % 28));
            c.addProperty("create_source", floor % 2 == 0 ? "来自TV" : "来自手机");
            c.addProperty("floor", String.valueOf(floor));
            c.addProperty("photo", "http://api.foodsite.example/tv/pic/user" + floor + ".png");
            list.add(c);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", String.valueOf(total));
        o.add("data", list);
        return o;
    }

    JsonObject dishes(String id, int page) {
        JsonObject r = recipe(id);
        int total = r == null ? 0 : count(r, "dishes");
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PL_PAGE + 1; i <= Math.min(total, page * PL_PAGE); i++) {
            JsonObject d = new JsonObject();
            d.addProperty("id", id + "-" + i);
            d.addProperty("user_name", "作者" + i);
            d.addProperty("user_photo", "http://api.foodsite.example/tv/pic/user" + i + ".png");
            d.addProperty("photo", "http://api.foodsite.example/tv/pic/dish" + id + "-" + i + ".png");
            list.add(d);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", total);
        o.add("data", list);
        return o;
    }

    /** A plain picture whose colour follows its name. */
    static byte[] picture(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < img.getWidth(); x++)
            for (int y = 0; y < img.getHeight(); y++)
                img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    JsonObject recipe(String id) {
        for (JsonElement r : data.getAsJsonArray("recipes")) {
            if (r.getAsJsonObject().get("id").getAsString().equals(id))
                return r.getAsJsonObject();
        }
        return null;
    }

    static JsonObject cell(JsonObject r) {
        JsonObject c = new JsonObject();
        c.add("id", r.get("id"));
        c.add("title", r.get("title"));
        c.add("titlepic", r.get("titlepic"));
        return c;
    }

    /** Fills current_page, total, total_page (at least 1) and data with that page of cells. */
    static void pageOf(JsonObject o, JsonArray cells, int page, int size) {
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(cells.size(), page * size); i++)
            data.add(cells.get(i));
        o.addProperty("current_page", page);
        o.addProperty("total", String.valueOf(cells.size()));
        o.addProperty("total_page", Math.max(1, (cells.size() + size - 1) / size));
        o.add("data", data);
    }

    static String text(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    static int count(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    static int page(Map<String, String> q) {
        try {
            return Math.max(1, Integer.parseInt(q.get("page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    static Map<String, String> parse(String form) {
        Map<String, String> map = new HashMap<>();
        if (form == null || form.isEmpty())
            return map;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            try {
                map.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }
}
