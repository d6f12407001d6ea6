/*
 * Abstract base for a titled list-section binding. It holds the card, the RecyclerView and the
 * heading TextView found in the layout, plus a title string. A concrete subclass stores that title
 * in setTitle and uses it during binding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerSectionBaseBinding extends ViewDataBinding {
    public final CardView card;
    public final RecyclerView recyclerView;
    public final TextView heading;

    protected String mTitle;

    protected RecyclerSectionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView card, RecyclerView recyclerView, TextView heading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.card = card;
        this.recyclerView = recyclerView;
        this.heading = heading;
    }

    public abstract void setTitle(String title);
}
