/*
 * Shows quiz sections as tabs and a paged quiz list for the chosen section, fetching both on
 * background threads through a nested AndroidViewModel. Once the content view exists the
 * categories are fetched. Their arrival seeds allQuizzesLiveData with one pending entry per
 * section and loads the first section's first page. Each fetched page is written into that shared
 * map on the main thread, and the map's observer acts only on the selected section's entry: it
 * shows the list, keeps waiting or reports an error. Tab choice, retry, load-more and pausing all
 * go through loadCurrentPage or loadPage, keyed by selectedSectionId.
 */
package app.home.fragment

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProviders
import app.base2.BaseStateFragment
import app.help.LoadMoreQuizAdapter
import app.help.QuizSectionAdapter
import app.model.TestSection
import app.model.TestSummary
import paging.PagingData
import logging.Logger
import `in`.vision.galaxyclasses.app.AppController
import `in`.vision.galaxyclasses.app.R
import `in`.vision.galaxyclasses.app.ViewIds
import `in`.vision.galaxyclasses.app.component.homescreen.generics.HomeBaseRecyclerView
import `in`.vision.galaxyclasses.app.service.retrofit.ApiResponse
import java.util.concurrent.Executors

class QuizTabFragment : BaseStateFragment() {

    /**
     * Set in onAttach; being lateinit, any use before that throws.
     */
    private lateinit var viewModel: HomeQuizViewModel
    private var categoryAdapter: QuizSectionAdapter? = null
    /**
     * Created when showQuizzes first has a page and then reused for every section; until then,
     * setShowLoadMore and setItems calls on it do nothing.
     */
    private var pagingAdapter: LoadMoreQuizAdapter? = null
    /**
     * Section whose map entry drives the display; 0 stands for none chosen yet, which onPause
     * checks before refreshing.
     */
    private var selectedSectionId = 0

    override fun getLayoutId(): Int = R.layout.home_quiz_tab

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Scoped to this fragment's own store, not the activity's.
        viewModel = ViewModelProviders.of(this).get(HomeQuizViewModel::class.java)
        // Observers use this fragment as lifecycle owner, so they receive updates only while it is
        // started.
        observeViewModel()
    }

    override fun onPause() {
        super.onPause()
        // On pause the load-more footer is hidden and the selected section is fetched again from a
        // fresh PagingData. When that fetch returns page data, it replaces the cached page and the
        // list restarts from page one.
        pagingAdapter?.setShowLoadMore(false)
        if (selectedSectionId != 0) {
            viewModel.refreshSection(selectedSectionId)
        }
    }

    /**
     * Runs on every change of the section map, but reads only the selected section's entry. Inside
     * repeat(1), return@repeat falls through to the error display below, while a plain return ends
     * the method. Example: entry (null, false, "timeout") shows the error with that text; entry
     * (null, true) is still loading, so nothing changes; a missing entry shows the default retry
     * text.
     */
    private fun onAllQuizzesLoaded(allQuizzes: Map<Int, Pair<PagingData<TestSummary>?, ApiResponse>>?) {
        var errorMessage = getString(R.string.please_try_again)
        repeat(1) {
            val iterationData = allQuizzes?.get(selectedSectionId) ?: return@repeat
            val apiResponse = iterationData.second
            // The response message replaces the default text, so a failed entry's own message
            // reaches the error view.
            errorMessage = apiResponse.message
            // Quizzes are shown only when the status is true and page data exists. An entry with a
            // failed status and no page shows the error; one still waiting for its page does not.
            if (apiResponse.isStatus && iterationData.first != null) showQuizzes(errorMessage)
            else if (iterationData.first == null && !apiResponse.isStatus) return@repeat
            return
        }
        showContentOrError(false, errorMessage)
    }

    /**
     * A missing response, a false status or a null list shows a retry error, and an empty list
     * shows a no-quizzes message. Otherwise every section gets a pending entry and the first
     * section is loaded.
     */
    private fun onQuizListLoaded(viewModel: HomeQuizViewModel, categoriesOuterData: Pair<List<TestSection>?, ApiResponse?>?) {
        val apiResponse = categoriesOuterData?.second
        val categoriesData = categoriesOuterData?.first

        if (apiResponse == null || !apiResponse.isStatus || categoriesData == null) {
            showStatus(false, getString(R.string.please_try_again))
            return
        }

        if (categoriesData.isEmpty()) {
            showStatus(false, getString(R.string.no_quizzes_available))
            return
        }

        setupCategoryAdapter()
        // Setting a fresh map notifies active observers with no entries, so onAllQuizzesLoaded
        // takes its error path until loadCurrentPage switches to the progress bar. The entries
        // added next change the map in place and notify nobody.
        viewModel.allQuizzesLiveData.value = LinkedHashMap()
        // Each pending entry is (null page, true status), which onAllQuizzesLoaded treats as still
        // loading rather than failed. fetchPage writes into this same map, so it must exist before
        // any page result arrives.
        categoriesData.forEach { viewModel.allQuizzesLiveData.value!![it.sectionId] = Pair(null, ApiResponse(true, "")) }
        Logger.debug("ADDED", "Size - ${viewModel.allQuizzesLiveData.value?.size}; Keyset - ${viewModel.allQuizzesLiveData.value?.keys}")
        // The first section is selected by default; with sections 4 and 7, section 4 is fetched
        // first.
        selectedSectionId = categoriesData[0].sectionId
        loadCurrentPage()
    }

    /**
     * Reads the categories again from the view model rather than from the caller. The adapter
     * receives onChoosingCategoryTab as its callback for tab choices.
     */
    private fun setupCategoryAdapter() {
        val data = viewModel.categoriesLiveData.value?.first
        if (data != null) {
            categoryAdapter = QuizSectionAdapter(activity as Context, data, ::onChoosingCategoryTab)
            requireView().findViewById<HomeBaseRecyclerView>(ViewIds.categoryRecyclerView).adapter = categoryAdapter
            showStatus(true, "")
        } else showStatus(false, context?.getString(R.string.please_try_again) ?: "")
    }

    /**
     * With hasData true this only switches to the list and does not show errorMessage. With false
     * it shows the placeholder and points its retry button at onRetryClicked.
     */
    private fun showContentOrError(hasData: Boolean, errorMessage: String) {
        if (hasData) {
            showViewState(ViewState.RECYCLER_VIEW)
        } else {
            showViewState(ViewState.NON_AVAILABILITY_HOLDER)
            requireView().findViewById<Button>(ViewIds.retryButton).apply {
                text = getString(R.string.retry)
                setOnClickListener(::onRetryClicked)
            }
            requireView().findViewById<TextView>(ViewIds.errorText).text = errorMessage
            requireView().findViewById<ImageView>(ViewIds.errorImage).setImageResource(R.drawable.network_error)
        }
    }

    /**
     * Resumes the selected section: it fetches a first page if none is cached, otherwise the next
     * page unless the cached one is a dead end.
     */
    private fun onRetryClicked(view: View) {
        loadCurrentPage()
    }

    override fun onContentViewCreated(view: View?) {
        // Categories are requested only once the content view exists, since their handler finds
        // views through requireView.
        viewModel.loadQuizCategories()
    }

    private fun observeViewModel() {
        viewModel.allQuizzesLiveData.observe(this) { allQuizzes -> onAllQuizzesLoaded(allQuizzes) }
        viewModel.categoriesLiveData.observe(this) { categoriesOuterData -> onQuizListLoaded(viewModel, categoriesOuterData) }
    }

    /**
     * A cached page is shown without any network call; an empty one still ends on the list view.
     * If the map itself is still null, only the progress bar is shown.
     */
    private fun onChoosingCategoryTab(sectionId: Int) {
        showViewState(ViewState.PROGRESS_BAR)
        pagingAdapter?.setShowLoadMore(false)

        selectedSectionId = sectionId
        viewModel.allQuizzesLiveData.value?.let { allQuizzes ->
            // Loads the section when it has no cached page or no adapter exists yet
            allQuizzes[sectionId]?.first?.let { pagingData ->
                if (pagingData.items.size > 0) {
                    showViewState(ViewState.RECYCLER_VIEW)
                    pagingAdapter?.setItems(pagingData.items)
                } else {
                    pagingAdapter?.setItems(pagingData.items)
                    showContentOrError(true, "No quizzes here")
                }
            } ?: loadCurrentPage()
        }
    }

    /**
     * Picks the fetch from the cached entry. A page that is not a dead end requests its next page
     * while the list stays visible. A dead end only hides the footer and fetches nothing. No page
     * at all starts from a fresh PagingData behind the progress bar.
     */
    private fun loadCurrentPage() {
        val pagingData = viewModel.allQuizzesLiveData.value?.get(selectedSectionId)?.first
        pagingData?.apply {
            if (!this.isDeadEnd) {
                showViewState(ViewState.PAGING_CASE)
                Logger.debug("SectionId $selectedSectionId ", "DeadEnd FALSE")
                viewModel.loadPage(this, selectedSectionId)
            } else {
                pagingAdapter?.setShowLoadMore(false)
                Logger.debug("SectionId $selectedSectionId ", "DeadEnd TRUE")
            }
        } ?: run {
            showViewState(ViewState.PROGRESS_BAR)
            viewModel.loadPage(PagingData(), selectedSectionId)
        }
    }

    /**
     * Debug dump of every section: item names joined with "; ", or a null note for sections
     * without a page. return@forEach moves on to the next section, so the null line is skipped.
     */
    private fun logSectionData() {
        viewModel.allQuizzesLiveData.value?.forEach { (sectionId, allQuizzesData) ->
            var result = ""
            allQuizzesData.first?.let { pagingData ->
                for (item in pagingData.items) result += "${item.localTestName}; "
                Logger.debug("Section Id $sectionId", "are -$result-")
                return@forEach
            }
            Logger.debug("Section Id $sectionId", "Paging Data NULL")
        }
    }

    /**
     * Puts the selected section's page into the list. The adapter is created once, with a copy of
     * the items and retryLoading as its callback. Later calls replace its items and reattach it
     * only if the RecyclerView holds another adapter. A missing map or page falls through to the
     * error display with the caller's message.
     */
    private fun showQuizzes(errorMessage: String) {
        repeat(1) {
            logSectionData()
            val sectionData = viewModel.allQuizzesLiveData.value ?: return@repeat
            val pagingData = sectionData[selectedSectionId]?.first ?: return@repeat

            pagingAdapter?.apply {
                this.setItems(pagingData.items)
                val recyclerView = requireView().findViewById<HomeBaseRecyclerView>(ViewIds.quizRecyclerView)
                if (recyclerView.adapter !== this) recyclerView.adapter = this
            }
                ?: run {
                    pagingAdapter = LoadMoreQuizAdapter(this, ArrayList(pagingData.items), ::retryLoading)
                    requireView().findViewById<HomeBaseRecyclerView>(ViewIds.quizRecyclerView).adapter = pagingAdapter
                }
            showContentOrError(true, "")
            return
        }
        showContentOrError(false, errorMessage)
    }

    /**
     * Every state makes exactly one of the list, the progress bar and the placeholder visible.
     */
    private enum class ViewState {
        PROGRESS_BAR,
        RECYCLER_VIEW,
        NON_AVAILABILITY_HOLDER,
        PAGING_CASE
    }

    /**
     * Every state except PAGING_CASE first resets the progress bar to centred wrap-content params,
     * dropping any BELOW rule. PAGING_CASE then shows the same views as RECYCLER_VIEW.
     */
    private fun showViewState(state: ViewState) {
        val root = requireView()

        if (state != ViewState.PAGING_CASE) {
            val progressBarParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            progressBarParams.removeRule(RelativeLayout.BELOW)
            progressBarParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            root.findViewById<ProgressBar>(ViewIds.progressBar).layoutParams = progressBarParams
        }

        when (state) {
            ViewState.RECYCLER_VIEW -> {
                root.findViewById<HomeBaseRecyclerView>(ViewIds.quizRecyclerView).visibility = View.VISIBLE
                root.findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
                root.findViewById<LinearLayout>(ViewIds.nonAvailabilityHolder).visibility = View.GONE
            }
            ViewState.PROGRESS_BAR -> {
                root.findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
                root.findViewById<HomeBaseRecyclerView>(ViewIds.quizRecyclerView).visibility = View.GONE
                root.findViewById<LinearLayout>(ViewIds.nonAvailabilityHolder).visibility = View.GONE
            }
            ViewState.NON_AVAILABILITY_HOLDER -> {
                root.findViewById<LinearLayout>(ViewIds.nonAvailabilityHolder).visibility = View.VISIBLE
                root.findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
                root.findViewById<HomeBaseRecyclerView>(ViewIds.quizRecyclerView).visibility = View.GONE
            }
            ViewState.PAGING_CASE -> {
                root.findViewById<HomeBaseRecyclerView>(ViewIds.quizRecyclerView).visibility = View.VISIBLE
                root.findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
                root.findViewById<LinearLayout>(ViewIds.nonAvailabilityHolder).visibility = View.GONE
            }
        }
    }

    override fun shouldAutoLoad() = false

    /**
     * Called from the adapter's load-more footer and also overriding the base hook. It turns the
     * footer on, keeps the list visible and fetches the selected section's next page.
     */
    override fun retryLoading() {
        pagingAdapter?.setShowLoadMore(true)
        showViewState(ViewState.PAGING_CASE)
        loadCurrentPage()
    }

    /**
     * Each load runs on a new single-thread executor, so fetches for different sections can
     * overlap and finish in any order.
     */
    class HomeQuizViewModel(application: Application) : AndroidViewModel(application) {

        /**
         * Holds (sections, response), posted from the worker thread; either part may be null.
         */
        val categoriesLiveData = MutableLiveData<Pair<List<TestSection>?, ApiResponse?>>()
        /**
         * Maps section id to (current page or null, last response). Its order follows the category
         * list because the fragment fills a LinkedHashMap.
         */
        val allQuizzesLiveData = MutableLiveData<MutableMap<Int, Pair<PagingData<TestSummary>?, ApiResponse>>>()

        /**
         * The fetch runs off the main thread, and postValue hands the result to the main thread.
         */
        fun loadQuizCategories() = Executors.newSingleThreadExecutor().execute { fetchCategories() }
        private fun fetchCategories() {
            val categoriesData = AppController.appComponent.getApiService().getQuizSections()
            categoriesLiveData.postValue(categoriesData)
        }

        /**
         * The fragment passes a fresh PagingData to start a section over and the cached one to get
         * the next page.
         */
        fun loadPage(pagingData: PagingData<TestSummary>, sectionId: Int) {
            Executors.newSingleThreadExecutor().execute { fetchPage(pagingData, sectionId) }
        }

        private fun fetchPage(pagingData: PagingData<TestSummary>, sectionId: Int) {
            // Runs synchronously on the executor thread.
            val pageResult = AppController.appComponent.getApiService().getQuizListForParticularSection(pagingData, sectionId)
            // Stored as (page data, response)
            val fetchPageResult = Pair(pageResult.second.second, pageResult.first)
            // The result is applied on the main thread, which changes the current map in place.
            // allQuizzesLiveData must already hold a map, or value!! throws. When the page data is
            // null, a section with a page keeps it and one without is marked failed; observers are
            // notified either way.
            Handler(Looper.getMainLooper()).post {
                val map = allQuizzesLiveData.value!!
                // Example: section 7 with no page whose fetch fails with "timeout" becomes (null,
                // false, "timeout"), which the fragment shows as an error while 7 is selected.
                if (fetchPageResult.first != null) map[sectionId] = fetchPageResult
                else if (map[sectionId]?.first == null) map[sectionId] = Pair(null, ApiResponse(false, fetchPageResult.second.message))
                allQuizzesLiveData.value = map
            }
        }

        /**
         * Starts the section over from a fresh PagingData; onPause calls it for the selected
         * section.
         */
        fun refreshSection(sectionId: Int) = loadPage(PagingData(), sectionId)
    }
}
