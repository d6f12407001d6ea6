/*
 * Holds an S3 location as bucket, folder and key strings. Gson fills them from the s3_bucket,
 * s3_folder and s3_key JSON keys, and Android passes the object between components as a
 * Parcelable. It is immutable and compares by value: equals and hashCode both use all three
 * fields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class S3Info implements Parcelable {
    @SerializedName("s3_bucket")
    private final String bucket;
    @SerializedName("s3_folder")
    private final String folder;
    @SerializedName("s3_key")
    private final String key;
    public static final Parcelable.Creator<S3Info> CREATOR;

    static {
        final class S3InfoCreator implements Parcelable.Creator<S3Info> {
            @Override
            public final S3Info createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reads bucket, folder and key in the same order writeToParcel writes them,
                // because Java evaluates arguments left to right. A null string in the parcel
                // makes the constructor's check throw.
                return new S3Info(parcel.readString(), parcel.readString(), parcel.readString());
            }

            @Override
            public final S3Info[] newArray(int size) {
                return new S3Info[size];
            }
        }

        CREATOR = new S3InfoCreator();
    }

    public S3Info ( String bucket,
                    String folder,
                    String key) {
        // Rejects null for any of the three values by throwing from the Kotlin parameter check,
        // before any field is set.
        Intrinsics.checkNotNullParameter(bucket, "bucket");
        Intrinsics.checkNotNullParameter(folder, "folder");
        Intrinsics.checkNotNullParameter(key, "key");
        this.bucket = bucket;
        this.folder = folder;
        this.key = key;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof S3Info)) {
            return false;
        } else {
            S3Info that = (S3Info)other;
            if (!Intrinsics.areEqual(this.bucket, that.bucket)) {
                return false;
            } else if (!Intrinsics.areEqual(this.folder, that.folder)) {
                return false;
            } else if (!Intrinsics.areEqual(this.key, that.key)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public int hashCode() {
        // Combines the three hashes with multiplier 31, so objects that are equal by equals hash
        // the same. Reordered values, such as a swapped folder and key, usually hash differently.
        return ((this.bucket.hashCode() * 31 + this.folder.hashCode()) * 31 + this.key.hashCode());
    }

    public String toString() {
        return "S3Info(bucket=" + this.bucket + ", folder=" + this.folder + ", key=" + this.key + ')';
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.bucket);
        out.writeString(this.folder);
        out.writeString(this.key);
    }

    public final String getBucket() { return bucket; }

    public final String getFolder() { return folder; }

    public final String getKey() { return key; }

}
