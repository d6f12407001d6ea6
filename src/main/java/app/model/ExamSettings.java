package app.model;

import app.json.JsonField;
import app.json.JsonKey;

import java.util.List;

/**
 * Settings filled from JSON through the annotated keys. Every field is a boxed type, so a field
 * that is never assigned stays null and its getter returns null; unbox the Integer, Double and
 * Boolean results only after a null check.
 */
public final class ExamSettings {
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

    @JsonField
    @JsonKey("languages")
    private List<String> languages;

    @JsonField
    @JsonKey("question_paper")
    private String questionPaper;

    @JsonField
    @JsonKey("question_paper_combined")
    private String questionPaperCombined;

    @JsonField
    @JsonKey("question_paper_hindi")
    private String questionPaperHindi;

    @JsonField
    @JsonKey("reset_test")
    private Boolean resetTest;

    @JsonField
    @JsonKey("language")
    private String language;

    @JsonField
    @JsonKey("answer_format")
    private String answerFormat;

    @JsonField
    @JsonKey("answer_format_combined")
    private String answerFormatCombined;

    @JsonField
    @JsonKey("answer_format_hindi")
    private String answerFormatHindi;

    @JsonField
    @JsonKey("syllabus")
    private String syllabus;

    @JsonField
    @JsonKey("reading_list")
    private String readingList;

    @JsonField
    @JsonKey("total_languages")
    private Integer totalLanguages;

    @JsonField
    @JsonKey("total_questions")
    private Integer totalQuestions;

    @JsonField
    @JsonKey("total_options")
    private Integer totalOptions;

    @JsonField
    @JsonKey("max_marks")
    private Double maxMarks;

    @JsonField
    @JsonKey("test_duration")
    private Integer testDuration;
}
