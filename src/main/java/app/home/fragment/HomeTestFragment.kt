/*
 * Shows the home screen's test tab: a quiz banner pager and two package lists, filled from the
 * view model's scores data. onAttach subscribes to scoresLiveData. onResume calls retryLoading,
 * which asks the view model to loadScores, and each emitted result reaches onDataChanged, which
 * binds any data and then reports status. Auto-loading is turned off, so each resume is what
 * starts a fresh load.
 */
package app.home.fragment

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.help.QuizPackageAdapter
import app.help.QuizPagerAdapter
import api.model.PackageListResponse
import `in`.vision.galaxyclasses.app.ViewIds
import `in`.vision.galaxyclasses.app.R
import `in`.vision.galaxyclasses.app.component.homescreen.activity.HomeScreen
import `in`.vision.galaxyclasses.app.component.homescreen.generics.HomeBaseRecyclerView
import `in`.vision.galaxyclasses.app.component.homescreen.generics.HomeBaseViewPagerView
import `in`.vision.galaxyclasses.app.service.retrofit.ApiResponse
import navigation.HomeTabNavigator
import logging.Logger

class HomeTestFragment : BaseViewModelFragment() {

    /**
     * Kept across loads so later results go to the existing pager adapter through updateQuizzes
     * instead of replacing it, while the two list adapters below are rebuilt on every bind.
     */
    private var bannerAdapter: QuizPagerAdapter? = null
    private lateinit var studentTestPackagesRecyclerAdapter: QuizPackageAdapter
    private lateinit var otherTestPackagesRecyclerAdapter: QuizPackageAdapter

    private fun bindData(data: PackageListResponse) {
        if (bannerAdapter == null) {
            bannerAdapter = QuizPagerAdapter(this, data.quizzes)
        } else bannerAdapter?.updateQuizzes(data.quizzes)

        requireView().findViewById<HomeBaseViewPagerView>(ViewIds.quizPager).apply {
            setViewAllAction { onViewAllClick(it) }
            adapter = bannerAdapter
            // Turning off clipping and padding the right edge by 160 pixels lets part of the next
            // banner page show beside the current one, with a 40 pixel margin between pages.
            viewPager.clipToPadding = false
            viewPager.setPadding(0, 0, 160, 0)
            viewPager.pageMargin = 40
        }

        studentTestPackagesRecyclerAdapter =
                QuizPackageAdapter(activity as Context, data.studentPackages, 2)
        requireView().findViewById<HomeBaseRecyclerView>(ViewIds.studentTestPackagesList).apply {
            recyclerView.layoutManager = LinearLayoutManager(activity)
            adapter = studentTestPackagesRecyclerAdapter
        }

        otherTestPackagesRecyclerAdapter = QuizPackageAdapter(activity as Context, data.otherPackages, 3)
        requireView().findViewById<HomeBaseRecyclerView>(ViewIds.otherTestPackagesList).apply {
            recyclerView.layoutManager = LinearLayoutManager(activity)
            adapter = otherTestPackagesRecyclerAdapter
        }
    }

    private fun onViewAllClick(view: View) {
        HomeScreen.getNavigator().navigate(HomeTabNavigator.Destination.QUIZ_LIST)
    }

    private fun onDataChanged(resource: Pair<PackageListResponse?, ApiResponse>?) {
        Logger.debug("DATA IS", " is " + resource?.first)
        // A missing pair or status counts as failure, and a null or empty message is sent as empty
        // text; status is shown even when no data came back.
        val info = resource?.second?.isStatus ?: false
        val data = resource?.first
        if (data != null) bindData(data)

        var message = resource?.second?.message
        if (message.isNullOrEmpty()) message = ""
        showStatus(info, message)
    }

    override fun retryLoading() {
        super.retryLoading()
        // When viewModel is null the elvis branch reports failure with the problem text, or with
        // empty text when no context is attached.
        viewModel?.loadScores() ?: kotlin.run {
            showStatus(false, context?.getString(R.string.there_was_a_problem) ?: "")
        }
    }

    override fun onContentViewCreated(view: View?) = Unit

    override fun getLayoutId(): Int = R.layout.home_test_tab

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel?.scoresLiveData?.observe(this) { onDataChanged(it) }
    }

    override fun onResume() {
        super.onResume()
        retryLoading()
    }

    override fun shouldAutoLoad(): Boolean {
        return false
    }
}
