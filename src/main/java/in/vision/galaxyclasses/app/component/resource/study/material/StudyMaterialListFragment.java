/*
 * Shows the study materials of one package, whose id comes from the "package_id" argument.
 * retryLoading asks PackageItemsViewModel for that package's items, and onAttach observes the view
 * model's result Pair. A true status with items builds a StudyMaterialAdapter backed by a
 * DownloadFileHelper. Between onResume and onPause a broadcast receiver is registered with
 * DownloadManager2, and it forwards download start, progress, completion and failure to the
 * adapter. The adapter field is shared by the list, onResume and the receiver.
 */
package in.vision.galaxyclasses.app.component.resource.study.material;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.course.PackageDetailItem;

import download.Downloadable;

import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.component.homescreen.generics.HomeBaseRecyclerView;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;
import in.selmetro.download_upload_manager.DownloadManager2;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.notify.DownloadAction;

import packages.PackageItemsViewModel;

import app.base2.BaseStateFragment;

import app.storage.DownloadFileHelper;

import ui.studymaterial.StudyMaterialAdapter;

public final class StudyMaterialListFragment extends BaseStateFragment {
    private HomeBaseRecyclerView recyclerView;
    /**
     * Replaced on every successful load and null until the first one; the receiver and onResume
     * skip their work while it is null.
     */
    private StudyMaterialAdapter adapter;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private final PackageItemsViewModel getMaterialViewModel() {
        return (PackageItemsViewModel) materialViewModelLazy.getValue();
    }

    /**
     * Same handling as the package list: a null Pair gives showStatus(false, ""), and a true
     * status with a null array shows the API message.
     */
    private static final void onMaterialsLoaded(StudyMaterialListFragment this$0, Pair packages) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        boolean isStatusOK = false;
        String msg = "";
        if (packages == null) {
            // do nothing
        } else {
            isStatusOK = ((ApiResponse) packages.getSecond()).isStatus();
            msg = ((ApiResponse) packages.getSecond()).getMessage();
            if (isStatusOK) {
                PackageDetailItem[] items = (PackageDetailItem[]) packages.getFirst();
                if (items != null) {
                    this$0.showMaterials(items);
                    return;
                }
            }
        }
        this$0.showStatus(isStatusOK, msg);
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        Bundle args = getArguments();
        if (args != null) {
            // getInt returns 0 for a missing key, so an empty bundle sends the request for "0";
            // the id goes to the view model as a string.
            int packageId = args.getInt("package_id");
            getMaterialViewModel().loadPackageItems(String.valueOf(packageId));
        } else {
            // Without any arguments no request is made and the empty-material message is shown.
            String n = getString(R.string.msg_no_material);
            Intrinsics.checkNotNullExpressionValue(n, "getString(R.string.msg_no_material)");
            this.showStatus(false, n);
        }
    }

    @Override
    public void onContentViewCreated(View view) {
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
        StudyMaterialListFragment fragment = this;
        // Bound to the fragment's lifecycle, so results are delivered only while it is at least
        // started.
        getMaterialViewModel().getResult().observe(this, resource -> {
            onMaterialsLoaded(fragment, resource);
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so download events are handled only while the
        // fragment is resumed.
        DownloadManager2.instance.unregisterReceiver(downloadReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            // Redraws the rows so they show download states that changed while the receiver was
            // unregistered.
            adapter.notifyDataSetChanged();
        }
        DownloadManager2.instance.registerReceiver(downloadReceiver);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_study_material_list;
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

    public static final Companion Companion = new Companion(null);

    // Forwards download state changes to the matching list item
    private final BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");

            // Only broadcasts in the "downloader_events" category that carry a "downloadable"
            // extra are acted on.
            if (intent.getCategories().contains("downloader_events")) {
                Downloadable downloadable = intent.getParcelableExtra("downloadable");
                if (downloadable != null) {
                    logMessage(intent.getAction() == null ? "" : intent.getAction());
                    float progress;
                    String action = intent.getAction();
                    if (Intrinsics.areEqual(action, DownloadAction.ACTION_DOWNLOAD_STARTED.getAction())) {
                        StudyMaterialAdapter adapter = StudyMaterialListFragment.this.adapter;
                        if (adapter != null) {
                            // The progress argument is left at its default, marking the item as
                            // started with no fraction yet.
                            StudyMaterialAdapter.updateProgress$default(adapter, downloadable, null, 2, null);
                        }
                    } else if (Intrinsics.areEqual(action, DownloadAction.ACTION_DOWNLOAD_COMPLETE.getAction())) {
                        StudyMaterialAdapter adapter = StudyMaterialListFragment.this.adapter;
                        if (adapter != null) {
                            // Completion and failure take the same path, so the adapter redraws
                            // the item from its current download state.
                            adapter.onDownloadChanged(downloadable);
                        }
                    } else if (Intrinsics.areEqual(action, DownloadAction.ACTION_DOWNLOAD_FAILED.getAction())) {
                        StudyMaterialAdapter adapter = StudyMaterialListFragment.this.adapter;
                        if (adapter != null) {
                            adapter.onDownloadChanged(downloadable);
                        }
                    } else if (Intrinsics.areEqual(action, DownloadAction.ACTION_DOWNLOAD_PROGRESS.getAction()) && (progress = intent.getFloatExtra("progress", -1.0f)) > 0.0f) {
                        StudyMaterialAdapter adapter = StudyMaterialListFragment.this.adapter;
                        if (adapter != null) {
                            adapter.updateProgress(downloadable, progress);
                        }
                    }
                }
            }
        }
    };

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * A fresh adapter is built even for an empty array. checkNotNull throws when getContext
     * returns null, so this needs an attached fragment.
     */
    private final void showMaterials(PackageDetailItem[] items) {
        Context materialContext = getContext();
        Context nonNullContext = getContext();
        Intrinsics.checkNotNull(nonNullContext);
        Intrinsics.checkNotNullExpressionValue(nonNullContext, "context!!");
        DownloadFileHelper fileHelper = new DownloadFileHelper(nonNullContext);
        this.adapter = new StudyMaterialAdapter(materialContext, items, fileHelper);
        // An empty array shows the no-material message with the third argument false; a non-empty
        // one binds the list and reports success.
        boolean hasData = !(items.length == 0);
        if (hasData) {
            Context context = getContext();
            if (context != null) {
                recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(context));
                recyclerView.setAdapter(this.adapter);
            }
            this.showStatus(true, "Success");
        } else {
            String n = getString(R.string.msg_no_material);
            Intrinsics.checkNotNullExpressionValue(n, "getString(R.string.msg_no_material)");
            this.showStatus(false, n, false);
        }
    }

    /**
     * Created on the first getMaterialViewModel call; the receiver and lifecycle callbacks never
     * touch it directly.
     */
    private final Lazy materialViewModelLazy = LazyKt.lazy(new MaterialViewModelProvider());

    private final class MaterialViewModelProvider extends Lambda<PackageItemsViewModel> implements Function0<PackageItemsViewModel> {
        MaterialViewModelProvider() {
            super(0);
        }

        @Override
        public PackageItemsViewModel invoke() {
            return ViewModelProviders.of(StudyMaterialListFragment.this)
                    .get(PackageItemsViewModel.class);
        }
    }
}
