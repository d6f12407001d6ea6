/*
 * Part of the backend stand-in (stubs/server): replaces the real backend's video service.
 * The video sections and their videos come from seed-videos.json: v1/section/video/ answers the
 * sections with the latest videos (the home screen's video tab), v1/videos/ one section's videos
 * (VideoActivity's list).
 */
package backend;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

final class Videos {
    private static final File SEED = new File("stubs/server/seed-videos.json");
    private static final int LATEST = 4;

    private final JsonObject seed;

    Videos() {
        seed = BackendServer.readSeed(SEED);
    }

    void register(Map<String, Function<Call, Reply>> routes) {
        routes.put("v1/section/video/", BackendServer.signedIn(this::sectionsAndLatest));
        routes.put("v1/videos/", BackendServer.signedIn(this::sectionVideos));
    }


    /** The sections, and the latest videos of all of them, newest first. */
    private Reply sectionsAndLatest(Call c) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("videos")) all.add(withSection(e.getAsJsonObject()));
        all.sort(Comparator.comparing((JsonObject v) -> v.get("date").getAsString()).reversed());
        JsonArray latest = new JsonArray();
        for (JsonObject v : all.subList(0, Math.min(LATEST, all.size()))) latest.add(v);
        JsonObject content = new JsonObject();
        content.add("section", seed.getAsJsonArray("sections").deepCopy());
        content.add("videos", latest);
        return Reply.ok("Videos", content);
    }

    /** The section's videos in their order; an unknown section is refused. */
    private Reply sectionVideos(Call c) {
        String id = c.str("section_id");
        JsonObject section = section(id);
        if (section == null) return Reply.fail("No videos found");
        Reply r = Reply.ok("Videos");
        for (JsonElement e : seed.getAsJsonArray("videos")) {
            if (e.getAsJsonObject().get("section_id").getAsString().equals(id)) r.result.add(withSection(e.getAsJsonObject()));
        }
        return r;
    }

    private JsonObject section(String id) {
        for (JsonElement e : seed.getAsJsonArray("sections")) {
            if (e.getAsJsonObject().get("section_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The video as the app reads it, with its section's name. */
    private JsonObject withSection(JsonObject video) {
        JsonObject v = video.deepCopy();
        v.add("section_name", section(v.get("section_id").getAsString()).get("section_name"));
        return v;
    }
}
