/*
 * Base binding for a list row bound to a MonthYearInfo. It keeps only the root LinearLayout and
 * the bindable item, and leaves setItem and all view updates to the subclass, as TextCardBinding
 * does.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.content.MonthYearInfo;

public abstract class ListItemBinding extends ViewDataBinding  {

    @NonNull
    public final LinearLayout rootLayout;
    @Bindable
    protected MonthYearInfo item;

    protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
    }

    public abstract void setItem(@Nullable MonthYearInfo item);

}
