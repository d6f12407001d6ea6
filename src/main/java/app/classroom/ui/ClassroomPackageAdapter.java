/*
 * Shows an array of ClassroomProgram entries as RecyclerView cards and hands the tapped program to
 * a DataListener. onCreateViewHolder inflates the card layout through data binding and wraps it in
 * a PackageViewHolder. onBindViewHolder puts the program at that position into the binding and
 * installs a click listener that goes through onPackageClick to the listener. The array is set
 * once in the constructor, so the row count is its length.
 */
package app.classroom.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import callback.DataListener;

import app.databinding.CardItemBinding;

import kotlin.jvm.internal.Intrinsics;

import classroom.ClassroomProgram;

import in.vision.galaxyclasses.app.R;

import base.BaseAdapter;

import org.jetbrains.annotations.NotNull;

public final class ClassroomPackageAdapter extends BaseAdapter<ClassroomPackageAdapter.PackageViewHolder> {

    /**
     * Read by index in onBindViewHolder; RecyclerView asks only for positions below getItemCount,
     * so the index stays inside the array.
     */
    private ClassroomProgram[] packages;

    private final DataListener callbacks;

    /**
     * Both arguments throw if null. The array reference is stored by plain assignment, so later
     * writes to that array show up on the next bind.
     */
    public ClassroomPackageAdapter(@NotNull ClassroomProgram[] _list,
                                   @NotNull DataListener _callbacks) {
        Intrinsics.checkNotNullParameter(_list, "_list");
        Intrinsics.checkNotNullParameter(_callbacks, "_callbacks");
        packages = _list;
        callbacks = _callbacks;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.packages.length;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(@NotNull PackageViewHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "p0");
        // Kept as a final local so the click lambda reports exactly this entry; each bind of a
        // recycled holder replaces the previous listener with one for the new entry.
        final ClassroomProgram classroomProgram = this.packages[i];
        holder.getBinding().setItem(classroomProgram);

        holder.getBinding().cardView.setOnClickListener(v ->
                onPackageClick(ClassroomPackageAdapter.this, classroomProgram, v)
        );
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public PackageViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "p0");
        // attachToRoot is false because RecyclerView adds the view itself. The cast below requires
        // this layout to produce a CardItemBinding, or it throws ClassCastException.
        final ViewDataBinding inflate = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_classroom_package, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(\n            Lay…kage, p0, false\n        )");
        return new PackageViewHolder((CardItemBinding) inflate);
    }

    public static final class PackageViewHolder extends BaseAdapter.BaseViewHolder {
        @NotNull
        private final CardItemBinding binding;

        public PackageViewHolder(@NotNull CardItemBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        @NotNull
        public final CardItemBinding getBinding() {
            return this.binding;
        }
    }

    /**
     * Reads callbacks through the adapter argument and forwards the program unchanged; a null
     * program throws before the listener is reached.
     */
    private final void onPackageClick(ClassroomPackageAdapter classroomPackageAdapter, ClassroomProgram classroomProgram, View view) {
        Intrinsics.checkNotNullParameter(classroomPackageAdapter, "this$0");
        Intrinsics.checkNotNullParameter(classroomProgram, "$pkg");
        classroomPackageAdapter.callbacks.onData(classroomProgram);
    }
}
