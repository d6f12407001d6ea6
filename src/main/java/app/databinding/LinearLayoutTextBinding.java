/*
 * Abstract base that exposes a LinearLayout container and a labelText view and holds the
 * ClassroomVideo model. getModel returns whatever a subclass's setModel last stored, or null
 * before any call.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import classroom.ClassroomVideo;

public abstract class LinearLayoutTextBinding extends ViewDataBinding {
    public final LinearLayout container;
    public final TextView labelText;
    protected ClassroomVideo model;

    protected LinearLayoutTextBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout container, TextView labelText) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.labelText = labelText;
    }

    public ClassroomVideo getModel() {
        return model;
    }

    public abstract void setModel(ClassroomVideo model);
}
