/*
 * Backs a question-number grid for one section, showing a filtered subset of the full question
 * list and highlighting one question. Subclasses supply the view holders. filter rebuilds
 * visibleItems, which drives getItemCount, and then restores the highlight. selectedId and
 * selectItem's argument are question numbers on the paper, not adapter positions, so each is
 * turned into a visible index by searching visibleItems.
 */
package app.quiz.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.model.TestQuestion
import holder.QuizViewHolder
import `in`.vision.galaxyclasses.app.ViewIds
import `in`.vision.galaxyclasses.app.R

abstract class SectionQuestionAdapter<T : QuizViewHolder>(
    private val context: Context,
    private val listSectionQuestions: List<TestQuestion>,
    private var selectedId: Int
) : RecyclerView.Adapter<T>() {

    /**
     * Empty until filter is first called, so the adapter shows no items before then;
     * getVisibleItems hands out this same list.
     */
    private val visibleItems = ArrayList<TestQuestion>()

    private fun updateSelection() {
        val index = visibleItems.indexOfFirst { it.questionNoOnPaper == selectedId }
        if (index >= 0) selectItem(selectedId)
    }

    fun selectItem(pos: Int) {
        val firstIndex = listSectionQuestions.first().questionNoOnPaper
        val lastIndex = listSectionQuestions.last().questionNoOnPaper
        // The range check reads the first and last question numbers, so the full list must not be
        // empty.
        if (pos !in firstIndex..lastIndex) return
        try {
            val startPos = visibleItems.indexOfFirst { it.questionNoOnPaper == pos }
            val endPos = startPos
            // Both the new and the old selected rows are redrawn before selectedId changes,
            // because the old row is found through the current selectedId.
            notifyItemChanged(endPos)
            notifyItemChanged(visibleItems.indexOfFirst { it.questionNoOnPaper == selectedId })
            selectedId = visibleItems[startPos].questionNoOnPaper
        } catch (e: IndexOutOfBoundsException) {
            // the position is outside the filtered list, fall back to the full question list
            selectedId = listSectionQuestions[pos - firstIndex].questionNoOnPaper
            // Example: questions are numbered 11 to 20 and 15 is filtered out. indexOfFirst gives
            // -1, visibleItems[-1] throws, and selectedId becomes the item at index 4, number 15,
            // assuming numbers run consecutively. updateSelection then finds it not visible and
            // stops.
            updateSelection()
        }
    }

    fun refreshItem(pos: Int) = notifyItemChanged(visibleItems.indexOfFirst { it.questionNoOnPaper == pos })

    fun setCardSelected(view: View?, selected: Boolean) {
        if (selected) {
            (view?.findViewById<View>(ViewIds.questionCard) as CardView)
                .setCardBackgroundColor(context.resources.getColor(R.color.colorAccent))
            (view!!.findViewById<View>(ViewIds.questionLabel) as TextView)
                .setTextColor(context.resources.getColor(R.color.white))
        } else {
            (view?.findViewById<View>(ViewIds.questionCard) as CardView)
                .setCardBackgroundColor(context.resources.getColor(R.color.white))
            (view!!.findViewById<View>(ViewIds.questionLabel) as TextView)
                .setTextColor(context.resources.getColor(R.color.colorAccent))
        }
    }

    fun setCheckVisible(view: View?, visible: Boolean) {
        if (visible) view?.findViewById<View>(ViewIds.checkMark)?.visibility = View.VISIBLE
        else view?.findViewById<View>(ViewIds.checkMark)?.visibility = View.GONE
    }

    override fun getItemCount(): Int = visibleItems.size

    fun getContextValue(): Context = context

    fun getSelectedIdValue(): Int = selectedId

    fun getVisibleItems(): MutableList<TestQuestion> = visibleItems

    fun filter(answered: Boolean, unanswered: Boolean, marked: Boolean, mode: Int) {
        visibleItems.clear()
        listSectionQuestions.forEachIndexed { i, item ->
            // ANSWER TYPE
            if (mode == 0) visibleItems.add(item)
            else {
                // Outside mode 0 an empty userAnswer means unanswered, so the two flags pick
                // disjoint sets.
                if (answered && listSectionQuestions[i].userAnswer != "") visibleItems.add(item)
                if (unanswered && listSectionQuestions[i].userAnswer == "") visibleItems.add(item)
            }
            // MARK TYPE
            if (marked) {
                // With marked set, mode 1 adds marked questions not already taken, while any other
                // mode drops unmarked ones. For example, mode 2 with answered and marked keeps
                // only answered questions marked for review.
                if (mode == 1) {
                    if (item.isMarkedForReview && !visibleItems.contains(item)) visibleItems.add(item)
                } else {
                    if (visibleItems.contains(item) && !item.isMarkedForReview) visibleItems.remove(item)
                }
            }
        }
        notifyDataSetChanged()
        updateSelection()
    }

}
