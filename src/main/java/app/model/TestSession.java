/*
 * Records the saved state of a test attempt: total and per-section time left and how many sections
 * were submitted. Gson parses it and Android components pass it around as a Parcelable. The two
 * strings are written before the three ints, and the Parcel constructor reads them in that same
 * order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class TestSession implements Parcelable {
    @Expose
    @SerializedName("total_time_left")
    private int totalTimeLeft;
    @Expose
    @SerializedName("section_time_left")
    private int sectionTimeLeft;
    @Expose
    @SerializedName("sections_submitted")
    private int sectionsSubmitted;
    @Expose
    @SerializedName("paused_at")
    private String pausedAt;
    @Expose
    @SerializedName("appeared_on")
    private String appearedOn;
    public static final TestSessionCreator CREATOR = new TestSessionCreator();

    public final int getSectionsSubmitted() {
        return this.sectionsSubmitted;
    }

    public final int getSectionTimeLeft() {
        return this.sectionTimeLeft;
    }

    public final int getTotalTimeLeft() {
        return this.totalTimeLeft;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appearedOn);
        dest.writeString(this.pausedAt);
        dest.writeInt(this.totalTimeLeft);
        dest.writeInt(this.sectionTimeLeft);
        dest.writeInt(this.sectionsSubmitted);
    }

    /**
     * readString is stored directly, without String.valueOf, so a null appearedOn or pausedAt
     * stays null after the round trip. The empty defaults set just above are always overwritten.
     */
    public TestSession(Parcel parcel) {
        this.appearedOn = "";
        this.pausedAt = "";
        this.appearedOn = parcel.readString();
        this.pausedAt = parcel.readString();
        this.totalTimeLeft = parcel.readInt();
        this.sectionTimeLeft = parcel.readInt();
        this.sectionsSubmitted = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gson keeps these empty strings only when the JSON omits appeared_on or paused_at. An
     * explicit null in the JSON replaces them with null.
     */
    public TestSession() {
        this.appearedOn = "";
        this.pausedAt = "";
    }


    public static final class TestSessionCreator implements Parcelable.Creator<TestSession> {
        private TestSessionCreator() {
        }

        @Override
        public TestSession createFromParcel(Parcel parcel) {
            return new TestSession(parcel);
        }

        @Override
        public TestSession[] newArray(int size) {
            return new TestSession[size];
        }
    }
}
