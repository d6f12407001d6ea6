/*
 * Part of the backend stand-in (stubs/server): replaces the real backend's home feed. The feed
 * (v1/home/) is put together from the other routes' answers (job alerts, current affairs, GK
 * updates, latest videos) and seed-home.json (banners, whose images Resources makes and serves,
 * and which tests are quizzes); the live classes (v1/home/liveclasslist/) are the classroom's live
 * programmes; the test tab (v2/home/test/) lists the member's own test packages, the others the
 * Tests stand-in offers and the quizzes, and the quiz tab pages one quiz section, each quiz with
 * this member's status from the test routes.
 */
package backend;

import java.io.File;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

/**
 * The feed, the test tab and the quiz pages are built by calling other routes in the shared map
 * in-process through ask, which reuses the caller's session and gives an empty array when a route
 * fails; those routes must be in the map before a request comes, or ask fails on the missing one.
 * Each quiz row comes from its package's v2/course/prelim/ list, and a test not found there is
 * left out. Quiz pages hold ten rows each, and page 0 comes first.
 */
final class Home {
    private static final File SEED = new File("stubs/server/seed-home.json");
    private static final int PAGE_SIZE = 10;

    private final Map<String, Function<Call, Reply>> routes;
    private final Supplier<String> baseUrl;
    private final JsonObject seed;
    private final BiFunction<Long, Boolean, JsonArray> packages; // (member, own) -> package rows

    Home(Map<String, Function<Call, Reply>> routes, Resources resources, Supplier<String> baseUrl, BiFunction<Long, Boolean, JsonArray> packages) {
        this.routes = routes;
        this.baseUrl = baseUrl;
        this.packages = packages;
        seed = BackendServer.readSeed(SEED);
        for (JsonElement b : seed.getAsJsonArray("banners")) {
            String link = b.getAsJsonObject().get("app_link").getAsString();
            resources.add(link.substring(link.indexOf(Resources.S3_PATH) + Resources.S3_PATH.length()), b.getAsJsonObject().get("name").getAsString());
        }
        routes.put("v1/home/", BackendServer.signedIn(this::feed));
        routes.put("v1/home/liveclasslist/", BackendServer.signedIn(this::liveClasses));
        routes.put("v2/home/test/", BackendServer.signedIn(this::testTab));
        routes.put("v1/quiz/sections/", BackendServer.signedIn(this::quizSections));
        routes.put("v1/quiz/section/tests/", BackendServer.signedIn(this::quizPage));
    }

    /** What another route answers for this member, with these params. */
    private JsonArray ask(Call c, String path, JsonObject params) {
        Reply r = routes.get(path).apply(new Call(path, params, c.session));
        if (!r.status) return new JsonArray();
        return r.root.has("result") && r.root.get("result").isJsonArray() ? r.root.getAsJsonArray("result") : r.result;
    }

    private static JsonObject params(String... keyValues) {
        JsonObject p = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) p.addProperty(keyValues[i], keyValues[i + 1]);
        return p;
    }

    // v1/home/: result[0] is the feed (api.model.HomeResponse).
    private Reply feed(Call c) {
        JsonObject feed = new JsonObject();
        JsonArray banners = new JsonArray();
        for (JsonElement b : seed.getAsJsonArray("banners")) {
            JsonObject banner = b.getAsJsonObject().deepCopy();
            banner.addProperty("app_link", banner.get("app_link").getAsString().replace("{base}", baseUrl.get()));
            banners.add(banner);
        }
        feed.add("banners", banners);
        feed.add("jobs", ask(c, "v1/jobs/", new JsonObject()));
        feed.add("current_affairs", ask(c, "v1/current_affairs/", new JsonObject()));
        feed.add("daily_update", ask(c, "v1/gk/", new JsonObject()));
        JsonArray sections = ask(c, "v1/section/video/", new JsonObject());
        feed.add("videos", sections.size() > 0 && sections.get(0).getAsJsonObject().has("videos") ? sections.get(0).getAsJsonObject().get("videos") : new JsonArray());
        feed.add("quizs", quizzes(c, 0));
        feed.add("notices", new JsonArray());
        return Reply.ok("Home", feed);
    }

    // v1/home/liveclasslist/: the classroom's live programmes, each with its latest class.
    private Reply liveClasses(Call c) {
        Reply r = Reply.ok("Live classes");
        for (JsonElement p : ask(c, "v1/course/classroom/", new JsonObject())) {
            if (p.getAsJsonObject().get("is_live").getAsBoolean()) r.result.add(p);
        }
        return r;
    }

    // v2/home/test/: result[0] is api.model.PackageListResponse.
    private Reply testTab(Call c) {
        JsonObject tab = new JsonObject();
        tab.add("quizzes", quizzes(c, 0));
        tab.add("student_packages", packages.apply(c.session.memberId, true));
        tab.add("other_packages", packages.apply(c.session.memberId, false));
        return Reply.ok("Tests", tab);
    }

    // v1/quiz/sections/: the quiz sections.
    private Reply quizSections(Call c) {
        Reply r = Reply.ok("Quiz sections");
        for (JsonElement s : seed.getAsJsonArray("quiz_sections")) {
            JsonObject section = new JsonObject();
            section.addProperty("section_id", s.getAsJsonObject().get("section_id").getAsInt());
            section.addProperty("section_name", s.getAsJsonObject().get("section_name").getAsString());
            r.result.add(section);
        }
        return r;
    }

    // v1/quiz/section/tests/: one page ("page", absent = 0) of a section's quizzes.
    private Reply quizPage(Call c) {
        int sectionId = Integer.parseInt(c.str("section_id"));
        int page = c.str("page").isEmpty() ? 0 : Integer.parseInt(c.str("page"));
        JsonArray all = quizzes(c, sectionId);
        Reply r = Reply.ok("Quizzes");
        for (int i = page * PAGE_SIZE; i < Math.min(all.size(), (page + 1) * PAGE_SIZE); i++) r.result.add(all.get(i));
        return r;
    }

    /** The quizzes (api.model TestSummary rows) of a section, or of all sections for 0, with this member's status. */
    private JsonArray quizzes(Call c, int sectionId) {
        JsonArray out = new JsonArray();
        for (JsonElement s : seed.getAsJsonArray("quiz_sections")) {
            JsonObject section = s.getAsJsonObject();
            if (sectionId != 0 && section.get("section_id").getAsInt() != sectionId) continue;
            for (JsonElement t : section.getAsJsonArray("tests")) {
                JsonObject row = row(c, t.getAsJsonObject().get("package_id").getAsString(), t.getAsJsonObject().get("test_id").getAsString());
                if (row == null) continue;
                JsonObject quiz = row.deepCopy();
                quiz.addProperty("package_id", t.getAsJsonObject().get("package_id").getAsInt());
                quiz.addProperty("quiz_name", row.get("local_test_name").getAsString());
                quiz.addProperty("local_scheduled", row.get("local_scheduled").getAsString() + "T09:00:00GMT+05:30"); // the feed's date-time form, India's time (a bare "IST" reads as Israel's zone off an Indian device)
                quiz.addProperty("section_id", section.get("section_id").getAsInt());
                quiz.addProperty("section_name", section.get("section_name").getAsString());
                quiz.addProperty("button_name", row.get("test_status").getAsInt() == 10 ? "Result" : row.get("test_status").getAsInt() == 3 ? "Resume" : "Start");
                out.add(quiz);
            }
        }
        return out;
    }

    /** The test's row in its package's list for this member, or null. */
    private JsonObject row(Call c, String packageId, String testId) {
        for (JsonElement e : ask(c, "v2/course/prelim/", params("package_id", packageId))) {
            if (e.getAsJsonObject().get("test_id").getAsString().equals(testId)) return e.getAsJsonObject();
        }
        return null;
    }
}
