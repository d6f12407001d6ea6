/*
 * Presents a self test for one lecture as pages in a ViewPager and moves between those pages as
 * the adapter reports progress. The lecture and its program come lazily from the "video" and
 * "package" arguments, and the SelfTestViewModel is fetched from the activity. onAttach subscribes
 * to the view model's result, and retryLoading asks it to load the test. onSelfTestResult then
 * chooses between showing the test and showing a status. onContentViewCreated must have stored the
 * pager before any result or progress event uses it.
 */
package app.classroom;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import app.base2.BaseStateFragment;
import app.classroom.ui.SelfTestAdapter;
import app.classroom.viewmodel.SelfTestViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import callback.ProgressListener;
import classroom.ClassroomProgram;
import classroom.ClassroomSelfTest;
import classroom.ClassroomVideo;
import kotlin.jvm.functions.Function0;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

public final class SelfTestFragment extends BaseStateFragment implements ProgressListener {

    private final void showSelfTest(ClassroomSelfTest selfTest) {
        // A test counts as empty only when both the multiple-choice and the subjective lists are
        // empty; one non-empty list is enough to build the pager.
        if (selfTest.getMcqQuestions().isEmpty() && selfTest.getSubjectiveQuestions().isEmpty()) {
            String string = getString(R.string.msg_no_self_test);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.msg_no_self_test)");
            showStatus(false, string, false);
            return;
        }
        // Every successful result builds a new adapter, which replaces the pages shown before.
        pagerAdapter = new SelfTestAdapter(selfTest, this);
        ViewPager viewPager = this.viewPager;

        // throwUninitializedPropertyAccessException throws if onContentViewCreated has not stored
        // the pager yet, so a result must not reach this point before the content view is set up.
        if (viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_viewpager");
            viewPager = null;
        }
        viewPager.setAdapter(pagerAdapter);
        showStatus(true, "Success");
    }

    public SelfTestFragment() {
        final class SelfTestViewModelSupplier extends Lambda<SelfTestViewModel> implements Function0<SelfTestViewModel> {
            @Override
            public final SelfTestViewModel invoke() {
                // requireActivity already throws when the fragment is detached, so the check that
                // follows does not fail.
                FragmentActivity activity = SelfTestFragment.this.requireActivity();
                Intrinsics.checkNotNull(activity);
                ViewModel viewModel = ViewModelProviders.of(activity).get(SelfTestViewModel.class);
                Intrinsics.checkNotNullExpressionValue(viewModel, "of(activity!!).get(Class…estViewModel::class.java)");
                return (SelfTestViewModel) viewModel;
            }
            SelfTestViewModelSupplier() {
                super(0);
            }
        }
        this.viewModelLazy = LazyKt.lazy(new SelfTestViewModelSupplier());
        final class VideoArgSupplier extends Lambda<ClassroomVideo> implements Function0<ClassroomVideo> {
            @Override
            public final ClassroomVideo invoke() {
                Bundle arguments = SelfTestFragment.this.getArguments();
                // Both argument suppliers return null when no bundle was set; retryLoading reports
                // that case by logging it.
                return arguments == null ? null : (ClassroomVideo) arguments.getParcelable("video");
            }
            VideoArgSupplier() {
                super(0);
            }
        }
        this.videoArgLazy = LazyKt.lazy(new VideoArgSupplier());
        final class PackageArgSupplier extends Lambda<ClassroomProgram> implements Function0<ClassroomProgram> {
            @Override
            public final ClassroomProgram invoke() {
                Bundle arguments = SelfTestFragment.this.getArguments();
                return arguments == null ? null : (ClassroomProgram) arguments.getParcelable("package");
            }
            PackageArgSupplier() {
                super(0);
            }
        }
        this.packageArgLazy = LazyKt.lazy(new PackageArgSupplier());
    }
    public Map<Integer, View> viewCache5 = new LinkedHashMap();
    private final Lazy viewModelLazy;
    private final Lazy videoArgLazy;
    private final Lazy packageArgLazy;
    private final SelfTestViewModel getViewModel() {
        return (SelfTestViewModel) this.viewModelLazy.getValue();
    }
    private final ClassroomVideo getVideoArg() { return (ClassroomVideo) videoArgLazy.getValue(); }
    private final ClassroomProgram getPackageArg() { return (ClassroomProgram) packageArgLazy.getValue(); }

    /**
     * The test is shown only when the pair is present, the response succeeded and it carried a
     * non-null test. Otherwise showStatus receives the response's status and message, or false
     * with an empty message when the pair is null.
     */
    private static final void onSelfTestResult(SelfTestFragment selfTestFragment, Pair resource) {

        boolean status = false;
        String message = "";

        if (resource != null) {
            status = ((ApiResponse) resource.getSecond()).isStatus();
            message = ((ApiResponse)resource.getSecond()).getMessage();
            if (status) {
                ClassroomSelfTest selfTest = (ClassroomSelfTest) resource.getFirst();
                if (selfTest != null) {
                    selfTestFragment.showSelfTest(selfTest);
                    return;
                }
            }
        }
        selfTestFragment.showStatus(status, message);
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        // A load starts only when both the program and the lecture are present. A missing one is
        // logged, and this method shows no status of its own.
        ClassroomProgram packageArg = this.getPackageArg();
        if (packageArg == null) {
            logMessage("Package ID is null");
        } else {
            ClassroomVideo videoArg = this.getVideoArg();
            if (videoArg == null) {
                logMessage("Lecture ID is null");
            } else {
                // The outcome arrives through the observer registered in onAttach, not as a return
                // value.
                getViewModel().loadVideo(packageArg, videoArg);
            }
        }
    }

    @Override
    public int getLayoutId() { return R.layout.fragment_classroom_self_test; }
    @Override
    public void onContentViewCreated(View view) {
        // A null view leaves the pager unset, so later uses of it throw.
        if (view != null) {
            View viewPages = view.findViewById(R.id.viewpager);
            Intrinsics.checkNotNullExpressionValue(viewPages, "it.findViewById(R.id.viewpager)");
            viewPager = (ViewPager) viewPages;
            // Keeps up to five pages on each side of the current one in memory instead of
            // recreating them on each swipe.
            viewPager.setOffscreenPageLimit(5);
        }
    }
    private ViewPager viewPager;
    private SelfTestAdapter pagerAdapter;

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // SelfTestViewModel is shared at activity scope, and the observer ends with this fragment's
        // lifecycle.
        getViewModel().getResult().observe(this, resource -> onSelfTestResult(SelfTestFragment.this, resource));
    }

    @Override
    public void onProgressUpdate(int index) {
        ViewPager viewPager = this.viewPager;
        if (viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_viewpager");
            viewPager = null;
        }
        // Moves to the page after the one reported; for example, index 2 moves the pager to page
        // 3.
        viewPager.setCurrentItem(index + 1);
    }

    @Override
    public void onFinished(ClassroomSelfTest data) {
        Intrinsics.checkNotNullParameter(data, "data");
        ViewPager viewPager = this.viewPager;
        if (viewPager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("_viewpager");
            viewPager = null;
        }
        // Finishing returns the pager to its first page.
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() { viewCache5.clear(); }
}
