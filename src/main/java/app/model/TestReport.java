/*
 * Holds the result report for a submitted test as Gson parses it. It carries a message and button
 * label, an overall summary, per-section results, a comparison block, syllabus settings, the
 * question list and a status code.
 */
package app.model;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class TestReport {
    @Expose
    @SerializedName("button_name")
    private String buttonName;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("summary")
    private OverallResult summary;
    @Expose
    @SerializedName("sections")
    private List<SectionResult> sections;
    @Expose
    @SerializedName("compare")
    private TestScoreInfo comparison;
    @Expose
    @SerializedName("syllabus")
    private List<ExamSettings> syllabus;
    @Expose
    @SerializedName("questions")
    private List<Question> questions;
    @Expose
    @SerializedName("test_status")
    private Integer testStatus;

    /**
     * These getters return the parsed lists themselves, so any change a caller makes is seen by
     * every other holder of this report. Each list is null when its key is absent from the JSON.
     */
    public final List<Question> getQuestions() {
        return this.questions;
    }

    public final List<SectionResult> getSections() {
        return this.sections;
    }

    public final OverallResult getSummary() {
        return this.summary;
    }

    public final List<ExamSettings> getSyllabus() {
        return this.syllabus;
    }
}
