/*
 * Gson model filled by reflection from the announcements reply; any key missing from the JSON
 * leaves its field null.
 */
package classroom;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The announcements posted for one lecture of a classroom.
 */
public final class AnnouncementsResult {
    @SerializedName("announcements")
    private List<Announcement> announcements;
    /**
     * A boxed Long, so a missing api_interval reads as null rather than zero.
     */
    @SerializedName("api_interval")
    private Long delayMs;

    public final List<Announcement> getAnnouncements() {
        return announcements;
    }

    /** The poll interval the server asks for, in ms (null: keep the poller's own). */
    public final Long getDelayMs() {
        return delayMs;
    }

    /**
     * Title and date stay as the server's strings; nothing here parses the date.
     */
    public static final class Announcement {
        @SerializedName("title")
        private String title;
        @SerializedName("date")
        private String date;

        public final String getTitle() {
            return title;
        }

        public final String getDate() {
            return date;
        }
    }
}
