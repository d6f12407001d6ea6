/*
 * Shows one ViewPager page per answered question from a test result, with a header and options
 * coloured by whether the response was right, skipped or wrong. instantiateItem builds a fresh
 * page each time, reading the header, marks, time, bookmark state and option highlights from the
 * Question, then loading its HTML into web views through loadWebViews. One showHindi flag is
 * shared by all pages; toggleLanguage flips it and calls notifyDataSetChanged, and because
 * getItemPosition returns POSITION_NONE every page is rebuilt in the other language. A bookmark
 * tap changes the Question in place, sends a background API request and sends local broadcasts so
 * other screens can follow the change.
 */
package app.result.ui

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.model.Question
import app.result.summary.ResultSectionFragment
import `in`.vision.galaxyclasses.app.AppController
import `in`.vision.galaxyclasses.app.R
import `in`.vision.galaxyclasses.app.component.test.view.CustomFontSizeWebview
import `in`.vision.galaxyclasses.app.component.test.view.TestOptionCardView
import java.util.concurrent.Executors

class ResultPagerAdapter(
    private val context: Context,
    private val questionList: ArrayList<Question>,
    private val languageEnabled: Int
) : PagerAdapter() {

    /**
     * Shared by every page; when true, pages load English content and show the
     * button_language_hindi image, and when false the reverse.
     */
    private var showHindi = true

    companion object {
        private const val CONTENT_TYPE = "text/html; charset=utf-8"
        private const val ENCODING = "UTF-8"
    }

    /**
     * Removes the page view that instantiateItem returned as its key object.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int = questionList.size

    /**
     * The key object is the page view itself, so a plain equality check matches a page to its
     * view.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    /**
     * Inflates a new page on every call, so anything hidden here, such as the option E card or
     * solution views, starts from layout defaults on each rebuild. The container must be a
     * ViewPager, or the cast before addView throws.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.result_view_pager_item, container, false)
        val question = questionList[position]

        val topView = view.findViewById<View>(R.id.top_View)
        val testView = view.findViewById<View>(R.id.test_view)
        val questionNoText = topView.findViewById<TextView>(R.id.question_no_text)
        val questionNoImage = topView.findViewById<ImageView>(R.id.question_no_image)
        val positiveMarks = topView.findViewById<TextView>(R.id.positive_marks)
        val negativeMarks = topView.findViewById<TextView>(R.id.negative_marks)
        val timerImage = topView.findViewById<ImageView>(R.id.timer_image)
        val timeText = topView.findViewById<TextView>(R.id.time_text)
        val bookmarkImage = topView.findViewById<ImageView>(R.id.bookmark_image)
        val languageImage = topView.findViewById<ImageView>(R.id.language_image)

        val optionLayout = testView.findViewById<TestOptionCardView>(R.id.cardview_rootview_option_e)
        val yourAnswer1 = testView.findViewById<TextView>(R.id.your_answer_1)
        val yourAnswer2 = testView.findViewById<TextView>(R.id.your_answer_2)
        val yourAnswer3 = testView.findViewById<TextView>(R.id.your_answer_3)
        val yourAnswer4 = testView.findViewById<TextView>(R.id.your_answer_4)
        val yourAnswer5 = testView.findViewById<TextView>(R.id.your_answer_5)
        val optionButton1 = testView.findViewById<Button>(R.id.option1view)
        val optionButton2 = testView.findViewById<Button>(R.id.option2view)
        val optionButton3 = testView.findViewById<Button>(R.id.option3view)
        val optionButton4 = testView.findViewById<Button>(R.id.option4view)
        val optionButton5 = testView.findViewById<Button>(R.id.option5view)

        questionNoText.text = question.paperQuestionNo.toString()
        if (question.isBookmarked) {
            tintImage(bookmarkImage, R.color.gold)
        } else {
            tintImage(bookmarkImage, R.color.gray)
        }
        // Labels must be lowercase a to e; any other response, including an empty one, shows no
        // "your answer" marker.
        when (question.studentResponse) {
            "a" -> yourAnswer1.visibility = View.VISIBLE
            "b" -> yourAnswer2.visibility = View.VISIBLE
            "c" -> yourAnswer3.visibility = View.VISIBLE
            "d" -> yourAnswer4.visibility = View.VISIBLE
            "e" -> yourAnswer5.visibility = View.VISIBLE
        }

        // A tap changes the tint, sends the server request, flips the local flag and shows the
        // toast all at once, with nothing here undoing the change if the request fails. Because
        // question is the list's own element, the new flag is what later rebuilds of this page
        // read.
        bookmarkImage.setOnClickListener { v ->
            if (question.isBookmarked) {
                tintImage(v as ImageView, R.color.gray)
                updateBookmark(question.qid, 0)
                question.isBookmarked = false
                Toast.makeText(context, context.getString(R.string.unbookmarked), Toast.LENGTH_SHORT).show()
            } else {
                tintImage(v as ImageView, R.color.gold)
                updateBookmark(question.qid, 1)
                question.isBookmarked = true
                Toast.makeText(context, context.getString(R.string.bookmarked), Toast.LENGTH_SHORT).show()
            }
            // The first argument is paperQuestionNo, not qid, so listeners receive the displayed
            // question number under the "qid" key.
            broadcastBookmark(question.paperQuestionNo, question, question.isBookmarked)
        }
        // Read once per build; a later toggle takes effect only because every page is rebuilt.
        if (showHindi) {
            languageImage.setImageResource(R.drawable.button_language_hindi)
            loadWebViews(question, view, "English")
        } else {
            languageImage.setImageResource(R.drawable.button_language_english)
            loadWebViews(question, view, "Hindi")
        }
        // Unless languageEnabled is above zero, the language image keeps its layout visibility and
        // gets no click handler, so showHindi never changes.
        if (languageEnabled > 0) {
            languageImage.visibility = View.VISIBLE
            languageImage.setOnClickListener { toggleLanguage() }
        }

        // Only an exactly empty optionE hides the card; a null optionE is not equal to "" and
        // leaves it visible, with nothing loaded into it.
        if (question.optionE.equals("", ignoreCase = false)) {
            optionLayout.visibility = View.GONE
        } else {
            optionLayout.visibility = View.VISIBLE
        }

        // Both type and negative are force-unwrapped, so a question missing either throws while
        // its page is built; the penalty shown is type divided by negative, while the positive
        // mark is type itself.
        negativeMarks.text = "-${question.type!! / question.negative!!}"
        positiveMarks.text = "+${question.type.toString()}"
        timeText.text = question.timeTaken.toString() + " secs"

        // Colour the header by whether the answer was right, skipped or wrong
        if (question.answer == question.studentResponse) {
            tintImage(questionNoImage, R.color.green)
            tintImage(timerImage, R.color.green)
            setTextColorRes(positiveMarks, R.color.green)
            setTextColorRes(negativeMarks, R.color.gray)
        } else if (question.studentResponse == "") {
            tintImage(questionNoImage, R.color.gray)
            tintImage(timerImage, R.color.gray)
            setTextColorRes(positiveMarks, R.color.gray)
            setTextColorRes(negativeMarks, R.color.gray)
        } else if (question.answer != question.studentResponse) {
            tintImage(questionNoImage, R.color.Red)
            tintImage(timerImage, R.color.Red)
            setTextColorRes(positiveMarks, R.color.gray)
            setTextColorRes(negativeMarks, R.color.Red)
        } else {
            tintImage(questionNoImage, R.color.gray)
            tintImage(timerImage, R.color.gray)
            setTextColorRes(positiveMarks, R.color.gray)
            setTextColorRes(negativeMarks, R.color.gray)
        }

        // Option highlight evaluation
        if (!question.studentResponse.equals(question.answer, ignoreCase = false)) {
            // Only a wrong choice turns red; an empty response matches no label, so skipped
            // questions get no red option. The comparison is case-sensitive.
            when (question.studentResponse) {
                "a" -> setButtonBackground(optionButton1, R.color.dark_transparent_red)
                "b" -> setButtonBackground(optionButton2, R.color.dark_transparent_red)
                "c" -> setButtonBackground(optionButton3, R.color.dark_transparent_red)
                "d" -> setButtonBackground(optionButton4, R.color.dark_transparent_red)
                "e" -> setButtonBackground(optionButton5, R.color.dark_transparent_red)
            }
        }
        // The correct option is always turned green whatever the response, so a wrong page shows
        // the right answer next to the red choice.
        when (question.answer) {
            "a" -> setButtonBackground(optionButton1, R.color.dark_transparent_green)
            "b" -> setButtonBackground(optionButton2, R.color.dark_transparent_green)
            "c" -> setButtonBackground(optionButton3, R.color.dark_transparent_green)
            "d" -> setButtonBackground(optionButton4, R.color.dark_transparent_green)
            "e" -> setButtonBackground(optionButton5, R.color.dark_transparent_green)
        }
        (container as ViewPager).addView(view)
        return view
    }

    override fun getItemPosition(obj: Any): Int {
        // Makes ViewPager drop and re-instantiate every page after notifyDataSetChanged; without
        // it, pages already built would keep their old language after a toggle.
        return POSITION_NONE
    }

    private fun toggleLanguage() {
        showHindi = !showHindi
        notifyDataSetChanged()
    }

    private fun tintImage(view: ImageView, id: Int) {
        // SRC_IN replaces the icon's colours with the given colour while keeping its shape.
        view.setColorFilter(ContextCompat.getColor(context, id), PorterDuff.Mode.SRC_IN)
    }

    private fun setTextColorRes(view: TextView, id: Int) {
        view.setTextColor(ContextCompat.getColor(context, id))
    }

    private fun setButtonBackground(button: Button, id: Int) {
        button.setBackgroundColor(ContextCompat.getColor(context, id))
    }

    /**
     * Sends two local broadcasts: the first carries the given number under "qid" plus the new
     * flag, and the second the whole Question object, which putExtra accepts only as a
     * Serializable or Parcelable.
     */
    private fun broadcastBookmark(qid: Int?, question: Question, value: Boolean) {
        val intent = Intent(ResultSectionFragment.getBookmarkCustomAction())
        intent.putExtra("qid", qid)
        intent.putExtra("value", value)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)

        val answerChangeIntent = Intent(ResultSectionFragment.getBookmarkQuestionCustomAction())
        answerChangeIntent.putExtra("question", question)
        LocalBroadcastManager.getInstance(context).sendBroadcast(answerChangeIntent)
    }

    /**
     * Looks its views up inside the given page; only "English" and "Hindi" load anything, and any
     * other string leaves every web view empty.
     */
    private fun loadWebViews(question: Question, view: View, language: String) {
        val solutionView = view.findViewById<View>(R.id.solution_view)
        val testView = view.findViewById<View>(R.id.test_view)
        val solutionWebView = solutionView.findViewById<CustomFontSizeWebview>(R.id.solution_webView)
        val explanation = solutionView.findViewById<TextView>(R.id.explanation)
        val questionWebView = testView.findViewById<CustomFontSizeWebview>(R.id.webview_test_question)
        val optionAWebView = testView.findViewById<CustomFontSizeWebview>(R.id.webview_answer_a)
        val optionBWebView = testView.findViewById<CustomFontSizeWebview>(R.id.webview_answer_b)
        val optionCWebView = testView.findViewById<CustomFontSizeWebview>(R.id.webview_answer_c)
        val optionDWebView = testView.findViewById<CustomFontSizeWebview>(R.id.webview_answer_d)
        val optionEWebView = testView.findViewById<CustomFontSizeWebview>(R.id.webview_answer_e)
        when (language) {
            "English" -> {
                // An exactly empty explanation hides both the solution web view and its label; a
                // null one takes the else branch, loads nothing and leaves them visible.
                if (question.explanation.equals("", ignoreCase = false)) {
                    solutionWebView.visibility = View.GONE
                    explanation.visibility = View.GONE
                } else {
                    question.explanation?.also {
                        // loadData takes the HTML string itself, declared as UTF-8 HTML.
                        solutionWebView.loadData(it, CONTENT_TYPE, ENCODING)
                    }
                }
                // Each field loads only when non-null; a null field leaves that web view as
                // inflated, with no content.
                question.onlyQuestion?.also {
                    questionWebView.loadData(it, CONTENT_TYPE, ENCODING)
                }
                question.optionA?.also {
                    optionAWebView.loadData(it, CONTENT_TYPE, ENCODING)
                }
                question.optionB?.also {
                    optionBWebView.loadData(it, CONTENT_TYPE, ENCODING)
                }
                question.optionC?.also {
                    optionCWebView.loadData(it, CONTENT_TYPE, ENCODING)
                }
                question.optionD?.also {
                    optionDWebView.loadData(it, CONTENT_TYPE, ENCODING)
                }
                question.optionE?.also {
                    optionEWebView.loadData(it, CONTENT_TYPE, ENCODING)
                }
            }
            "Hindi" -> {
                // Same rules as the English branch, reading the Hindi fields instead.
                if (question.explanationHindi.equals("", ignoreCase = false)) {
                    solutionWebView.visibility = View.GONE
                    explanation.visibility = View.GONE
                } else {
                    question.explanationHindi?.also {
                        solutionWebView.loadData(it, CONTENT_TYPE, ENCODING)
                    }
                }
                question.onlyQuestionHindi?.also {
                    questionWebView.loadData(it, CONTENT_TYPE, ENCODING)
                }
                question.optionAHindi?.also {
                    optionAWebView.loadData(it, CONTENT_TYPE, ENCODING)
                }
                question.optionBHindi?.also {
                    optionBWebView.loadData(it, CONTENT_TYPE, ENCODING)
                }
                question.optionCHindi?.also {
                    optionCWebView.loadData(it, CONTENT_TYPE, ENCODING)
                }
                question.optionDHindi?.also {
                    optionDWebView.loadData(it, CONTENT_TYPE, ENCODING)
                }
                question.optionEHindi?.also {
                    optionEWebView.loadData(it, CONTENT_TYPE, ENCODING)
                }
            }
        }
    }

    private fun updateBookmark(qid: Int?, status: Int) {
        // A null qid sends no request, although the caller has already flipped the local bookmark
        // state.
        qid?.also {
            // Each call creates its own single-thread executor and runs the API call off the main
            // thread; nothing here reads its outcome.
            val executor = Executors.newSingleThreadExecutor()
            executor.execute {
                AppController.appComponent.apiService.bookmarkQuestion(it, status)
            }
        }
    }
}
