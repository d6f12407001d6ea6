/*
 * Binds a CourseContent.Section to a card row by writing its section name into titleText. setIcon
 * stores the section and sets dirty bit 0x1, and invalidateAll sets 0x2. executeBindings refreshes
 * the text when either bit appears in its locked snapshot.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import api.model.CourseContent;
import in.vision.galaxyclasses.app.R;

public class IconItemBindingImpl extends IconItemBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 2 and 3 are resolved by view id, item to the container and icon to the image;
        // slots 0 and 1 come from binding tags.
        sViewsWithIds.put(R.id.item, 2);
        sViewsWithIds.put(R.id.icon, 3);
    }

    /**
     * Root view in slot 0, kept here because IconItemBinding declares no field for it.
     */
    @NonNull
    private final CardView cardView;
    private long mDirtyFlags = -1L;

    public IconItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private IconItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[1]
            );
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Marks all bindings dirty so the first pass runs even when setIcon is never called.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the constructor passes a local field count of
        // 0.
        return false;
    }


    @Override
    public void setIcon(@Nullable CourseContent.Section Icon) {
        this.mIcon = Icon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        CourseContent.Section Icon = mIcon;
            java.lang.String IconsectionName = null;

        // Example: after construction the flags are 2, and setIcon makes them 3; the pass sees 3 &
        // 0x3 = 3 and sets the text.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null section leaves IconsectionName null, so titleText is bound to null.
                if (Icon != null) {
                    // read Icon.sectionName
                    IconsectionName = Icon.getSectionName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, IconsectionName);
        }
    }
}
