/*
 * Models one mock test as Gson deserializes it: test-wide flags and counts, a flat list of
 * questions and a list of sections, with queries over answering progress. Whole-test counts scan
 * questionsData. Per-section counts and getSectionForQuestion walk each ExamSection's
 * getQuestions() up to its getTimeSpent() value, so both views must hold the same questions for
 * their results to agree. It also travels between Android components as a Parcelable, but the
 * parcel carries only scalar fields and currentSection, not the question or section lists.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import logging.Logger;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class MockTest implements Parcelable {
    private TestResult currentSection;
    @Expose @SerializedName("pause") private boolean pause;
    @Expose @SerializedName("sectional_timer") private boolean sectionalTimer;
    @Expose @SerializedName("submit_section_advance") private boolean submitSectionAdvance;
    @Expose  @SerializedName("test_status") private Integer testStatus;
    @Expose  @SerializedName("button_name") private String buttonName;
    /**
     * These initializers (empty strings, 4 options, 1 section, 1 language, empty lists) survive
     * for keys missing from the JSON. Gson builds the object through the public no-arg constructor
     * before it fills the fields that are present.
     */
    @Expose @SerializedName("title") private String title = "";
    /**
     * No SerializedName, so the JSON key is the field name itself unless the Gson instance applies
     * a naming policy.
     */
    @Expose private String subject;
    @Expose private String subtitle = "";
    @Expose @SerializedName("max_marks") private int maxMarks;
    @Expose @SerializedName("total_options") private int totalOptions = 4;
    @Expose @SerializedName("multiple_sections") private boolean multipleSections;
    @Expose @SerializedName("section") private List<ExamSection> sections = new ArrayList<>();
    @Expose @SerializedName("total_duration") private int totalDuration;
    @Expose @SerializedName("total_questions") private int totalQuestions;
    @Expose @SerializedName("questions_data") private List<TestQuestion> questionsData = new ArrayList<>();
    @Expose private int testId;
    @Expose @SerializedName("total_sections") private int totalSections = 1;
    @Expose @SerializedName("instructions")  private String instructions = "";
    @Expose @SerializedName("total_languages")private int totalLanguages = 1;
    @Expose @SerializedName("language") private String language ="";
    @Expose @SerializedName("message") private String message;

    public final boolean isSectionalTimer() {
        return this.sectionalTimer;
    }

    public final boolean isPause() {
        return this.pause;
    }

    public final boolean isSubmitSectionAdvance() {
        return this.submitSectionAdvance;
    }

    public final TestResult getCurrentSection() {
        return this.currentSection;
    }

    public final String getInstructions() {
        return this.instructions;
    }

    public final List<TestQuestion> getQuestionsData() {
        return this.questionsData;
    }

    public final List<ExamSection> getSections() {
        return this.sections;
    }

    public final int getTestId() {
        return this.testId;
    }

    public final int getTotalDuration() {
        return this.totalDuration;
    }

    public final int getTotalLanguages() {
        return this.totalLanguages;
    }

    public final int getTotalQuestions() {
        return this.totalQuestions;
    }

    public final int getTotalSections() {
        return this.totalSections;
    }

    public final int countMarkedQuestions() {
        int int0 = 0;
        for (int i = 0; i < this.questionsData.size(); ++i) {
            if (((TestQuestion)this.questionsData.get(i)).isMarkedForReview()) {
                ++int0;
            }
        }

        return int0;
    }

    // Section numbers are 1-based.
    public final int countMarkedInSection(int i) {
        int count = 0;
        // Converts the 1-based section number to a list index, so section 1 reads sections.get(0).
        // Passing 0 or a number above sections.size() throws IndexOutOfBoundsException.
        int i2 = i - 1;

        // Only the first getTimeSpent() questions of the section are checked. That value must not
        // exceed getQuestions().size(), or get throws IndexOutOfBoundsException.
        for (int i3 = 0; i3 < ((ExamSection)this.sections.get(i2)).getTimeSpent(); ++i3) {
            if (((TestQuestion)((ExamSection)this.sections.get(i2)).getQuestions().get(i3)).isMarkedForReview()) {
                ++count;
            }
        }

        return count;
    }

    /**
     * For answers "B", "  " and "" this returns 1. It and countEmptyQuestions always add up to
     * questionsData.size(), because trimming leaves text that is either empty or starts with a
     * non-whitespace character.
     */
    public final int countAnsweredQuestions() {
        int i = 0;

        for (int i2 = 0; i2 < this.questionsData.size(); ++i2) {
            // A question counts as answered when its trimmed answer is not blank by
            // StringsKt.isBlank.
            if (!StringsKt.isBlank(StringsKt.trim(((TestQuestion)this.questionsData.get(i2)).getUserAnswer()).toString())) {
                ++i;
            }
        }

        return i;
    }

    /**
     * Uses the same test as countAnsweredQuestions, limited to the first getTimeSpent() questions
     * of a section passed as an object rather than a number. A null section throws from the
     * parameter check.
     */
    public final int countAnsweredInSection(ExamSection examSection) {
        Intrinsics.checkNotNullParameter(examSection, "testSection");
        int i = 0;

        for (int i2 = 0; i2 < examSection.getTimeSpent(); ++i2) {
            if (!StringsKt.isBlank(StringsKt.trim(((TestQuestion)examSection.getQuestions().get(i2)).getUserAnswer()).toString())) {
                ++i;
            }
        }

        return i;
    }

    /**
     * Counts questions whose trimmed answer has length 0, which includes whitespace-only answers
     * such as "  ".
     */
    public final int countEmptyQuestions() {
        int i = 0;

        for (int i2 = 0; i2 < this.questionsData.size(); ++i2) {
            if (StringsKt.trim(((TestQuestion)this.questionsData.get(i2)).getUserAnswer()).toString().length() == 0) {
                ++i;
            }
        }

        return i;
    }

    // Section numbers are 1-based.
    public final int countEmptyInSection(int i) {
        int i2 = 0;
        int i3 = i - 1;

        for (int i4 = 0; i4 < ((ExamSection)this.sections.get(i3)).getTimeSpent(); ++i4) {
            if (StringsKt.trim(((TestQuestion)((ExamSection)this.sections.get(i3)).getQuestions().get(i4)).getUserAnswer()).toString().length() == 0) {
                ++i2;
            }
        }

        return i2;
    }

    // Returns the 1-based number of the section containing the given question position.
    public final int getSectionForQuestion(int i) {
        // Walks the sections, keeping a running question total in i3 and the 1-based section
        // number in i2, and returns the first section whose total reaches i. With sections of 10
        // and 15 questions, i = 10 gives 1 and i = 12 gives 2 (10 < 12, then 25 >= 12). Any i of 0
        // or less gives 1 when a section exists.
        int i2 = 0;
        int i3 = i2;

        for (int i4 = 0; i4 < this.sections.size(); ++i4) {
            ++i2;
            i3 += ((ExamSection)this.sections.get(i4)).getTimeSpent();
            if (i3 >= i) {
                return i2;
            }
        }

        // Reached only when i exceeds the total over all sections, or when the list is empty. The
        // value is sections.size() - 1, which is -1 for an empty list.
        return this.sections.size() - 1;
    }

    /**
     * Returns the first question whose numeric id equals str parsed as an int, or null when none
     * matches. Because str is parsed on each iteration, a non-numeric id throws
     * NumberFormatException unless questionsData is empty.
     */
    public final TestQuestion findQuestionById(String str) {
        Intrinsics.checkNotNullParameter(str, "questionId");

        for (int i = 0; i < this.questionsData.size(); ++i) {
            if (((TestQuestion)this.questionsData.get(i)).getQuestionId() == Integer.parseInt(str)) {
                return (TestQuestion)this.questionsData.get(i);
            }
        }

        return null;
    }

    /**
     * Writes labelled values to Logger.debug between banner lines. It changes no state.
     */
    public final void printDetails() {
        Logger.debug("-------------------", "----------------------------");
        Logger.debug("-----------Printing", " TEST DETAILS---------------");
        Logger.debug("-------------------", "----------------------------");
        Logger.debug("Title", this.title);
        Logger.debug("TestId", String.valueOf(this.testId));
        Logger.debug("Options", String.valueOf(this.totalOptions));
        Logger.debug("Multiple sections", this.multipleSections + ", " + this.totalSections + " sections");
        Logger.debug("Sectional timer", String.valueOf(this.sectionalTimer));
        Logger.debug("Pause", String.valueOf(this.pause));
        Logger.debug("Skip when section over", String.valueOf(this.submitSectionAdvance));
        Logger.debug("-------------------", "----------------------------");
        Logger.debug("-----------Printing", " TEST DETAILS---------------");
        Logger.debug("-------------------", "----------------------------");
    }




    public final int getMaxMarks() {
        return this.maxMarks;
    }

    public final int getTotalOptions() {
        return this.totalOptions;
    }

    public final boolean isMultipleSections() {
        return this.multipleSections;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in MockTest(Parcel) exactly, since a parcel
     * holds values by position and not by name. Booleans go out as one byte each, 1 or 0.
     * testStatus, buttonName, message, sections and questionsData are not written, so a copy read
     * back has null for the first three and empty lists for the other two.
     */
    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "dest");
        dest.writeParcelable(currentSection, flags);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.subject);
        dest.writeString(this.instructions);
        dest.writeString(this.language);
        dest.writeInt(this.testId);
        dest.writeInt(this.totalQuestions);
        dest.writeInt(this.maxMarks);
        dest.writeInt(this.totalOptions);
        dest.writeInt(this.totalDuration);
        dest.writeInt(this.totalLanguages);
        dest.writeInt(this.totalSections);
        dest.writeByte((byte) (this.multipleSections ? 1 : 0));
        dest.writeByte((byte) (this.sectionalTimer ? 1 : 0));
        dest.writeByte((byte) (this.pause ? 1 : 0));
        dest.writeByte((byte) (this.submitSectionAdvance ? 1 : 0));
    }


    public MockTest() { }

    public MockTest(Parcel parcel) {
        this();
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        this.currentSection = (TestResult)parcel.readParcelable(TestResult.class.getClassLoader());
        // String.valueOf turns a null read back into the text "null" rather than null. subject is
        // read without it and can stay null.
        this.title = String.valueOf(parcel.readString());
        this.subtitle = String.valueOf(parcel.readString());
        this.subject = parcel.readString();
        this.instructions = String.valueOf(parcel.readString());
        this.language = String.valueOf(parcel.readString());
        this.testId = parcel.readInt();
        this.totalQuestions = parcel.readInt();
        this.maxMarks = parcel.readInt();
        this.totalOptions = parcel.readInt();
        this.totalDuration = parcel.readInt();
        this.totalLanguages = parcel.readInt();
        this.totalSections = parcel.readInt();
        boolean flag = false;
        this.multipleSections = parcel.readByte() != 0;
        this.sectionalTimer = parcel.readByte() != 0;
        this.pause = parcel.readByte() != 0 ? true : flag;
        this.submitSectionAdvance = parcel.readByte() != 0;
    }

    public final void setCurrentSection(TestResult testResult) {
        this.currentSection = testResult;
    }

    /**
     * Stores the caller's list itself, and getQuestionsData returns that same list. Changes made
     * through either reference therefore change the counts above.
     */
    public final void setQuestionsData(List<TestQuestion> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.questionsData = list;
    }

    public final void setSections(List<ExamSection> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.sections = list;
    }

    public final void setSectionalTimer(boolean z) {
        this.sectionalTimer = z;
    }

    public final void setTestId(int i) {
        this.testId = i;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild MockTest objects from a parcel.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an empty
     * array.
     */
    public static final MockTest.MockTestCreator CREATOR = new MockTest.MockTestCreator();

    public final static class MockTestCreator implements Parcelable.Creator<MockTest> {
        public MockTest createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new MockTest(parcel);
        }

        public MockTest[] newArray(int i) {
            return new MockTest[i];
        }
    }
}
