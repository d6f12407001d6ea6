/*
 * Lists the lessons of one classroom program for a chosen calendar date and opens
 * ClassroomActivity when a lesson is tapped. The program comes lazily from the "package" argument,
 * and the ScheduleViewModel is fetched at activity scope. onAttach subscribes to the view model's
 * results. setDate stores the date and can start retryLoading, which asks the view model to load.
 * onScheduleResult turns each (videos, response) pair into either a LessonAdapter or a status
 * message. A load only starts once setDate has supplied a date, since retryLoading needs both the
 * program and the date.
 */
package app.classroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import app.base.BaseCalendarActivity;
import app.base2.BaseListFragment;
import app.base2.BaseStateFragment;
import app.classroom.ui.LessonAdapter;
import app.classroom.viewmodel.ScheduleViewModel;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import callback.ChangeListener;
import classroom.ClassroomProgram;
import classroom.ClassroomVideo;
import kotlin.jvm.functions.Function0;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.classroom.activity.ClassroomActivity;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;

public final class ScheduleFragment extends BaseListFragment<LessonAdapter> implements ChangeListener {

    // Bit 2 of the mask means the caller left loadData at its default (true).
    public static void setDateDefault(ScheduleFragment fragment, BaseCalendarActivity.CalendarDate calendarDate, boolean z, int i2, Object obj) {
        if ((i2 & 2) != 0) {
            z = true;
        }
        // Example: a mask of 2 ignores whatever z held and loads at once, while a mask of 0 keeps
        // the caller's z.
        fragment.setDate(calendarDate, z);
    }

    private final void showSchedules(ClassroomVideo[] classroomVideoArr) {
        // An empty array gets the no-data message instead of an empty adapter.
        if (classroomVideoArr.length == 0) {
            String string = getString(in.vision.galaxyclasses.app.R.string.msg_schedule_no_data);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.msg_schedule_no_data)");
            this.showStatus(false, string, false);
            return;
        }
        setAdapter(new LessonAdapter(classroomVideoArr, this));
        this.showStatus(true, "Success");
    }
    /**
     * Set only by setDate; retryLoading will not load while it is null.
     */
    private BaseCalendarActivity.CalendarDate selectedDate;

    public ScheduleFragment() {
        final class ScheduleViewModelSupplier extends Lambda<ScheduleViewModel> implements Function0<ScheduleViewModel> {
            @Override
            public final ScheduleViewModel invoke() {
                FragmentActivity activity = ScheduleFragment.this.getActivity();
                Intrinsics.checkNotNull(activity);
                ViewModel viewModel = ViewModelProviders.of(activity).get(ScheduleViewModel.class);
                Intrinsics.checkNotNullExpressionValue(viewModel, "of(activity!!).get(Class…uleViewModel::class.java)");
                return (ScheduleViewModel) viewModel;
            }
            ScheduleViewModelSupplier() {
                super(0);
            }
        }
        // The supplier runs on first use, so the fragment must be attached to an activity by then;
        // a null getActivity makes the check throw.
        this.viewModelLazy = LazyKt.lazy(new ScheduleViewModelSupplier());
        final class PackageArgSupplier extends Lambda<ClassroomProgram> implements Function0<ClassroomProgram> {
            @Override
            public final ClassroomProgram invoke() {
                Bundle arguments = ScheduleFragment.this.getArguments();
                return arguments == null ? null : (ClassroomProgram) arguments.getParcelable("package");
            }
            PackageArgSupplier() {
                super(0);
            }
        }
        this.packageArgLazy = LazyKt.lazy(new PackageArgSupplier());
    }

    private final ScheduleViewModel getViewModel() {
        return (ScheduleViewModel) this.viewModelLazy.getValue();
    }
    private final Lazy viewModelLazy;
    private final Lazy packageArgLazy;
    private final ClassroomProgram getPackageArg() { return (ClassroomProgram) packageArgLazy.getValue(); }
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * A null pair, a failed response, or a successful response with a null array all fall through
     * to showStatus. For example, status true with a null array shows a true status with the
     * response's message and no adapter, and a null pair gives false with an empty message.
     */
    private static final void onScheduleResult(ScheduleFragment scheduleFragment, Pair resource) {

        boolean status = false;
        String message = "";

        if (resource != null) {
            status = ((ApiResponse) resource.getSecond()).isStatus();
            message = ((ApiResponse)resource.getSecond()).getMessage();
            if ( status ) {
                ClassroomVideo[] schedules = (ClassroomVideo[]) resource.getFirst();
                if (schedules != null) {
                    scheduleFragment.showSchedules(schedules);
                    return;
                }
            }
        }
        scheduleFragment.showStatus(status, message);
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();

        // A missing program or date is logged and falls through to the generic problem message.
        // Only when both are present does a load start, and its outcome arrives later through the
        // observer set up in onAttach.
        ClassroomProgram packageArg = getPackageArg();
        if (packageArg == null) {
            logMessage("Package ID is null");
        } else {
            BaseCalendarActivity.CalendarDate calendarDate = selectedDate;
            if (calendarDate != null) {
                getViewModel().loadSchedule(packageArg, calendarDate);
                return;
            }
            logMessage("Current Date is null");
        }
        String string = getString(R.string.there_was_a_problem);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.there_was_a_problem)");
        this.showStatus(false, string);
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // The fragment itself is the lifecycle owner, so LiveData stops delivering results once
        // the fragment is destroyed.
        getViewModel().getResults().observe(this, resource -> ScheduleFragment.onScheduleResult(ScheduleFragment.this, resource));
    }
    /**
     * The date is stored even when loadData is false, so a later retryLoading still uses it.
     */
    public final void setDate(BaseCalendarActivity.CalendarDate date, boolean loadData) {
        Intrinsics.checkNotNullParameter(date, "date");
        selectedDate = date;
        if (loadData) {
            retryLoading();
        }
    }

    @Override
    public void onChange(ClassroomVideo data) {
        Intrinsics.checkNotNullParameter(data, "video");
        FragmentActivity activity = getActivity();
        // ClassroomActivity receives both the program this schedule was loaded for and the tapped
        // video.
        Intent intent = new Intent((Context) activity, ClassroomActivity.class);
        intent.putExtra("package", getPackageArg());
        intent.putExtra("video", data);
        startActivity(intent);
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
