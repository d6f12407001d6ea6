package app.model;

import java.util.List;
import z6.a_2;
import z6.c_2;

/**
 * Groups the average, topper and leaderboard parts of a ranking. Any of the three may be null.
 */
public final class RankingInfo {
    @c_2("avg_info")
    @a_2
    private ApiResponse avgInfo;

    @c_2("leaderboard")
    @a_2
    private List<LeaderboardEntry> leaderboard;

    @c_2("topper_info")
    @a_2
    private ScoreStats topperInfo;

    public final ApiResponse getAvgInfo() {
        return this.avgInfo;
    }

    public final List<LeaderboardEntry> getLeaderboard() {
        return this.leaderboard;
    }

    public final ScoreStats getTopperInfo() {
        return this.topperInfo;
    }
}
