/*
 * Shows ClassroomSection entries, each with an icon image loaded by Picasso, and reports a tapped
 * section to a CompletionListener. The Picasso client is fetched lazily through
 * RequestManagerProvider on the first bind that needs it, so the constructor does not touch the
 * app component. Each bind sets the section on the binding, then starts or cancels the icon load,
 * then replaces the row's click listener.
 */
package app.classroom.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import callback.CompletionListener;

import app.databinding.ImageInfoBinding;

import kotlin.jvm.internal.Intrinsics;

import classroom.ClassroomSection;

import in.vision.galaxyclasses.app.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import com.squareup.picasso.Picasso;
import base.BaseAdapter;

import org.jetbrains.annotations.NotNull;

public final class SectionAdapter extends BaseAdapter<SectionAdapter.SectionViewHolder> {

    private ClassroomSection[] sections;

    private final CompletionListener sectionSelector;
    /**
     * Kotlin's lazy uses synchronized initialization by default, so the provider runs at most once
     * and later binds reuse the same client.
     */
    private final Lazy<Picasso> lazyRequestManager;

    public SectionAdapter(@NotNull ClassroomSection[] _list,
                          @NotNull CompletionListener _sectionSelector) {
        Intrinsics.checkNotNullParameter(_list, "_list");
        Intrinsics.checkNotNullParameter(_sectionSelector, "_sectionSelector");
        sections = _list;
        sectionSelector = _sectionSelector;
        lazyRequestManager = LazyKt.lazy(RequestManagerProvider.INSTANCE);
    }

    private final Picasso getRequestManager() {
        return (Picasso) lazyRequestManager.getValue();
    }

    /**
     * Static: it only holds the binding, and all click handling lives in the adapter.
     */
    public static final class SectionViewHolder extends BaseAdapter.BaseViewHolder {
        @NotNull
        private final ImageInfoBinding binding;

        public SectionViewHolder(@NotNull ImageInfoBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        @NotNull
        public final ImageInfoBinding getBinding() {
            return this.binding;
        }
    }


    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.sections.length;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NotNull SectionViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "p0");
        final ClassroomSection classroomSection = this.sections[i];
        holder.getBinding().setItem(classroomSection);
        String sectionIcon = classroomSection.getSectionIcon();
        // Only a non-empty icon value is loaded. For null or "", any pending load is cancelled
        // and the imageView is cleared by this bind.
        if (sectionIcon != null && sectionIcon.length() > 0) {
            // Placeholder and error use the same drawable, so a pending load and a failed load
            // look the same.
            getRequestManager().load(sectionIcon).placeholder(R.drawable.monitor_blue).error(R.drawable.monitor_blue).into(holder.getBinding().imageView);
        } else {
            getRequestManager().cancelRequest(holder.getBinding().imageView);
            holder.getBinding().imageView.setImageDrawable(null);
        }
        // A new listener replaces the old one on each bind. It reads the section from the binding
        // at tap time instead of capturing it.
        holder.getBinding().rootLayout.setOnClickListener(v -> onSectionClick(
                holder, SectionAdapter.this, v
        ));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public SectionViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "p0");

        final ViewDataBinding inflate = DataBindingUtil.inflate(
                LayoutInflater.from(viewGroup.getContext()), R.layout
                        .item_classroom_section, viewGroup, false
        );
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(\n            Lay…tion, p0, false\n        )");
        // The cast requires this layout to produce an ImageInfoBinding, or it throws
        // ClassCastException.
        return new SectionViewHolder((ImageInfoBinding) inflate);
    }

    /**
     * A holder whose binding has no section yet ignores the tap; otherwise the section goes to
     * onComplete unchanged.
     */
    private final void onSectionClick(SectionViewHolder sectionViewHolder, SectionAdapter sectionAdapter, View view) {
        Intrinsics.checkNotNullParameter(sectionViewHolder, "$p0");
        Intrinsics.checkNotNullParameter(sectionAdapter, "this$0");
        ClassroomSection classroomSection = sectionViewHolder.getBinding().getItem();
        if (classroomSection != null) {
            sectionAdapter.sectionSelector.onComplete(classroomSection);
        }
    }
}
