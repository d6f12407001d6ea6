/*
 * Shows the details of one classroom lecture. It reads the package and video from its arguments
 * and asks the activity-scoped ClassroomStatusViewModel for their status, then fills the title,
 * topic chips, start time, synopsis web view and feedback button from the result. Both view-model
 * results arrive through LiveData observed from onAttach. A successful status result calls
 * loadLectureInfo, which requests the announcement summary only for live lectures, and the
 * ChatPoller block makes the same call between onResume and onPause. A summary with a positive
 * delayMs may change the poller's delay while it is idle.
 */
package app.classroom

import android.content.Context
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseStateFragment
import app.classroom.ui.AnnouncementAdapter
import app.classroom.viewmodel.ClassroomStatusViewModel
import app.util.WebViewHelper
import app.version.ChatPoller
import app.worker.PollingWorker
import classroom.AnnouncementsResult
import classroom.ClassroomInfoData
import classroom.ClassroomProgram
import classroom.ClassroomVideo
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import `in`.vision.galaxyclasses.app.R
import `in`.vision.galaxyclasses.app.service.retrofit.ApiResponse

class ClassroomInfoFragment : BaseStateFragment() {

   private var titleView: TextView? = null
   private var shortDescriptionView: TextView? = null
   private var topicsGroup: ChipGroup? = null
   private var startTimeView: TextView? = null
   private var synopsisView: WebView? = null
   private var synopsisTitleView: TextView? = null
   private var feedbackButton: Button? = null
   private var announcementsLayout: LinearLayout? = null
   private var announcementsList: RecyclerView? = null

   /**
    * Scoped to the activity, so other fragments of the same activity share this instance and its
    * LiveData; activity!! throws if this is first read before the fragment is attached.
    */
   private val viewModel by lazy {
      ViewModelProviders.of(activity!!).get(ClassroomStatusViewModel::class.java)
   }

   /**
    * Read once from the "video" argument; onFeedbackClicked passes it on to the feedback screen
    * under the same key.
    */
   private val lecture: ClassroomVideo? by lazy {
      arguments?.getParcelable<ClassroomVideo>("video")
   }

   private val classroomPackage: ClassroomProgram? by lazy {
      arguments?.getParcelable<ClassroomProgram>("package")
   }

   /**
    * The block handed to the poller re-runs loadLectureInfo, so a poll reloads the summary only
    * when both arguments exist and the lecture is live.
    */
   private val poller = ChatPoller { loadLectureInfo() }

   /**
    * Status is requested only when both arguments are present, and the early return keeps the
    * error from showing on that path; if either is missing, the reason is logged and a failure
    * status is shown instead.
    */
   override fun retryLoading() {
      super.retryLoading()

      val classroomPackage = classroomPackage
      if (classroomPackage != null) {

         val lecture = lecture
         if (lecture != null) {
            viewModel.loadStatus(classroomPackage, lecture)
            return
         } else {
            logMessage("Classroom Video is null")
         }

      } else {
         logMessage("Package is null")
      }

      showStatus(false, getString(R.string.there_was_a_problem))
   }

   /**
    * Returns after logging when an argument is missing; for a lecture that is not live nothing is
    * requested, so no announcements appear.
    */
   private fun loadLectureInfo() {
      val classroomPackage = classroomPackage
      if (classroomPackage == null) {
         logMessage("Package ID is null")
         return
      }

      val lecture = lecture
      if (lecture == null) {
         logMessage("Lecture ID is null")
         return
      }

      if (lecture.isLive) {
         viewModel.loadSummary(classroomPackage, lecture)
      }
   }

   override fun getLayoutId(): Int {
      return R.layout.fragment_classroom_info
   }

   override fun onContentViewCreated(contentView: View?) {
      titleView = contentView?.findViewById(R.id.title)
      shortDescriptionView = contentView?.findViewById(R.id.short_desc)
      topicsGroup = contentView?.findViewById(R.id.topics_group)
      startTimeView = contentView?.findViewById(R.id.start_time)
      synopsisView = contentView?.findViewById(R.id.synopsis)
      synopsisTitleView = contentView?.findViewById(R.id.synopsis_title)
      feedbackButton = contentView?.findViewById(R.id.feedback)
      announcementsLayout = contentView?.findViewById(R.id.ll_announcements)
      announcementsList = contentView?.findViewById(R.id.rv_announcements)

      feedbackButton?.setOnClickListener { it: View -> onFeedbackClicked(it) }
   }

   override fun onAttach(context: Context) {
      super.onAttach(context)

      // Registered with the fragment as lifecycle owner, so results are delivered only while it is
      // active and the observers go away when it is destroyed.
      viewModel.statusLiveData.observe(
         this,
         Observer { it: Pair<ClassroomInfoData?, ApiResponse>? -> onInfoResult(it) })

      viewModel.summaryLiveData.observe(
         this,
         Observer {
             onAnnouncementsResult(it)
         }
      )
   }

   override fun onResume() {
      super.onResume()
      poller.start()
   }

   override fun onPause() {
      super.onPause()
      poller.stop()
   }

   private fun bindInfo(info: ClassroomInfoData) {
      val topics = info.topics
      // Existing chips are removed before adding, so a repeated status result does not duplicate
      // topics.
      if (topics.isNullOrEmpty()) {
         topicsGroup?.visibility = View.GONE
      } else {
         topicsGroup?.removeAllViews()
         for (topic in topics) {
            val tag = layoutInflater.inflate(R.layout.chip_layout, topicsGroup, false) as Chip
            tag.text = topic
            topicsGroup?.addView(tag)
         }
      }

      titleView?.text = lecture?.lectureName

      val shortDesc = info.shortDesc
      if (shortDesc.isNullOrEmpty()) {
         shortDescriptionView?.visibility = View.GONE
      }
      shortDescriptionView?.text = shortDesc

      // Live lectures show when they start, recorded ones show how long they run.
      lecture?.let {
         startTimeView?.text = if (it.isLive) it.startDisplay else it.duration
      }

      /* Synopsis */
      if (info.synopsis.isNotEmpty()) {
         synopsisView?.let { WebViewHelper.reset(it, null) }
         synopsisView?.let { WebViewHelper.loadData(it, info.synopsis) }
      } else {
         synopsisView?.visibility = View.GONE
         synopsisTitleView?.visibility = View.GONE
      }

      feedbackButton?.visibility = if (info.visibility.isFeedbackEnabled) View.VISIBLE else View.GONE

      showStatus(true, "Success")
   }

   /**
    * A null pair shows a failure with an empty message, and a failed response or missing data
    * shows the server's status and message; only a success requests the summary and binds the
    * info.
    */
   private fun onInfoResult(classroomInfo: Pair<ClassroomInfoData?, ApiResponse>?) {
      if (classroomInfo == null) {
         showStatus(false, "")
         return
      }

      val status = classroomInfo.second.isStatus
      val message = classroomInfo.second.message
      val info = classroomInfo.first

      if (!status || info == null) {
         showStatus(status, message)
         return
      }

      loadLectureInfo()
      bindInfo(info)
   }

   private fun onAnnouncementsResult(result: Pair<AnnouncementsResult?, ApiResponse>?) {
      if (result == null || !result.second.isStatus) {
         return
      }

      val data = result.first
      if (data == null) {
         return
      }

      // The server's delay is applied only while the poller is IDLE. For example, delayMs 5000
      // sets it, while null, 0 or a negative value keeps the current delay. An
      // IllegalStateException from setDelay is printed and otherwise ignored.
      if (poller.state == PollingWorker.WorkerState.IDLE) {
         val delayMs = data.delayMs
         if (delayMs != null && delayMs > 0) {
            try {
               poller.setDelay(delayMs)
            } catch (e: IllegalStateException) {
               e.printStackTrace()
            }
         }
      }

      val announcements = data.announcements
      showAnnouncements(announcements)
   }

   /**
    * A null or empty list leaves the announcements section as it was. Otherwise the section is
    * shown, and an existing AnnouncementAdapter is refilled and notified, or a new one is
    * installed on the first data.
    */
   private fun showAnnouncements(announcements: List<AnnouncementsResult.Announcement>?) {
      if (announcements == null || announcements.isEmpty()) {
         logMessage("There are no announcements")
         return
      }

      announcementsLayout?.visibility = View.VISIBLE
      val adapter = announcementsList?.adapter
      if (adapter is AnnouncementAdapter) {
         adapter.setItems(announcements)
         adapter.notifyDataSetChanged()
      } else {
         announcementsList?.adapter = AnnouncementAdapter(announcements)
      }
   }

   /**
    * Adds ClassroomFeedbackFragment to fragments_container with the same "package" and "video"
    * arguments; the back-stack entry lets Back return to this screen.
    */
   private fun onFeedbackClicked(view: View) {
      fragmentManager!!.beginTransaction().apply {
         val fragment = ClassroomFeedbackFragment()
         val args = Bundle()

         args.putParcelable("package", classroomPackage)
         args.putParcelable("video", lecture)
         fragment.arguments = args

         add(R.id.fragments_container, fragment)
         addToBackStack(null)
         commit()
      }
   }
}
