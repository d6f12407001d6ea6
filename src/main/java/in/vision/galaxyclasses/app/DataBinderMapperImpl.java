/*
 * Turns layout resource ids into data binding objects for the data binding library. A static
 * SparseIntArray maps each of 40 R.layout ids to a local id from 1 to 40. getDataBinder looks up
 * that local id, checks that the inflated root view carries the tag "layout/<layout name>_0", and
 * builds the binding class chosen for that layout. A layout id missing from the table yields null.
 * collectDependencies names two further mappers for the library to consult as well. The View[]
 * overload only validates its input and returns null in every case.
 */
package in.vision.galaxyclasses.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.databinding.AssignmentBinding;
import app.databinding.CardItemBinding2;
import app.databinding.CardSectionDetailBinding;
import app.databinding.CardSectionNameBinding;
import app.databinding.CardDownloadBinding;
import app.databinding.CountTextBinding;
import app.databinding.ItemCardBinding;
import app.databinding.ConstraintImageBinding;
import app.databinding.DownloadItemBinding;
import app.databinding.DownloadItemBinding2;
import app.databinding.DurationBindingImpl;
import app.databinding.FeedbackBinding;
import app.databinding.HomeTimerScrollBinding;
import app.databinding.ImageCardBinding;
import app.databinding.ImageLayoutBinding;
import app.databinding.ImageTextLayoutBinding;
import app.databinding.IconItemBindingImpl;
import app.databinding.ItemProgressBinding;
import app.databinding.LessonBinding;
import app.databinding.LessonItemBinding;
import app.databinding.LinearDetailsBinding;
import app.databinding.LiveLabelBinding;
import app.databinding.MinutesMarksBinding;
import app.databinding.MonitorCardBinding;
import app.databinding.ProfileListBinding;
import app.databinding.ProgressItemBinding;
import app.databinding.QuestionTimerItemBinding;
import app.databinding.QuizDetailBinding;
import app.databinding.RecyclerCardBinding;
import app.databinding.RelativeTextBinding;
import app.databinding.ResultNumberBinding;
import app.databinding.ResultQuestionBinding;
import app.databinding.ScrollWebViewBinding;
import app.databinding.TextCardBinding;
import app.databinding.TextItemBinding;
import app.databinding.TextPairBinding;
import app.databinding.TitleBindingImpl;
import app.databinding.DownloadProgressBinding;
import app.databinding.VideoCardBinding;
import app.databinding.VideoCardBinding2;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keyed by R.layout id, valued by local id. The capacity of 40 only presizes the array; it
   * equals the number of entries put in the static block.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(40);

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, and getDataBinder
   * treats 0 as "not one of this mapper's layouts". Each constant must stay unique and must have
   * exactly one matching switch case.
   */
  private static final int LAYOUT_HOMEBANNERITEM = 1;

  private static final int LAYOUT_HOMEITEMCURRENTAFFAIR = 2;

  private static final int LAYOUT_HOMEITEMJOBALERT = 3;

  private static final int LAYOUT_HOMEITEMLIVECLASS = 4;

  private static final int LAYOUT_HOMEITEMQUIZ = 5;

  private static final int LAYOUT_HOMEITEMVIDEOCATEGORY = 6;

  private static final int LAYOUT_HOMEPDFSECTIONITEM = 7;

  private static final int LAYOUT_HOMEQUIZSECTIONITEM = 8;

  private static final int LAYOUT_HOMETESTPACKAGEITEM = 9;

  private static final int LAYOUT_HOMETESTSTUDENTPACKAGEITEM = 10;

  private static final int LAYOUT_ITEMAIRLIST = 11;

  private static final int LAYOUT_ITEMCLASSROOMANNOUNCEMENT = 12;

  private static final int LAYOUT_ITEMCLASSROOMASSIGNMENT = 13;

  private static final int LAYOUT_ITEMCLASSROOMCHAT = 14;

  private static final int LAYOUT_ITEMCLASSROOMFEEDBACK = 15;

  private static final int LAYOUT_ITEMCLASSROOMPACKAGE = 16;

  private static final int LAYOUT_ITEMCLASSROOMPACKAGEOPTION = 17;

  private static final int LAYOUT_ITEMCLASSROOMSECTION = 18;

  private static final int LAYOUT_ITEMCLASSROOMVIDEOLIST = 19;

  private static final int LAYOUT_ITEMCLASSROOMVOD = 20;

  private static final int LAYOUT_ITEMHANDOUT = 21;

  private static final int LAYOUT_ITEMINFOGRAPHICLIST = 22;

  private static final int LAYOUT_ITEMMCQCURRENTAFFAIR = 23;

  private static final int LAYOUT_ITEMMYSCHEDULELIST = 24;

  private static final int LAYOUT_ITEMPACKAGE = 25;

  private static final int LAYOUT_ITEMPDFRESOURCES = 26;

  private static final int LAYOUT_ITEMRESOURCEDETAIL = 27;

  private static final int LAYOUT_ITEMRESOURCELIST = 28;

  private static final int LAYOUT_ITEMRESOURCEMONTHLIST = 29;

  private static final int LAYOUT_ITEMSTUDYMATERIALLIST = 30;

  private static final int LAYOUT_ITEMVIDEOHOME = 31;

  private static final int LAYOUT_RESULTCOMPAREDATATABITEM = 32;

  private static final int LAYOUT_RESULTLEADERBOARDITEM = 33;

  private static final int LAYOUT_RESULTQUESTIONADPTERITEM = 34;

  private static final int LAYOUT_RESULTQUESTIONTOPVIEW = 35;

  private static final int LAYOUT_RESULTQUESTIONTYPEITEM = 36;

  private static final int LAYOUT_TEXTVIEWTIMER = 37;

  private static final int LAYOUT_VIDEOFRAGMENT = 38;

  private static final int LAYOUT_VIDEOFRAGMENTITEMVIDEO = 39;

  /**
   * Highest local id. Adding a layout means adding a new constant, a put in the static block and a
   * case in getDataBinder. Leaving out any of the three makes that layout yield null or an
   * unhandled id.
   */
  private static final int LAYOUT_VIEWALLLAYOUT = 40;

  static {
    // Each put ties one layout resource to its local id. A layout missing here makes getDataBinder
    // return null for it, even if a switch case exists.
    layoutIds.put(R.layout.home_banner_item, LAYOUT_HOMEBANNERITEM);
    layoutIds.put(R.layout.home_item_current_affair, LAYOUT_HOMEITEMCURRENTAFFAIR);
    layoutIds.put(R.layout.home_item_job_alert, LAYOUT_HOMEITEMJOBALERT);
    layoutIds.put(R.layout.home_item_live_class, LAYOUT_HOMEITEMLIVECLASS);
    layoutIds.put(R.layout.home_item_quiz, LAYOUT_HOMEITEMQUIZ);
    layoutIds.put(R.layout.home_item_video_category, LAYOUT_HOMEITEMVIDEOCATEGORY);
    layoutIds.put(R.layout.home_pdf_section_item, LAYOUT_HOMEPDFSECTIONITEM);
    layoutIds.put(R.layout.home_quiz_section_item, LAYOUT_HOMEQUIZSECTIONITEM);
    layoutIds.put(R.layout.home_test_package_item, LAYOUT_HOMETESTPACKAGEITEM);
    layoutIds.put(R.layout.home_test_student_package_item, LAYOUT_HOMETESTSTUDENTPACKAGEITEM);
    layoutIds.put(R.layout.item_air_list, LAYOUT_ITEMAIRLIST);
    layoutIds.put(R.layout.item_classroom_announcement, LAYOUT_ITEMCLASSROOMANNOUNCEMENT);
    layoutIds.put(R.layout.item_classroom_assignment, LAYOUT_ITEMCLASSROOMASSIGNMENT);
    layoutIds.put(R.layout.item_classroom_chat, LAYOUT_ITEMCLASSROOMCHAT);
    layoutIds.put(R.layout.item_classroom_feedback, LAYOUT_ITEMCLASSROOMFEEDBACK);
    layoutIds.put(R.layout.item_classroom_package, LAYOUT_ITEMCLASSROOMPACKAGE);
    layoutIds.put(R.layout.item_classroom_package_option, LAYOUT_ITEMCLASSROOMPACKAGEOPTION);
    layoutIds.put(R.layout.item_classroom_section, LAYOUT_ITEMCLASSROOMSECTION);
    layoutIds.put(R.layout.item_classroom_video_list, LAYOUT_ITEMCLASSROOMVIDEOLIST);
    layoutIds.put(R.layout.item_classroom_vod, LAYOUT_ITEMCLASSROOMVOD);
    layoutIds.put(R.layout.item_handout, LAYOUT_ITEMHANDOUT);
    layoutIds.put(R.layout.item_infographic_list, LAYOUT_ITEMINFOGRAPHICLIST);
    layoutIds.put(R.layout.item_mcq_current_affair, LAYOUT_ITEMMCQCURRENTAFFAIR);
    layoutIds.put(R.layout.item_my_schedule_list, LAYOUT_ITEMMYSCHEDULELIST);
    layoutIds.put(R.layout.item_package, LAYOUT_ITEMPACKAGE);
    layoutIds.put(R.layout.item_pdf_resources, LAYOUT_ITEMPDFRESOURCES);
    layoutIds.put(R.layout.item_resource_detail, LAYOUT_ITEMRESOURCEDETAIL);
    layoutIds.put(R.layout.item_resource_list, LAYOUT_ITEMRESOURCELIST);
    layoutIds.put(R.layout.item_resource_month_list, LAYOUT_ITEMRESOURCEMONTHLIST);
    layoutIds.put(R.layout.item_study_material_list, LAYOUT_ITEMSTUDYMATERIALLIST);
    layoutIds.put(R.layout.item_video_home, LAYOUT_ITEMVIDEOHOME);
    layoutIds.put(R.layout.result_compare_data_tab_item, LAYOUT_RESULTCOMPAREDATATABITEM);
    layoutIds.put(R.layout.result_leaderboard_item, LAYOUT_RESULTLEADERBOARDITEM);
    layoutIds.put(R.layout.result_question_adpter_item, LAYOUT_RESULTQUESTIONADPTERITEM);
    layoutIds.put(R.layout.result_question_top_view, LAYOUT_RESULTQUESTIONTOPVIEW);
    layoutIds.put(R.layout.result_question_type_item, LAYOUT_RESULTQUESTIONTYPEITEM);
    layoutIds.put(R.layout.text_view_timer, LAYOUT_TEXTVIEWTIMER);
    layoutIds.put(R.layout.video_fragment, LAYOUT_VIDEOFRAGMENT);
    layoutIds.put(R.layout.video_fragment_item_video, LAYOUT_VIDEOFRAGMENTITEMVIDEO);
    layoutIds.put(R.layout.view_all_layout, LAYOUT_VIEWALLLAYOUT);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized for exactly the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new in.selmetro.videoview.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, when R.layout.item_handout is passed in, the lookup gives 21
    // (LAYOUT_ITEMHANDOUT). An id that was never put gives 0 and falls through to the final return
    // null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag records which layout file, and which variant of it, produced the view.
      // Each case below accepts only the "_0" variant of its own layout.
      final Object tag = view.getTag();
      if(tag == null) {
        // A mapped layout with an untagged root is treated as an error, unlike an unmapped layout,
        // which quietly yields null.
        throw new RuntimeException("view must have a tag");
      }
      // The binding classes do not follow the layout names; for example, home_banner_item gets
      // ImageLayoutBinding. Read this switch to find a layout's binding rather than guessing it
      // from the name.
      switch(localizedLayoutId) {
        // Local id 1: a root tagged "layout/home_banner_item_0" gets an ImageLayoutBinding. Any
        // other non-null tag throws IllegalArgumentException, and the message names the layout and
        // the tag received.
        case  LAYOUT_HOMEBANNERITEM: {
          if ("layout/home_banner_item_0".equals(tag)) {
            return new ImageLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_banner_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEITEMCURRENTAFFAIR: {
          if ("layout/home_item_current_affair_0".equals(tag)) {
            return new TextItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_item_current_affair is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEITEMJOBALERT: {
          if ("layout/home_item_job_alert_0".equals(tag)) {
            return new ProfileListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_item_job_alert is invalid. Received: " + tag);
        }
        // Local id 4: the home_item_live_class layout binds through ConstraintImageBinding.
        case  LAYOUT_HOMEITEMLIVECLASS: {
          if ("layout/home_item_live_class_0".equals(tag)) {
            return new ConstraintImageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_item_live_class is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEITEMQUIZ: {
          if ("layout/home_item_quiz_0".equals(tag)) {
            return new QuizDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_item_quiz is invalid. Received: " + tag);
        }
        // Local id 6 builds IconItemBindingImpl, one of the three cases here that construct a
        // class named with Impl, along with DurationBindingImpl and TitleBindingImpl.
        case  LAYOUT_HOMEITEMVIDEOCATEGORY: {
          if ("layout/home_item_video_category_0".equals(tag)) {
            return new IconItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_item_video_category is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEPDFSECTIONITEM: {
          if ("layout/home_pdf_section_item_0".equals(tag)) {
            return new CardSectionNameBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_pdf_section_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEQUIZSECTIONITEM: {
          if ("layout/home_quiz_section_item_0".equals(tag)) {
            return new CardSectionDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_quiz_section_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMETESTPACKAGEITEM: {
          if ("layout/home_test_package_item_0".equals(tag)) {
            return new TextPairBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_test_package_item is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMETESTSTUDENTPACKAGEITEM: {
          if ("layout/home_test_student_package_item_0".equals(tag)) {
            return new RelativeTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_test_student_package_item is invalid. Received: " + tag);
        }
        // Local id 11: item_air_list uses VideoCardBinding2, which is different from the
        // VideoCardBinding used by item_video_home at local id 31.
        case  LAYOUT_ITEMAIRLIST: {
          if ("layout/item_air_list_0".equals(tag)) {
            return new VideoCardBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_air_list is invalid. Received: " + tag);
        }
        // Local id 12: item_classroom_announcement uses CardItemBinding2.
        case  LAYOUT_ITEMCLASSROOMANNOUNCEMENT: {
          if ("layout/item_classroom_announcement_0".equals(tag)) {
            return new CardItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_classroom_announcement is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLASSROOMASSIGNMENT: {
          if ("layout/item_classroom_assignment_0".equals(tag)) {
            return new AssignmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_classroom_assignment is invalid. Received: " + tag);
        }
        // Local id 14: item_classroom_chat is bound by LinearDetailsBinding.
        case  LAYOUT_ITEMCLASSROOMCHAT: {
          if ("layout/item_classroom_chat_0".equals(tag)) {
            return new LinearDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_classroom_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLASSROOMFEEDBACK: {
          if ("layout/item_classroom_feedback_0".equals(tag)) {
            return new FeedbackBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_classroom_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLASSROOMPACKAGE: {
          if ("layout/item_classroom_package_0".equals(tag)) {
            return new MonitorCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_classroom_package is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLASSROOMPACKAGEOPTION: {
          if ("layout/item_classroom_package_option_0".equals(tag)) {
            return new ImageCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_classroom_package_option is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLASSROOMSECTION: {
          if ("layout/item_classroom_section_0".equals(tag)) {
            return new ItemCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_classroom_section is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLASSROOMVIDEOLIST: {
          if ("layout/item_classroom_video_list_0".equals(tag)) {
            return new LessonItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_classroom_video_list is invalid. Received: " + tag);
        }
        // Local id 20: item_classroom_vod builds DurationBindingImpl.
        case  LAYOUT_ITEMCLASSROOMVOD: {
          if ("layout/item_classroom_vod_0".equals(tag)) {
            return new DurationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_classroom_vod is invalid. Received: " + tag);
        }
        // Local id 21: a root tagged "layout/item_handout_0" gets a DownloadItemBinding.
        // item_pdf_resources at local id 26 uses DownloadItemBinding2 instead.
        case  LAYOUT_ITEMHANDOUT: {
          if ("layout/item_handout_0".equals(tag)) {
            return new DownloadItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_handout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINFOGRAPHICLIST: {
          if ("layout/item_infographic_list_0".equals(tag)) {
            return new ItemProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_infographic_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMCQCURRENTAFFAIR: {
          if ("layout/item_mcq_current_affair_0".equals(tag)) {
            return new CardDownloadBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mcq_current_affair is invalid. Received: " + tag);
        }
        // Local id 24: item_my_schedule_list uses LessonBinding, while item_classroom_video_list
        // at local id 19 uses LessonItemBinding.
        case  LAYOUT_ITEMMYSCHEDULELIST: {
          if ("layout/item_my_schedule_list_0".equals(tag)) {
            return new LessonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_schedule_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPACKAGE: {
          if ("layout/item_package_0".equals(tag)) {
            return new CountTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_package is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPDFRESOURCES: {
          if ("layout/item_pdf_resources_0".equals(tag)) {
            return new DownloadItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pdf_resources is invalid. Received: " + tag);
        }
        // Local id 27: item_resource_detail is bound by ScrollWebViewBinding.
        case  LAYOUT_ITEMRESOURCEDETAIL: {
          if ("layout/item_resource_detail_0".equals(tag)) {
            return new ScrollWebViewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_resource_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRESOURCELIST: {
          if ("layout/item_resource_list_0".equals(tag)) {
            return new ProgressItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_resource_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRESOURCEMONTHLIST: {
          if ("layout/item_resource_month_list_0".equals(tag)) {
            return new TextCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_resource_month_list is invalid. Received: " + tag);
        }
        // Local id 30: item_study_material_list is bound by DownloadProgressBinding.
        case  LAYOUT_ITEMSTUDYMATERIALLIST: {
          if ("layout/item_study_material_list_0".equals(tag)) {
            return new DownloadProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_study_material_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIDEOHOME: {
          if ("layout/item_video_home_0".equals(tag)) {
            return new VideoCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_home is invalid. Received: " + tag);
        }
        // Local id 32: result_compare_data_tab_item builds TitleBindingImpl.
        case  LAYOUT_RESULTCOMPAREDATATABITEM: {
          if ("layout/result_compare_data_tab_item_0".equals(tag)) {
            return new TitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for result_compare_data_tab_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RESULTLEADERBOARDITEM: {
          if ("layout/result_leaderboard_item_0".equals(tag)) {
            return new MinutesMarksBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for result_leaderboard_item is invalid. Received: " + tag);
        }
        // Local id 34 keeps the layout's own spelling, "result_question_adpter_item", in both the
        // tag check and the error message. A tag spelled differently is rejected.
        case  LAYOUT_RESULTQUESTIONADPTERITEM: {
          if ("layout/result_question_adpter_item_0".equals(tag)) {
            return new ResultQuestionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for result_question_adpter_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RESULTQUESTIONTOPVIEW: {
          if ("layout/result_question_top_view_0".equals(tag)) {
            return new ResultNumberBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for result_question_top_view is invalid. Received: " + tag);
        }
        case  LAYOUT_RESULTQUESTIONTYPEITEM: {
          if ("layout/result_question_type_item_0".equals(tag)) {
            return new RecyclerCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for result_question_type_item is invalid. Received: " + tag);
        }
        // Local id 37: text_view_timer is bound by LiveLabelBinding.
        case  LAYOUT_TEXTVIEWTIMER: {
          if ("layout/text_view_timer_0".equals(tag)) {
            return new LiveLabelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for text_view_timer is invalid. Received: " + tag);
        }
        // Local id 38: the video_fragment layout uses HomeTimerScrollBinding, and its item layout
        // at local id 39 uses QuestionTimerItemBinding.
        case  LAYOUT_VIDEOFRAGMENT: {
          if ("layout/video_fragment_0".equals(tag)) {
            return new HomeTimerScrollBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for video_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_VIDEOFRAGMENTITEMVIDEO: {
          if ("layout/video_fragment_item_video_0".equals(tag)) {
            return new QuestionTimerItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for video_fragment_item_video is invalid. Received: " + tag);
        }
        // Local id 40, the last case: view_all_layout builds ImageTextLayoutBinding. Since every
        // local id from 1 to 40 has a case, a mapped id always either returns a binding or throws.
        case  LAYOUT_VIEWALLLAYOUT: {
          if ("layout/view_all_layout_0".equals(tag)) {
            return new ImageTextLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_all_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in the table, because every mapped id returns or throws
    // inside the switch.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is never read from
    // an empty array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // As in the single-view overload, an untagged first view of a mapped layout throws rather
      // than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
