// Stand-in for the app's servers, for development and tests: one process that answers every host name
// the app calls (the charity API, the image uploads, the video pages, and the prayer-times API) from
// the data in stubs/server/data and the files in stubs/server/uploads.
//
// Run from the project root with Java's single-file launcher:
//   java -cp <adhan-1.2.1.jar>:<json-20231013.jar> stubs/server/StandIn.java
// It listens on 127.0.0.1:80 (http) and 127.0.0.1:443 (https, key pair stubs/server/standin.p12);
// -Dstandin.http.port=N and -Dstandin.https.port=N change the ports. Accepted support requests are
// appended to target/standin/support.jsonl.

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.data.DateComponents;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandIn {

    static final Path SERVER_DIR = Paths.get("stubs", "server");
    static final Path DATA_DIR = SERVER_DIR.resolve("data");
    static final Path UPLOADS_DIR = SERVER_DIR.resolve("uploads");
    static final Path KEYSTORE = SERVER_DIR.resolve("standin.p12");
    static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();
    static final Path SUPPORT_LOG = Paths.get("target", "standin", "support.jsonl");

    static final String API = "/index.php/api/";
    static final List<String> LISTS = Arrays.asList(
            "albums", "about_us", "events", "moral", "food", "cities", "rsong", "tvshow");
    static final List<String> UPLOAD_FOLDERS = Arrays.asList(
            "album_galleries", "about_image", "images", "thumbnails", "events");
    static final List<String> SUPPORT_FLAGS = Arrays.asList("student", "food", "orphans");

    private final Map<String, JSONObject> lists = new HashMap<>();
    private final JSONArray gallery;
    private final JSONObject places;

    /** Reads and checks all the data once, so a broken file stops the start. */
    StandIn() throws IOException {
        for (String name : LISTS) {
            lists.put(name, readJson(name));
        }
        gallery = readJson("album_gallery").getJSONArray("data");
        places = readJson("places");
        JSONArray states = lists.get("cities").getJSONArray("state");
        // The app skips the first state, a placeholder; every other state needs a place.
        for (int i = 1; i < states.length(); i++) {
            String state = states.getJSONObject(i).getString("name");
            if (findPlace(state) == null) {
                throw new IllegalStateException("places.json has no entry for the state " + state);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int httpPort = Integer.getInteger("standin.http.port", 80);
        int httpsPort = Integer.getInteger("standin.https.port", 443);
        final StandIn standIn = new StandIn();
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        ExecutorService pool = Executors.newFixedThreadPool(8);

        final HttpServer http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/", standIn::handle);
        http.setExecutor(pool);

        final HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", standIn::handle);
        https.setExecutor(pool);

        http.start();
        https.start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            http.stop(0);
            https.stop(0);
            pool.shutdownNow();
        }));
        System.out.println("StandIn ready on http://127.0.0.1:" + httpPort + " and https://127.0.0.1:" + httpsPort);
    }

    static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(KEYSTORE)) {
            keyStore.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, KEYSTORE_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        // Warm the TLS machinery up at once (see ANDROID.md).
        context.createSSLEngine().getSession();
        return context;
    }

    /** An answer: status, content type and body. */
    static class Answer {
        final int status;
        final String contentType;
        final byte[] body;

        Answer(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Answer json(int status, JSONObject json) {
            return new Answer(status, "application/json; charset=utf-8",
                    json.toString().getBytes(StandardCharsets.UTF_8));
        }

        static Answer error(int status, String message) {
            return json(status, new JSONObject().put("status", String.valueOf(status)).put("message", message));
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        URI uri = exchange.getRequestURI();
        Answer answer;
        try {
            answer = route(method, uri.getPath(), uri.getRawQuery(), exchange);
        } catch (Exception e) {
            e.printStackTrace();
            answer = Answer.error(500, "Stand-in failure: " + e);
        }
        try {
            exchange.getResponseHeaders().set("Content-Type", answer.contentType);
            exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
            exchange.getResponseBody().write(answer.body);
        } finally {
            exchange.close();
        }
        System.out.println(Instant.now() + " " + method + " " + exchange.getRequestHeaders().getFirst("Host")
                + uri + " -> " + answer.status);
    }

    Answer route(String method, String path, String rawQuery, HttpExchange exchange) throws IOException {
        if (path.startsWith(API)) {
            String name = path.substring(API.length());
            if (LISTS.contains(name)) {
                if (!method.equals("GET")) {
                    return Answer.error(405, "Use GET for " + name);
                }
                return Answer.json(200, lists.get(name));
            }
            if (name.equals("album_gallery") || name.equals("support")) {
                if (!method.equals("POST")) {
                    return Answer.error(405, "Use POST for " + name);
                }
                Map<String, String> form = parseForm(readBody(exchange));
                return name.equals("album_gallery") ? albumGallery(form) : support(form);
            }
            return Answer.error(404, "No such API: " + name);
        }
        if (path.equals("/timingsByCity")) {
            if (!method.equals("GET")) {
                return Answer.error(405, "Use GET for timingsByCity");
            }
            return timingsByCity(parseForm(rawQuery));
        }
        if (path.startsWith("/assets/uploads/") && method.equals("GET")) {
            return upload(path.substring("/assets/uploads/".length()));
        }
        if (path.equals("/") && method.equals("GET")) {
            return new Answer(200, "text/html; charset=utf-8", Files.readAllBytes(DATA_DIR.resolve("index.html")));
        }
        if (path.startsWith("/videos/") && method.equals("GET")) {
            return video(path);
        }
        return Answer.error(404, "Not found: " + path);
    }

    /** The images of the album whose id is posted, as {"data":[{"url"}]}. */
    Answer albumGallery(Map<String, String> form) {
        String id = form.getOrDefault("id", "").trim();
        if (id.isEmpty()) {
            return Answer.error(422, "id is required");
        }
        JSONArray images = new JSONArray();
        for (int i = 0; i < gallery.length(); i++) {
            JSONObject image = gallery.getJSONObject(i);
            if (image.getString("album_id").equals(id)) {
                images.put(new JSONObject().put("url", image.getString("url")));
            }
        }
        return Answer.json(200, new JSONObject().put("status", "200").put("data", images));
    }

    /** Checks a support request and appends it, as one JSON line, to the support log. */
    Answer support(Map<String, String> form) throws IOException {
        List<String> problems = new ArrayList<>();
        String name = form.getOrDefault("name", "").trim();
        String email = form.getOrDefault("email", "").trim();
        if (name.isEmpty()) {
            problems.add("name is required");
        }
        if (email.isEmpty()) {
            problems.add("email is required");
        }
        JSONObject record = new JSONObject()
                .put("received", Instant.now().toString())
                .put("name", name)
                .put("email", email)
                .put("phone", form.getOrDefault("phone", "").trim())
                .put("info", form.getOrDefault("info", "").trim());
        for (String flag : SUPPORT_FLAGS) {
            record.put(flag, form.getOrDefault(flag, "0").trim());
        }
        if (!problems.isEmpty()) {
            return Answer.error(422, String.join("; ", problems));
        }
        long count;
        synchronized (this) {
            Files.createDirectories(SUPPORT_LOG.getParent());
            Files.write(SUPPORT_LOG, (record + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            count = Files.readAllLines(SUPPORT_LOG, StandardCharsets.UTF_8).size();
        }
        return Answer.json(200, new JSONObject().put("status", "200")
                .put("message", "Support request " + count + " received"));
    }

    /** Today's prayer times for the city, computed with the Umm al-Qura method (the app's method 4). */
    Answer timingsByCity(Map<String, String> query) {
        String method = query.getOrDefault("method", "4").trim();
        String city = query.getOrDefault("city", "").trim();
        // Only method 4 is computed, whereas the public prayer-times service accepts many
        // calculation methods.
        if (!method.equals("4")) {
            return badRequest("The stand-in computes method 4 (Umm al-Qura) only, not " + method);
        }
        if (city.isEmpty()) {
            return badRequest("Please specify a city and country.");
        }
        // The country is not checked: the app sends either a Latin or an Arabic country name.
        JSONObject place = findPlace(city);
        // Only cities listed in places.json are known, whereas the public service looks up any
        // city name.
        if (place == null) {
            return badRequest("Unable to find the city " + city + " in the stand-in's places.");
        }
        ZoneId zone = ZoneId.of(place.getString("timezone"));
        LocalDate today = LocalDate.now(zone);
        Coordinates coordinates = new Coordinates(place.getDouble("latitude"), place.getDouble("longitude"));
        CalculationParameters parameters = CalculationMethod.UMM_AL_QURA.getParameters();
        PrayerTimes times = new PrayerTimes(coordinates,
                new DateComponents(today.getYear(), today.getMonthValue(), today.getDayOfMonth()), parameters);
        DateTimeFormatter hhmm = DateTimeFormatter.ofPattern("HH:mm").withZone(zone);
        // Only seven times are returned. The public service also gives others, such as Sunset,
        // Midnight and the thirds of the night.
        JSONObject timings = new JSONObject()
                .put("Imsak", hhmm.format(times.fajr.toInstant().minusSeconds(10 * 60)))
                .put("Fajr", format(hhmm, times.fajr))
                .put("Sunrise", format(hhmm, times.sunrise))
                .put("Dhuhr", format(hhmm, times.dhuhr))
                .put("Asr", format(hhmm, times.asr))
                .put("Maghrib", format(hhmm, times.maghrib))
                .put("Isha", format(hhmm, times.isha));
        JSONObject meta = new JSONObject()
                .put("latitude", place.getDouble("latitude"))
                .put("longitude", place.getDouble("longitude"))
                .put("timezone", zone.getId())
                .put("date", today.toString())
                .put("method", new JSONObject().put("id", 4).put("name", "Umm Al-Qura University, Makkah"));
        JSONObject data = new JSONObject().put("timings", timings).put("meta", meta);
        return Answer.json(200, new JSONObject().put("code", 200).put("status", "OK").put("data", data));
    }

    static String format(DateTimeFormatter formatter, Date date) {
        return formatter.format(date.toInstant());
    }

    static Answer badRequest(String message) {
        return Answer.json(400, new JSONObject().put("code", 400).put("status", "Bad Request").put("data", message));
    }

    /** The place whose name matches the city, ignoring case, or null. */
    JSONObject findPlace(String city) {
        for (String name : places.keySet()) {
            if (name.equalsIgnoreCase(city.trim())) {
                return places.getJSONObject(name);
            }
        }
        return null;
    }

    /** A file from stubs/server/uploads/<folder>/<name>. */
    Answer upload(String rest) throws IOException {
        int slash = rest.indexOf('/');
        if (slash < 0) {
            return Answer.error(404, "Not found: " + rest);
        }
        String folder = rest.substring(0, slash);
        String name = rest.substring(slash + 1);
        if (!UPLOAD_FOLDERS.contains(folder) || !name.matches("[A-Za-z0-9_-][A-Za-z0-9._-]*") || name.contains("..")) {
            return Answer.error(404, "Not found: " + rest);
        }
        Path file = UPLOADS_DIR.resolve(folder).resolve(name);
        if (!Files.isRegularFile(file)) {
            return Answer.error(404, "No such upload: " + rest);
        }
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream";
        return new Answer(200, type, Files.readAllBytes(file));
    }

    /** A tiny page for each video that a song or a program links to. */
    Answer video(String path) {
        for (String list : Arrays.asList("rsong", "tvshow")) {
            JSONArray items = lists.get(list).getJSONArray("data");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (URI.create(item.getString("external_url")).getPath().equals(path)) {
                    String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                            + item.getString("title_ar") + "</title></head><body><h1>"
                            + item.getString("title_ar") + "</h1><p>" + item.getString("content_ar")
                            + "</p></body></html>";
                    return new Answer(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return Answer.error(404, "No such video: " + path);
    }

    static JSONObject readJson(String name) throws IOException {
        return new JSONObject(new String(Files.readAllBytes(DATA_DIR.resolve(name + ".json")), StandardCharsets.UTF_8));
    }

    static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Decodes "a=1&b=2" (a form body or a query string); null gives an empty map. */
    static Map<String, String> parseForm(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }
}
