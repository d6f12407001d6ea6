/*
 * Wraps a subclass's content view in a shared root that also holds a centred progress bar and a
 * message view, and tracks whether content is loading, loaded or failed. onCreateView builds that
 * tree, passes the content to onContentViewCreated, then by default calls retryLoading, which
 * hides everything but the spinner. Subclasses then call showStatus to reveal the content or to
 * show the message view with a retry button. loadState is shared with a connectivity listener
 * registered in onCreate, which retries on reconnect only after a failed load.
 */
package app.base2

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.core.prefs.IdRes
import app.core.prefs.LayoutIds
import app.core.prefs.MipmapIds
import app.core.prefs.StringIds
import app.network.ConnectivityReceiver
import com.google.android.material.snackbar.Snackbar
import `in`.selmetro.helper.ui.MessageView
import logging.Logger

abstract class BaseStateFragment : Fragment() {

    /**
     * retryLoading sets LOADING; showStatus sets LOADED on success or LOAD_FAILED on failure.
     */
    enum class LoadState { LOADING, LOADED, LOAD_FAILED }

    private val tag = javaClass.simpleName

    private lateinit var _progressBar: ProgressBar
    private lateinit var _nonAvailabilityHolder: MessageView

    /**
     * Emptied by clearViewCache in onDestroyView, so no entries survive once the view hierarchy is
     * torn down.
     */
    var viewCache = mutableMapOf<Int, View>()
    /**
     * Starts as LOADING, so a reconnect that arrives before any showStatus call does not trigger a
     * retry.
     */
    private var loadState: LoadState = LoadState.LOADING
    private var contentContainer: ViewGroup? = null
    private val networkMonitor = ConnectivityReceiver()

    /**
     * When false, the content stays invisible and the progress bar keeps its default visibility
     * until the subclass calls showStatus or showLoading.
     */
    protected open fun shouldAutoLoad(): Boolean = true

    private val hostActivity by lazy { this.getActivity() as BaseActivity }

    protected fun getBaseActivity(): BaseActivity = this@BaseStateFragment.hostActivity

    abstract fun getLayoutId(): Int
    abstract fun onContentViewCreated(view: View?)

    /**
     * A non-null result is used as the content instead of inflating getLayoutId(); onCreateView
     * adds it to mainLayout, so it must not already have a parent.
     */
    protected open fun getContentLayoutId(): ViewGroup? = null

    fun hideKeyboard() {
        val imm =
            getActivity()?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow( getView()?.windowToken, 0)
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        val mainLayout = inflater.inflate(LayoutIds.resIdSecond, container, false) as ViewGroup

        // Use the provided content view or inflate the content layout
        contentContainer = getContentLayoutId() ?: (inflater.inflate(getLayoutId(), container, false) as ViewGroup)

        _progressBar = ProgressBar(requireContext())
        // The size is 100 by 100 pixels, not density-scaled.
        val l = FrameLayout.LayoutParams(100, 100)
        l.gravity = Gravity.CENTER
        _progressBar.layoutParams = l

        // Content is added before the progress bar, so the bar is drawn above it; if
        // contentContainer is null, neither view is added.
        contentContainer?.apply {
            visibility = View.INVISIBLE
            mainLayout.addView(this)
            mainLayout.addView(_progressBar)
        }

        _nonAvailabilityHolder = MessageView(requireContext(), mainLayout)


        // Runs before retryLoading, so a subclass's views are set up before any overridden
        // retryLoading starts a load.
        onContentViewCreated(contentContainer)

        if (shouldAutoLoad()) {
            retryLoading()
        }

        return mainLayout
    }


    fun logMessage(message: String) {
        Logger.log(tag, message)
    }

    /**
     * Passing false only hides the spinner and does not reveal the content; showStatus does that.
     */
    protected fun showLoading(isShow: Boolean = true) {
        _progressBar.visibility = if (isShow) View.VISIBLE else View.GONE
        if (isShow) {
            contentContainer?.visibility = View.INVISIBLE
            _nonAvailabilityHolder.setVisible(View.INVISIBLE)
        }
    }

    @JvmOverloads
    fun showMessage(msg: String, view: View? = null) {
        // Falls back to the fragment's root view; if both are null, no snackbar is shown.
        val s = view?.let { Snackbar.make(it, msg, Snackbar.LENGTH_LONG) } ?: run {
            getView()?.let { Snackbar.make(it, msg, Snackbar.LENGTH_LONG) }
        }
        (s?.view?.findViewById<View>(IdRes.snackbarText) as? TextView)?.setTextColor(
            Color.WHITE
        )
        s?.show()
    }

    /**
     * Used as the message view's button action and on reconnect; it leaves only the spinner
     * visible.
     */
    protected open fun retryLoading() {
        loadState = LoadState.LOADING
        contentContainer?.visibility = View.INVISIBLE
        showLoading()
        _nonAvailabilityHolder.setVisible(View.GONE)
    }

    @JvmOverloads
    fun showStatus(
        status: Boolean,
        message: String,
        showButton: Boolean = true,
        imageRes: Int = MipmapIds.resId,
    ) {
        showLoading(false)

        if (!status) {
            contentContainer?.visibility = View.INVISIBLE
            // The button is rebound to retryLoading on every failure, replacing any earlier
            // listener.
            _nonAvailabilityHolder.setButton( getString( StringIds.resIdFourth) ) {
                retryLoading()
            }
            _nonAvailabilityHolder.setMessage(message)
            _nonAvailabilityHolder.setImageRes(imageRes)
            _nonAvailabilityHolder.setVisible(View.VISIBLE)
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            _nonAvailabilityHolder.setButtonVisibility(
                if (showButton) View.VISIBLE else View.INVISIBLE,
            )
            loadState = LoadState.LOAD_FAILED
        } else {
            _nonAvailabilityHolder.setVisible(View.GONE)
            contentContainer?.visibility = View.VISIBLE
            loadState = LoadState.LOADED
        }
    }

    protected fun showErrorWithButton(
        isSuccess: Boolean,
        message: String,
        buttonText: String,
        onClick: View.OnClickListener,
        imageRes: Int,
    ) {
        // showStatus binds the button to retryLoading, so the custom listener must be set
        // afterwards to replace it; with isSuccess true the message view is hidden, but its button
        // still holds onClick.
        showStatus(isSuccess, message, true, imageRes)
        _nonAvailabilityHolder.setButton(buttonText, onClick)
    }

    protected fun removeFragment(fragment: Fragment) {

        val tl =
            (getParentFragmentManager())?.beginTransaction()
        tl?.remove(fragment)?.commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val context = getContext()

        // To check connectivity updates
        context?.let {
            // Registered in onCreate and unregistered in onDestroy, so the listener spans view
            // recreation rather than a single view lifetime.
            networkMonitor.register(
                it,
                object : ConnectivityReceiver.ConnectivityListener {
                    override fun onConnectivityChanged(isConnected: Boolean) {
                        if (isConnected) {
                            // Only LOAD_FAILED passes, e.g. a showStatus(false, …) followed by a
                            // reconnect shows a message and retries, while a reconnect after
                            // showStatus(true, …) does nothing.
                            if (loadState == LoadState.LOADING ||
                                loadState == LoadState.LOADED
                            ) {
                                return
                            }
                            showMessage(getString(StringIds.resIdSecond))
                            retryLoading()
                        } else {
                            showMessage(getString(StringIds.resIdThird))
                        }
                    }
                },
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        getContext()?.let {
            networkMonitor.unregister(it)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    open fun clearViewCache() {
        viewCache.clear()
    }
}
