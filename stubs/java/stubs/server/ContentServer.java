/*
 * Stand-in for the servers the app talks to, which can't be had here: the video feed (POST) and the
 * created feed, the effect templates and the update check, the more-apps list with its banners,
 * device registration, and the files (videos, images, template zips). It listens on loopback only
 * and answers from its data folder (stubs/server-data), computing each answer from the request.
 * Media are made on first request with Debian's ffmpeg and kept in a cache folder.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ContentServer {
    public static final int FEED_PAGE_SIZE = 4;
    public static final int EFFECTS_PAGE_SIZE = 6;

    private final HttpServer server;
    private final File data;
    private final File media;
    private final String url;

    private ContentServer(File data, File media, int port) throws IOException {
        this.data = data;
        this.media = media;
        media.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (RuntimeException | IOException e) {
                    send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
    }

    /** Starts on the given port (0 for any free one), serving from data and caching media in media. */
    public static ContentServer start(File data, File media, int port) throws IOException {
        return new ContentServer(data, media, port);
    }

    /** The base URL, with a trailing slash. */
    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
    }

    private void route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        if (method.equals("POST") && path.equals("/feed")) {
            json(exchange, feed(JsonParser.parseString(body(exchange)).getAsJsonObject()));
        } else if (method.equals("GET") && path.matches("/status/\\d+/created/0/[^/]+/no/?")) {
            json(exchange, created(Integer.parseInt(path.split("/")[2])));
        } else if (method.equals("GET") && path.equals("/effects")) {
            json(exchange, effects(Integer.parseInt(query(exchange, "page", "0"))));
        } else if (method.equals("GET") && path.equals("/whatsnew")) {
            JsonObject answer = new JsonObject();
            answer.add("data", read("whatsnew.json"));
            json(exchange, answer);
        } else if (method.equals("GET") && path.equals("/moreapps")) {
            JsonObject answer = new JsonObject();
            answer.add("data", read("moreapps.json"));
            json(exchange, answer);
        } else if (method.equals("POST") && path.equals("/register")) {
            json(exchange, register(form(body(exchange), "deviceId")));
        } else if (method.equals("GET") && path.matches("/files/[\\w-]+\\.(mp4|png)")) {
            file(exchange, mediaFile(path.substring("/files/".length())));
        } else if (method.equals("GET") && path.matches("/templates/[\\w-]+\\.zip")) {
            String template = path.substring("/templates/".length(), path.length() - ".zip".length());
            send(exchange, 200, "application/zip", templateZip(template));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The feed for the request's language: {"payload": "<JSON text of {d: [{b, v, y, n}]}>"}. */
    private JsonElement feed(JsonObject request) throws IOException {
        String language = request.getAsJsonObject("message").get("lang").getAsString();
        JsonElement titles = read("feed.json").getAsJsonObject().get(language);
        JsonArray items = new JsonArray();
        if (titles != null) {
            for (JsonElement title : titles.getAsJsonArray()) {
                String slug = slug(title.getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("b", url + "files/" + slug + ".png");
                item.addProperty("v", url + "files/" + slug + ".mp4");
                item.addProperty("y", url + "files/" + slug + "-user.png");
                item.addProperty("n", title.getAsString());
                items.add(item);
            }
        }
        JsonObject payload = new JsonObject();
        payload.add("d", items);
        JsonObject answer = new JsonObject();
        answer.addProperty("payload", payload.toString());
        return answer;
    }

    /** One page of the created feed: [{title, image, video, thumbnail}], empty past the end. */
    private JsonElement created(int page) throws IOException {
        JsonArray titles = read("created.json").getAsJsonArray();
        JsonArray items = new JsonArray();
        for (int i = page * FEED_PAGE_SIZE; i < Math.min(titles.size(), (page + 1) * FEED_PAGE_SIZE); i++) {
            String title = titles.get(i).getAsString();
            String slug = slug(title);
            JsonObject item = new JsonObject();
            item.addProperty("title", title);
            item.addProperty("image", url + "files/" + slug + ".png");
            item.addProperty("video", url + "files/" + slug + ".mp4");
            item.addProperty("thumbnail", url + "files/" + slug + "-thumb.png");
            items.add(item);
        }
        return items;
    }

    /** One page of effect templates: {"data": [EffectClass]}, empty past the end. */
    private JsonElement effects(int page) throws IOException {
        JsonArray all = read("effects.json").getAsJsonArray();
        JsonArray effects = new JsonArray();
        for (int i = page * EFFECTS_PAGE_SIZE; i < Math.min(all.size(), (page + 1) * EFFECTS_PAGE_SIZE); i++) {
            JsonObject entry = all.get(i).getAsJsonObject();
            String slug = slug(entry.get("name").getAsString());
            JsonObject effect = new JsonObject();
            effect.add("id", entry.get("id"));
            effect.add("name", entry.get("name"));
            effect.add("width", entry.get("width"));
            effect.add("height", entry.get("height"));
            effect.add("duration", entry.get("duration"));
            effect.addProperty("asset_name", slug + ".zip");
            effect.addProperty("asset_url", url + "templates/" + entry.get("template").getAsString() + ".zip");
            effect.addProperty("video_url", url + "files/" + slug + ".mp4");
            effect.addProperty("image_url", url + "files/" + slug + ".png");
            effects.add(effect);
        }
        JsonObject answer = new JsonObject();
        answer.add("data", effects);
        return answer;
    }

    /** The device's user id and secret, always the same for the same device id. */
    private JsonElement register(String deviceId) {
        String digest = sha256(deviceId);
        JsonObject payload = new JsonObject();
        payload.addProperty("id", "user-" + digest.substring(0, 8));
        payload.addProperty("secret", digest.substring(8, 24));
        JsonObject answer = new JsonObject();
        answer.add("payload", payload);
        return answer;
    }

    /** A zip of the template's system_log, one image per entry of its "images", and output.mp4. */
    private byte[] templateZip(String template) throws IOException {
        File systemLog = new File(data, "templates/" + template + "/system_log");
        if (!systemLog.isFile()) {
            throw new IOException("no template " + template);
        }
        int images = JsonParser.parseString(new String(Files.readAllBytes(systemLog.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("images").size();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zipEntry(zip, "system_log", systemLog);
            for (int i = 1; i <= images; i++) {
                zipEntry(zip, "image" + i + ".png", mediaFile(template + "-image" + i + ".png"));
            }
            zipEntry(zip, "output.mp4", mediaFile(template + "-output.mp4"));
        }
        return bytes.toByteArray();
    }

    private static void zipEntry(ZipOutputStream zip, String name, File file) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(Files.readAllBytes(file.toPath()));
        zip.closeEntry();
    }

    /**
     * The media file of that name, made with ffmpeg the first time: a two-second test video, or a
     * still of one colour picked from the name (960x540 for template images, 320x180 otherwise).
     */
    private synchronized File mediaFile(String name) throws IOException {
        File file = new File(media, name);
        if (file.isFile()) {
            return file;
        }
        String size = name.contains("-image") || name.endsWith("-output.mp4") ? "960x540" : "320x180";
        String color = String.format("0x%06X", sha256(name).hashCode() & 0xFFFFFF);
        File partial = new File(media, "partial-" + name);
        ProcessBuilder ffmpeg = name.endsWith(".mp4")
                ? new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i",
                        "testsrc=duration=2:size=" + size + ":rate=25", "-pix_fmt", "yuv420p", "-c:v", "libx264",
                        "-preset", "ultrafast", "-f", "mp4", partial.getPath())
                : new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i",
                        "color=c=" + color + ":s=" + size, "-frames:v", "1", "-f", "image2", "-c:v", "png", partial.getPath());
        try {
            Process process = ffmpeg.redirectErrorStream(true).start();
            String output = new String(readAll(process.getInputStream()), StandardCharsets.UTF_8);
            if (process.waitFor() != 0 || !partial.renameTo(file)) {
                throw new IOException("ffmpeg could not make " + name + ": " + output);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        return file;
    }

    /** A data file, with {server} replaced by this server's URL. */
    private JsonElement read(String name) throws IOException {
        String text = new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("{server}", url));
    }

    private static String slug(String title) {
        return title.toLowerCase().replaceAll("[^a-z0-9]+", "-");
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
    }

    private static String query(HttpExchange exchange, String name, String otherwise) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        return query == null ? otherwise : form(query, name, otherwise);
    }

    private static String form(String body, String name) throws IOException {
        return form(body, name, "");
    }

    private static String form(String body, String name, String otherwise) throws IOException {
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0 && URLDecoder.decode(pair.substring(0, equals), "UTF-8").equals(name)) {
                return URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
            }
        }
        return otherwise;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    private static void json(HttpExchange exchange, JsonElement answer) throws IOException {
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void file(HttpExchange exchange, File file) throws IOException {
        send(exchange, 200, file.getName().endsWith(".png") ? "image/png" : "video/mp4", Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
