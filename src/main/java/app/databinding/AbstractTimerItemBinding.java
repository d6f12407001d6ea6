/*
 * Holds the title, duration, thumbnail and layout views of a live-session row, together with the
 * session last passed to setItem. The concrete binding supplies the views in constructor order and
 * reads mItem when it rebinds.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.LiveSession;

public abstract class AbstractTimerItemBinding extends ViewDataBinding  {
    public final LinearLayout itemLayout;
    public final TextView durationText;
    public final ImageView thumbnail;
    public final TextView titleText;

    /**
     * This may be null; QuestionTimerItemBinding then clears both texts and passes null on to its
     * timer include.
     */
    protected LiveSession mItem;

    protected AbstractTimerItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText, ImageView thumbnail, LinearLayout itemLayout, TextView durationText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemLayout = itemLayout;
        this.durationText = durationText;
        this.titleText = titleText;
        this.thumbnail = thumbnail;
    }

    public abstract void setItem(LiveSession Item);
}
