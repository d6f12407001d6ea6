/*
 * Shows the videos of one section inside a VideoActivity and refreshes entries that are about to
 * go live on each tick. retryLoading feeds the view model either from videos passed in the
 * arguments or by loading them for the section id. The view model's videos LiveData, observed from
 * onAttach, delivers a pair of an ApiResponse and a video array to onVideosLoaded, which shows the
 * status and hands the array to bindVideos. bindVideos sets the adapter, starts playback at the
 * requested index and registers with TickManager when needed; onTick and onDestroyView take that
 * registration down.
 */
package app.videos

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import app.base2.BaseStateFragment
import app.databinding.HomeFragmentBinding
import app.model.LiveSession
import app.video.adapter.VideoAdapter
import app.video.viewmodel.VideoViewModel
import `in`.vision.galaxyclasses.app.R
import `in`.vision.galaxyclasses.app.component.homescreen.generics.HomeBaseRecyclerView
import `in`.vision.galaxyclasses.app.component.video.activity.VideoActivity
import `in`.vision.galaxyclasses.app.service.retrofit.ApiResponse
import `in`.selmetro.helper.driver.TickManager

class VideoListFragment : BaseStateFragment(), TickManager.TickListener {
    private val activity by lazy { getActivity() as VideoActivity? }
    private val viewModel by lazy { ViewModelProviders.of(this).get(VideoViewModel::class.java) }
    private var videosList: HomeBaseRecyclerView? = null
    private var liveRegistration: Int? = null
    private var binding: HomeFragmentBinding? = null
    /**
     * Falls back to -1 only when there are no arguments at all; a bundle without the key gives
     * getInt's default of 0.
     */
    private val sectionId: Int by lazy { arguments?.getInt("section_id") ?: -1 }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel.videos.observe(this, { resource -> onVideosLoaded(resource) })
    }

    private fun onVideosLoaded(resource: Pair<*, *>?) {
        // A null resource shows as a failed status with an empty message. A non-null one takes
        // status and message from its first element, which must be an ApiResponse, and binds its
        // second element when present.
        var status = false
        var message: String? = ""
        if (resource != null) {
            status = (resource.first as ApiResponse).isStatus
            message = (resource.first as ApiResponse).message
            val videos = resource.second as Array<LiveSession>?
            if (videos != null) bindVideos(videos)
        }
        showStatus(status, message ?: "")
    }

    private fun bindVideos(videos: Array<LiveSession>) {
        videosList?.setAdapter(VideoAdapter(context!!, videos))
        // An empty list still gets its adapter, but no tick registration or playback, since there
        // is no video at index 0.
        if (videos.size == 0) return
        // ticks are only needed while a video is about to go live
        for (video in videos) {
            if (video.liveState == LiveSession.LiveState.LIVE_IN_SHORTLY) {
                // The id is kept so that onDestroyView can unregister; the break limits this to
                // one registration per call.
                liveRegistration = TickManager.getInstance().addListener(this)
                break
            }
        }
        // The index must be below videos.size or videos[index] throws; for example, index 3 with 3
        // videos is out of range.
        val index = arguments?.getInt("index", 0) ?: 0
        activity?.playVideo(videos[index])
        videosList?.recyclerView?.scrollToPosition(index)
    }

    fun setVideo(video: LiveSession) {
        binding?.setModel(video)
        binding?.executePendingBindings()
    }

    override fun getLayoutId(): Int {
        return View.NO_ID
    }

    protected override fun getContentLayoutId(): ViewGroup? {
        // Until this runs, binding is null, and setVideo, onExpandClicked and onContentViewCreated
        // do nothing through it.
        binding = HomeFragmentBinding.inflate(layoutInflater)
        binding?.container?.setOnClickListener { view -> onExpandClicked(view) }
        return binding?.root as ViewGroup
    }

    private fun onExpandClicked(view: View) {
        // Toggles the title: a hidden title is shown with the icon at 90 degrees, a visible one is
        // hidden with the icon at -90.
        if (binding?.titleText?.visibility == View.GONE) {
            binding?.iconView?.rotation = 90f
            binding?.titleText?.visibility = View.VISIBLE
        } else {
            binding?.iconView?.rotation = -90f
            binding?.titleText?.visibility = View.GONE
        }
    }

    override fun onTick(listenerId: Int, tick: Int) {
        val resource = viewModel.videos.value
        // Each tick re-notifies every video still LIVE_IN_SHORTLY so its bound views refresh. When
        // there is no data or no such video remains, the listener removes itself.
        var updated = false
        if (resource == null) updated = false else {
            val videos = resource.second as Array<LiveSession>?
            if (videos != null) {
                for (video in videos) {
                    if (video.liveState == LiveSession.LiveState.LIVE_IN_SHORTLY) {
                        updated = true
                        video.notifyAllChanged()
                    }
                }
            }
        }
        if (!updated) TickManager.getInstance().removeListener(listenerId)
    }

    override fun onContentViewCreated(contentView: View?) {
        videosList = contentView?.findViewById(R.id.videos)
        val name = arguments?.getString("section_name")
        if (name != null) videosList?.setTitle(name)
        // An empty LiveSession fills the model until setVideo supplies a real one.
        binding?.setModel(LiveSession())
    }

    protected override fun retryLoading() {
        super.retryLoading()
        // Videos passed in the arguments take priority over loading by section; with neither, an
        // error status is shown and nothing is loaded.
        val videos = arguments?.getParcelableArrayList<LiveSession>("latest_videos")
        if (videos != null) {
            // The placeholder elements are all overwritten by the copy loop below.
            val videoArray = Array(videos.size) { LiveSession() }
            for (i in videos.indices) videoArray[i] = videos[i]
            viewModel.setVideos(videoArray)
        } else {
            if (sectionId != -1) viewModel.loadVideos(sectionId) else {
                val message = getString(R.string.there_was_a_problem)
                showStatus(false, message)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // onTick may already have removed this registration once no video was about to go live.
        if (liveRegistration != null) TickManager.getInstance().removeListener(liveRegistration!!)
    }
}
