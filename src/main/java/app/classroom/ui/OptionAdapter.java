/*
 * Builds a short, fixed menu of classroom options from an OptionsConfig and shows each one as a
 * tappable row with a gradient background. The constructor turns each enabled flag into an Option
 * with a localized title, a drawable and an OptionType. Nothing here changes the list afterwards,
 * so the row count stays fixed. Binding sets the Option on the row and a gradient picked by
 * position from GradientPalette. A tap reads the Option back from the binding and passes it to the
 * ItemListener.
 */
package app.classroom.ui;

import app.util.GradientPalette;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import callback.ItemListener;

import classroom.ClassroomListData;

import app.databinding.SelectableItemBinding;

import kotlin.jvm.internal.Intrinsics;

import in.vision.galaxyclasses.app.R;

import java.util.ArrayList;

import base.BaseAdapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OptionAdapter extends BaseAdapter<OptionAdapter.OptionViewHolder> {

    private final ItemListener optionSelector;
    private final GradientPalette backgroundProvider;
    /**
     * Filled only in the constructor; its order is the row order on screen.
     */
    private final ArrayList<Option> options = new ArrayList<>();

    /**
     * A null config, or one with every flag false, leaves the list empty, giving zero rows. The
     * checks run in a fixed order, which sets the row order. Example: allHandouts false and the
     * other two true gives two rows, assignments at 0 and schedule at 1.
     */
    public OptionAdapter(@NotNull Context _context, @Nullable ClassroomListData.OptionsConfig optionsConfig,
                         @NotNull ItemListener _optionSelector) {
        Intrinsics.checkNotNullParameter(_context, "_context");
        Intrinsics.checkNotNullParameter(_optionSelector, "_optionSelector");

        this.backgroundProvider = new GradientPalette();
        this.optionSelector = _optionSelector;


        if (optionsConfig != null && optionsConfig.getAllHandouts()) {
            String string = _context.getString(R.string.all_handouts);
            Intrinsics.checkNotNullExpressionValue(string, "_context.getString(R.string.all_handouts)");
            // ContextCompat.getDrawable can return null, which Option accepts as a missing icon.
            this.options.add(new Option(string, ContextCompat.getDrawable(_context, R.drawable.paper_stack), Option.OptionType.ALL_HANDOUTS));
        }

        if (optionsConfig != null && optionsConfig.getAllAssignments()) {
            String string2 = _context.getString(R.string.all_assignments);
            Intrinsics.checkNotNullExpressionValue(string2, "_context.getString(R.string.all_assignments)");
            this.options.add(new Option(string2, ContextCompat.getDrawable(_context, R.drawable.clip_board), Option.OptionType.ALL_ASSIGNMENT));
        }

        if (optionsConfig != null && optionsConfig.getMySchedule()) {
            String string3 = _context.getString(R.string.my_schedule);
            Intrinsics.checkNotNullExpressionValue(string3, "_context.getString(R.string.my_schedule)");
            this.options.add(new Option(string3, ContextCompat.getDrawable(_context, R.drawable.calendar_colored), Option.OptionType.MY_SCHEDULE));
        }
    }

    @Override
    public int getItemCount() {
        return this.options.size();
    }

    @Override
    public void onBindViewHolder(@NotNull OptionViewHolder viewHolder, int i) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        viewHolder.getBinding().setItem(this.options.get(i));
        // The gradient follows the position, not the option type. If handouts is disabled,
        // assignments moves to position 0 and takes that row's gradient.
        viewHolder.getBinding().rootLayout.setBackground(this.backgroundProvider.getGradient(i));
    }

    @Override
    @NonNull
    public OptionViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The cast below requires this layout to produce a SelectableItemBinding, or it throws
        // ClassCastException.
        final ViewDataBinding inflate = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout
                        .item_classroom_package_option, parent, false
        );
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(\n            Lay…, parent, false\n        )");
        return new OptionViewHolder((SelectableItemBinding) inflate);
    }

    /**
     * Value holder for one menu row; equality and hashing cover all three fields together.
     */
    public static final class Option {

        @Nullable
        private Drawable icon;

        @NotNull
        private String title;

        @NotNull
        private OptionType type;

        /**
         * Lets the listener tell options apart by kind instead of by the localized title.
         */
        public enum OptionType {
            ALL_ASSIGNMENT,
            ALL_HANDOUTS,
            MY_SCHEDULE
        }

        /**
         * Title and type throw if null; the icon may be null.
         */
        public Option(@NotNull String str, @Nullable Drawable drawable, @NotNull OptionType optionType) {
            Intrinsics.checkNotNullParameter(str, "title");
            Intrinsics.checkNotNullParameter(optionType, "type");
            this.title = str;
            this.icon = drawable;
            this.type = optionType;
        }

        @Nullable
        public final Drawable getIcon() {
            return this.icon;
        }

        @NotNull
        public final String getTitle() {
            return this.title;
        }

        @NotNull
        public final OptionType getType() {
            return this.type;
        }

        /**
         * Two options are equal only when title, icon and type all match. Icons are compared with
         * areEqual, so two null icons count as equal.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Option)) {
                return false;
            }
            final Option option = (Option) obj;
            if (!Intrinsics.areEqual(this.title, option.title)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.icon, option.icon)) {
                return false;
            }
            return this.type == option.type;
        }

        @Override
        public int hashCode() {
            int hashCode = this.title.hashCode();
            Drawable drawable = this.icon;
            // Folds the three fields with multiplier 31 and uses 0 for a null icon, so options
            // that are equal by equals get the same hash.
            return (((hashCode * 31) + (drawable == null ? 0 : drawable.hashCode())) * 31) + this.type.hashCode();
        }

        @NotNull
        public String toString() {
            return "Option(title=" + this.title + ", icon=" + this.icon + ", type=" + this.type + ')';
        }
    }

    /**
     * Inner, not static, so the click handler can reach the adapter's selector through
     * OptionAdapter.this.
     */
    public final class OptionViewHolder extends BaseAdapter.BaseViewHolder {
        @NotNull
        private SelectableItemBinding binding;

        public OptionViewHolder(@NotNull SelectableItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;

            // Set once per holder; the handler reads the bound Option at tap time, so a recycled
            // row reports its current option.
            binding.rootLayout.setOnClickListener(v -> {
                onItemClick(OptionViewHolder.this, OptionAdapter.this, v);
            });
        }

        private final void onItemClick(OptionViewHolder optionViewHolder, OptionAdapter optionAdapter, View view) {
            Intrinsics.checkNotNullParameter(optionViewHolder, "this$0");
            Intrinsics.checkNotNullParameter(optionAdapter, "this$1");
            // The binding has no item until the first bind, so a tap before that is ignored.
            final Option option = optionViewHolder.binding.getItem();
            if (option != null) {
                OptionAdapter.getOptionSelector(optionAdapter).onItemChanged(option);
            }
        }

        @NotNull
        public final SelectableItemBinding getBinding() {
            return this.binding;
        }
    }

    /**
     * Static accessor that lets the inner holder read the private optionSelector field.
     */
    public static final /* synthetic */ ItemListener getOptionSelector(OptionAdapter $this) {
        return $this.optionSelector;
    }
}
