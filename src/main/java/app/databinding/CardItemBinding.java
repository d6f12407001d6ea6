/*
 * Holds the views of a card that shows a ClassroomProgram: a card, an icon frame, an image, a
 * content column and a title. Subclasses find these views, pass them to the constructor and
 * implement setItem. The item field is declared here, so every subclass stores the program in the
 * same bindable slot.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import classroom.ClassroomProgram;

public abstract class CardItemBinding extends ViewDataBinding  {

    @NonNull
    public final CardView cardView;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView titleView;
    @Bindable
    protected ClassroomProgram item;

    protected CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CardView cardView, FrameLayout frameLayout, ImageView imageView, LinearLayout contentLayout, TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
    }

    /**
     * MonitorCardBinding implements this by storing the program, setting its item dirty bit and
     * requesting a rebind. A null program is accepted and clears the bound views on the next pass.
     */
    public abstract void setItem(@Nullable ClassroomProgram item);

}
