/*
 * Resolves data-binding classes for layout ids. A static table maps one layout id to the internal
 * index 1. The single-view lookup then requires a view tag, checks that tag and returns an
 * ItemTrackBinding. Unregistered ids yield null. collectDependencies adds the base-adapters mapper
 * so that its layouts are resolved as well. The multi-view lookup never builds a binding.
 */
package in.selmetro.videoview;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import db.ItemTrackBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray layoutIds = new SparseIntArray(1);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an absent key, so the check below rejects unregistered
        // layouts.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            } else if (localizedLayoutId == 1) {
                if (!"layout/item_track_0".equals(tag)) {
                    throw new IllegalArgumentException("The tag for item_track is invalid. Received: " + tag);
                }
                return new ItemTrackBinding(bindingComponent, view);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // This returns null for missing or empty input, an unregistered id or a tagged first view,
        // and throws only when a registered layout's first view is untagged.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    static {
        // This is the only registered entry, and its index 1 is the case getDataBinder matches.
        layoutIds.put(LayoutRes.bufferingLayout, 1);
    }
}
