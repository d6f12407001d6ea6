/*
 * Abstract base for the top row of a result view. It exposes four image views, three text views, a
 * time TextView and the RelativeLayout row found in the layout, plus the Question model. A
 * concrete subclass's setResult stores the question and renders it into some of these views.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.model.Question;

public abstract class ResultTopBaseBinding extends ViewDataBinding {
    public final ImageView image1;
    public final ImageView image2;
    public final TextView text1;
    public final RelativeLayout row;
    public final TextView text2;
    public final ImageView image3;
    public final TextView text3;
    public final TextView timeText;
    public final ImageView image4;

    /**
     * Written by the subclass's setResult and read in its binding pass. A parent result binding
     * also forwards its own question here.
     */
    protected Question mResult;

    /**
     * Views arrive in a fixed order that each concrete subclass matches when casting the slots
     * from its bindings array.
     */
    protected ResultTopBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView image1, ImageView image2, TextView text1, RelativeLayout row, TextView text2, ImageView image3, TextView text3, TextView timeText, ImageView image4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image1 = image1;
        this.image2 = image2;
        this.text1 = text1;
        this.row = row;
        this.text2 = text2;
        this.image3 = image3;
        this.text3 = text3;
        this.timeText = timeText;
        this.image4 = image4;
    }

    public abstract void setResult(Question result);
}
