/*
 * Drives a RecyclerView of classroom assignments, each row having three download buttons, an
 * upload button and a more button. Rows are bound from the assignments array by index, and each
 * bind reads live state: download progress from DownloadManager2 by the item's custom id, upload
 * progress from TransferManager by the item's id, and file presence through DownloadFileHelper.
 * Button taps change the row's buttons and pass the item, with its file type where there is one,
 * to the ResultListener. Transfer events return through onDownloadableUpdated, onUploadableUpdated
 * and the update progress methods, which map an assignment id to a position and, for a row on
 * screen, to its view holder.
 */
package app.classroom.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseAdapter;

import callback.ResultListener;

import classroom.ClassroomAssignment;

import app.databinding.AbstractAssignmentBinding;

import download.Downloadable;
import download.Uploadable;

import in.vision.galaxyclasses.app.R;
import in.selmetro.download_upload_manager.DownloadManager2;
import in.selmetro.download_upload_manager.TransferManager;
import in.selmetro.helper.ui.VisionDownloadButton;

import kotlin.text.StringsKt;

import app.model.S3Info;

import kotlin.Pair;
import kotlin.Unit;

import app.storage.DownloadFileHelper;

public final class AssignmentAdapter extends BaseAdapter<AssignmentAdapter.AssignmentViewHolder> {
    /**
     * Adapter positions are indices into this array, and the field is final, so an assignment id
     * maps to one position for the adapter's lifetime.
     */
    private final ClassroomAssignment[] assignments;
    /**
     * Receives every user action from the rows; the view holder and its listeners reach it through
     * getCallback.
     */
    private final ResultListener callback;
    private final DownloadFileHelper storageManager;
    /**
     * Set only in onAttachedToRecyclerView; until then every lookup of a view holder by id returns
     * null and highlightItem does nothing.
     */
    private RecyclerView recyclerView;

    public AssignmentAdapter(ClassroomAssignment[] _list, ResultListener _callback, DownloadFileHelper _storageManager) {
        super();
        this.assignments = _list;
        this.callback = _callback;
        this.storageManager = _storageManager;
    }

    public static final ResultListener getCallback(AssignmentAdapter adapter) {
        return adapter.callback;
    }

    public static final DownloadFileHelper getStorageManager(AssignmentAdapter adapter) {
        return adapter.storageManager;
    }

    // Custom ids of downloads look like "<id>-...", the part before the dash is the assignment id
    private int parseIdFromKey(String key) {
        // substringBefore returns the whole key when it has no dash, so "42-x" and "42" both give
        // 42; a part before the dash that is not a number throws NumberFormatException.
        return Integer.parseInt(StringsKt.substringBefore(key, "-", key));
    }

    /**
     * Linear scan for the index whose item id matches, e.g. id 7 with item ids [3, 7, 9] gives 1;
     * a null id or an id no item has gives null.
     */
    private Integer findPositionById(Integer id) {
        int index = 0;
        for (ClassroomAssignment item : this.assignments) {
            if (id != null && id == item.getId()) {
                return index;
            }
            index++;
        }
        return null;
    }

    /**
     * Returns a holder only when the id is found, the adapter is attached and the row at that
     * position is laid out; findViewHolderForAdapterPosition gives null for rows off screen, so
     * callers treat null as nothing to update.
     */
    private AssignmentViewHolder findViewHolderById(int id) {
        Number position = findPositionById(id);
        if (position != null) {
            RecyclerView recycler = this.recyclerView;

            if (recycler != null) {
                return (AssignmentViewHolder) recycler.findViewHolderForAdapterPosition(position.intValue());
            }
            return null;
        }
        return null;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Inner class so its listeners can reach the adapter's callback and storage helper; listeners
     * read currentItem at tap time, so a recycled holder acts on whichever item was bound last.
     */
    public final class AssignmentViewHolder extends BaseViewHolder {
        private final AbstractAssignmentBinding binding;
        /**
         * Set by setItem before bindItem; null until the first bind, which is why every listener
         * checks it.
         */
        private ClassroomAssignment currentItem;


        /**
         * Handler for the more button: it reports the bound item through callback.onStop, and a
         * tap before any item is bound does nothing.
         */
        private static final void onItemClick(AssignmentViewHolder holder, AssignmentAdapter adapter, View view) {
            ClassroomAssignment item = holder.currentItem;
            if (item != null) {
                AssignmentAdapter.getCallback(adapter).onStop(item);
            }
        }

        public static final AbstractAssignmentBinding getBinding(AssignmentViewHolder holder) {
            return holder.binding;
        }

        /**
         * Chooses one button's look for one file type. If DownloadManager2 has progress for the
         * item's custom id, a negative value shows indeterminate progress and any other value is
         * truncated, e.g. 57.8 shows 57. With no progress entry the idle button is shown, flagged
         * by whether the file already exists in the item's download folder. An item with no
         * download info for this type leaves the button untouched.
         */
        private final void bindDownloadButton(VisionDownloadButton button, ClassroomAssignment.DownloadFileType type) {
            Unit unit;
            ClassroomAssignment item = this.currentItem;
            if (item != null) {
                AssignmentAdapter adapter = AssignmentAdapter.this;
                S3Info s3Info = item.getDownloadInfo(type);
                if (s3Info != null) {
                    Number progress = DownloadManager2.INSTANCE.getProgressById(item.getCustomId(type));
                    unit = null;
                    if (progress != null) {
                        float f = progress.floatValue();
                        if (f < 0.0f) {
                            button.showProgress(null);
                        } else {
                            // updateButtonProgress picks the button by type rather than using the
                            // button passed in, so the type-to-button mapping must be the same
                            // here, in the constructor and in bindItem.
                            updateButtonProgress(type, (int) f);
                        }
                        // unit only records that the progress branch ran, so the idle state below
                        // is skipped.
                        unit = Unit.INSTANCE;
                    }
                    if (unit == null) {
                        DownloadFileHelper.DownloadFolder dir = item.getDownloadFolder(type);
                        button.showDownloadButton(AssignmentAdapter.getStorageManager(adapter).fileExists(dir, s3Info.getKey()));
                    }
                }
            }
        }

        /**
         * Installs the listener once per holder: the file type is fixed per button, while the item
         * is read on each tap.
         */
        private final void setupDownloadButton(final VisionDownloadButton button, final ClassroomAssignment.DownloadFileType type) {
            AssignmentAdapter adapter = AssignmentAdapter.this;
            button.setOnDownloadButtonListener(new VisionDownloadButton.DownloadButtonListener() {
                @Override
                public void onDownload() {
                    ClassroomAssignment item = currentItem;
                    if (item != null) {
                        S3Info s3Info = item.getDownloadInfo(type);
                        if (s3Info != null) {
                            DownloadFileHelper.DownloadFolder dir = item.getDownloadFolder(type);
                            // Loading is shown only when the file is not yet in the folder; the
                            // callback hears about the tap in both cases.
                            if (!AssignmentAdapter.getStorageManager(adapter).fileExists(dir, s3Info.getKey())) {
                                button.showLoading();
                            }
                            AssignmentAdapter.getCallback(adapter).onUpdate(item, type);
                        }
                    }
                }

                @Override
                public void onStop() {
                    // Puts the button back to its not-downloaded look before the stop is reported
                    // through callback.onProgress.
                    button.showDownloadButton(false);
                    ClassroomAssignment item = currentItem;
                    if (item != null) {
                        AssignmentAdapter.getCallback(adapter).onProgress(item, type);
                    }
                }
            });
        }

        public AssignmentViewHolder(AbstractAssignmentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Mapping of buttons to types: downloadButtonAlt is QUESTION, downloadButton is
            // CHECKED and downloadButtonExtra is UNCHECKED.
            VisionDownloadButton button = this.binding.downloadButtonAlt;
            setupDownloadButton(button, ClassroomAssignment.DownloadFileType.QUESTION);
            VisionDownloadButton downloadButton = this.binding.downloadButton;
            setupDownloadButton(downloadButton, ClassroomAssignment.DownloadFileType.CHECKED);
            VisionDownloadButton downloadExtra = this.binding.downloadButtonExtra;
            setupDownloadButton(downloadExtra, ClassroomAssignment.DownloadFileType.UNCHECKED);
            final AssignmentViewHolder holder = this;
            binding.moreButton.setOnClickListener(view -> {onItemClick(holder,AssignmentAdapter.this,view);});
            // The upload button uses the download button listener: onDownload reports the item
            // through callback.onStart and onStop reports it through callback.onPause.
            binding.uploadButton.setOnDownloadButtonListener(new VisionDownloadButton.DownloadButtonListener() {
                @Override
                public void onStop() {
                    ClassroomAssignment item = currentItem;
                    if (item != null) {
                        AssignmentAdapter adapter = AssignmentAdapter.this;
                        getBinding(AssignmentViewHolder.this).uploadButton.showDownloadButton(false);
                        // Mask 3 restores the more button to enabled and fully opaque once the
                        // upload is stopped.
                        AssignmentViewHolder.setButtonStateDefaults(AssignmentViewHolder.this, false, 0.0f, 3, null);
                        AssignmentAdapter.getCallback(adapter).onPause(item);
                    }
                }

                @Override
                public void onDownload() {
                    ClassroomAssignment item = currentItem;
                    if (item != null) {
                        AssignmentAdapter adapter = AssignmentAdapter.this;
                        VisionDownloadButton button = getBinding(AssignmentViewHolder.this).uploadButton;
                        button.showLoading();
                        // Disables the more button and dims it to 0.4 while the upload runs; it is
                        // restored when the upload stops or when the row rebinds with no upload in
                        // progress.
                        AssignmentViewHolder.this.setButtonState(false, 0.4f);
                        AssignmentAdapter.getCallback(adapter).onStart(item);
                    }
                }
            });
        }


        /**
         * Fills in defaults by mask: bit 1 forces isEnabled to true and bit 2 forces alpha to 1.0,
         * so mask 3 gives an enabled, opaque more button whatever values are passed; the last
         * parameter is not read.
         */
        public static void setButtonStateDefaults(AssignmentViewHolder holder, boolean isEnabled, float alpha, int mask, Object ignored) {
            if ((mask & 1) != 0) {
                isEnabled = true;
            }
            if ((mask & 2) != 0) {
                alpha = 1.0f;
            }
            holder.setButtonState(isEnabled, alpha);
        }

        /**
         * Requires setItem first, since every step reads currentItem. Sets the icon, or null when
         * there is no item, refreshes the three download buttons, then restores the upload button
         * from TransferManager progress keyed by the item id as a string.
         */
        public final void bindItem() {
            AbstractAssignmentBinding binding = this.binding;
            ClassroomAssignment item = this.currentItem;
            Integer iconRes = null;
            if (item != null) {
                Context context = binding.getRoot().getContext();
                iconRes = item.getIconRes(context);
            }
            binding.setIconRes(iconRes);
            VisionDownloadButton button = this.binding.downloadButtonAlt;
            bindDownloadButton(button, ClassroomAssignment.DownloadFileType.QUESTION);
            VisionDownloadButton downloadButton = this.binding.downloadButtonExtra;
            bindDownloadButton(downloadButton, ClassroomAssignment.DownloadFileType.UNCHECKED);
            VisionDownloadButton downloadButtonChecked = this.binding.downloadButton;
            bindDownloadButton(downloadButtonChecked, ClassroomAssignment.DownloadFileType.CHECKED);
            Unit unit = null;
            ClassroomAssignment uploadItem = this.currentItem;
            if (uploadItem != null) {
                Number progress = TransferManager.INSTANCE.getProgress(String.valueOf(uploadItem.getId()));
                if (progress != null) {
                    float f = progress.floatValue();
                    String str = "Progress for " + uploadItem.getId() + " : " + f;
                    // A negative upload progress shows indeterminate progress; otherwise the value
                    // is truncated, e.g. 33.9 shows 33. The more button is left as it is while an
                    // upload runs.
                    this.binding.uploadButton.showProgress(f >= 0.0f ? Integer.valueOf((int) f) : null);
                    unit = Unit.INSTANCE;
                }
            }
            // No upload running for this item: show the idle upload button
            if (unit == null) {
                VisionDownloadButton button2 = this.binding.uploadButton;
                button2.reset();
                setButtonStateDefaults(this, false, 0.0f, 3, null);
            }
        }


        public final ClassroomAssignment getCurrentItem() {
            return this.currentItem;
        }


        public final void setItem(ClassroomAssignment item) {
            this.currentItem = item;
            this.binding.setItem(item);
        }

        /**
         * Only the more button changes; the download and upload buttons keep their own state.
         */
        public final void setButtonState(boolean isEnabled, float alpha) {
            this.binding.moreButton.setEnabled(isEnabled);
            this.binding.moreButton.setAlpha(alpha);
        }

        /**
         * A null type changes nothing, and a null progress shows indeterminate progress on the
         * chosen button.
         */
        public final void updateButtonProgress(ClassroomAssignment.DownloadFileType type, Integer progress) {
            if (type != null) {
                switch (type) {
                    case QUESTION:
                        this.binding.downloadButtonAlt.showProgress(progress);
                        return;
                    case CHECKED:
                        this.binding.downloadButton.showProgress(progress);
                        return;
                    case UNCHECKED:
                        this.binding.downloadButtonExtra.showProgress(progress);
                        return;
                }
            }
        }

        /**
         * Resets the upload button, then shows pathText with the message, or hides it (GONE) when
         * the message is null; an empty string still leaves it visible.
         */
        public final void setMessage(String message) {
            VisionDownloadButton button = this.binding.uploadButton;
            button.reset();
            this.binding.pathText.setVisibility(message == null ? 8 : 0);
            this.binding.pathText.setText(message);
        }

        /**
         * A null progress shows indeterminate progress on the upload button.
         */
        public final void setUploadProgress(Integer progress) {
            this.binding.uploadButton.showProgress(progress);
        }
    }

    @Override
    public AssignmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_classroom_assignment, parent, false);
        return new AssignmentViewHolder((AbstractAssignmentBinding) binding);
    }

    /**
     * The argument is looked up as an assignment id, not used as an adapter index; an unknown id
     * or a row off screen is left alone.
     */
    public final void resetItemAt(int position) {
        AssignmentViewHolder viewHolder = findViewHolderById(position);
        if (viewHolder != null) {
            AssignmentViewHolder.setButtonStateDefaults(viewHolder, false, 0.0f, 3, null);
        }
    }

    @Override
    public void onBindViewHolder(AssignmentViewHolder holder, int position) {
        // setItem must run before bindItem, which reads the new currentItem.
        holder.setItem(this.assignments[position]);
        holder.bindItem();
    }

    @Override
    public int getItemCount() {
        return this.assignments.length;
    }

    public final void onDownloadableUpdated(Downloadable downloadable) {
        // A download custom id carries the assignment id before the dash. A null custom id reaches
        // notifyItemById as null and changes nothing. The rebind then reads fresh progress from
        // DownloadManager2.
        String customId = downloadable.getCustomId();
        notifyItemById(customId == null ? null : parseIdFromKey(customId));
    }

    public final void onUploadableUpdated(Uploadable uploadable) {
        String customId = uploadable.getCustomId();
        // An upload custom id is the bare assignment id, so the whole string is parsed; a
        // non-numeric id throws NumberFormatException.
        notifyItemById(customId == null ? null : Integer.valueOf(Integer.parseInt(customId)));
    }

    /**
     * notifyItemChanged makes the RecyclerView rebind the row through onBindViewHolder, which
     * rebuilds its buttons from the managers' current state.
     */
    public final void notifyItemById(Integer id) {
        Number position = findPositionById(id);
        if (position != null) {
            notifyItemChanged(position.intValue());
        }
    }

    /**
     * Mask bit 2 replaces progress with null, which shows indeterminate progress; the last
     * parameter is not read.
     */
    public static void updateDownloadProgressDefaults(AssignmentAdapter adapter, Downloadable downloadable, Float progress, int mask, Object ignored) {
        if ((mask & 2) != 0) {
            progress = null;
        }
        adapter.updateDownloadProgress(downloadable, progress);
    }

    /**
     * Updates only a row on screen; other rows pick up progress on their next bind. The file type
     * comes from currentItem.findProgress(customId), so a custom id that matches none of the
     * item's files changes nothing. Progress is truncated, e.g. 73.9 shows 73.
     */
    public final void updateDownloadProgress(Downloadable downloadable, Float progress) {
        String customId = downloadable.getCustomId();
        AssignmentViewHolder findViewHolderById = customId != null ? findViewHolderById(parseIdFromKey(customId)) : null;
        if (findViewHolderById != null) {
            ClassroomAssignment currentItem = findViewHolderById.getCurrentItem();
            if (currentItem != null) {
                Pair<Integer, ClassroomAssignment.DownloadFileType> findProgress = currentItem.findProgress(customId);
                ClassroomAssignment.DownloadFileType itemType = findProgress == null ? null : findProgress.getSecond();
                if (itemType != null) {
                    findViewHolderById.updateButtonProgress(itemType, progress == null ? null : Integer.valueOf((int) progress.floatValue()));
                }
            }
        }
    }

    /**
     * Same mask rule as updateDownloadProgressDefaults: bit 2 forces a null progress.
     */
    public static void updateUploadProgressDefaults(AssignmentAdapter adapter, Uploadable uploadable, Float progress, int mask, Object ignored) {
        if ((mask & 2) != 0) {
            progress = null;
        }
        adapter.updateUploadProgress(uploadable, progress);
    }

    /**
     * Parses the whole custom id as the assignment id and sets progress on the upload button of a
     * row on screen; a null progress shows indeterminate progress.
     */
    public final void updateUploadProgress(Uploadable uploadable, Float progress) {
        String customId = uploadable.getCustomId();
        AssignmentViewHolder findViewHolderById = customId != null ? findViewHolderById(Integer.parseInt(customId)) : null;
        if (findViewHolderById != null) {
            findViewHolderById.setUploadProgress(progress == null ? null : Integer.valueOf((int) progress.floatValue()));
        }
    }

    /** Brings the assignment's row into view and redraws it, so the user sees where to pick a file. */
    public final void highlightItem(int id) {
        // Does nothing for an unknown id or before the adapter is attached.
        Integer position = findPositionById(id);
        if (position != null && recyclerView != null) {
            recyclerView.scrollToPosition(position);
            notifyItemChanged(position);
        }
    }

    /**
     * Only a row on screen gets the message; the adapter stores nothing, so a row bound again does
     * not get the message back from here.
     */
    public final void setItemMessage(int id, String message) {
        AssignmentViewHolder viewHolder = findViewHolderById(id);
        if (viewHolder != null) {
            viewHolder.setMessage(message);
        }
    }
}
