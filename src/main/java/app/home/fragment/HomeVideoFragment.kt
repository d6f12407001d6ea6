/*
 * Shows the video tab: a video list and a section list bound from the view model's stats data,
 * plus an optional live program list from its subjects data. onAttach subscribes to both streams,
 * and retryLoading requests stats through loadStats. Before a video list adapter is replaced, and
 * again when the view is destroyed, its pending work is flushed through flushPending.
 */
package app.home.fragment

import android.content.Context
import android.view.View
import app.help.VideoListAdapter
import app.help.CategoryAdapter
import app.help.LiveClassAdapter
import classroom.ClassroomProgram
import api.model.CourseContent
import `in`.vision.galaxyclasses.app.ViewIds
import `in`.vision.galaxyclasses.app.R
import `in`.vision.galaxyclasses.app.component.homescreen.activity.HomeScreen
import `in`.vision.galaxyclasses.app.component.homescreen.generics.HomeBaseRecyclerView
import `in`.vision.galaxyclasses.app.service.retrofit.ApiResponse

class HomeVideoFragment : BaseViewModelFragment() {

    private fun bindVideoData(content: CourseContent) {
        context?.let { ctx ->
            val oldAdapter = requireView().findViewById<HomeBaseRecyclerView>(ViewIds.videoList).adapter
            // Flushing before the swap handles the outgoing adapter's pending work while it is
            // still the list's adapter.
            if (oldAdapter is VideoListAdapter) oldAdapter.flushPending()
            requireView().findViewById<HomeBaseRecyclerView>(ViewIds.videoList)
                .adapter = VideoListAdapter(ctx, content.videos, false)

            requireView().findViewById<HomeBaseRecyclerView>(ViewIds.sectionList)
                .adapter = CategoryAdapter(context!!, content.sections)
        }
    }

    private fun onVideoDataChanged(resource: Pair<CourseContent?, ApiResponse>?) {
        val info = resource?.second?.isStatus ?: false
        val content = resource?.first

        if (content != null) bindVideoData(content)

        var message = resource?.second?.message
        if (message.isNullOrEmpty()) message = ""

        showStatus(info, message)
    }

    private fun onVideoListChanged(resource: Pair<List<ClassroomProgram>?, ApiResponse>?) {
        val errorResponse = resource?.second
        val info = errorResponse?.isStatus ?: false
        val result = resource?.first

        // Program data is bound only on a true status with a non-null list, and failures on this
        // stream show no status, unlike the stats path.
        if (info && result != null) bindVideoList(result)
    }

    private fun bindVideoList(list: List<ClassroomProgram>) {
        // An empty list leaves the program list at its layout visibility, with whatever adapter it
        // already had.
        if (list.isEmpty()) return
        requireView().findViewById<HomeBaseRecyclerView>(ViewIds.programList).apply {
            visibility = View.VISIBLE
            adapter = LiveClassAdapter(list)
        }
    }

    override fun retryLoading() {
        super.retryLoading()
        viewModel?.loadStats()
    }

    override fun onContentViewCreated(view: View?) {
        // The toolbar update runs only when the host is HomeScreen, and other hosts skip it.
        if (context is HomeScreen) (context as HomeScreen).updateToolbarVisibility(
            this, getString(R.string.video)
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel?.statsLiveData?.observe(this) { onVideoDataChanged(it) }
        viewModel?.subjects?.observe(this) { onVideoListChanged(it) }
    }

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_video
    }

    override fun onDestroyView() {
        // When the view goes away, the video list's adapter gets the same flush as during a
        // rebind.
        super.onDestroyView()
        val adapter = requireView().findViewById<HomeBaseRecyclerView>(ViewIds.videoList).adapter
        if (adapter is VideoListAdapter) adapter.flushPending()
    }
}
