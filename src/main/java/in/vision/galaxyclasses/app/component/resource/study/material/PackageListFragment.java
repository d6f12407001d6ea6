/*
 * Shows the packages that PackageListViewModel loads, through the state view it inherits. onAttach
 * subscribes to the view model's result, and retryLoading asks the view model to load. Each result
 * is a Pair of a PackageInfo array and an ApiResponse. onPackagesLoaded turns that Pair into
 * either a bound list or a status message. The recycler view found in onContentViewCreated must be
 * set before a non-empty result arrives.
 */
package in.vision.galaxyclasses.app.component.resource.study.material;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.course.PackageInfo;

import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.homescreen.generics.HomeBaseRecyclerView;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import packages.PackageListViewModel;

import app.base2.BaseStateFragment;

import ui.studymaterial.PackageListAdapter;

/**
 * Lists packages from PackageListViewModel. The base state view switches between the list, an empty
 * message and a failure message.
 */
public final class PackageListFragment extends BaseStateFragment {
    private HomeBaseRecyclerView recyclerView;
    /**
     * The view model is created on the first getValue call and reused after that;
     * ViewModelProviders scopes it to this fragment.
     */
    private final Lazy packageViewModelLazy = LazyKt.lazy(new PackageViewModelProvider());

    private void showPackages(PackageInfo[] packages) {
        // When the array is empty, an empty-list message is shown in place of an empty list; when
        // it has items, a vertical LinearLayoutManager and a PackageListAdapter are attached.
        boolean hasData = !(packages.length == 0);
        if (hasData) {
            Context context = getContext();
            if (context != null) {
                recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(new PackageListAdapter(context, packages));
            }
            // If getContext returned null, no adapter is set, but the status is still reported as
            // success.
            this.showStatus(true, "Success");
        } else {
            String n = getString(R.string.msg_no_packages);
            Intrinsics.checkNotNullExpressionValue(n, "getString(R.string.msg_no_packages)");
            this.showStatus(false, n, false);
        }
    }

    private PackageListViewModel getPackageViewModel() {
        return (PackageListViewModel) packageViewModelLazy.getValue();
    }

    /**
     * Worked cases: a null Pair gives showStatus(false, ""); a true status with items goes to
     * showPackages; a true status with a null array gives showStatus(true, message); a false
     * status gives showStatus(false, message).
     */
    private static final void onPackagesLoaded(PackageListFragment this$0, Pair packages) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        boolean isStatusOK = false;
        String msg = "";
        if (packages == null) {
            // do nothing
        } else {
            isStatusOK = ((ApiResponse) packages.getSecond()).isStatus();
            msg = ((ApiResponse) packages.getSecond()).getMessage();
            if (isStatusOK) {
                PackageInfo[] items = (PackageInfo[]) packages.getFirst();
                if (items != null) {
                    this$0.showPackages(items);
                    return;
                }
            }
        }
        this$0.showStatus(isStatusOK, msg);
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        // This only starts a load; the data comes back through the observer registered in
        // onAttach.
        getPackageViewModel().loadPackages();
    }

    @Override
    public void onContentViewCreated(View view) {
        // recyclerView stays unset when the view is null, so showPackages depends on this having
        // run first.
        if (view != null) {
            View rc = view.findViewById(R.id.recycler_view);
            Intrinsics.checkNotNullExpressionValue(rc, "it.findViewById(R.id.recycler_view)");
            recyclerView = (HomeBaseRecyclerView) rc;
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        PackageListFragment fragment = this;
        // The observer is tied to the fragment's lifecycle, so results reach onPackagesLoaded only
        // while the fragment is started, and each attach registers it again.
        getPackageViewModel().getResult().observe(this, packages -> {
            onPackagesLoaded(fragment, packages);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_material;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    public Map<Integer, View> viewCache = new LinkedHashMap();

    private final class PackageViewModelProvider extends Lambda<PackageListViewModel> implements Function0<PackageListViewModel> {
        PackageViewModelProvider() {
            super(0);
        }

        @Override
        public PackageListViewModel invoke() {
            return ViewModelProviders.of(PackageListFragment.this)
                    .get(PackageListViewModel.class);
        }
    }
}
