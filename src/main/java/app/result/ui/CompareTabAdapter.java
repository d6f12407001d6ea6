/*
 * Shows an array of tab titles as cards and highlights one of them. Tapping a card stores its
 * index in the adapter's selectedPosition, passes the tab's string to the MetricSelectListener,
 * and rebinds every row. During that rebind, onBindViewHolder gives the selected index primary
 * colours and every other index white and black. Because the view holder is an inner class, it
 * shares the adapter's tabs, selection and notify calls.
 */
package app.result.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.TitleBinding;

import in.vision.galaxyclasses.app.R;

import listener.MetricSelectListener;

import base.BaseAdapter;

public final class CompareTabAdapter extends BaseAdapter<CompareTabAdapter.CompareViewHolder> {
  private final Context context;
  private final String[] tabs;
  private final MetricSelectListener graphData;
  /**
   * Starts at 0, so the first tab is drawn as selected before any tap, although the listener hears
   * nothing until a card is tapped.
   */
  private int selectedPosition;

  public CompareTabAdapter(Context context, String[] arrayList, MetricSelectListener settingResultGraphData){
    this.context = context;
    this.tabs = arrayList;
    this.graphData = settingResultGraphData;

  }

  private void applyUnselectedStyle(CompareViewHolder viewHolder){
    viewHolder.getBinding().cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white));
    viewHolder.getBinding().titleText.setTextColor(ContextCompat.getColor(context, R.color.black));
  }

  private void applySelectedStyle(CompareViewHolder viewHolder){
    viewHolder.getBinding().cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
    viewHolder.getBinding().titleText.setTextColor(ContextCompat.getColor(context, R.color.white));
  }
  @Override
  public void onBindViewHolder(CompareViewHolder viewHolder, int position) {
    viewHolder.bind(position);
    // Both branches set both the card colour and the text colour, so a recycled holder never keeps
    // the previous row's style.
    if (position == selectedPosition) {
      applySelectedStyle(viewHolder);
    } else {
      applyUnselectedStyle(viewHolder);
    }

  }

  @Override
  public CompareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    ViewDataBinding viewDataBinding = DataBindingUtil.inflate(
      LayoutInflater.from(context),
      R.layout.result_compare_data_tab_item,
      parent,
      false
    );
    // The cast assumes the inflated layout's binding class is TitleBinding; any other binding
    // would throw ClassCastException.
    TitleBinding dataBindingBaseTabItem = (TitleBinding) viewDataBinding;
    return new CompareViewHolder( dataBindingBaseTabItem);
  }

  @Override
  public int getItemCount() {
    return tabs.length;
  }


 /**
  * Non-static so the click handler can write selectedPosition and call the adapter's
  * notifyDataSetChanged.
  */
 public final class CompareViewHolder extends BaseViewHolder {
  private final TitleBinding binding;

  public CompareViewHolder(TitleBinding binding) {
   super( binding.getRoot());
   this.binding = binding;
  }

  // Selects the tab bound at the given position and reports it to the graph data.
  private void onClick(int position) {
   selectedPosition = position;
   graphData.onMetricSelected(tabs[position]);
   // The full rebind is what moves the highlight: the old card returns to white and the tapped
   // card turns primary.
   notifyDataSetChanged();
  }

  public final TitleBinding getBinding() {
   return binding;
  }
  public final void bind(int position) {
   binding.setTitle(tabs[position]);
   binding.executePendingBindings();
   // The lambda captures the bind-time position; the tabs array never changes size, so that index
   // stays valid.
   binding.cardView.setOnClickListener(view -> onClick(position));
  }

 }
}
