/*
 * Shows the tests of one package in a list, driven by PackageListViewModel. onCreate sets up the
 * toolbar, reads the package id and name from the intent and observes the view model's list
 * result. Each onResume, and each retry-button click, calls fetchPackages. Each emitted result
 * goes to onPackagesLoaded, which switches between the progress bar, error layout, empty card and
 * recycler view. Every view lookup goes through findCachedView, which keeps found views in
 * viewCache so later lookups of the same id skip findViewById.
 */
package in.vision.galaxyclasses.app.component.test.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.model.TestResult;
import app.viewmodel2.PackageListViewModel;

import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.ViewIds;

import kotlin.Pair;

import testnav.TestListAdapter;

import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * TestListActivity loads the tests of a package and displays them
 */

public final class TestListActivity extends BaseActivity {
    /**
     * Keyed by view id; findCachedView stores only lookups that found a view.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    private PackageListViewModel viewModel;
    private TestListAdapter adapter;
    private List<TestResult> packages = new ArrayList<>();
    private String packageId = "";
    /**
     * Only the first onResume shows the progress bar; later resumes refresh the list without it.
     */
    private boolean firstLoad = true;

    /**
     * The pair holds the test list first and the ApiResponse second; a null pair is ignored. On
     * success with a non-empty list, a new adapter replaces any earlier one. On failure, the error
     * layout is shown only while packages is still empty, so a failed refresh leaves a list
     * already on screen in place.
     */
    private static final void onPackagesLoaded(TestListActivity activity, Pair it) {
        if (it != null) {
            ((ProgressBar) activity.findCachedView(ViewIds.progress_bar)).setVisibility(View.GONE);
            if (((ApiResponse) it.getSecond()).isStatus()) {
                List<TestResult> listResult = (List<TestResult>) it.getFirst();
                if (!listResult.isEmpty()) {
                    activity.packages = listResult;
                    activity.findCachedView(ViewIds.error_layout).setVisibility(View.GONE);
                    ((RecyclerView) activity.findCachedView(ViewIds.recycler_view)).setVisibility(View.VISIBLE);
                    // The adapter gets the package id as well as the list.
                    activity.adapter = new TestListAdapter(activity, activity.packageId, listResult);
                    ((RecyclerView) activity.findCachedView(ViewIds.recycler_view)).setLayoutManager(new LinearLayoutManager(activity));
                    RecyclerView recyclerView = (RecyclerView) activity.findCachedView(ViewIds.recycler_view);
                    TestListAdapter listAdapter = activity.adapter;

                    recyclerView.setAdapter(listAdapter);
                } else {
                    ((CardView) activity.findCachedView(ViewIds.empty_card)).setVisibility(View.VISIBLE);
                }
            } else if (activity.packages.isEmpty()) {
                // Reached only on a failed response with nothing loaded yet; the button inside the
                // error layout is wired to onRetryClicked on each such failure.
                activity.findCachedView(ViewIds.error_layout).setVisibility(View.VISIBLE);
                activity.findCachedView(ViewIds.error_layout).getRootView().setVisibility(View.VISIBLE);
                ((RecyclerView) activity.findCachedView(ViewIds.recycler_view)).setVisibility(View.GONE);
                ((Button) activity.findCachedView(ViewIds.error_layout).findViewById(R.id.button))
                        .setOnClickListener(view -> onRetryClicked(activity, view));
            }
        }
    }

    /**
     * Shows the progress bar, hides the error layout and fetches again with the same package id
     * and category extra (default 0); the result comes back through the observer set in onCreate.
     */
    private static final void onRetryClicked(TestListActivity activity, View view) {
        ((ProgressBar) activity.findCachedView(ViewIds.progress_bar)).setVisibility(View.VISIBLE);
        activity.findCachedView(ViewIds.error_layout).setVisibility(View.GONE);
        PackageListViewModel listViewModel = activity.viewModel;

        listViewModel.fetchPackages(activity.packageId, activity.getIntent().getIntExtra("category", 0));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_list_test_of_packages);
        // findCachedView returns null when the layout has no toolbar, so the action bar is set
        // only if one exists.
        if ((Toolbar) this.findCachedView(ViewIds.toolbar) != null) {
            this.setSupportActionBar((Toolbar) this.findCachedView(ViewIds.toolbar));
        }

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // A missing "packageId" extra gives the default 0, stored as the string "0".
        this.packageId = String.valueOf(this.getIntent().getIntExtra("packageId", 0));
        ((Toolbar) this.findCachedView(ViewIds.toolbar)).setTitle((CharSequence) this.getIntent().getStringExtra("packageName"));
        ((Toolbar) this.findCachedView(ViewIds.toolbar)).setTitleTextColor(ContextCompat.getColor(this, R.color.white));
        // ViewModelProviders.of(this) keyed by the class returns the same view model for this
        // activity across configuration changes.
        ViewModel provided = ViewModelProviders.of(this).get(PackageListViewModel.class);
        this.viewModel = (PackageListViewModel) provided;

        PackageListViewModel listViewModel = this.viewModel;

        // The observer is tied to this activity's lifecycle, so results arrive only while it is
        // started.
        listViewModel.getListResult().observe(this,
                resource -> onPackagesLoaded(this, resource));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.firstLoad) {
            ((ProgressBar) this.findCachedView(ViewIds.progress_bar)).setVisibility(View.VISIBLE);
        }

        PackageListViewModel listViewModel = this.viewModel;

        // The fetch runs on every resume, including the first one right after onCreate.
        listViewModel.fetchPackages(this.packageId, this.getIntent().getIntExtra("category", 0));
        this.firstLoad = false;
    }

    /**
     * Checks viewCache first; on a miss it calls findViewById and caches only a non-null result,
     * so a missing id is searched again on each call and returns null.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View cached = cache.get(id);
        View result;
        if (cached == null) {
            View findViewById = this.findViewById(id);
            if (findViewById == null) {
                result = null;
            } else {
                cache.put(id, findViewById);
                result = findViewById;
            }
        } else {
            result = cached;
        }

        return result;
    }

}
