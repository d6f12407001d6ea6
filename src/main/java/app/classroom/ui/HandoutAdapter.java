/*
 * Lists classroom handouts with one download button per row and keeps each button in step with
 * download state. Rows are drawn by HandoutViewHolder.updateViews, which reads the file size and
 * whether the file exists from DownloadFileHelper, and any live progress from DownloadManager2.
 * Download events come in as a Downloadable. refreshItem rebinds the matching row. updateProgress
 * writes a percentage straight into the visible row's button through the RecyclerView captured in
 * onAttachedToRecyclerView. Button taps go out to the RequestHandler: stop sends the handout to
 * handleRequest, and download only asks canHandle.
 */
package app.classroom.ui;

import files.FileUtils;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.storage.DownloadFileHelper;

import callback.RequestHandler;

import classroom.ClassroomHandout;

import app.databinding.DownloadItemBaseBinding;

import kotlin.jvm.internal.Intrinsics;

import download.Downloadable;

import in.vision.galaxyclasses.app.R;
import in.selmetro.download_upload_manager.DownloadManager2;
import in.selmetro.helper.ui.VisionDownloadButton;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import logging.Logger;
import base.BaseAdapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HandoutAdapter extends BaseAdapter<HandoutAdapter.HandoutViewHolder> {

    /**
     * Positions in this list are adapter positions; binding and findPosition both index it.
     */
    private List<ClassroomHandout> items;

    private final DownloadFileHelper storageManager;
    private final RequestHandler callbacks;

    /**
     * Null until onAttachedToRecyclerView runs; while null, updateProgress finds no holder and
     * does nothing.
     */
    @Nullable
    private RecyclerView recyclerView;

    public HandoutAdapter(@NotNull List<ClassroomHandout> _list,
                          @NotNull DownloadFileHelper _storageManager,
                          @NotNull RequestHandler _callbacks) {
        Intrinsics.checkNotNullParameter(_list, "_list");
        Intrinsics.checkNotNullParameter(_storageManager, "_storageManager");
        Intrinsics.checkNotNullParameter(_callbacks, "_callbacks");
        items = _list;
        storageManager = _storageManager;
        callbacks = _callbacks;
    }

    /**
     * Linear scan that compares the downloadable's custom id with each handout id turned into a
     * string, and returns the first matching index or null. Example: ids 7, 12, 12 with custom id
     * "12" give 1, so a duplicated id only ever updates its first row.
     */
    private final Integer findPosition(Downloadable downloadable) {
        Integer num = null;
        int size = this.items.size();
        int i = 0;
        while (i < size) {
            int i2 = i + 1;
            if (Intrinsics.areEqual(downloadable.getCustomId(), String.valueOf(this.items.get(i).getId()))) {
                num = Integer.valueOf(i);
                break;
            }
            i = i2;
        }
        return num;
    }

    /**
     * An id not in the list is ignored. A match calls notifyItemChanged, so the row is rebound and
     * updateViews reads fresh state.
     */
    public final void refreshItem(@NotNull Downloadable downloadable) {
        Intrinsics.checkNotNullParameter(downloadable, "downloadable");
        Integer findPosition = findPosition(downloadable);
        if (findPosition != null) {
            notifyItemChanged(findPosition.intValue());
        }
    }

    /**
     * Updates the button without a rebind. If the row is off screen,
     * findViewHolderForAdapterPosition returns null and nothing changes; the row picks up progress
     * from DownloadManager2 when it is next bound.
     */
    public final void updateProgress(@NotNull Downloadable downloadable, @Nullable Float f) {
        Intrinsics.checkNotNullParameter(downloadable, "downloadable");
        Integer findPosition = findPosition(downloadable);
        if (findPosition != null) {
            DownloadItemBaseBinding binding;
            int intValue = findPosition.intValue();
            RecyclerView recyclerView = this.recyclerView;
            // Casting to HandoutViewHolder holds because onCreateViewHolder creates only that
            // type.
            HandoutViewHolder handoutViewHolder = (HandoutViewHolder) (recyclerView == null ? null : recyclerView.findViewHolderForAdapterPosition(intValue));
            if (handoutViewHolder != null && (binding = handoutViewHolder.getBinding()) != null) {
                VisionDownloadButton visionDownloadButton = binding.downloadButton;
                if (visionDownloadButton != null) {
                    // The float is truncated, so 42.7 shows as 42; a null progress is passed on as
                    // null.
                    visionDownloadButton.showProgress(f == null ? null : Integer.valueOf((int) f.floatValue()));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so updateProgress can reach holders by adapter position.
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NotNull HandoutViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // setItem must run before updateViews, because updateViews reads the item field it sets.
        holder.setItem(items.get(position));
        holder.updateViews();
    }

    @Override
    @NonNull
    public HandoutViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.item_handout, parent, false
        );
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n            Lay…, parent, false\n        )");
        return new HandoutViewHolder((DownloadItemBaseBinding) binding);
    }

    /**
     * Inner, not static, because its listeners and updateViews need the adapter's storage helper
     * and request handler.
     */
    public final class HandoutViewHolder extends BaseAdapter.BaseViewHolder {
        private ClassroomHandout item;

        @NotNull
        private final DownloadItemBaseBinding binding;

        public HandoutViewHolder(@NotNull DownloadItemBaseBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
            // Installed once per holder. Each handler reads getItem at tap time, so a recycled
            // holder acts on the handout it currently shows, and a tap before any bind does
            // nothing.
            binding.downloadButton.setOnDownloadButtonListener(
                    new VisionDownloadButton.DownloadButtonListener() {

                @Override
                public void onStop() {
                    ClassroomHandout classroomHandout = HandoutViewHolder.this.getItem();
                    if (classroomHandout != null) {
                        HandoutViewHolder handoutViewHolder = HandoutViewHolder.this;
                        HandoutAdapter handoutAdapter = HandoutAdapter.this;
                        handoutViewHolder.getBinding().downloadButton.showDownloadButton(false);
                        HandoutAdapter.getCallbacks(handoutAdapter).handleRequest(classroomHandout);
                    }
                }

                @Override
                public void onDownload() {
                    ClassroomHandout classroomHandout = HandoutViewHolder.this.getItem();
                    if (classroomHandout != null) {
                        HandoutAdapter handoutAdapter = HandoutAdapter.this;
                        HandoutViewHolder handoutViewHolder = HandoutViewHolder.this;
                        // The button switches to loading only when canHandle accepts the handout;
                        // otherwise it is left as it was. Only canHandle is called here.
                        if (HandoutAdapter.getCallbacks(handoutAdapter).canHandle(classroomHandout)) {
                            VisionDownloadButton visionDownloadButton = handoutViewHolder.getBinding().downloadButton;
                            Intrinsics.checkNotNullExpressionValue(visionDownloadButton, "binding.download");
                            visionDownloadButton.showLoading();
                        }
                    }
                }

            });
        }

        /**
         * Keeps the holder field and the binding's download item in step. A null item is allowed,
         * and updateViews then skips the row.
         */
        public final void setItem(@Nullable ClassroomHandout classroomHandout) {
            this.item = classroomHandout;
            this.binding.setDownloadItem(classroomHandout);
        }

        @NotNull
        public final DownloadItemBaseBinding getBinding() {
            return this.binding;
        }

        @Nullable
        public final ClassroomHandout getItem() {
            return this.item;
        }

        /**
         * Order matters: size text first, then live progress. A progress entry in DownloadManager2
         * takes precedence over the on-disk check below.
         */
        public final void updateViews() {
            ClassroomHandout item = this.item;
            if (item != null) {
                HandoutAdapter handoutAdapter = HandoutAdapter.this;
                File downloadFile = HandoutAdapter.getStorageManager(handoutAdapter)
                        .getDownloadFile(
                                DownloadFileHelper.DownloadFolder.FOLDER_GALAXY_CLASSROOM, item.getS3Key()
                        );

                // Shows the formatted size of the local file for this handout's S3 key, resolved
                // in the classroom download folder.
                getBinding().titleText.setText(FileUtils.formatFileSize(downloadFile));
                Number progressById = DownloadManager2.INSTANCE.getProgressById(String.valueOf(item.getId()));
                Unit unit = null;
                if (progressById != null) {
                    float floatValue = progressById.floatValue();
                    Logger.debug("ACME", "Progress for " + item.getId() + " : " + floatValue);
                    // Negative progress shows the button with a null progress. Example: 63.9 shows
                    // as 63, 0 shows as 0, and -1 passes null.
                    if (floatValue >= 0.0f) {
                        getBinding().downloadButton.showProgress((int) floatValue);
                    } else {
                        getBinding().downloadButton.showProgress(null);
                    }
                    // Marks that progress was handled; it stays null only when DownloadManager2
                    // has no entry for this id.
                    unit = Unit.INSTANCE;
                }
                if (unit == null) {
                    // With no progress entry, the button state depends only on whether the file
                    // already exists in the classroom download folder.
                    getBinding().downloadButton.showDownloadButton(
                            HandoutAdapter.getStorageManager(handoutAdapter)
                                    .fileExists(
                                            DownloadFileHelper.DownloadFolder.FOLDER_GALAXY_CLASSROOM, item.getS3Key()
                                    )
                    );
                }

            }
        }
    }

    /**
     * Static accessor that lets the inner holder and its listeners read the private callbacks
     * field.
     */
    public static final /* synthetic */ RequestHandler getCallbacks(HandoutAdapter $this) {
        return $this.callbacks;
    }

    /**
     * Static accessor that lets the inner holder read the private storage helper.
     */
    public static final /* synthetic */ DownloadFileHelper getStorageManager(HandoutAdapter $this) {
        return $this.storageManager;
    }
}
