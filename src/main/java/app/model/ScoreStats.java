package app.model;

import z6.a_2;
import z6.c_2;

/**
 * Score, time, accuracy and answer counts. All fields are boxed, so any getter may return null
 * when a value was never set.
 */
public final class ScoreStats {

    @a_2
    @c_2("score")
    private Float score;

    @a_2
    @c_2("attempted")
    private Integer attempted;

    @a_2
    @c_2("time_taken")
    private Integer timeTaken;

    @a_2
    @c_2("correct")
    private Integer correct;

    @a_2
    @c_2("incorrect")
    private Integer incorrect;

    @a_2
    @c_2("accuracy")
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
