/*
 * Abstract base that holds the radio button and the current Track; subclasses store the item in
 * setItem and decide when the button is rebound.
 */
package db;

import android.view.View;
import android.widget.RadioButton;

import androidx.databinding.ViewDataBinding;

import app.player.media.Track;

/**
 * Base for the binding of one row of the player's track list: a radio button for a Track.
 */
public abstract class VideoItemBinding extends ViewDataBinding {
    public final RadioButton radioButton;
    protected Track item;

    /**
     * localFieldCount goes straight to ViewDataBinding; ItemTrackBinding passes 0.
     */
    protected VideoItemBinding(Object bindingComponent, View root, int localFieldCount, RadioButton radioButton) {
        super(bindingComponent, root, localFieldCount);
        this.radioButton = radioButton;
    }

    public Track getItem() {
        return item;
    }

    public abstract void setItem(Track item);
}
