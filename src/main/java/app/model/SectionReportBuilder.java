/*
 * Turns a test report into a comparison table: four header labels, one overall summary row, and
 * for each section a list of score, time, attempted and accuracy cells, each holding HTML text and
 * a ratio. buildReport runs the steps in a fixed order. It numbers the sections 1 to n, seeds
 * every per-section total with zero, adds the headers and the summary row, and folds each question
 * into the section totals. It then reads those totals back into SectionResult cells keyed by
 * section number. Nothing is cleared between calls, so a second buildReport appends again to the
 * section numbers, headers and summaries.
 */
package app.model;

import android.content.Context;

import in.vision.galaxyclasses.app.R;

import logging.Logger;
import app.util.DateUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class SectionReportBuilder {
    /**
     * Seeded with zero for each section number and raised by one for each question whose response
     * is non-null and not empty.
     */
    private HashMap<Integer, Integer> sectionAttemptedMap = new HashMap<>();
    /**
     * Despite its name, this map holds a per-section sum of each question's getType value, rounded
     * to two decimals per question. buildReport uses that sum as the denominator of the score
     * cell.
     */
    private HashMap<Integer, Double> sectionAverageScoreMap = new HashMap<>();
    private HashMap<Integer, Integer> sectionCorrectMap = new HashMap<>();
    private HashMap<Integer, Integer> sectionQuestionMap = new HashMap<>();
    /**
     * Per-section sum of student scores, each rounded to two decimals before it is added.
     */
    private HashMap<Integer, Double> sectionScoreMap = new HashMap<>();
    /**
     * Per-section sum of question times. buildReport divides it by the test duration in minutes
     * times 60, so it is treated as seconds.
     */
    private HashMap<Integer, Integer> sectionTimeMap = new HashMap<>();
    /**
     * Correct-over-attempted ratio per section, rounded to two decimals; a section with no
     * attempts has its entry removed.
     */
    private HashMap<Integer, Double> sectionAccuracyMap = new HashMap<>();
    /**
     * Filled by buildReport with each section number's cells in the order score, time, attempted,
     * accuracy. The time cell is absent when the first syllabus entry has no test duration.
     */
    private final HashMap<Integer, ArrayList<SectionResult>> sectionItems = new HashMap();
    private final ArrayList<Integer> sectionNos = new ArrayList();
    /**
     * headers and summaries are parallel lists: the nth summary string belongs under the nth
     * header label.
     */
    private ArrayList<String> headers = new ArrayList();
    private ArrayList<StringBuilder> summaries = new ArrayList();

    /**
     * Must run after populateSectionNos; with no section numbers it seeds nothing. Every number
     * from 1 to count gets a zero, so the "--" branches in buildReport only occur for section
     * numbers outside that range, or for accuracy in a section with no attempted questions.
     */
    private final void initSectionMaps() {
        int size = this.sectionNos.size();
        Integer zero = 0;
        for (int index = 0; index < size; index++) {
            this.sectionTimeMap.put(this.sectionNos.get(index), zero);
            this.sectionAttemptedMap.put(this.sectionNos.get(index), zero);
            this.sectionCorrectMap.put(this.sectionNos.get(index), zero);
            this.sectionQuestionMap.put(this.sectionNos.get(index), zero);
            this.sectionAverageScoreMap.put(this.sectionNos.get(index), 0.0);
            this.sectionScoreMap.put(this.sectionNos.get(index), 0.0);
            this.sectionAccuracyMap.put(this.sectionNos.get(index), 0.0);
        }
    }

    // Section numbers run from 1 to count.
    private final void populateSectionNos(int count) {
        // A count of zero or less leaves the list as it is; a count of 3 appends 1, 2 and 3 after
        // any numbers left by earlier calls.
        int sectionNo = 1;
        if (1 <= count) {
            while (true) {
                int next = sectionNo + 1;
                this.sectionNos.add(Integer.valueOf(sectionNo));
                if (sectionNo == count) {
                    return;
                }
                sectionNo = next;
            }
        }
    }

    /**
     * Adds amount to the question's section total. If the section was never seeded, such as a
     * number outside 1 to count or a null section number, the total starts at amount.
     */
    private final void addCount(Question question, HashMap<Integer, Integer> hashMap, int amount) {
        if (hashMap.containsKey(question.getSectionNo())) {
            Integer sectionNo = question.getSectionNo();
            Object current = hashMap.get(question.getSectionNo());
            Intrinsics.checkNotNull(current);
            hashMap.put(sectionNo, ((Number) current).intValue() + amount);
        } else {
            hashMap.put(question.getSectionNo(), amount);
        }
    }

    /**
     * Rounds value to at most two decimals before adding, so sums are built from rounded parts;
     * for example, 2.666 becomes 2.67. Locale.ROOT keeps the decimal separator as '.', which
     * parseDouble needs, because a locale that writes a comma would make the parse fail.
     */
    private final void addScore(Question question, HashMap<Integer, Double> map, double value) {
        String formatted = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value);
        double parsed = Double.parseDouble(formatted);
        if (map.containsKey(question.getSectionNo())) {
            Integer sectionNo = question.getSectionNo();
            Object current = map.get(question.getSectionNo());
            Intrinsics.checkNotNull(current);
            map.put(sectionNo, ((Number) current).doubleValue() + parsed);
        } else {
            map.put(question.getSectionNo(), parsed);
        }
    }

    /**
     * Adds the labels in the same order as the summary row and the per-section cells: score, time,
     * attempted, accuracy.
     */
    private final void addHeaderLabels(Context context) {
        this.headers.add(context.getString(R.string.score));
        this.headers.add(context.getString(R.string.time));
        this.headers.add(context.getString(R.string.attempted));
        this.headers.add(context.getString(R.string.accuracy));
    }

    /**
     * Needs a non-null summary, a non-empty syllabus and a non-null time taken; any other null
     * figure is printed as the text "null". Score is shown over the first syllabus entry's maximum
     * marks, time over its test duration in minutes, attempted over its total questions, and
     * accuracy with a percent sign. For example, a score of 42.5 gives "<b><big>42.5</big></b>/"
     * followed by the maximum marks.
     */
    private final void addSummaryRow(TestReport testReport, OverallResult overallResult, List<ExamSettings> list) {
        StringBuilder scoreRow = new StringBuilder();
        OverallResult summary = testReport.getSummary();
        Intrinsics.checkNotNull(summary);
        scoreRow.append("<b><big>" + summary.getScore() + "</big></b>").append("/");
        List<ExamSettings> syllabus = testReport.getSyllabus();
        Intrinsics.checkNotNull(syllabus);
        scoreRow.append(String.valueOf(syllabus.get(0).getMaxMarks()));
        this.summaries.add(scoreRow);
        StringBuilder timeRow = new StringBuilder();
        Integer timeTaken = overallResult.getTimeTaken();
        Intrinsics.checkNotNull(timeTaken);
        timeRow.append("<b><big>" + DateUtils.formatDuration(timeTaken.intValue(), Boolean.FALSE, Boolean.TRUE)
                + "</big></b>").append("/").append(list.get(0).getTestDuration()).append(" mins");
        this.summaries.add(timeRow);
        StringBuilder attemptedRow = new StringBuilder().append("<b><big>" + overallResult.getAttempted() + "</big></b>")
                .append("/").append(list.get(0).getTotalQuestions());
        this.summaries.add(attemptedRow);
        StringBuilder accuracyRow = new StringBuilder().append("<b>" + overallResult.getAccuracy() + "</b>").append("%");
        this.summaries.add(accuracyRow);
    }

    /**
     * Every question adds one to its section's question count, whatever its response. Time,
     * student score and the getType value are added only when they are non-null. A question counts
     * as correct when its non-null answer equals the response exactly, and this check runs even
     * for an empty response.
     */
    private final void accumulateResults(List<Question> list) {
        for (Question question : list) {
            addCount(question, this.sectionQuestionMap, 1);
            Number timeTaken = question.getTimeTaken();
            if (timeTaken != null) {
                addCount(question, this.sectionTimeMap, timeTaken.intValue());
            }
            String response = question.getStudentResponse();
            if (response != null) {
                if (!Intrinsics.areEqual(response, "")) {
                    addCount(question, this.sectionAttemptedMap, 1);
                }
                String answer = question.getAnswer();
                if (answer != null && Intrinsics.areEqual(answer, response)) {
                    addCount(question, this.sectionCorrectMap, 1);
                }
            }
            Number studentScore = question.getStudentScore();
            if (studentScore != null) {
                addScore(question, this.sectionScoreMap, studentScore.doubleValue());
            }
            Number maxScore = question.getType();
            if (maxScore == null) {
                continue;
            }
            addScore(question, this.sectionAverageScoreMap, maxScore.doubleValue());
        }
        // Accuracy per section is correct answers over attempted questions.
        for (Map.Entry<Integer, Integer> entry : this.sectionCorrectMap.entrySet()) {
            Integer key = entry.getKey();
            Integer value = entry.getValue();
            DecimalFormat format = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
            Intrinsics.checkNotNull(value);
            double correct = value.intValue();
            Object attempted = this.sectionAttemptedMap.get(key);
            Intrinsics.checkNotNull(attempted);
            // With no attempts the ratio would divide by zero, so the entry seeded with 0.0 is
            // removed and the accuracy cell later shows "--". Otherwise, 3 correct out of 4
            // attempted stores 0.75, and 2 out of 3 stores 0.67.
            if (((Number) attempted).intValue() == 0) {
                this.sectionAccuracyMap.remove(key);
                continue;
            }
            String formatted = format.format(correct / ((Number) attempted).intValue());
            this.sectionAccuracyMap.put(key, Double.parseDouble(formatted));
        }
    }

    /**
     * Throws when the report has no section list, summary or syllabus, because each one passes
     * through a not-null check. A missing question list only leaves every total at its seeded
     * zero.
     */
    public final void buildReport(TestReport testReport, Context context) {
        Intrinsics.checkNotNullParameter(testReport, "testResult");
        Intrinsics.checkNotNullParameter(context, "context");
        List<SectionResult> sections = testReport.getSections();
        Integer sectionCount;
        if (sections == null) {
            sectionCount = null;
        } else {
            sectionCount = sections.size();
        }
        Intrinsics.checkNotNull(sectionCount);
        populateSectionNos(sectionCount);
        initSectionMaps();
        addHeaderLabels(context);
        OverallResult summary = testReport.getSummary();
        Intrinsics.checkNotNull(summary);
        List<ExamSettings> syllabus = testReport.getSyllabus();
        Intrinsics.checkNotNull(syllabus);
        addSummaryRow(testReport, summary, syllabus);
        List<Question> questions = testReport.getQuestions();
        if (questions != null) {
            accumulateResults(questions);
        }
        // Each section gets score, time, attempted and accuracy cells; "--" marks a missing value.
        for (SectionResult section : testReport.getSections()) {
            ArrayList<SectionResult> items = new ArrayList<>();
            String sectionName = section.getSectionName();
            // A section without a name, or without a number, gets no entry in sectionItems at all.
            if (sectionName == null) {
                continue;
            }
            Number sectionNumber = section.getSectionNo();
            if (sectionNumber != null) {
                int sectionNo = sectionNumber.intValue();
                SectionResult scoreItem = new SectionResult();
                scoreItem.setSectionName(sectionName);
                Double score = this.sectionScoreMap.get(sectionNo);
                Unit scoreDone;
                // Seeded sections always have a score, so "--" appears only for a number outside 1
                // to count. The ratio divides by the getType sum: 6 out of 8 gives "6/8.0" and
                // 0.75, while a seeded section with no questions gives 0.0/0.0, which is NaN.
                if (score == null) {
                    scoreDone = null;
                } else {
                    Logger.debug("COMPARE SECTION ADAPTER",
                            "Score - " + score.doubleValue() + ", " + new DecimalFormat("#.##").format(score.doubleValue()));
                    // This DecimalFormat has no Locale.ROOT, so the decimal separator shown
                    // follows the device locale.
                    scoreItem.getSummary().append("<font color='#000000'><big>" + new DecimalFormat("#.##").format(score.doubleValue())
                            + "</big></font>").append("/").append(this.sectionAverageScoreMap.get(Integer.valueOf(sectionNo)));
                    double scoreValue = score;
                    Object total = this.sectionAverageScoreMap.get(sectionNo);
                    Intrinsics.checkNotNull(total);
                    scoreItem.setScore(scoreValue / ((Number) total).doubleValue());
                    scoreDone = Unit.INSTANCE;
                }
                if (scoreDone == null) {
                    scoreItem.getSummary().append("<font color='#000000'>--</font>");
                    scoreItem.setScore(0.0);
                }
                items.add(scoreItem);
                SectionResult timeItem = new SectionResult();
                timeItem.setSectionName(sectionName);
                Number duration = testReport.getSyllabus().get(0).getTestDuration();
                // With no test duration in the first syllabus entry the time cell is skipped,
                // which leaves three cells for this section instead of four.
                if (duration != null) {
                    int durationMins = duration.intValue();
                    Integer time = this.sectionTimeMap.get(sectionNo);
                    Unit timeDone;
                    if (time == null) {
                        timeDone = null;
                    } else {
                        int seconds = time;
                        long secondsLong = time.intValue();
                        Logger.debug("COMPARE SECTION ADAPTER",
                                "Time - " + seconds + ", " + DateUtils.formatDuration(secondsLong, Boolean.FALSE, Boolean.TRUE));
                        timeItem.getSummary().append("<font color='#000000'><big>" + DateUtils.formatDuration(time.intValue(), Boolean.FALSE, Boolean.TRUE)
                                + "</big></font>").append("/").append(section.getSectionTime()).append(" mins");
                        // The ratio is taken against the whole test duration, not the section time
                        // shown in the text: 900 seconds in a 60-minute test gives 900 / 3600 =
                        // 0.25. A duration of 0 makes the divisor 0, which yields Infinity, or NaN
                        // when the time is also 0.
                        timeItem.setScore((double) time.intValue() / (durationMins * 60));
                        timeDone = Unit.INSTANCE;
                    }
                    if (timeDone == null) {
                        timeItem.getSummary().append("<font color='#000000'>--</font>");
                        timeItem.setScore(0.0);
                    }
                    items.add(timeItem);
                }
                SectionResult attemptedItem = new SectionResult();
                attemptedItem.setSectionName(sectionName);
                Integer attempted = this.sectionAttemptedMap.get(sectionNo);
                Unit attemptedDone;
                if (attempted == null) {
                    attemptedDone = null;
                } else {
                    Logger.debug("COMPARE SECTION ADAPTER",
                            "Attempted - " + attempted.intValue() + ", " + attempted.intValue());
                    attemptedItem.getSummary().append("<font color='#000000'><big>" + attempted.intValue() + "</big></font>").append("/")
                            .append(this.sectionQuestionMap.get(Integer.valueOf(sectionNo)));
                    double attemptedCount = attempted.intValue();
                    Object questionCount = this.sectionQuestionMap.get(sectionNo);
                    Intrinsics.checkNotNull(questionCount);
                    // 8 attempted out of 10 questions gives "8/10" and 0.8; a seeded section with
                    // no questions gives 0/0.0, which is NaN.
                    attemptedItem.setScore(attemptedCount / ((Number) questionCount).doubleValue());
                    attemptedDone = Unit.INSTANCE;
                }
                if (attemptedDone == null) {
                    attemptedItem.getSummary().append("<font color='#000000'>--</font>");
                    attemptedItem.setScore(0.0);
                }
                items.add(attemptedItem);
                SectionResult accuracyItem = new SectionResult();
                accuracyItem.setSectionName(sectionName);
                Double accuracy = this.sectionAccuracyMap.get(sectionNo);
                Unit accuracyDone;
                if (accuracy == null) {
                    accuracyDone = null;
                } else {
                    double accuracyValue = accuracy;
                    DecimalFormat format = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
                    double hundred = 100;
                    // The stored ratio becomes a percentage with up to two decimals: 0.67 is shown
                    // as 67.0%, because the formatted text "67" is parsed back to a double before
                    // it is printed.
                    String percent = format.format(accuracy.doubleValue() * hundred);
                    Logger.debug("COMPARE SECTION ADAPTER", "Accuracy - " + accuracyValue + ", " + Double.parseDouble(percent));
                    StringBuilder summaryBuilder = accuracyItem.getSummary();
                    String percentText = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(accuracy.doubleValue() * hundred);
                    summaryBuilder.append("<font color='#000000'>" + Double.parseDouble(percentText) + "</font>").append("%");
                    accuracyItem.setScore(accuracy);
                    accuracyDone = Unit.INSTANCE;
                }
                if (accuracyDone == null) {
                    accuracyItem.getSummary().append("<font color='#000000'>--</font>");
                    accuracyItem.setScore(0.0);
                }
                items.add(accuracyItem);
                getSectionItems().put(sectionNo, items);
            }
        }
    }

    public final HashMap<Integer, ArrayList<SectionResult>> getSectionItems() {
        return this.sectionItems;
    }

    public final ArrayList<Integer> getSectionNos() {
        return this.sectionNos;
    }

    public final ArrayList<String> getHeaders() {
        return this.headers;
    }

    public final ArrayList<StringBuilder> getSummaries() {
        return this.summaries;
    }
}
