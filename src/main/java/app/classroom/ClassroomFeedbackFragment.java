/*
 * Shows the feedback questions for one classroom video in a ViewPager and submits the answers,
 * using the program and video passed in the "package" and "video" arguments. onAttach registers
 * two observers on the activity-scoped FeedbackViewModel. Question results either fill the pager
 * through showFeedback or show a status. Answer results either replace the pager with the success
 * layout or pass an error message to the pager adapter. The adapter calls back through
 * FeedbackCallbacks to move between pages and to submit. Page changes and closing write to the
 * activity-scoped PlaybackViewModel, whose state any other component of the same activity using
 * that model also sees.
 */
package app.classroom;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import app.base2.BaseStateFragment;
import app.classroom.ui.FeedbackPagerAdapter;
import app.classroom.viewmodel.PlaybackViewModel;
import app.classroom.viewmodel.FeedbackViewModel;
import classroom.ClassroomFeedback;
import classroom.ClassroomProgram;
import classroom.ClassroomVideo;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ClassroomFeedbackFragment extends BaseStateFragment implements FeedbackPagerAdapter.FeedbackCallbacks {
    /**
     * Emptied by clearViewCache whenever the view is destroyed, so no cached entry outlives the
     * fragment's view.
     */
    public Map<Integer, View> viewCache3 = new LinkedHashMap();

    private LinearLayout feedbackSuccessLayout;
    private Button closeButton;

    /**
     * Resolved on first use from the hosting activity, so this is the activity's FeedbackViewModel
     * instance and it outlives recreation of this fragment. The first use is in onAttach, after
     * super.onAttach, when getActivity is already set.
     */
    private final Lazy classroomViewModel$delegate = LazyKt.lazy(() -> ViewModelProviders.of(getActivity()).get(FeedbackViewModel.class));
    private FeedbackPagerAdapter feedbackAdapter;
    private ViewPager viewPager;
    /**
     * Also activity-scoped; this fragment only writes its fullscreen and playing state.
     */
    private final Lazy feedbackViewModel$delegate = LazyKt.lazy(() -> ViewModelProviders.of(getActivity()).get(PlaybackViewModel.class));
    /**
     * Read once from the arguments under "video" and cached by the Lazy; it yields null when there
     * are no arguments or no such entry.
     */
    private final Lazy classroomVideo$delegate = LazyKt.lazy(() -> {
        Bundle arguments = getArguments();
        return arguments == null ? null : (ClassroomVideo) arguments.getParcelable("video");
    });
    private final Lazy classroomPackage$delegate = LazyKt.lazy(() -> {
        Bundle arguments = getArguments();
        return arguments == null ? null : (ClassroomProgram) arguments.getParcelable("package");
    });

    /**
     * Static accessor used by the anonymous page-change listener to reach the PlaybackViewModel.
     */
    public static final PlaybackViewModel getFeedbackViewModelOf(ClassroomFeedbackFragment fragment) {
        return fragment.getFeedbackViewModel();
    }

    /**
     * Builds a fresh adapter on every call, so a newly delivered question set replaces the old
     * pages. An empty question list shows the no-feedback message instead of an empty pager.
     */
    private void showFeedback(ClassroomFeedback feedback) {
        if (!feedback.getQuestions().isEmpty()) {
            feedbackAdapter = new FeedbackPagerAdapter(feedback, this);
            viewPager.setAdapter(feedbackAdapter);
            this.showStatus(true, "Success");
        } else {
            String string = getString(in.vision.galaxyclasses.app.R.string.msg_no_feedback);
            this.showStatus(false, string, false);
        }
    }

    private final ClassroomProgram getClassroomPackage() {
        return (ClassroomProgram)this.classroomPackage$delegate.getValue();
    }

    private final ClassroomVideo getClassroomVideo() {
        return (ClassroomVideo)this.classroomVideo$delegate.getValue();
    }

    private final FeedbackViewModel getClassroomViewModel() {
        return (FeedbackViewModel)this.classroomViewModel$delegate.getValue();
    }

    private final PlaybackViewModel getFeedbackViewModel() {
        return (PlaybackViewModel)this.feedbackViewModel$delegate.getValue();
    }

    @Override
    public void onUnratedItem(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * Moves one page past the rated item, e.g. rating position 2 shows position 3. ViewPager
     * clamps a position past the last page to the last page.
     */
    @Override
    public void onItemRated(int position) {
        viewPager.setCurrentItem(position+1);
    }

    /**
     * The fullscreen state is set before the back press, so the value is already in the shared
     * model when the activity handles the back navigation.
     */
    private final void closeFeedback() {
        getFeedbackViewModel().getFullscreenState().setValue(true);
        ComponentActivity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * A null feedback means close without sending. Otherwise both arguments must be present, and
     * the result comes back through the answer observer registered in onAttach. If an argument is
     * missing, the problem is only logged and no status is shown.
     */
    @Override
    public void onFeedbackSubmitted(ClassroomFeedback feedback) {
        if (feedback != null) {
            ClassroomProgram classroomProgram = getClassroomPackage();
            if (classroomProgram != null) {
                ClassroomVideo classroomVideo = getClassroomVideo();
                if (classroomVideo != null) {
                    getClassroomViewModel().submitAnswer(classroomProgram, classroomVideo, feedback);
                    hideKeyboard();
                } else {
                    logMessage("ClassroomVideo is NULL");
                }
            } else {
                logMessage("ClassroomPackage is NULL");
            }
        } else {
            closeFeedback();
        }
    }

    /**
     * Requests the questions again when both arguments exist, and the result reaches the question
     * observer. If either argument is missing, the fragment falls through to the generic problem
     * status.
     */
    @Override
    protected void retryLoading() {
        super.retryLoading();
        ClassroomProgram classroomProgram = getClassroomPackage();
        if (classroomProgram != null) {
            ClassroomVideo classroomVideo = getClassroomVideo();
            if (classroomVideo != null) {
                getClassroomViewModel().loadQuestions(classroomProgram, classroomVideo);
                return;
            } else {
                logMessage("ClassroomVideo is null");
            }
        } else {
            logMessage("ClassroomPackage is null");
        }
        String string = getString(in.vision.galaxyclasses.app.R.string.there_was_a_problem);
        this.showStatus(false, string);
    }

    /**
     * The views are looked up only when a view is given.
     */
    @Override
    public void onContentViewCreated(@Nullable View view) {
        if (view != null) {
             viewPager = (ViewPager) view.findViewById(R.id.viewpager);
             feedbackSuccessLayout = (LinearLayout) view.findViewById(R.id.feedback_success_layout);
             closeButton = (Button) view.findViewById(R.id.btn_close);

        }
        closeButton.setOnClickListener(view2 -> onCloseClicked());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Playing state is true only on the first page, e.g. selecting page 0 sets true
                // and swiping to page 1 sets false.
                getFeedbackViewModelOf(ClassroomFeedbackFragment.this).getPlayingState().setValue(position == 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_classroom_feedback;
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        ClassroomFeedbackFragment classroomFeedbackFragment = this;
        // Observed with this fragment as lifecycle owner, so it is registered once per attach
        // rather than once per view. A null result counts as a failure with an empty message. A
        // successful response with no feedback object still goes to showStatus with success true.
        getClassroomViewModel().getQuestionLiveData().observe(this, new Observer<Pair<ClassroomFeedback, ApiResponse>>() {
            public final void onChanged(Pair<ClassroomFeedback, ApiResponse> result) {
                boolean success;
                String message;
                if (result == null) {
                    success = false;
                    message = "";
                } else {
                    success = result.getSecond().isStatus();
                    message = result.getSecond().getMessage();
                    if (success) {
                        ClassroomFeedback classroomFeedback = result.getFirst();
                        if (classroomFeedback != null) {
                            classroomFeedbackFragment.showFeedback(classroomFeedback);
                            return;
                        }
                    }
                }
                classroomFeedbackFragment.showStatus(success, message);
            }
        });
        // On success the pager is hidden and the success layout shown. On failure the error text
        // goes to the adapter, if questions were ever shown.
        getClassroomViewModel().getAnswerLiveData().observe(this, new Observer<ApiResponse>() {
            public final void onChanged(ApiResponse response) {
                if (response.isStatus()) {
                    viewPager.setVisibility(View.GONE);
                    feedbackSuccessLayout.setVisibility(View.VISIBLE);
                } else {
                    FeedbackPagerAdapter feedbackAdapter = classroomFeedbackFragment.feedbackAdapter;
                    if (feedbackAdapter != null) {
                        String string = getString(R.string.there_was_a_problem);
                        feedbackAdapter.setMessage(string);
                    }
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        viewCache3.clear();
    }

    private final void onCloseClicked() {
        closeFeedback();
    }
}
