package app.model;

import z6.a_2;
import z6.c_2;

/**
 * Pairs the average score summary with the toppers' stats. It has no accessors.
 */
public final class TestScoreInfo {

    @a_2
    @c_2("avg_info")
    private ScoreSummary avgInfo;

    @a_2
    @c_2("toppers_info")
    private ScoreStats toppersInfo;
}
