/*
 * Part of the backend stand-in (stubs/server): replaces the real backend's classroom service.
 * Programmes, sections, classes and each class's info, announcements, handouts, feedback
 * questions, assignments, self test, video and an earlier chat message an expert answered come
 * from seed-classroom.json; each member's chat messages, feedback and assignment submissions are
 * kept in memory. Handout and assignment files are objects of the FileStore (the S3 stand-in),
 * where the app also uploads its answer PDFs; the class videos (short HLS streams) and their
 * thumbnails are made and served by Resources at <base url>s3/bucket/key, as a player fetches them.
 * Each method answers one v1/course/classroom/... call (see register).
 */
package backend;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.LongSupplier;
import java.util.function.Supplier;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

/**
 * Every route passes through signedIn, which needs a logged-in member and looks up package_id
 * among the seed programmes, and inClass, which also needs a lecture_id whose section belongs to
 * that programme; so without package_id only the programme list answers. Chat messages, feedback
 * and submissions live in maps keyed by member and lecture (or assignment) and are lost when the
 * process ends. The constructor must run before any call: it puts the seed's files into the
 * FileStore and hands every video URL and thumbnail key to Resources.
 */
final class Classroom {
    static final String BUCKET = "standin-resources";
    static final String STUDENT_BUCKET = "standin-student";
    static final String HANDOUTS = "classroom/handouts/";
    static final String ASSIGNMENTS = "classroom/assignments";
    private static final File SEED = new File("stubs/server/seed-classroom.json");

    private final JsonObject seed;
    private final FileStore files;
    private final LongSupplier clock;
    private final Supplier<String> baseUrl;
    private final Map<String, JsonArray> chats = new HashMap<>();       // member:lecture -> messages
    private final Map<String, JsonObject> feedback = new HashMap<>();   // member:lecture -> answers
    private final Map<String, String> submissions = new HashMap<>();    // member:assignment -> uploaded file

    Classroom(FileStore files, Resources resources, LongSupplier clock, Supplier<String> baseUrl) {
        seed = BackendServer.readSeed(SEED);
        this.files = files;
        this.clock = clock;
        this.baseUrl = baseUrl;
        for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("files").entrySet()) {
            files.put(f.getKey(), FileStore.pdf(f.getValue().getAsString()));
        }
        for (JsonElement e : seed.getAsJsonArray("classes")) {
            JsonObject lecture = e.getAsJsonObject();
            JsonObject v = lecture.getAsJsonObject("video");
            resources.add(v.get("url").getAsString(), lecture.get("local_lecture_name").getAsString());
            for (JsonElement vod : v.getAsJsonArray("vods")) {
                resources.add(vod.getAsJsonObject().get("url").getAsString(), vod.getAsJsonObject().get("caption").getAsString());
                resources.add(vod.getAsJsonObject().get("thumbnailUrlSmall").getAsString(), vod.getAsJsonObject().get("caption").getAsString());
            }
        }
    }

    void register(Map<String, Function<Call, Reply>> routes) {
        String p = "v1/course/classroom/";
        routes.put(p, c -> signedIn(c, this::programmes));
        routes.put(p + "schedule/", c -> signedIn(c, this::schedule));
        routes.put(p + "previousclasslist/", c -> signedIn(c, this::classList));
        routes.put(p + "handouts/", c -> signedIn(c, this::allHandouts));
        routes.put(p + "announcements/data/", c -> inClass(c, this::announcements));
        routes.put(p + "class/info/", c -> inClass(c, this::info));
        routes.put(p + "class/handouts/", c -> inClass(c, this::handouts));
        routes.put(p + "class/feedback/", c -> inClass(c, this::feedback));
        routes.put(p + "class/feedback/submit/", c -> inClass(c, this::submitFeedback));
        routes.put(p + "class/assignment/", c -> inClass(c, this::assignments));
        routes.put(p + "class/assignment/submit/", c -> inClass(c, this::submitAssignment));
        routes.put(p + "class/chat/data/", c -> inClass(c, this::chat));
        routes.put(p + "class/chat/send/", c -> inClass(c, this::sendChat));
        routes.put(p + "class/selftest/", c -> inClass(c, this::selfTest));
        routes.put(p + "class/video/", c -> inClass(c, this::video));
        routes.put(p + "liveclass/", c -> inClass(c, this::video));
    }

    /** The file the member uploaded as the answer to the assignment, or null. */
    byte[] submission(long memberId, int assignmentId) {
        String file = submissions.get(memberId + ":" + assignmentId);
        return file == null ? null : files.get(STUDENT_BUCKET + "/" + uploadFolder(memberId) + "/" + file);
    }

    private interface ClassRoute {
        Reply apply(Call c, JsonObject programme, JsonObject lecture);
    }

    private interface ProgrammeRoute {
        Reply apply(Call c, JsonObject programme);
    }

    private Reply signedIn(Call c, ProgrammeRoute route) {
        if (c.session.memberId == null) return Reply.fail("Please log in to continue.");
        if (c.str("package_id").isEmpty()) return route.apply(c, null);
        JsonObject programme = find(seed.getAsJsonArray("programmes"), "program_id", c.str("package_id"));
        return programme == null ? Reply.fail("No such programme") : route.apply(c, programme);
    }

    private Reply inClass(Call c, ClassRoute route) {
        return signedIn(c, (call, programme) -> {
            JsonObject lecture = programme == null ? null : find(seed.getAsJsonArray("classes"), "lecture_id", c.str("lecture_id"));
            if (lecture == null || !programmeOf(lecture).equals(programme.get("program_id").getAsString())) {
                return Reply.fail("No such class in this programme");
            }
            return route.apply(call, programme, lecture);
        });
    }

    // v1/course/classroom/: the programmes, each with its latest class.
    private Reply programmes(Call c, JsonObject unused) {
        Reply r = Reply.ok("Classroom programmes");
        for (JsonElement e : seed.getAsJsonArray("programmes")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            p.remove("options_config");
            JsonObject latest = null;
            for (JsonObject lecture : classesOf(p.get("program_id").getAsString())) latest = lecture;
            p.add("class_info", latest == null ? JsonNull.INSTANCE : video(latest));
            r.result.add(p);
        }
        return r;
    }

    // schedule/: the programme's classes in the month and year asked for.
    private Reply schedule(Call c, JsonObject programme) {
        if (programme == null) return Reply.fail("Missing programme");
        String month = String.format("%04d-%02d", toInt(c.str("year")), toInt(c.str("month")));
        Reply r = Reply.ok("Schedule");
        for (JsonObject lecture : classesOf(programme.get("program_id").getAsString())) {
            if (lecture.get("start_time").getAsString().startsWith(month)) r.result.add(video(lecture));
        }
        return r;
    }

    // previousclasslist/: the programme's classes and the options it offers.
    private Reply classList(Call c, JsonObject programme) {
        if (programme == null) return Reply.fail("Missing programme");
        JsonObject list = new JsonObject();
        JsonArray classes = new JsonArray();
        for (JsonObject lecture : classesOf(programme.get("program_id").getAsString())) classes.add(video(lecture));
        list.add("previous_classes", classes);
        list.add("options_config", programme.get("options_config").deepCopy());
        return object(Reply.ok("Classes"), list);
    }

    // handouts/: every handout of the programme, by section.
    private Reply allHandouts(Call c, JsonObject programme) {
        if (programme == null) return Reply.fail("Missing programme");
        JsonArray sections = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("sections")) {
            JsonObject s = e.getAsJsonObject();
            if (!s.get("program_id").getAsString().equals(programme.get("program_id").getAsString())) continue;
            JsonObject section = section(s);
            JsonArray handouts = new JsonArray();
            for (JsonObject lecture : classesOf(programme.get("program_id").getAsString())) {
                if (lecture.get("section_id").getAsInt() == s.get("section_id").getAsInt()) handouts.addAll(handoutsOf(lecture));
            }
            section.add("handouts", handouts);
            sections.add(section);
        }
        JsonObject data = new JsonObject();
        data.add("sections", sections);
        data.add("s3_info", s3Info(BUCKET, HANDOUTS, ""));
        return object(Reply.ok("Handouts"), data);
    }

    private Reply announcements(Call c, JsonObject programme, JsonObject lecture) {
        JsonObject data = new JsonObject();
        data.add("announcements", lecture.get("announcements").deepCopy());
        data.add("api_interval", seed.get("api_interval"));
        return object(Reply.ok("Announcements"), data);
    }

    private Reply info(Call c, JsonObject programme, JsonObject lecture) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"short_desc", "synopsis", "topics_list", "visibility"}) data.add(key, lecture.get(key).deepCopy());
        data.addProperty("chat_inactive_msg", "Chat opens shortly before the class starts.");
        data.addProperty("chat_start_buffer_ms", 15 * 60 * 1000L);
        data.addProperty("chat_end_buffer_ms", 30 * 60 * 1000L);
        return object(Reply.ok("Class info"), data);
    }

    private Reply handouts(Call c, JsonObject programme, JsonObject lecture) {
        JsonObject data = new JsonObject();
        data.add("handouts", handoutsOf(lecture));
        data.add("s3_info", s3Info(BUCKET, HANDOUTS, ""));
        return object(Reply.ok("Handouts"), data);
    }

    // class/feedback/: the whole reply is the feedback: its questions under result, the member's
    // answers filled in once submitted.
    private Reply feedback(Call c, JsonObject programme, JsonObject lecture) {
        JsonObject given = feedback.get(c.session.memberId + ":" + lecture.get("lecture_id").getAsString());
        Reply r = Reply.ok("Feedback");
        int i = 1;
        for (JsonElement q : lecture.getAsJsonArray("feedback")) {
            JsonObject question = new JsonObject();
            question.add("questions", q);
            if (given != null) question.add("answer", given.get("response" + i));
            r.result.add(question);
            i++;
        }
        r.root.addProperty("isSubmitted", given != null);
        r.root.addProperty("comment", given == null ? "" : given.get("response1_text").getAsString());
        return r;
    }

    private Reply submitFeedback(Call c, JsonObject programme, JsonObject lecture) {
        String key = c.session.memberId + ":" + lecture.get("lecture_id").getAsString();
        if (feedback.containsKey(key)) return Reply.fail("Feedback for this class is already submitted.");
        JsonObject answers = new JsonObject();
        for (int i = 1; i <= 3; i++) {
            int rating = toInt(c.str("response" + i));
            if (rating < 1 || rating > 5) return Reply.fail("Please rate every question.");
            answers.addProperty("response" + i, rating);
        }
        answers.addProperty("response1_text", c.str("response1_text"));
        feedback.put(key, answers);
        return Reply.ok("Thank you for your feedback.");
    }

    // class/assignment/: each assignment with its question file, the member's answer once
    // uploaded and where to upload it.
    private Reply assignments(Call c, JsonObject programme, JsonObject lecture) {
        Reply r = Reply.ok("Assignments");
        long member = c.session.memberId;
        for (JsonElement e : lecture.getAsJsonArray("assignments")) {
            JsonObject a = e.getAsJsonObject();
            int id = a.get("id").getAsInt();
            String uploaded = submissions.get(member + ":" + id);
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.add("title", a.get("title"));
            item.addProperty("status", uploaded == null ? "Pending" : "Submitted");
            item.add("question_file", s3Info(BUCKET, ASSIGNMENTS, a.get("question").getAsString()));
            item.add("unchecked_file", uploaded == null ? JsonNull.INSTANCE : s3Info(STUDENT_BUCKET, uploadFolder(member), uploaded));
            item.add("checked_file", JsonNull.INSTANCE);
            item.add("upload_info", s3Info(STUDENT_BUCKET, uploadFolder(member), id + "_" + member + ".pdf"));
            r.result.add(item);
        }
        return r;
    }

    // class/assignment/submit/: the file named must have reached the member's upload folder and
    // be a PDF; it answers the assignment named in the file name the upload info gave.
    private Reply submitAssignment(Call c, JsonObject programme, JsonObject lecture) {
        long member = c.session.memberId;
        String name = c.str("file_name");
        byte[] file = files.get(STUDENT_BUCKET + "/" + uploadFolder(member) + "/" + name);
        if (file == null) return Reply.fail("The answer file has not been uploaded.");
        if (file.length < 5 || !new String(file, 0, 5, StandardCharsets.ISO_8859_1).equals("%PDF-")) {
            return Reply.fail("The answer file is not a PDF.");
        }
        for (JsonElement e : lecture.getAsJsonArray("assignments")) {
            String id = e.getAsJsonObject().get("id").getAsString();
            if (name.equals(id + "_" + member + ".pdf")) {
                submissions.put(member + ":" + id, name);
                return Reply.ok("Assignment submitted");
            }
        }
        return Reply.fail("No such assignment in this class");
    }

    // class/chat/data/: the seed's earlier message with its expert's reply, then the member's own.
    private Reply chat(Call c, JsonObject programme, JsonObject lecture) {
        JsonObject data = new JsonObject();
        data.add("api_interval", seed.get("api_interval"));
        JsonArray messages = new JsonArray();
        messages.add(lecture.get("answered").deepCopy());
        messages.addAll(chats.getOrDefault(c.session.memberId + ":" + lecture.get("lecture_id").getAsString(), new JsonArray()).deepCopy());
        data.add("messages", messages);
        return object(Reply.ok("Chat"), data);
    }

    // class/chat/send/: the message is kept with the time it was sent, unanswered until an expert replies.
    private Reply sendChat(Call c, JsonObject programme, JsonObject lecture) {
        String text = c.str("chat_data");
        if (text.isEmpty()) return Reply.fail("Please type a message.");
        JsonObject message = new JsonObject();
        message.addProperty("comment", text);
        message.addProperty("time", serverTime(clock.getAsLong()));
        message.addProperty("message_type", "text");
        chats.computeIfAbsent(c.session.memberId + ":" + lecture.get("lecture_id").getAsString(), k -> new JsonArray()).add(message);
        return Reply.ok("Message sent");
    }

    private Reply selfTest(Call c, JsonObject programme, JsonObject lecture) {
        return object(Reply.ok("Self test"), lecture.getAsJsonObject("selftest").deepCopy());
    }

    // class/video/ and liveclass/: the player's source and the recorded parts, as URLs of the
    // stand-in.
    private Reply video(Call c, JsonObject programme, JsonObject lecture) {
        JsonObject v = lecture.getAsJsonObject("video");
        JsonObject player = new JsonObject();
        player.add("source", v.get("source"));
        player.addProperty("url", baseUrl.get() + Resources.S3_PATH + v.get("url").getAsString());
        player.add("video_id", v.get("video_id"));
        JsonArray vods = new JsonArray();
        for (JsonElement e : v.getAsJsonArray("vods")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("url", baseUrl.get() + Resources.S3_PATH + d.get("url").getAsString());
            d.addProperty("thumbnailUrlSmall", baseUrl.get() + Resources.S3_PATH + d.get("thumbnailUrlSmall").getAsString());
            JsonObject vod = new JsonObject();
            vod.add("data", d);
            vods.add(vod);
        }
        JsonObject data = new JsonObject();
        data.add("player_config", player);
        data.add("vods", vods);
        data.add("duration_watched", v.get("duration_watched"));
        data.add("watched_till", v.get("watched_till"));
        data.addProperty("video_finished", false);
        return object(Reply.ok("Video"), data);
    }

    private Iterable<JsonObject> classesOf(String programId) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("classes")) {
            if (programmeOf(e.getAsJsonObject()).equals(programId)) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private String programmeOf(JsonObject lecture) {
        JsonObject section = find(seed.getAsJsonArray("sections"), "section_id", lecture.get("section_id").getAsString());
        return section == null ? "" : section.get("program_id").getAsString();
    }

    private JsonObject section(JsonObject s) {
        JsonObject section = new JsonObject();
        for (String key : new String[]{"section_id", "section_name", "section_icon"}) section.add(key, s.get(key));
        return section;
    }

    // A class as ClassroomVideo reads it.
    private JsonObject video(JsonObject lecture) {
        JsonObject v = new JsonObject();
        for (String key : new String[]{"lecture_id", "local_lecture_name", "start_time", "end_time"}) v.add(key, lecture.get(key));
        v.add("section", section(find(seed.getAsJsonArray("sections"), "section_id", lecture.get("section_id").getAsString())));
        return v;
    }

    private JsonArray handoutsOf(JsonObject lecture) {
        JsonArray list = new JsonArray();
        for (JsonElement e : lecture.getAsJsonArray("handouts")) {
            JsonObject h = e.getAsJsonObject().deepCopy();
            byte[] file = files.get(BUCKET + "/" + HANDOUTS + h.get("s3_key").getAsString());
            h.addProperty("file_size", file == null ? 0 : file.length);
            h.add("lecture_name", lecture.get("local_lecture_name"));
            h.addProperty("lecture_date", lecture.get("start_time").getAsString().substring(0, 10));
            list.add(h);
        }
        return list;
    }

    private static String uploadFolder(long memberId) {
        return ASSIGNMENTS + "/" + memberId;
    }

    private static JsonObject s3Info(String bucket, String folder, String key) {
        JsonObject o = new JsonObject();
        o.addProperty("s3_bucket", bucket);
        o.addProperty("s3_folder", folder);
        o.addProperty("s3_key", key);
        return o;
    }

    private static Reply object(Reply r, JsonObject result) {
        r.root.add("result", result);
        return r;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static int toInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // The app reads chat times as GMT (its SERVER_DEFAULT_FORMAT) and adds India's offset itself; "IST"
    // would be read as Israel's zone.
    private static String serverTime(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        return format.format(new Date(millis));
    }
}
