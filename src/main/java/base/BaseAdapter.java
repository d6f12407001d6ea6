/*
 * The VH bound ties every adapter built on this base to holders derived from BaseViewHolder, which
 * only passes its view on to RecyclerView.ViewHolder.
 */
package base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView adapter base that the app's lists extend, with the holder base they share.
 */
public abstract class BaseAdapter<VH extends BaseAdapter.BaseViewHolder> extends RecyclerView.Adapter<VH> {

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
