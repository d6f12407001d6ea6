/*
 * Binds course sections into a RecyclerView of icon items through IconItemBinding; tapping an item
 * starts VideoActivity for that section.
 */
package app.help;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import base.BaseAdapter;
import api.model.CourseContent;
import app.databinding.IconItemBinding;
import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.video.activity.VideoActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CategoryAdapter extends BaseAdapter<CategoryAdapter.CategoryViewHolder> {
    private final Context context;
    private final List<CourseContent.Section> categories;

    public CategoryAdapter(Context context, List<CourseContent.Section> arrayList) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(arrayList, "list");
        this.context = context;
        // The list is kept by reference, so changes to it show up only after the caller notifies
        // the adapter.
        this.categories = arrayList;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup p0, int p1) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.home_item_video_category, p0, false);
        return new CategoryViewHolder((IconItemBinding) binding);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder p0, int pos) {
        // Pending bindings run at once so a recycled row shows the new section before it is drawn.
        p0.getBinding().setIcon(categories.get(pos));
        p0.getBinding().executePendingBindings();
        // The listener captures the bound position; rebinding a recycled holder replaces it, so a
        // tap targets the section currently shown.
        p0.getBinding().container.setOnClickListener((v) -> openCategory(CategoryAdapter.this, pos, v));
    }

    /**
     * Reads the section at the captured position when tapped and passes its id and name as the
     * section_id and section_name extras.
     */
    private static final void openCategory(CategoryAdapter this$0, int pos, View v) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.context.startActivity(new Intent(this$0.context, VideoActivity.class)
                .putExtra("section_id", this$0.categories.get(pos).getSectionId())
                .putExtra("section_name", this$0.categories.get(pos).getSectionName()));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Holds the item binding so onBindViewHolder can set data on it without looking views up
     * again.
     */
    public final class CategoryViewHolder extends BaseViewHolder {
        private IconItemBinding binding;

        public CategoryViewHolder(IconItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            View view = binding.getRoot();
            Intrinsics.checkNotNullExpressionValue(view, "binding.root");
            this.binding = binding;
        }
        
        public final IconItemBinding getBinding() {
            return binding;
        }
    }
}
