/*
 * Describes a handout record with a title, s3 key, file size and id, plus the name and date of its
 * lecture, mapped from JSON by Gson and passed as a Parcelable. getLectureInfo combines the
 * lecture name with the lecture date, which formatLectureDate converts to MONTH_DATE_CALENDAR_NEW
 * text. writeToParcel writes the six fields in the constructor's parameter order, so
 * HandoutsCreator can pass its reads straight to the constructor.
 */
package classroom;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.DateFormats;
import app.util.DateUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class ClassroomHandout implements Parcelable {

    public static final Parcelable.Creator<ClassroomHandout> CREATOR = new HandoutsCreator();

    @SerializedName("title")
    private final String title;

    @SerializedName("file_size")
    private final int fileSize;

    @SerializedName("s3_key")
    private final String s3Key;

    @SerializedName("lecture_date")
    private final String lectureDate;

    @SerializedName("lecture_name")
    private final String lectureName;

    @SerializedName("id")
    private final int id;

    /**
     * Returns null when lectureDate is null; otherwise it returns whatever convertServerDate
     * yields, which getLectureInfo also treats as possibly null.
     */
    private final String formatLectureDate() {
        String date = this.lectureDate;
        if (date != null) {
            return DateUtilsKt.convertServerDate(date, DateFormats.DateFormat2.MONTH_DATE_CALENDAR_NEW, null, 2, null);
        }
        return null;
    }

    public final int getId() {
        return this.id;
    }

    /**
     * Non-null only when both the name and the formatted date exist. For example, name "Lecture 3"
     * with a date that formats to D gives "Lecture 3  |  D", with two spaces on each side of the
     * bar.
     */
    public final String getLectureInfo() {
        String name = this.lectureName;
        String lectureInfo = null;
        if (name != null) {
            String formatLectureDate = formatLectureDate();
            if (formatLectureDate != null) {
                lectureInfo = name + "  |  " + formatLectureDate;
            }
        }
        return lectureInfo;
    }

    public final String getS3Key() {
        return this.s3Key;
    }

    public final String getTitle() {
        return this.title;
    }

    public ClassroomHandout(int fileSize, int id, String s3Key, String title, String lectureName, String lectureDate) {
        this.fileSize = fileSize;
        this.id = id;
        this.s3Key = s3Key;
        this.title = title;
        this.lectureName = lectureName;
        this.lectureDate = lectureDate;
    }

    /**
     * Int fields are compared first, then the four strings through null-safe Intrinsics.areEqual.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClassroomHandout)) {
            return false;
        }
        ClassroomHandout classroomHandout = (ClassroomHandout) obj;
        if (this.fileSize != classroomHandout.fileSize) {
            return false;
        }
        if (this.id != classroomHandout.id) {
            return false;
        }
        if (!Intrinsics.areEqual(this.s3Key, classroomHandout.s3Key)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, classroomHandout.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.lectureName, classroomHandout.lectureName)) {
            return false;
        }
        return Intrinsics.areEqual(this.lectureDate, classroomHandout.lectureDate);
    }

    public int hashCode() {
        // fileSize and id enter first, then s3Key and title are hashed directly, so both must be
        // non-null here. lectureName and lectureDate each contribute 0 when null.
        int base = ((((((this.fileSize * 31) + this.id) * 31) + this.s3Key.hashCode()) * 31) + this.title.hashCode()) * 31;
        String name = this.lectureName;
        int dateHash = 0;
        int hashCode = (base + (name == null ? 0 : name.hashCode())) * 31;
        String date = this.lectureDate;
        if (date != null) {
            dateHash = date.hashCode();
        }
        return hashCode + dateHash;
    }

    public String toString() {
        return "ClassroomHandout(fileSize=" + this.fileSize + ", id=" + this.id + ", s3Key=" + this.s3Key + ", title=" + this.title + ", lectureName=" + this.lectureName + ", lectureDate=" + this.lectureDate + ')';
    }

    private static final class HandoutsCreator implements Parcelable.Creator<ClassroomHandout> {
        @Override
        public final ClassroomHandout createFromParcel(Parcel parcel) {
            // Java evaluates the arguments left to right, so the two ints and four strings land in
            // fileSize, id, s3Key, title, lectureName and lectureDate, the order writeToParcel
            // uses.
            return new ClassroomHandout(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final ClassroomHandout[] newArray(int size) {
            return new ClassroomHandout[size];
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order must keep matching the constructor parameter order that HandoutsCreator
     * relies on.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.fileSize);
        parcel.writeInt(this.id);
        parcel.writeString(this.s3Key);
        parcel.writeString(this.title);
        parcel.writeString(this.lectureName);
        parcel.writeString(this.lectureDate);
    }
}
