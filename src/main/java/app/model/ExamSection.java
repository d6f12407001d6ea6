/*
 * Describes one exam section. Its name, number, allotted time and completion flag come from JSON,
 * while the question list and time spent are set at run time. Only the five scalar fields travel
 * through a Parcel, so a rebuilt section starts with the empty question list made by the no-arg
 * constructor.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class ExamSection implements Parcelable {

    @Expose
    @SerializedName("section_time")
    private int sectionTime;
    /**
     * Defaults to an empty string so getSectionName does not return null when the key is absent
     * from the JSON.
     */
    @Expose
    @SerializedName("section_name")
    private String sectionName = "";

    @Expose
    @SerializedName("section_no")
    private int sectionNo;

    @Expose
    private boolean completed;

    private int timeSpent;
    private List<TestQuestion> questions;

    public static final ExamSectionCreator CREATOR = new ExamSectionCreator();

    public ExamSection() {
        questions = new ArrayList<>();
    }

    public final List<TestQuestion> getQuestions() {
        return questions;
    }

    public final int getTimeSpent() {
        return timeSpent;
    }

    public final String getSectionName() {
        return sectionName;
    }

    public final int getSectionTime() {
        return sectionTime;
    }

    public final void setQuestions(List<TestQuestion> list) {

        questions = list;
    }

    public final void setTimeSpent(int i) {

        timeSpent = i;
    }

    public final void setCompleted(boolean z) {

        completed = z;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(sectionName);
        // The boolean travels as 1 or 0, and the Parcel constructor treats only 1 as true.
        dest.writeInt(completed ? 1 : 0);
        dest.writeInt(sectionNo);
        dest.writeInt(timeSpent);
        dest.writeInt(sectionTime);
    }

    public ExamSection(Parcel parcel) {
        this();

        String readString = parcel.readString();
        // A null name read from the parcel is turned back into the empty-string default.
        if (readString == null) {
            readString = "";
        }
        sectionName = readString;
        completed = parcel.readInt() == 1;
        sectionNo = parcel.readInt();
        timeSpent = parcel.readInt();
        sectionTime = parcel.readInt();
    }

    public static final class ExamSectionCreator implements Parcelable.Creator<ExamSection> {
        private ExamSectionCreator() {
        }

        @Override
        public ExamSection createFromParcel(Parcel parcel) {

            return new ExamSection(parcel);
        }

        @Override
        public ExamSection[] newArray(int i) {
            return new ExamSection[i];
        }
    }
}
