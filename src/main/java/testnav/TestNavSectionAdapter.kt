/*
 * Shows an exam's sections as rows in a RecyclerView, each with a header that can be tapped open
 * to show that section's questions as a list or as a grid. A row's nested question list and grid
 * adapters are rebuilt every time the row is bound. selectedSection counts from 1, while
 * mExpandedPosition is a 0-based row position, or -1 when no row is open. The filter, layout and
 * selection setters all end in notifyDataSetChanged, so every row is rebound with the new state.
 * The context passed in must be a TestActivity, because it is cast to one to reach the section
 * list view and the test's answer counts.
 */
package testnav

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.ExamSection
import app.quiz.adapter.SectionQuestionAdapter
import app.test.model.AttemptFilter
import `in`.vision.galaxyclasses.app.R
import `in`.vision.galaxyclasses.app.ViewIds
import `in`.vision.galaxyclasses.app.component.test.activity.TestActivity

/**
 * Only the row whose number matches selectedSection accepts taps, unless isAllUnlocked is true, in
 * which case every row does.
 */
class TestNavSectionAdapter(
        private val context: Context,
        private val listSections: List<ExamSection>,
        private var selectedSection: Int,
        private var isAllUnlocked: Boolean) : RecyclerView.Adapter<TestNavSectionAdapter.SectionViewHolder>() {
    /**
     * The three flags and mFiltersCount are passed unchanged to both nested adapters' filter call
     * on each bind.
     */
    private var mAttemptedFilterOn = false
    private var mNotAttemptedFilterOn = false
    private var mMarkedFilterOn = false
    /**
     * Each applyFilter call with apply true adds one and each call with apply false subtracts one,
     * whatever the flag held before; only NO_FILTERS sets it back to 0.
     */
    private var mFiltersCount = 0
    /**
     * At most one row is open at a time, and onBindViewHolder restores that open state because row
     * views get recycled.
     */
    private var mExpandedPosition = -1
    private var mListLayout = true

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val testNavSectionHeaderView = LayoutInflater.from(context).inflate(R.layout.test_nav_section_header, parent, false)

        return SectionViewHolder(testNavSectionHeaderView)
    }

    /**
     * Finds the selected section's row in the section list, e.g. selectedSection 3 maps to row
     * position 2, and refreshes question `position` in whichever nested view is present. If that
     * row is scrolled off screen, findViewByPosition returns null and nothing is refreshed.
     */
    fun highlightQuestion(position: Int) {
        val linearLayoutManager = (context as TestActivity).findViewCached<RecyclerView>(ViewIds.TEST_NAV_SECTION_LIST).layoutManager
        val parentAdapters: View? = linearLayoutManager?.findViewByPosition(selectedSection - 1)
        val recyclerViewQuestions: RecyclerView? = parentAdapters?.findViewById(R.id.recycler_view_questions)
        val gridViewQuestions: RecyclerView? = parentAdapters?.findViewById(R.id.gridview_questions)
        if (recyclerViewQuestions != null) {
            (recyclerViewQuestions.adapter as SectionQuestionAdapter<RecyclerView.ViewHolder>).refreshItem(position)
        }
        if (gridViewQuestions != null) {
            (gridViewQuestions.adapter as SectionQuestionAdapter<RecyclerView.ViewHolder>).refreshItem(position)
        }
    }

    /**
     * Writes the companion-object field, so the change reaches every instance of this adapter; it
     * is not applied until rows are next bound.
     */
    fun setViewMode(i: Int) {
        viewMode = i
    }

    fun setListLayout(flag: Boolean) {
        mListLayout = flag
        notifyDataSetChanged()
    }

    /**
     * Collapsing works by firing the open header's own click listener, which takes the "same
     * position" branch and sets mExpandedPosition back to -1. This only happens if that row is on
     * screen.
     */
    fun setSelectedSection(i: Int) {
        if (mExpandedPosition != -1) {
            // Collapse the currently expanded section before switching
            val linearLayoutManager = (context as TestActivity).findViewCached<RecyclerView>(ViewIds.TEST_NAV_SECTION_LIST).layoutManager
            linearLayoutManager?.findViewByPosition(mExpandedPosition)?.findViewById<LinearLayout>(R.id.upper_gist_layout)?.performClick()
        }
        selectedSection = i
        notifyDataSetChanged()
    }

    /**
     * Each filter kind updates only its own flag and the count; NO_FILTERS turns every flag off
     * and sets the count to 0.
     */
    fun applyFilter(filterState: AttemptFilter, apply: Boolean) {
        if (filterState == AttemptFilter.ATTEMPTED) {
            if (apply) {
                mFiltersCount++
            } else {
                mFiltersCount--
            }
            mAttemptedFilterOn = apply
        }
        if (filterState == AttemptFilter.NOT_ATTEMPTED) {
            if (apply) {
                mFiltersCount++
            } else {
                mFiltersCount--
            }
            mNotAttemptedFilterOn = apply
        }
        if (filterState == AttemptFilter.MARKED_FOR_REVIEW) {
            if (apply) {
                mFiltersCount++
            } else {
                mFiltersCount--
            }
            mMarkedFilterOn = apply
        }
        if (filterState == AttemptFilter.NO_FILTERS) {
            mFiltersCount = 0
            mAttemptedFilterOn = false
            mNotAttemptedFilterOn = false
            mMarkedFilterOn = false
        }

        notifyDataSetChanged()

    }

    override fun getItemCount(): Int {
        return listSections.size
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onBindViewHolder(sectionViewHolder: SectionViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val section = listSections[position]
        val sectionNumber = position + 1

        // The nested adapters are built before the view states below are set, so the filter and
        // selectItem calls act on this bind's new adapters.
        setupNestedAdapters(sectionViewHolder, sectionNumber)

        sectionViewHolder.titleText.text = section.sectionName

        // When a section has no time limit (0), the minutes are left out, e.g. "20 questions | 3
        // attempted" instead of "20 questions | 30 mins | 3 attempted".
        if (section.sectionTime == 0) {
            sectionViewHolder.detailsText.text = "${section.questions.size} questions | ${(context as TestActivity).test.countAnsweredInSection(section)} attempted"
        } else {
            sectionViewHolder.detailsText.text = "${section.questions.size} questions | ${section.sectionTime} mins | ${(context as TestActivity).test.countAnsweredInSection(section)} attempted"
        }

        if (position == mExpandedPosition) {
            sectionViewHolder.expandableView.visibility = View.VISIBLE
            sectionViewHolder.arrowImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_arrow_up_thin))
        } else {
            sectionViewHolder.expandableView.visibility = View.GONE
            sectionViewHolder.arrowImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_arrow_down_thin))
        }

        (sectionViewHolder.listAdapter as SectionQuestionAdapter<*>).filter(mAttemptedFilterOn, mNotAttemptedFilterOn, mMarkedFilterOn, mFiltersCount)
        (sectionViewHolder.gridAdapter as SectionQuestionAdapter<*>).filter(mAttemptedFilterOn, mNotAttemptedFilterOn, mMarkedFilterOn, mFiltersCount)

        // Only the visible one of the list and grid views gets selectItem(viewMode); the hidden
        // one keeps whatever selection it was built with.
        if (mListLayout) {
            sectionViewHolder.listRecyclerView.visibility = View.VISIBLE
            sectionViewHolder.gridRecyclerView.visibility = View.GONE
            sectionViewHolder.listAdapter?.selectItem(viewMode)
        } else {
            sectionViewHolder.gridRecyclerView.visibility = View.VISIBLE
            sectionViewHolder.listRecyclerView.visibility = View.GONE
            sectionViewHolder.gridAdapter?.selectItem(viewMode)
        }
        if (position == selectedSection - 1) {
            sectionViewHolder.titleText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark))
        }

        // Reduces to isAllUnlocked || selectedSection == sectionNumber. For example, with
        // selectedSection 2 and nothing else unlocked, only the row at position 1 is tappable.
        val isSectionUnlocked = (!isAllUnlocked && selectedSection == sectionNumber) || isAllUnlocked
        sectionViewHolder.headerLayout.isClickable = isSectionUnlocked
        // Locked headers are dimmed to 0.85 alpha as well as being made non-clickable.
        sectionViewHolder.headerLayout.alpha = if (isSectionUnlocked) 1.0f else 0.85f

        if (isSectionUnlocked) {
            sectionViewHolder.titleText.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryVeryDark))
            sectionViewHolder.arrowImage.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimaryVeryDark))
        } else {
            sectionViewHolder.titleText.setTextColor(ContextCompat.getColor(context, R.color.slightly_dark_gray))
            sectionViewHolder.arrowImage.setColorFilter(ContextCompat.getColor(context, R.color.black_99))
        }
        // Locked sections consume touches so the header cannot be expanded
        sectionViewHolder.headerLayout.setOnTouchListener { _, _ -> !isSectionUnlocked }
        // The listener keeps the position from when the row was bound. If no row is open, this row
        // opens; tapping the open row closes it; tapping another row opens that one and rebinds
        // the old row. For example, with row 0 open, tapping row 2 opens row 2 and
        // notifyItemChanged(0) redraws row 0 closed, because 0 no longer equals mExpandedPosition.
        sectionViewHolder.headerLayout.setOnClickListener {

            if (mExpandedPosition == -1) {
                sectionViewHolder.expandableView.visibility = View.VISIBLE
                sectionViewHolder.arrowImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_arrow_up_thin))
                mExpandedPosition = position
            } else if (position == mExpandedPosition) {
                sectionViewHolder.expandableView.visibility = View.GONE
                sectionViewHolder.arrowImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_arrow_down_thin))
                mExpandedPosition = -1
            } else {
                sectionViewHolder.expandableView.visibility = View.VISIBLE
                sectionViewHolder.arrowImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_arrow_up_thin))
                val temp = mExpandedPosition
                mExpandedPosition = position
                notifyItemChanged(temp)
            }
        }
    }

    /**
     * sectionNumber counts from 1, so it is turned back into a list index here. Both adapters get
     * the same question list and the current shared viewMode. Only the adapters are new on each
     * bind; the layout managers belong to the holder and are reused.
     */
    private fun setupNestedAdapters(holder: SectionViewHolder, sectionNumber: Int) {
        val arrayIndex = sectionNumber - 1
        holder.listAdapter = QuestionListAdapter(context,
                listSections[arrayIndex].questions,
                viewMode)
        holder.listRecyclerView.layoutManager = holder.linearLayoutManager
        holder.gridAdapter = QuestionGridAdapter(context,
                listSections[arrayIndex].questions,
                viewMode)
        holder.gridRecyclerView.layoutManager = holder.gridLayoutManager
        holder.listRecyclerView.adapter = holder.listAdapter
        holder.gridRecyclerView.adapter = holder.gridAdapter
    }

    /**
     * Caches the header, the views inside the expandable area and one layout manager per nested
     * view, so binding does not look up views again.
     */
    class SectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val headerLayout: LinearLayout = itemView.findViewById(R.id.upper_gist_layout)
        val expandableView: View = itemView.findViewById(R.id.parent_adapters)
        val titleText: TextView = itemView.findViewById(R.id.test_nav_section_title)
        val detailsText: TextView = itemView.findViewById(R.id.test_nav_section_details)
        val arrowImage: ImageView = itemView.findViewById(R.id.imageview_expand_contract)
        val listRecyclerView: RecyclerView = itemView.findViewById(R.id.recycler_view_questions)
        val gridRecyclerView: RecyclerView = itemView.findViewById(R.id.gridview_questions)
        val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(itemView.context)
        /**
         * The grid view shows questions five per row.
         */
        val gridLayoutManager: GridLayoutManager = GridLayoutManager(itemView.context, 5)
        /**
         * Both adapter fields stay null until setupNestedAdapters first runs for this holder, then
         * are replaced on every bind.
         */
        var listAdapter: QuestionListAdapter? = null
        var gridAdapter: QuestionGridAdapter? = null
    }

    /**
     * viewMode is shared by every instance of this adapter and starts at 1; it is passed to new
     * nested adapters and to their selectItem calls.
     */
    companion object {
        @JvmStatic
        private var viewMode = 1
    }

}
