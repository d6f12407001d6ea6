package app.model;

import z6.a_2;
import z6.c_2;

/**
 * Every field is boxed and may be null. SectionReportBuilder shows accuracy as a whole number
 * followed by "%". It passes timeTaken to DateUtils.formatDuration for the time row and shows
 * attempted over the total question count.
 */
public final class OverallResult {
    @c_2("accuracy")
    @a_2
    private Integer accuracy;

    @c_2("appeared_on")
    @a_2
    private String appearedOn;

    @c_2("attempted")
    @a_2
    private Integer attempted;

    @c_2("correct")
    @a_2
    private Integer correct;

    @c_2("end_time")
    @a_2
    private String endTime;

    @c_2("incorrect")
    @a_2
    private Integer incorrect;

    @c_2("percentile")
    @a_2
    private Integer percentile;

    @c_2("rank")
    @a_2
    private Integer rank;

    @c_2("score")
    @a_2
    private Float score;

    @c_2("score_section_1")
    @a_2
    private Float scoreSection1;

    @c_2("score_section_2")
    @a_2
    private Float scoreSection2;

    @c_2("score_section_3")
    @a_2
    private Float scoreSection3;

    @c_2("score_section_4")
    @a_2
    private Float scoreSection4;

    @c_2("score_section_5")
    @a_2
    private Float scoreSection5;

    @c_2("time_taken")
    @a_2
    private Integer timeTaken;

    @c_2("total_students")
    @a_2
    private Integer totalStudents;

    @c_2("unattempted")
    @a_2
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
