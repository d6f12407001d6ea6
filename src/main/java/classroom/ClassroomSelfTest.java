/*
 * Holds a self-test's subjective and multiple-choice questions, filled from the JSON keys
 * "subjective" and "mcq" through Gson annotations and exposed by getters.
 * formatSubjectiveQuestions renders the subjective list as numbered lines with HTML bold labels.
 * McqQuestion keeps English and Hindi text for a question, five options and an explanation, plus a
 * settable selectedAns. Its getFormattedExplanation picks one language and prefixes it with an
 * HTML heading. The outer class and both nested classes define equals, hashCode and toString over
 * every one of their fields.
 */
package classroom;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

public final class ClassroomSelfTest {

    @SerializedName("subjective")
    private List<SubjectiveQuestion> subjectiveQuestions;

    @SerializedName("mcq")
    private List<McqQuestion> mcqQuestions;

    public final List<McqQuestion> getMcqQuestions() {
        return this.mcqQuestions;
    }

    public final List<SubjectiveQuestion> getSubjectiveQuestions() {
        return this.subjectiveQuestions;
    }

    /**
     * Numbers questions from 1 and reads index i - 1, so for the list ["Define work", "State Ohm's
     * law"] the result is "<b>Q1. </b>Define work\n<b>Q2. </b>State Ohm's law\n"; an empty list
     * skips the loop and returns an empty string.
     */
    public final String formatSubjectiveQuestions() {
        StringBuilder output = new StringBuilder();
        int i = 1;
        int size = this.subjectiveQuestions.size();
        // The guard keeps the loop from running when size is 0; once entered, the loop exits right
        // after appending question number size.
        if (1 <= size) {
            while (true) {
                int i2 = i + 1;
                SubjectiveQuestion question = this.subjectiveQuestions.get(i - 1);
                output.append("<b>Q");
                // Appends the int i as its decimal digits, giving the 1-based position.
                output.append(i);
                output.append(". </b>");
                // A null questionText is appended as the text "null" by StringBuilder.
                output.append(question.getQuestionText());
                // Lines are separated with a newline character rather than an HTML break, even
                // though the label uses HTML bold tags.
                output.append("\n");
                if (i == size) {
                    break;
                }
                i = i2;
            }
        }
        String text = output.toString();
        Intrinsics.checkNotNullExpressionValue(text, "questions.toString()");
        return text;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ClassroomSelfTest)) return false;

        ClassroomSelfTest otherTest = (ClassroomSelfTest) other;

        // Intrinsics.areEqual treats two null lists as equal, and list equality compares elements
        // in order through the nested classes' equals.
        if (!Intrinsics.areEqual(this.subjectiveQuestions, otherTest.subjectiveQuestions)) return false;
        if (!Intrinsics.areEqual(this.mcqQuestions, otherTest.mcqQuestions)) return false;

        return true;
    }

    public int hashCode() {
        // Combines the two list hashes with multiplier 31; each list hash is built from its
        // elements' hashCode, which keeps it consistent with equals.
        return (this.subjectiveQuestions.hashCode() * 31) + this.mcqQuestions.hashCode();
    }

    public String toString() {
        return "ClassroomSelfTest(subjectiveQuestions=" + this.subjectiveQuestions + ", mcqQuestions=" + this.mcqQuestions + ")";
    }

    /**
     * One multiple-choice item in two languages: each option, the question and the explanation has
     * an English field and a "_hindi" counterpart, while answer is a single String shared by both.
     */
    public static final class McqQuestion {

        @SerializedName("option_a")
        private String optionA;

        @SerializedName("option_b")
        private String optionB;

        @SerializedName("option_c")
        private String optionC;

        @SerializedName("option_d")
        private String optionD;

        @SerializedName("option_e")
        private String optionE;

        @SerializedName("option_a_hindi")
        private String optionAHindi;

        @SerializedName("option_b_hindi")
        private String optionBHindi;

        @SerializedName("option_c_hindi")
        private String optionCHindi;

        @SerializedName("option_d_hindi")
        private String optionDHindi;

        @SerializedName("option_e_hindi")
        private String optionEHindi;

        @SerializedName("answer")
        private String answer;

        @SerializedName("only_question")
        private String onlyQuestion;

        @SerializedName("explanation")
        private String explanation;

        @SerializedName("explanation_hindi")
        private String explanationHindi;

        @SerializedName("only_question_hindi")
        private String onlyQuestionHindi;

        /**
         * Has no SerializedName annotation and is changed through setSelectedAns; because equals
         * and hashCode include it, changing the selection alters equality and hash, so a question
         * must not be mutated while it serves as a key in a hash-based collection.
         */
        private Character selectedAns;

        public final String getAnswer() {
            return this.answer;
        }

        /**
         * True selects explanation and false selects explanationHindi; a null or whitespace-only
         * value yields null so the caller can tell there is nothing to show, otherwise the text is
         * prefixed, e.g. "Because F = ma" becomes "<b>Explanation</b><br>Because F = ma".
         */
        public final String getFormattedExplanation(boolean englishLanguage) {
            String rawExplanation = englishLanguage ? this.explanation : this.explanationHindi;
            if (rawExplanation == null || StringsKt.isBlank(rawExplanation)) return null;
            return Intrinsics.stringPlus("<b>Explanation</b><br>", rawExplanation);
        }

        public final String getOnlyQuestion() {
            return this.onlyQuestion;
        }

        public final String getOnlyQuestionHindi() {
            return this.onlyQuestionHindi;
        }

        public final String getOptionA() {
            return this.optionA;
        }

        public final String getOptionAHindi() {
            return this.optionAHindi;
        }

        public final String getOptionB() {
            return this.optionB;
        }

        public final String getOptionBHindi() {
            return this.optionBHindi;
        }

        public final String getOptionC() {
            return this.optionC;
        }

        public final String getOptionCHindi() {
            return this.optionCHindi;
        }

        public final String getOptionD() {
            return this.optionD;
        }

        public final String getOptionDHindi() {
            return this.optionDHindi;
        }

        public final String getOptionE() {
            return this.optionE;
        }

        public final String getOptionEHindi() {
            return this.optionEHindi;
        }

        public final Character getSelectedAns() {
            return this.selectedAns;
        }

        /**
         * Accepts null, which clears the selection; no check ties the value to answer or to the
         * available options.
         */
        public final void setSelectedAns(Character newAnswer) {
            this.selectedAns = newAnswer;
        }

        /**
         * Compares all sixteen fields, including selectedAns, with null-safe Intrinsics.areEqual,
         * so two copies of the same question differ as soon as only one has a selection.
         */
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof McqQuestion)) return false;

            McqQuestion otherQuestion = (McqQuestion) other;

            if (!Intrinsics.areEqual(this.optionA, otherQuestion.optionA)) return false;
            if (!Intrinsics.areEqual(this.optionB, otherQuestion.optionB)) return false;
            if (!Intrinsics.areEqual(this.optionC, otherQuestion.optionC)) return false;
            if (!Intrinsics.areEqual(this.optionD, otherQuestion.optionD)) return false;
            if (!Intrinsics.areEqual(this.optionE, otherQuestion.optionE)) return false;
            if (!Intrinsics.areEqual(this.optionAHindi, otherQuestion.optionAHindi)) return false;
            if (!Intrinsics.areEqual(this.optionBHindi, otherQuestion.optionBHindi)) return false;
            if (!Intrinsics.areEqual(this.optionCHindi, otherQuestion.optionCHindi)) return false;
            if (!Intrinsics.areEqual(this.optionDHindi, otherQuestion.optionDHindi)) return false;
            if (!Intrinsics.areEqual(this.optionEHindi, otherQuestion.optionEHindi)) return false;
            if (!Intrinsics.areEqual(this.answer, otherQuestion.answer)) return false;
            if (!Intrinsics.areEqual(this.onlyQuestion, otherQuestion.onlyQuestion)) return false;
            if (!Intrinsics.areEqual(this.explanation, otherQuestion.explanation)) return false;
            if (!Intrinsics.areEqual(this.explanationHindi, otherQuestion.explanationHindi)) return false;
            if (!Intrinsics.areEqual(this.onlyQuestionHindi, otherQuestion.onlyQuestionHindi)) return false;
            if (!Intrinsics.areEqual(this.selectedAns, otherQuestion.selectedAns)) return false;

            return true;
        }

        public int hashCode() {
            // Folds the same sixteen fields in declared order with multiplier 31, each null
            // contributing 0, matching the field set that equals uses.
            int result = this.optionA == null ? 0 : this.optionA.hashCode();
            result = (result * 31) + (this.optionB == null ? 0 : this.optionB.hashCode());
            result = (result * 31) + (this.optionC == null ? 0 : this.optionC.hashCode());
            result = (result * 31) + (this.optionD == null ? 0 : this.optionD.hashCode());
            result = (result * 31) + (this.optionE == null ? 0 : this.optionE.hashCode());
            result = (result * 31) + (this.optionAHindi == null ? 0 : this.optionAHindi.hashCode());
            result = (result * 31) + (this.optionBHindi == null ? 0 : this.optionBHindi.hashCode());
            result = (result * 31) + (this.optionCHindi == null ? 0 : this.optionCHindi.hashCode());
            result = (result * 31) + (this.optionDHindi == null ? 0 : this.optionDHindi.hashCode());
            result = (result * 31) + (this.optionEHindi == null ? 0 : this.optionEHindi.hashCode());
            result = (result * 31) + (this.answer == null ? 0 : this.answer.hashCode());
            result = (result * 31) + (this.onlyQuestion == null ? 0 : this.onlyQuestion.hashCode());
            result = (result * 31) + (this.explanation == null ? 0 : this.explanation.hashCode());
            result = (result * 31) + (this.explanationHindi == null ? 0 : this.explanationHindi.hashCode());
            result = (result * 31) + (this.onlyQuestionHindi == null ? 0 : this.onlyQuestionHindi.hashCode());
            return (result * 31) + (this.selectedAns == null ? 0 : this.selectedAns.hashCode());
        }

        public String toString() {
            // Prints every field including selectedAns, so the output shows the current selection
            // as well as the content.
            return "McqQuestion(optionA=" + this.optionA + ", optionB=" + this.optionB + ", optionC=" + this.optionC + ", optionD=" + this.optionD + ", optionE=" + this.optionE + ", optionAHindi=" + this.optionAHindi + ", optionBHindi=" + this.optionBHindi + ", optionCHindi=" + this.optionCHindi + ", optionDHindi=" + this.optionDHindi + ", optionEHindi=" + this.optionEHindi + ", answer=" + this.answer + ", onlyQuestion=" + this.onlyQuestion + ", explanation=" + this.explanation + ", explanationHindi=" + this.explanationHindi + ", onlyQuestionHindi=" + this.onlyQuestionHindi + ", selectedAns=" + this.selectedAns + ")";
        }
    }

    /**
     * Wraps a single question_text value; the text may be null, which equals treats as matching
     * another null and hashCode maps to 0.
     */
    public static final class SubjectiveQuestion {

        @SerializedName("question_text")
        private String questionText;

        public final String getQuestionText() {
            return this.questionText;
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof SubjectiveQuestion)) return false;

            SubjectiveQuestion question = (SubjectiveQuestion) other;

            if (!Intrinsics.areEqual(this.questionText, question.questionText)) return false;

            return true;
        }

        public int hashCode() {
            return this.questionText == null ? 0 : this.questionText.hashCode();
        }

        public String toString() {
            return "SubjectiveQuestion(questionText=" + this.questionText + ")";
        }
    }
}
