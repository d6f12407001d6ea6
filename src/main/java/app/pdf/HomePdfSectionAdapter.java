/*
 * Shows PDF sections as a row of selectable tabs and reports the chosen section's id.
 * onBindViewHolder colours each row by comparing its position with selectedPosition, and it
 * installs a click listener. That listener updates the selection, calls the callback and rebinds
 * every row, so exactly one tab shows the accent background at a time. The view holder only keeps
 * the data binding that onCreateViewHolder inflates.
 */
package app.pdf;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import base.BaseAdapter;
import app.content.Section;
import app.databinding.ItemTextBinding;

import in.vision.galaxyclasses.app.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import lombok.Getter;

public final class HomePdfSectionAdapter extends BaseAdapter<HomePdfSectionAdapter.HomePdfSectionViewHolder> {

    /**
     * Starts at 0, so the first section is highlighted before any click; a list with no sections
     * highlights nothing.
     */
    private int selectedPosition;
    private Context context;
    private List<Section> sections;
    private Function1<? super Integer, Unit> onCategoryTabChosen;

    public HomePdfSectionAdapter(@NonNull Context context, @NonNull List<Section> listPdfSection, @NonNull Function1<? super Integer, Unit> onChoosingCategoryTab) {
        this.context = context;
        sections = listPdfSection;
        this.onCategoryTabChosen = onChoosingCategoryTab;
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull HomePdfSectionViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        viewHolder.getBinding().setText(sections.get(position));
        viewHolder.getBinding().executePendingBindings();

        // The selected row gets an accent card with white text, and every other row gets the
        // reverse. Both branches set both colours so a recycled view never keeps the previous
        // row's highlight.
        if (position == selectedPosition) {
            viewHolder.itemView.<CardView>findViewById(R.id.card_section_name).setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
            viewHolder.itemView.<TextView>findViewById(R.id.pdf_name).setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            viewHolder.itemView.<CardView>findViewById(R.id.card_section_name).setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
            viewHolder.itemView.<TextView>findViewById(R.id.pdf_name).setTextColor(ContextCompat.getColor(context, R.color.colorAccent));
        }

        // The listener captures the position from bind time, which stays correct only because
        // notifyDataSetChanged rebinds every row after each click.
        viewHolder.getBinding().getRoot().setOnClickListener(view -> {
            selectedPosition = position;
            // The callback receives the section id, not the list position.
            onCategoryTabChosen.invoke(sections.get(position).getSectionId());
            notifyDataSetChanged();
        });
    }

    @Override
    public HomePdfSectionViewHolder onCreateViewHolder(@NonNull ViewGroup container, int viewType) {
        // The layout is inflated without a parent and not attached; the RecyclerView attaches the
        // root itself.
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(container.getContext()), R.layout.home_pdf_section_item, null, false);
        ItemTextBinding itemBinding = (ItemTextBinding) binding;
        return new HomePdfSectionViewHolder(itemBinding);
    }

    public static final class HomePdfSectionViewHolder extends BaseViewHolder {
        @Getter
        @NonNull
        private ItemTextBinding binding;

        public HomePdfSectionViewHolder(@NonNull ItemTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
