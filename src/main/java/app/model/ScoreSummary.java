/*
 * Carries the score figures for one test attempt as Gson reads them from JSON, with read-only
 * accessors and no Parcelable support.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ScoreSummary {
    /**
     * Every field is a boxed type, so a key that is missing from the JSON or sent as null makes
     * its getter return null rather than zero. Callers must check for null before unboxing.
     */
    @Expose
    @SerializedName("attempted")
    private Double attempted;
    @Expose
    @SerializedName("accuracy")
    private Double accuracy;
    @Expose
    @SerializedName("correct")
    private Double correct;
    @Expose
    @SerializedName("incorrect")
    private Double incorrect;
    @Expose
    @SerializedName("score")
    private Double score;
    @Expose
    @SerializedName("time_taken")
    private Integer timeTaken;

    public final Double getAccuracy() {
        return this.accuracy;
    }

    public final Double getAttempted() {
        return this.attempted;
    }

    public final Double getCorrect() {
        return this.correct;
    }

    public final Double getIncorrect() {
        return this.incorrect;
    }

    public final Double getScore() {
        return this.score;
    }

    public final Integer getTimeTaken() {
        return this.timeTaken;
    }
}
