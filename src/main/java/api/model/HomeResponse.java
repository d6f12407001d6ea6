/*
 * Gson-mapped home screen payload that groups several feeds: jobs, videos, quizzes, notices,
 * banners, current affairs and daily updates. Each feed is read from its own JSON key, and its
 * getter returns the stored list. None of the lists is initialized, so a key missing from the JSON
 * leaves that getter returning null.
 */
package api.model;

import classroom.ClassroomProgram;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.model.FeedItem;
import app.model.LiveSession;
import app.model.NewsArticle;
import app.model.CurrentAffair;
import app.model.NotificationItem;
import app.model.TestSummary;

public final class HomeResponse {

    @Expose
    @SerializedName("jobs")
    private List<FeedItem> jobs;
    @Expose
    @SerializedName("videos")
    private List<LiveSession> videos;
    /**
     * The JSON key is spelled "quizs", so the annotation value must match the server key exactly
     * or this field stays null.
     */
    @Expose
    @SerializedName("quizs")
    private List<TestSummary> quizzes;
    @Expose
    @SerializedName("notices")
    private List<Object> notices;
    @Expose
    @SerializedName("banners")
    private List<NotificationItem> banners;
    @Expose
    @SerializedName("current_affairs")
    private List<CurrentAffair> currentAffairs;
    @Expose
    @SerializedName("daily_update")
    private List<NewsArticle> dailyUpdates;
    private List<ClassroomProgram> classroomPrograms;

    public final List<NotificationItem> getBanners() {
        return banners;
    }
    public final List<CurrentAffair> getCurrentAffairs() {
        return currentAffairs;
    }
    public final List<NewsArticle> getDailyUpdates() {
        return dailyUpdates;
    }
    public final List<FeedItem> getJobs() {
        return jobs;
    }
    public final List<ClassroomProgram> getClassroomPrograms() {
        return classroomPrograms;
    }
    public final List<TestSummary> getQuizzes() {
        return quizzes;
    }
    public final List<LiveSession> getVideos() {
        return videos;
    }
}
