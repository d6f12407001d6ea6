/*
 * Gson-mapped course content: a list of named, numbered sections and a list of LiveSession videos.
 * The plain getters return the stored lists themselves.
 */
package api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.model.LiveSession;

public final class CourseContent {

    /**
     * Starts as an empty list. When Gson builds the object through its no-argument constructor and
     * the "section" key is absent, getSections returns an empty list rather than null. The same
     * holds for videos.
     */
    @Expose
    @SerializedName("section")
    private List<CourseContent.Section> sections = new ArrayList();
    @Expose
    @SerializedName("videos")
    private List<LiveSession> videos = new ArrayList();

    public final List<CourseContent.Section> getSections() {
        return sections;
    }
    public final List<LiveSession> getVideos() {
        return videos;
    }

    /**
     * A non-static inner class, so each Section instance belongs to an enclosing CourseContent.
     */
    public final class Section {

        @Expose
        @SerializedName("section_name")
        private String sectionName;
        @Expose
        @SerializedName("section_id")
        private Integer sectionId;

        public final Integer getSectionId() {
            return sectionId;
        }

        public final String getSectionName() {
            return sectionName;
        }
    }
}
