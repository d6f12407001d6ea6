/*
 * Extends QuestionBase with the marking, timing and review state a test screen needs for one
 * question; Gson fills it and Android components pass it around as a Parcelable. writeToParcel
 * lets the superclass write its part first and then appends this class's seven fields. The Parcel
 * constructor mirrors that: its leading reads go to the base constructor, then it reads the same
 * seven fields in the same order. setTimeTaken and setMarkedForReview change state during a test,
 * and logDetails prints that state.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import question.QuestionBase;

import logging.Logger;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class TestQuestion extends QuestionBase {
    /**
     * The positive mark value is bound to the JSON key "type", not to a key named after marks.
     */
    @Expose
    @SerializedName("type")
    private float positiveMarks;
    @Expose
    @SerializedName("negative")
    private float negativeMarks;
    @Expose
    @SerializedName("time_taken")
    private int timeTaken;
    @Expose
    @SerializedName("section_no")
    private int sectionNo;
    @Expose
    @SerializedName("q_no_on_paper")
    private int questionNoOnPaper;
    @Expose
    @SerializedName("second_answer")
    private String secondAnswer;
    @Expose
    @SerializedName("flag")
    private boolean markedForReview;
    public static final TestQuestionCreator CREATOR = new TestQuestionCreator();

    /**
     * Used both for direct construction and by the Parcel constructor. secondAnswer starts as an
     * empty string, so it is non-null until Gson or the parcel overwrites it.
     */
    public TestQuestion(int i, String questionText, String questionTextHindi, String explanation, String explanationHindi, String optionA, String optionB, String optionC, String optionD, String optionE, String optionAHindi, String optionBHindi, String optionCHindi, String optionDHindi, String optionEHindi, String correctAnswer, String attemptedAnswer) {
        super(i, questionText, questionTextHindi, explanation, explanationHindi, optionA, optionB, optionC, optionD, optionE, optionAHindi, optionBHindi, optionCHindi, optionDHindi, optionEHindi, correctAnswer, attemptedAnswer);
        this.secondAnswer = "";
    }

    public final float getPositiveMarks() {
        return this.positiveMarks;
    }

    public final float getNegativeMarks() {
        return this.negativeMarks;
    }

    public final int getQuestionNoOnPaper() {
        return this.questionNoOnPaper;
    }

    public final int getSectionNo() {
        return this.sectionNo;
    }

    public final int getTimeTaken() {
        return this.timeTaken;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeFloat(this.positiveMarks);
        dest.writeFloat(this.negativeMarks);
        dest.writeInt(this.timeTaken);
        dest.writeInt(this.sectionNo);
        dest.writeInt(this.questionNoOnPaper);
        dest.writeString(this.secondAnswer);
        // The flag is written as a single byte, 1 or 0, and the Parcel constructor treats any
        // nonzero byte as true.
        dest.writeByte((byte) (this.markedForReview ? 1 : 0));
    }

    public final boolean isMarkedForReview() {
        return this.markedForReview;
    }

    /**
     * Writes six lines through Logger: two separator lines around the question id, the time spent,
     * the user's answer and the review flag.
     */
    public final void logDetails() {
        String toTag = "-------------------";
        Logger.log(toTag, "----------------------------");
        Logger.log("QUESTION DETAIL", "Question ID " + getQuestionId());
        Logger.log("QUESTION DETAIL", "Time spend - " + this.timeTaken);
        Logger.log("QUESTION DETAIL", "Attempted Answer - " + getUserAnswer());
        Logger.log("QUESTION DETAIL", "Marked for Review " + this.markedForReview);
        Logger.log(toTag, "----------------------------");
    }

    public final void setMarkedForReview(boolean markedForReview) {
        this.markedForReview = markedForReview;
    }


    public final void setTimeTaken(int timeTaken) {
        this.timeTaken = timeTaken;
    }

    public TestQuestion(Parcel parcel) {
        // Java evaluates arguments left to right, so the int and the sixteen strings are read in
        // parameter order. This assumes the base class wrote exactly that sequence first. Each
        // String.valueOf turns a null string into the text "null".
        this(parcel.readInt(), String.valueOf(parcel.readString()), String.valueOf(parcel.readString()), String.valueOf(parcel.readString()), String.valueOf(parcel.readString()), String.valueOf(parcel.readString()), String.valueOf(parcel.readString()), String.valueOf(parcel.readString()), String.valueOf(parcel.readString()), String.valueOf(parcel.readString()), String.valueOf(parcel.readString()), String.valueOf(parcel.readString()), String.valueOf(parcel.readString()), String.valueOf(parcel.readString()), String.valueOf(parcel.readString()), String.valueOf(parcel.readString()), String.valueOf(parcel.readString()));
        this.positiveMarks = parcel.readFloat();
        this.negativeMarks = parcel.readFloat();
        this.timeTaken = parcel.readInt();
        this.sectionNo = parcel.readInt();
        this.questionNoOnPaper = parcel.readInt();
        this.secondAnswer = String.valueOf(parcel.readString());
        this.markedForReview = parcel.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public static final class TestQuestionCreator implements Parcelable.Creator<TestQuestion> {
        private TestQuestionCreator() {
        }

        @Override
        public TestQuestion createFromParcel(Parcel parcel) {
            return new TestQuestion(parcel);
        }

        @Override
        public TestQuestion[] newArray(int size) {
            return new TestQuestion[size];
        }
    }
}
