/*
 * Builds the home screen from two LiveData streams on the view model: one carries a combined home
 * response, the other a list of classroom programs. onContentViewCreated binds the section views,
 * wires their view-all actions to navigator destinations and registers both observers.
 * handleHomeData gives each section an adapter for every non-null list in a successful response,
 * then reports status for every non-null response. Banners are repeated so the pager can scroll
 * both ways from the middle, where an auto-scroller starts. The current-affairs pager gets left
 * and right icons that step one page within bounds.
 */
package app.home.fragment

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import app.help.BannerPagerAdapter
import app.help.CurrentAffairPagerAdapter
import app.help.GkListAdapter
import app.help.JobAlertAdapter
import app.help.LiveClassAdapter
import app.help.QuizAdapter
import app.help.VideoListAdapter
import app.model.LiveSession
import app.model.NotificationItem
import api.model.HomeResponse
import classroom.ClassroomProgram
import navigation.HomeTabNavigator
import logging.Logger
import `in`.vision.galaxyclasses.app.R
import `in`.vision.galaxyclasses.app.component.homescreen.activity.HomeScreen
import `in`.vision.galaxyclasses.app.component.homescreen.generics.HomeBaseRecyclerView
import `in`.vision.galaxyclasses.app.component.homescreen.generics.HomeBaseViewPagerHandler
import `in`.vision.galaxyclasses.app.component.homescreen.generics.HomeBaseViewPagerView
import `in`.vision.galaxyclasses.app.service.retrofit.ApiResponse
import `in`.selmetro.helper.driver.AutoScroller

class HomeFragment : BaseViewModelFragment() {
    /**
     * These section views are assigned in onContentViewCreated only when the view is non-null, and
     * the observer callbacks and icon handlers rely on them being set.
     */
    private lateinit var bannerView: HomeBaseViewPagerView
    private lateinit var gkView: HomeBaseRecyclerView
    private lateinit var videoView: HomeBaseRecyclerView
    private lateinit var currentAffairView: HomeBaseViewPagerHandler
    private lateinit var quizView: HomeBaseRecyclerView
    private lateinit var jobAlertView: HomeBaseRecyclerView
    private lateinit var liveClassesView: HomeBaseRecyclerView

    override fun getLayoutId(): Int = R.layout.home_fragment_layout

    /**
     * Both loads are requested again, and their results arrive through the observers registered in
     * onContentViewCreated.
     */
    override fun retryLoading() {
        super.retryLoading()
        viewModel?.loadPackages()
        viewModel?.loadSubjects()
    }

    override fun onContentViewCreated(view: View?) {
        // Now child views are available
        if (context is HomeScreen) {
            // The toolbar is updated before the null check below, so it runs even when no view was
            // passed.
            val activity = context as HomeScreen
            activity.updateToolbarVisibility(
                this,
                getString(R.string.app_name)
            )
        }
        // Everything below needs the inflated view and is skipped when it is null.
        view?: return

        gkView = view.findViewById(R.id.testView)
        bannerView = view.findViewById(R.id.view_pager_view)
        currentAffairView = view.findViewById(R.id.view_pager_handler_view)
        quizView = view.findViewById(R.id.quiz_view)
        videoView = view.findViewById(R.id.video_view)
        jobAlertView = view.findViewById(R.id.job_alert_view)
        liveClassesView = view.findViewById(R.id.live_classes)
        // Each view-all action maps to one HomeTabNavigator destination through the navigator from
        // HomeScreen.
        view.findViewById<LinearLayout>(R.id.ll_air).setOnClickListener { openAllIndiaRadio(it) }
        quizView.setViewAllAction { openQuizList(it) }
        videoView.setViewAllAction { openVideosTab(it) }
        jobAlertView.setViewAllAction { openJobsList(it) }
        gkView.setViewAllAction { openGkMonthsList(it) }
        // These observers use the view's lifecycle owner, and they are registered once the
        // content view exists.
        val viewContext = view.context
        // The casts in the handlers expect this pair to hold a HomeResponse and an ApiResponse,
        // while subjects pairs a list of ClassroomProgram with an ApiResponse.
        viewModel?.packagesLiveData?.observe(viewLifecycleOwner, Observer { response ->
            handleHomeData(viewContext, this, response)
        })
        viewModel?.subjects?.observe(viewLifecycleOwner, Observer { response ->
            handleLiveClassesData(this, response)
        })
    }

    /**
     * This runs from handleHomeData after every successful home response.
     */
    private fun setupIconClicks(currentAffairView: HomeBaseViewPagerHandler) {
        currentAffairView.setRightIconClick { view ->
            goToNextPage(currentAffairView, view)
        }

        currentAffairView.setLeftIconClick { view ->
            goToPreviousPage(currentAffairView, view)
        }
    }

    private fun goToNextPage(currentAffairView: HomeBaseViewPagerHandler, view: View) {
        Logger.debug("here", "comes")
        // With four pages the count is 4, so from item 3 the next page is 4, which is above 3, and
        // the pager stays put.
        val nextPage = currentAffairView.viewPager.currentItem + 1
        // The pager stops at the last page and does not wrap around. Without an adapter the
        // right icon does nothing.
        if (nextPage <= (currentAffairView.adapter?.count ?: 0) - 1) {
            currentAffairView.viewPager.currentItem = currentAffairView.viewPager.currentItem + 1
        }
    }

    private fun goToPreviousPage(currentAffairView: HomeBaseViewPagerHandler, view: View) {
        val currentPage = currentAffairView.viewPager.currentItem
        // From item 0 the previous page is -1, so the pager stays on the first page.
        val previousPage = currentPage - 1
        if (previousPage >= 0) {
            currentAffairView.viewPager.currentItem = currentAffairView.viewPager.currentItem - 1
        }
    }

    private fun showLiveClasses(items: List<ClassroomProgram>) {
        // An empty list returns early, leaving the section's visibility and adapter as they were.
        if (items.isEmpty()) return

        liveClassesView.visibility = View.VISIBLE
        liveClassesView.adapter = LiveClassAdapter(items)
    }

    /**
     * The pair's second element is cast to ApiResponse and its first to HomeResponse, so any other
     * types in the pair throw a cast error.
     */
    private fun handleHomeData(
        context: Context,
        fragment: HomeFragment,
        response: Pair<*, *>?
    ) {
        if (response != null) {
            if ((response.second as ApiResponse).isStatus) {
                (response.first as HomeResponse?)?.let { data ->
                    data.classroomPrograms?.let { items ->
                        fragment.showLiveClasses(items)
                    }
                    data.jobs?.let { jobs ->
                        fragment.jobAlertView.adapter = JobAlertAdapter(context, jobs)
                    }
                    data.dailyUpdates?.let { update ->
                        fragment.gkView.adapter = GkListAdapter(context, update)
                    }
                    data.quizzes?.let { quiz ->
                        fragment.quizView.adapter = QuizAdapter(
                            fragment, quiz
                        )
                    }
                    data.videos?.let { video ->
                        for (item in video) {
                            // The live menu is switched on once if any video is not NOT_LIVE, and
                            // the break stops the scan at the first such video.
                            if (item.liveState != LiveSession.LiveState.NOT_LIVE) {
                                (fragment.activity as HomeScreen?)?.setLiveMenuState()
                                break
                            }
                        }
                        // The outgoing video adapter flushes its pending work before it is
                        // replaced, in the same way as in onDestroyView.
                        val currentAdapter = videoView.adapter
                        if (currentAdapter is VideoListAdapter) {
                            currentAdapter.flushPending()
                        }
                        fragment.videoView.adapter = VideoListAdapter(context, video, true)
                    }
                    data.currentAffairs?.let { affairs ->
                        fragment.currentAffairView.adapter =
                            CurrentAffairPagerAdapter(context, affairs)
                    }
                    // The padding and margin values are in pixels.
                    data.banners?.let { imgBanners ->
                        fragment.bannerView.viewPager.setClipToPadding(false)
                        // padding keeps the neighbouring banners partly visible
                        fragment.bannerView.viewPager.setPadding(100, 0, 100, 0)
                        fragment.bannerView.viewPager.setPageMargin(15)
                        // repeat the banner list 11 times and start in the middle
                        val images = ArrayList<NotificationItem>()
                        // The range 0..10 gives 11 copies, so 3 banners become a list of 33 items.
                        for (i in 0..10) {
                            for (module in imgBanners) {
                                images.add(module)
                            }
                        }
                        fragment.bannerView.adapter = BannerPagerAdapter(context, images)
                        // With 3 banners the start is 15, the first item of the sixth copy, which
                        // leaves five full copies on each side.
                        val middle = imgBanners.size * 5
                        fragment.bannerView.viewPager.setCurrentItem(middle)
                        // The scroller gets the start page and the total count of the repeated
                        // list.
                        fragment.startBannerAutoScroll(middle, images.size, fragment.bannerView)
                    }
                    fragment.setupIconClicks(fragment.currentAffairView)
                }
            }
        }
        // Status is shown for any non-null response, whether it succeeded or failed, while a null
        // response shows nothing.
        response?.run {
            fragment.showStatus(
                (second as ApiResponse).isStatus,
                (second as ApiResponse).message
            )
        }
    }

    private fun handleLiveClassesData(
        fragment: HomeFragment,
        response: Pair<*, *>?
    ) {
        // On success the first element is cast to a list of ClassroomProgram and shown, and a
        // failed status leaves the section unchanged.
        if (response != null && (response.second as ApiResponse).isStatus) {
            (response.first as List<ClassroomProgram>?)?.let { data ->
                fragment.showLiveClasses(data)
            }
        }
    }

    private fun openAllIndiaRadio(view: View) {
        val mobileNavigator = HomeScreen.getNavigator()
        mobileNavigator.navigate(HomeTabNavigator.Destination.ALL_INDIA_RADIO)
    }

    private fun openQuizList(view: View) {
        val mobileNavigator = HomeScreen.getNavigator()
        mobileNavigator.navigate(HomeTabNavigator.Destination.QUIZ_LIST)
    }

    private fun openVideosTab(view: View) {
        val mobileNavigator = HomeScreen.getNavigator()
        mobileNavigator.navigate(HomeTabNavigator.Destination.VIDEOS_TAB)
    }

    private fun openJobsList(view: View) {
        val mobileNavigator = HomeScreen.getNavigator()
        mobileNavigator.navigate(HomeTabNavigator.Destination.JOBS_LIST)
    }

    private fun openGkMonthsList(view: View) {
        val mobileNavigator = HomeScreen.getNavigator()
        mobileNavigator.navigate(HomeTabNavigator.Destination.GK_MONTHS_LIST)
    }

    /**
     * A new AutoScroller is created on every banner update, starting at the given page within the
     * given item count.
     */
    private fun startBannerAutoScroll(
        currentPage: Int,
        size: Int,
        homeBaseViewPagerView: HomeBaseViewPagerView
    ) {
        val autoScroller = AutoScroller(activity, currentPage, size)
        autoScroller.startAutoScroll(homeBaseViewPagerView.viewPager)
    }

    /**
     * After the view is torn down, the current video adapter flushes any pending work.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (videoView.adapter as? VideoListAdapter)?.flushPending()
    }

}
