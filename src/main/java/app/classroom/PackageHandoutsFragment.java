/*
 * Shows a program's handouts by section through an activity-scoped SectionViewModel. loadHandouts
 * requests sections for the "package" argument; the sections LiveData drives only the status
 * display and supplies S3 info through getUserInfo, while the selected-section LiveData fills a
 * HandoutAdapter with that section's handouts. Both observers are registered in onAttach, before
 * any load result can arrive.
 */
package app.classroom;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import app.classroom.ui.HandoutAdapter;
import app.base2.BaseStateFragment;
import classroom.ClassroomHandout;
import classroom.ClassroomHandoutsData;
import classroom.ClassroomProgram;
import classroom.ClassroomSection;
import kotlin.jvm.internal.Lambda;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;
import app.model.S3Info;
import kotlin.Lazy;
import app.storage.DownloadFileHelper;
import app.classroom.viewmodel.SectionViewModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PackageHandoutsFragment extends ClassroomHandoutsFragment {

    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Built on first getValue and cached, so the activity and arguments are read only once the
     * fragment is attached.
     */
    private final Lazy viewModel;
    private final Lazy packageArgument;

    public PackageHandoutsFragment() {
        final class ViewModelInitializer extends Lambda<SectionViewModel> implements kotlin.jvm.functions.Function0<SectionViewModel> {
            @Override
            public final SectionViewModel invoke() {

                FragmentActivity activity = PackageHandoutsFragment.this.getActivity();
                kotlin.jvm.internal.Intrinsics.checkNotNull(activity);

                // Scoped to the host activity, so the sections and the selected section are shared
                // with other fragments of that activity that use SectionViewModel.
                ViewModel viewModel = ViewModelProviders.of(activity).get(SectionViewModel.class);

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewModel, "of(activity!!).get(Class…utsViewModel::class.java)");

                return (SectionViewModel) viewModel;
            }

            ViewModelInitializer() {
                super(0);
            }
        }
        this.viewModel = kotlin.LazyKt.lazy(new ViewModelInitializer());
        final class PackageArgumentInitializer extends Lambda<ClassroomProgram> implements kotlin.jvm.functions.Function0<ClassroomProgram> {
            @Override
            public final ClassroomProgram invoke() {

                Bundle arguments = PackageHandoutsFragment.this.getArguments();

                // Null when there are no arguments or no "package" entry, in which case
                // loadHandouts shows the problem text.
                return arguments == null ? null : (ClassroomProgram) arguments.getParcelable("package");
            }

            PackageArgumentInitializer() {
                super(0);
            }
        }
        this.packageArgument = kotlin.LazyKt.lazy(new PackageArgumentInitializer());
    }

    private ClassroomProgram getClassroomPackage() {
        return (ClassroomProgram) this.packageArgument.getValue();
    }

    private SectionViewModel getViewModel() {
        return (SectionViewModel) this.viewModel.getValue();
    }

    private static final void handleHandoutsState(PackageHandoutsFragment fragment, kotlin.Pair resource) {

        // A null pair shows a failed status with an empty message. A success whose data or section
        // list is null or empty shows the no-handouts text; otherwise the response's status and
        // message are shown. status first flags an empty list and is then overwritten with the
        // response's success. Example: success with two sections gives showStatus(true, message);
        // a failure gives showStatus(false, message) whatever the data holds.
        String message;
        boolean status = false;

        if (resource == null) {
            message = "";

        } else {

            boolean success = ((ApiResponse) resource.getSecond()).isStatus();
            message = ((ApiResponse) resource.getSecond()).getMessage();

            if (success) {

                ClassroomHandoutsData data = (ClassroomHandoutsData) resource.getFirst();

                if ((data == null ? null : data.getSections()) == null) {

                    String text = fragment.getString(R.string.msg_no_handouts_in_package);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.msg_no_handouts_in_package)");

                    fragment.showStatus(false, text, false);

                    return;
                }

                ClassroomHandoutsData handoutsData = (ClassroomHandoutsData) resource.getFirst();

                if (handoutsData != null) {

                    List<ClassroomSection> sections = handoutsData.getSections();

                    if (sections != null && sections.isEmpty()) {
                        status = true;
                    }
                }

                if (status) {

                    String text = fragment.getString(R.string.msg_no_handouts_in_package);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.msg_no_handouts_in_package)");

                    fragment.showStatus(false, text, false);

                    return;
                }
            }
            status = success;
        }

        fragment.showStatus(status, message);
    }

    private static final void handleSectionsResult(PackageHandoutsFragment fragment,
                                                   ClassroomSection section) {

        // Each new selected section replaces the adapter with that section's handouts.
        fragment.showSections(section.getHandouts());
    }

    private final void showSections(List<ClassroomHandout> handouts) {

        // A null or empty handout list shows the empty-section text instead of building an
        // adapter.
        if (handouts == null || handouts.isEmpty()) {

            String text = getString(R.string.msg_no_handouts_in_section);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.msg_no_handouts_in_section)");

            this.showStatus(false, text, false);

        } else {

            Context context = getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNull(context);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context!!");

            // A new helper is built on each section change; checkNotNull throws
            // NullPointerException if the fragment has no context at that moment.
            DownloadFileHelper fileHelper = new DownloadFileHelper(context);

            setAdapter(new HandoutAdapter(handouts, fileHelper, this));
            this.showStatus(true, "Success");
        }
    }

    @Override
    public void onAttach(Context context) {

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);

        PackageHandoutsFragment fragment = this;

        getViewModel().getSectionsLiveData().observe(fragment, resource -> handleHandoutsState(fragment, resource));
        getViewModel().getSelectedSection().observe(fragment, section -> handleSectionsResult(fragment, section));
    }

    @Override
    protected void loadHandouts() {

        // The result returns through the sections observer registered in onAttach; a missing
        // argument shows the problem text instead.
        ClassroomProgram program = getClassroomPackage();

        if (program == null) {

            logMessage("Package ID is null");

            String text = getString(R.string.there_was_a_problem);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.there_was_a_problem)");

            this.showStatus(false, text);

        } else {

            getViewModel().loadSections(program);
        }
    }

    @Override
    protected S3Info getUserInfo() {

        S3Info userInfo = null;
        // Reads the latest cached value without observing; the result is null before the first
        // response arrives or when it carried no data.
        kotlin.Pair<ClassroomHandoutsData, ApiResponse> resource = (kotlin.Pair) getViewModel().getSectionsLiveData().getValue();

        if (resource != null) {

            ClassroomHandoutsData data = resource.getFirst();

            if (data != null) {
                userInfo = data.getS3Info();
            }
        }
        return userInfo;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
        // Clears the view map after the base class tears down the view.
        clearViewCache();
    }

    /**
     * Clears the view cache.
     */
    @Override
    public void clearViewCache() {
        viewCache.clear();
    }
}
