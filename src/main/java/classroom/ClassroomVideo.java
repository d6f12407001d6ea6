/*
 * Describes one scheduled lecture: an id, a name, server-format start and end time strings, an
 * optional ClassroomSection and a mutable live flag. The display getters hand the stored strings
 * to DateUtilsKt, which parses or converts them with DateFormats patterns; getDuration parses both
 * ends and passes the millisecond gap to formatHoursMinutes. writeToParcel and
 * VideoCreator.createFromParcel mirror each other, nesting the section's own parcel layout behind
 * a presence flag and writing isLive last. equals and hashCode cover all six fields.
 */
package classroom;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.DateFormats;
import app.util.DateUtilsKt;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

public final class ClassroomVideo implements Parcelable {

    public static final Parcelable.Creator<ClassroomVideo> CREATOR;

    @SerializedName("lecture_id")
    private final int lectureId;

    @SerializedName("local_lecture_name")
    private final String lectureName;

    @SerializedName("start_time")
    private final String startTime;

    @SerializedName("end_time")
    private final String endTime;

    @SerializedName("section")
    private final ClassroomSection section;

    private boolean isLive;

    public ClassroomVideo(int lectureId, String lectureName, String startTime, String endTime, ClassroomSection section, boolean isLive) {
        // Name, start and end are checked in that order and each must be non-null; section alone
        // may be null.
        Intrinsics.checkNotNullParameter(lectureName, "LectureName");
        Intrinsics.checkNotNullParameter(startTime, "startTime");
        Intrinsics.checkNotNullParameter(endTime, "endTime");

        this.lectureId = lectureId;
        this.lectureName = lectureName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.section = section;
        this.isLive = isLive;
    }

    /**
     * A missing or unparsable end time makes the whole result null; if only the start fails to
     * parse, durationText is null and stringPlus yields "Duration: null".
     */
    public final String getDuration() {
        Date endDate = DateUtilsKt.parseServerDateTime(this.endTime, null, 1, null);
        if (endDate == null) return null;

        // getStartTime returns the same startTime field, so both ends come from the stored
        // strings.
        Date startDate = DateUtilsKt.parseServerDateTime(getStartTime(), null, 1, null);

        String durationText = startDate == null ? null : DateUtilsKt.formatHoursMinutes(DateUtilsKt.millisBetween(startDate, endDate));

        return Intrinsics.stringPlus("Duration: ", durationText);
    }

    public final String getEndTime() {
        return this.endTime;
    }

    public final int getLectureId() {
        return this.lectureId;
    }

    public final String getLectureName() {
        return this.lectureName;
    }

    public final String getTimeRange() {
        return DateUtilsKt.convertServerDateTime(this.startTime, DateFormats.DateFormat2.TIME_AM_PM, null, 2, null) + " - " + DateUtilsKt.convertServerDateTime(this.endTime, DateFormats.DateFormat2.TIME_AM_PM, null, 2, null);
    }

    public final ClassroomSection getSection() {
        return this.section;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final String getStartDateText() {
        return DateUtilsKt.convertServerDateTime(this.startTime, DateFormats.DateFormat2.MONTH_DATE_CALENDAR, null, 2, null);
    }

    public final String getStartDisplay() {
        return DateUtilsKt.convertServerDateTime(this.startTime, null, null, 3, null);
    }

    public final String getTimeRangeWithDay() {
        // Formats the start exactly as getTimeRange does, but the end uses TIME_AM_PM_MONTH_DAY,
        // so only the end part carries a date pattern.
        return DateUtilsKt.convertServerDateTime(this.startTime, DateFormats.DateFormat2.TIME_AM_PM, null, 2, null) + " - " + DateUtilsKt.convertServerDateTime(this.endTime, DateFormats.DateFormat2.TIME_AM_PM_MONTH_DAY, null, 2, null);
    }

    public final boolean isLive() {
        return this.isLive;
    }

    /**
     * isLive is the only mutable field, and since equals and hashCode include it, flipping it
     * changes equality and hash for an instance held in a hash-based collection.
     */
    public final void setLive(boolean isLive) {
        this.isLive = isLive;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ClassroomVideo)) return false;

        ClassroomVideo video = (ClassroomVideo) other;

        if (this.lectureId != video.lectureId) return false;
        if (!Intrinsics.areEqual(this.lectureName, video.lectureName)) return false;
        if (!Intrinsics.areEqual(this.startTime, video.startTime)) return false;
        if (!Intrinsics.areEqual(this.endTime, video.endTime)) return false;
        if (!Intrinsics.areEqual(this.section, video.section)) return false;
        if (this.isLive != video.isLive) return false;

        return true;
    }

    public int hashCode() {
        int result = this.lectureId;
        // Name and both times are hashed without null tests because the constructor rejects null
        // for each; the optional section contributes 0 when absent.
        result = (result * 31) + this.lectureName.hashCode();
        result = (result * 31) + this.startTime.hashCode();
        result = (result * 31) + this.endTime.hashCode();
        result = (result * 31) + (this.section == null ? 0 : this.section.hashCode());
        boolean live = this.isLive;
        // Live adds 1 and not live adds 0 at the final step.
        return (result * 31) + (live ? 1 : 0);
    }

    public String toString() {
        return "ClassroomVideo(lectureID=" + this.lectureId + ", LectureName=" + this.lectureName + ", startTime=" + this.startTime + ", endTime=" + this.endTime + ", section=" + this.section + ", isLive=" + this.isLive + ")";
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.lectureId);
        out.writeString(this.lectureName);
        out.writeString(this.startTime);
        out.writeString(this.endTime);
        // A 0 flag means no section bytes follow; a 1 is followed by ClassroomSection's full
        // layout, including its own handout flag and list.
        if (this.section == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            this.section.writeToParcel(out, flags);
        }
        // The live flag comes after the section, so readers must consume the section first.
        out.writeInt(this.isLive ? 1 : 0);
    }

    public static final class VideoCreator implements Parcelable.Creator<ClassroomVideo> {
        public ClassroomVideo createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            int lectureId = parcel.readInt();
            String lectureName = parcel.readString();
            String startTime = parcel.readString();
            String endTime = parcel.readString();

            ClassroomSection section = null;
            // Reading the section in this branch before the constructor call leaves the parcel at
            // the live flag, which the final readInt turns back into a boolean.
            if (parcel.readInt() != 0) {
                section = ClassroomSection.CREATOR.createFromParcel(parcel);
            }

            return new ClassroomVideo(lectureId, lectureName, startTime, endTime, section, parcel.readInt() != 0);
        }

        public ClassroomVideo[] newArray(int size) {
            return new ClassroomVideo[size];
        }
    }

    static {
        // Android looks up this reader through CREATOR when rebuilding a ClassroomVideo from a
        // parcel.
        Parcelable.Creator<ClassroomVideo> creator = new VideoCreator();
        CREATOR = creator;
    }
}
