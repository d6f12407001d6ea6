/*
 * Holds one package record read from JSON and carries it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor, which CREATOR calls, must write and read
 * the fields in the same order: id, then name, then medium. A change to one side without the other
 * shifts every later read.
 */
package app.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class PackageInfo implements Parcelable {

    @Expose
    @SerializedName("package_id")
    private Integer packageId;

    @Expose
    @SerializedName("package_name")
    private String packageName;

    @Expose
    @SerializedName("medium")
    private String medium;

    /**
     * Android looks up this static field by name to rebuild instances from a parcel. The null
     * argument only selects the marker constructor.
     */
    public static final PackageInfoCreator CREATOR = new PackageInfoCreator(null);

    public PackageInfo() {
    }

    public final Integer getPackageId() {
        return this.packageId;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
        // writeValue is used instead of writeInt because the id is a nullable Integer, and
        // writeValue records a null as well as a number.
        parcel.writeValue(this.packageId);
        parcel.writeString(this.packageName);
        parcel.writeString(this.medium);
    }

    public PackageInfo(Parcel parcel) {
        this();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
        // A null id written by writeValue comes back as null. Any value that is not an Integer
        // also leaves the id null instead of failing the cast.
        Object readValue = parcel.readValue(Integer.TYPE.getClassLoader());
        this.packageId = readValue instanceof Integer ? (Integer) readValue : null;
        this.packageName = parcel.readString();
        this.medium = parcel.readString();
    }

    public int describeContents() {
        return 0;
    }

    public static final class PackageInfoCreator implements Parcelable.Creator<PackageInfo> {
        private PackageInfoCreator() {
        }

        public PackageInfo createFromParcel(Parcel parcel) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new PackageInfo(parcel);
        }

        public PackageInfo[] newArray(int size) {
            return new PackageInfo[size];
        }

        public PackageInfoCreator(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
