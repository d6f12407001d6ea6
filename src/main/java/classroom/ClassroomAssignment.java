package classroom;

import com.google.gson.annotations.SerializedName;

import app.model.FileMeta;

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
    @SerializedName("category")
    private String category;
    @SerializedName("status")
    private String status;
    @SerializedName("file_count")
    private int count;
    @SerializedName("file")
    private String file;
    @SerializedName("file_path")
    private String filePath;
    @SerializedName("file_meta")
    private FileMeta fileMeta;
    @SerializedName("has_details")
    private boolean hasDetails;
    @SerializedName("is_locked")
    private boolean locked;
    @SerializedName("is_done")
    private boolean done;

    public final int getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final String getCategory() {
        return category;
    }

    public final String getStatus() {
        return status;
    }

    public final int getCount() {
        return count;
    }

    public final String getFile() {
        return file;
    }

    public final String getFilePath() {
        return filePath;
    }

    public final FileMeta getFileMeta() {
        return fileMeta;
    }

    public final boolean hasDetails() {
        return hasDetails;
    }

    public final boolean isLocked() {
        return locked;
    }

    public final boolean isDone() {
        return done;
    }
}
