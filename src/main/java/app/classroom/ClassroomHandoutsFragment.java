/*
 * Lists the handouts for a classroom video, loaded through the activity-scoped HandoutsViewModel
 * using the "package" and "video" arguments, and downloads or opens each one. canHandle opens a
 * handout's file if it already exists in the classroom download folder. Otherwise it queues an S3
 * download with DownloadManager2, using the bucket and folder of the last loaded HandoutsResponse.
 * A broadcast receiver, registered only between onResume and onPause, turns downloader events into
 * progress updates or item refreshes on the adapter. handleRequest cancels a download by the
 * handout id that canHandle set as its custom id.
 */
package app.classroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.base2.BaseListFragment;
import app.base2.BaseStateFragment;
import app.classroom.ui.HandoutAdapter;
import app.classroom.viewmodel.HandoutsViewModel;
import app.model.S3Info;
import app.notify.DownloadAction;
import app.notify.FileExtension;
import app.notify.ProtectionMode;
import app.storage.DownloadFileHelper;
import callback.RequestHandler;
import classroom.ClassroomHandout;
import classroom.ClassroomProgram;
import classroom.ClassroomVideo;
import classroom.HandoutsResponse;
import download.DownloadException;
import download.Downloadable;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;
import in.selmetro.download_upload_manager.DownloadManager2;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ClassroomHandoutsFragment extends BaseListFragment<HandoutAdapter> implements RequestHandler {
    /**
     * Emptied by clearViewCache when the view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Built on first use from the context. Objects.requireNonNull throws a NullPointerException if
     * that first use happens while the fragment has no context.
     */
    private final Lazy fileManager$delegate = LazyKt.lazy(() -> new DownloadFileHelper(Objects.requireNonNull(getContext())));
    /**
     * Activity-scoped, so getUserInfo reads whatever response this shared model last delivered.
     */
    private final Lazy handoutsViewModel$delegate = LazyKt.lazy(() -> ViewModelProviders.of(getActivity()).get(HandoutsViewModel.class));

    private final Lazy classroomPackage$delegate = LazyKt.lazy(() -> {
        Bundle arguments = getArguments();
        return arguments == null ? null : (ClassroomProgram) arguments.getParcelable("package");
    });
    private final Lazy classroomVideo$delegate = LazyKt.lazy(() -> {
        Bundle arguments = getArguments();
        return arguments == null ? null : (ClassroomVideo) arguments.getParcelable("video");
    });
    /**
     * Handles only intents that carry the "downloader_events" category and a "downloadable" extra.
     * A start event resets progress with null. Complete and failed events both just refresh the
     * item so it redraws from the file state. Progress events are applied only when above zero, so
     * a missing extra, which defaults to -1, is ignored. Every branch does nothing before an
     * adapter exists.
     */
    private final BroadcastReceiver downloadReceiver = (BroadcastReceiver)(new BroadcastReceiver() {
        public void onReceive(@NotNull Context context, @NotNull Intent intent) {
            Collection<String> categories = intent.getCategories();
            if (categories.contains("downloader_events")) {
                Downloadable downloadable = (Downloadable)intent.getParcelableExtra("downloadable");
                if (downloadable != null) {
                    ClassroomHandoutsFragment handoutsFragment = ClassroomHandoutsFragment.this;
                    String loggedAction = intent.getAction();
                    handoutsFragment.logMessage(loggedAction == null ? "" : loggedAction);
                    String action = intent.getAction();
                    if (Intrinsics.areEqual(action, DownloadAction.ACTION_DOWNLOAD_STARTED.getAction())) {
                        HandoutAdapter adapter = handoutsFragment.getAdapter();
                        if (adapter != null) {
                            adapter.updateProgress(downloadable, null);
                        }
                    } else if (Intrinsics.areEqual(action, DownloadAction.ACTION_DOWNLOAD_COMPLETE.getAction())) {
                        HandoutAdapter adapter = handoutsFragment.getAdapter();
                        if (adapter != null) {
                            adapter.refreshItem(downloadable);
                        }
                    } else if (Intrinsics.areEqual(action, DownloadAction.ACTION_DOWNLOAD_FAILED.getAction())) {
                        HandoutAdapter adapter = handoutsFragment.getAdapter();
                        if (adapter != null) {
                            adapter.refreshItem(downloadable);
                        }
                    } else if (Intrinsics.areEqual(action, DownloadAction.ACTION_DOWNLOAD_PROGRESS.getAction())) {
                        float progress = intent.getFloatExtra("progress", -1.0F);
                        if (progress > 0.0F) {
                            HandoutAdapter adapter = handoutsFragment.getAdapter();
                            if (adapter != null) {
                                adapter.updateProgress(downloadable, progress);
                            }
                        }
                    }
                }
            }
        }
    });

    /**
     * An empty list shows the no-handouts message instead of an empty adapter. Otherwise a new
     * adapter receives the file helper and this fragment as its request handler.
     */
    private final void showHandouts(HandoutsResponse response) {
        List<ClassroomHandout> handoutList = response.getHandouts();
        if (handoutList.isEmpty()) {
            String string = getString(in.vision.galaxyclasses.app.R.string.msg_no_handouts);
            this.showStatus(false, string, false);
        } else {
            setAdapter(new HandoutAdapter(handoutList, this.getFileManager(), this));
            this.showStatus(true, "Success");
        }
    }

    private final ClassroomProgram getClassroomPackage() {
        return (ClassroomProgram)this.classroomPackage$delegate.getValue();
    }

    private final ClassroomVideo getClassroomVideo() {
        return (ClassroomVideo)this.classroomVideo$delegate.getValue();
    }

    private final DownloadFileHelper getFileManager() {
        return (DownloadFileHelper)this.fileManager$delegate.getValue();
    }

    private final HandoutsViewModel getHandoutsViewModel() {
        return (HandoutsViewModel)this.handoutsViewModel$delegate.getValue();
    }

    /**
     * Reads the current value of the handouts LiveData. The result is null until a load has
     * delivered a response, and it is also null when that response has no body.
     */
    protected S3Info getUserInfo() {
        Pair<HandoutsResponse, ApiResponse> resource = (Pair<HandoutsResponse, ApiResponse>)getHandoutsViewModel().getProgressLiveData().getValue();
        if (resource != null) {
            HandoutsResponse response = resource.getFirst();
            if (response != null)
                return response.getS3Info();
        }
        return null;
    }


    @Override
    protected void retryLoading() {
        super.retryLoading();
        loadHandouts();
    }


    /**
     * Needs both arguments. The result arrives through the observer registered in onAttach, and a
     * missing argument falls through to the generic problem status.
     */
    protected void loadHandouts() {
        ClassroomProgram classroomProgram = getClassroomPackage();
        if (classroomProgram != null) {
            ClassroomVideo classroomVideo = getClassroomVideo();
            if (classroomVideo != null) {
                getHandoutsViewModel().loadProgress(classroomProgram, classroomVideo);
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

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
        ClassroomHandoutsFragment classroomHandoutsFragment = this;
        // A null result is a failure with an empty message. A success with a null body still
        // reaches showStatus with success true.
        getHandoutsViewModel().getProgressLiveData().observe(this, new Observer<Pair<HandoutsResponse, ApiResponse>>() {
            public final void onChanged(Pair<HandoutsResponse, ApiResponse> result) {
                boolean success;
                String message;
                if (result == null) {
                    success = false;
                    message = "";
                } else {
                    success = result.getSecond().isStatus();
                    message = result.getSecond().getMessage();
                    if (success) {
                        HandoutsResponse response = result.getFirst();
                        if (response != null) {
                            classroomHandoutsFragment.showHandouts(response);
                            return;
                        }
                    }
                }
                classroomHandoutsFragment.showStatus(success, message);
            }
        });
    }


    /**
     * The local path comes from the handout's S3 key in the classroom download folder. Its
     * extension, upper-cased, picks the FileExtension constant, and an extension with no matching
     * constant, including an empty one, falls back to PDF. The result is true only when a download
     * was queued, and false when the file was opened or the download could not start.
     */
    @Override
    public boolean canHandle(@NotNull ClassroomHandout handout) {
        File file = getFileManager().getDownloadFile(DownloadFileHelper.DownloadFolder.FOLDER_GALAXY_CLASSROOM, handout.getS3Key());
        FileExtension fileExtension;
        try {
            fileExtension = FileExtension.valueOf(FilesKt.getExtension(file).toUpperCase());
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
            fileExtension = FileExtension.PDF;
        }

        FileExtension fileType = fileExtension;
        if(!file.exists()) {
            try {
                S3Info s3Info = getUserInfo();
                // The remote key is the response folder followed by the handout key, e.g. folder
                // "h/" and key "a.pdf" give "h/a.pdf". The custom id is the handout id as text,
                // the same string handleRequest cancels by.
                DownloadManager2.instance.download((new Downloadable.DownloadableBuilder(file)).asS3().setBucket(s3Info != null ? s3Info.getBucket() : null).setKey((s3Info != null ? s3Info.getFolder() : null) + handout.getS3Key()).setFileType(fileType)
                        .setCustomId(String.valueOf(handout.getId())).setProtection(ProtectionMode.NONE).build());
                return true;
            } catch (DownloadException exception) {
                exception.logError();
                // A failure shows its user message when one exists and is otherwise only logged.
                String message = exception.getError().getUserMessage();
                if (message == null) {
                    return false;
                } else {
                    showMessage(message);
                    return false;
                }
            }
        } else {
            getFileManager().openFile(file);
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        HandoutAdapter adapter = getAdapter();
        if (adapter != null) {
            // Redraws every row on resume, because events sent while paused were missed with the
            // receiver unregistered and file state may have changed.
            adapter.notifyDataSetChanged();
        }
        DownloadManager2.instance.registerReceiver(downloadReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters in onPause, pairing with the registration in onResume so the receiver is
        // registered at most once.
        DownloadManager2.instance.unregisterReceiver(downloadReceiver);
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


    @Override
    public void handleRequest(@NotNull ClassroomHandout handout) {
        try {
            // Uses the same id string that canHandle passed as the download's custom id.
            DownloadManager2.instance.cancelById(String.valueOf(handout.getId()));
        } catch (DownloadException exception) {
            exception.logError();
            String message = exception.getError().getUserMessage();
            if (message != null) {
                showMessage(message);
            }
        }
    }


}
