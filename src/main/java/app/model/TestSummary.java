/*
 * Holds one entry of a test listing as Gson reads it: exam, quiz, category and section names and
 * ids, package and test ids, duration, question count, status, a message and a button label. Most
 * string fields start as empty strings, so a key missing from the JSON leaves "" rather than null.
 * buttonName, localScheduled and message start as null, as does testStatus, while the int fields
 * default to 0.
 */
package app.model;

import app.util.DateFormats;
import app.util.DateUtilsKt;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class TestSummary {
    @SerializedName("button_name")
    @Expose
    private String buttonName;

    /**
     * Gson binds this field only to a JSON key spelled exactly as written here, so changing the
     * text changes which key it reads.
     */
    @SerializedName("exam_cateogry_id")
    @Expose
    private String examCategoryId = "";

    @SerializedName("exam_category")
    @Expose
    private String examCategory = "";

    @SerializedName("exam_id")
    @Expose
    private String examId = "";

    @SerializedName("exam_name")
    @Expose
    private String examName = "";

    @SerializedName("local_scheduled")
    @Expose
    private String localScheduled;

    @SerializedName("local_test_name")
    @Expose
    private String localTestName = "";

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("package_id")
    @Expose
    private int packageId;

    @SerializedName("quiz_category_id")
    @Expose
    private String quizCategoryId = "";

    @SerializedName("quiz_name")
    @Expose
    private String quizName = "";

    @SerializedName("section_id")
    @Expose
    private String sectionId = "";

    @SerializedName("section_name")
    @Expose
    private String sectionName = "";

    @SerializedName("test_duration")
    @Expose
    private int testDuration;

    @SerializedName("test_id")
    @Expose
    private int testId;

    @SerializedName("test_status")
    @Expose
    private Integer testStatus;

    @SerializedName("total_questions")
    @Expose
    private int totalQuestions;

    public final String getButtonName() {
        return this.buttonName;
    }

    /**
     * Returns null when no schedule was received; otherwise DateUtilsKt.convertServerDateTime
     * converts the local scheduled date-time string using the DATE_AND_YEAR format.
     */
    public final String getScheduledDate() {
        String str;
        String rawDate = this.localScheduled;
        if (rawDate != null) {
            str = DateUtilsKt.convertServerDateTime(rawDate, DateFormats.DateFormat2.DATE_AND_YEAR, null, 2, null);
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

    public final Integer getTestStatus() {
        return this.testStatus;
    }

    public final int getTotalQuestions() {
        return this.totalQuestions;
    }
}
