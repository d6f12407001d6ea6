/*
 * Abstract base for a two-text binding. It holds two TextViews and a PackageInfo model that a
 * concrete subclass fills and renders.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.PackageInfo;

public abstract class TextPairBaseBinding extends ViewDataBinding {
    public final TextView text1;
    public final TextView text2;

    protected PackageInfo mItem;

    protected TextPairBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView text1, TextView text2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text1 = text1;
        this.text2 = text2;
    }
}
