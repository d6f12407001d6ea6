package app.model;

import z6.a_2;
import z6.c_2;

/**
 * One report cell, or one source section. score and summary are not annotated;
 * SectionReportBuilder sets score as a fraction and appends HTML to summary, which starts empty.
 */
public final class SectionResult {
    private double score;

    @c_2("section_name")
    @a_2
    private String sectionName;

    @c_2("section_no")
    @a_2
    private Integer sectionNo;

    @c_2("section_time")
    @a_2
    private Integer sectionTime;
    private StringBuilder summary = new StringBuilder();

    public final String getSectionName() {
        return this.sectionName;
    }

    public final Integer getSectionNo() {
        return this.sectionNo;
    }

    public final double getScore() {
        return this.score;
    }

    public final Integer getSectionTime() {
        return this.sectionTime;
    }

    public final StringBuilder getSummary() {
        return this.summary;
    }

    public final void setSectionName(String str) {
        this.sectionName = str;
    }

    public final void setScore(double score) {
        this.score = score;
    }
}
