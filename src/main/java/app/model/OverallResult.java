/*
 * Holds a student's overall result for one test as Gson reads it: attempted, correct, incorrect
 * and unattempted counts, accuracy, percentile, rank, total and section scores, and timing.
 * SectionReportBuilder reads the score, time taken, attempted count and accuracy of this type to
 * build its summary row.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class OverallResult {
    /**
     * SectionReportBuilder prints this value followed by a percent sign, so it is read as a whole
     * percentage.
     */
    @SerializedName("accuracy")
    @Expose
    private Integer accuracy;

    @SerializedName("appeared_on")
    @Expose
    private String appearedOn;

    @SerializedName("attempted")
    @Expose
    private Integer attempted;

    @SerializedName("correct")
    @Expose
    private Integer correct;

    @SerializedName("end_time")
    @Expose
    private String endTime;

    @SerializedName("incorrect")
    @Expose
    private Integer incorrect;

    @SerializedName("percentile")
    @Expose
    private Integer percentile;

    @SerializedName("rank")
    @Expose
    private Integer rank;

    @SerializedName("score")
    @Expose
    private Float score;

    /**
     * The five section scores are filled by Gson but have no getters in this class.
     */
    @SerializedName("score_section_1")
    @Expose
    private Float scoreSection1;

    @SerializedName("score_section_2")
    @Expose
    private Float scoreSection2;

    @SerializedName("score_section_3")
    @Expose
    private Float scoreSection3;

    @SerializedName("score_section_4")
    @Expose
    private Float scoreSection4;

    @SerializedName("score_section_5")
    @Expose
    private Float scoreSection5;

    /**
     * SectionReportBuilder formats this value as a duration and requires it to be non-null, so a
     * missing value makes its summary row throw.
     */
    @SerializedName("time_taken")
    @Expose
    private Integer timeTaken;

    @SerializedName("total_students")
    @Expose
    private Integer totalStudents;

    @SerializedName("unattempted")
    @Expose
    private Integer unattempted;

    public final Integer getAccuracy() {
        return this.accuracy;
    }

    public final Integer getAttempted() {
        return this.attempted;
    }

    public final Integer getCorrect() {
        return this.correct;
    }

    public final Integer getIncorrect() {
        return this.incorrect;
    }

    public final Integer getPercentile() {
        return this.percentile;
    }

    public final Integer getRank() {
        return this.rank;
    }

    public final Float getScore() {
        return this.score;
    }

    public final Integer getTimeTaken() {
        return this.timeTaken;
    }

    public final Integer getTotalStudents() {
        return this.totalStudents;
    }
}
