/*
 * Feeds a RecyclerView with announcement rows: each row inflates item_classroom_announcement
 * through data binding and receives the announcement at its position as the binding's model.
 */
package app.classroom.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import base.BaseAdapter;

import classroom.AnnouncementsResult;

import app.databinding.CountBinding;

import in.vision.galaxyclasses.app.R;

import java.util.List;

public final class AnnouncementAdapter extends BaseAdapter<AnnouncementAdapter.AnnouncementViewHolder> {

    private List<AnnouncementsResult.Announcement> items;

    public AnnouncementAdapter(List<AnnouncementsResult.Announcement> list) {
        super();
        items = list;
    }

    @Override
    public int getItemCount() {
        // A null list fails here, because the constructor and setItems store whatever list they
        // are given.
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(AnnouncementViewHolder holder, int position) {
        holder.getBinding().setModel(items.get(position));
    }

    @Override
    public AnnouncementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_classroom_announcement, parent, false);
        // The inflated binding is cast to CountBinding, so the item_classroom_announcement layout
        // must generate that binding class or this cast throws ClassCastException.
        return new AnnouncementViewHolder((CountBinding) binding);
    }

    public final void setItems(List<AnnouncementsResult.Announcement> list) {
        // Replaces the backing list without calling any notify method, so the caller must notify
        // the adapter before the RecyclerView shows the new items; getItemCount and
        // onBindViewHolder already read the new list before that.
        this.items = list;
    }

    public static final class AnnouncementViewHolder extends BaseAdapter.BaseViewHolder {
        private final CountBinding binding;

        public AnnouncementViewHolder(CountBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final CountBinding getBinding() {
            return this.binding;
        }
    }
}
