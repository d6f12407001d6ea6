/*
 * Lists the sections of one classroom package and, after a section is picked, that section's
 * videos, both in the same list by swapping the adapter. loadContent asks the activity-scoped
 * ClassListViewModel for the package's list, and the result observed from onAttach is turned into
 * a SectionAdapter. SectionAdapter gets this fragment as its CompletionListener, so onComplete
 * switches to a VideoListAdapter and sets sectionSelected. isSatisfied undoes that switch by
 * rebuilding the sections from the LiveData's cached value.
 */
package app.classroom

import android.content.Context
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import base.BaseAdapter
import app.base2.BaseListFragment
import app.classroom.ui.SectionAdapter
import app.classroom.ui.VideoListAdapter
import app.classroom.viewmodel.ClassListViewModel
import app.classroom2.ClassroomVideoNavigator
import callback.CompletionListener
import callback.Condition
import classroom.ClassroomListData
import classroom.ClassroomProgram
import classroom.ClassroomSection
import `in`.vision.galaxyclasses.app.R
import `in`.vision.galaxyclasses.app.service.retrofit.ApiResponse

class ClassroomSectionsFragment : BaseListFragment<BaseAdapter<*>>(),
   CompletionListener, Condition {

   private val viewModel by lazy {
      ViewModelProviders.of(activity!!).get(ClassListViewModel::class.java)
   }

   private val classroomPackage: ClassroomProgram? by lazy {
      arguments?.get("package") as ClassroomProgram?
   }

   /**
    * Null when there is no package; onComplete dereferences it with !!, so videos can only be
    * shown when a package is present.
    */
   private val sectionsPresenter by lazy {
      classroomPackage?.let { ClassroomVideoNavigator(getBaseActivity(), it) }
   }

   private var sectionSelected = false

   override fun loadContent() {
      super.loadContent()
      val classroomPackage = classroomPackage
      if (classroomPackage != null) {
         viewModel.loadList(classroomPackage)
      } else {
         showStatus(false, getString(R.string.msg_no_class))
      }
   }

   /**
    * An empty array shows the no-class message instead of an empty list.
    */
   private fun bindSections(sections: Array<ClassroomSection>) {
      if (sections.isEmpty()) {
         showStatus(false, getString(R.string.msg_no_class), false)
         return
      }

      adapter = SectionAdapter(sections, this)
      showStatus(true, "Success")
   }

   /**
    * Falls through to the server's status and message when the call failed, the data is null, or
    * it holds no sections.
    */
   private fun onSectionsResult(listResources: Pair<ClassroomListData?, ApiResponse>?) {
      if (listResources == null) {
         showStatus(false, "")
         return
      }

      val status = listResources.second.isStatus
      val message = listResources.second.message
      val classList = listResources.first

      if (status && classList != null) {
         val sections = classList.getSections()
         if (sections != null) {
            bindSections(sections)
            return
         }
      }

      showStatus(status, message)
   }

   override fun onAttach(context: Context) {
      super.onAttach(context)
      viewModel.listResult.observe(this,
         Observer { resource: Pair<ClassroomListData?, ApiResponse>? ->
            onSectionsResult(resource)
         })
   }

   /**
    * Works from the last list result held by the view model; if that result or the section's
    * videos are missing, the screen stays unchanged. On success the action bar title becomes the
    * section name.
    */
   override fun onComplete(section: ClassroomSection) {
      val classList = viewModel.listResult.value?.first ?: return

      val sectionId = section.sectionId
      val videos = classList.getVideos(sectionId) ?: return

      adapter = VideoListAdapter(videos, sectionsPresenter!!)
      sectionSelected = true

      getBaseActivity().supportActionBar?.title = section.sectionName
   }

   /**
    * Returns true only when it moved the list from videos back to sections. It returns false when
    * sections are already shown; when no sections are cached, it returns false and sectionSelected
    * stays set.
    */
   override fun isSatisfied(): Boolean {
      if (!sectionSelected) {
         return false
      }

      val sections = viewModel.listResult.value?.first?.getSections() ?: return false

      adapter = SectionAdapter(sections, this)
      sectionSelected = false

      return true
   }
}
