/*
 * The adapter keeps the list reference it is given, not a copy, so items appended to that list
 * appear once the adapter is notified. Row content comes only from the abstract bindItem.
 */
package paging;

import android.annotation.SuppressLint;

import java.util.List;

import base.BaseAdapter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An adapter over a list that grows a page at a time: binding the last row asks for the next page
 * through loadMore, once per list length and after the layout pass. Subclasses bind one item in
 * bindItem.
 */
public abstract class BaseLoadMoreAdapter<T, VH extends BaseAdapter.BaseViewHolder> extends BaseAdapter<VH> {
    private List<T> items;
    private final Function0<Unit> loadMore;
    private int requestedAt = -1; // the list length the last loadMore was asked at

    public BaseLoadMoreAdapter(List<T> items, Function0<Unit> loadMore) {
        this.items = items;
        this.loadMore = loadMore;
    }

    public abstract void bindItem(VH holder, T item, int position);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindItem(holder, items.get(position), position);
        // Example: with 20 items, binding position 19 sets requestedAt to 20 and asks for a page
        // once. Rebinding position 19 asks again only after the list has grown, say to 40.
        if (position == items.size() - 1 && requestedAt != items.size()) {
            requestedAt = items.size();
            // Posting delays loadMore until after the current layout pass, so the callback can
            // change the adapter without doing it in the middle of a bind.
            holder.itemView.post(loadMore::invoke);
        }
    }

    /** Replaces the list this adapter pages through, even where a subclass keeps its own list. */
    @SuppressLint("NotifyDataSetChanged")
    public final void updateItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Unlike updateItems, this method can be overridden.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }
}
