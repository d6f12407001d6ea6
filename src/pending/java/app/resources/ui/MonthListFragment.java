package app.resources.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import app.base2.BaseStateFragment;
import app.content.MonthInfoType;
import app.content.MonthYearInfo;
import in.vision.galaxyclasses.app.component.homescreen.generics.HomeBaseRecyclerView;
import in.vision.galaxyclasses.app.service.retrofit.ApiResponse;
import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import ui.adapter.MonthListAdapter;
import viewmodel.TypedListViewModel;

/**
 * Shows a two-column grid of months for the MonthInfoType given in the "type" argument.
 */
public final class MonthListFragment extends BaseStateFragment {
    public static final MonthListFragment.Companion Companion = new MonthListFragment.Companion((DefaultConstructorMarker)null);
    private HomeBaseRecyclerView recyclerView;
    private final Lazy viewModel;
    /**
     * Set in onContentViewCreated. Loading, retrying and populating all require it to be non-null.
     */
    private MonthInfoType monthType;

    public Map<Integer, View> viewCache46;

    public MonthListFragment() {
        
        this.viewCache46 = (Map<Integer, View>)new LinkedHashMap();

        final class ViewModelFactory extends Lambda<TypedListViewModel> implements Function0<TypedListViewModel> {
            @Override
            public final TypedListViewModel invoke() {
                ViewModel model = ViewModelProviders.of(MonthListFragment.this).get(TypedListViewModel.class);
                return (TypedListViewModel) model;
            }

            ViewModelFactory() {
                super(0);
            }
        }
        this.viewModel = LazyKt.lazy(new ViewModelFactory());
    }

    private final TypedListViewModel getViewModel() {
        return (TypedListViewModel)this.viewModel.getValue();
    }

    /**
     * Here the pair is (response, months), the reverse of the current affairs result. The status
     * is shown after populating in every case, including success.
     */
    private static final void onMonthsLoaded(final MonthListFragment $context, final Pair resource) {
        boolean status;
        String message;
        if (resource == null) {
            status = false;
            message = "";
        }
        else {
            ApiResponse response = (ApiResponse)resource.getFirst();
            status = response.isStatus();
            message = response.getMessage();
            if (status) {
                MonthYearInfo[] second = (MonthYearInfo[])resource.getSecond();
                if (second != null) {
                    $context.populateMonths(second);
                }
            }
        }
        $context.showStatus(status, message);
    }

    private final void populateMonths(final MonthYearInfo[] array) {
        // An empty array shows the "no resources for selected month" message instead of a grid.
        if (array.length != 0) {
            Context context = this.getContext();
            Intrinsics.checkNotNull(context);
            MonthInfoType type = this.monthType;
            Intrinsics.checkNotNull(type);
            this.recyclerView.setAdapter(new MonthListAdapter(context, array, type));
            // Two columns, orientation 1 (vertical), not reversed.
            this.recyclerView.getRecyclerView().setLayoutManager(new GridLayoutManager(context, 2, 1, false));
        }
        else {
            String string = this.getString(in.vision.galaxyclasses.app.R.string.msg_no_resources_for_selected_month);
            
            this.showStatus(false, string, false);
        }
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        // Retries the fetch for the same type, which onContentViewCreated must already have set.
        MonthInfoType type = this.monthType;
        Intrinsics.checkNotNull(type);
        this.getViewModel().fetch(type);
    }

    @Override
    public void onContentViewCreated(View view){
        try {
            Intrinsics.checkNotNull(view);
            View rv = view.findViewById(in.vision.galaxyclasses.app.R.id.recycler_view);
            this.recyclerView = (HomeBaseRecyclerView) rv;
            Bundle arguments = this.getArguments();
            String value = (String)null;
            if (arguments != null) {
                value = arguments.getString("type");
            }

            if (value != null) {
                this.monthType = MonthInfoType.Companion.fromValue(value);
            }

            if (this.monthType == null) {
                throw new IllegalAccessException("A month info type is required");
            }

        } catch (Throwable e) {
            throw sneakyThrow(e);
        }

    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        MonthListFragment listFragment = this;
        // Results are delivered to onMonthsLoaded only while the fragment's lifecycle is active.
        this.getViewModel().getResults().observe(this, resource -> onMonthsLoaded(listFragment, resource));
    }

    @Override
    public int getLayoutId() {
        return in.vision.galaxyclasses.app.R.layout.fragment_resource_month_list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        this.viewCache46.clear();
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so the original Throwable propagates unchanged. The return type
        // only lets callers write "throw", because this method never returns.
        throw (T) thrown;
    }

    /**
     * Has no members, only the constructor used by the static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

    }

}
