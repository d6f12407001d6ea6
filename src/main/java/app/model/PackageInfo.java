/*
 * Describes a purchasable package that Gson parses from JSON keys such as package_name, exam_type,
 * fee and package_id, and moves it between Android components as a Parcelable. writeToParcel
 * writes four strings and then two ints, and the Parcel constructor reads them back in that same
 * order. The ints go packageId before fee, so any change must reorder both methods together.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class PackageInfo implements Parcelable {
    @Expose
    @SerializedName("package_name")
    private String packageName;
    @Expose
    @SerializedName("exam_type")
    private String examType;
    @Expose
    @SerializedName("pdf")
    private String pdfUrl;
    @Expose
    @SerializedName("enrolled")
    private String enrolled;
    @Expose
    @SerializedName("fee")
    private int fee;
    @Expose
    @SerializedName("package_id")
    private int packageId;
    public static final PackageInfoCreator CREATOR = new PackageInfoCreator();

    public final String getExamType() {
        return this.examType;
    }

    public final int getPackageId() {
        return this.packageId;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getEnrolled() {
        return this.enrolled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.packageName);
        dest.writeString(this.examType);
        dest.writeString(this.pdfUrl);
        dest.writeString(this.enrolled);
        dest.writeInt(this.packageId);
        dest.writeInt(this.fee);
    }

    /**
     * String.valueOf turns a null read from the parcel into the text "null". A package whose name
     * was null before parcelling therefore comes back named "null" rather than null.
     */
    public PackageInfo(Parcel parcel) {
        this.packageName = "";
        this.examType = "";
        this.pdfUrl = "";
        this.enrolled = "";
        this.packageName = String.valueOf(parcel.readString());
        this.examType = String.valueOf(parcel.readString());
        this.pdfUrl = String.valueOf(parcel.readString());
        this.enrolled = String.valueOf(parcel.readString());
        this.packageId = parcel.readInt();
        this.fee = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gson builds objects through this no-argument constructor. A key missing from the JSON leaves
     * its string field as set here and its int field at zero.
     */
    public PackageInfo() {
        this.packageName = "";
        this.examType = "";
        this.pdfUrl = "";
        this.enrolled = "";
    }
    public static final class PackageInfoCreator implements Parcelable.Creator<PackageInfo> {
        private PackageInfoCreator() {
        }

        @Override
        public PackageInfo createFromParcel(Parcel parcel) {
            return new PackageInfo(parcel);
        }

        @Override
        public PackageInfo[] newArray(int size) {
            return new PackageInfo[size];
        }
    }
}
