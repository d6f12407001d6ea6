/*
 * Abstract data-binding base for a layout with a single TextView bound to a CurrentAffair; the
 * constructor stores the view, and item stays null until a subclass's setItem assigns it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.model.CurrentAffair;

public abstract class BaseTextBinding extends ViewDataBinding {

    public final TextView textView;
    @Nullable
    protected CurrentAffair item;

    protected BaseTextBinding(Object bindingComponent, View root, int localFieldCount,
                              TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.textView = textView;
    }

    public abstract void setItem(@Nullable CurrentAffair item);

}
