/*
 * Describes one downloadable PDF resource. Gson fills its eleven immutable fields from JSON, the
 * Parcelable CREATOR and writeToParcel move it between Android components, and getCreatedDate
 * turns the server timestamp into display text. The parcel record follows the constructor's
 * parameter order, with a 0/1 presence flag before resourceId, sectionId and share, so writer,
 * reader and constructor have to stay aligned. equals and hashCode both cover all eleven fields.
 */
package app.content;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.Share;
import app.util.DateFormats;
import app.util.DateUtilsKt;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class PdfResourcesData implements Parcelable {

    public static final Creator<PdfResourcesData> CREATOR = new Creator<PdfResourcesData>() {
        @Override
        public PdfResourcesData createFromParcel(Parcel parcel) {
            // Reads six strings, medium through impLevel, then flagged resourceId, flagged
            // sectionId, sectionName, shortDesc and flagged share, matching writeToParcel. Each
            // flag int is read before its value; 0 means null and nothing else is consumed, so a
            // missing sectionId moves straight on to sectionName.
            return new PdfResourcesData(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()), parcel.readString(), parcel.readString(), parcel.readInt() == 0 ? null : Share.CREATOR.createFromParcel(parcel));
        }

        @Override
        public PdfResourcesData[] newArray(int i) {
            return new PdfResourcesData[i];
        }
    };

    @SerializedName("created_time")
    private final String createdTime;

    @SerializedName("file_type")
    private final String fileType;

    @SerializedName("file_url")
    private final String fileUrl;

    @SerializedName("imp_level")
    private final String impLevel;

    @SerializedName("medium")
    private final String medium;

    /**
     * Both ids are boxed so absence stays null; the parcel encodes that with a 0 flag instead of a
     * sentinel number.
     */
    @SerializedName("resource_id")
    private final Integer resourceId;

    @SerializedName("section_id")
    private final Integer sectionId;

    @SerializedName("section_name")
    private final String sectionName;

    /**
     * Nested Parcelable whose bytes are written inline, so the reader has to call Share.CREATOR at
     * the same point in the record.
     */
    @SerializedName("share")
    private final Share share;

    @SerializedName("short_desc")
    private final String shortDesc;

    @SerializedName("title")
    private final String title;

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes in constructor parameter order, which differs from the field declaration order;
        // CREATOR depends on this exact sequence.
        out.writeString(this.medium);
        out.writeString(this.title);
        out.writeString(this.createdTime);
        out.writeString(this.fileType);
        out.writeString(this.fileUrl);
        out.writeString(this.impLevel);
        // A leading 0/1 flag marks whether the nullable value follows.
        if (this.resourceId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.resourceId.intValue());
        }
        // Uses the same flag scheme as resourceId: a sectionId of 5 writes 1 and then 5, while
        // null writes only 0.
        if (this.sectionId == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            out.writeInt(this.sectionId.intValue());
        }
        out.writeString(this.sectionName);
        out.writeString(this.shortDesc);
        if (this.share == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            this.share.writeToParcel(out, flags);
        }
    }

    /**
     * Stores each argument unchanged; no value is checked, so any field may be null.
     */
    public PdfResourcesData(String medium,
                            String title,
                            String createdTime,
                            String fileType,
                            String fileUrl,
                            String impLevel,
                            Integer resourceId,
                            Integer sectionId,
                            String sectionName,
                            String shortDesc,
                            Share share) {
        this.medium = medium;
        this.title = title;
        this.createdTime = createdTime;
        this.fileType = fileType;
        this.fileUrl = fileUrl;
        this.impLevel = impLevel;
        this.resourceId = resourceId;
        this.sectionId = sectionId;
        this.sectionName = sectionName;
        this.shortDesc = shortDesc;
        this.share = share;
    }

    /**
     * Returns null when createdTime is null; otherwise the raw server string goes to
     * DateUtilsKt.convertServerDateTime with the DATE_AND_YEAR pattern. The raw createdTime itself
     * has no getter.
     */
    public final String getCreatedDate() {
        String str = this.createdTime;
        return str != null ? DateUtilsKt.convertServerDateTime(str, DateFormats.DateFormat2.DATE_AND_YEAR, null, 2, null) : null;
    }

    public final String getFileUrl() {
        return this.fileUrl;
    }

    public final String getImpLevel() {
        return this.impLevel;
    }

    public final Integer getResourceId() {
        return this.resourceId;
    }

    public final String getSectionName() {
        return this.sectionName;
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
     * The same reference is equal; otherwise all eleven fields must match through
     * Intrinsics.areEqual, where two nulls match. Two items that differ only in impLevel are
     * therefore unequal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PdfResourcesData) {
                PdfResourcesData pdfResourcesData = (PdfResourcesData) obj;
                if (Intrinsics.areEqual(this.medium, pdfResourcesData.medium)
                        && Intrinsics.areEqual(this.title, pdfResourcesData.title)
                        && Intrinsics.areEqual(this.createdTime, pdfResourcesData.createdTime)
                        && Intrinsics.areEqual(this.fileType, pdfResourcesData.fileType)
                        && Intrinsics.areEqual(this.fileUrl, pdfResourcesData.fileUrl)
                        && Intrinsics.areEqual(this.impLevel, pdfResourcesData.impLevel)
                        && Intrinsics.areEqual(this.resourceId, pdfResourcesData.resourceId)
                        && Intrinsics.areEqual(this.sectionId, pdfResourcesData.sectionId)
                        && Intrinsics.areEqual(this.sectionName, pdfResourcesData.sectionName)
                        && Intrinsics.areEqual(this.shortDesc, pdfResourcesData.shortDesc)
                        && Intrinsics.areEqual(this.share, pdfResourcesData.share)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Folds the fields in the equals order, multiplying by 31 at each step, and a null-checked
     * field that is null adds 0. For example, medium hash 2 and title hash 3 give 2*31+3 = 65
     * before createdTime is folded in.
     */
    public int hashCode() {
        int hashCode = medium != null ? this.medium.hashCode() : 0;
        int hashCode2 = title != null ? this.title.hashCode() : 0;
        int hashCode3 = createdTime != null ? this.createdTime.hashCode() : 0;
        int hashCode4 = fileType != null ? this.fileType.hashCode() : 0;

        String fileUrl = this.fileUrl;
        int hashCode5 = fileUrl.hashCode();
        int hashCode6 = impLevel != null ? this.impLevel.hashCode() : 0;
        Integer resourceId = this.resourceId;
        int hashCode7 = resourceId != null ? this.resourceId.hashCode() : 0;
        Integer sectionId = this.sectionId;
        int hashCode8 = sectionId != null ? this.sectionId.hashCode() : 0;
        int hashCode9 = sectionName != null ? this.sectionName.hashCode() : 0;
        String shortDesc = this.shortDesc;
        int hashCode10 = shortDesc != null ? this.shortDesc.hashCode() : 0;
        Share share = this.share;
        return (((((((((((((((((((hashCode * 31) + hashCode2) * 31) + hashCode3) * 31) + hashCode4)
                * 31) + hashCode5) * 31) + hashCode6)
                * 31) + hashCode7) * 31) + hashCode8)
                * 31) + hashCode9) * 31) + hashCode10)
                * 31) + (share != null ? share.hashCode() : 0);
    }

    /**
     * Lists every field under the label PDFResourcesData, with nulls printed as null.
     */
    public String toString() {
        return "PDFResourcesData(medium=" + this.medium + ", title=" + this.title + ", createdTime=" + this.createdTime + ", "
                + "fileType=" + this.fileType + ", fileUrl=" + this.fileUrl + ", impLevel=" + this.impLevel + ", resourceId=" + this.resourceId + ", "
                + "sectionId=" + this.sectionId + ", sectionName=" + this.sectionName + ", shortDesc=" + this.shortDesc + ", share=" + this.share + ")";
    }
}
