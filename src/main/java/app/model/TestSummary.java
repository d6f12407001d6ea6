package app.model;

import app.util.DateFormats;
import app.util.DateUtilsKt;
import z6.a_2;
import z6.c_2;

/**
 * String fields start as "" and int fields as 0, so their getters return a value even when nothing
 * set them. buttonName, localScheduled, message and testStatus stay null instead.
 */
public final class TestSummary {
    @c_2("button_name")
    @a_2
    private String buttonName;

    @c_2("exam_cateogry_id")
    @a_2
    private String examCategoryId = "";

    @c_2("exam_category")
    @a_2
    private String examCategory = "";

    @c_2("exam_id")
    @a_2
    private String examId = "";

    @c_2("exam_name")
    @a_2
    private String examName = "";

    @c_2("local_scheduled")
    @a_2
    private String localScheduled;

    @c_2("local_test_name")
    @a_2
    private String localTestName = "";

    @c_2("message")
    @a_2
    private String message;

    @c_2("package_id")
    @a_2
    private int packageId;

    @c_2("quiz_category_id")
    @a_2
    private String quizCategoryId = "";

    @c_2("quiz_name")
    @a_2
    private String quizName = "";

    @c_2("section_id")
    @a_2
    private String sectionId = "";

    @c_2("section_name")
    @a_2
    private String sectionName = "";

    @c_2("test_duration")
    @a_2
    private int testDuration;

    @c_2("test_id")
    @a_2
    private int testId;

    @c_2("test_status")
    @a_2
    private Integer testStatus;

    @c_2("total_questions")
    @a_2
    private int totalQuestions;

    public final String getButtonName() {
        return this.buttonName;
    }

    /**
     * Null when localScheduled is unset. Otherwise it returns that raw value reformatted with the
     * date-and-year pattern.
     */
    public final String getScheduledDate() {
        String str;
        String rawDate = this.localScheduled;
        if (rawDate != null) {
            str = DateUtilsKt.formatDateAndYear(rawDate, DateFormats.DateFormat2.DATE_AND_YEAR, null, 2, null);
        } else {
            str = null;
        }
        return str;
    }

    public final String getLocalTestName() {
        return this.localTestName;
    }

    public final String getMessage() {
        return this.message;
    }

    public final int getPackageId() {
        return this.packageId;
    }

    public final String getSectionName() {
        return this.sectionName;
    }

    public final int getTestDuration() {
        return this.testDuration;
    }

    public final int getTestId() {
        return this.testId;
    }

    /**
     * Boxed, unlike the other numeric fields, so null here means no status was set.
     */
    public final Integer getTestStatus() {
        return this.testStatus;
    }

    public final int getTotalQuestions() {
        return this.totalQuestions;
    }
}
