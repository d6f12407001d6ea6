/*
 * Binds each LeaderboardEntry to a row and shows its time taken, formatted by DateUtils. The first
 * three list positions get a medal icon in place of the rank label, tinted gold, silver or bronze
 * by the entry's rank. Each bind first clears any medal styling, then adds it back only when the
 * row qualifies.
 */
package app.result.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.ProgressRowBinding;

import app.model.LeaderboardEntry;

import app.util.DateUtils;

import in.vision.galaxyclasses.app.R;

import java.util.List;

import base.BaseAdapter;

public final class LeaderboardAdapter extends BaseAdapter<LeaderboardAdapter.LeaderboardViewHolder> {
  private final Context context;
  private final List<LeaderboardEntry> entries;

  public LeaderboardAdapter(Context context, List<LeaderboardEntry> data){
    this.context = context;
    this.entries = data;
  }
  private void applyMedalColor(LeaderboardViewHolder viewHolder, int colorRes){
    // SRC_IN keeps the icon's shape and replaces its pixels with the single given colour.
    viewHolder.getBinding().imageView.setColorFilter(ContextCompat.getColor(context, colorRes), PorterDuff.Mode.SRC_IN);
  }

  @Override
  public int getItemCount() {
    return entries.size();
  }

  @Override
  public void onBindViewHolder(LeaderboardViewHolder viewHolder, int position) {
    viewHolder.getBinding().setProgress(entries.get(position));
    // The formatted time goes into the view bound as titleText; the view named timeText is the one
    // hidden for medal rows below.
    TextView timeText = viewHolder.getBinding().titleText;
    // The Integer is unboxed on the next line, so an entry with a null time taken throws
    // NullPointerException.
    Integer timeTaken = entries.get(position).getTimeTaken();
    timeText.setText(DateUtils.formatDuration(timeTaken.intValue(), false, true));
    // Whether a row gets medal styling depends on its list position, but the colour comes from the
    // entry's rank. The list is therefore expected to be ordered by rank.
    // A recycled holder may still carry medal styling from a top row.
    viewHolder.getBinding().timeText.setVisibility(View.VISIBLE);
    // The reset happens before the position check, so every row from index 3 onward is drawn with
    // no icon and no tint.
    viewHolder.getBinding().imageView.setImageDrawable(null);
    viewHolder.getBinding().imageView.clearColorFilter();
    // Only indexes 0, 1 and 2 take the medal branch.
    boolean isTopThree = 0 <= position && position < 3;
    if (isTopThree) {
      // The medal icon takes the rank label's place.
      viewHolder.getBinding().timeText.setVisibility(View.GONE);
      viewHolder.getBinding().imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_medal));
      Integer rank = entries.get(position).getRank() ;
      // The nested checks mean rank 1 gets gold, rank 2 silver and rank 3 bronze. Any other rank,
      // null included, returns early with the icon shown untinted. For example, a row at index 1
      // whose entry has rank 5 shows the plain medal drawable.
      if ((rank == null || rank != 1)) {
        if ((rank == null || rank != 2)) {
          if ((rank == null || rank != 3)) {
            return;
          }

          applyMedalColor(viewHolder, R.color.bronze);
          return;
        }

        applyMedalColor(viewHolder, R.color.silver);
        return;
      }

      applyMedalColor(viewHolder, R.color.gold);
    }
  }

  @Override
  public LeaderboardViewHolder onCreateViewHolder(ViewGroup viewHolder, int viewType) {
    ViewDataBinding viewDataBinding = DataBindingUtil.inflate(
      LayoutInflater.from(context),
      R.layout.result_leaderboard_item,
      viewHolder,
      false
    );
    // The cast assumes the layout's binding class is ProgressRowBinding.
    ProgressRowBinding dataBindingBaseProgressRow = (ProgressRowBinding) viewDataBinding;
    return new LeaderboardViewHolder( dataBindingBaseProgressRow);
  }

  public static final class LeaderboardViewHolder  extends BaseViewHolder {
    private final ProgressRowBinding binding;

    public LeaderboardViewHolder(ProgressRowBinding binding){
      super( binding.getRoot());
      this.binding =binding;

    }

    public final ProgressRowBinding getBinding() {
      return binding;
    }
  }
}
