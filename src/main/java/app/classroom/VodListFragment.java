/*
 * Shows a list of video-on-demand entries passed in through the "VODS" argument, each with a
 * thumbnail, and publishes the tapped entry to a ClassroomVideoViewModel fetched at activity
 * scope. onViewCreated reads the list once and either installs a VodAdapter or shows a status. A
 * row's click goes from its view holder to the adapter's EventListener, which is this fragment.
 * onEvent then writes the entry into the view model's status state, where observers of that view
 * model receive it.
 */
package app.classroom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import app.base2.BaseListFragment;
import app.base2.BaseStateFragment;
import app.classroom.viewmodel.ClassroomVideoViewModel;
import app.databinding.DurationBinding;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import callback.EventListener;
import classroom.ClassroomVideoConfig;
import kotlin.jvm.functions.Function0;
import in.vision.galaxyclasses.app.AppController;
import in.vision.galaxyclasses.app.R;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import base.BaseAdapter;

public final class VodListFragment extends BaseListFragment<VodListFragment.VodAdapter> implements EventListener {

    public static final class VodAdapter extends BaseAdapter<VodAdapter.VodViewHolder> {


        /**
         * The holder is an inner, non-static class so that each holder can reach its adapter's
         * callback through VodAdapter.this.
         */
        public final class VodViewHolder extends BaseAdapter.BaseViewHolder {
            /**
             * The row binding; its duration variable holds the Vod last bound to this row and is
             * read again on each click.
             */
            private final DurationBinding binding;

            /**
             * Reads the entry from the row's binding at click time rather than from a stored
             * position, so it acts on whatever onBindViewHolder bound last. A row with no bound
             * entry ignores the click.
             */
            private static final void onItemClick(VodViewHolder viewHolder, VodAdapter vodAdapter, View view) {
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                Intrinsics.checkNotNullParameter(vodAdapter, "this$1");
                ClassroomVideoConfig.Vod vod = viewHolder.binding.getDuration();
                if (vod != null) {
                    ((EventListener) vodAdapter.callback).onEvent(vod);
                }
            }

            public VodViewHolder(DurationBinding DurationBinding) {
                super(DurationBinding.getRoot());
                Intrinsics.checkNotNullParameter(VodAdapter.this, "this$0");
                Intrinsics.checkNotNullParameter(DurationBinding, "binding");
                View rootView = DurationBinding.getRoot();
                Intrinsics.checkNotNullExpressionValue(rootView, "binding.root");
                binding = DurationBinding;

                // The listener is attached once per holder and stays correct across rebinding,
                // because it reads the binding only when clicked.
                DurationBinding.container.setOnClickListener((View.OnClickListener) (view) -> VodViewHolder.onItemClick(VodViewHolder.this, VodAdapter.this, view));
            }

            public final DurationBinding getBinding() {
                return binding;
            }
        }

        /**
         * Kept as the same list object that was passed in; its size is the item count.
         */
        private ArrayList<ClassroomVideoConfig.Vod> vodList;
        private final EventListener callback;
        private Picasso imageLoader;


        public VodAdapter(ArrayList<ClassroomVideoConfig.Vod> list, EventListener callback) {
            super();
            Intrinsics.checkNotNullParameter(list, "_list");
            Intrinsics.checkNotNullParameter(callback, "_callback");
            vodList = list;
            this.callback = callback;
            // Fetched from the app component once per adapter; if it is null, rows are bound
            // without thumbnails.
            imageLoader = AppController.getAppComponent().getRequestClient();
        }
        @Override
        public int getItemCount() { return vodList.size(); }

        @Override
        public void onBindViewHolder(VodViewHolder vodViewHolder, int index) {
            Intrinsics.checkNotNullParameter(vodViewHolder, "holder");
            // The position comes from the RecyclerView and indexes straight into the list given to
            // the constructor.
            Object entry = vodList.get(index);
            Intrinsics.checkNotNullExpressionValue(entry, "_list[position]");
            ClassroomVideoConfig.Vod item = (ClassroomVideoConfig.Vod) entry;
            vodViewHolder.getBinding().setDuration(item);
            if (imageLoader != null) {
                Picasso imageLoader = this.imageLoader;
                // Loads the small thumbnail URL of the entry's data; a null request from the
                // loader skips the image.
                RequestCreator request = imageLoader.load(item.getData().getThumbnailUrlSmall());
                if (request != null) {
                    ImageView imgView = vodViewHolder.getBinding().imageView;
                    request.into(imgView);
                }
            }
        }

        @Override
        public VodViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            Intrinsics.checkNotNullParameter(viewGroup, "parent");
            LayoutInflater viewGroupInflater = LayoutInflater.from(viewGroup.getContext());
            // Inflated with attachToRoot set to false, because the RecyclerView attaches the row
            // itself.
            ViewDataBinding dataBinding = DataBindingUtil.inflate(viewGroupInflater, R.layout.item_classroom_vod, viewGroup, false);
            Intrinsics.checkNotNullExpressionValue(dataBinding, "inflate(\n               …rent, false\n            )");
            return new VodViewHolder((DurationBinding)dataBinding);
        }
    }

    private final Lazy viewModelLazy;
    private final Lazy vodsArgLazy;
    public static final VodListFragment.Companion companion = new VodListFragment.Companion((DefaultConstructorMarker)null);

    private final ArrayList<ClassroomVideoConfig.Vod> getVods() { return (ArrayList<ClassroomVideoConfig.Vod>) vodsArgLazy.getValue(); }
    private final ClassroomVideoViewModel getViewModel() { return (ClassroomVideoViewModel) viewModelLazy.getValue(); }

    public VodListFragment() {
        final class ClassroomVideoViewModelSupplier extends Lambda<ClassroomVideoViewModel> implements Function0<ClassroomVideoViewModel> {
            @Override
            public final ClassroomVideoViewModel invoke() {
                // The supplier runs on first use, which is the first tap in onEvent, so the
                // activity must still be attached at that point.
                FragmentActivity activity = VodListFragment.this.getActivity();
                Intrinsics.checkNotNull(activity);
                ViewModel viewModel = ViewModelProviders.of(activity).get(ClassroomVideoViewModel.class);
                Intrinsics.checkNotNullExpressionValue(viewModel, "of(activity!!).get(Class…deoViewModel::class.java)");
                return (ClassroomVideoViewModel)viewModel;
            }
            ClassroomVideoViewModelSupplier() {
                super(0);
            }
        }
        this.viewModelLazy = LazyKt.lazy(new ClassroomVideoViewModelSupplier());
        final class VodsArgSupplier extends Lambda<ArrayList<ClassroomVideoConfig.Vod>> implements Function0<ArrayList<ClassroomVideoConfig.Vod>> {
            @Override
            public final ArrayList<ClassroomVideoConfig.Vod> invoke() {
                Bundle arguments = VodListFragment.this.getArguments();
                // Returns null when the fragment has no arguments or no "VODS" entry;
                // onViewCreated treats that case as an error.
                Object vods = arguments == null ? null : arguments.getParcelableArrayList("VODS");
                return (ArrayList<ClassroomVideoConfig.Vod>)vods;
            }
            VodsArgSupplier() {
                super(0);
            }
        }
        this.vodsArgLazy = LazyKt.lazy(new VodsArgSupplier());
    }

    @Override
    public void onEvent(ClassroomVideoConfig.Vod vod) {
        Intrinsics.checkNotNullParameter(vod, "vod");
        // setValue must run on the main thread, and it does here because click callbacks arrive on
        // that thread.
        getViewModel().getStatusState().setValue(vod);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // There are three outcomes: a non-empty list installs the adapter, an empty list shows the
        // no-VOD message, and a missing list shows the general problem message and logs it.
        Object vods = getVods();
        Unit unit;
        String string;
        if (vods != null) {
            ArrayList<ClassroomVideoConfig.Vod> list = (ArrayList<ClassroomVideoConfig.Vod>)vods;
            // XOR with true negates the test, so this branch runs for a list with one or more
            // entries.
            if (list.isEmpty() ^ true) {
                setAdapter(new VodAdapter(list, this));
                this.showStatus(true, "Success");
            } else {
                string = getString(R.string.msg_no_vod_available);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.msg_no_vod_available)");
                showStatus(false, string, false, 0);
            }

            // unit stays null only when the list was missing, which is what the check below tests.
            // For example, an empty list still sets unit, so it is not reported as a problem.
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }

        if (unit == null) {
            string = getString(R.string.there_was_a_problem);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.there_was_a_problem)");
            this.showStatus(false, string);
            logMessage("VOD List Not Found!");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public Map<Integer, View> viewCache = new LinkedHashMap();


    @Override
    public void clearViewCache() { viewCache.clear(); }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
