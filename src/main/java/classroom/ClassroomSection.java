/*
 * Carries one titled group of handouts, filled from JSON through Gson's SerializedName keys and
 * moved between Android components as a Parcelable. writeToParcel emits the id, name and icon,
 * then a presence flag and, when the list exists, its size followed by each handout's own parcel
 * form. SectionCreator.createFromParcel reads that same sequence back and hands each handout to
 * ClassroomHandout.CREATOR. The static block installs SectionCreator as CREATOR, which
 * ClassroomVideo also calls to rebuild a nested section.
 */
package classroom;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ClassroomSection implements Parcelable {

    public static final Parcelable.Creator<ClassroomSection> CREATOR;

    @SerializedName("section_id")
    private final int sectionId;

    @SerializedName("section_name")
    private final String sectionName;

    @SerializedName("section_icon")
    private final String sectionIcon;

    @SerializedName("handouts")
    private final List<ClassroomHandout> handouts;

    public ClassroomSection(int sectionId, String sectionName, String sectionIcon, List<ClassroomHandout> handouts) {
        // Only sectionName is checked, so a null name throws before any field is set; sectionIcon
        // and handouts may be null.
        Intrinsics.checkNotNullParameter(sectionName, "sectionName");

        this.sectionId = sectionId;
        this.sectionName = sectionName;
        this.sectionIcon = sectionIcon;
        this.handouts = handouts;
    }

    public final List<ClassroomHandout> getHandouts() {
        return this.handouts;
    }

    public final int getSectionId() {
        return this.sectionId;
    }

    public final String getSectionIcon() {
        return this.sectionIcon;
    }

    public final String getSectionName() {
        return this.sectionName;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ClassroomSection)) return false;

        ClassroomSection otherSection = (ClassroomSection) other;

        if (this.sectionId != otherSection.sectionId) return false;
        if (!Intrinsics.areEqual(this.sectionName, otherSection.sectionName)) return false;
        if (!Intrinsics.areEqual(this.sectionIcon, otherSection.sectionIcon)) return false;
        if (!Intrinsics.areEqual(this.handouts, otherSection.handouts)) return false;

        return true;
    }

    public int hashCode() {
        int result = this.sectionId;
        // The name is hashed without a null test because the constructor rejects null, while the
        // nullable icon and list contribute 0 when absent.
        result = (result * 31) + this.sectionName.hashCode();
        result = (result * 31) + (this.sectionIcon == null ? 0 : this.sectionIcon.hashCode());
        result = (result * 31) + (this.handouts == null ? 0 : this.handouts.hashCode());
        return result;
    }

    public String toString() {
        return "ClassroomSection(sectionID=" + this.sectionId + ", sectionName=" + this.sectionName + ", sectionIcon=" + this.sectionIcon + ", handouts=" + this.handouts + ")";
    }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(this.sectionId);
        out.writeString(this.sectionName);
        out.writeString(this.sectionIcon);
        // The leading flag keeps null and empty apart: null writes just 0, while an empty list
        // writes 1 then size 0 and is read back as an empty ArrayList.
        if (this.handouts == null) {
            out.writeInt(0);
            return;
        }
        out.writeInt(1);
        out.writeInt(this.handouts.size());
        for (ClassroomHandout handout : this.handouts) {
            handout.writeToParcel(out, flags);
        }
    }

    public static final class SectionCreator implements Parcelable.Creator<ClassroomSection> {
        public ClassroomSection createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads must follow writeToParcel's order exactly; for two handouts the stream after
            // the icon is flag 1, size 2, then two handout records.
            int sectionId = parcel.readInt();
            String sectionName = parcel.readString();
            String sectionIcon = parcel.readString();
            List<ClassroomHandout> handouts = null;
            if (parcel.readInt() != 0) {
                int size = parcel.readInt();
                handouts = new ArrayList<>(size);
                for (int i = 0; i != size; i++) {
                    // Each call consumes exactly one handout's bytes, leaving the parcel
                    // positioned at the next one.
                    handouts.add(ClassroomHandout.CREATOR.createFromParcel(parcel));
                }
            }
            return new ClassroomSection(sectionId, sectionName, sectionIcon, handouts);
        }

        public ClassroomSection[] newArray(int size) {
            return new ClassroomSection[size];
        }
    }

    static {
        // Android locates the reader through the public static CREATOR field, so it must be set
        // before any parcel of this type is read.
        Parcelable.Creator<ClassroomSection> creator = new SectionCreator();
        CREATOR = creator;
    }
}
