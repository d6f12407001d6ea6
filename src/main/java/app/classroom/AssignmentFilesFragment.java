/*
 * Lists a classroom video's assignments and lets the user download each assignment's PDF files or
 * upload a picked PDF to S3. The "package" and "video" arguments feed AssignmentViewModel, whose
 * video list LiveData fills an AssignmentAdapter, and the adapter reports item actions back
 * through ResultListener. onStop launches a PDF picker, onActivityResult stores the picked path,
 * and onStart queues the upload through TransferManager. onUpdate opens a file or downloads it
 * through DownloadManager2, while onProgress and onPause(assignment) cancel transfers. One
 * BroadcastReceiver, registered from onResume to onPause, turns transfer events into adapter
 * updates, and a finished upload is passed to the view model, whose reply reloads the list.
 */
package app.classroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import app.classroom.ui.AssignmentAdapter;
import app.base2.BaseListFragment;
import app.base2.BaseStateFragment;
import callback.ResultListener;
import classroom.ClassroomAssignment;
import classroom.ClassroomProgram;
import classroom.ClassroomVideo;
import kotlin.jvm.internal.Lambda;
import download.DownloadException;
import download.Downloadable;
import download.UploadException;
import download.Uploadable;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;
import in.selmetro.download_upload_manager.DownloadManager2;
import in.selmetro.download_upload_manager.TransferManager;
import app.model.S3Info;
import kotlin.Lazy;
import app.storage.DownloadFileHelper;
import app.notify.DownloadAction;
import app.notify.FileExtension;
import app.notify.ProtectionMode;
import app.notify.UploadAction;
import util.FilePathResolver;
import app.classroom.viewmodel.AssignmentViewModel;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public final class AssignmentFilesFragment extends BaseListFragment<AssignmentAdapter> implements ResultListener {

        /**
         * Companion has no members beyond its constructors; its only instance is the static
         * Companion field below.
         */
        public static final class Companion {
                private Companion() {}

                public Companion(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
                        this();
                }
        }
    public static final Companion Companion = new Companion(null);
    /**
     * Assignment whose picker was last opened by onStop. onActivityResult shows the picked path on
     * its item, onStart compares the tapped assignment with it, and handleDownloadStatus refreshes
     * its item. It stays null until the first pick.
     */
    private ClassroomAssignment assignment;
    /**
     * Path of the PDF picked in R0 that is waiting for upload. It is cleared once an upload is
     * queued or cancelled, or a new pick starts. While it is null, onStart asks the user to pick a file.
     */
    private String pendingFilePath;

    /**
     * Each holder is built on its first getValue by a local initializer class in the constructor
     * and then cached, so the context, activity and arguments are read only when first needed,
     * which must be while the fragment is attached.
     */
    private final Lazy fileOpener;
    private final Lazy assignmentViewModel;
    private final Lazy videoArgument;
    private final Lazy packageArgument;

    public AssignmentFilesFragment() {
        final class FileOpenerInitializer extends Lambda<DownloadFileHelper> implements kotlin.jvm.functions.Function0<DownloadFileHelper> {
            @Override
            public final DownloadFileHelper invoke() {
                // checkNotNull throws NullPointerException if no context is available when the
                // helper is first requested; after that the cached helper is reused.
                Context context = AssignmentFilesFragment.this.getContext();
                kotlin.jvm.internal.Intrinsics.checkNotNull(context);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context!!");

                return new DownloadFileHelper(context);
            }

            FileOpenerInitializer() {
                super(0);
            }
        }
        fileOpener = kotlin.LazyKt.lazy(new FileOpenerInitializer());

        final class ViewModelInitializer extends Lambda<AssignmentViewModel> implements kotlin.jvm.functions.Function0<AssignmentViewModel> {
            @Override
            public final AssignmentViewModel invoke() {

                // The provider is scoped to the host activity, so the same AssignmentViewModel and
                // its LiveData are shared with any other fragment of that activity that asks for
                // it.
                FragmentActivity activity = AssignmentFilesFragment.this.getActivity();
                kotlin.jvm.internal.Intrinsics.checkNotNull(activity);

                ViewModel viewModel = ViewModelProviders
                        .of(activity)
                        .get(AssignmentViewModel.class);

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewModel, "of(activity!!).get(Class…entViewModel::class.java)");

                return (AssignmentViewModel) viewModel;
            }

            ViewModelInitializer() {
                super(0);
            }
        }
        assignmentViewModel = kotlin.LazyKt.lazy(new ViewModelInitializer());

        final class VideoArgumentInitializer extends Lambda<ClassroomVideo> implements kotlin.jvm.functions.Function0<ClassroomVideo> {
            @Override
            public final ClassroomVideo invoke() {

                Bundle arguments = AssignmentFilesFragment.this.getArguments();

                // Yields null when the fragment has no arguments or no "video" entry; retryLoading
                // and uploadSourceFile log and stop on null.
                return arguments == null ? null : (ClassroomVideo) arguments.getParcelable("video");
            }

            VideoArgumentInitializer() {
                super(0);
            }
        }
        videoArgument = kotlin.LazyKt.lazy(new VideoArgumentInitializer());

        final class PackageArgumentInitializer extends Lambda<ClassroomProgram> implements kotlin.jvm.functions.Function0<ClassroomProgram> {
            @Override
            public final ClassroomProgram invoke() {

                Bundle arguments = AssignmentFilesFragment.this.getArguments();

                // Same rule for the "package" entry; a null program blocks both the list request
                // and the hand-off of uploaded files.
                return arguments == null ? null : (ClassroomProgram) arguments.getParcelable("package");
            }

            PackageArgumentInitializer() {
                super(0);
            }
        }
        packageArgument = kotlin.LazyKt.lazy(new PackageArgumentInitializer());
    }

    /**
     * Static bridge through which the anonymous receiver reaches the private upload hand-off.
     */
    public static final boolean uploadSourceFileFor(AssignmentFilesFragment fragment, String path) {
        return fragment.uploadSourceFile(path);
    }

    /**
     * Passes the uploaded source file to the view model.
     *
     * @param path The name of the uploaded source file
     *
     * @return true if package, video and file name were present, false otherwise
     */
    private final boolean uploadSourceFile(String path) {

        // Checks run package, then video, then path, so only the first missing value is logged.
        // Example: with no package argument only the package message is logged and false is
        // returned even when the path is set.
        boolean notNullOrEmpty = false;
        ClassroomProgram program = getAssignment();

        if (program != null) {
            ClassroomVideo video = getVideoArgument();

            if (video != null) {

                if (path != null) {

                    notNullOrEmpty = true;
                    // The reply to this call arrives on getVideoLiveData and is handled by
                    // handleDownloadStatus.
                    getAssignmentViewModel().loadVideoFile(program, video, path);

                } else {
                    logMessage("Source file name is null");
                }

            } else {
                logMessage("ClassroomVideo is null");
            }

        } else {
            logMessage("ClassroomPackage is null");
        }

        return notNullOrEmpty;
    }

    /**
     * When the assignments are loaded, checks if the number of assignments is empty.
     * If it is, displays a message saying there is no assignment and
     * sets the status to unsuccessful. Otherwise, sets the assignments adapter
     * and sets the status to successful.
     *
     * @param assignments An array of classroom assignments
     */
    private final void onAssignmentsLoaded(ClassroomAssignment[] assignments) {

        // An empty array shows the no-assignment text through the three-argument showStatus; a
        // non-empty one replaces the adapter and reports success.
        if (assignments.length == 0) {

            String text = getString(R.string.msg_no_assignment);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.msg_no_assignment)");

            this.showStatus(false, text, false);

        } else {

            // This fragment is handed to the adapter as its ResultListener, together with the
            // lazily built file helper.
            setAdapter(new AssignmentAdapter(assignments, this, getFileOpener()));
            this.showStatus(true, "Success");
        }
    }

    /**
     * Despite its name, returns the "package" argument, not the assignment field.
     */
    private final ClassroomProgram getAssignment() {
        return (ClassroomProgram) packageArgument.getValue();
    }

    private final ClassroomVideo getVideoArgument() {
        return (ClassroomVideo) videoArgument.getValue();
    }

    private final DownloadFileHelper getFileOpener() {
        return (DownloadFileHelper) fileOpener.getValue();
    }

    private final AssignmentViewModel getAssignmentViewModel() {
        return (AssignmentViewModel) assignmentViewModel.getValue();
    }

    /**
     * Shows the loaded assignments or the status of the request.
     *
     * @param fragment The AssignmentFilesFragment for which the result is being handled.
     * @param resource The assignments together with the response of the request.
     */
    private static final void handleAssignmentsResult(AssignmentFilesFragment fragment,
                                                      kotlin.Pair resource) {

        // Three outcomes: a null pair shows a failed status with an empty message; a successful
        // response with a non-null array goes to onAssignmentsLoaded; anything else shows the
        // response's own status and message. Example: status true with a null array gives
        // showStatus(true, message) and leaves the adapter unchanged.
        String message;
        boolean status = false;
        ClassroomAssignment[] assignments;

        if (resource == null) {
            message = "";

        } else {

            status = ((ApiResponse) resource.getSecond()).isStatus();
            message = ((ApiResponse) resource.getSecond()).getMessage();

            if (status && (assignments = (ClassroomAssignment[]) resource.getFirst()) != null) {

                fragment.onAssignmentsLoaded(assignments);
                return;
            }
        }

        fragment.showStatus(status, message);
    }

    /**
     * Reloads the assignments on success, otherwise refreshes the selected assignment's item.
     */
    private static final void handleDownloadStatus(AssignmentFilesFragment fragment,
                                                   ApiResponse it) {

        // A successful reply reloads the whole list through retryLoading; otherwise only the item
        // of the last picked assignment is refreshed, and a null id is passed when nothing was
        // picked yet.
        if (it.isStatus()) {
            fragment.retryLoading();

        } else {

            AssignmentAdapter adapter = fragment.getAdapter();

            if (adapter != null) {
                adapter.notifyItemById(fragment.assignment == null ? null : fragment.assignment.getId());
            }
        }
    }

    @Override
    protected void retryLoading() {

        // The base class runs first; the list request is sent only when both arguments exist, and
        // its result comes back through the video list observer registered in onAttach.
        super.retryLoading();

        ClassroomProgram program = getAssignment();

        if (program == null) {
            logMessage("ClassroomPackage is null");

        } else {
            ClassroomVideo video = getVideoArgument();

            if (video == null) {
                logMessage("ClassroomVideo is null");
            } else {
                getAssignmentViewModel().loadVideoList(program, video);
                return;
            }
        }

        // Reached only when the package or the video argument is missing.
        String text = getString(R.string.there_was_a_problem);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.there_was_a_problem)");

        this.showStatus(false, text);
    }

    /**
     * Stores the path of the file picked for the selected assignment and shows it
     * on that assignment's item in the adapter.
     *
     * @param requestCode The request code that was passed to the activity.
     * @param resultCode The result code indicating the outcome of the activity.
     * @param data The data Intent that was returned from the activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 100 is the request code onStop uses and -1 is Activity.RESULT_OK; this early return is
        // taken only when both differ.
        if (requestCode != 100 && resultCode != -1) {
            return;
        }
        // value stays null unless the picked path was shown on an item, and a null value triggers
        // the log at the end.
        kotlin.Unit value = null;
        Uri uri = data == null ? null : data.getData();

        if (uri == null) {
            return;
        }

        FilePathResolver handler = new FilePathResolver();

        Context context = getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNull(context);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context!!");

        // The content URI is resolved to a file path and kept until onStart uploads it; a later
        // pick overwrites it.
        pendingFilePath = handler.getPathFromUri(context, uri);

        if (assignment != null) {

            AssignmentAdapter adapter = getAdapter();

            if (adapter != null) {
                // Shows the picked path as the message of the item for the assignment stored by
                // onStop.
                adapter.setItemMessage(assignment.getId(), pendingFilePath);
                value = kotlin.Unit.INSTANCE;
            }
        }

        if (value == null) {
            logMessage("Assignment is Null!");
        }
    }

    @Override
    public void onAttach(Context context) {

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);

        AssignmentFilesFragment fragment = this;

        // getActivity is already set here, so the activity-scoped view model can be built. The
        // fragment is the lifecycle owner, so delivery follows its lifecycle and the observers are
        // removed when it is destroyed.
        getAssignmentViewModel()
                .getVideoListLiveData()
                .observe(fragment, resource -> handleAssignmentsResult(fragment, resource));

        // This second stream carries the reply to loadVideoFile.
        getAssignmentViewModel()
                .getVideoLiveData()
                .observe(fragment, it -> handleDownloadStatus(fragment, it));
    }

    /**
     * Uploads the picked file for an assignment, or asks the user to pick one first.
     *
     * @param assignment the assignment to which the file belongs
     */
    @Override
    public void onStart(ClassroomAssignment assignment) {

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(assignment, "assignment");
        String filePath = pendingFilePath;
        kotlin.Unit value = null;
        String text;

        // No picked file for this assignment yet. The item's message is set to null and the item
        // is highlighted before the prompt.
        if (filePath == null || (this.assignment != null && this.assignment.getId() != assignment.getId())) {

            // Example: a path picked for assignment 5 followed by an upload tap on assignment 7
            // lands here, so that path is not uploaded for 7; it stays stored until a new pick or
            // a cancel.
            AssignmentAdapter adapter = getAdapter();

            if (adapter != null) {
                adapter.setItemMessage(assignment.getId(), null);
            }

            AssignmentAdapter currentAdapter = getAdapter();

            if (currentAdapter != null) {
                currentAdapter.highlightItem(assignment.getId());
            }

            text = getString(R.string.select_file_to_upload);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.select_file_to_upload)");

            showMessage(text);
            return;
        }

        // The upload target comes from the tapped assignment. A null info is only logged; info
        // whose bucket, folder and key are all null shows the problem message; if any of them is
        // set the upload is attempted.
        S3Info uploadInfo = assignment.getUploadInfo();

        if (uploadInfo != null) {

            if (uploadInfo.getBucket() == null && uploadInfo.getFolder() == null && uploadInfo.getKey() == null) {

                text = getString(R.string.there_was_a_problem);

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.there_was_a_problem)");

                showMessage(text);

            } else {

                try {
                    // Bucket and folder are joined into the bucket string while the key stays
                    // alone: bucket "b", folder "f" and key "k" give bucket "b/f" and key "k". The
                    // custom id is the assignment id as a string, the same string
                    // onPause(assignment) cancels by.
                    TransferManager.INSTANCE.upload(new Uploadable.UploadableBuilder(new File(pendingFilePath))

                            .asS3()
                            .setKey(uploadInfo.getKey())
                            .setBucket((uploadInfo.getBucket() + "/" + uploadInfo.getFolder()))
                            .setFileType(FileExtension.PDF)
                            .setCustomId(String.valueOf(assignment.getId()))
                            .build());
                    // Cleared only when the upload was queued without an exception, so after a
                    // failure the path is kept and another tap retries it.
                    pendingFilePath = null;

                } catch (UploadException error) {

                    error.logError();

                    text = error.getError().getUserMessage();

                    if (text != null) {

                        showMessage(text);
                    }
                }
            }
            // Set whenever upload info exists, even if the fields were empty or the upload threw,
            // so the log below fires only for a null info.
            value = kotlin.Unit.INSTANCE;
        }
        if (value == null) {
            logMessage("Upload Info is Null!");
        }
    }

    /**
     * Unregisters the download and upload receiver.
     */
    @Override
    public void onPause() {

        super.onPause();

        // The same receiver was registered with both managers in onResume. Once it is unregistered
        // here, transfer events sent while the fragment is paused never reach the adapter.
        DownloadManager2.INSTANCE.unregisterReceiver(downloadReceiver);
        TransferManager.INSTANCE.unregisterReceiver(downloadReceiver);
    }

    /**
     * Cancels the download of the given file type of an assignment.
     *
     * @param assignment The assignment whose download is being cancelled.
     * @param downloadFileType The file type of the download.
     */
    @Override
    public void onProgress(ClassroomAssignment assignment,
                           ClassroomAssignment.DownloadFileType downloadFileType) {

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(assignment, "assignment");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadFileType, "downloadFileType");

        try {

            // Cancels by the same per-file-type custom id that onUpdate gave the download, so only
            // that file's transfer is matched.
            DownloadManager2.INSTANCE.cancelById(assignment.getCustomId(downloadFileType));

        } catch (DownloadException error) {

            error.logError();

            String text = error.getError().getUserMessage();

            if (text != null) {
                showMessage(text);
            }
        }
    }

    /**
     * Refreshes the adapter and registers the download and upload receiver.
     */
    @Override
    public void onResume() {

        super.onResume();

        AssignmentAdapter adapter = getAdapter();

        if (adapter != null) {
            // Redraws every item from the adapter's current data, because events sent while paused
            // were not received.
            adapter.notifyDataSetChanged();
        }

        DownloadManager2.INSTANCE.registerReceiver(downloadReceiver);
        TransferManager.INSTANCE.registerReceiver(downloadReceiver);
    }

    /**
     * Prompts the user to select a PDF file for the given assignment.
     *
     * @param assignment The assignment that will be associated with the selected PDF file.
     */
    @Override
    public void onStop(ClassroomAssignment assignment) {

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(assignment, "assignment");

        // Storing the assignment and dropping any earlier path ties the next picker result to this
        // assignment only.
        this.assignment = assignment;
        pendingFilePath = null;
        // Prompt user to select PDF file to upload

        Intent intent = new Intent("android.intent.action.GET_CONTENT");

        // Requests a single PDF; 100 is the request code onActivityResult checks.
        intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);

        intent.setType("application/pdf");

        startActivityForResult(intent, 100);
    }

    /**
     * Cancels the upload for a given assignment.
     *
     * @param assignment The assignment whose upload is to be cancelled.
     */
    @Override
    public void onPause(ClassroomAssignment assignment) {

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(assignment, "assignment");

        try {

            // Cancels by the assignment id string used as the custom id in onStart; the pending
            // path is dropped only when cancel does not throw.
            TransferManager.INSTANCE.cancel(String.valueOf(assignment.getId()));
            pendingFilePath = null;

        } catch (UploadException error) {

            error.logError();

            String text = error.getError().getUserMessage();

            if (text != null) {

                showMessage(text);
            }
        }
    }

    /**
     * Opens the file of an assignment if it was downloaded, otherwise starts its download.
     *
     * @param assignment The ClassroomAssignment whose file is requested.
     * @param downloadFileType The type of the download file.
     */
    @Override
    public void onUpdate(ClassroomAssignment assignment,
                         ClassroomAssignment.DownloadFileType downloadFileType) {

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(assignment, "assignment");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(downloadFileType, "downloadFileType");

        // Folder and S3 info are chosen per file type, so each file type of an assignment has its
        // own local file and download.
        DownloadFileHelper.DownloadFolder folder = assignment.getDownloadFolder(downloadFileType);
        S3Info info = assignment.getDownloadInfo(downloadFileType);
        kotlin.Unit value = null;
        String text;

        if (info != null) {

            if (info.getBucket() == null && info.getFolder() == null && info.getKey() == null) {

                text = getString(R.string.there_was_a_problem);

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.there_was_a_problem)");

                showMessage(text);

            } else {

                // The local location comes from the folder and the S3 key alone; an existing file
                // is opened instead of being downloaded again.
                File file = getFileOpener().getDownloadFile(folder, info.getKey());

                if (!file.exists()) {

                    try {
                        // Here the folder joins the key rather than the bucket: bucket "b", folder
                        // "f" and key "k" give bucket "b" and key "f/k". Start, progress,
                        // completion and failure come back through downloadReceiver.
                        DownloadManager2.INSTANCE.download(new Downloadable.DownloadableBuilder(file)

                                .asS3()
                                .setBucket(info.getBucket())
                                .setKey((info.getFolder() + "/" + info.getKey()))
                                .setFileType(FileExtension.PDF)
                                .setCustomId(assignment.getCustomId(downloadFileType))
                                .setProtection(ProtectionMode.NONE)
                                .build());

                    } catch (DownloadException error) {

                        error.logError();

                        text = error.getError().getUserMessage();

                        if (text != null) {

                            showMessage(text);
                        }
                    }

                } else {
                    getFileOpener().openFile(file);
                }
            }
            value = kotlin.Unit.INSTANCE;
        }

        // A null info and an info with no bucket, folder or key end in the same problem message,
        // reached by different paths.
        if (value == null) {

            text = getString(R.string.there_was_a_problem);

            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.there_was_a_problem)");

            showMessage(text);
        }
    }

    /**
     * A receiver for download and upload events.
     * It updates the adapter items according to the received events.
     */
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(intent, "intent");

            String text;

            // Events are sorted first by intent category, then by action string; an intent of
            // either category without its parcelable extra is ignored, and every handled action is
            // logged before dispatch.
            if (intent.getCategories().contains("downloader_events")) {

                Downloadable downloadable = intent.getParcelableExtra("downloadable");

                if (downloadable != null) {

                    text = intent.getAction();

                    logMessage(text == null ? "" : text);
                    text = intent.getAction();

                    if (kotlin.jvm.internal.Intrinsics.areEqual(text, DownloadAction.ACTION_DOWNLOAD_STARTED.getAction())) {

                        AssignmentAdapter adapter = getAdapter();

                        if (adapter != null) {
                            AssignmentAdapter.updateDownloadProgressDefaults(adapter, downloadable, null, 2, null);
                        }

                    } else if (kotlin.jvm.internal.Intrinsics.areEqual(text, DownloadAction.ACTION_DOWNLOAD_COMPLETE.getAction())) {

                        AssignmentAdapter adapter = getAdapter();

                        if (adapter != null) {
                            // Completion and failure both pass the downloadable to
                            // onDownloadableUpdated.
                            adapter.onDownloadableUpdated(downloadable);
                        }

                    } else if (kotlin.jvm.internal.Intrinsics.areEqual(text, DownloadAction.ACTION_DOWNLOAD_FAILED.getAction())) {

                        AssignmentAdapter adapter = getAdapter();

                        if (adapter != null) {
                            adapter.onDownloadableUpdated(downloadable);
                        }

                    } else if (kotlin.jvm.internal.Intrinsics.areEqual(text, DownloadAction.ACTION_DOWNLOAD_PROGRESS.getAction())) {

                        // A missing extra reads as -1, so only positive progress reaches the
                        // adapter; zero or missing progress is logged and dropped.
                        float it = intent.getFloatExtra("progress", -1);

                        if (it > 0.0f) {

                            AssignmentAdapter adapter = getAdapter();

                            if (adapter != null) {
                                adapter.updateDownloadProgress(downloadable, it);
                            }

                        } else {
                            logMessage("Not enough progress");
                        }

                    } else {

                        text = intent.getAction();
                        logMessage(text == null ? "" : text);
                    }
                }

            } else if (intent.getCategories().contains("uploader_events")) {

                Uploadable uploadable = intent.getParcelableExtra("uploadable");

                if (uploadable != null) {

                    text = intent.getAction();

                    logMessage(text == null ? "" : text);

                    text = intent.getAction();

                    if (kotlin.jvm.internal.Intrinsics.areEqual(text, UploadAction.ACTION_UPLOAD_STARTED.getAction())) {

                        AssignmentAdapter adapter = getAdapter();

                        if (adapter != null) {
                            AssignmentAdapter.updateUploadProgressDefaults(adapter, uploadable, null, 2, null);
                        }

                    } else if (kotlin.jvm.internal.Intrinsics.areEqual(text, UploadAction.ACTION_UPLOAD_COMPLETE.getAction())) {

                        // The finished upload's S3 key is sent to the view model as the source
                        // file name. If the package, video or key is missing, the uploadable goes
                        // to onUploadableUpdated, as for a failed upload.
                        if (AssignmentFilesFragment.uploadSourceFileFor(AssignmentFilesFragment.this,
                                                                        uploadable.getKey())) {

                            AssignmentAdapter adapter = getAdapter();

                            if (adapter != null) {
                                // After a successful hand-off the item gets null progress; the
                                // list reload follows once handleDownloadStatus sees a successful
                                // reply.
                                adapter.updateUploadProgress(uploadable, null);
                            }

                        } else {

                            AssignmentAdapter adapter =
                                    getAdapter();

                            if (adapter != null) {
                                adapter.onUploadableUpdated(uploadable);
                            }
                        }

                    } else if (kotlin.jvm.internal.Intrinsics.areEqual(text, UploadAction.ACTION_UPLOAD_FAILED.getAction())) {

                        AssignmentAdapter adapter = getAdapter();

                        if (adapter != null) {
                            adapter.onUploadableUpdated(uploadable);
                        }

                    } else if (kotlin.jvm.internal.Intrinsics.areEqual(text, UploadAction.ACTION_UPLOAD_PROGRESS.getAction())) {

                        // Same rule as for downloads: only progress above zero is forwarded.
                        float it = intent.getFloatExtra("progress", -1);

                        if (it > 0.0f) {

                            AssignmentAdapter adapter = getAdapter();

                            if (adapter != null) {
                                adapter.updateUploadProgress(uploadable, it);
                            }

                        } else {
                            logMessage("Not enough progress");
                        }

                    } else {

                        text = intent.getAction();
                        logMessage(text == null ? "" : text);
                    }
                }
            }
        }
    };

    /**
     * Map of views keyed by int id; it is emptied in onDestroyView so it holds no views after the
     * view is gone.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

        @Override
        public void onDestroyView() {
                super.onDestroyView();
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
