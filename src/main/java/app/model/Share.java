/*
 * Holds a share message and subject, which Gson reads from the message and subject JSON keys and
 * Android passes between components as a Parcelable. Instances are immutable, and equals and
 * hashCode both compare the two fields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class Share implements Parcelable {
    @SerializedName("message")
    private final String message;
    @SerializedName("subject")
    private final String subject;


    /**
     * Assigned in the static block at the end of the class. That block runs once when the class is
     * initialized, before any parcel read can use this field.
     */
    public static final Parcelable.Creator<Share> CREATOR;
    public Share(String message, String subject) {
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(subject, "subject");
        this.message = message;
        this.subject = subject;
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "Share(message=" + this.message + ", subject=" + this.subject + ')';
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Share)) {
            return false;
        }
        Share share = (Share)object;
        if (!Intrinsics.areEqual(this.message, share.message)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.subject, share.subject)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return  (this.message.hashCode() * 31 + this.subject.hashCode());
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.message);
        out.writeString(this.subject);
    }

    public final String getMessage() { return message; }

    public final String getSubject() { return subject; }


    static {
        final class ShareCreator implements Parcelable.Creator<Share> {
            @Override
            public final Share createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Arguments are evaluated left to right, so message is read first and subject
                // second, matching writeToParcel. A null string in the parcel makes the
                // constructor's check throw.
                return new Share(parcel.readString(), parcel.readString());
            }

            @Override
            public final Share[] newArray(int size) {
                return new Share[size];
            }
        }

        CREATOR = new ShareCreator();

    }
}
