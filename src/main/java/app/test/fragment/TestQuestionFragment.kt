/*
 * Shows one test question with four or five HTML option cards, in English or a second language,
 * and records the user's chosen option and review mark. newInstance packs the question, language
 * flag and option count into the arguments; onCreate reads them back, and onCreateView inflates
 * the layout, fills the text, wires the clicks and restores a saved answer. A tap on an option or
 * on the bookmark first updates the shared TestQuestion. It then asks the hosting TestActivity to
 * re-highlight the question in its navigation adapter and to run a database update. Answers are
 * stored as the letters "a" to "e", which optionIndexOf and optionLetter map to and from child
 * positions in the options container.
 */
package app.test.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import app.model.TestQuestion
import app.test.model.DbOperation
import `in`.vision.galaxyclasses.app.R
import `in`.vision.galaxyclasses.app.component.test.activity.TestActivity
import `in`.vision.galaxyclasses.app.component.test.view.TestOptionCardView
import java.text.NumberFormat
import kotlinx.android.synthetic.main.item_pager_adapter_test_question.view.*

class TestQuestionFragment : Fragment() {

    // Set up in init to show at most two decimals and no forced fraction digits, so 4.0 shows as
    // "4" and 0.333 as "0.33".
    private val numberFormat = NumberFormat.getNumberInstance()
    // Assigned in onCreate; reading it before then throws.
    private lateinit var testQuestion: TestQuestion
    // Assigned in onCreateView, so every method that touches views must run after inflation.
    private lateinit var fragmentView: View
    // Only the value 5 fills, reveals and binds option e; any other count uses only the first four
    // cards.
    private var optionCount: Int = 4
    private var isLanguageEnglish = true

    companion object {
        /**
         * Passes values through the arguments Bundle so onCreate can read them again when the
         * system recreates the fragment; these keys must match the ones read in onCreate.
         */
        fun newInstance(
            numberOfOptions: Int,
            isLanguageEnglish: Boolean,
            testQuestion: TestQuestion
        ): TestQuestionFragment {
            val tqf = TestQuestionFragment()
            val bundle = Bundle()
            bundle.putParcelable("testQuestion", testQuestion)
            bundle.putBoolean("isLanguageEnglish", isLanguageEnglish)
            bundle.putInt("numberOfOptions", numberOfOptions)
            tqf.arguments = bundle
            return tqf
        }
    }

    init {
        numberFormat.minimumFractionDigits = 0
        numberFormat.maximumFractionDigits = 2
    }

    // Loads the question and option HTML into the views through loadData. Option e is filled only
    // when optionCount is 5.
    private fun loadQuestionContent(isLanguageEnglish: Boolean) {

        if (isLanguageEnglish) {

            fragmentView.tv_test_question_question.loadData(
                testQuestion.getQuestionEnglish(),
                "text/html; charset=utf-8",
                "UTF-8"
            )

            fragmentView.cv_test_option_a.loadData(
                testQuestion.getOptionAEnglish(),
                "text/html; charset=utf-8",
                "UTF-8"
            )

            fragmentView.cv_test_option_b.loadData(
                testQuestion.getOptionBEnglish(),
                "text/html; charset=utf-8",
                "UTF-8"
            )

            fragmentView.cv_test_option_c.loadData(
                testQuestion.getOptionCEnglish(),
                "text/html; charset=utf-8",
                "UTF-8"
            )

            fragmentView.cv_test_option_d.loadData(
                testQuestion.getOptionDEnglish(),
                "text/html; charset=utf-8",
                "UTF-8"
            )

            if (optionCount == 5) {
                fragmentView.cv_test_option_e.loadData(
                    testQuestion.getOptionEEnglish(),
                    "text/html; charset=utf-8",
                    "UTF-8"
                )
            }
        } else {

            fragmentView.tv_test_question_question.loadData(
                testQuestion.getQuestionSecondLanguage(),
                "text/html; charset=utf-8",
                "UTF-8"
            )

            fragmentView.cv_test_option_a.loadData(
                testQuestion.getOptionASecondLanguage(),
                "text/html; charset=utf-8",
                "UTF-8"
            )

            fragmentView.cv_test_option_b.loadData(
                testQuestion.getOptionBSecondLanguage(),
                "text/html; charset=utf-8",
                "UTF-8"
            )

            fragmentView.cv_test_option_c.loadData(
                testQuestion.getOptionCSecondLanguage(),
                "text/html; charset=utf-8",
                "UTF-8"
            )

            fragmentView.cv_test_option_d.loadData(
                testQuestion.getOptionDSecondLanguage(),
                "text/html; charset=utf-8",
                "UTF-8"
            )

            if (optionCount == 5) {
                fragmentView.cv_test_option_e.loadData(
                    testQuestion.getOptionESecondLanguage(),
                    "text/html; charset=utf-8",
                    "UTF-8"
                )
            }
        }
    }

    // Inverse of optionLetter: maps a stored answer letter to its child index in the options
    // container and returns -1 for anything else, including the empty string that marks no answer.
    private fun optionIndexOf(option: String): Int {

        return when (option) {

            "a" -> 0
            "b" -> 1
            "c" -> 2
            "d" -> 3
            "e" -> 4
            else -> -1
        }
    }

    // Saves the review mark on the question, refreshes the question's highlight in the activity's
    // navigation list and persists the mark as "1" or "0". The casts require the fragment to be
    // hosted by TestActivity.
    private fun onBookmarkToggled(buttonView: CompoundButton, isChecked: Boolean) {
        testQuestion.setMarkedForReview(isChecked)

        (context as TestActivity).testNavSectionAdapter.highlightQuestion(
            testQuestion.getQuestionNoOnPaper()
        )
        (context as TestActivity).runDbOperation(
            DbOperation.UPDATE_MARKED_FOR_REVIEW,
            testQuestion.getQuestionId().toString(),
            (context as TestActivity).test.getTestId().toString(),
            if (isChecked) "1" else "0"
        )
    }

    // The question number is captured once, when the listener is bound, and passed on every click.
    private fun bindOptionClick(cv: TestOptionCardView, questionNo: Int) {
        cv.setOnClickListener {
            onOptionClicked(questionNo, it)
        }
    }

    // The tapped card's position in its parent is taken as its option index, so the cards must sit
    // in the container in order a to e. Example: with a stored answer of "b", a tap on the fourth
    // card gives userOptionIdx 1 and currentOptionIdx 3. Card 1 is toggled off, the answer becomes
    // "d" and the tapped card is toggled on.
    private fun onOptionClicked(questionNo: Int, v: View) {
        val currentOptionIdx = (v.parent as ViewGroup).indexOfChild(v)
        val userOptionIdx = optionIndexOf(testQuestion.getUserAnswer())

        if (userOptionIdx != -1) {
            // Tapping the already chosen option clears the answer
            if (userOptionIdx == currentOptionIdx) {
                testQuestion.setUserAnswer("")
            } else {

                clearOptionAt(v, userOptionIdx)
                testQuestion.setUserAnswer(optionLetter(currentOptionIdx))
            }
        } else {
            testQuestion.setUserAnswer(optionLetter(currentOptionIdx))
        }

        (v as TestOptionCardView).toggle()

        (context as TestActivity).testNavSectionAdapter.highlightQuestion(questionNo)

        (context as TestActivity).runDbOperation(
            DbOperation.UPDATE_QUESTION_ANSWER,
            testQuestion.getQuestionId().toString(),
            (context as TestActivity).test.getTestId().toString(),
            testQuestion.getUserAnswer()
        )
    }

    // Used only to switch off the previously chosen sibling card, found by its index in the same
    // parent.
    private fun clearOptionAt(v: View, idx: Int) {
        val parent = v.parent as ViewGroup
        val reqChild = parent.getChildAt(idx) as TestOptionCardView
        reqChild.toggle()
    }

    // Reads back the values that newInstance stored; each cast throws if its key is missing, so
    // the fragment must be created through newInstance.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        testQuestion = arguments?.get("testQuestion") as TestQuestion
        optionCount = arguments?.get("numberOfOptions") as Int
        isLanguageEnglish = arguments?.get("isLanguageEnglish") as Boolean
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container.
        fragmentView =
            LayoutInflater.from(context).inflate(
                R.layout.item_pager_adapter_test_question,
                container,
                false
            )

        fragmentView.tv_test_question_no?.text = testQuestion.getQuestionNoOnPaper().toString()

        // The penalty figure is positive marks divided by negative marks. For example, positive 4
        // and negative 4 give "+4, -1", and positive 3 with negative 4 gives "+3, -0.75".
        val markingSchemeStr =
            "+" + numberFormat.format(testQuestion.getPositiveMarks()) +
                    ", -" +
                    numberFormat.format(testQuestion.getPositiveMarks() / testQuestion.getNegativeMarks())
        fragmentView.tv_test_question_marks_info.text = markingSchemeStr

        loadQuestionContent(isLanguageEnglish)

        bindOptionClick(fragmentView.cardview_rootview_option_a, testQuestion.getQuestionNoOnPaper())
        bindOptionClick(fragmentView.cardview_rootview_option_b, testQuestion.getQuestionNoOnPaper())
        bindOptionClick(fragmentView.cardview_rootview_option_c, testQuestion.getQuestionNoOnPaper())
        bindOptionClick(fragmentView.cardview_rootview_option_d, testQuestion.getQuestionNoOnPaper())

        // The fifth card is made visible only here; otherwise it keeps the visibility set in the
        // layout.
        if (optionCount == 5) {
            fragmentView.cardview_rootview_option_e.visibility = View.VISIBLE
            bindOptionClick(fragmentView.cardview_rootview_option_e, testQuestion.getQuestionNoOnPaper())
        }

        // Each change, on or off, is stored immediately through onBookmarkToggled.
        fragmentView.chb_test_question_mark.setOnCheckedChangeListener { buttonView, isChecked ->
            onBookmarkToggled(buttonView, isChecked)
        }

        // Restores a saved answer by marking its card with setChosen instead of going through
        // onOptionClicked, so no highlight or database write is triggered.
        if (testQuestion.getUserAnswer().trim() != "") {
            val optionContainer = fragmentView.ll_test_options_container
            (optionContainer.getChildAt(optionIndexOf(testQuestion.getUserAnswer())) as TestOptionCardView).setChosen(
                true
            )
        }

        return fragmentView
    }

    // Maps a child index from 0 to 4 to its stored answer letter; any other index gives the empty
    // string, which the code treats as no answer.
    private fun optionLetter(idx: Int): String {

        return when (idx) {

            0 -> "a"
            1 -> "b"
            2 -> "c"
            3 -> "d"
            4 -> "e"
            else -> ""
        }
    }
}
