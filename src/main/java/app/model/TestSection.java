/*
 * Holds a test section's id and name, filled by Gson and passed between Android components as a
 * Parcel. Only the id and the name are written and read back, in that order. The questions list is
 * not parceled, so an unparceled copy starts with a new empty list.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.List;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class TestSection implements Parcelable {
    public static final TestSectionCreator CREATOR = new TestSectionCreator();
    public static final class TestSectionCreator implements Parcelable.Creator<TestSection> {
        public TestSection createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new TestSection(parcel);
        }

        public TestSection[] newArray(int size) {
            return new TestSection[size];
        }

        private TestSectionCreator() {
        }
    }

    @SerializedName("section_id")
    @Expose
    private int sectionId;

    @SerializedName("section_name")
    @Expose
    private String sectionName = "";

    private List<TestSummary> questions = new ArrayList();

    public TestSection() {
    }

    public final int getSectionId() {
        return this.sectionId;
    }

    public final String getSectionName() {
        return this.sectionName;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.sectionId);
        parcel.writeString(this.sectionName);
    }

    public TestSection(Parcel parcel) {
        this();
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        this.sectionId = parcel.readInt();
        // String.valueOf turns a null name into the text "null" instead of leaving it null, so
        // this field is never null after unparceling.
        this.sectionName = String.valueOf(parcel.readString());
    }
}
