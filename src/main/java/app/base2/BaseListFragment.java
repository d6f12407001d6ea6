/*
 * Base for list screens. The content view's RecyclerView gets a vertical layout manager, retries
 * reload through loadContent, and setAdapter both stores the adapter and attaches it.
 */
package app.base2;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.vision.galaxyclasses.app.R;

/**
 * A state fragment whose content is one vertical list. Subclasses load in retryLoading (or
 * loadContent) and hand the list its adapter through setAdapter.
 */
public abstract class BaseListFragment<A extends RecyclerView.Adapter> extends BaseStateFragment {

    private RecyclerView recyclerView;
    private A adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    public void onContentViewCreated(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        // The layout manager is set here, so any adapter attached later lays out as a vertical
        // list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected void retryLoading() {
        super.retryLoading();
        loadContent();
    }

    /** The load a subclass starts on the first show and on every retry. */
    protected void loadContent() {
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public final A getAdapter() {
        return adapter;
    }

    public final void setAdapter(A adapter) {
        // Needs onContentViewCreated to have run first; before that recyclerView is null and this
        // call throws.
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
    }
}
