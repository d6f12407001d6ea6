/*
 * Declares the views of a progress row and holds the LeaderboardEntry shown in it. The views
 * include an image, a percent text, a time section, and title and subtitle texts. Subclasses
 * implement setProgress to store the entry in mProgress and schedule a rebind. The view fields are
 * public and final, so callers reach them directly after inflation.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.model.LeaderboardEntry;

public abstract class ProgressRowBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final RelativeLayout progressLayout;
    @NonNull
    public final TextView percentText;
    @NonNull
    public final RelativeLayout timeLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView timeText;
    /**
     * Null until setProgress is called; only subclasses can read it, since no getter is declared
     * here.
     */
    protected LeaderboardEntry mProgress;

    protected ProgressRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout rootLayout, ImageView imageView, RelativeLayout progressLayout,
            TextView percentText, RelativeLayout timeLayout, TextView titleText,
            TextView subtitleText, TextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.progressLayout = progressLayout;
        this.percentText = percentText;
        this.timeLayout = timeLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.timeText = timeText;
    }

    public abstract void setProgress(@Nullable LeaderboardEntry progress);
}
