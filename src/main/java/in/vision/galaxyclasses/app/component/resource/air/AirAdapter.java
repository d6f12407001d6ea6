/*
 * Drives a list of programme rows whose play icon, subtitle, progress bar and seek bar show the
 * playback state of the selected programme. onBindViewHolder draws each row from the stored
 * selection and playState, and wires a click handler that changes the selection, reports it
 * through AirListener, sets playState to buffering and rebinds every row. The selection, seek bar
 * and play state live in adapter fields shared by the binder, the click handler and the public
 * setters. onPlaybackStateChanged only stores the new state, so rows show it only after a later
 * rebind such as updateList(null).
 */
package in.vision.galaxyclasses.app.component.resource.air;

import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.base.BaseCalendarActivity.CalendarDate;
import app.databinding.VideoItemBinding;
import app.model.ProgrammeSummary;
import kotlin.jvm.functions.Function0;

import in.vision.galaxyclasses.app.R;
import in.selmetro.mediaplayer.MediaSeekBar;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Objects;

import base.BaseAdapter;

public final class AirAdapter extends BaseAdapter<AirAdapter.AirViewHolder> {

    private ArrayList<ProgrammeSummary> _air;
    /**
     * Supplier called at click time, so "today" is read when the user taps, not when the adapter
     * is built.
     */
    private final Function0<CalendarDate> _currentDate;
    private final AirListener _callbacks;

    /**
     * Rows are matched to this selection by programme id, not by object identity.
     */
    private ProgrammeSummary selectedAir;
    /**
     * Holds a PlaybackStateCompat state constant; it starts as paused.
     */
    private int playState;

    /**
     * Seek bar of the row last attached, either by attachSeekBar or by a click.
     */
    private MediaSeekBar _seekBar;

    /**
     * Date the last playback request was made for; stays null until the first tap that goes
     * through onPlayRequested.
     */
    private CalendarDate selectedDate;
    /**
     * Every holder ever created, in creation order; attachSeekBar looks holders up in this list by
     * adapter position.
     */
    private final ArrayList<AirViewHolder> viewHolders;

    public static final class AirViewHolder extends BaseAdapter.BaseViewHolder {

        private final VideoItemBinding _binding;

        public AirViewHolder(@NotNull VideoItemBinding binding) {
            super(binding.getRoot());
            _binding = binding;
        }

        public final VideoItemBinding getBinding() {
            return _binding;
        }
    }

    public AirAdapter(@NotNull ArrayList<ProgrammeSummary> air, @NotNull Function0<CalendarDate> currentDate, @NotNull AirListener callbacks) {
        super();
        _air = air;
        _currentDate = currentDate;
        _callbacks = callbacks;

        playState = PlaybackStateCompat.STATE_PAUSED;

        viewHolders = new ArrayList<>();
    }

    @NotNull
    @Override
    public AirViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(viewGroup.getContext()),
                R.layout.item_air_list,
                viewGroup,
                false
        );

        final AirViewHolder viewHolder = new AirViewHolder((VideoItemBinding) binding);
        viewHolders.add(viewHolder);
        return viewHolder;
    }

    /**
     * A null list keeps the current data but still notifies, which is how callers force every row
     * to redraw with the current playState.
     */
    public final void updateList(ArrayList<ProgrammeSummary> air) {
        if (air != null) {
            _air = air;
        }
        notifyDataSetChanged();
    }

    public final void setSelectedAir(ProgrammeSummary air) {
        selectedAir = air;
    }

    /**
     * Stores the state without notifying, so visible rows keep their old look until the next
     * rebind.
     */
    public final void onPlaybackStateChanged(@NotNull PlaybackStateCompat newState) {
        playState = newState.getState();
    }

    /**
     * Returns false when no holder is currently bound to that position.
     */
    public final boolean attachSeekBar(int position) {
        // Takes the first holder whose adapter position equals the argument; it also links that
        // row's subtitle text to the seek bar for duration display.
        try {
            AirViewHolder holder = null;
            for (AirViewHolder candidate : viewHolders) {
                if (candidate.getAdapterPosition() == position) {
                    holder = candidate;
                    break;
                }
            }
            if (holder == null) {
                return false;
            }
            _seekBar = holder.getBinding().seekBar;
            if (_seekBar != null) {
                _seekBar.setDurationText(holder.getBinding().subtitleText);
            }
        } catch (IndexOutOfBoundsException err) {
            err.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return _air.size();
    }

    public final ProgrammeSummary getSelectedAir() {
        return selectedAir;
    }

    public final CalendarDate getSelectedDate() {
        return selectedDate;
    }

    public final MediaSeekBar getSeekBar() {
        return _seekBar;
    }

    @Override
    public void onBindViewHolder(@NotNull AirViewHolder viewHolder, int position) {
        final ProgrammeSummary air = _air.get(position);
        viewHolder.getBinding().setVideo(air);

        // When selectedAir is null this compares the row id with null, so only a row with a null
        // id counts as selected.
        if (Objects.equals(air.getProgrammeId(), (selectedAir == null ? null : selectedAir.getProgrammeId()))) {
            // Only buffering, paused and playing change the views here; any other state leaves the
            // selected row's views as they were.
            switch (playState) {
                case PlaybackStateCompat.STATE_BUFFERING:
                    viewHolder.getBinding().playIcon.setVisibility(View.INVISIBLE);
                    viewHolder.getBinding().subtitleText.setVisibility(View.GONE);
                    viewHolder.getBinding().progressBar.setVisibility(View.VISIBLE);
                    viewHolder.getBinding().seekBar.setVisibility(View.GONE);
                    break;
                case PlaybackStateCompat.STATE_PAUSED:
                    viewHolder.getBinding().playIcon.setVisibility(View.VISIBLE);
                    viewHolder.getBinding().subtitleText.setVisibility(View.VISIBLE);
                    viewHolder.getBinding().playIcon.setImageResource(R.drawable.play_blue);
                    viewHolder.getBinding().progressBar.setVisibility(View.INVISIBLE);
                    viewHolder.getBinding().seekBar.setVisibility(View.VISIBLE);
                    break;
                case PlaybackStateCompat.STATE_PLAYING:
                    viewHolder.getBinding().playIcon.setVisibility(View.VISIBLE);
                    viewHolder.getBinding().subtitleText.setVisibility(View.VISIBLE);
                    viewHolder.getBinding().playIcon.setImageResource(R.drawable.icon_pause);
                    viewHolder.getBinding().progressBar.setVisibility(View.INVISIBLE);
                    viewHolder.getBinding().seekBar.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // Unselected rows show the play icon with the subtitle and seek bar removed from
            // layout.
            viewHolder.getBinding().playIcon.setVisibility(View.VISIBLE);
            viewHolder.getBinding().subtitleText.setVisibility(View.GONE);
            viewHolder.getBinding().playIcon.setImageResource(R.drawable.play_blue);
            viewHolder.getBinding().progressBar.setVisibility(View.INVISIBLE);
            viewHolder.getBinding().seekBar.setVisibility(View.GONE);
        }
        viewHolder.getBinding().executePendingBindings();

        final AirAdapter adapter = this;
        viewHolder.getBinding().playIcon.setOnClickListener(view -> {
                // Stays false while selectedDate is null, so the first tap always takes the last
                // branch and records today's date.
                boolean isCurrentDate = (selectedDate != null && selectedDate.isSameDate(_currentDate.invoke()));

                // same date: toggle the selected item or switch to another one; other date: request playback
                if (isCurrentDate && Objects.equals(air.getProgrammeId(), (selectedAir == null ? null : selectedAir.getProgrammeId()))) {
                    // Passes true whenever the state is anything but playing, including buffering
                    // or paused.
                    _callbacks.onPlayPauseToggled(playState != PlaybackStateCompat.STATE_PLAYING);
                } else if (isCurrentDate){
                    selectedAir = air;
                    _seekBar = viewHolder.getBinding().seekBar;
                    if (_seekBar != null) {
                        _seekBar.setDurationText(viewHolder.getBinding().subtitleText);
                    }
                    _callbacks.onAirChanged(selectedAir);
                } else {
                    adapter.setSelectedAir(air);
                    _seekBar = viewHolder.getBinding().seekBar;
                    if (_seekBar != null) {
                        _seekBar.setDurationText(viewHolder.getBinding().subtitleText);
                    }
                    selectedDate = _currentDate.invoke();
                    _callbacks.onPlayRequested(getSelectedAir(),selectedDate);
                }

                // Set before rebinding so the tapped row shows the progress bar until a new state
                // is stored and the list redraws.
                playState = PlaybackStateCompat.STATE_BUFFERING;
                adapter.updateList(null);
        });
    }

    public interface AirListener {
        void onPlayRequested(@NotNull ProgrammeSummary air, @NotNull CalendarDate forDate);
        void onPlayPauseToggled(boolean enabled);
        void onAirChanged(@NotNull ProgrammeSummary air);
    }
}
