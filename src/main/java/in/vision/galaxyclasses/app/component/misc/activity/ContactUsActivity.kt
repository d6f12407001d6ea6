/*
 * Shows the contact details of branch centres fetched from a network call, and lets the user pick
 * a centre from a spinner. onCreate binds the views and starts loadAddresses, which posts the API
 * result into addressLiveData from a background thread. The observer on the main thread then shows
 * the cards, fills the spinner with centre names and wires up the dial and email taps. Each
 * selection calls onItemSelected, which reads contactUsAddresses at the chosen position. A failed
 * status shows a retry message view instead, and its button runs loadAddresses again.
 */
package `in`.vision.galaxyclasses.app.component.misc.activity

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.lifecycle.MutableLiveData
import `in`.vision.galaxyclasses.app.AppController
import `in`.vision.galaxyclasses.app.R
import `in`.vision.galaxyclasses.app.ViewIds
import `in`.vision.galaxyclasses.app.service.retrofit.ApiResponse
import `in`.selmetro.helper.ui.MessageView
import app.model.CentreInfo
import app.base.BaseActivity
import logging.Logger
import java.util.concurrent.Executors

/**
 * Registers itself as the spinner's selection listener, so the observer and onItemSelected share
 * contactUsAddresses as their common state.
 */
class ContactUsActivity : BaseActivity(), AdapterView.OnItemSelectedListener {
    private lateinit var toolbar: Toolbar
    private lateinit var branchAddress: TextView
    private lateinit var branchEmail: TextView
    private lateinit var accountPicture: ImageView
    private lateinit var branchSpinner: Spinner
    private lateinit var branchEmailSecond: TextView
    private lateinit var branchNumber: TextView
    private lateinit var branchNumberSecond: TextView
    private lateinit var branchNumberThird: TextView
    private lateinit var card1: CardView
    private lateinit var spinnerCard: CardView
    private lateinit var card2: CardView
    private lateinit var card3: CardView
    private lateinit var  progressBar : ProgressBar
    private lateinit var nonAvailabilityHolder: MessageView
    /**
     * MIME type given to both email send intents.
     */
    private val mimeType="text/html"
    private lateinit var adapterOptionalBranch: ArrayAdapter<String>
    /**
     * Replaced on every successful result; its index order matches the spinner entries, which is
     * what onItemSelected relies on.
     */
    private var contactUsAddresses = ArrayList<CentreInfo>()
    /**
     * Written from a worker thread through postValue and read only by the observer in onCreate, so
     * the network result reaches the views on the main thread.
     */
    private val addressLiveData = MutableLiveData<Pair<ApiResponse, List<CentreInfo>>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.contact_us)
        toolbar = findViewById(R.id.toolbar_contact_us)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar!!.title = getString(R.string.contact_us)
        branchAddress = findViewById(R.id.map_branch_complete)
        branchEmail = findViewById(R.id.map_state_detail)
        branchEmailSecond = findViewById(R.id.map_email_second)
        branchNumber = findViewById(R.id.branch_mobile_number)
        branchNumberSecond = findViewById(R.id.branch_mobile_number_second)
        branchNumberThird = findViewById(R.id.branch_mobile_number_third)
        accountPicture =findViewById(R.id.account_pic_section)
        branchSpinner = findViewById(R.id.branch_edit)
        spinnerCard = findViewById(R.id.spinnerCard)
        card1 = findViewById(R.id.card1)
        card2 = findViewById(R.id.card2)
        card3 = findViewById(R.id.card3)
        progressBar = findViewById(R.id.progressBar_cyclic)
        // The spinner stays visible until the first result arrives, successful or not.
        progressBar.visibility = View.VISIBLE
        // nonAvailabilityHolder is lateinit and the observer below uses it, so it is created
        // before any load is started.
        initNonAvailabilityHolder()
        loadAddresses()
        // Bound to this activity's lifecycle; each retry posts a new pair and this block runs
        // again, rebuilding the adapter and click listeners.
        addressLiveData.observe(this) { resource ->
            if (resource != null) {
                progressBar.visibility = View.GONE
                nonAvailabilityHolder.setVisible(View.GONE)
                // A false status skips all card setup and shows the no-connection view.
                if (resource.first.isStatus) {
                    progressBar.visibility = View.INVISIBLE
                    spinnerCard.visibility = View.VISIBLE
                    card1.visibility = View.VISIBLE
                    card2.visibility = View.VISIBLE
                    card3.visibility = View.VISIBLE
                    Logger.log("Here json ", resource.second.toString())
                    // If the list is null, the cards are still made visible but the spinner gets
                    // no adapter.
                    resource.second?.also { data ->
                        /* Set All Address of Our CentreInfo*/
                        contactUsAddresses = ArrayList<CentreInfo>(data)
                        /*Init Spinner attach with Centre*/
                        val listString = ArrayList<String>()
                        for (it in contactUsAddresses) {
                            // A null centre name becomes an empty entry, so spinner positions stay
                            // aligned with contactUsAddresses.
                            listString.add(it.centreName ?: "")
                        }
                        adapterOptionalBranch =
                            ArrayAdapter(this, android.R.layout.simple_spinner_item, listString)
                        adapterOptionalBranch.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                        findViewById<Spinner>(ViewIds.spinner).adapter = adapterOptionalBranch
                        // Android's Spinner reports its initial selection, so onItemSelected fills
                        // in the first centre's details without a tap.
                        findViewById<Spinner>(ViewIds.spinner).onItemSelectedListener = this
                        /*End  Spinner attach with Centre*/
                        /*Function for dialing number*/
                        branchNumber.setOnClickListener {
                            try {
                                val phone = branchNumber.text.toString()
                                // The text is split on commas and trailing empty pieces are
                                // dropped, so "98765,12345," dials only "98765"; empty text gives
                                // a bare "tel:" URI.
                                val phoneNumbers = phone.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                val intent = Intent(Intent.ACTION_DIAL)
                                intent.data = Uri.parse("tel:${phoneNumbers.firstOrNull() ?: ""}")
                                // ACTION_DIAL only opens the dialer with the number filled in; if
                                // no app handles it, the exception is swallowed and nothing
                                // happens.
                                startActivity(intent)
                            } catch (ex: ActivityNotFoundException) {
                            }
                        }
                        branchNumberSecond.setOnClickListener {
                            try {
                                val phone = branchNumberSecond.text.toString()
                                val phoneNumbers = phone.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                val intent = Intent(Intent.ACTION_DIAL)
                                intent.data = Uri.parse("tel:${phoneNumbers.firstOrNull() ?: ""}")
                                startActivity(intent)
                            } catch (ex: ActivityNotFoundException) {
                            }
                        }
                        branchNumberThird.setOnClickListener {
                            try {
                                val phone = branchNumberThird.text.toString()
                                val phoneNumbers = phone.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                                val intent = Intent(Intent.ACTION_DIAL)
                                intent.data = Uri.parse("tel:${phoneNumbers.firstOrNull() ?: ""}")
                                startActivity(intent)
                            } catch (ex: ActivityNotFoundException) {
                            }
                        }
                        /*End Function for dialing number*/
                        /*Function for Send email*/
                        branchEmail.setOnClickListener {
                            // The recipient is whatever the text view currently shows, which
                            // onItemSelected set to the selected centre's email1.
                            val b = Intent(Intent.ACTION_SEND)
                            b.type = mimeType
                            b.putExtra(Intent.EXTRA_EMAIL, arrayOf(branchEmail.text.toString()))
                            b.putExtra(Intent.EXTRA_TEXT, "")
                            startActivity(Intent.createChooser(b, "Send Email"))
                        }
                        branchEmailSecond.setOnClickListener {
                            val b = Intent(Intent.ACTION_SEND)
                            b.type = mimeType
                            // onItemSelected displays the second address with the comma string in
                            // front, so that prefix is stripped here to recover the bare address.
                            b.putExtra(Intent.EXTRA_EMAIL, arrayOf(branchEmailSecond.text.toString().removePrefix(getString(R.string.comma))))
                            b.putExtra(Intent.EXTRA_TEXT, "")
                            startActivity(Intent.createChooser(b, "Send Email"))
                        }
                    }
                    /*End Function for Send email*/
                } else {
                   nonAvailabilityHolder.setVisible(View.VISIBLE)
                }
            }
        }
    }
    private fun initNonAvailabilityHolder() {
        // Wraps the layout view R.id.nah, which is preset to the network error image and
        // no-connection message.
        nonAvailabilityHolder= MessageView(this, findViewById(R.id.nah))
        nonAvailabilityHolder.setImageRes(R.drawable.network_error)
        nonAvailabilityHolder.setMessage(getString(R.string.no_internet_connection))
        nonAvailabilityHolder.setVisible(View.GONE)
        // Retry hides the message, shows the progress bar again and repeats the request; the
        // observer then decides what to show.
        nonAvailabilityHolder.setButton("Retry", View.OnClickListener {
            try {
                nonAvailabilityHolder.setVisible(View.GONE)
                progressBar.visibility=View.VISIBLE
                loadAddresses() }
            catch (e: NullPointerException) {
                e.printStackTrace()
            }
        })

    }
    /**
     * Each call creates a new single-thread executor, so apiService.contactUs() runs off the main
     * thread; postValue hands the pair back to the observer.
     */
    private fun loadAddresses()= Executors.newSingleThreadExecutor().execute {
        addressLiveData.postValue(AppController.appComponent.apiService.contactUs())
    }
    @SuppressLint("SetTextI18n")
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // The position indexes contactUsAddresses directly, which is valid because the spinner
        // strings were built from that list in the same order.
        contactUsAddresses[position].also {
            branchAddress.text = it.address
            // Both of the first two numbers are always shown, even when empty.
            branchNumber.text = it.mobile1
            branchNumberSecond.text = it.mobile2
            // An empty third number hides its row, so the third dial listener is only reachable
            // for a centre that has one.
            if(it.mobile3 != ""){
                branchNumberThird.text = it.mobile3
                branchNumberThird.visibility= View.VISIBLE
            } else {
                branchNumberThird.visibility= View.GONE
            }
            branchEmail.text = it.email1
            // A null or empty second email hides its row. Otherwise it is shown after the comma
            // string, so it reads as a continuation of the first address.
            if(!it.email2.isNullOrEmpty()){
                branchEmailSecond.visibility= View.VISIBLE
                branchEmailSecond.text =getString(R.string.comma)+it.email2!!
            } else {
                branchEmailSecond.visibility= View.GONE
            }
        }
    }
    /**
     * Nothing to clear: the views keep the last selected centre's details.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
