/*
 * prefetch first shows the menu as not live, on the calling thread. It then fetches the home
 * contents on a background thread and switches the menu to live, on the UI thread, only when some
 * video's state is LIVE. A null reply or a null video list leaves the menu not live.
 */
package prefetch

import app.model.LiveSession
import `in`.vision.galaxyclasses.app.AppController
import `in`.vision.galaxyclasses.app.component.homescreen.activity.HomeScreen
import java.util.concurrent.Executors

/**
 * Fills the home screen's menu pager before the user reaches it: the menu is shown at once, then
 * marked live when one of the home feed's videos is live.
 */
class MenuPrefetcher(private val homeScreen: HomeScreen) {
    fun prefetch() {
        homeScreen.setLiveMenuState(false)
        Executors.newSingleThreadExecutor().execute {
            val videos = AppController.appComponent.getApiService().getHomeFragmentContents().first?.videos
            val isLive = videos?.any { it.liveState == LiveSession.LiveState.LIVE } == true
            if (isLive) homeScreen.runOnUiThread { homeScreen.setLiveMenuState(true) }
        }
    }
}
