/*
 * Groups what Gson reads for a test's ranking view: the average figures, the topper figures and
 * the leaderboard rows. Each is exposed through a getter and stays null when its key is absent.
 */
package app.model;

import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class RankingInfo {
    @SerializedName("avg_info")
    @Expose
    private ScoreSummary avgInfo;

    @SerializedName("leaderboard")
    @Expose
    private List<LeaderboardEntry> leaderboard;

    @SerializedName("topper_info")
    @Expose
    private ScoreStats topperInfo;

    public final ScoreSummary getAvgInfo() {
        return this.avgInfo;
    }

    public final List<LeaderboardEntry> getLeaderboard() {
        return this.leaderboard;
    }

    public final ScoreStats getTopperInfo() {
        return this.topperInfo;
    }
}
