/*
 * Holds one entry of the PdfResources section list as a Gson-filled id and name pair with value
 * equality.
 */
package app.content;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class Section {

    @SerializedName("section_id")
    private int sectionId;

    @SerializedName("section_name")
    private String sectionName;

    public final int getSectionId() {
        return this.sectionId;
    }

    public final String getSectionName() {
        return this.sectionName;
    }

    /**
     * Two sections are equal when sectionId and sectionName both match, with two null names
     * counting as equal.
     */
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Section) {
                Section section = (Section) obj;
                if (!(this.sectionId == section.sectionId) || !Intrinsics.areEqual(this.sectionName, section.sectionName)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // For sectionId 2 and a name whose hash is h, the result is 2*31+h = 62+h.
        return (this.sectionId * 31) + this.sectionName.hashCode();
    }

    public String toString() {
        return "Section(section_id=" + this.sectionId + ", section_name=" + this.sectionName + ")";
    }
}
