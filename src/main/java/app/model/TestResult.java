/*
 * Holds a test attempt's result and progress, parsed by Gson and passed between Android components
 * as a Parcel. That covers counts, score, duration, timing strings and status codes. Only the two
 * section progress fields have setters, so the rest change only through parsing or unparcelling.
 * writeToParcel writes ten boxed numbers and then seven strings, and the Parcel constructor reads
 * them back in the same order. buttonName, message and testStatus are not parcelled, so a rebuilt
 * copy has them as null.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class TestResult implements Parcelable {

    /**
     * resultDate and endTime have no getter and are only carried through the Parcel.
     */
    @Expose
    @SerializedName("result_date")
    private String resultDate;

    @Expose
    @SerializedName("button_name")
    private String buttonName;

    @Expose
    @SerializedName("total_questions")
    private Integer totalQuestions;

    @Expose
    @SerializedName("end_time")
    private String endTime;

    @Expose
    @SerializedName("score")
    private Float score;

    @Expose
    @SerializedName("status")
    private Integer status;

    @Expose
    @SerializedName("sections_submitted")
    private Integer sectionsSubmitted;

    @Expose
    @SerializedName("section_time_left")
    private Integer sectionTimeLeft;

    @Expose
    @SerializedName("local_scheduled")
    private String localScheduled;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("test_status")
    private Integer testStatus;

    @Expose
    @SerializedName("test_duration")
    private Integer testDuration;

    @Expose
    @SerializedName("incorrect")
    private Integer incorrect;

    @Expose
    @SerializedName("local_test_name")
    private String localTestName;

    @Expose
    @SerializedName("appeared_on")
    private String appearedOn;

    @Expose
    @SerializedName("remote_addr")
    private String remoteAddr;

    @Expose
    @SerializedName("correct")
    private Integer correct;

    @Expose
    @SerializedName("test_id")
    private Integer testId;

    @Expose
    @SerializedName("attempted")
    private Integer attempted;

    @Expose
    @SerializedName("paused_at")
    private String pausedAt;

    /**
     * Android reads this public static CREATOR field by name to rebuild instances.
     */
    public static final TestResultCreator CREATOR = new TestResultCreator();

    public TestResult() {
    }

    /**
     * Date and time values are kept as raw server strings, and nothing in this class parses them.
     */
    public final String getAppearedOn() {
        return appearedOn;
    }

    public final Integer getTestDuration() {
        return testDuration;
    }

    public final String getLocalScheduled() {
        return localScheduled;
    }

    public final String getLocalTestName() {
        return localTestName;
    }

    public final String getMessage() {
        return message;
    }

    public final String getPausedAt() {
        return pausedAt;
    }

    public final String getRemoteAddr() {
        return remoteAddr;
    }

    /**
     * status and testStatus are separate integer fields, filled from the status and test_status
     * keys.
     */
    public final Integer getStatus() {
        return status;
    }

    public final Integer getTestId() {
        return testId;
    }

    public final Integer getTestStatus() {
        return testStatus;
    }

    public final Integer getTotalQuestions() {
        return totalQuestions;
    }

    /**
     * Setting null is allowed, and writeValue carries that null through a Parcel.
     */
    public final void setSectionTimeLeft(Integer num) {
        this.sectionTimeLeft = num;
    }

    public final void setSectionsSubmitted(Integer num) {
        this.sectionsSubmitted = num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The numeric fields use writeValue so each keeps its boxed type and any null. score goes
        // out as a Float, and the constructor must read it with the matching type check.
        dest.writeValue(testId);
        dest.writeValue(status);
        dest.writeValue(correct);
        dest.writeValue(incorrect);
        dest.writeValue(attempted);
        dest.writeValue(score);
        dest.writeValue(testDuration);
        dest.writeValue(totalQuestions);
        dest.writeValue(sectionsSubmitted);
        dest.writeValue(sectionTimeLeft);
        // The seven strings follow the numbers; writeString handles null, and readString returns
        // it as null.
        dest.writeString(localScheduled);
        dest.writeString(localTestName);
        dest.writeString(appearedOn);
        dest.writeString(endTime);
        dest.writeString(resultDate);
        dest.writeString(pausedAt);
        dest.writeString(remoteAddr);
    }

    public TestResult(Parcel parcel) {
        this();
        // Values are read in write order. Any entry that is null or not the expected boxed type
        // becomes a null field through the instanceof check.
        Object readValue = parcel.readValue(int.class.getClassLoader());
        testId = readValue instanceof Integer ? (Integer) readValue : null;
        Object readValue2 = parcel.readValue(int.class.getClassLoader());
        status = readValue2 instanceof Integer ? (Integer) readValue2 : null;
        Object readValue3 = parcel.readValue(int.class.getClassLoader());
        correct = readValue3 instanceof Integer ? (Integer) readValue3 : null;
        Object readValue4 = parcel.readValue(int.class.getClassLoader());
        incorrect = readValue4 instanceof Integer ? (Integer) readValue4 : null;
        Object readValue5 = parcel.readValue(int.class.getClassLoader());
        attempted = readValue5 instanceof Integer ? (Integer) readValue5 : null;
        // score is the only Float among the numbers, so it is checked against Float rather than
        // Integer, and an Integer here would be dropped to null.
        Object readValue6 = parcel.readValue(float.class.getClassLoader());
        score = readValue6 instanceof Float ? (Float) readValue6 : null;
        Object readValue7 = parcel.readValue(int.class.getClassLoader());
        testDuration = readValue7 instanceof Integer ? (Integer) readValue7 : null;
        Object readValue8 = parcel.readValue(int.class.getClassLoader());
        totalQuestions = readValue8 instanceof Integer ? (Integer) readValue8 : null;
        Object readValue9 = parcel.readValue(int.class.getClassLoader());
        sectionsSubmitted = readValue9 instanceof Integer ? (Integer) readValue9 : null;
        Object readValue10 = parcel.readValue(int.class.getClassLoader());
        sectionTimeLeft = readValue10 instanceof Integer ? (Integer) readValue10 : null;
        localScheduled = parcel.readString();
        localTestName = parcel.readString();
        appearedOn = parcel.readString();
        endTime = parcel.readString();
        resultDate = parcel.readString();
        pausedAt = parcel.readString();
        // remoteAddr is last in both methods. A field added later must be appended at the same
        // spot in writeToParcel and here.
        remoteAddr = parcel.readString();
    }

    public static final class TestResultCreator implements Parcelable.Creator<TestResult> {
        private TestResultCreator() {
        }

        @Override
        public TestResult createFromParcel(Parcel parcel) {

            return new TestResult(parcel);
        }

        @Override
        public TestResult[] newArray(int i) {
            return new TestResult[i];
        }
    }
}
