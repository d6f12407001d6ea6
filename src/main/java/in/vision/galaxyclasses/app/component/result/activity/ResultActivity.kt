/*
 * Shows a test's result in six tabs (a summary and five filtered question lists) and lets the user
 * open attached files or re-attempt the test. onCreate reads testId and packageId from the intent,
 * builds the pager and tab titles, then sets up the retry view, starts the view-model loads and
 * attaches observers, in that order. The result observer swaps the progress and error views and
 * sets the reset flag that drives the options menu. The tests observer fills the asset list that
 * the info menu item shows in a PdfListDialog. A reset runs from a confirmation through loadStatus
 * and loadTest to either TestInstructionsActivity or an alert, while a download receiver, live
 * only between onResume and onPause, forwards download events to the open PDF dialog.
 */
package `in`.vision.galaxyclasses.app.component.result.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import app.util.DateUtils
import logging.Logger
import app.base.BaseActivity
import app.model.MediaAsset
import app.model.TestResult
import app.notify.DownloadAction
import app.result.summary.ResultSectionFragment
import app.result.summary.ResultSummaryFragment
import app.test.model.ResultFilter
import app.viewmodel.TestResultViewModel
import viewmodel.test.PackageViewModel
import viewmodel.test.ResultViewModel
import download.Downloadable
import dialog.MessageAlert
import dialog.PdfListDialog
import dialog.ProgressMessageDialog
import `in`.vision.galaxyclasses.app.R
import `in`.vision.galaxyclasses.app.component.test.activity.TestInstructionsActivity
import `in`.selmetro.download_upload_manager.DownloadManager2
import `in`.selmetro.helper.ui.MessageView

class ResultActivity : BaseActivity() {

    /**
     * Static helpers that read or write private state of the ResultActivity passed in; the
     * download receiver and the tab listener call them with this@ResultActivity.
     */
    companion object {
        private fun dismissPdfDialogOf(resultActivity: ResultActivity) {
            resultActivity.dismissPdfDialog()
        }
        private fun getCurrentTab(resultActivity: ResultActivity)=resultActivity.currentTab

        private fun setCurrentTab(resultActivity: ResultActivity,value:Int){
            resultActivity.currentTab=value
        }
        private fun getViewPagerOf(resultActivity: ResultActivity)=resultActivity.viewPager
        /**
         * Returns null until the info item has created a dialog, because reading an unassigned
         * lateinit throws; download events that arrive before that are dropped by the callers' ?.
         * calls.
         */
        private fun getPdfDialog(resultActivity: ResultActivity)=if (resultActivity::pdfDialog.isInitialized) resultActivity.pdfDialog else null
    }

    private lateinit var viewPager: ViewPager;
    private lateinit var tabLayout: TabLayout;
    private lateinit var pdfDialog: PdfListDialog
    private lateinit var progressBar: ProgressBar
    private lateinit var nonAvailabilityHolder: MessageView;
    private lateinit var testResetDialog: ProgressMessageDialog
    /**
     * Stays false unless the first syllabus entry of the loaded result carries a non-null
     * resetTest; onPrepareOptionsMenu reads it.
     */
    private var resetTest=false

    private var resultsViewModel: ResultViewModel? = null;
    private var testViewModel: PackageViewModel? = null
    private var testDetailsViewModel: TestResultViewModel? = null
    /**
     * Overwritten with the selected tab position before the pager is moved to that page.
     */
    private var currentTab=1

    /**
     * Matches the adapter's own count of 6, so offscreenPageLimit becomes 5 and all other pages
     * stay alive.
     */
    private val pageCount=6
    /**
     * Filled by the tests observer; when it is empty, the info item shows a "no test details"
     * alert instead of the PDF list.
     */
    private var results= ArrayList<MediaAsset>()

    /**
     * Both ids come from the intent in onCreate and fall back to an empty string when the extra is
     * missing.
     */
    var testId=""
        private set
    var packageId=""
        private set


    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Only broadcasts that carry the "downloader_events" category and a Downloadable extra
            // are handled.
            if (intent.categories.contains("downloader_events")) {
                val downloadable = intent.getParcelableExtra<Downloadable>("downloadable")
                if (downloadable != null) {
                    logMessage(intent.action ?: "")
                    val action = intent.action;
                    // Started and progress events both reach the dialog as
                    // ACTION_DOWNLOAD_STARTED, so it sees one in-progress state for either.
                    if (action == DownloadAction.ACTION_DOWNLOAD_STARTED.action || action == DownloadAction.ACTION_DOWNLOAD_PROGRESS.action) {
                        getPdfDialog(this@ResultActivity)?.handleAction(downloadable, DownloadAction.ACTION_DOWNLOAD_STARTED);
                    } else if (action == DownloadAction.ACTION_DOWNLOAD_COMPLETE.action) {
                        getPdfDialog(this@ResultActivity)?.handleAction(downloadable, DownloadAction.ACTION_DOWNLOAD_COMPLETE);
                    } else if (action == DownloadAction.ACTION_DOWNLOAD_FAILED.action) {
                        // A failed download closes the whole dialog and shows a toast.
                        dismissPdfDialogOf(this@ResultActivity)
                        Toast.makeText(context, getString(R.string.download_failed), Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            }
        }
    }


    /**
     * Does nothing if the dialog was never created or is already hidden.
     */
    private fun dismissPdfDialog() {
        if (this::pdfDialog.isInitialized) {
            if (pdfDialog.isShowing) {
                pdfDialog.dismiss();
            }
        }
    }

    /**
     * ViewModelProvider returns the same activity-scoped instances on each call, so the Retry
     * button can call this again and the observers attached once in observeViewModels still get
     * the new data.
     */
    private fun initViewModels(){
        resultsViewModel=ViewModelProvider(this).get(ResultViewModel::class.java)
        resultsViewModel?.loadResult(testId,packageId)

        testViewModel=ViewModelProvider(this).get(PackageViewModel::class.java)
        // loadTests takes packageId first, while loadResult above takes testId first.
        testViewModel?.loadTests(packageId,testId)

        // Test details are only requested after a reset succeeds.
        testDetailsViewModel=ViewModelProvider(this).get(TestResultViewModel::class.java)
    }

    private fun observeViewModels(){
        // Each emission pairs the report (first) with a status holding isStatus and message
        // (second); any non-null emission hides the progress bar and the error view.
        resultsViewModel?.result?.observe(this, Observer {
            if(it!=null){
                progressBar.visibility= View.GONE;
                nonAvailabilityHolder.setVisible(View.GONE)
               val reportX=it.first;
                if(reportX != null){
                    val synTestResult = reportX.syllabus;
                    // Only the first syllabus entry decides; a null or empty syllabus leaves the
                    // flag unchanged. invalidateOptionsMenu makes onPrepareOptionsMenu run again
                    // with the new value.
                    val resetVariable = synTestResult?.firstOrNull()?.resetTest
                    if(resetVariable != null){
                        resetTest= resetVariable
                        invalidateOptionsMenu()
                    }
                }
               // The pager appears only when the status is OK and a report exists; a failed status
               // shows its message in the error view with a Retry button.
               if(it.second.isStatus){
                    if(reportX !=null){
                                viewPager.visibility=View.VISIBLE;
                            }
                        } else{
                            nonAvailabilityHolder.setMessage(it.second.message)
                            nonAvailabilityHolder.setVisible(View.VISIBLE)
                        }
                  }
               })

                // loading parts from the api to the dialog
                testViewModel?.tests?.observe(this, Observer {
                    if (it != null && it.second.isStatus) {

                        it.first.let {list->
                            Logger.log("OBSERVER"," value is "+list)
                            for(i in list){
                                // An asset is kept if any one of its three sources is non-blank,
                                // e.g. only webViewData set is kept, while all three blank is
                                // skipped.
                                if(!i.fullPath.isBlank() || !i.awsS3Object.isBlank() || !i.webViewData.isBlank()){
                                    results.add(i)
                                }
                            }
                        }
                    }
               })

        // if reset successful , get test instructions and move next activity
        testViewModel?.status?.observe(this, Observer {
            if(it!= null){
                // first is the reset success flag, second a message used on failure.
                val response=it.first

                if (response){
                    // On success the progress dialog stays up until the test details observer
                    // dismisses it.
                    testDetailsViewModel?.loadTest(packageId, testId)
                } else{
                    if(this::testResetDialog.isInitialized && testResetDialog.isShowing){
                        testResetDialog.dismiss()
                    }
                    // A blank message falls back to the generic test_not_reset text.
                    if(it.second.isBlank()){
                                val error = getString(R.string.test_not_reset)
                                MessageAlert(this,error).show()
                    } else{
                        val message= it.second
                        MessageAlert(this,message).show()

                    }
                    }
                }
        })

        testDetailsViewModel?.testLiveData?.observe(this, Observer {
            // The progress dialog is closed on every emission, including null.
            if(this::testResetDialog.isInitialized && testResetDialog.isShowing){
                testResetDialog.dismiss()
            }
            if (it != null) {
                val testStatus: TestResult? = it.first;
                if (testStatus != null) {
                    // The start date is valid only if the scheduled date, parsed as yyyy-MM-dd, is
                    // in the past and not a blank date; e.g. yesterday's date with status 0 opens
                    // the instructions, while any other status shows test_not_reset.
                    val validStartDate = DateUtils.isDateInPast(
                        testStatus.getLocalScheduled(),
                        "yyyy-MM-dd"
                    ) && !DateUtils.isBlankDate(testStatus.getLocalScheduled())
                    val testID=testStatus.getTestId()
                    // A null test id ends the flow silently, with the dialog already dismissed.
                    if(testID != null){
                        if (validStartDate && testStatus.getStatus() == 0) {
                            // finish comes before starting the instructions screen, so the result
                            // screen is not left behind it; packageId comes from the pair's second
                            // value.
                            finish();
                            startActivity(
                                Intent(this, TestInstructionsActivity::class.java).putExtra(
                                    "packageId",
                                    it.second
                                ).putExtra("testStatus", testStatus).putExtra(
                                    "testId",
                                    testID.toString()
                                )
                            );
                        } else{
                            val message = getString(R.string.test_not_reset);
                            MessageAlert(this,message).show();
                        }
                    }
                }
            }
        })

    }

    /**
     * Overlays the content root; it starts hidden with a network error image and message, and
     * Retry hides it and reloads the view models.
     */
    private fun setupNonAvailabilityHolder(){
        nonAvailabilityHolder= MessageView(this,findViewById(android.R.id.content))

        nonAvailabilityHolder.setImageRes(R.drawable.network_error)
        nonAvailabilityHolder.setMessage(getString(R.string.no_internet_connection))
        nonAvailabilityHolder.setVisible(View.GONE)
        nonAvailabilityHolder.setButton("Retry", View.OnClickListener {
            nonAvailabilityHolder.setVisible(View.GONE)
           initViewModels()
        })
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.result_activity_layout)
        testId= intent?.getStringExtra("testId")?:""
        packageId= intent?.getStringExtra("packageId")?:""
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar: ActionBar?=supportActionBar;
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
            toolbar.setNavigationOnClickListener {
                onBackPressed()
            }
            actionBar.title=getString(R.string.result_analysis)
        }
        viewPager=findViewById(R.id.view_pager)
        tabLayout=findViewById(R.id.tab_layout)
        progressBar=findViewById(R.id.progress)
        // Keeps the five other pages alive so switching tabs does not recreate them.
        viewPager.offscreenPageLimit=pageCount-1

        viewPager.adapter=ResultPagerAdapter(supportFragmentManager,testId,packageId)
        tabLayout.setupWithViewPager(viewPager);
        // Tabs exist only after setupWithViewPager builds them from the adapter; the !! calls rely
        // on the adapter reporting six pages.
        tabLayout.getTabAt(0)!!.text="Summary"
        tabLayout.getTabAt(1)!!.text="InCorrect"
        tabLayout.getTabAt(2)!!.text="Correct"
        tabLayout.getTabAt(3)!!.text="unAttempted"
        tabLayout.getTabAt(4)!!.text="All"
        tabLayout.getTabAt(5)!!.text="Bookmark"
        tabLayout.addOnTabSelectedListener(object: TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The selected position is stored first, then read back to move the pager.
                setCurrentTab(this@ResultActivity,tab.position)
                val pager = getViewPagerOf(this@ResultActivity)
                pager.setCurrentItem(getCurrentTab(this@ResultActivity))
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        // The error view must exist before observers touch it, and the view models must be
        // assigned before observing, because observeViewModels uses ?. and would attach nothing to
        // null fields.
        setupNonAvailabilityHolder();
        initViewModels();
        observeViewModels();

    }

    /**
     * Creates each page with a fresh argument Bundle; the summary gets the ids, and each section
     * page gets a ResultFilter category.
     */
    class ResultPagerAdapter(fragmentManager: FragmentManager, private var testId: String, private var packageId:String): FragmentPagerAdapter(fragmentManager){
        private val pageCount=6

        override fun getCount()=pageCount

        override fun getItem(position: Int): Fragment {
                val bundle=Bundle();
            // Positions outside 0–5 give a section fragment with an empty bundle and no category.
            val fragment=when(position){
                0->{
                    bundle.putString("testId",testId);
                    bundle.putString("packageId", packageId)
                    ResultSummaryFragment()
                }
                1->{
                    bundle.putSerializable("category", ResultFilter.INCORRECT)
                    ResultSectionFragment()
                }
                2->{
                    bundle.putSerializable("category", ResultFilter.CORRECT)
                    ResultSectionFragment()
                }
                3->{
                    bundle.putSerializable("category",ResultFilter.UNATTEMPTED);
                    ResultSectionFragment()
                }
                4->{
                    bundle.putSerializable("category",ResultFilter.ALL);
                    ResultSectionFragment()
                }
                5->{
                    bundle.putSerializable("category",ResultFilter.BOOKMARK);
                    ResultSectionFragment()
                }
                else->{
                    ResultSectionFragment()
                }
            }
            // Arguments are set before the fragment is handed to the manager.
            fragment.arguments=bundle;
            return fragment
        }
    }

    /**
     * The re-attempt item's visibility is switched on later in onPrepareOptionsMenu.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_result_activity, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.menu_result_activity_info -> {
                Logger.log("SIZE "," is "+results.size)
               if(results.isNotEmpty()) {
                   // A new dialog is built over the current asset list each time and stored so the
                   // download receiver can route events to it.
                   pdfDialog = PdfListDialog(this, results)
                   pdfDialog.show()
               } else{
                   AlertDialog.Builder(ContextThemeWrapper(this,R.style.AppTheme_AlertDialog))
                       .setMessage(R.string.result_no_test_details)
                       .setPositiveButton("Okay"
                       ) { dialog, which -> dialog.dismiss() }
                       .show()
               }
            }
            R.id.menu_result_activity_re_attempt_test->{
                AlertDialog.Builder(androidx.appcompat.view.ContextThemeWrapper(this,R.style.AppTheme_AlertDialog))
                    .setMessage(getString(R.string.test_reset_confirmation))
                    .setNegativeButton(android.R.string.cancel
                    ) { dialog, which -> dialog.dismiss() }
                    .setPositiveButton("YES"
                    ) { dialog, which ->
                        dialog.dismiss()
                        val resetDialog = getString(R.string.resetting_test)
                        // Stored in the field that the status and test details observers dismiss.
                        testResetDialog = ProgressMessageDialog(this, resetDialog)
                        testResetDialog.show()
                        // Its result reaches the status observer, which runs the rest of the reset
                        // flow.
                        testViewModel?.loadStatus(packageId, testId)
                    }
                    .show()
                }
            }
        // Both handled items still return the superclass result.
        return super.onOptionsItemSelected(item)
        }

    override fun onPause() {
        super.onPause()
        // Unregistered in onPause to pair with the registration in onResume, so events arrive only
        // while the screen is in the foreground.
        DownloadManager2.unregisterReceiver(downloadReceiver)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        if(menu !=null){
            // The item is only ever switched on here; its default visibility comes from the menu
            // resource.
            if (resetTest){
                menu.findItem(R.id.menu_result_activity_re_attempt_test).isVisible=true
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        DownloadManager2.registerReceiver(downloadReceiver)
    }
    }
