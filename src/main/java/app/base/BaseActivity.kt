/*
 * Common base for the app's activities, holding helpers for status bar colour, theme colour
 * lookup, navigation, fragments, dialogs, snackbars and logging. Subclasses call these protected
 * helpers, and AppBarActivity builds on resolveThemeColor, setStatusBarColor2 and logMessage. The
 * only state kept is the refresh layout made by setUpSwipeRefresh, whose pull gesture finishes and
 * relaunches the activity after a one-second delay. The up button is routed to back handling.
 */
package app.base

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.snackbar.Snackbar

import app.core.prefs.AttrIds
import app.core.prefs.IdRes
import app.core.prefs.StringIds
import app.core.prefs.StyleIds


import logging.Logger

import app.base2.BaseStateFragment

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout as RefreshLayout

abstract class BaseActivity : AppCompatActivity() {

    private var refreshLayout: RefreshLayout? = null

    /**
     * Colours the status bar with the theme's primary colour, resolved at call time.
     */
    protected fun applyPrimaryStatusBar() {
        setStatusBarColor2(
            resolveThemeColor(
                AttrIds.colorPrimary,
                "colorPrimary"
            )
        )
    }

    // Moves the last child of the content view into a refresh layout; pulling it restarts the activity.
    protected fun setUpSwipeRefresh() {
        // Call this after setContentView. The loop keeps only the last child, so any earlier
        // children are dropped by removeAllViews. Exceptions are printed and not rethrown.
        try {
            val contentView = findViewById<ViewGroup>(android.R.id.content)
            var rootView: View? = null
            for (i in 0 until contentView.childCount) {
                rootView = contentView.getChildAt(i)
            }
            contentView.removeAllViews()

            // The new refresh layout replaces the whole content view and becomes the value
            // getRefreshLayout returns.
            refreshLayout = RefreshLayout(this)
            refreshLayout!!.addView(rootView)
            setContentView(refreshLayout)

            refreshLayout!!.setOnRefreshListener { scheduleRestart() }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun scheduleRestart() {
        // The no-argument Handler binds to the calling thread's looper, here the main thread where
        // the refresh listener fires.
        Handler().postDelayed({ restartActivity() }, 1000)
    }

    /**
     * On API levels below 21 this does nothing, because Window.statusBarColor does not exist
     * there.
     */
    protected fun setStatusBarColor2(color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.statusBarColor = color
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Below API 21 the attribute id is looked up by name in this app's package, so strColorName
     * must name an attr; from API 21 on, fallbackResId is used. If the attribute cannot be
     * resolved, value.data keeps its default of 0.
     */
    protected fun resolveThemeColor(fallbackResId: Int, strColorName: String): Int {
        val attrId = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            resources.getIdentifier(strColorName, "attr", packageName)
        else
            fallbackResId

        val value = TypedValue()
        theme.resolveAttribute(attrId, value, true)
        return value.data
    }

    protected fun getRefreshLayout(): RefreshLayout? {
        return refreshLayout
    }

    /**
     * An extension usable from subclass code on any view. It hides the keyboard using that view's
     * window token, so the view must be attached.
     */
    fun View.hideSoftKeyboard() {
        val inputMethodManager =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * extras are copied into the intent only when non-null, and options are passed straight to
     * startActivity.
     */
    protected fun launchActivity(
        targetClass: Class<*>,
        extras: Bundle? = null,
        options: Bundle? = null
    ) {
        val intent = Intent(this, targetClass)
        extras?.let { intent.putExtras(it) }
        startActivity(intent, options)
    }

    /**
     * Relaunches with the same intent, so its extras survive the restart.
     */
    private fun restartActivity() {
        finish()
        startActivity(intent)
    }

    /**
     * Tags each entry with the runtime subclass name.
     */
    fun logMessage(message: String) {
        Logger.log(getSimpleClassName(), message)
    }

    private fun getSimpleClassName(): String = javaClass.simpleName

    /**
     * Removes whatever fragment occupies the container. commitAllowingStateLoss lets this run even
     * after state has been saved.
     */
    protected open fun removeFragment(iContainerId: Int) {
        val fragment = supportFragmentManager.findFragmentById(iContainerId)
        if (fragment != null) {
            supportFragmentManager?.beginTransaction()?.remove(fragment)?.commitAllowingStateLoss()
        }
    }

    /**
     * Replaces the container's fragment, tagging it with tagPattern if given. With addToBackStack
     * the back stack entry is unnamed, and back undoes the replace. commit() throws if called
     * after the activity has saved its state.
     */
    protected open fun commitFragment(
        iContainerId: Int, newFragment: BaseStateFragment,
        addToBackStack: Boolean = false, tagPattern: String? = null
    ) {
        val transaction: FragmentTransaction? = supportFragmentManager?.beginTransaction()
        transaction?.replace(iContainerId, newFragment, tagPattern)

        if (addToBackStack && transaction != null) {
            transaction.addToBackStack(null)
        }
        transaction?.commit()
    }

    fun createAlertDialog(
        message: String,
        show: Boolean = true,
        title: String = ""
    ): AlertDialog {
        // Despite its name, this holds the built AlertDialog, so the title set below applies to
        // the dialog itself.
        val builder = AlertDialog.Builder(this, StyleIds.DialogTheme)
            .setMessage(message)
            .setPositiveButton(getString(StringIds.ok)) { di: DialogInterface, i1: Int ->
                ignoreDialogClick(
                    di,
                    i1
                )
            }
            .create()

        if (!title.isBlank()) {
            builder.setTitle(title)
        }
        // With show false the dialog is only returned, for the caller to show later.
        if (show) builder.show()

        return builder
    }

    // The button does nothing beyond closing the dialog.
    private fun ignoreDialogClick(di: DialogInterface, i1: Int) {
    }

    fun showSnackbar(msg: String) {
        val c = findViewById<View>(android.R.id.content)
        val s = Snackbar.make(c, msg, Snackbar.LENGTH_LONG)
        val v = s.view
        // The snackbar is anchored to the activity content view. Its text view is found by
        // IdRes.snackbarText so the text colour can be changed.
        val tv = v.findViewById<TextView>(IdRes.snackbarText)
        tv.setTextColor(-0x1)
        s.show()
    }
}
