package app.model;

import java.util.List;

import z6.a_2;
import z6.c_2;

/**
 * Result data for a finished test; every field is a reference type with no default, so each getter
 * can return null and callers must check.
 */
public final class TestReport {
    @a_2
    @c_2("button_name")
    private String buttonName;
    @a_2
    @c_2("message")
    private String message;
    @a_2
    @c_2("summary")
    private OverallResult summary;
    @a_2
    @c_2("sections")
    private List<SectionResult> sections;
    @a_2
    @c_2("compare")
    private TestScoreInfo comparison;
    @a_2
    @c_2("syllabus")
    private List<ExamSettings> syllabus;
    @a_2
    @c_2("questions")
    private List<Question> questions;
    @a_2
    @c_2("test_status")
    private Integer testStatus;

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
