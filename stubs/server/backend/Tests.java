/*
 * Part of the backend stand-in (stubs/server): replaces the real backend's mock tests. Packages,
 * tests, questions and other students' attempts come from seed.json; each member's attempt (start,
 * pause and resume clock, saved answers, bookmarks, sections submitted) is kept in memory. The
 * score, section scores, rank, percentile, averages, toppers and leaderboard are computed from the
 * submitted answers. Each method answers one v1/course/prelim/... or v2/course/prelim/... call;
 * packages lists the packages for the test tab (Home), the member's own or the others.
 */
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.LongSupplier;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import backend.BackendServer.Call;
import backend.BackendServer.Reply;

final class Tests {
    static final int NEW = 0, STARTED = 1, SUBMITTED = 2;

    /** One member's attempt at one test. */
    static final class Attempt {
        final long memberId;
        final JsonObject test;
        String firstName = "";
        int state = NEW;
        String appearedOn = "", pausedAt = "", endTime = "";
        long usedMillis;       // time spent while running, up to the last pause
        long runningSince = -1; // server time the clock last started, -1 while paused
        int sectionsSubmitted;
        final Map<Integer, String> answers = new HashMap<>();
        final Map<Integer, Integer> timeSpent = new HashMap<>();
        final Set<Integer> marked = new HashSet<>();

        Attempt(long memberId, JsonObject test) {
            this.memberId = memberId;
            this.test = test;
        }
    }

    private final JsonArray packages;
    private final Accounts accounts;
    private final LongSupplier clock;
    private final Map<String, Attempt> attempts = new LinkedHashMap<>();
    private final Map<Long, Set<Integer>> bookmarks = new HashMap<>();

    Tests(JsonObject seed, Accounts accounts, LongSupplier clock, FileStore files) {
        this.packages = seed.getAsJsonArray("test_packages");
        // The solution papers are objects of the S3 stand-in, as the app downloads them.
        for (JsonElement p : packages) {
            for (JsonElement t : p.getAsJsonObject().getAsJsonArray("tests")) {
                for (JsonElement e : t.getAsJsonObject().getAsJsonArray("solutions")) {
                    JsonObject paper = e.getAsJsonObject();
                    if (paper.has("text")) {
                        files.put(paper.get("awsS3bucket").getAsString() + "/" + paper.get("awsS3object").getAsString(), FileStore.pdf(paper.get("text").getAsString()));
                    }
                }
            }
        }
        this.accounts = accounts;
        this.clock = clock;
        for (JsonElement e : seed.getAsJsonArray("test_attempts")) {
            JsonObject a = e.getAsJsonObject();
            Attempt attempt = attempt(a.get("member_id").getAsLong(), test(a.get("test_id").getAsString()));
            attempt.firstName = a.get("firstname").getAsString();
            attempt.state = SUBMITTED;
            attempt.appearedOn = a.get("appeared_on").getAsString();
            attempt.usedMillis = a.get("time_taken").getAsLong() * 1000;
            attempt.endTime = attempt.appearedOn;
            for (Map.Entry<String, JsonElement> answer : a.getAsJsonObject("answers").entrySet()) {
                attempt.answers.put(Integer.parseInt(answer.getKey()), answer.getValue().getAsString());
            }
        }
    }

    /** The test packages as the test tab lists them: the member's own (enrolled) or the others offered. */
    JsonArray packages(long memberId, boolean own) {
        JsonArray owned = accounts.member(memberId).packages;
        JsonArray rows = new JsonArray();
        for (JsonElement e : packages) {
            JsonObject p = e.getAsJsonObject();
            if (owned.contains(p.get("package_id")) != own) continue;
            JsonObject row = new JsonObject();
            for (String key : new String[] {"package_id", "package_name", "exam_type", "pdf", "fee"}) row.add(key, p.get(key));
            row.addProperty("enrolled", own);
            rows.add(row);
        }
        return rows;
    }

    // v2/course/prelim/: the package's tests with this member's status.
    Reply list(Call c) {
        JsonObject pkg = pkg(c.str("package_id"));
        if (pkg == null) return Reply.fail("No such package");
        Reply r = Reply.ok("Tests");
        for (JsonElement e : pkg.getAsJsonArray("tests")) {
            JsonObject t = e.getAsJsonObject();
            Attempt a = attempt(c.session.memberId, t);
            JsonObject row = new JsonObject();
            row.addProperty("test_id", t.get("test_id").getAsInt());
            row.addProperty("local_test_name", t.get("title").getAsString());
            row.addProperty("local_scheduled", t.get("scheduled").getAsString());
            row.addProperty("total_questions", t.getAsJsonArray("questions").size());
            row.addProperty("test_duration", t.get("duration").getAsInt());
            // status drives the instructions screen (0 start, 1 resume, 2 result), test_status the
            // list row (2 scheduled, 3 resume, 10 attempted).
            row.addProperty("status", a.state);
            row.addProperty("test_status", a.state == NEW ? 2 : a.state == STARTED ? 3 : 10);
            row.addProperty("message", "");
            row.addProperty("appeared_on", a.appearedOn);
            row.addProperty("paused_at", a.pausedAt);
            row.addProperty("sections_submitted", a.sectionsSubmitted);
            if (a.state == SUBMITTED) {
                Score s = score(a);
                row.addProperty("score", s.score);
                row.addProperty("correct", s.correct);
                row.addProperty("incorrect", s.incorrect);
                row.addProperty("attempted", s.correct + s.incorrect);
                row.addProperty("end_time", a.endTime);
            }
            r.result.add(row);
        }
        return r;
    }

    // v1/quiz/student/test/details/: one test's row of the package's list (its status for the member).
    Reply one(Call c) {
        for (JsonElement e : list(c).result) {
            if (e.getAsJsonObject().get("test_id").getAsString().equals(c.str("test_id"))) return Reply.ok("Test details", e.getAsJsonObject());
        }
        return Reply.fail("No such test");
    }

    // v1/instruction/: the test's settings and instructions, without questions.
    Reply instructions(Call c) {
        JsonObject t = testIn(c);
        return t == null ? Reply.fail("No such test") : Reply.ok("Instructions", mockTest(t, null));
    }

    // v2/course/prelim/test/info/: the test with its questions and this member's saved answers.
    Reply info(Call c) {
        JsonObject t = testIn(c);
        return t == null ? Reply.fail("No such test") : Reply.ok("Test", mockTest(t, attempt(c.session.memberId, t)));
    }

    // v1/course/prelim/test/start/: starts the clock (or restarts it with reset_start_time).
    Reply start(Call c) {
        JsonObject t = testIn(c);
        if (t == null) return Reply.fail("No such test");
        Attempt a = attempt(c.session.memberId, t);
        if (a.state == SUBMITTED) return Reply.fail("This test has already been submitted.");
        long now = clock.getAsLong();
        if (a.state == NEW || "true".equals(c.str("reset_start_time"))) {
            if (a.state == NEW) a.appearedOn = stamp(now);
            a.state = STARTED;
            a.runningSince = now;
            a.pausedAt = "";
        }
        return Reply.ok("Test started", session(a));
    }

    // v1/course/prelim/test/status/update/: pause stops the clock, resume restarts it.
    Reply pauseOrResume(Call c) {
        JsonObject t = testIn(c);
        if (t == null) return Reply.fail("No such test");
        Attempt a = attempt(c.session.memberId, t);
        if (a.state != STARTED) return Reply.fail("This test is not in progress.");
        long now = clock.getAsLong();
        if ("pause".equals(c.str("status"))) {
            if (a.runningSince >= 0) a.usedMillis += now - a.runningSince;
            a.runningSince = -1;
            a.pausedAt = stamp(now);
            return Reply.ok("Test paused", new JsonObject());
        }
        if (!"resume".equals(c.str("status"))) return Reply.fail("Unknown status");
        JsonObject info = session(a);
        if (a.runningSince < 0) a.runningSince = now;
        return Reply.ok("Test resumed", info);
    }

    // v1/course/prelim/questions/submit/, .../test/section/submit/, .../test/submit/.
    Reply submit(Call c, String kind) {
        JsonObject t = testIn(c);
        if (t == null) return Reply.fail("No such test");
        Attempt a = attempt(c.session.memberId, t);
        if (a.state != STARTED) return Reply.fail("This test is not in progress.");
        JsonArray rows;
        try {
            rows = JsonParser.parseString(c.str("questions")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.fail("Bad answers");
        }
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            int qid = row.get("qid").getAsInt();
            a.answers.put(qid, row.get("answer_attempted").getAsString().trim());
            a.timeSpent.put(qid, row.get("time_spent").getAsInt());
            if (row.get("status").getAsInt() == 1) a.marked.add(qid);
            else a.marked.remove(qid);
        }
        if (kind.equals("section") && !c.str("section_no").isEmpty()) {
            a.sectionsSubmitted = Math.max(a.sectionsSubmitted, Integer.parseInt(c.str("section_no")));
        }
        if (kind.equals("test")) {
            long now = clock.getAsLong();
            if (a.runningSince >= 0) a.usedMillis += now - a.runningSince;
            a.runningSince = -1;
            a.state = SUBMITTED;
            a.endTime = stamp(now);
            a.firstName = accounts.member(a.memberId).firstName;
            return Reply.ok("Test submitted successfully");
        }
        return Reply.ok("Answers saved");
    }

    // v1/course/prelim/test/reset/: forgets this member's attempt.
    Reply reset(Call c) {
        JsonObject t = testIn(c);
        if (t == null) return Reply.fail("No such test");
        attempts.remove(c.session.memberId + "/" + t.get("test_id").getAsString());
        return Reply.ok("Test reset");
    }

    // v1/course/prelim/question/bookmark/
    Reply bookmark(Call c) {
        Set<Integer> marks = bookmarks.computeIfAbsent(c.session.memberId, k -> new HashSet<>());
        int qid = Integer.parseInt(c.str("qid"));
        if ("1".equals(c.str("status"))) marks.add(qid);
        else marks.remove(qid);
        return Reply.ok("Bookmark saved", new JsonObject());
    }

    // v2/course/prelim/test/result/: summary, sections, comparison and questions, computed.
    Reply result(Call c) {
        JsonObject t = testIn(c);
        if (t == null) return Reply.fail("No such test");
        Attempt a = attempt(c.session.memberId, t);
        if (a.state != SUBMITTED) return Reply.fail("The result is not available until the test is submitted.");
        Score s = score(a);
        List<Attempt> all = finished(t);
        JsonObject summary = new JsonObject();
        summary.addProperty("score", s.score);
        summary.addProperty("correct", s.correct);
        summary.addProperty("incorrect", s.incorrect);
        summary.addProperty("attempted", s.correct + s.incorrect);
        summary.addProperty("unattempted", s.total - s.correct - s.incorrect);
        summary.addProperty("accuracy", s.correct + s.incorrect == 0 ? 0 : s.correct * 100 / (s.correct + s.incorrect));
        summary.addProperty("time_taken", a.usedMillis / 1000);
        summary.addProperty("appeared_on", a.appearedOn);
        summary.addProperty("end_time", a.endTime);
        summary.addProperty("rank", all.indexOf(a) + 1);
        summary.addProperty("total_students", all.size());
        long below = all.stream().filter(o -> score(o).score < s.score).count();
        summary.addProperty("percentile", (int) (below * 100 / all.size()));
        for (Map.Entry<Integer, Float> section : s.bySection.entrySet()) {
            summary.addProperty("score_section_" + section.getKey(), section.getValue());
        }
        JsonObject report = new JsonObject();
        report.addProperty("test_status", 10);
        report.add("summary", summary);
        report.add("sections", t.getAsJsonArray("sections").deepCopy());
        JsonObject compare = new JsonObject();
        compare.add("avg_info", average(all));
        compare.add("toppers_info", stats(all.get(0)));
        report.add("compare", compare);
        JsonObject syllabus = new JsonObject();
        syllabus.addProperty("test_duration", t.get("duration").getAsInt());
        syllabus.addProperty("total_questions", s.total);
        syllabus.addProperty("total_options", t.get("total_options").getAsInt());
        syllabus.addProperty("max_marks", maxMarks(t));
        syllabus.addProperty("total_languages", 2);
        syllabus.addProperty("reset_test", true);
        JsonArray syllabi = new JsonArray();
        syllabi.add(syllabus);
        report.add("syllabus", syllabi);
        JsonArray questions = new JsonArray();
        Set<Integer> marks = bookmarks.getOrDefault(a.memberId, new HashSet<>());
        for (JsonElement e : t.getAsJsonArray("questions")) {
            JsonObject q = question(e.getAsJsonObject(), a);
            int qid = q.get("qid").getAsInt();
            q.addProperty("answer", e.getAsJsonObject().get("answer").getAsString());
            q.addProperty("explanation", e.getAsJsonObject().get("explanation").getAsString());
            q.addProperty("explanation_hindi", e.getAsJsonObject().get("explanation").getAsString());
            q.addProperty("student_score", marksFor(e.getAsJsonObject(), a.answers.getOrDefault(qid, "")));
            q.addProperty("bookmarked", marks.contains(qid));
            questions.add(q);
        }
        report.add("questions", questions);
        return Reply.ok("Result", report);
    }

    // v1/course/prelim/compare/result/: averages, topper and leaderboard of everyone who submitted.
    Reply compare(Call c) {
        JsonObject t = testIn(c);
        if (t == null) return Reply.fail("No such test");
        List<Attempt> all = finished(t);
        if (all.isEmpty()) return Reply.fail("No results yet");
        JsonObject info = new JsonObject();
        info.add("avg_info", average(all));
        info.add("topper_info", stats(all.get(0)));
        JsonArray board = new JsonArray();
        for (int i = 0; i < all.size(); i++) {
            Attempt o = all.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("rank", i + 1);
            row.addProperty("member_id", o.memberId);
            row.addProperty("firstname", o.firstName);
            row.addProperty("score", score(o).score);
            row.addProperty("time_taken", o.usedMillis / 1000);
            row.addProperty("appeared_on", o.appearedOn);
            row.addProperty("end_time", o.endTime);
            board.add(row);
        }
        info.add("leaderboard", board);
        return Reply.ok("Compare", info);
    }

    // v1/course/prelim/test/details/: the test's solution papers.
    Reply details(Call c) {
        JsonObject t = testIn(c);
        if (t == null) return Reply.fail("No such test");
        JsonObject holder = new JsonObject();
        holder.add("items", t.getAsJsonArray("solutions").deepCopy());
        return Reply.ok("Details", holder);
    }

    /** The score of an attempt: +marks for a right answer, -marks/negative for a wrong one. */
    static final class Score {
        float score;
        int correct, incorrect, total;
        final Map<Integer, Float> bySection = new LinkedHashMap<>();
    }

    private static float marksFor(JsonObject q, String answer) {
        if (answer.isEmpty()) return 0;
        float marks = q.get("marks").getAsFloat();
        if (answer.equals(q.get("answer").getAsString())) return marks;
        int negative = q.get("negative").getAsInt();
        return negative == 0 ? 0 : -marks / negative;
    }

    private static Score score(Attempt a) {
        Score s = new Score();
        for (JsonElement e : a.test.getAsJsonArray("questions")) {
            JsonObject q = e.getAsJsonObject();
            String answer = a.answers.getOrDefault(q.get("qid").getAsInt(), "");
            float marks = marksFor(q, answer);
            s.total++;
            if (!answer.isEmpty()) {
                if (answer.equals(q.get("answer").getAsString())) s.correct++;
                else s.incorrect++;
            }
            s.score += marks;
            s.bySection.merge(q.get("section_no").getAsInt(), marks, Float::sum);
        }
        s.score = Math.round(s.score * 100) / 100f;
        return s;
    }

    /** Submitted attempts of the test, best first: higher score, then less time. */
    private List<Attempt> finished(JsonObject t) {
        List<Attempt> all = new ArrayList<>();
        for (Attempt a : attempts.values()) {
            if (a.test == t && a.state == SUBMITTED) all.add(a);
        }
        all.sort(Comparator.comparing((Attempt a) -> -score(a).score).thenComparingLong(a -> a.usedMillis));
        return all;
    }

    private static JsonObject stats(Attempt a) {
        Score s = score(a);
        JsonObject o = new JsonObject();
        o.addProperty("score", s.score);
        o.addProperty("correct", s.correct);
        o.addProperty("incorrect", s.incorrect);
        o.addProperty("attempted", s.correct + s.incorrect);
        o.addProperty("accuracy", s.correct + s.incorrect == 0 ? 0 : s.correct * 100 / (s.correct + s.incorrect));
        o.addProperty("time_taken", a.usedMillis / 1000);
        return o;
    }

    private static JsonObject average(List<Attempt> all) {
        double score = 0, correct = 0, incorrect = 0, time = 0;
        for (Attempt a : all) {
            Score s = score(a);
            score += s.score;
            correct += s.correct;
            incorrect += s.incorrect;
            time += a.usedMillis / 1000.0;
        }
        int n = Math.max(all.size(), 1);
        JsonObject o = new JsonObject();
        o.addProperty("score", Math.round(score / n * 100) / 100.0);
        o.addProperty("correct", correct / n);
        o.addProperty("incorrect", incorrect / n);
        o.addProperty("attempted", (correct + incorrect) / n);
        o.addProperty("accuracy", correct + incorrect == 0 ? 0 : Math.round(correct * 100 / (correct + incorrect)));
        o.addProperty("time_taken", Math.round(time / n));
        return o;
    }

    private JsonObject session(Attempt a) {
        long used = a.usedMillis + (a.runningSince >= 0 ? clock.getAsLong() - a.runningSince : 0);
        long left = Math.max(0, a.test.get("duration").getAsLong() * 60 - used / 1000);
        JsonObject o = new JsonObject();
        o.addProperty("total_time_left", left);
        o.addProperty("section_time_left", left);
        o.addProperty("sections_submitted", a.sectionsSubmitted);
        o.addProperty("paused_at", a.pausedAt);
        o.addProperty("appeared_on", a.appearedOn);
        return o;
    }

    private JsonObject mockTest(JsonObject t, Attempt a) {
        JsonArray questions = t.getAsJsonArray("questions");
        JsonObject o = new JsonObject();
        o.addProperty("title", t.get("title").getAsString());
        o.addProperty("max_marks", maxMarks(t));
        o.addProperty("total_options", t.get("total_options").getAsInt());
        o.addProperty("pause", t.get("pause").getAsBoolean());
        o.addProperty("sectional_timer", t.get("sectional_timer").getAsBoolean());
        o.addProperty("submit_section_advance", t.get("submit_section_advance").getAsBoolean());
        o.addProperty("multiple_sections", t.getAsJsonArray("sections").size() > 1);
        o.addProperty("total_sections", t.getAsJsonArray("sections").size());
        o.addProperty("total_duration", t.get("duration").getAsInt());
        o.addProperty("total_questions", questions.size());
        o.addProperty("total_languages", 2);
        o.addProperty("instructions", t.get("instructions").getAsString());
        o.add("section", t.getAsJsonArray("sections").deepCopy());
        if (a != null) {
            JsonArray data = new JsonArray();
            for (JsonElement e : questions) data.add(question(e.getAsJsonObject(), a));
            o.add("questions_data", data);
        }
        return o;
    }

    /** A question as the app reads it, with the member's saved answer, time and review flag. */
    private static JsonObject question(JsonObject q, Attempt a) {
        int qid = q.get("qid").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("qid", qid);
        o.addProperty("q_no_on_paper", q.get("q_no_on_paper").getAsInt());
        o.addProperty("section_no", q.get("section_no").getAsInt());
        o.addProperty("only_question", q.get("question").getAsString());
        o.addProperty("only_question_hindi", q.get("question_hindi").getAsString());
        JsonArray options = q.getAsJsonArray("options");
        for (int i = 0; i < options.size(); i++) {
            o.addProperty("option_" + (char) ('a' + i), options.get(i).getAsString());
            o.addProperty("option_" + (char) ('a' + i) + "_hindi", options.get(i).getAsString());
        }
        o.addProperty("type", q.get("marks").getAsFloat());
        o.addProperty("negative", q.get("negative").getAsInt());
        o.addProperty("student_response", a.answers.getOrDefault(qid, ""));
        o.addProperty("time_taken", a.timeSpent.getOrDefault(qid, 0));
        o.addProperty("flag", a.marked.contains(qid));
        return o;
    }

    private static float maxMarks(JsonObject t) {
        float max = 0;
        for (JsonElement q : t.getAsJsonArray("questions")) max += q.getAsJsonObject().get("marks").getAsFloat();
        return max;
    }

    private Attempt attempt(long memberId, JsonObject test) {
        return attempts.computeIfAbsent(memberId + "/" + test.get("test_id").getAsString(), k -> new Attempt(memberId, test));
    }

    private JsonObject pkg(String id) {
        for (JsonElement e : packages) {
            if (e.getAsJsonObject().get("package_id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject test(String id) {
        for (JsonElement p : packages) {
            for (JsonElement e : p.getAsJsonObject().getAsJsonArray("tests")) {
                if (e.getAsJsonObject().get("test_id").getAsString().equals(id)) return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject testIn(Call c) {
        JsonObject pkg = pkg(c.str("package_id"));
        if (pkg == null) return null;
        for (JsonElement e : pkg.getAsJsonArray("tests")) {
            if (e.getAsJsonObject().get("test_id").getAsString().equals(c.str("test_id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static String stamp(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
