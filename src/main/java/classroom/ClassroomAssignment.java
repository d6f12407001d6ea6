package classroom;

import com.google.gson.annotations.SerializedName;

/**
 * One assignment of a lecture: its question file and the student's checked and unchecked answer
 * files.
 */
public final class ClassroomAssignment {
    /** The three files an assignment holds. */
    public enum DownloadFileType {
        QUESTION, CHECKED, UNCHECKED
    }

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;

    public final int getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }
}
