/*
 * Sets up a collapsing app bar for subclass screens and recolours the toolbar, action bar and
 * status bar as the bar scrolls. A subclass calls initAppBar once its layout is set. initAppBar
 * finds the content frame, collapsing toolbar, app bar and toolbar by id, installs the toolbar as
 * the action bar and registers an offset listener. Each offset change falls into one of three
 * cases, and the recolouring for that case is posted to the layout's queue. Dragging the bar
 * itself is allowed only while it sits unshifted at its top.
 */
package app.base

import android.graphics.drawable.ColorDrawable
import android.widget.FrameLayout

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

import app.core.prefs.AttrIds
import app.core.prefs.ColorIds
import app.core.prefs.IdRes

import kotlin.math.abs

abstract class AppBarActivity : BaseActivity() {

    /**
     * These four views are filled by initAppBar. Each stays null until initAppBar runs, or if the
     * layout has no view with the matching id.
     */
    private var appBarLayout: AppBarLayout? = null
    private var collapsingToolbar: CollapsingToolbarLayout? = null
    private var toolbar: Toolbar? = null
    private var contentLayout: FrameLayout? = null

    /**
     * Called from initAppBar before the collapsing toolbar, app bar and toolbar are looked up, so
     * overrides still get null from getToolbar and getAppBarLayout during the first setup.
     */
    protected open fun onContentLayoutReady(contentLayout: FrameLayout?) {
        //No handler by default
    }

    /**
     * Copies the activity title into the collapsing toolbar, and does nothing if no collapsing
     * toolbar was found.
     */
    fun updateCollapsingTitle() {
        getCollapsingToolbar()?.title = title
    }

    /**
     * Open so subclasses can intercept or replace the collapsing toolbar that getCollapsingToolbar
     * later returns.
     */
    protected open fun setCollapsingToolbar(collapsingToolbar: CollapsingToolbarLayout?) {
        this.collapsingToolbar = collapsingToolbar
    }

    /**
     * Must be called after setContentView, because every view is found by id. With showEmptyTitle
     * true, the collapsing title is disabled and the offset handlers switch the action bar title
     * between the activity title and an empty string.
     */
    protected fun initAppBar(showEmptyTitle: Boolean = false) {
        contentLayout = findViewById(IdRes.contentFrame)
        onContentLayoutReady(contentLayout)
        setCollapsingToolbar(findViewById<CollapsingToolbarLayout>(IdRes.collapsingToolbar))
        appBarLayout = findViewById(IdRes.appBar)
        toolbar = findViewById(IdRes.toolbar)

        getCollapsingToolbar()?.isTitleEnabled = !showEmptyTitle

        // The cast requires the app bar's parent to be a CoordinatorLayout. The custom behaviour
        // exists only to attach the drag callback.
        appBarLayout?.let { appBarLayout ->
            if (appBarLayout.layoutParams != null) {
                (appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior =
                    AppBarLayout.Behavior().apply {
                        setDragCallback(AppBarDragCallback(appBarLayout))
                    }
            }
        }

        // setBackgroundColor returns Unit, so the elvis branch runs only when no toolbar was
        // found.
        toolbar?.let {
            setSupportActionBar(it)
            it.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    ColorIds.resIdFirst
                )
            )
        } ?: logMessage("No toolbar found")

        // Shows the up arrow. Pressing it goes through onSupportNavigateUp in BaseActivity, which
        // treats it as back.
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }

        // Resolved once here and captured by the listener, so a later theme change is not picked
        // up.
        val primaryColor = resolveThemeColor(
            AttrIds.colorPrimary,
            "colorPrimary"
        )

        appBarLayout?.addOnOffsetChangedListener { layout, i ->
            onAppBarOffsetChanged(
                this, primaryColor, showEmptyTitle,
                layout, i
            )
        }
    }

    /**
     * i is the vertical offset AppBarLayout reports, running from 0 down to minus
     * totalScrollRange. The work is posted to the layout, so the views change after the listener
     * returns.
     */
    private fun onAppBarOffsetChanged(
        activity: AppBarActivity,
        primaryColor: Int,
        showEmptyTitle: Boolean,
        layout: AppBarLayout,
        i: Int
    ) {
        // When the offset magnitude equals the full scroll range, the primary colour is applied.
        // With a range of 0, an offset of 0 also lands here, ahead of the i == 0 branch.
        if (abs(i) == layout.totalScrollRange) {
            layout.post {
                applyAppBarExpanded(
                    activity,
                    primaryColor,
                    showEmptyTitle
                )
            }
        } else if (i == 0) {
            // Reached for offset 0 when the range is non-zero; this case uses the second colour
            // and an empty title.
            layout.post { applyAppBarCollapsed(activity, showEmptyTitle) }
        } else {
            layout.post {
                applyAppBarScrolling(
                    i,
                    layout,
                    primaryColor,
                    activity,
                    showEmptyTitle
                )
            }
        }
    }

    /**
     * Paints the toolbar and status bar with the theme primary colour and, in empty-title mode,
     * restores the activity title.
     */
    private fun applyAppBarExpanded(
        activity: AppBarActivity,
        primaryColor: Int,
        showEmptyTitle: Boolean
    ) {
        activity.toolbar?.setBackgroundColor(primaryColor)
        activity.setStatusBarColor2(primaryColor)

        if (showEmptyTitle) {
            activity.supportActionBar?.setTitle(activity.title)
        }
    }

    /**
     * Uses ColorIds.resIdSecond for both the toolbar and the status bar.
     */
    private fun applyAppBarCollapsed(activity: AppBarActivity, showEmptyTitle: Boolean) {
        activity.toolbar?.setBackgroundColor(
            ContextCompat.getColor(
                activity,
                ColorIds.resIdSecond
            )
        )
        activity.setStatusBarColor2(
            ContextCompat.getColor(
                activity,
                ColorIds.resIdSecond
            )
        )
        if (showEmptyTitle) {
            activity.supportActionBar?.setTitle("")
        }

    }


    private fun applyAppBarScrolling(
        i: Int,
        layout: AppBarLayout,
        primaryColor: Int,
        activity: AppBarActivity,
        showEmptyTitle: Boolean
    ) {
        // Fraction of the range scrolled; for example, i = -60 with a range of 240 gives 0.25 and
        // an alpha of 63.
        val percentage = abs(i).toFloat() / layout.totalScrollRange.toFloat()
        val background = ColorDrawable(primaryColor)
        background.setAlpha((percentage * 255).toInt())
        // This path sets the action bar's background drawable, while the two end cases set the
        // toolbar's colour directly.
        activity.supportActionBar?.setBackgroundDrawable(background)
        // ColorDrawable.getColor reports the colour with the alpha just set, so the status bar
        // gets the same translucent shade.
        activity.setStatusBarColor2(background.color)

        if (showEmptyTitle) {
            activity.supportActionBar?.setTitle("")
        }
    }

    protected fun getAppBarLayout(): AppBarLayout? {
        return appBarLayout
    }

    /**
     * Decides whether the app bar itself can be dragged. The layout passed to canDrag is ignored
     * in favour of the one captured here.
     */
    private class AppBarDragCallback(private val appBarLayout: AppBarLayout) :
        AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean {
            // Since bottom is top plus height, this value equals minus top and is zero only when
            // the bar is unshifted. For example, height 200 with bottom 200 allows dragging, while
            // bottom 150 gives 50 and blocks it.
            val scrollableContentHeight =
                this.appBarLayout.height - this.appBarLayout.bottom
            return scrollableContentHeight == 0
        }
    }

    /**
     * initAppBar and updateCollapsingTitle both go through this getter, so an override changes
     * which layout they touch.
     */
    protected open fun getCollapsingToolbar(): CollapsingToolbarLayout? {
        return collapsingToolbar
    }

    protected fun getToolbar(): Toolbar? {
        return toolbar
    }

}
