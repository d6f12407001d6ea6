/*
 * Part of the backend stand-in (stubs/server): replaces the real backend's study resources and the
 * S3 bucket their files live in. Items come from seed-resources.json; each method answers one
 * v1/... resource call (see BackendServer's routes) in the shape the app's ApiService parses, a
 * page at a time where the app pages. serveFile answers the app's S3 GETs (<base url>s3/bucket/key)
 * for every file the seed names, and those the other seeds name (add), made on the spot: a one-page
 * PDF, a PNG image, a WAV tone, or a short HLS stream (an .m3u8 playlist of one .mp3 segment).
 */
package backend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

final class Resources {
    private static final File SEED = new File("stubs/server/seed-resources.json");
    static final String S3_PATH = "s3/";

    private final JsonObject seed;
    private final Supplier<String> baseUrl;
    private final int pageSize;
    /** bucket/key of every file the seed names, to its title. */
    private final Map<String, String> files = new LinkedHashMap<>();

    Resources(Supplier<String> baseUrl) {
        this.baseUrl = baseUrl;
        seed = BackendServer.readSeed(SEED);
        pageSize = seed.get("page_size").getAsInt();
        collectFiles(seed, "");
    }

    void addRoutes(Map<String, Function<Call, Reply>> routes) {
        routes.put("v1/resources/", signedIn(this::months));
        routes.put("v1/current_affairs/", signedIn(c -> monthPage(c, "current_affairs", "Current affairs")));
        routes.put("v1/gk/", signedIn(c -> monthPage(c, "gk", "GK updates")));
        routes.put("v1/jobs/", signedIn(this::jobs));
        routes.put("v1/resources/monthly_mcq/", signedIn(this::monthlyMcq));
        routes.put("v1/resources/infographics/", signedIn(this::infographics));
        routes.put("v1/pdf-resources/", signedIn(this::pdfResources));
        routes.put("v1/air/", signedIn(this::airMonths));
        routes.put("v1/air/programs/", signedIn(this::airProgrammes));
        routes.put("v1/course/study_materials/", signedIn(this::studyPackages));
        routes.put("v1/course/study/material/details/", signedIn(this::studyItems));
    }

    private static Function<Call, Reply> signedIn(Function<Call, Reply> route) {
        return c -> c.session.memberId == null ? Reply.fail("Please log in to see the resources.") : route.apply(c);
    }

    // v1/resources/: the months (newest first) that have items of resource_type "ca" or "gk".
    private Reply months(Call c) {
        String type = c.str("resource_type");
        String list = type.equals("ca") ? "current_affairs" : type.equals("gk") ? "gk" : null;
        if (list == null) return Reply.fail("Unknown resource type: " + type);
        Reply r = Reply.ok("Months");
        r.result.addAll(monthsOf(array(list)));
        return r;
    }

    // v1/current_affairs/, v1/gk/: one page (0-based "page", absent = 0) of a month's items, newest first.
    private Reply monthPage(Call c, String list, String what) {
        int page = intParam(c, "page", 0);
        String month = c.str("month"), year = c.str("year");
        List<JsonObject> items = filter(array(list), o -> {
            int[] my = monthYear(o.get("date").getAsString());
            return (month.isEmpty() || Integer.parseInt(month) == my[0]) && (year.isEmpty() || Integer.parseInt(year) == my[1]);
        });
        items.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        Reply r = Reply.ok(what);
        page(items, page).forEach(o -> r.result.add(resolve(o)));
        return r;
    }

    // v1/jobs/: one page (0-based, absent = 0) of the job alerts, newest first.
    private Reply jobs(Call c) {
        List<JsonObject> items = filter(array("jobs"), o -> true);
        items.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));
        Reply r = Reply.ok("Job alerts");
        page(items, intParam(c, "page", 0)).forEach(o -> r.result.add(resolve(o)));
        return r;
    }

    // v1/resources/monthly_mcq/: "result" is one object, {items, s3_info}.
    private Reply monthlyMcq(Call c) {
        Reply r = Reply.ok("Monthly MCQs");
        r.root.add("result", resolve(seed.getAsJsonObject("monthly_mcq")));
        return r;
    }

    // v1/resources/infographics/: page "p_no" (0-based) of section "sid" (0 = all) in result[0].infographics,
    // with the sections when fetch_sections is sent.
    private Reply infographics(Call c) {
        JsonObject all = seed.getAsJsonObject("infographics");
        int sid = intParam(c, "sid", 0);
        List<JsonObject> items = filter(all.getAsJsonArray("items"), o -> sid == 0 || o.get("section_id").getAsInt() == sid);
        JsonObject data = new JsonObject();
        if (c.params.has("fetch_sections") && c.params.get("fetch_sections").getAsBoolean()) {
            data.add("sections", all.getAsJsonArray("sections").deepCopy());
        }
        JsonArray page = new JsonArray();
        page(items, intParam(c, "p_no", 0)).forEach(o -> page.add(resolve(o)));
        data.add("infographics", page);
        return Reply.ok("Infographics", data);
    }

    // v1/pdf-resources/: "result" is one object {count, item_list, s3_info, section_list}; with
    // section_id, item_list is that section's page "page" (1-based), else the first page of all.
    private Reply pdfResources(Call c) {
        JsonObject all = seed.getAsJsonObject("pdf_resources");
        int section = intParam(c, "section_id", 0);
        List<JsonObject> items = filter(all.getAsJsonArray("items"), o -> section == 0 || o.get("section_id").getAsInt() == section);
        JsonObject data = new JsonObject();
        data.addProperty("count", items.size());
        JsonArray page = new JsonArray();
        page(items, section == 0 ? 0 : intParam(c, "page", 1) - 1).forEach(o -> page.add(resolve(o)));
        data.add("item_list", page);
        data.add("s3_info", all.get("s3_info").deepCopy());
        data.add("section_list", all.get("sections").deepCopy());
        Reply r = Reply.ok("PDF resources");
        r.root.add("result", data);
        return r;
    }

    // v1/air/: the months (newest first) that have programmes.
    private Reply airMonths(Call c) {
        Reply r = Reply.ok("AIR months");
        r.result.addAll(monthsOf(array("air")));
        return r;
    }

    // v1/air/programs/: the programmes of "month" and "year".
    private Reply airProgrammes(Call c) {
        int month = intParam(c, "month", -1), year = intParam(c, "year", -1);
        Reply r = Reply.ok("AIR programmes");
        for (JsonObject o : filter(array("air"), o -> {
            int[] my = monthYear(o.get("date").getAsString());
            return my[0] == month && my[1] == year;
        })) {
            r.result.add(resolve(o));
        }
        return r;
    }

    // v1/course/study_materials/: the packages, without their items.
    private Reply studyPackages(Call c) {
        Reply r = Reply.ok("Study material packages");
        for (JsonObject o : filter(array("study_packages"), o -> true)) {
            JsonObject p = o.deepCopy();
            p.remove("items");
            r.result.add(p);
        }
        return r;
    }

    // v1/course/study/material/details/: result[0].items of "package_id".
    private Reply studyItems(Call c) {
        for (JsonObject o : filter(array("study_packages"), o -> true)) {
            if (o.get("package_id").getAsString().equals(c.str("package_id"))) {
                JsonObject data = new JsonObject();
                data.add("items", o.get("items").deepCopy());
                return Reply.ok("Study material", data);
            }
        }
        return Reply.fail("No such package");
    }

    /** Serves a file another seed names at bucket/key, made as the seed's own are; an .m3u8 brings its segment. */
    void add(String key, String title) {
        files.put(key, title);
        if (key.endsWith(".m3u8")) files.put(segment(key), title);
    }

    /** Puts each file the seed names into the S3 stand-in, for the app's signed S3 downloads; returns their buckets. */
    java.util.Set<String> fill(FileStore store) throws IOException {
        java.util.Set<String> buckets = new java.util.TreeSet<>();
        for (Map.Entry<String, String> f : files.entrySet()) {
            String key = f.getKey();
            store.put(key, make(key, f.getValue()));
            buckets.add(key.substring(0, key.indexOf('/')));
        }
        return buckets;
    }

    /** GET <base url>s3/bucket/key: the file the seed names there, made on the spot. */
    void serveFile(HttpExchange ex) throws IOException {
        // Only the path picks the object, so the query string of a signed download is never read.
        // Amazon S3 checks a presigned URL's signature and expiry and answers 403 when they fail.
        // This stub serves the object whatever the signature says.
        String key = ex.getRequestURI().getPath().replaceFirst("^/+" + S3_PATH, "");
        String title = files.get(key);
        byte[] body;
        int code = 200;
        // A key the seeds never named gives 404, and any method other than GET gives 405, both
        // with a plain-text body. Amazon S3 answers HEAD on an existing object with 200 and the
        // object's headers, and sends its error bodies as an XML document.
        if (!"GET".equals(ex.getRequestMethod()) || title == null) {
            code = title == null ? 404 : 405;
            body = ("NoSuchKey " + key).getBytes(StandardCharsets.UTF_8);
        } else {
            body = make(key, title);
        }
        System.out.println("[backend] GET s3/" + key + " -> HTTP " + code + " " + body.length + " bytes");
        // No Content-Type, ETag or Last-Modified header is set, and a Range header is ignored, so
        // a found object always goes out whole with 200. Amazon S3 sends those headers and answers
        // a satisfiable Range request with 206 and only the bytes asked for.
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
        ex.close();
    }

    private JsonArray array(String name) {
        return seed.getAsJsonArray(name);
    }

    private static List<JsonObject> filter(JsonArray array, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array) {
            if (test.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    private List<JsonObject> page(List<JsonObject> items, int page) {
        int from = Math.max(0, page) * pageSize;
        return from >= items.size() ? new ArrayList<>() : items.subList(from, Math.min(items.size(), from + pageSize));
    }

    private static int intParam(Call c, String key, int absent) {
        String value = c.str(key);
        try {
            return value.isEmpty() ? absent : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return absent;
        }
    }

    /** {month, year} of a seed date (yyyy-MM-dd...). */
    private static int[] monthYear(String date) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
            return new int[]{cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR)};
        } catch (ParseException e) {
            throw new IllegalStateException("bad seed date " + date, e);
        }
    }

    private static JsonArray monthsOf(JsonArray items) {
        List<int[]> months = new ArrayList<>();
        for (JsonElement e : items) {
            int[] my = monthYear(e.getAsJsonObject().get("date").getAsString());
            if (months.stream().noneMatch(m -> m[0] == my[0] && m[1] == my[1])) months.add(my);
        }
        months.sort((a, b) -> (b[1] * 12 + b[0]) - (a[1] * 12 + a[0]));
        JsonArray out = new JsonArray();
        for (int[] my : months) {
            JsonObject o = new JsonObject();
            o.addProperty("month", my[0]);
            o.addProperty("year", my[1]);
            out.add(o);
        }
        return out;
    }

    /** A copy with "{s3}" replaced by the stand-in's S3 address. */
    private JsonElement resolve(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            return new JsonPrimitive(e.getAsString().replace("{s3}", baseUrl.get() + S3_PATH));
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(resolve(x));
            return out;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) out.add(m.getKey(), resolve(m.getValue()));
            return out;
        }
        return e.deepCopy();
    }

    /** Finds the files the seed names: "{s3}bucket/key" values, s3_bucket + s3_key items, s3_info folders with file names. */
    private void collectFiles(JsonElement e, String title) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) collectFiles(x, title);
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            String name = o.has("title") ? o.get("title").getAsString() : o.has("file_name") ? o.get("file_name").getAsString() : title;
            if (o.has("s3_bucket") && o.has("s3_key") && !o.get("s3_key").getAsString().isEmpty()) {
                files.put(o.get("s3_bucket").getAsString() + "/" + o.get("s3_key").getAsString(), name);
            }
            if (o.has("s3_info") && o.has("items")) {
                JsonObject info = o.getAsJsonObject("s3_info");
                for (JsonElement item : o.getAsJsonArray("items")) {
                    JsonObject i = item.getAsJsonObject();
                    if (i.has("file_name")) {
                        files.put(info.get("s3_bucket").getAsString() + "/" + info.get("s3_folder").getAsString() + "/" + i.get("file_name").getAsString(), i.get("title").getAsString());
                    }
                }
            }
            for (Map.Entry<String, JsonElement> m : o.entrySet()) collectFiles(m.getValue(), name);
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("{s3}")) {
            files.put(e.getAsString().substring(4), title);
        }
    }

    /** The file at key, made by its kind. */
    private static byte[] make(String key, String title) throws IOException {
        if (key.endsWith(".pdf")) return FileStore.pdf(title);
        if (key.endsWith(".png")) return png(title);
        if (key.endsWith(".m3u8")) return playlist(segment(key.substring(key.lastIndexOf('/') + 1)));
        if (key.endsWith(".mp3")) return silence();
        return wav();
    }

    private static String segment(String playlistKey) {
        return playlistKey.substring(0, playlistKey.length() - ".m3u8".length()) + ".mp3";
    }

    /** A finished (VOD) HLS playlist of the one ten-second segment. */
    private static byte[] playlist(String segment) {
        return ("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n#EXT-X-PLAYLIST-TYPE:VOD\n"
                + "#EXTINF:10.0,\n" + segment + "\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.US_ASCII);
    }

    /** Ten seconds of MP3 silence: MPEG-1 layer III frames (128 kbit/s, 44.1 kHz, 26 ms each) of zeros after their headers. */
    private static byte[] silence() {
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < 383; i++) out.writeBytes(frame);
        return out.toByteArray();
    }

    private static byte[] png(String title) throws IOException {
        BufferedImage image = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x1565C0));
        g.fillRect(0, 0, 320, 200);
        g.setColor(Color.WHITE);
        g.drawString(title, 16, 100);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** One second of a 440 Hz tone, 8 kHz 16-bit mono. */
    private static byte[] wav() {
        int rate = 8000, samples = rate;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int dataSize = samples * 2;
        writeAscii(out, "RIFF");
        writeInt(out, 36 + dataSize, 4);
        writeAscii(out, "WAVEfmt ");
        writeInt(out, 16, 4);
        writeInt(out, 1, 2);
        writeInt(out, 1, 2);
        writeInt(out, rate, 4);
        writeInt(out, rate * 2, 4);
        writeInt(out, 2, 2);
        writeInt(out, 16, 2);
        writeAscii(out, "data");
        writeInt(out, dataSize, 4);
        for (int i = 0; i < samples; i++) {
            writeInt(out, (int) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)), 2);
        }
        return out.toByteArray();
    }

    private static void writeAscii(ByteArrayOutputStream out, String text) {
        out.writeBytes(text.getBytes(StandardCharsets.US_ASCII));
    }

    private static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((value >> (8 * i)) & 0xff);
    }
}
