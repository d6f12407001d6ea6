package app.course;

import android.os.Parcel;
import android.os.Parcelable;

import z6.a_2;
import z6.c_2;

/**
 * The no-arg constructor leaves all three fields null. They change only when read from a parcel.
 */
public final class PackageInfo implements Parcelable {

    @a_2
    @c_2("package_id")
    private Integer packageId;

    @a_2
    @c_2("package_name")
    private String packageName;

    @a_2
    @c_2("medium")
    private String medium;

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
        dc.l_2.d(parcel, "parcel");
        // Uses writeValue because packageId may be null, which writeInt could not represent.
        // Parcel order is packageId, packageName, medium.
        parcel.writeValue(this.packageId);
        parcel.writeString(this.packageName);
        parcel.writeString(this.medium);
    }

    public PackageInfo(Parcel parcel) {
        this();
        dc.l_2.d(parcel, "parcel");
        Object readValue = parcel.readValue(Integer.TYPE.getClassLoader());
        // Anything read that is not an Integer, including null, becomes null.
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
            dc.l_2.d(parcel, "parcel");
            return new PackageInfo(parcel);
        }

        public PackageInfo[] newArray(int size) {
            return new PackageInfo[size];
        }

        /**
         * The argument is ignored. This constructor only delegates to the private one.
         */
        public PackageInfoCreator(dc.g_2 constructorMarker) {
            this();
        }
    }
}
