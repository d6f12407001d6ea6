/*
 * Fragment base that shows one HTML page in a WebView. The content view supplies the WebView,
 * retries reload through onLoadContent, and showContent loads HTML text into it. The reference is
 * held only from content view creation until onDestroyView.
 */
package app.base2

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import `in`.vision.galaxyclasses.app.R

/**
 * A state fragment whose content is one page of HTML text, shown in a WebView once loaded.
 * Each load (the first and every retry) runs onLoadContent, which by default calls loadData.
 */
abstract class BaseFragment : BaseStateFragment() {

    private var webView: WebView? = null

    override fun getLayoutId(): Int = R.layout.fragment_web_content

    /**
     * A null view or a layout without the id leaves webView null, and showContent then does
     * nothing unless it is handed a WebView.
     */
    override fun onContentViewCreated(view: View?) {
        webView = view?.findViewById(R.id.webView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The one-argument hook runs only after the base class's onViewCreated has returned.
        super.onViewCreated(view, savedInstanceState)
        onViewCreated(view)
    }

    open fun onViewCreated(view: View) {
    }

    override fun retryLoading() {
        super.retryLoading()
        onLoadContent()
    }

    open fun onLoadContent() {
        loadData()
    }

    protected open fun loadData() {
    }

    /** Shows the HTML text in the given WebView, or in this fragment's own when view is null. */
    fun showContent(view: View?, content: String) {
        ((view as? WebView) ?: webView)?.loadDataWithBaseURL(null, content, "text/html", "utf-8", null)
    }

    open fun clearViews() {
        clearViewCache()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webView = null
    }
}
