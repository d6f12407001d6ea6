/*
 * A Gson-mapped model: each field takes the JSON key named in its SerializedName, and Expose keeps
 * the field when Gson is set to skip unannotated fields. Each English field has a second-language
 * twin whose key adds the _hindi suffix. The constructor takes all seventeen values in the same
 * order writeToParcel writes them, so a subclass's Parcel constructor must read them back in that
 * order before its own fields. Subclasses also supply describeContents and the CREATOR that
 * Parcelable requires.
 */
package question;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A test question in both languages: its text, explanation and five options, the correct answer
 * and the answer the user chose. Subclasses parcel their own fields after these.
 */
public abstract class QuestionBase implements Parcelable {
    /**
     * qid is the only int field; every other field is a string that can be null.
     */
    @Expose @SerializedName("qid") private int questionId;
    @Expose @SerializedName("only_question") private String questionEnglish;
    @Expose @SerializedName("only_question_hindi") private String questionSecondLanguage;
    @Expose @SerializedName("explanation") private String explanationEnglish;
    @Expose @SerializedName("explanation_hindi") private String explanationSecondLanguage;
    @Expose @SerializedName("option_a") private String optionAEnglish;
    @Expose @SerializedName("option_b") private String optionBEnglish;
    @Expose @SerializedName("option_c") private String optionCEnglish;
    @Expose @SerializedName("option_d") private String optionDEnglish;
    @Expose @SerializedName("option_e") private String optionEEnglish;
    @Expose @SerializedName("option_a_hindi") private String optionASecondLanguage;
    @Expose @SerializedName("option_b_hindi") private String optionBSecondLanguage;
    @Expose @SerializedName("option_c_hindi") private String optionCSecondLanguage;
    @Expose @SerializedName("option_d_hindi") private String optionDSecondLanguage;
    @Expose @SerializedName("option_e_hindi") private String optionESecondLanguage;
    @Expose @SerializedName("answer") private String correctAnswer;
    /**
     * Stays null until the server sends student_response or setUserAnswer is called; getUserAnswer
     * hides the null.
     */
    @Expose @SerializedName("student_response") private String userAnswer;

    /**
     * Arguments follow field order: the id, the question pair, the explanation pair, options A to
     * E in English, then A to E in the second language, then the correct answer and the user's
     * answer.
     */
    protected QuestionBase(int questionId, String questionEnglish, String questionSecondLanguage, String explanationEnglish, String explanationSecondLanguage, String optionAEnglish, String optionBEnglish, String optionCEnglish, String optionDEnglish, String optionEEnglish, String optionASecondLanguage, String optionBSecondLanguage, String optionCSecondLanguage, String optionDSecondLanguage, String optionESecondLanguage, String correctAnswer, String userAnswer) {
        this.questionId = questionId;
        this.questionEnglish = questionEnglish;
        this.questionSecondLanguage = questionSecondLanguage;
        this.explanationEnglish = explanationEnglish;
        this.explanationSecondLanguage = explanationSecondLanguage;
        this.optionAEnglish = optionAEnglish;
        this.optionBEnglish = optionBEnglish;
        this.optionCEnglish = optionCEnglish;
        this.optionDEnglish = optionDEnglish;
        this.optionEEnglish = optionEEnglish;
        this.optionASecondLanguage = optionASecondLanguage;
        this.optionBSecondLanguage = optionBSecondLanguage;
        this.optionCSecondLanguage = optionCSecondLanguage;
        this.optionDSecondLanguage = optionDSecondLanguage;
        this.optionESecondLanguage = optionESecondLanguage;
        this.correctAnswer = correctAnswer;
        this.userAnswer = userAnswer;
    }

    /**
     * All getters are final, so subclasses can read these values but cannot override them.
     */
    public final int getQuestionId() {
        return questionId;
    }

    public final String getQuestionEnglish() {
        return questionEnglish;
    }

    public final String getQuestionSecondLanguage() {
        return questionSecondLanguage;
    }

    public final String getOptionAEnglish() {
        return optionAEnglish;
    }

    public final String getOptionBEnglish() {
        return optionBEnglish;
    }

    public final String getOptionCEnglish() {
        return optionCEnglish;
    }

    public final String getOptionDEnglish() {
        return optionDEnglish;
    }

    public final String getOptionEEnglish() {
        return optionEEnglish;
    }

    public final String getOptionASecondLanguage() {
        return optionASecondLanguage;
    }

    public final String getOptionBSecondLanguage() {
        return optionBSecondLanguage;
    }

    public final String getOptionCSecondLanguage() {
        return optionCSecondLanguage;
    }

    public final String getOptionDSecondLanguage() {
        return optionDSecondLanguage;
    }

    public final String getOptionESecondLanguage() {
        return optionESecondLanguage;
    }

    /** The option the user chose ("" while unanswered). */
    public final String getUserAnswer() {
        return userAnswer == null ? "" : userAnswer;
    }

    /**
     * A null passed here reads back as an empty string through getUserAnswer, but is written to
     * the Parcel as null.
     */
    public final void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    /** Writes the id and then the sixteen strings in constructor order. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int goes first, so a reader must call readInt before the sixteen readString calls.
        dest.writeInt(questionId);
        // The array fixes the order: both question texts, both explanations, English options A to
        // E, second-language options A to E, the correct answer, then the user's answer.
        // Parcel.writeString also stores null, and readString returns it as null.
        for (String value : new String[]{questionEnglish, questionSecondLanguage, explanationEnglish, explanationSecondLanguage, optionAEnglish, optionBEnglish, optionCEnglish, optionDEnglish, optionEEnglish, optionASecondLanguage, optionBSecondLanguage, optionCSecondLanguage, optionDSecondLanguage, optionESecondLanguage, correctAnswer, userAnswer}) {
            dest.writeString(value);
        }
    }
}
