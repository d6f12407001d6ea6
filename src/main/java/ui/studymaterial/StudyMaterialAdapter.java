/*
 * Backs a list of downloadable PDF study items, each row showing either a download button or a
 * progress view. onBindViewHolder uses a running download's progress from DownloadManager2, or
 * else checks whether the file is already on disk. The row's buttons start an S3 download, open a
 * finished file or cancel a download. Download events return through onDownloadChanged, which
 * rebinds the row, and updateProgress, which updates a visible row in place. Both find the row by
 * matching the download's custom id to the item id, and updateProgress needs the RecyclerView
 * saved on attach.
 */
package ui.studymaterial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.course.PackageDetailItem;
import app.databinding.DownloadControlBinding;
import app.notify.FileExtension;
import app.notify.ProtectionMode;
import app.storage.DownloadFileHelper;

import download.Downloadable;
import download.DownloadException;

import in.selmetro.download_upload_manager.DownloadManager2;
import in.vision.galaxyclasses.app.R;

import kotlin.Unit;
import logging.Logger;
import base.BaseAdapter;

import java.io.File;
import java.util.Objects;

public final class StudyMaterialAdapter
        extends BaseAdapter<StudyMaterialAdapter.MaterialViewHolder> {

    private final Context context;
    private final PackageDetailItem[] items;
    private final DownloadFileHelper storageManager;

    /**
     * Set in onAttachedToRecyclerView; until then updateProgress has no view to reach and does
     * nothing.
     */
    private RecyclerView recyclerView;

    public StudyMaterialAdapter(Context context, PackageDetailItem[] _list, DownloadFileHelper _storageManager) {
        this.context = context;
        this.items = _list;
        this.storageManager = _storageManager;
    }

    /**
     * When bit 2 of mask is set, the progress argument is replaced by null, meaning indeterminate;
     * the last parameter is ignored.
     */
    public static void updateProgress$default(StudyMaterialAdapter adapter, Downloadable downloadable, Float progress, int mask, Object unused) {
        adapter.updateProgress(downloadable, (mask & 2) != 0 ? null : progress);
    }

    /**
     * Linear scan returning the first item whose id, as a decimal string, equals the download's
     * custom id, which is the same string the download click sets. Returns null when nothing
     * matches, and callers then do nothing.
     */
    private Integer findPosition(Downloadable downloadable) {
        int i = 0;
        for (PackageDetailItem item : items) {
            if (Objects.equals(downloadable.getCustomId(), String.valueOf(item.getId()))) {
                return i;
            }
            i++;
        }
        return null;
    }

    public final void onDownloadChanged(Downloadable downloadable) {
        Integer pos = findPosition(downloadable);
        if (pos != null) {
            // Rebinding reruns onBindViewHolder, which reads progress or file state afresh.
            notifyItemChanged(pos);
        }
    }

    public final void updateProgress(Downloadable downloadable, Float progress) {
        Integer pos = findPosition(downloadable);
        if (pos != null) {
            // Only a row that is currently laid out has a view holder here; other rows pick up the
            // change on their next bind.
            MaterialViewHolder viewHolder = (MaterialViewHolder) (recyclerView == null ? null : recyclerView.findViewHolderForAdapterPosition(pos));
            if (viewHolder != null) {
                // The float is truncated, so 42.9 shows as 42; null switches the row to
                // indeterminate.
                viewHolder.showProgress(progress != null ? (int) (float) progress : null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(MaterialViewHolder viewHolder, int position) {
        PackageDetailItem item = items[position];
        // Binding first stores the item on the holder, so its click handlers act on this row even
        // when the method returns early below.
        viewHolder.bind(item);

        String fileName = item.getFileName();
        if (fileName == null) {
            return;
        }
        Integer id = item.getId();
        if (id == null) {
            return;
        }
        int itemId = id;

        // A non-null value means the manager is tracking a download for this id. For example, 37.5
        // shows as 37, and a negative value shows the indeterminate state.
        Number progress = DownloadManager2.INSTANCE.getProgressById(String.valueOf(itemId));
        Unit progressUnit = null;
        if (progress != null) {
            float progressValue = progress.floatValue();
            Logger.debug("ACME", "Progress for " + itemId + " : " + progressValue);
            if (progressValue >= 0) {
                viewHolder.showProgress((int) progressValue);
            } else {
                viewHolder.showProgress(null);
            }
            progressUnit = Unit.INSTANCE;
        }

        // progressUnit is non-null only when progress was shown, so the disk check runs only for
        // items with no tracked download.
        if (null == progressUnit) {
            boolean fileExists = storageManager.fileExists(DownloadFileHelper.DownloadFolder.FOLDER_GALAXY_STUDY_MATERIAL, fileName);
            viewHolder.showDownloadState(fileExists);
        }
    }

    /**
     * Inner class, so its listeners use the adapter's context and storageManager; item is whatever
     * bind last stored.
     */
    public final class MaterialViewHolder extends BaseViewHolder {

        private final DownloadControlBinding binding;
        private PackageDetailItem item;

        public MaterialViewHolder(DownloadControlBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            binding.downloadButton.setOnClickListener(view -> {
                PackageDetailItem thisItem = this.item;
                if (thisItem == null) {
                    return;
                }
                String fileName = thisItem.getFileName();
                if (fileName == null) {
                    return;
                }
                File downloadFile = storageManager.getDownloadFile(DownloadFileHelper.DownloadFolder.FOLDER_GALAXY_STUDY_MATERIAL, fileName);
                // A file already present in the study-material folder under the item's file name
                // is opened instead of downloaded again.
                if (!downloadFile.exists()) {
                    if (thisItem.getId() == null) {
                        return;
                    }
                    try {
                        // The indeterminate state shows at once, before the manager reports any
                        // progress.
                        showProgress(null);
                        // The custom id is the item id as a string, which findPosition matches
                        // later. A null key or bucket throws NullPointerException here rather than
                        // DownloadException.
                        DownloadManager2.INSTANCE
                                .download(
                                        new Downloadable.DownloadableBuilder(downloadFile).asS3()
                                                .setKey(Objects.requireNonNull(thisItem.getKey()))
                                                .setBucket(Objects.requireNonNull(thisItem.getBucket()))
                                                .setFileType(FileExtension.PDF)
                                                .setCustomId(String.valueOf(thisItem.getId().intValue()))
                                                .setProtection(ProtectionMode.NONE).build());
                    } catch (DownloadException downloadException) {
                        // The error is logged, and a short toast appears only when it carries a
                        // user message.
                        downloadException.logError();
                        String message = downloadException.getError().getUserMessage();
                        if (message != null) {
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                    return;
                }
                storageManager.openFile(downloadFile);
            });

            binding.stopButton.setOnClickListener(view -> {
                try {
                    PackageDetailItem thisItem = this.item;
                    if (thisItem == null) {
                        return;
                    }
                    // The row switches back to the not-downloaded state before the cancel request
                    // is made.
                    showDownloadState(false);
                    DownloadManager2.INSTANCE.cancelById(String.valueOf(thisItem.getId().intValue()));
                } catch (DownloadException downloadException) {
                    downloadException.logError();
                    String message = downloadException.getError().getUserMessage();
                    if (message != null) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        public final DownloadControlBinding getBinding() {
            return binding;
        }

        public final void bind(PackageDetailItem packageDetailItem) {
            this.item = packageDetailItem;
            this.binding.setItem(packageDetailItem);
        }

        public final void showDownloadState(boolean isDownloaded) {
            // Shows the button and hides the stop layout; the icon reflects whether the file is
            // already present.
            binding.stopLayout.setVisibility(View.GONE);
            binding.downloadButton.setVisibility(View.VISIBLE);
            if (isDownloaded) {
                binding.downloadButton.setImageResource(R.drawable.icon_downloaded);
            } else {
                binding.downloadButton.setImageResource(R.drawable.v_download);
            }
        }

        public final void showProgress(Integer progress) {
            // The stop layout replaces the download button. A non-null value hides progressBar and
            // sets that number on indeterminateProgress; null shows progressBar and sets
            // indeterminateProgress to 0.
            binding.stopLayout.setVisibility(View.VISIBLE);
            binding.downloadButton.setVisibility(View.GONE);
            Integer nullableProgress = progress;
            if (nullableProgress == null) {
                nullableProgress = null;
            } else {
                int progressValue = nullableProgress;
                getBinding().progressBar.setVisibility(View.GONE);
                getBinding().indeterminateProgress.setProgress(progressValue);
            }
            if (nullableProgress == null) {
                getBinding().progressBar.setVisibility(View.VISIBLE);
                getBinding().indeterminateProgress.setProgress(0);
            }
        }

        /**
         * When bit 1 of i is set, num is replaced by null; obj is ignored.
         */
        public static void showProgress$default(MaterialViewHolder materialViewHolder, Integer num, int i, Object obj) {
            if ((i & 1) != 0) {
                num = null;
            }
            materialViewHolder.showProgress(num);
        }
    }

    @Override
    public MaterialViewHolder onCreateViewHolder(ViewGroup p0, int p1) {
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(p0.getContext()),
                R.layout.item_study_material_list,
                p0,
                false
        );

        // The cast relies on item_study_material_list producing a DownloadControlBinding.
        return new MaterialViewHolder((DownloadControlBinding) binding);
    }
}
