/*
 * Base binding for a selectable row bound to an OptionAdapter Option, exposing only the root
 * LinearLayout. ImageCardBinding implements setItem, and getItem returns the stored option, or
 * null before one is set.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.classroom.ui.OptionAdapter.Option;

public abstract class SelectableItemBinding extends ViewDataBinding  {

    @NonNull
    public final LinearLayout rootLayout;
    @Bindable
    protected Option item;

    protected SelectableItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }

    public abstract void setItem(@Nullable Option item);

    @Nullable
    public Option getItem() {
        return item;
    }
}
