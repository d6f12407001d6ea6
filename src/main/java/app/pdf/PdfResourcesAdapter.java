/*
 * Lists PDF resources with a download button per row and paging support. Download events arrive as
 * Downloadable objects and are mapped to rows by matching customId against the row's resource id.
 * onDownloadChanged rebinds the matching row, which in turn calls bindProgress.
 * updateDownloadProgress instead edits the visible row's button directly, through the RecyclerView
 * stored in onAttachedToRecyclerView. Button actions and row clicks are passed on to ItemEvents,
 * and the per-resource progress is read from DownloadManager2.
 */
package app.pdf;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseAdapter;
import paging.BaseLoadMoreAdapter;
import app.content.PdfResourcesData;
import app.databinding.AbstractDownloadItemBinding;
import app.events2.ItemEvents;
import logging.Logger;
import app.storage.DownloadFileHelper;
import download.Downloadable;

import in.vision.galaxyclasses.app.R;
import in.selmetro.download_upload_manager.DownloadManager2;
import in.selmetro.helper.ui.VisionDownloadButton;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

final public class PdfResourcesAdapter extends BaseLoadMoreAdapter<PdfResourcesData, PdfResourcesAdapter.PdfResourceViewHolder> {

    private final ItemEvents callbacks;
    private List<PdfResourcesData> items;
    private RecyclerView recyclerView;
    private final DownloadFileHelper storageManager;

    public PdfResourcesAdapter(List<PdfResourcesData> _list, DownloadFileHelper _storageManager, ItemEvents _callbacks, Function0<Unit> loadMore) {
        super(_list, loadMore);
        this.items = _list;
        this.storageManager = _storageManager;
        this.callbacks = _callbacks;
    }

    /**
     * Linear scan that compares customId with the resource id turned into a string. For example, a
     * customId of "17" matches the item whose resource id is 17. Returns null when no row matches,
     * and callers then skip the update.
     */
    private Integer findPosition(Downloadable downloadable) {
        int size = items.size();

        for (int indexed = 0; indexed < size; ++indexed) {
            int index = indexed;
            if (Objects.equals(downloadable.getCustomId(), String.valueOf(((PdfResourcesData) this.items.get(index)).getResourceId())))
                return index;
        }
        return null;
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setItems(List<PdfResourcesData> _list) {
        this.items = _list;
        notifyDataSetChanged();
    }

    @Override
    public PdfResourceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_pdf_resources, parent, false);
        AbstractDownloadItemBinding itemBinding = (AbstractDownloadItemBinding) binding;
        return new PdfResourceViewHolder(itemBinding);
    }

    @Override
    public void bindItem(@NonNull PdfResourceViewHolder holder, @NonNull PdfResourcesData item, int position) {
        holder.setItem(item);
        // The holder ends up holding the entry from items at this position, because the second
        // call replaces the first.
        holder.setItem(items.get(position));
        holder.getBinding().executePendingBindings();
        holder.bindProgress();
        // The loading spinner appears only on the last row and only while loadMoreVisible is set.
        // With 10 rows, only position 9 shows it.
        holder.getBinding().progressBar.setVisibility(loadMoreVisible && position == (getItemCount() - 1) ? View.VISIBLE : View.GONE);
    }

    private boolean loadMoreVisible;

    @SuppressLint("NotifyDataSetChanged")
    public final void setLoadMoreVisible(boolean loadMoreVisible) {
        this.loadMoreVisible = loadMoreVisible;
        notifyDataSetChanged();
    }

    /**
     * Rebinds the single matching row, so its button state is recomputed by bindProgress.
     */
    public final void onDownloadChanged(@NonNull Downloadable downloadable) {
        Integer position = findPosition(downloadable);
        if (position != null) {
            int p = position;
            notifyItemChanged(p);
        }
    }

    /**
     * Only updates a row that currently has a view holder on screen; off-screen rows pick up their
     * progress when they are next bound. Before the adapter is attached, recyclerView is null and
     * nothing happens.
     */
    public final void updateDownloadProgress(@NonNull Downloadable downloadable, Float progress) {
        Integer position = findPosition(downloadable);
        if (position != null) {
            int p = position;
            PdfResourceViewHolder viewHolder = (PdfResourceViewHolder) (this.recyclerView == null ? null : recyclerView.findViewHolderForAdapterPosition(p));
            if (viewHolder != null) {
                AbstractDownloadItemBinding itemBinding = viewHolder.getBinding();
                if (itemBinding != null) {
                    VisionDownloadButton downloadButton = itemBinding.downloadButton;
                    if (downloadButton != null) {
                        // The float is truncated to an int, so 42.9 is shown as 42, while a null
                        // progress is passed on as null.
                        downloadButton.showProgress(progress != null ? (Integer) (int) progress.floatValue() : null);
                    }
                }
            }
        }
    }

    public static void updateDownloadProgress(PdfResourcesAdapter adapter, Downloadable downloadable, Float progress, int mask, Object object) {
        // When bit 2 is set in mask, progress is replaced by null: mask 2 gives null and mask 1
        // keeps the progress. The last argument is ignored.
        adapter.updateDownloadProgress(downloadable, (mask & 2) != 0 ? null : progress);
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Inner class so that the listeners can reach the adapter's callbacks and storageManager.
     */
    public final class PdfResourceViewHolder extends BaseAdapter.BaseViewHolder {
        @Nullable
        private PdfResourcesData item;
        @NonNull
        private final AbstractDownloadItemBinding binding;

        public PdfResourceViewHolder(@NonNull AbstractDownloadItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.itemLayout.setOnClickListener(view -> onItemClick(view));
            binding.downloadButton.setOnDownloadButtonListener(new VisionDownloadButton.DownloadButtonListener() {
                @Override
                public void onStop() {
                    // The listeners read item when they fire, not when they are created, so a
                    // recycled holder always acts on its current item. They do nothing while no
                    // item is set.
                    PdfResourcesData data = item;
                    if (data != null) {
                        PdfResourcesData item1 = data;
                        getBinding().downloadButton.showDownloadButton(false);
                        callbacks.onRemoved(item1);
                    }
                }

                @Override
                public void onDownload() {
                    PdfResourcesData data = item;
                    if (data != null) {
                        PdfResourcesData item1 = data;
                        // Progress is shown only when callbacks.matches accepts the item.
                        if (callbacks.matches(item1)) {
                            VisionDownloadButton downloadButton = getBinding().downloadButton;
                            downloadButton.showProgress(null);
                        }
                    }
                }
            });
        }

        private void onItemClick(View it) {
            PdfResourcesData data = this.item;
            if (data != null) {
                callbacks.onAdded(data);
            }

        }

        public final void bindProgress() {
            PdfResourcesData data = item;
            if (data == null) {
                return;
            }

            VisionDownloadButton downloadButton = getBinding().downloadButton;
            downloadButton.setVisibility(View.VISIBLE);
            // The download manager is queried with the resource id as a string, the same key that
            // findPosition matches on.
            Number progress = DownloadManager2.INSTANCE.getProgressById(String.valueOf(data.getResourceId()));

            if (progress != null) {
                float progressValue = progress.floatValue();
                Logger.debug("VIAS", "Progress for " + data.getResourceId() + " : " + progressValue);
                // A non-negative value is shown as a number, and a negative one is passed as null.
                if (progressValue >= 0.0F) {
                    getBinding().downloadButton.showProgress((int) progressValue);
                } else {
                    getBinding().downloadButton.showProgress(null);
                }
            }

            // With no active download, the button state comes from whether the file already exists
            // on disk.
            if (progress == null) {
                VisionDownloadButton button = getBinding().downloadButton;
                DownloadFileHelper helper = storageManager;
                DownloadFileHelper.DownloadFolder folder = DownloadFileHelper.DownloadFolder.FOLDER_GALAXY_PDF_RESOURCES;
                // The file name is the last "/" segment of the URL; for example "a/b/ch1.pdf"
                // gives "ch1.pdf".
                String fileName = CollectionsKt.last(StringsKt.split(data.getFileUrl(), new String[]{"/"}, false, 0));
                button.showDownloadButton(helper.fileExists(folder, fileName));
            }
        }

        @NonNull
        public final AbstractDownloadItemBinding getBinding() {
            return this.binding;
        }

        @Nullable
        public final PdfResourcesData getItem() {
            return this.item;
        }

        /**
         * Sets the field and the binding variable together so the data-bound views and the
         * listeners see the same item.
         */
        public final void setItem(@Nullable PdfResourcesData value) {
            this.item = value;
            binding.setItem(value);
        }
    }
}
