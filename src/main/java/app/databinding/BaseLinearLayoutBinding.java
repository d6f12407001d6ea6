/*
 * Abstract data-binding base for a layout bound to a ChatMessage; it keeps the LinearLayout
 * container passed to its constructor and leaves setItem to a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import classroom.ClassroomChatData.ChatMessage;

public abstract class BaseLinearLayoutBinding extends ViewDataBinding {

    public final LinearLayout container;
    /**
     * Null until a subclass's setItem stores a message.
     */
    @Nullable
    protected ChatMessage item;

    protected BaseLinearLayoutBinding(Object bindingComponent, View root, int localFieldCount,
                                      LinearLayout container) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }

    public abstract void setItem(@Nullable ChatMessage item);

}
