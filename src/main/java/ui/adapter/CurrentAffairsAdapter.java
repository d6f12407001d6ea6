/*
 * Shows a list of McqCurrentAffair items in a RecyclerView, each row with an image and a download
 * button that reflects download state. Rows are matched to a Downloadable by comparing its custom
 * id with the item's id as text. refreshItem rebinds the matching row, while updateProgress writes
 * a value straight into the visible row's button without rebinding. Binding reads progress from
 * DownloadManager2 and otherwise checks whether the file already exists in the current-affairs
 * download folder. Image taps and button events go to the TaskEvents callbacks.
 */
package ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.content.McqCurrentAffair;
import app.databinding.ShareCardBaseBinding;
import app.events2.TaskEvents;
import app.storage.DownloadFileHelper;
import base.BaseAdapter;
import kotlin.jvm.internal.Intrinsics;
import download.Downloadable;

import in.vision.galaxyclasses.app.R;
import in.selmetro.download_upload_manager.DownloadManager2;
import in.selmetro.helper.ui.VisionDownloadButton;

import java.util.List;

import logging.Logger;
import kotlin.Unit;

public final class CurrentAffairsAdapter extends BaseAdapter<CurrentAffairsAdapter.CurrentAffairsViewHolder> {

    /**
     * Stored by onAttachedToRecyclerView; while it is null, updateProgress finds no row and
     * changes nothing.
     */
    private RecyclerView recyclerView;

    /**
     * Read by position on every bind and every search; the adapter keeps the list it was given
     * rather than a copy.
     */
    private List<McqCurrentAffair> items;

    private final DownloadFileHelper storageManager;
    private final TaskEvents callbacks;

    public CurrentAffairsAdapter(List<McqCurrentAffair> _list, DownloadFileHelper _storageManager,
                                 TaskEvents _callbacks) {
        super();

        Intrinsics.checkNotNullParameter(_list, "_list");
        Intrinsics.checkNotNullParameter(_storageManager, "_storageManager");
        Intrinsics.checkNotNullParameter(_callbacks, "_callbacks");

        items = _list;
        storageManager = _storageManager;
        callbacks = _callbacks;
    }

    /**
     * Static accessors let the view holder's anonymous listener reach the adapter's private
     * fields.
     */
    public static final TaskEvents getCallbacks(CurrentAffairsAdapter adapter) {
        return adapter.callbacks;
    }

    public static final DownloadFileHelper getStorageManager(CurrentAffairsAdapter adapter) {
        return adapter.storageManager;
    }

    /**
     * Linear scan that returns the first position whose item id, turned into text with
     * String.valueOf, equals the downloadable's custom id, or null when none does. For example,
     * custom id "42" matches an item whose id is 42.
     */
    private final Integer indexOf(Downloadable downloadable) {
        int N = items.size();
        for (int i = 0; i < N; i++) {
            if (Intrinsics.areEqual(downloadable.getCustomId(), String.valueOf(items.get(i).getId())))
                return i;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(CurrentAffairsViewHolder viewHolder, int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");

        viewHolder.bind(items.get(position));

        // Must run after bind, because bindProgress reads the item that bind just stored and does
        // nothing while that item is null.
        viewHolder.bindProgress();
    }

    @Override
    public CurrentAffairsViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");

        // The cast below assumes that item_mcq_current_affair generates a ShareCardBaseBinding.
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()),
                R.layout.item_mcq_current_affair, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(viewDataBinding, "inflate(\n            Lay\u2026, parent, false\n        )");
        return new CurrentAffairsViewHolder((ShareCardBaseBinding) viewDataBinding);
    }

    /**
     * notifyItemChanged makes the RecyclerView rebind that row, so onBindViewHolder re-reads
     * progress and file state. A downloadable that matches no item is ignored.
     */
    public final void refreshItem(Downloadable downloadable) {
        Intrinsics.checkNotNullParameter(downloadable, "downloadable");
        Integer index = indexOf(downloadable);
        if (index != null)
            notifyItemChanged(index.intValue());
    }

    /**
     * Changes only a row that is currently laid out; a row with no view holder is skipped and
     * picks up progress at its next bind. The float is cut toward zero, so 57.9 shows as 57, and a
     * null value is passed on as null.
     */
    public final void updateProgress(Downloadable downloadable, Float progressValue) {
        Intrinsics.checkNotNullParameter(downloadable, "downloadable");
        Integer index = indexOf(downloadable);
        if (index != null) {
            int position = index.intValue();
            ShareCardBaseBinding binding = null;
            CurrentAffairsViewHolder viewHolder =
                    (CurrentAffairsViewHolder) (recyclerView == null ? null : recyclerView.findViewHolderForAdapterPosition(position));

            if (viewHolder != null) {
                binding = viewHolder.getBinding();
                if (binding != null) {
                    VisionDownloadButton downloadButton = binding.downloadButton;
                    if (downloadButton != null)
                        downloadButton.showProgress(progressValue != null ? Integer.valueOf((int) progressValue.floatValue()) : null);
                }
            }
        }
    }

    // Default-argument helper: bit 2 of the mask drops the progress value.
    public static void updateProgressDefault(CurrentAffairsAdapter currentAffairsAdapter, Downloadable downloadable,
                                             Float progressValue, int i, Object object) {
        // The last argument is unused. When the mask has the 2 bit set, as in 2 or 3, the progress
        // becomes null; a mask of 0 or 1 forwards it unchanged.
        if ((i & 2) != 0)
            progressValue = null;
        currentAffairsAdapter.updateProgress(downloadable, progressValue);
    }

    /**
     * Listeners are attached once, when the holder is created, and read the holder's current item
     * when an event fires, so they follow whatever item the holder was last bound to.
     */
    public final class CurrentAffairsViewHolder extends BaseAdapter.BaseViewHolder {
        private final ShareCardBaseBinding binding;
        /**
         * Null until bind runs; each listener and bindProgress checks it first and does nothing
         * while it is null.
         */
        private McqCurrentAffair item;

        public CurrentAffairsViewHolder(ShareCardBaseBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            View view = binding.getRoot();
            Intrinsics.checkNotNullExpressionValue(view, "binding.root");
            this.binding = binding;
            CurrentAffairsViewHolder holder = this;
            // An image tap reports onStopped to the callbacks for the bound item.
            binding.image.setOnClickListener((clickedView) -> onItemClick(holder, CurrentAffairsAdapter.this, clickedView));
            binding.downloadButton.setOnDownloadButtonListener(new VisionDownloadButton.DownloadButtonListener() {
                @Override
                public void onDownload() {
                    McqCurrentAffair item = CurrentAffairsViewHolder.this.getItem();
                    if (item != null) {
                        CurrentAffairsViewHolder currentAffairsViewHolder = CurrentAffairsViewHolder.this;
                        CurrentAffairsAdapter currentAffairsAdapter = CurrentAffairsAdapter.this;
                        // The button switches to its progress state only when canHandle accepts
                        // the item.
                        if (CurrentAffairsAdapter.getCallbacks(currentAffairsAdapter).canHandle(item)) {
                            VisionDownloadButton visionDownloadButton = currentAffairsViewHolder.getBinding().downloadButton;
                            Intrinsics.checkNotNullExpressionValue(visionDownloadButton, "binding.download");
                            visionDownloadButton.showProgress();
                        }
                    }
                }

                @Override
                public void onStop() {
                    McqCurrentAffair item = CurrentAffairsViewHolder.this.getItem();
                    if (item != null) {
                        CurrentAffairsViewHolder currentAffairsViewHolder = CurrentAffairsViewHolder.this;
                        TaskEvents taskEvents = CurrentAffairsAdapter.getCallbacks(CurrentAffairsAdapter.this);
                        // The button is updated before onStarted is reported for the item.
                        currentAffairsViewHolder.getBinding().downloadButton.showDownloadButton(false);
                        taskEvents.onStarted(item);
                    }
                }
            });
        }

        private static void onItemClick(CurrentAffairsViewHolder currentAffairsViewHolder, CurrentAffairsAdapter currentAffairsAdapter, View view) {
            Intrinsics.checkNotNullParameter(currentAffairsViewHolder, "this$0");
            Intrinsics.checkNotNullParameter(currentAffairsAdapter, "this$1");
            McqCurrentAffair item = currentAffairsViewHolder.item;
            if (item != null)
                currentAffairsAdapter.callbacks.onStopped(item);
        }

        public final ShareCardBaseBinding getBinding() {
            return binding;
        }

        public final McqCurrentAffair getItem() {
            return item;
        }

        /**
         * The item is stored before it is set on the binding, so the listeners and bindProgress
         * see the same item the layout shows.
         */
        public final void bind(McqCurrentAffair newItem) {
            item = newItem;
            binding.setShareItem(newItem);
        }

        public final void bindProgress() {
            float fraction;
            McqCurrentAffair item = this.item;
            if (item != null) {
                CurrentAffairsAdapter adapter = CurrentAffairsAdapter.this;
                // Looks up live progress by the item id as text. A non-negative value is cut to an
                // int, so 12.7 shows as 12, and a negative value is passed to showProgress as
                // null.
                Number progress = DownloadManager2.instance.getProgressById(String.valueOf(item.getId()));
                Unit unit = null;
                if (progress != null) {
                    fraction = progress.floatValue();
                    Logger.log("ACME", "Progress for " + item.getId() + " : " + fraction);
                    if (fraction >= 0.0f) {
                        getBinding().downloadButton.showProgress(Integer.valueOf((int) fraction));
                    } else
                        getBinding().downloadButton.showProgress(null);
                    unit = Unit.INSTANCE;
                }
                // unit stays null only when no progress entry exists; in that case the button
                // shows whether the item's file already exists in the current-affairs folder.
                if (unit == null)
                    getBinding().downloadButton.showDownloadButton(adapter.storageManager.fileExists(DownloadFileHelper.DownloadFolder.FOLDER_GALAXY_MCQ_CURRENT_AFFAIRS,
                            item.getFileName()));
            }
        }
    }
}
