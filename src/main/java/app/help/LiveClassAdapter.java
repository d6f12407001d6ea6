/*
 * Shows a list of live classroom programs as data-bound cards and opens the classroom tab for the
 * tapped one. Binding marks each program's class info as live. The card's click handler reads the
 * program back from the binding and passes it in a bundle to the home screen's navigator.
 */
package app.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.databinding.ConstraintCardBinding;

import classroom.ClassroomProgram;
import classroom.ClassroomVideo;

import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.homescreen.activity.HomeScreen;

import java.util.List;

import navigation.HomeTabNavigator;

import base.BaseAdapter;

public final class LiveClassAdapter extends BaseAdapter<LiveClassAdapter.LiveClassViewHolder> {

    /**
     * Held by reference, not copied, so the count and rows follow whatever the caller's list
     * contains when the view asks.
     */
    private final List<ClassroomProgram> items;

    public LiveClassAdapter(List<ClassroomProgram>_list) {
        this.items = _list;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(LiveClassViewHolder holder, int i) {
        ClassroomProgram model=items.get(i);
        ClassroomVideo info=model.getClassInfo();
        // Sets the live flag on the shared model before binding so the card's bindings can see it;
        // a program without class info is bound unchanged.
        if (info!=null)info.setLive(true);
        holder.getBinding().setItem(model);
    }

    @Override
    public LiveClassViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ViewDataBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.home_item_live_class, viewGroup, false);
        ConstraintCardBinding binding = (ConstraintCardBinding) inflate;
        return new LiveClassViewHolder(binding);
    }

    public static final class LiveClassViewHolder extends BaseAdapter.BaseViewHolder {
        private ConstraintCardBinding binding;

        public LiveClassViewHolder(ConstraintCardBinding constraintCardBinding) {
            super(constraintCardBinding.getRoot());
            this.binding = constraintCardBinding;
           // The listener is attached once per holder and reads the item at click time, so a
           // recycled card opens the program it currently shows.
           binding.rootLayout.setOnClickListener(view1 -> openLiveClass(LiveClassViewHolder.this, view1));
        }

        public final ConstraintCardBinding getBinding() {
            return this.binding;
        }
    }

    private static final void openLiveClass(LiveClassViewHolder liveClassViewHolder, View view) {
        HomeTabNavigator navigator = HomeScreen.Companion.getInstance().getNavigator();
        HomeTabNavigator.Destination destination = HomeTabNavigator.Destination.CLASSROOM;
        Bundle bundle = new Bundle();
        // Stored under the key "package"; putParcelable needs ClassroomProgram to implement
        // Parcelable.
        bundle.putParcelable("package", liveClassViewHolder.getBinding().getItem());
        // mask 4 lets the third argument take its default value
        navigator.navigate(destination, bundle, null);
    }
}
