/*
 * Holds one current-affairs quiz item as an immutable value. Gson fills the fields from the JSON
 * keys named in @SerializedName, and the Parcelable pair of writeToParcel and CREATOR carries the
 * item between Android components. The writer and the reader walk the ten fields in one fixed
 * order, with a 0/1 flag before the nullable fileSize and share, so the two must change together.
 * Equality and hashing both cover all ten fields, so an item rebuilt from a parcel equals the one
 * that was written.
 */
package app.content;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.Share;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class McqCurrentAffair implements Parcelable {

    public static final Creator<McqCurrentAffair> CREATOR = new Creator<McqCurrentAffair>() {
        @Override
        public McqCurrentAffair createFromParcel(Parcel parcel) {
            // Reads in the exact order writeToParcel writes: id, week, medium, title, fileName,
            // flagged fileSize, shortDesc, month, year, flagged share. The int read before
            // fileSize and before share is the presence flag: 0 yields null and nothing more is
            // read for that field, while any other value causes the payload to be read. Reordering
            // any argument shifts every later read and mixes up the fields.
            return new McqCurrentAffair(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt() == 0 ? null : Share.CREATOR.createFromParcel(parcel));
        }

        @Override
        public McqCurrentAffair[] newArray(int i) {
            return new McqCurrentAffair[i];
        }
    };

    @SerializedName("file_name")
    private final String fileName;

    /**
     * Boxed, unlike id, week, month and year, so it can hold null; the parcel marks that case with
     * a 0 flag rather than a sentinel size.
     */
    @SerializedName("file_size")
    private final Integer fileSize;

    @SerializedName("id")
    private final int id;

    @SerializedName("medium")
    private final String medium;

    @SerializedName("month")
    private final int month;

    /**
     * Nested Parcelable written inline by its own writeToParcel, so its bytes sit after this
     * object's flag and are read back by Share.CREATOR at the same point.
     */
    @SerializedName("share")
    private final Share share;

    @SerializedName("short_desc")
    private final String shortDesc;

    @SerializedName("title")
    private final String title;

    @SerializedName("week")
    private final int week;

    @SerializedName("year")
    private final int year;

    /**
     * Returns 0 because no field carries a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Follows the constructor's parameter order, which lets CREATOR pass its reads straight in
        // as arguments.
        out.writeInt(this.id);
        out.writeInt(this.week);
        out.writeString(this.medium);
        out.writeString(this.title);
        out.writeString(this.fileName);
        // A leading 0/1 flag marks whether the nullable value follows.
        if (this.fileSize == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.fileSize.intValue());
        }
        out.writeString(this.shortDesc);
        out.writeInt(this.month);
        out.writeInt(this.year);
        if (this.share == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // Share appends its own fields to the same parcel with the same flags, so
            // Share.CREATOR must consume exactly those bytes before the record ends.
            this.share.writeToParcel(out, flags);
        }
    }

    /**
     * Stores each argument unchanged with no checks, so the String, Integer and Share fields may
     * be null.
     */
    public McqCurrentAffair(
            int id,
            int week,
            String medium,
            String title,
            String fileName,
            Integer fileSize,
            String shortDesc,
            int month,
            int year,
            Share share
    ) {
        this.id = id;
        this.week = week;
        this.medium = medium;
        this.title = title;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.shortDesc = shortDesc;
        this.month = month;
        this.year = year;
        this.share = share;
    }

    /**
     * Only fileName, id, share, shortDesc and title have getters; week, medium, fileSize, month
     * and year reach callers only through equals, hashCode, toString and the parcel.
     */
    public final String getFileName() {
        return this.fileName;
    }

    public final int getId() {
        return this.id;
    }

    public final Share getShare() {
        return this.share;
    }

    public final String getShortDesc() {
        return this.shortDesc;
    }

    public final String getTitle() {
        return this.title;
    }

    /**
     * The same reference is equal; otherwise the other object must be a McqCurrentAffair with
     * equal id, and then all nine remaining fields must match. Intrinsics.areEqual treats two
     * nulls as equal and null versus a value as unequal, so two items with id 7 that differ only
     * in week 3 versus 4 are unequal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof McqCurrentAffair) {
                McqCurrentAffair mcqCurrentAffair = (McqCurrentAffair) obj;
                if (this.id == mcqCurrentAffair.id) {
                    if (this.week == mcqCurrentAffair.week
                            && Intrinsics.areEqual(this.medium, mcqCurrentAffair.medium)
                            && Intrinsics.areEqual(this.title, mcqCurrentAffair.title)
                            && Intrinsics.areEqual(this.fileName, mcqCurrentAffair.fileName)
                            && Intrinsics.areEqual(this.fileSize, mcqCurrentAffair.fileSize)
                            && Intrinsics.areEqual(this.shortDesc, mcqCurrentAffair.shortDesc)
                            && this.month == mcqCurrentAffair.month
                            && this.year == mcqCurrentAffair.year
                            && Intrinsics.areEqual(this.share, mcqCurrentAffair.share)) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in the same order equals checks them, multiplying by 31 at each step. For
     * example, id 1 and week 2 give 1*31+2 = 33 before medium is folded in. A null medium, title,
     * fileName, fileSize, shortDesc or share counts as 0.
     */
    public int hashCode() {
        int id = this.id;
        int week = this.week;
        int hashCode = medium != null ? this.medium.hashCode() : 0;
        int hashCode2 = title != null ? this.title.hashCode() : 0;
        String fileName = this.fileName;
        int hashCode4 = fileName != null ? fileName.hashCode() : 0;
        Integer fileSize = this.fileSize;
        int hashCode5 = fileSize != null ? this.fileSize.hashCode() : 0;

        String shortDesc = this.shortDesc;
        int hashCode6 = shortDesc != null ? this.shortDesc.hashCode() : 0;

        int month = this.month;
        int year = this.year;
        Share share = this.share;
        return ((((((((((((((((id * 31) + week) * 31) + hashCode) * 31) + hashCode2)
                * 31) + hashCode4) * 31
                + hashCode5) * 31) + hashCode6)
                * 31) + month) * 31) + year) * 31) + (share != null ? share.hashCode() : 0);
    }

    /**
     * Prints every field, with nulls shown as the text null, under the label MCQCurrentAffair.
     */
    public String toString() {
        return "MCQCurrentAffair(id=" + this.id + ", "
                + "week=" + this.week + ", medium=" + this.medium + ", title=" + this.title + ", fileName=" + this.fileName + ", fileSize=" + this.fileSize + ", shortDesc=" + this.shortDesc + ", "
                + "month=" + this.month + ", year=" + this.year + ", share=" + this.share + ")";
    }
}
