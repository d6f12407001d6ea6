/*
 * Shows an array of PackageInfo cards and, when a card is tapped, opens the study material list
 * for that package. onCreateViewHolder inflates the card through data binding, and
 * onBindViewHolder hands the package to the binding and installs the click handler. The item count
 * is the array length.
 */
package ui.studymaterial;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.course.PackageInfo;
import app.databinding.CardViewBinding;

import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.resource.study.material.StudyMaterialListActivity;

import base.BaseAdapter;

public final class PackageListAdapter extends BaseAdapter<PackageListAdapter.PackageViewHolder> {

    private final Context context;
    private PackageInfo[] packages;

    public PackageListAdapter(Context _context, PackageInfo[] _list) {
        context = _context;
        packages = _list;
    }

    public static final class PackageViewHolder extends BaseViewHolder {

        private final CardViewBinding binding;

        public PackageViewHolder(CardViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final CardViewBinding getBinding() {
            return binding;
        }
    }

    @Override
    public int getItemCount() {
        return packages.length;
    }

    @Override
    public void onBindViewHolder(PackageViewHolder p0, int p1) {
        PackageInfo pkg = this.packages[p1];
        p0.getBinding().setItem(pkg);

        // The lambda captures the package from this bind, so a recycled card opens the package it
        // was last bound to. The package is passed to StudyMaterialListActivity under the extra
        // key package.
        p0.getBinding().cardView.setOnClickListener(view -> {
            Intent intent = new Intent(this.context, StudyMaterialListActivity.class);
            intent.putExtra("package", pkg);
            this.context.startActivity(intent);
        });
    }

    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup p0, int p1) {
        ViewDataBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(p0.getContext()),
                R.layout.item_package,
                p0,
                false
        );

        // The cast relies on item_package producing a CardViewBinding.
        return new PackageViewHolder((CardViewBinding) binding);
    }
}
