package classroom;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The announcements posted for one lecture of a classroom.
 */
public final class AnnouncementsResult {
    @SerializedName("announcements")
    private List<Announcement> announcements;

    public final List<Announcement> getAnnouncements() {
        return announcements;
    }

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
