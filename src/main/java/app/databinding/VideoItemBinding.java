/*
 * Abstract base that exposes the views of a video item (frame, title, subtitle, duration, icon,
 * play icon, controls, progress bar and MediaSeekBar) and holds a ProgrammeSummary model.
 * Subclasses implement setVideo and pass every view through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.ProgrammeSummary;
import in.selmetro.mediaplayer.MediaSeekBar;

public abstract class VideoItemBinding extends ViewDataBinding {
	public final TextView durationText;
	public final ImageView iconView;
	public final ImageView playIcon;
	public final ProgressBar progressBar;
	public final MediaSeekBar seekBar;
	public final RelativeLayout controlsLayout;
	/**
	 * Holds the FrameLayout passed as rootFrame, not the root View given to the superclass.
	 */
	public final FrameLayout root;
	public final TextView subtitleText;
	public final TextView titleText;
	protected ProgrammeSummary model;

	protected VideoItemBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout rootFrame, TextView subtitleText,
	                           TextView durationText, ImageView iconView, RelativeLayout controlsLayout, ImageView playIcon, ProgressBar progressBar, MediaSeekBar seekBar, TextView titleText) {
		super(bindingComponent, root, localFieldCount);
		this.root = rootFrame;
		this.subtitleText = subtitleText;
		this.durationText = durationText;
		this.iconView = iconView;
		this.controlsLayout = controlsLayout;
		this.playIcon = playIcon;
		this.progressBar = progressBar;
		this.seekBar = seekBar;
		this.titleText = titleText;
	}

	public abstract void setVideo(ProgrammeSummary model);

}
