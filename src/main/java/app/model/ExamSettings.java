/*
 * Holds exam settings that Gson reads from JSON under the snake_case keys given by SerializedName.
 * Only the reset flag, maximum marks, duration, language count and question count have getters.
 * The paper, answer-format, syllabus, reading-list, language and option fields are filled by
 * deserialization but have no accessor in this class.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ExamSettings {
    /**
     * Every field is a boxed type, so a key missing from the JSON makes its getter return null.
     * Unboxing that null into a primitive throws NullPointerException.
     */
    public final Boolean getResetTest() {
        return this.resetTest;
    }

    public final Double getMaxMarks() {
        return this.maxMarks;
    }

    public final Integer getTestDuration() {
        return this.testDuration;
    }

    public final Integer getTotalLanguages() {
        return this.totalLanguages;
    }

    public final Integer getTotalQuestions() {
        return this.totalQuestions;
    }

    @Expose
    @SerializedName("languages")
    private List<String> languages;

    @Expose
    @SerializedName("question_paper")
    private String questionPaper;

    @Expose
    @SerializedName("question_paper_combined")
    private String questionPaperCombined;

    @Expose
    @SerializedName("question_paper_hindi")
    private String questionPaperHindi;

    @Expose
    @SerializedName("reset_test")
    private Boolean resetTest;

    @Expose
    @SerializedName("language")
    private String language;

    @Expose
    @SerializedName("answer_format")
    private String answerFormat;

    @Expose
    @SerializedName("answer_format_combined")
    private String answerFormatCombined;

    @Expose
    @SerializedName("answer_format_hindi")
    private String answerFormatHindi;

    @Expose
    @SerializedName("syllabus")
    private String syllabus;

    @Expose
    @SerializedName("reading_list")
    private String readingList;

    @Expose
    @SerializedName("total_languages")
    private Integer totalLanguages;

    @Expose
    @SerializedName("total_questions")
    private Integer totalQuestions;

    @Expose
    @SerializedName("total_options")
    private Integer totalOptions;

    /**
     * Double rather than an integer type, so fractional marks such as 2.5 deserialize without
     * loss.
     */
    @Expose
    @SerializedName("max_marks")
    private Double maxMarks;

    @Expose
    @SerializedName("test_duration")
    private Integer testDuration;
}
