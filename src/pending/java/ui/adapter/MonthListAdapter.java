package ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.content.MonthInfoType;
import app.content.MonthYearInfo;
import app.databinding.ListItemBinding;
import app.util.GradientPalette;
import base.BaseAdapter;
import kotlin.jvm.internal.Intrinsics;

import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.homescreen.activity.HomeScreen;

import navigation.HomeTabNavigator;

/**
 * A tap opens the current-affairs or GK list for the tapped month, depending on type.
 */
public final class MonthListAdapter extends BaseAdapter<MonthListAdapter.MonthViewHolder> {

    private final Context context;
    /**
     * Held as given; adapter positions index straight into this array.
     */
    private final MonthYearInfo[] months;
    private final MonthInfoType type;

    public MonthListAdapter(Context _context, MonthYearInfo[] _list, MonthInfoType _type) {
        super();

        Intrinsics.checkNotNullParameter(_context, "_context");
        Intrinsics.checkNotNullParameter(_list, "_list");
        Intrinsics.checkNotNullParameter(_type, "_type");

        context = _context;
        months = _list;
        type = _type;
    }

    @Override
    public int getItemCount() {
        return months.length;
    }

    @Override
    public void onBindViewHolder(MonthViewHolder viewHolder, int pos) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        MonthYearInfo monthInfo = months[pos];
        viewHolder.getBinding().setItem(monthInfo);

        // The gradient is picked by position on every bind.
        viewHolder.getBinding().rootLayout.setBackground(new GradientPalette().getGradient(pos));

        // The listener captures this row's monthInfo and is replaced on each bind, so a recycled
        // view opens the month it now shows.
        viewHolder.getBinding().rootLayout.setOnClickListener((view) -> onMonthClick(monthInfo, this, view));
    }

    @Override
    public MonthViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "p0");

        // Inflates with the adapter's own context rather than the parent's.
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.item_resource_month_list, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(viewDataBinding, "inflate(\n            Lay\u2026          false\n        )");
        return new MonthViewHolder((ListItemBinding) viewDataBinding);
    }

    public static final class MonthViewHolder extends BaseAdapter.BaseViewHolder {
        private ListItemBinding binding;

        public MonthViewHolder(ListItemBinding listItemBinding) {
            super(listItemBinding.getRoot());
            Intrinsics.checkNotNullParameter(listItemBinding, "binding");
            View view = listItemBinding.getRoot();
            Intrinsics.checkNotNullExpressionValue(view, "binding.root");
            this.binding = listItemBinding;
        }

        public final ListItemBinding getBinding() {
            return this.binding;
        }
    }

    private static void onMonthClick(MonthYearInfo monthInfo, MonthListAdapter outerClassInstance, View view) {
        Intrinsics.checkNotNullParameter(monthInfo, "$monthInfo");
        Intrinsics.checkNotNullParameter(outerClassInstance, "this$0");
        Bundle arguments = new Bundle();
        // A null month or year is left out of the bundle, so the destination sees the key as
        // absent rather than zero.
        Integer month = monthInfo.getMonth();
        if (month != null)
            arguments.putInt("month", month.intValue());
        Integer year = monthInfo.getYear();
        if (year != null)
            arguments.putInt("year", year.intValue());
        // The type string is always put, even when month and year are missing.
        arguments.putString("type", outerClassInstance.type.getType());
        // Only CURRENT_AFFAIRS and GK_UPDATES navigate; for any other type the bundle is built and
        // nothing happens.
        if (outerClassInstance.type == MonthInfoType.CURRENT_AFFAIRS)
            HomeScreen.Companion.getInstance().getNavigator().navigate(
                    HomeTabNavigator.Destination.CA_LIST, arguments, null);
        else if (outerClassInstance.type == MonthInfoType.GK_UPDATES)
            HomeScreen.Companion.getInstance().getNavigator().navigate(
                    HomeTabNavigator.Destination.GK_LIST, arguments, null);
    }
}
