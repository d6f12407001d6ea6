/*
 * Displays the hosting HelpSupportPolicies activity's webViewData and reports a success status; it
 * assumes that activity is its host.
 */
package `in`.vision.galaxyclasses.app.component.misc.activity

import app.base2.BaseFragment

class HelpSupportPolicyFragment : BaseFragment() {

    override fun onLoadContent()
    {
        super.onLoadContent()
        showContent(null, (activity as HelpSupportPolicies).webViewData)
        showStatus(true, "Success")
    }
}
