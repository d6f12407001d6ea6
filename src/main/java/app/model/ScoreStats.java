/*
 * Read-only score summary parsed by Gson, with a float score plus integer counts of attempted,
 * correct and incorrect answers, time taken and accuracy. It has no setters, and every getter
 * returns null for a key the JSON omits.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class ScoreStats {

    /**
     * The score is a Float, so fractional marks survive parsing.
     */
    @Expose
    @SerializedName("score")
    private Float score;

    @Expose
    @SerializedName("attempted")
    private Integer attempted;

    @Expose
    @SerializedName("time_taken")
    private Integer timeTaken;

    @Expose
    @SerializedName("correct")
    private Integer correct;

    @Expose
    @SerializedName("incorrect")
    private Integer incorrect;

    @Expose
    @SerializedName("accuracy")
    private Integer accuracy;

    public final Integer getAccuracy() {
        return accuracy;
    }

    public final Integer getAttempted() {
        return attempted;
    }

    public final Integer getCorrect() {
        return correct;
    }

    public final Integer getIncorrect() {
        return incorrect;
    }

    public final Float getScore() {
        return score;
    }

    public final Integer getTimeTaken() {
        return timeTaken;
    }
}
