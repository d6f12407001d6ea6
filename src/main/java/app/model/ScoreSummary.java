package app.model;

import z6.a_2;
import z6.c_2;

/**
 * Boxed numbers let an absent value stay null rather than 0; unboxing any getter result without a
 * null check throws NullPointerException.
 */
public final class ScoreSummary {
    @a_2
    @c_2("attempted")
    private Double attempted;
    @a_2
    @c_2("accuracy")
    private Double accuracy;
    @a_2
    @c_2("correct")
    private Double correct;
    @a_2
    @c_2("incorrect")
    private Double incorrect;
    @a_2
    @c_2("score")
    private Double score;
    @a_2
    @c_2("time_taken")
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
