/*
 * Shows the available classroom programs as a list, each wired to a ClassroomPackageNavigator on
 * the base activity. The CourseViewModel is scoped to this fragment, not the activity, so its
 * results are not shared with sibling fragments. retryLoading asks the model for courses, and the
 * observer registered in onAttach either builds the adapter through showPackages or shows a
 * status.
 */
package app.classroom;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.base2.BaseListFragment;
import app.base2.BaseStateFragment;
import app.classroom.ui.ClassroomPackageAdapter;
import app.classroom.viewmodel.CourseViewModel;
import app.classroom2.ClassroomPackageNavigator;
import classroom.ClassroomProgram;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ClassroomPackagesFragment extends BaseListFragment<ClassroomPackageAdapter> {
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Scoped with ViewModelProviders.of(this), so the model lives as long as this fragment.
     */
    private final Lazy packagesViewModel$delegate = LazyKt.lazy(() -> ViewModelProviders.of(this).get(CourseViewModel.class));

    /**
     * An empty array shows the no-packages message instead of an empty list.
     */
    private void showPackages(ClassroomProgram[] packages) {
        boolean empty = packages.length == 0;
        if (!empty) {
            ClassroomPackageAdapter packageAdapter = new ClassroomPackageAdapter(packages, new ClassroomPackageNavigator(getBaseActivity()));
            setAdapter(packageAdapter);
            this.showStatus(true, "Success");
        } else {
            String message = getString(in.vision.galaxyclasses.app.R.string.msg_no_classroom_packages);
            this.showStatus(false, message, false);
        }
    }

    private CourseViewModel getPackagesViewModel() {
        return (CourseViewModel) packagesViewModel$delegate.getValue();
    }


    @Override
    protected void retryLoading() {
        super.retryLoading();
        getPackagesViewModel().loadCourses();
    }

    @Override
    public void onContentViewCreated(@Nullable View view) {
        super.onContentViewCreated(view);
        // With nested scrolling off, the list does not scroll on its own inside a scrolling
        // parent, and the parent scrolls it along with the rest of the content.
        getRecyclerView().setNestedScrollingEnabled(false);
    }


    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        ClassroomPackagesFragment classroomPackagesFragment = this;
        // A null result is a failure with an empty message. A success whose array is null still
        // goes to showStatus with success true.
        getPackagesViewModel().getCourseResult().observe(this, new Observer<Pair<ClassroomProgram[], ApiResponse>>() {
            public final void onChanged(Pair<ClassroomProgram[], ApiResponse> result) {
                boolean success;
                String message;
                if (result == null) {
                    success = false;
                    message = "";
                } else {
                    success = result.getSecond().isStatus();
                    message = result.getSecond().getMessage();
                    if (success) {
                        ClassroomProgram[] classroomPrograms = result.getFirst();
                        if (classroomPrograms != null) {
                            classroomPackagesFragment.showPackages(classroomPrograms);
                            return;
                        }
                    }
                }
                classroomPackagesFragment.showStatus(success, message);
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
        viewCache.clear();
    }

}
