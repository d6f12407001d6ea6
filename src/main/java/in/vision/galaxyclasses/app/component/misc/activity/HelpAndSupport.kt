/*
 * Shows a help menu of six fixed entries and, once a background request succeeds, stores three
 * policy texts and shows the list. onCreate builds the menu, starts fetchAboutUs and observes
 * aboutUsResult. fetchAboutUs runs the API call on a new single-thread executor and posts the
 * response into that LiveData, so the observer updates views on the main thread. On failure the
 * message view shows the response message, and its Retry button calls fetchAboutUs again. Each
 * item click is matched on the entry text and opens the store, a share chooser,
 * HelpSupportPolicies with a title and the stored text, or AppInfoActivity.
 */
package `in`.vision.galaxyclasses.app.component.misc.activity

import app.help.HelpSupportAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import app.base.BaseActivity
import `in`.vision.galaxyclasses.app.AppController
import `in`.vision.galaxyclasses.app.R
import `in`.vision.galaxyclasses.app.service.retrofit.ApiResponse
import `in`.selmetro.helper.ui.MessageView
import logging.Logger
import org.json.JSONObject
import app.util.IntentsKt.openPlayStore
import java.util.concurrent.Executors

class HelpAndSupport : BaseActivity() {

    private lateinit var listView: ListView
    private lateinit var progressBar: ProgressBar
    private lateinit var nonAvailabilityHolder: MessageView
    private lateinit var toolbar: Toolbar
    /**
     * The order of these entries sets the list positions. The click handler matches on these exact
     * strings, so renaming an entry here needs the same change in the when block.
     */
    private val menuItems:ArrayList<String> = ArrayList()
    /**
     * Filled only by a successful response. The adapter is also attached only in that branch, so
     * no policy entry can be tapped while these are still empty.
     */
    private var privacyPolicy:String = ""
    private var refundPolicy:String = ""
    private var termsOfUse:String = ""
    /**
     * Written from the worker thread with postValue. The first part carries the status and
     * message, and the second carries the JSON object with the three policy fields.
     */
    private val aboutUsResult = MutableLiveData<Pair<ApiResponse, JSONObject?>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.help_support)

        progressBar = findViewById(R.id.progressBar_cyclic)
        toolbar = findViewById(R.id.toolbar_help_support)
        setSupportActionBar(toolbar)
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        this.supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // The non-null assertion relies on setSupportActionBar having run above.
        this.supportActionBar!!.title = "Help And Support"

        menuItems.add("Rate App")
        menuItems.add("Share App")
        menuItems.add("Terms of Use")
        menuItems.add("Privacy Policy")
        menuItems.add("Refund Policy")
        menuItems.add("App Info")

        progressBar.visibility = View.VISIBLE
        // Must run before the observer can fire, because the observer and the Retry path both use
        // the lateinit nonAvailabilityHolder.
        initNonAvailabilityHolder()

        listView = findViewById(R.id.listview_help_support)
        // The fetch starts before observe is registered. LiveData keeps the latest value, so a
        // result that is posted early is still delivered once the observer becomes active.
        fetchAboutUs()

        val adapter = HelpSupportAdapter(this, menuItems)

        aboutUsResult.observe(this)
        { res ->
            res?.let {
                progressBar.visibility = View.GONE
                nonAvailabilityHolder.setVisible(View.GONE)

                // Any non-null pair hides the spinner and the error view first, and then branches
                // on the status flag.
                val isStatus = it.first.isStatus
                val message = it.first.message

                if (isStatus)
                {
                    Logger.debug("Here json ", "${it.second}")
                    // The success branch expects a non-null JSON object with all three keys.
                    // getString throws JSONException when a key is absent.
                    termsOfUse = it.second!!.getString("terms_of_use")
                    privacyPolicy = it.second!!.getString("privacy_policy")
                    refundPolicy = it.second!!.getString("refund_policy")

                    listView.visibility = View.VISIBLE
                    listView.adapter = adapter
                    progressBar.visibility = View.INVISIBLE

                }
                else
                {
                    // On failure, the server message replaces the default no-internet text set in
                    // initNonAvailabilityHolder.
                    nonAvailabilityHolder.setMessage(message)
                    nonAvailabilityHolder.setVisible(View.VISIBLE)
                }
            }
        }

        // position indexes menuItems directly. This works because the adapter was built from the
        // same list in the same order.
        listView.onItemClickListener =
            AdapterView.OnItemClickListener { parent, view, position, id ->
                when(menuItems[position])
                {
                    "Rate App" -> {
                        val packageName = this.applicationContext.packageName
                        openPlayStore(this,packageName)
                    }
                    "Share App" -> {
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "text/plain"
                        // Here packageName resolves to the activity's own package name, because
                        // the local val in the Rate App branch is scoped to that branch only.
                        val shareMessage = "Download Example Learning App at http://play.google.com/store/apps/details?id=$packageName"
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Download App from Play Store")
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)

                        startActivity(Intent.createChooser(shareIntent, "Share via"))
                    }
                    "Terms of Use" -> {
                        // The three policy branches send the same two extras and differ only in
                        // the title and the stored text.
                        val termsIntent = Intent(this,HelpSupportPolicies::class.java)
                        termsIntent.putExtra("toolbar_title", "Terms of Use")
                        termsIntent.putExtra("webview_data", termsOfUse)
                        startActivity(termsIntent)
                    }
                    "Privacy Policy" -> {
                        val privacyPolicyIntent = Intent(this,HelpSupportPolicies::class.java)
                        privacyPolicyIntent.putExtra("toolbar_title", "Privacy Policy")
                        privacyPolicyIntent.putExtra("webview_data", privacyPolicy)
                        Logger.debug("privacy is ",termsOfUse)
                        startActivity(privacyPolicyIntent)
                    }
                    "Refund Policy" -> {
                        val refundPolicyIntent = Intent(this,HelpSupportPolicies::class.java)
                        refundPolicyIntent.putExtra("toolbar_title", "Refund Policy")
                        refundPolicyIntent.putExtra("webview_data", refundPolicy)
                        startActivity(refundPolicyIntent)
                    }
                    "App Info" -> {
                        startActivity(Intent(this,AppInfoActivity::class.java))
                    }
                }
            }
    }

    /**
     * Starts the error view hidden, with a network-error image and message. Retry hides it again,
     * shows the spinner and repeats the request, so each retry goes back through the same
     * observer.
     */
    private fun initNonAvailabilityHolder()
    {
        nonAvailabilityHolder = MessageView(this, findViewById(R.id.nah))
        nonAvailabilityHolder.setImageRes(R.drawable.network_error)
        nonAvailabilityHolder.setMessage(getString(R.string.no_internet_connection))
        nonAvailabilityHolder.setVisible(View.GONE)
        nonAvailabilityHolder.setButton("Retry") {
            try
            {
                nonAvailabilityHolder.setVisible(View.GONE)
                progressBar.visibility = View.VISIBLE
                fetchAboutUs()
            }
            catch (e: NullPointerException)
            {
                e.printStackTrace()
            }
        }
    }

    private fun fetchAboutUs() {
        // Each call creates its own single-thread executor. The result reaches views only through
        // aboutUsResult, never directly from this method.
        val executor = Executors.newSingleThreadExecutor()
        executor.execute {
            aboutUsResult.postValue(AppController.appComponent.apiService.getHelpAndSupport())
            Logger.debug("data","aboutus" + AppController.appComponent.apiService.getHelpAndSupport())
        }
    }
}
