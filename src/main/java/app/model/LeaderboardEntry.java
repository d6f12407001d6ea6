package app.model;

import z6.a_2;
import z6.c_2;

/**
 * One leaderboard row. Every field is boxed and may be null, so check rank, score and time taken
 * before unboxing them.
 */
public final class LeaderboardEntry {
    @c_2("appeared_on")
    @a_2
    private String appearedOn;

    @c_2("end_time")
    @a_2
    private String endTime;

    @c_2("firstname")
    @a_2
    private String firstName;

    @c_2("member_id")
    @a_2
    private Integer memberId;

    @c_2("rank")
    @a_2
    private Integer rank;

    @c_2("score")
    @a_2
    private Double score;

    @c_2("time_taken")
    @a_2
    private Integer timeTaken;

    public final String getFirstName() {
        return this.firstName;
    }

    public final Integer getRank() {
        return this.rank;
    }

    public final Double getScore() {
        return this.score;
    }

    public final Integer getTimeTaken() {
        return this.timeTaken;
    }
}
