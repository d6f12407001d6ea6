/*
 * Two TabLayout helpers replace all tabs with one per given title, then give each tab view the
 * same left and right margin. The file also has a helper that divides the screen width by a dp
 * value and a reader that takes month and year from bundle arguments.
 */
package ui.sectiontabs

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import app.content.MonthYearInfo
import app.util.DimenCache
import classroom.ClassroomSection
import com.google.android.material.tabs.TabLayout

public fun TabLayout.setSections(sections: List<ClassroomSection>)
{
    this.removeAllTabs()
    for (section in sections) {
        val tab = this.newTab()
        tab.setText(section.sectionName)
        this.addTab(tab)
    }

    // Margin in pixels from DimenCache, applied equally on the left and right of each tab.
    val side = DimenCache(this.context).dimenOffset9

    // Give every tab view the same horizontal margin
    val tabLayout = this
    val tabLen : Int = tabLayout.getTabCount()
    for (i in 0..tabLen - 1)
    {
        // The TabLayout's first child is taken as the strip holding one view per tab in order, so
        // index i is tab i. With no tabs, the loop body never runs.
        val vg = tabLayout.getChildAt(0) as ViewGroup
        val tab = vg.getChildAt(i)
        // This cast throws if a tab view's layout params carry no margins.
        val layoutParams = tab.getLayoutParams() as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(side, 0, side, 0)
        tab.requestLayout()
    }

}

public fun TabLayout.setSectionTitles(sections: Array<String>)
{
    this.removeAllTabs()
    for (section in sections) {
        val tab = this.newTab()
        tab.setText(section)
        this.addTab(tab)
    }


    // Uses the same margin as setSections, so both ways of filling the tabs get equal spacing.
    val side = DimenCache(this.context).dimenOffset9


    // Give every tab view the same horizontal margin
    val tabLayout = this
    val tabLen : Int = tabLayout.getTabCount()
    for (i in 0..tabLen - 1)
    {
        val vg = tabLayout.getChildAt(0) as ViewGroup
        val tab = vg.getChildAt(i)
        val layoutParams = tab.getLayoutParams() as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(side, 0, side, 0)
        tab.requestLayout()
    }

}

// Screen width in dp divided by the given width, rounded to the nearest whole number
public fun dpToPx(context: Context, dp: Float): Int {
    // Example: 1080 px wide at density 3 is 360 dp; with dp 120 that gives 3.0, and adding 0.5
    // then truncating gives 3.
    val displayMetrics = context.getResources().getDisplayMetrics()
    return (displayMetrics.widthPixels / displayMetrics.density / dp + 0.5).toInt()
}

/**
 * A null bundle or a missing key passes null to the setters, while a value stored under another
 * type throws ClassCastException at the cast.
 */
public fun monthYearFromBundle(bundle : Bundle?) : MonthYearInfo
{
    val info = MonthYearInfo()
    if (bundle != null) {
        info.setMonth(bundle.get("month") as Int?)
        info.setYear(bundle.get("year") as Int?)
    }
    return info
}
