/*
 * Plain constants naming what triggered a navigation, with NOWHERE declared first.
 */
package app.test.model;

public enum NavigationSource {
    NOWHERE,
    TIMER_ON_FINISH,
    NAVIGATION_QUESTION_SELECTION,
    BACKPRESS_AFTER_EXIT_CONFIRM,
    SECTION_SUBMIT_ADVANCE,
    SPINNER_ITEM_SELECTION,
    PAUSE_TEST,
    VIEWPAGER_SWIPE
}
