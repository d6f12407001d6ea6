/*
 * Holds one test question for Gson to bind through the @SerializedName keys. It carries the
 * question text and options A to E in two languages, one or two answers and an explanation. It
 * also holds the student's response, score, flag, bookmark and time taken. As a Parcelable,
 * writeToParcel writes every property with writeValue in declaration order, and the Parcel
 * constructor, reached through CREATOR, reads them back with readValue in that same order.
 * writeValue tags each value with its type, so null fields come back as null.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Question() : Parcelable {

    @Expose
    @SerializedName("qid")
    var qid: Int? = null
    /**
     * The JSON key q_no_on_paper differs from the property name; the annotation, not the name,
     * decides the binding.
     */
    @Expose
    @SerializedName("q_no_on_paper")
    var paperQuestionNo: Int? = null
    @Expose
    @SerializedName("only_question")
    var onlyQuestion: String? = null
    @Expose
    @SerializedName("only_question_hindi")
    var onlyQuestionHindi: String? = null
    @Expose
    @SerializedName("option_a")
    var optionA: String? = null
    @Expose
    @SerializedName("option_b")
    var optionB: String? = null
    @Expose
    @SerializedName("option_c")
    var optionC: String? = null
    @Expose
    @SerializedName("option_d")
    var optionD: String? = null
    @Expose
    @SerializedName("option_e")
    var optionE: String? = null
    @Expose
    @SerializedName("option_a_hindi")
    var optionAHindi: String? = null
    @Expose
    @SerializedName("option_b_hindi")
    var optionBHindi: String? = null
    @Expose
    @SerializedName("option_c_hindi")
    var optionCHindi: String? = null
    @Expose
    @SerializedName("option_d_hindi")
    var optionDHindi: String? = null
    @Expose
    @SerializedName("option_e_hindi")
    var optionEHindi: String? = null
    @Expose
    @SerializedName("answer")
    var answer: String? = null
    @Expose
    @SerializedName("second_answer")
    var secondAnswer: String? = null
    @Expose
    @SerializedName("explanation")
    var explanation: String? = null
    @Expose
    @SerializedName("explanation_hindi")
    var explanationHindi: String? = null
    @Expose
    @SerializedName("student_response")
    var studentResponse: String? = null
    @Expose
    @SerializedName("student_score")
    var studentScore: Double? = null
    @Expose
    @SerializedName("flag")
    var flag: Boolean? = null
    /**
     * The only non-null property; it stays false when the JSON lacks the key, because Gson builds
     * the object through the no-argument constructor, which runs this initialiser.
     */
    @Expose
    @SerializedName("bookmarked")
    var isBookmarked: Boolean = false
    @Expose
    @SerializedName("section_no")
    var sectionNo: Int? = null
    @Expose
    @SerializedName("type")
    var type: Double? = null
    @Expose
    @SerializedName("negative")
    var negative: Int? = null

    @Expose
    @SerializedName("time_taken")
    var timeTaken : Int? = null

    /**
     * Each read takes the next tagged value, so the sequence must match writeToParcel one for one;
     * a skipped or extra read shifts every later field and can fail a cast.
     */
    constructor(parcel: Parcel) : this() {
        // The nullable cast accepts the null that writeValue records when qid was null.
        this.qid = parcel.readValue(Int::class.java.classLoader) as Int?
        this.paperQuestionNo = parcel.readValue(Int::class.java.classLoader) as Int?
        this.onlyQuestion = parcel.readValue(String::class.java.classLoader) as String?
        this.onlyQuestionHindi = parcel.readValue(String::class.java.classLoader) as String?
        this.optionA = parcel.readValue(String::class.java.classLoader) as String?
        this.optionB = parcel.readValue(String::class.java.classLoader) as String?
        this.optionC = parcel.readValue(String::class.java.classLoader) as String?
        this.optionD = parcel.readValue(String::class.java.classLoader) as String?
        this.optionE = parcel.readValue(String::class.java.classLoader) as String?
        this.optionAHindi = parcel.readValue(String::class.java.classLoader) as String?
        this.optionBHindi = parcel.readValue(String::class.java.classLoader) as String?
        this.optionCHindi = parcel.readValue(String::class.java.classLoader) as String?
        this.optionDHindi = parcel.readValue(String::class.java.classLoader) as String?
        this.optionEHindi = parcel.readValue(String::class.java.classLoader) as String?
        this.answer = parcel.readValue(String::class.java.classLoader) as String?
        this.secondAnswer = parcel.readValue(String::class.java.classLoader) as String?
        this.explanation = parcel.readValue(String::class.java.classLoader) as String?
        this.explanationHindi = parcel.readValue(String::class.java.classLoader) as String?
        this.studentResponse = parcel.readValue(String::class.java.classLoader) as String?
        this.studentScore = parcel.readValue(Double::class.java.classLoader) as Double?
        this.flag = parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        this.isBookmarked = parcel.readValue(Boolean::class.java.classLoader) as Boolean
        // isBookmarked, just above, is cast to a non-null Boolean; this holds because
        // writeToParcel always writes a real Boolean at that position.
        this.sectionNo = parcel.readValue(Int::class.java.classLoader) as Int?
        this.type = parcel.readValue(Double::class.java.classLoader) as Double?
        this.negative = parcel.readValue(Int::class.java.classLoader) as Int?
        this.timeTaken = parcel.readValue(Int::class.java.classLoader) as Int?
    }

    /**
     * No file descriptors are among the written values, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * One tagged value per property, in declaration order; adding a property means adding it at
     * the same position here and in the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(qid)
        dest.writeValue(paperQuestionNo)
        dest.writeValue(onlyQuestion)
        dest.writeValue(onlyQuestionHindi)
        dest.writeValue(optionA)
        dest.writeValue(optionB)
        dest.writeValue(optionC)
        dest.writeValue(optionD)
        dest.writeValue(optionE)
        dest.writeValue(optionAHindi)
        dest.writeValue(optionBHindi)
        dest.writeValue(optionCHindi)
        dest.writeValue(optionDHindi)
        dest.writeValue(optionEHindi)
        dest.writeValue(answer)
        dest.writeValue(secondAnswer)
        dest.writeValue(explanation)
        dest.writeValue(explanationHindi)
        dest.writeValue(studentResponse)
        dest.writeValue(studentScore)
        dest.writeValue(flag)
        // Written as a boxed Boolean even though the property is non-null, which lets the reader
        // cast it without a null check.
        dest.writeValue(isBookmarked)
        dest.writeValue(sectionNo)
        dest.writeValue(type)
        dest.writeValue(negative)
        // Last value in the stream; the constructor also reads timeTaken last.
        dest.writeValue(timeTaken)
    }

    /**
     * Android looks up this static CREATOR to rebuild Question objects and arrays of them from a
     * Parcel.
     */
    companion object CREATOR : Parcelable.Creator<Question> {
        override fun createFromParcel(parcel: Parcel): Question {
            return Question(parcel)
        }

        /**
         * Returns an array of i nulls for the framework to fill.
         */
        override fun newArray(i: Int): Array<Question?> {
            return arrayOfNulls(i)
        }
    }
}
