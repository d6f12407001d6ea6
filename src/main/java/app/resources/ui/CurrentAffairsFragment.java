/*
 * Shows a list of current-affairs items loaded through a view model, and downloads or opens each
 * item's file on request. The view model result is observed from onAttach. A successful result
 * with data builds the adapter; any other result shows a status message. Item actions come back
 * through the TaskEvents callbacks, and canHandle either opens a file already on disk or queues an
 * S3 download built from the S3Info of the last loaded result. Download broadcasts are received
 * only between onResume and onPause, and each one becomes a progress or refresh call on the
 * adapter.
 */
package app.resources.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import app.base2.BaseListFragment;
import app.base2.BaseStateFragment;
import app.content.CurrentAffairsData;
import app.content.McqCurrentAffair;
import app.events2.TaskEvents;
import app.model.S3Info;
import app.model.Share;
import app.notify.DownloadAction;
import app.notify.FileExtension;
import app.notify.ProtectionMode;
import app.storage.DownloadFileHelper;
import app.util.IntentsKt;
import download.DownloadException;
import download.Downloadable;
import in.selmetro.download_upload_manager.DownloadManager2;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;
import java.io.File;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ui.adapter.CurrentAffairsAdapter;
import viewmodel.McqCurrentAffairsViewModel;

public final class CurrentAffairsFragment extends BaseListFragment<CurrentAffairsAdapter> implements TaskEvents {
    /**
     * Created on first use. Building the helper needs a non-null context, so the first call to
     * getFileStorage must come after the fragment is attached.
     */
    private final Lazy fileStorage;

    /**
     * Resolved on first use through ViewModelProviders with this fragment as the scope, so every
     * access returns the same instance.
     */
    private final Lazy viewModel;

    /**
     * Emptied in onDestroyView through clearViewCache.
     */
    public Map<Integer, View> viewCache;

    private final BroadcastReceiver downloadReceiver;

    public CurrentAffairsFragment() {
        
        this.viewCache = (Map<Integer, View>)new LinkedHashMap();
        // Captured so the anonymous receiver below can reach the fragment's adapter and logger.
        final CurrentAffairsFragment this$0 = this;

        final class FileStorageFactory extends Lambda<DownloadFileHelper> implements Function0<DownloadFileHelper> {
            @Override
            public final DownloadFileHelper invoke() {
                Context context = CurrentAffairsFragment.this.getContext();
                // Throws if the fragment has no context when the helper is first requested.
                Intrinsics.checkNotNull(context);
                return new DownloadFileHelper(context);
            }

            FileStorageFactory() {
                super(0);
            }
        }
        this.fileStorage = LazyKt.lazy(new FileStorageFactory());

        final class ViewModelFactory extends Lambda<McqCurrentAffairsViewModel> implements Function0<McqCurrentAffairsViewModel> {
            @Override
            public final McqCurrentAffairsViewModel invoke() {
                ViewModel model = ViewModelProviders.of(CurrentAffairsFragment.this).get(McqCurrentAffairsViewModel.class);
                return (McqCurrentAffairsViewModel) model;
            }

            ViewModelFactory() {
                super(0);
            }
        }
        this.viewModel = LazyKt.lazy(new ViewModelFactory());
        // Updates the adapter's download state from the download manager's broadcasts
        this.downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                Intrinsics.checkNotNullParameter(context, "context");
                Intrinsics.checkNotNullParameter(intent, "intent");
                final Set categories = intent.getCategories();
                // Broadcasts without the "downloader_events" category are ignored entirely.
                final boolean contains = categories.contains("downloader_events");
                if (contains) {
                    // Only broadcasts that carry a Downloadable are handled, because the adapter
                    // calls below each take it to locate the matching row.
                    final Downloadable downloadable = intent.getParcelableExtra("downloadable");
                    final Downloadable d = downloadable;
                    if (downloadable != null) {
                        String action = intent.getAction();
                        if (action == null) {
                            // A missing action is logged as an empty string and matches none of
                            // the branches below.
                            action = "";
                        }
                        this$0.logMessage(action);
                        final String action2 = intent.getAction();

                        if (Intrinsics.areEqual(action2, DownloadAction.ACTION_DOWNLOAD_STARTED.getAction())) {
                            final CurrentAffairsAdapter adapter = this$0.getAdapter();
                            if (adapter != null) {
                               // On start, the row's progress is set through
                               // updateProgressDefault, with the null argument leaving the
                               // progress value to that method.
                               CurrentAffairsAdapter.updateProgressDefault(adapter, d, null, 2, null);
                            }
                        }
                        else if (Intrinsics.areEqual(action2, DownloadAction.ACTION_DOWNLOAD_COMPLETE.getAction())) {
                            final CurrentAffairsAdapter adapter = this$0.getAdapter();
                            if (adapter != null) {
                                adapter.refreshItem(d);
                            }
                        }
                        else if (Intrinsics.areEqual(action2, DownloadAction.ACTION_DOWNLOAD_FAILED.getAction())) {
                            final CurrentAffairsAdapter adapter = this$0.getAdapter();
                            if (adapter != null) {
                                adapter.refreshItem(d);
                            }
                        }
                        else if (Intrinsics.areEqual(action2, DownloadAction.ACTION_DOWNLOAD_PROGRESS.getAction())) {
                            // The progress extra defaults to -1 when absent. Only values above
                            // zero reach the adapter, so a report of exactly 0 is dropped as well.
                            final float floatExtra = intent.getFloatExtra("progress", -1.0f);
                            if (floatExtra > 0.0f) {
                                final CurrentAffairsAdapter adapter = this$0.getAdapter();
                                if (adapter != null) {
                                    adapter.updateProgress(d, floatExtra);
                                    return;
                                }
                            }
                        }
                    }
                }
            }

        };
    }

    private final void populateList(final CurrentAffairsData currentAffairsData) {
        // With no items, a message is shown and no adapter is set.
        if (currentAffairsData.getItems().isEmpty()) {
            String string = this.getString(in.vision.galaxyclasses.app.R.string.msg_no_mcq_current_affairs);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.msg_no_mcq_current_affairs)");
            this.showStatus(false, string, false);
        }
        else {
            // The adapter gets the file helper to check local files and this fragment as the
            // callback for item actions.
            this.setAdapter(new CurrentAffairsAdapter(currentAffairsData.getItems(), this.getFileStorage(), (TaskEvents)this));
            this.showStatus(true, "Success");
        }
    }

    private final S3Info getCurrentUserInfo() {
        // Reads the current value of the result LiveData. The value is null before the first load,
        // and the pair here is (data, response).
        final Pair<CurrentAffairsData, ApiResponse> resource = ((Pair)this.getViewModel().getResult().getValue());
        S3Info s3Info;
        if (resource != null) {
            final CurrentAffairsData first = resource.getFirst();
            if (first != null) {
                s3Info = first.getS3Info();
            }
            else {
                s3Info = null;
            }
        }
        else {
            s3Info = null;
        }
        return s3Info;
    }

    private final DownloadFileHelper getFileStorage() {
        return (DownloadFileHelper)this.fileStorage.getValue();
    }

    private final McqCurrentAffairsViewModel getViewModel() {
        return (McqCurrentAffairsViewModel)this.viewModel.getValue();
    }

    /**
     * Handles each result pair (data, response). If the response status is true and data is
     * present, it fills the list and returns early. Otherwise it shows the response's status and
     * message, or false and an empty message when there is no result. For example, status true
     * with null data gives showStatus(true, message).
     */
    private static final void onCurrentAffairsLoaded(final CurrentAffairsFragment $context, final Pair resource) {
        String message;
        boolean status;
        if (resource == null) {
            message = "";
            status = false;
        }
        else {
            status = ((ApiResponse)resource.getSecond()).isStatus();
            message = ((ApiResponse)resource.getSecond()).getMessage();
            if (status) {
                final CurrentAffairsData first = (CurrentAffairsData)resource.getFirst();
                if (first != null) {
                    $context.populateList(first);
                    return;
                }
            }
        }
        $context.showStatus(status, message);
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        // The new result reaches onCurrentAffairsLoaded through the observer registered in
        // onAttach.
        this.getViewModel().loadPackages();
    }

    @Override
    public void onContentViewCreated(final View view) {
        super.onContentViewCreated(view);
        // The RecyclerView stops taking part in nested scrolling with an enclosing scrolling
        // parent.
        this.getRecyclerView().setNestedScrollingEnabled(false);
    }

    @Override
    public void onAttach(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        final CurrentAffairsFragment currentAffairsFragment = this;
        this.getViewModel().getResult().observe(this, resource -> onCurrentAffairsLoaded(currentAffairsFragment, resource));
    }

    @Override
    public boolean canHandle(McqCurrentAffair data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // The local path sits in the MCQ current-affairs folder and is named by the item's file
        // name.
        File downloadFile = this.getFileStorage().getDownloadFile(DownloadFileHelper.DownloadFolder.FOLDER_GALAXY_MCQ_CURRENT_AFFAIRS, data.getFileName());
        FileExtension extension;
        try {
            // The extension is upper-cased to match FileExtension constant names, so "pdf" becomes
            // PDF. Any extension with no matching constant, including none, throws
            // IllegalArgumentException and falls back to PDF.
            extension = FileExtension.valueOf(FilesKt.getExtension(downloadFile).toUpperCase(Locale.getDefault()));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            extension = FileExtension.PDF;
        }

        // When the file is not on disk, a download is queued and true is returned.
        if (!downloadFile.exists()) {
            try {
                S3Info s3Info = this.getCurrentUserInfo();
                String bucket = s3Info != null ? s3Info.getBucket() : null;
                Downloadable.DownloadableBuilder.S3DownloadableBuilder builder = new Downloadable.DownloadableBuilder(downloadFile).asS3();
                // The key is the S3 folder, "/", then the file name, so folder "mcq" and file
                // "a.pdf" give "mcq/a.pdf". The custom id is the item id as a string, and
                // onStarted cancels by that same id.
                DownloadManager2.INSTANCE.download(builder.setBucket(bucket)
                        .setKey((s3Info != null ? s3Info.getFolder() : null) + "/" + data.getFileName())
                        .setFileType(extension).setCustomId(String.valueOf(data.getId()))
                        .setProtection(ProtectionMode.NONE).build());
                return true;
            } catch (DownloadException e) {
                // When queuing fails, the error is logged and its user message is shown if there
                // is one, and false is returned.
                e.logError();
                String userMessage = e.getError().getUserMessage();
                if (userMessage != null) {
                    this.showMessage(userMessage);
                }

                return false;
            }
        }
        // The file already exists, so it is opened, and false is returned because no download was
        // started.
        this.getFileStorage().openFile(downloadFile);
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops download broadcasts while paused; onResume registers the receiver again.
        DownloadManager2.INSTANCE.unregisterReceiver(this.downloadReceiver);
    }

    @Override
    public void onStarted(McqCurrentAffair data) {
        Intrinsics.checkNotNullParameter(data, "data");

        try {
            // Cancels the download queued under the item id, which canHandle set as the custom id.
            DownloadManager2.INSTANCE.cancelById(String.valueOf(data.getId()));
        } catch (DownloadException e) {
            e.logError();
            String userMessage = e.getError().getUserMessage();
            if (userMessage != null) {
                this.showMessage(userMessage);
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // All rows are rebound on resume, so downloads that changed state while the receiver was
        // unregistered show up.
        RecyclerView.Adapter adapter = (RecyclerView.Adapter)this.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Paired with the unregister in onPause.
        DownloadManager2.INSTANCE.registerReceiver(downloadReceiver);
    }

    @Override
    public void onStopped(McqCurrentAffair data) {
        // Shares the item's subject and message only when it has share data; otherwise nothing
        // happens.
        Share shareData = data.getShare();
        if (shareData != null) {
            IntentsKt.shareText(this.getBaseActivity(), shareData.getSubject(), shareData.getMessage());
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

}
