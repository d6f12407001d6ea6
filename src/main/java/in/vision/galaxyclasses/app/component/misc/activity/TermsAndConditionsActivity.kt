/*
 * Fetches terms through TnCViewModel and observes tncLiveData. Each emission picks a text, stores
 * it in content, and then replaces R.id.fragment with TermsFragment, which reads content back from
 * the activity. Because content is assigned before the transaction, the fragment sees the text
 * picked for that emission.
 */
package `in`.vision.galaxyclasses.app.component.misc.activity

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import app.base2.BaseFragment
import `in`.vision.galaxyclasses.app.R
import `in`.vision.galaxyclasses.app.ViewIds
import viewmodel.TnCViewModel

class TermsAndConditionsActivity : AppCompatActivity() {

    private lateinit var toolbar: Toolbar

    /**
     * Created lazily so that the ViewModel is obtained on first use in onCreate, after the
     * activity is attached.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this).get(TnCViewModel::class.java)
    }

    /**
     * Shared with TermsFragment through the activity cast.
     */
    private var content: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms_and_conditions)

        toolbar = findViewById(R.id.toolbar_tnc)
        setSupportActionBar(toolbar)
        this.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        this.supportActionBar?.setDisplayShowHomeEnabled(true)
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        viewModel.fetchTermsAndConditions()

        viewModel.tncLiveData.observe(this) { resource ->
            findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
            // For example, a null second value gives the "You agree" sentence, "  " gives "Terms
            // and Conditions", and any other text is used as is.
            resource?.second?.let {
                content = if (!it.isBlank()) it else "Terms and Conditions"
            } ?: let {
                content = "You agree to the terms and conditions as listed."
            }
            // Show fragment
            supportFragmentManager.beginTransaction().replace(R.id.fragment, TermsFragment()).commit()
        }
    }

    class TermsFragment : BaseFragment() {
        override fun onLoadContent() {
            super.onLoadContent()
            // The cast assumes this fragment is hosted only by TermsAndConditionsActivity.
            showContent(null, (activity as TermsAndConditionsActivity).content)
            showStatus(true, "Success")
        }
    }
}
