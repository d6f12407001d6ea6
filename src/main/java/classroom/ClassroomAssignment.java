/*
 * Gson model of one assignment row. Besides the plain getters, it maps each DownloadFileType to
 * its S3 file and to a local download folder. It also builds a custom id per file, so that
 * findProgress can trace download progress reported under that id back to this assignment and
 * file. Booleans and counts missing from the JSON stay false or zero.
 */
package classroom;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import in.vision.galaxyclasses.app.R;
import kotlin.Pair;

import app.model.S3Info;
import app.storage.DownloadFileHelper;
import app.model.FileMeta;

/**
 * One assignment of a lecture: its question file and the student's checked and unchecked answer
 * files.
 */
public final class ClassroomAssignment {
    /** The three files an assignment holds. */
    public enum DownloadFileType {
        /**
         * The constant names form part of each custom id, so renaming one stops downloads made
         * under the old name from being matched.
         */
        QUESTION, CHECKED, UNCHECKED
    }

    /**
     * getCustomId reads this, so two assignments with the same id share custom ids.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("status")
    private String status;
    @SerializedName("question_file")
    private S3Info questionFile;
    @SerializedName("checked_file")
    private S3Info checkedFile;
    @SerializedName("unchecked_file")
    private S3Info uncheckedFile;
    /** Where the student's answer PDF goes: bucket, folder and the file name to upload as. */
    @SerializedName("upload_info")
    private S3Info uploadInfo;
    @SerializedName("category")
    private String category;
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
    /**
     * Decides between the lock icon and the file icon in getIconRes.
     */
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

    public final S3Info getUploadInfo() {
        return uploadInfo;
    }

    /** The file of that type, or null while it does not exist (no answer uploaded or checked yet). */
    public final S3Info getDownloadInfo(DownloadFileType type) {
        // Any type other than QUESTION and CHECKED falls through to the unchecked file, and a null
        // type throws NullPointerException at the switch.
        switch (type) {
            case QUESTION:
                return questionFile;
            case CHECKED:
                return checkedFile;
            default:
                return uncheckedFile;
        }
    }

    public final DownloadFileHelper.DownloadFolder getDownloadFolder(DownloadFileType type) {
        // Must stay in step with getDownloadInfo: each type's file goes to the folder of the same
        // type, again with UNCHECKED as the default.
        switch (type) {
            case QUESTION:
                return DownloadFileHelper.DownloadFolder.FOLDER_GALAXY_CLASSROOM_ASSIGNMENT;
            case CHECKED:
                return DownloadFileHelper.DownloadFolder.FOLDER_GALAXY_CLASSROOM_ASSIGNMENT_CHECKED;
            default:
                return DownloadFileHelper.DownloadFolder.FOLDER_GALAXY_CLASSROOM_ASSIGNMENT_UNCHECKED;
        }
    }

    /** The custom id a download of that file carries, e.g. "12-QUESTION". */
    public final String getCustomId(DownloadFileType type) {
        return id + "-" + type.name();
    }

    /** This assignment's id and the file type a download's custom id names, or null when it names another. */
    public final Pair<Integer, DownloadFileType> findProgress(String customId) {
        // Tries all three ids: with id 12, "12-CHECKED" gives (12, CHECKED), while "13-CHECKED" or
        // a null customId gives null.
        for (DownloadFileType type : DownloadFileType.values()) {
            if (getCustomId(type).equals(customId)) return new Pair<>(id, type);
        }
        return null;
    }

    /** The row's icon: a lock while the assignment is locked, else a file icon. */
    public final Integer getIconRes(Context context) {
        // Returns a boxed resource id; the lock drawable comes from the platform's android.R and
        // the file icon from the app's resources.
        return locked ? android.R.drawable.ic_lock_lock : R.drawable.ic_assignment_file;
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
