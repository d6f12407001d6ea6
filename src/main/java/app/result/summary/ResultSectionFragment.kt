/*
 * Shows the questions of one result category, read from the "category" ResultFilter argument, in a
 * RecyclerView. The fragment gets the ResultViewModel scoped to the host activity and observes its
 * result. Each successful result is passed through a QuestionGrouper and then to the adapter
 * chosen for the category, with this fragment passed along as the ResultQuestionsInfo callback.
 * The views must be bound before observation starts, and the adapter is detached when the view is
 * destroyed.
 */
package app.result.summary

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseStateFragment
import app.model.QuestionGrouper
import app.model.TestReport
import app.result.ui.QuestionAdapter
import app.result.ui.QuestionTypeAdapter
import app.test.model.ResultFilter
import `in`.vision.galaxyclasses.app.R
import `in`.vision.galaxyclasses.app.service.retrofit.ApiResponse
import callback.ResultQuestionsInfo
import viewmodel.test.ResultViewModel

class ResultSectionFragment : BaseStateFragment(), ResultQuestionsInfo {
    private lateinit var recyclerView: RecyclerView
    private lateinit var holderView: LinearLayout
    private lateinit var msg: TextView

    /**
     * Scoped to the activity, so every fragment in the same activity reads one shared result. It
     * stays null when no activity is attached, and then nothing is observed.
     */
    private var viewModel: ResultViewModel? = null

    companion object {
        private const val bookmarkCustomAction = "bookmark_custom_action"
        fun getBookmarkCustomAction(): String {
            return bookmarkCustomAction
        }

        private const val bookmarkQuestionCustomAction = "bookmark_question_custom_action"
        fun getBookmarkQuestionCustomAction(): String {
            return bookmarkQuestionCustomAction
        }

        /**
         * Acts only when the pair's second element reports a true status and its first element is
         * a non-null TestReport. It also needs the fragment's arguments and an attached context;
         * otherwise the list and message stay unchanged.
         */
        private fun handleResult(sectionFragment: ResultSectionFragment, it: Pair<*, *>?) {
            if (it != null && (it.second as ApiResponse).isStatus) {
                val testReport = it.first as TestReport?

                testReport?.let {

                    val grouper = QuestionGrouper()
                    val bundle = sectionFragment.arguments
                    bundle?.let {
                        // The message text uses the filter's string form and is set before any
                        // adapter is attached.
                        sectionFragment.msg.text = "No questions ${(bundle.get("category") as ResultFilter)}"


                        // Fills the grouper's bookmarked, languages and grouped data, which both
                        // adapters below read.
                        grouper.filterQuestions(bundle.get("category") as ResultFilter, testReport)
                        val context = sectionFragment.context

                        context?.let {

                            // The bookmark category gets a flat list of bookmarked questions with
                            // the number of languages. Every other category is grouped by question
                            // type.
                            if ((bundle.get("category") as ResultFilter) == ResultFilter.BOOKMARK) {
                                sectionFragment.recyclerView.adapter =
                                    QuestionAdapter(
                                        context,
                                        grouper.bookmarked,
                                        bundle.get("category") as ResultFilter,
                                        grouper.languages,
                                        sectionFragment
                                    )
                            } else{
                                sectionFragment.recyclerView.adapter =
                                    QuestionTypeAdapter(
                                        context,
                                        grouper,
                                        bundle.get("category") as ResultFilter,
                                        sectionFragment
                                    )
                            }
                        }
                    }
                }
            }
        }

    }

    override fun retryLoading() {
        super.retryLoading()
        showStatus(true, "Success")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Takes the adapter off the list, so its question adapters stop listening.
        recyclerView.adapter = null
    }

    override fun onContentViewCreated(view: View?) {
        if (view == null) return
        // The views are bound before observing, because LiveData that already holds a value
        // delivers it at once, and handleResult writes to msg and recyclerView.
        recyclerView = view.findViewById(R.id.recycler_view)
        holderView = view.findViewById(R.id.holder_view)
        msg = view.findViewById(R.id.msg)

        activity?.let {
            viewModel = ViewModelProviders.of(it).get(ResultViewModel::class.java)
        }
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, in step
        // with the adapter being cleared in onDestroyView.
        viewModel?.result?.observe(viewLifecycleOwner, Observer {
            handleResult(
                this,
                it
            )

        })
    }

    /**
     * Exactly one of the list and the holder containing the message is visible at a time.
     */
    override fun setEmpty(isEmpty: Boolean) {
        if(isEmpty){
            recyclerView.visibility = View.GONE
            holderView.visibility = View.VISIBLE
        } else{
            recyclerView.visibility = View.VISIBLE
            holderView.visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.result_section_fragment
    }


}
