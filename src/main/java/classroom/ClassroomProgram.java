/*
 * Describes a program with its id, package name, parent package id and type, start date, a
 * future-date message, an is_live flag and a nested ClassroomVideo, mapped from JSON by Gson and
 * passed as a Parcelable. isLiveNow requires both this object's live flag and the nested video's
 * own isLive. isStartDateInFuture compares the parsed start date with
 * DateFormats.defaultHelper.now(), and getFormattedStartDate converts the raw date to
 * DATE_AND_YEAR text. The parcel layout must stay in step between writeToParcel and
 * ClassroomProgramCreator.
 */
package classroom;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.DateFormats;
import app.util.DateUtilsKt;
import java.util.Date;
import com.google.gson.annotations.SerializedName;

/**
 * Parcelable program entry. The parcel holds live as 1 or 0, then programId and packageName. Next
 * come parentPackageId and parentPackageType, each as a presence flag plus a value, then startDate
 * and msgFutureDate. Last is a presence flag and the ClassroomVideo body. createFromParcel reads them in
 * the same order.
 */
public final class ClassroomProgram implements Parcelable {

    public static final Parcelable.Creator<ClassroomProgram> CREATOR = new ClassroomProgramCreator();

    @SerializedName("class_info")
    private final ClassroomVideo classInfo;

    @SerializedName("is_live")
    private final boolean live;

    @SerializedName("msg_future_date")
    private final String msgFutureDate;

    @SerializedName("package_name")
    private final String packageName;

    @SerializedName("parent_package_id")
    private final Integer parentPackageId;

    @SerializedName("parent_package_type")
    private final Integer parentPackageType;

    @SerializedName("program_id")
    private final int programId;

    @SerializedName("start_date")
    private final String startDate;

    public final ClassroomVideo getClassInfo() {
        return this.classInfo;
    }

    public final String getMsgFutureDate() {
        return this.msgFutureDate;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final int getProgramId() {
        return this.programId;
    }

    public final Integer getParentPackageId() {
        return this.parentPackageId;
    }

    public final Integer getParentPackageType() {
        return this.parentPackageType;
    }

    /**
     * False whenever classInfo is null, even if live is true, so a true live flag alone is not
     * enough.
     */
    public final boolean isLiveNow() {
        boolean liveNow = false;
        if (this.live) {
            ClassroomVideo quizItem = this.classInfo;
            if (quizItem != null && quizItem.isLive()) {
                liveNow = true;
            }
        }
        return liveNow;
    }

    /**
     * Returns null when startDate is null; otherwise it returns whatever convertServerDate
     * produces for DATE_AND_YEAR.
     */
    public final String getFormattedStartDate() {
        String date = this.startDate;
        if (date != null) {
            return DateUtilsKt.convertServerDate(date, DateFormats.DateFormat2.DATE_AND_YEAR, null, 2, null);
        }
        return null;
    }

    public final boolean isLive() {
        return this.live;
    }

    /**
     * A null or unparseable startDate counts as in the future, because inFuture starts true.
     * Otherwise the result is whether millisBetween(parsed, now) is positive.
     */
    public final boolean isStartDateInFuture() {
        String date = this.startDate;
        boolean inFuture = true;
        if (date != null) {
            Date parsed = DateUtilsKt.parseDateOnly(date, null, 1, null);
            if (parsed != null) {
                return DateUtilsKt.millisBetween(parsed, DateFormats.defaultHelper.now()) > 0;
            }
        }
        return inFuture;
    }

    public ClassroomProgram(boolean live, int programId, String packageName, Integer parentPackageId, Integer parentPackageType, String startDate, String msgFutureDate, ClassroomVideo classInfo) {
        this.live = live;
        this.programId = programId;
        this.packageName = packageName;
        this.parentPackageId = parentPackageId;
        this.parentPackageType = parentPackageType;
        this.startDate = startDate;
        this.msgFutureDate = msgFutureDate;
        this.classInfo = classInfo;
    }

    private static final class ClassroomProgramCreator implements Parcelable.Creator<ClassroomProgram> {
        @Override
        public final ClassroomProgram createFromParcel(Parcel parcel) {
            ClassroomVideo quizItem;
            Parcelable.Creator<ClassroomVideo> creator;
            // The live flag travels as an int, so any nonzero value reads as true.
            boolean live = parcel.readInt() != 0;
            int readInt = parcel.readInt();
            String readString = parcel.readString();
            Integer packageType = null;
            // The flag is read before the value, so when it is 0 no further int is consumed and
            // the reader stays aligned with the writer.
            Integer packageId = parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt());
            // The same flag-then-value pattern for parentPackageType; packageType stays null when
            // the flag is 0.
            if (parcel.readInt() != 0) {
                packageType = Integer.valueOf(parcel.readInt());
            }
            String startDateValue = parcel.readString();
            String futureDateMessage = parcel.readString();
            // Flag 0 means no classInfo. Otherwise ClassroomVideo.CREATOR reads the body that
            // ClassroomVideo.writeToParcel wrote.
            if (parcel.readInt() != 0) {
                creator = ClassroomVideo.CREATOR;
                quizItem = creator.createFromParcel(parcel);
            } else {
                quizItem = null;
            }
            return new ClassroomProgram(live, readInt, readString, packageId, packageType, startDateValue, futureDateMessage, quizItem);
        }

        @Override
        public final ClassroomProgram[] newArray(int size) {
            return new ClassroomProgram[size];
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * flags is passed through to the nested ClassroomVideo. Any change to the order here must be
     * mirrored in ClassroomProgramCreator.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.live ? 1 : 0);
        parcel.writeInt(this.programId);
        parcel.writeString(this.packageName);
        Integer packageId = this.parentPackageId;
        if (packageId == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(packageId.intValue());
        }
        Integer packageType = this.parentPackageType;
        if (packageType == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(packageType.intValue());
        }
        parcel.writeString(this.startDate);
        parcel.writeString(this.msgFutureDate);
        ClassroomVideo quizItem = this.classInfo;
        // A null classInfo ends the parcel with a lone 0, which the creator reads as no nested
        // video.
        if (quizItem == null) {
            parcel.writeInt(0);
            return;
        }
        parcel.writeInt(1);
        quizItem.writeToParcel(parcel, flags);
    }
}
