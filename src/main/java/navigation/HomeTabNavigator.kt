/*
 * A navigation interface for the home screen: callers use navigate, whose default body forwards to
 * onNavigate, so an implementation only supplies onNavigate. Both bundles are optional and default
 * to null. Destination ties each target to a resource ID, so a menu item's ID maps straight to a
 * target through fromId.
 */
package navigation

import android.os.Bundle
import `in`.vision.galaxyclasses.app.R

/**
 * Moves the home screen to one of its destinations (a tab, a list or another screen). HomeScreen
 * implements it; a destination's id is the id of the menu item that leads to it.
 */
interface HomeTabNavigator {
    fun onNavigate(destination: Destination, args: Bundle? = null, options: Bundle? = null)

    fun navigate(destination: Destination, args: Bundle? = null, options: Bundle? = null) = onNavigate(destination, args, options)

    /**
     * fromId searches the constants in declaration order, so if two constants shared an ID the
     * first one would win.
     */
    enum class Destination(val id: Int) {
        HOME(R.id.home),
        TEST_TAB(R.id.test_tab),
        VIDEOS_TAB(R.id.videos),
        QUIZ_LIST(R.id.quiz_list),
        PROFILE(R.id.profile),
        LOGIN(R.id.login),
        STUDY_MATERIAL(R.id.study_material),
        CLASSROOM_PACKAGES(R.id.classroom_packages),
        CLASSROOM(R.id.classroom),
        ALL_INDIA_RADIO(R.id.all_india_radio),
        JOBS_LIST(R.id.jobs_list),
        CA_MONTHS_LIST(R.id.ca_months_list),
        MCQ_CURRENT_AFFAIR(R.id.mcq_current_affair),
        PDF_RESOURCES(R.id.pdf_resources),
        GK_MONTHS_LIST(R.id.gk_months_list),
        CA_LIST(R.id.ca_list),
        GK_LIST(R.id.gk_list),
        CA_ITEM(R.id.ca_item),
        GK_ITEM(R.id.gk_item),
        JA_ITEM(R.id.ja_item),
        VIDEO_ITEM(R.id.video_item),
        INFOGRAPHICS(R.id.infographics),
        ABOUT_US(R.id.about_us),
        CONTACT_US(R.id.contact_us),
        HELP_AND_SUPPORT(R.id.help_and_support),
        TEST_INSTRUCTION_ACTIVITY(R.id.test_instruction_activity);

        // Example: fromId(R.id.videos) returns VIDEOS_TAB. values() builds a new array on each
        // call, and the lookup scans it linearly.
        companion object {
            /** The destination of a menu item; HOME for an id that names none. */
            @JvmStatic
            fun fromId(id: Int): Destination = values().firstOrNull { it.id == id } ?: HOME
        }
    }
}
