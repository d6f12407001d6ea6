/*
 * Shows a bottom-sheet dialog whose only content is a VodListFragment, built in code rather than
 * inflated from a layout. The sheet's own arguments go to the child unchanged, so whatever the
 * caller put there, such as the "VODS" list that VodListFragment reads, reaches the list.
 */
package app.classroom;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ClassroomBottomSheet extends BottomSheetDialogFragment {
    public ClassroomBottomSheet() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Context context = this.getContext();
        // getContext returns null once the fragment is detached, and this check then throws rather
        // than building a view without a context.
        Intrinsics.checkNotNull(context);
        FrameLayout contentView = new FrameLayout(context);
        // The container needs an id before the transaction below, because replace finds its target
        // view by id.
        contentView.setId(android.R.id.content);
        VodListFragment vodList = new VodListFragment();
        vodList.setArguments(this.getArguments());
        FragmentManager fragmentManager = this.getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(contentView.getId(), (Fragment) vodList).commit();
        return (View)contentView;
    }

    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void clearViewCache() { viewCache.clear(); }
}
