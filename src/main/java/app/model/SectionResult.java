/*
 * Serves two roles. Gson fills a section's name, number and time from JSON, and
 * SectionReportBuilder reuses the type as a report cell whose score ratio and HTML summary are set
 * in code.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class SectionResult {
    private double score;

    @SerializedName("section_name")
    @Expose
    private String sectionName;

    @SerializedName("section_no")
    @Expose
    private Integer sectionNo;

    @SerializedName("section_time")
    @Expose
    private Integer sectionTime;
    /**
     * Callers append to this builder directly and nothing resets it, so appending twice to one
     * instance joins both texts.
     */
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
