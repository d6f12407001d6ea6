/*
 * Shows PDF sections as tabs and the paged resources of the chosen section. It downloads or opens
 * a resource on request and reflects download broadcasts in the list. Control runs from
 * retryLoading to a background category fetch. onPdfCategoriesChanged then seeds one placeholder
 * entry per section in the view model's map and requests the first page of the current section.
 * Each page fetch writes its result back into that map on the main thread, and
 * onAllPdfResourcesChanged then draws it. The field sectionId decides which map entry every read
 * and every page request uses.
 */
package app.pdf

import android.annotation.SuppressLint
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import app.base2.BaseStateFragment
import app.content.PdfResources
import app.content.PdfResourcesData
import app.events2.ItemEvents
import app.notify.DownloadAction
import app.notify.FileExtension
import app.notify.ProtectionMode
import app.storage.DownloadFileHelper
import app.util.IntentsKt
import paging.PagingData
import download.Downloadable
import download.DownloadException
import `in`.vision.galaxyclasses.app.AppController
import `in`.vision.galaxyclasses.app.R
import `in`.vision.galaxyclasses.app.ViewIds
import `in`.vision.galaxyclasses.app.component.homescreen.generics.HomeBaseRecyclerView
import `in`.vision.galaxyclasses.app.service.retrofit.ApiResponse
import `in`.selmetro.download_upload_manager.DownloadManager2
import logging.Logger
import java.util.Locale
import java.util.concurrent.Executors

class PdfResourcesFragment : BaseStateFragment(), ItemEvents {

    /**
     * Set in onAttach; it must exist before retryLoading or any observer callback runs.
     */
    private lateinit var pdfResourcesViewModel: PdfResourcesViewModel
    /**
     * Key into the view model's page map; stays 0 until the categories arrive and the first
     * section is chosen.
     */
    private var sectionId = 0
    private lateinit var pdfCategoryRecyclerAdapter: HomePdfSectionAdapter
    /**
     * Created only when the first page of any section succeeds; null before that, so most calls on
     * it use safe calls.
     */
    private var pagesAdapter:PdfResourcesAdapter? = null
    /**
     * Never reassigned in this class, so shouldAutoLoad always returns false.
     */
    private var backEnabled = false

    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val fileStorage by lazy {
        DownloadFileHelper(requireContext())
    }

    override fun onContentViewCreated(view: View?) {
        retryLoading()
    }

    /**
     * Restarts from the category list rather than the current section, so a success rebuilds the
     * whole page map.
     */
    override fun retryLoading() {
        super.retryLoading()
        pagesAdapter?.setLoadMoreVisible(true)
        pdfResourcesViewModel.loadPdfCategories()
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Observers use the fragment as lifecycle owner, so they are registered once per attach
        // and not per view.
        pdfResourcesViewModel = ViewModelProviders.of(this).get(PdfResourcesViewModel::class.java)
        observeViewModel()
    }

    private fun observeViewModel() {

        pdfResourcesViewModel.allPdfResourcesLiveData.observe(this, Observer { each ->
            onAllPdfResourcesChanged(each)
        })

        pdfResourcesViewModel.pdfCategoriesLiveData.observe(this, Observer {
                data -> onPdfCategoriesChanged(pdfResourcesViewModel,data)
        })
    }

    private fun onAllPdfResourcesChanged(map: Map<Int, Pair<PagingData<PdfResourcesData>?, ApiResponse>>?) {
        // Default message for a missing map or section entry; replaced by the stored response
        // message whenever the entry exists.
        var errorMsg = getString(R.string.please_try_again)

        // A missing map or missing section entry reaches the error branch, as does an entry with a
        // failed status and no page. Other entries with a null page leave the screen as it is.
        map?.get(sectionId)?.let { each ->

            errorMsg = each.second.message

            // The seeded placeholder Pair(null, ApiResponse(true, "")) matches neither branch, so
            // it leaves the progress or paging view showing.
            if(each.second.isStatus && each.first != null){
                showSectionPdfs(errorMsg)
            } else if (each.first == null && !each.second.isStatus) {
                showContentOrError(false, errorMsg)
            }
        } ?: run {
            showContentOrError(false, errorMsg)
        }
    }

    /**
     * Reads the current section's page again from the live data rather than taking it as an
     * argument. The first success builds the adapter with a load-more callback that shows the
     * paging state and fetches the next page of whatever section is current at that moment. Later
     * results only push the new item list into the existing adapter.
     */
    @SuppressLint("SuspiciousIndentation")
    private fun showSectionPdfs( errorMsg: String) {

         pdfResourcesViewModel.allPdfResourcesLiveData.value?.get(sectionId)?.first?.let {


             if(pagesAdapter == null){
               pagesAdapter = PdfResourcesAdapter(it.items,fileStorage, this){
                     applyViewState(ViewState.PAGING_CASE)
                     loadCurrentSection()
                }
                 // The adapter is attached to the recycler only once; tab switches reuse it with
                 // other sections' items.
                 requireView().findViewById<HomeBaseRecyclerView>(ViewIds.pdfResourcesRecycler).adapter = pagesAdapter

               }else{
                pagesAdapter?.setLoadMoreVisible(true)
                pagesAdapter!!.updateItems(it.items)
                 pagesAdapter!!.setItems(it.items)



            }
            showContentOrError(true, "")
        } ?: run {
            showContentOrError(false, errorMsg)
        }
    }

    /**
     * Only a successful response with a non-empty section list goes on; every other case shows a
     * status message and loads no page. On success the old map is replaced, so pages loaded
     * earlier are discarded.
     */
    private fun onPdfCategoriesChanged(
        vm: PdfResourcesViewModel,
        each: Pair<PdfResources?, ApiResponse>?
    ) {
        each?.second?.let { apiResponse ->
            if (apiResponse.isStatus) {
                each.first?.let { pdfCategories ->
                    if (pdfCategories.sectionList.isEmpty().not()) {

                        showCategoryList()

                        // Setting the value notifies active observers while the map is still
                        // empty. The entries below are then added in place, which does not notify.
                        // If sections repeat an id, they share one entry.
                        vm.allPdfResourcesLiveData.value = mutableMapOf()
                        for (i in pdfCategories.sectionList.indices) {
                            vm.allPdfResourcesLiveData.value!!.put(
                                pdfCategories.sectionList[i].sectionId,
                                Pair(null, ApiResponse(true, ""))
                            )
                        }



                        Logger.debug("ADDED","Size - ${vm.allPdfResourcesLiveData.value?.size}- Key set - ${vm.allPdfResourcesLiveData.value?.keys}")
                        // The first section becomes current, as showCategoryList also did;
                        // loadCurrentSection then finds its placeholder and requests page one.
                        sectionId = pdfCategories.sectionList[0].sectionId

                        loadCurrentSection()
                        return
                    } else {
                        showStatus(false, getString(R.string.no_pdfs_available))
                    }
                }
                    ?: showStatus(false, getString(R.string.please_try_again))
            } else
                showStatus(false, getString(R.string.please_try_again))
        } ?: showStatus(false, getString(R.string.please_try_again))
    }



    /**
     * Builds the tab list from the stored categories and passes onChoosingCategoryTab as the tab
     * callback. Calling first() relies on the caller having checked that the list is not empty.
     */
    private fun showCategoryList() {

        pdfResourcesViewModel.pdfCategoriesLiveData.value?.first?.let { cat ->

            sectionId = cat.sectionList.first().sectionId
            pdfCategoryRecyclerAdapter =
                HomePdfSectionAdapter(
                    activity as Context,
                    cat.sectionList,
                    ::onChoosingCategoryTab
                )
            requireView().findViewById<HomeBaseRecyclerView>(ViewIds.pdfCategoriesRecycler).adapter = pdfCategoryRecyclerAdapter

            showStatus(true, "")
        } ?: showStatus(false, context?.getString(R.string.please_try_again) ?: "")
    }

    /**
     * True shows the resource list. False shows the placeholder with the message and a retry
     * button that reloads the categories.
     */
    private fun showContentOrError(boolean: Boolean, errorMessage: String) {
        if (boolean) {
            applyViewState(ViewState.RECYCLER_VIEW)
        } else {
            applyViewState(ViewState.NON_AVAILABILITY_HOLDER)
            requireView().findViewById<Button>(ViewIds.retryButton)
                .setText(getString(R.string.retry))
            requireView().findViewById<Button>(ViewIds.retryButton)
                .setOnClickListener(::onRetryClicked)
            requireView().findViewById<TextView>(ViewIds.nonAvailabilityText)
                .setText(errorMessage)
            requireView().findViewById<ImageView>(ViewIds.nonAvailabilityImage)
                .setImageResource(R.drawable.network_error)
        }
    }

    /**
     * Shows the spinner and refetches the categories, which reseeds every section, not just the
     * current one.
     */
    private fun onRetryClicked(view: View) {
        applyViewState(ViewState.PROGRESS_BAR)
        pdfResourcesViewModel.loadPdfCategories()
    }

    /**
     * Hides the load-more footer and makes the tapped section current. A stored page with items is
     * shown at once, and a page with zero items shows the "No pdfs here" placeholder. When the
     * entry is missing or holds no page, the let chain yields null, so the elvis branch runs
     * loadCurrentSection.
     */
    private fun onChoosingCategoryTab(sectionId: Int) {
        applyViewState(ViewState.PROGRESS_BAR)
        pagesAdapter?.setLoadMoreVisible(false)
        this.sectionId = sectionId

        pdfResourcesViewModel.allPdfResourcesLiveData.value?.get(sectionId)?.let { each ->
            each.first?.let { bundle ->
                if (bundle.items.size > 0) {
                    applyViewState(ViewState.RECYCLER_VIEW)
                    pagesAdapter!!.updateItems(bundle.items)
                    pagesAdapter!!.setItems(bundle.items)
                }
                else{
                    showContentOrError(false, "No pdfs here")
                }
            }
        } ?: run {
            loadCurrentSection()
        }
    }

    /**
     * If the section has a page, the next page is requested only while that page is not a dead
     * end; a dead end just hides the footer. Without a page, as with a fresh placeholder, an empty
     * PagingData asks for the first page behind a full-screen spinner.
     */
    private fun loadCurrentSection() {
        pdfResourcesViewModel.allPdfResourcesLiveData.value?.get(sectionId)?.first?.let { pdfResourceData ->


            if(pdfResourceData.isDeadEnd.not()){
                pagesAdapter?.setLoadMoreVisible(true)
                applyViewState(ViewState.PAGING_CASE)
                Logger.debug("SectionId $sectionId ","DeadEnd FALSE")
                pdfResourcesViewModel.loadPage(pdfResourceData,sectionId)
            }else{
                pagesAdapter?.setLoadMoreVisible(false)
                Logger.debug("SectionId $sectionId ","DeadEnd TRUE")
            }
        } ?: run {
            applyViewState(ViewState.PROGRESS_BAR)
            pdfResourcesViewModel.loadPage(PagingData(),sectionId)
        }
    }


    /**
     * PAGING_CASE and RECYCLER_VIEW currently set the same visibilities.
     */
    private enum class ViewState {
        PROGRESS_BAR, RECYCLER_VIEW, NON_AVAILABILITY_HOLDER,PAGING_CASE
    }

    /**
     * Each state shows exactly one of the recycler, the spinner and the placeholder, and hides the
     * other two.
     */
    private fun applyViewState(state: ViewState) {
        when (state) {
            ViewState.RECYCLER_VIEW -> {
                requireView().findViewById<HomeBaseRecyclerView>(ViewIds.pdfResourcesRecycler)
                    .visibility = View.VISIBLE
                requireView().findViewById<ProgressBar>(ViewIds.progressBar)
                    .visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.nonAvailabilityHolder)
                    .visibility = View.GONE
            }
            ViewState.PAGING_CASE ->{
                requireView().findViewById<HomeBaseRecyclerView>(ViewIds.pdfResourcesRecycler)
                    .visibility = View.VISIBLE
                requireView().findViewById<ProgressBar>(ViewIds.progressBar)
                    .visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.nonAvailabilityHolder)
                    .visibility = View.GONE
            }
            ViewState.PROGRESS_BAR -> {
                requireView().findViewById<ProgressBar>(ViewIds.progressBar)
                    .visibility = View.VISIBLE
                requireView().findViewById<HomeBaseRecyclerView>(ViewIds.pdfResourcesRecycler)
                    .visibility = View.GONE
                requireView().findViewById<LinearLayout>(ViewIds.nonAvailabilityHolder)
                    .visibility = View.GONE
            }
            ViewState.NON_AVAILABILITY_HOLDER -> {
                requireView().findViewById<LinearLayout>(ViewIds.nonAvailabilityHolder)
                    .visibility = View.VISIBLE
                requireView().findViewById<ProgressBar>(ViewIds.progressBar)
                    .visibility = View.GONE
                requireView().findViewById<HomeBaseRecyclerView>(ViewIds.pdfResourcesRecycler)
                    .visibility = View.GONE
            }
        }
    }

    /**
     * Obtained through ViewModelProviders, so its live data survives configuration changes of the
     * fragment's host.
     */
    class PdfResourcesViewModel(application: Application) :
        AndroidViewModel(application) {

        /**
         * Section id mapped to the latest page for that section and the response of the last fetch
         * that set it.
         */
        val allPdfResourcesLiveData =
            MutableLiveData<MutableMap<Int, Pair<PagingData<PdfResourcesData>?, ApiResponse>>>()

        /**
         * Holds the section list and storage details, with the response that produced them; the
         * list is null on failure.
         */
        val pdfCategoriesLiveData = MutableLiveData<Pair<PdfResources?, ApiResponse>>()

        /**
         * Each call makes a new single-thread executor, so overlapping calls run on separate
         * threads at the same time.
         */
        fun loadPdfCategories() {
            Executors.newSingleThreadExecutor().execute {
                fetchPdfCategoriesTask()
            }
        }

        fun loadPage(pagingData: PagingData<PdfResourcesData>, id: Int) {
            Executors.newSingleThreadExecutor().execute {
                fetchPagingTask(pagingData, id)
            }
        }

        /**
         * Blocking network call on the worker thread. In the result, the first value is the
         * response and second.second holds the categories. postValue hands the pair to the main
         * thread.
         */
        private fun fetchPdfCategoriesTask() {
            val result =
                AppController.getAppComponent().getApiService().getPdfResourcesAlt()

            if (result.first.isStatus) {
                pdfCategoriesLiveData.postValue(Pair(result.second.second, result.first))
            } else {
                pdfCategoriesLiveData.postValue(Pair(null, result.first))
            }
        }

        /**
         * The request runs on the worker thread with the current paging data, so the service can
         * continue after it.
         */
        private fun fetchPagingTask(pagingData: PagingData<PdfResourcesData>, id: Int) {
            val result = AppController.getAppComponent().getApiService().getPdfResources(
                pagingData, id
            )

            val newResult = Pair(
                result.second.second,
                result.first
            )
            // The map is read and written on the main looper, so it never changes while the
            // fragment reads it. For example, a fetch that fails for a section already holding
            // page P keeps P. A fetch that fails for a placeholder with message "timeout" becomes
            // (null, failed "timeout") and leads to the error view.
            Handler(Looper.getMainLooper()).post {
                // Relies on the map set by onPdfCategoriesChanged, which in this class happens
                // before any loadPage call.
                val map = allPdfResourcesLiveData.value!!
                if (newResult.first != null) {
                    // Only a non-null page replaces a stored page, so a failed page fetch leaves
                    // an earlier page in place. An entry with no page is marked failed. The map is
                    // set either way, so observers run after every fetch.
                    map.put(id, newResult)
                } else if (map[id]?.first == null) {
                    map.put(id, Pair(null, ApiResponse(false, newResult.second.message)))
                }


                allPdfResourcesLiveData.value = map
            }
        }
    }

    /**
     * Always false here, since backEnabled is never changed.
     */
    override fun shouldAutoLoad(): Boolean {
        return backEnabled
    }

    /**
     * Handles a tap on a resource. The file name is the last URL path segment, so
     * ".../notes/ch1.pdf" gives "ch1.pdf". An existing local copy is opened and the method returns
     * false. Otherwise an S3 download is queued under the resource id and the method returns true.
     * A queuing failure shows the user message and returns false.
     */
    override fun matches(data: PdfResourcesData): Boolean {
        val pdfName = data.fileUrl.split("/").last()
        val file = fileStorage.getDownloadFile(DownloadFileHelper.DownloadFolder.FOLDER_GALAXY_PDF_RESOURCES, pdfName)

        // The extension is upper-cased to an enum name, so "pdf" becomes PDF. An extension with no
        // matching constant falls back to PDF.
        val fileType = try {
            FileExtension.valueOf(
                file.extension.uppercase(
                    Locale.getDefault()
                )
            )
        } catch (error: IllegalArgumentException) {
            error.printStackTrace()
            FileExtension.PDF
        }

        return if (file.exists()) {
            fileStorage.openFile(file)
            false
        } else {
            try {
                val info = downloadInfo
                val path = "${info?.folder}/$pdfName"
                // The custom id is the resource id, the same value onRemoved passes to cancelById.
                DownloadManager2.download(
                    Downloadable.DownloadableBuilder(file)
                        .asS3()
                        .setBucket(info?.bucket)
                        .setKey(path)
                        .setFileType(fileType)
                        .setCustomId(data.resourceId.toString())
                        .setProtection(ProtectionMode.NONE)
                        .build()
                )
                true
            } catch (error: DownloadException) {
                error.logError()
                error.error.userMessage?.let { showMessage(it) }
                false
            }
        }
    }

    /**
     * Storage details that come with the category response; null until the categories have loaded.
     */
    private val downloadInfo
        get() = pdfResourcesViewModel.pdfCategoriesLiveData.value?.first?.s3Info

    /**
     * Shares the item's subject and message as text when share info is present; does nothing
     * otherwise.
     */
    override fun onAdded(item: PdfResourcesData) {
        item.share?.let { info ->
            IntentsKt.shareText(getBaseActivity(), info.subject, info.message)
        }
    }

    /**
     * Accepts only intents with the downloader category and a downloadable extra. Start and
     * progress update the row's progress, while completion and failure refresh its download state.
     */
    private val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val categories = intent.categories

            if (categories.contains("downloader_events")) {

                val downloadable: Downloadable? =
                    intent.getParcelableExtra("downloadable")

                if (downloadable != null) {

                    logMessage(intent.action ?: "")

                    if (intent.action == DownloadAction.ACTION_DOWNLOAD_STARTED.action) {
                        // handle download started
                        pagesAdapter?.updateDownloadProgress(downloadable, null)
                    } else if (intent.action == DownloadAction.ACTION_DOWNLOAD_COMPLETE.action) {
                        // handle download complete
                        pagesAdapter?.onDownloadChanged(downloadable)
                    } else if (intent.action == DownloadAction.ACTION_DOWNLOAD_FAILED.action) {
                        // handle download failed
                        pagesAdapter?.onDownloadChanged(downloadable)
                    } else if (intent.action == DownloadAction.ACTION_DOWNLOAD_PROGRESS.action) {
                        // handle progress update
                        val progress = intent.getFloatExtra("progress", -1f)
                        // A missing progress extra defaults to -1, so it is skipped along with
                        // zero.
                        if (progress > 0) {
                            pagesAdapter?.updateDownloadProgress(downloadable,progress)
                        }
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_home_pdf_resources

    override fun onPause() {
        super.onPause()
        // Download events that arrive while the fragment is paused are not received, so rows only
        // catch up through later events.
        DownloadManager2.unregisterReceiver(downloadReceiver)
    }

    override fun onResume() {
        super.onResume()
        // The load-more footer stays hidden on resume until a page or section load shows it again.
        pagesAdapter?.setLoadMoreVisible(false)
        DownloadManager2.registerReceiver(downloadReceiver)
    }

    /**
     * Cancels the download queued by matches, found by the same resource-id string.
     */
    override fun onRemoved(data: PdfResourcesData) {
        try {
            DownloadManager2.cancelById(data.resourceId.toString())
        } catch (error: DownloadException) {
            error.logError()
            error.error.userMessage?.let { showMessage(it) }
        }
    }
}
