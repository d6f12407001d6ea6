/*
 * Holds a feedback form: a list of questions with integer answers, a free-text comment and a
 * submitted flag, mapped from JSON by Gson and passed as a Parcelable. The comment and each answer
 * can be changed through setters, so a form can be filled in place before it is parceled again.
 * The parcel holds the comment, the submitted flag as an int, the question count and then each
 * question's body. FeedbackCreator reads these back in the same order, building each Question
 * through Question.CREATOR.
 */
package classroom;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class ClassroomFeedback implements Parcelable {
    public static final Parcelable.Creator<ClassroomFeedback> CREATOR = new FeedbackCreator();

    @SerializedName("isSubmitted")
    private boolean isSubmitted;
    @SerializedName("comment")
    private String comment;

    @SerializedName("result")
    private final List<Question> questions;

    /**
     * One question and its optional integer answer; note that the JSON key "questions" maps to the
     * single question text.
     */
    public static final class Question implements Parcelable {

        public static final Parcelable.Creator<Question> CREATOR = new QuestionCreator();

        @SerializedName("answer")
        private Integer answer;

        @SerializedName("questions")
        private final String question;

        public final Integer getAnswer() {
            return this.answer;
        }

        public final String getQuestion() {
            return this.question;
        }

        /**
         * Passing null clears the answer; a null answer is parceled as a lone 0 flag.
         */
        public final void setAnswer(Integer answer) {
            this.answer = answer;
        }

        public Question(Integer answer, String question) {
            this.answer = answer;
            this.question = question;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Question)) {
                return false;
            }
            Question other = (Question) obj;
            if (!Intrinsics.areEqual(this.answer, other.answer)) {
                return false;
            }
            return Intrinsics.areEqual(this.question, other.question);
        }

        public int hashCode() {
            Integer value = this.answer;
            // A null answer contributes 0. For example, answer 3 with question "Q" gives 3 * 31 +
            // 81 = 174, since "Q".hashCode() is 81. Because hashCode is called on question, a null
            // question cannot be hashed.
            return ((value == null ? 0 : value.hashCode()) * 31) + this.question.hashCode();
        }

        public String toString() {
            return "Question(answer=" + this.answer + ", question=" + this.question + ')';
        }

        public int describeContents() {
            return 0;
        }

        /**
         * A null answer writes a single 0. A present answer writes 1, and the shared writeInt
         * below then writes the value, so the reader sees a flag followed by an optional int, then
         * the question text.
         */
        public void writeToParcel(Parcel parcel, int flags) {
            Integer value = this.answer;
            int written;
            if (value == null) {
                written = 0;
            } else {
                parcel.writeInt(1);
                written = value;
            }
            parcel.writeInt(written);
            parcel.writeString(this.question);
        }

        private static final class QuestionCreator implements Parcelable.Creator<Question> {
            @Override
            public final Question createFromParcel(Parcel parcel) {
                // Left-to-right evaluation reads the flag first and, only when it is nonzero, a
                // second int as the answer; the question string follows either way.
                return new Question(parcel.readInt() == 0 ? null : Integer.valueOf(parcel.readInt()),
                        parcel.readString());
            }

            @Override
            public final Question[] newArray(int size) {
                return new Question[size];
            }
        }
    }

    public final String getComment() {
        return this.comment;
    }

    public final List<Question> getQuestions() {
        return this.questions;
    }

    public final boolean isSubmitted() {
        return this.isSubmitted;
    }

    public final void setComment(String comment) {
        this.comment = comment;
    }

    public ClassroomFeedback(String comment, boolean isSubmitted, List<Question> questions) {
        this.comment = comment;
        this.isSubmitted = isSubmitted;
        this.questions = questions;
    }

    /**
     * The comment and the list are compared through null-safe Intrinsics.areEqual, so two forms
     * are equal only when every question and answer matches too.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClassroomFeedback)) {
            return false;
        }
        ClassroomFeedback classroomFeedback = (ClassroomFeedback) obj;
        if (!Intrinsics.areEqual(this.comment, classroomFeedback.comment)) {
            return false;
        }
        if (this.isSubmitted != classroomFeedback.isSubmitted) {
            return false;
        }
        return Intrinsics.areEqual(this.questions, classroomFeedback.questions);
    }

    public int hashCode() {
        // The submitted flag contributes 1 or 0. For example, an empty comment, not submitted and
        // an empty list give ((0 * 31 + 0) * 31) + 1 = 1, because an empty list hashes to 1.
        return (((this.comment.hashCode() * 31) + (this.isSubmitted ? 1 : 0)) * 31) + this.questions.hashCode();
    }

    public String toString() {
        return "ClassroomFeedback(comment=" + this.comment + ", isSubmitted=" + this.isSubmitted + ", questions=" + this.questions + ')';
    }

    private static final class FeedbackCreator implements Parcelable.Creator<ClassroomFeedback> {
        @Override
        public final ClassroomFeedback createFromParcel(Parcel parcel) {
            String readString = parcel.readString();
            // The boolean travels as an int, so any nonzero value reads as true.
            boolean submitted = parcel.readInt() != 0;
            int readInt = parcel.readInt();
            // The count written by writeToParcel sizes the list; exactly that many Question bodies
            // are read next.
            ArrayList arrayList = new ArrayList(readInt);
            for (int i = 0; i != readInt; i++) {
                arrayList.add(Question.CREATOR.createFromParcel(parcel));
            }
            return new ClassroomFeedback(readString, submitted, arrayList);
        }

        @Override
        public final ClassroomFeedback[] newArray(int size) {
            return new ClassroomFeedback[size];
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order is comment, submitted flag, count, then the question bodies. FeedbackCreator reads
     * in this sequence, so a change here must be mirrored there.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.comment);
        parcel.writeInt(this.isSubmitted ? 1 : 0);
        List<Question> list = this.questions;
        parcel.writeInt(list.size());
        for (Question question : list) {
            question.writeToParcel(parcel, flags);
        }
    }
}
