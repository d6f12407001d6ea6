/*
 * Holds one leaderboard row that Gson fills from the JSON keys named in @SerializedName. Only the
 * first name, rank, score and time taken have getters; the appearance date, end time and member id
 * are filled but not exposed by this class.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class LeaderboardEntry {
    @SerializedName("appeared_on")
    @Expose
    private String appearedOn;

    @SerializedName("end_time")
    @Expose
    private String endTime;

    @SerializedName("firstname")
    @Expose
    private String firstName;

    @SerializedName("member_id")
    @Expose
    private Integer memberId;

    @SerializedName("rank")
    @Expose
    private Integer rank;

    @SerializedName("score")
    @Expose
    private Double score;

    @SerializedName("time_taken")
    @Expose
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
