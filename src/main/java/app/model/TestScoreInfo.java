/*
 * Gson-parsed holder for the avg_info and toppers_info score blocks; it declares no accessors.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class TestScoreInfo {

    @Expose
    @SerializedName("avg_info")
    private ScoreSummary avgInfo;

    @Expose
    @SerializedName("toppers_info")
    private ScoreStats toppersInfo;
}
