/*
 * Builds the whole section in code: a vertical layout holding a header row and a RecyclerView
 * under it. The title comes from the sectionTitle attribute of the HomeSection styleable, and
 * setTitle can replace it. The adapter calls only pass through to the inner list. getRecyclerView
 * lets callers swap the layout manager or add decorations.
 */
package in.vision.galaxyclasses.app.component.homescreen.generics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import in.vision.galaxyclasses.app.R;

/**
 * One section of the home screen: a title, a "View all" link shown once an action is set, and a
 * list of items below them (a horizontal row unless the caller gives the list another layout
 * manager).
 */
public class HomeBaseRecyclerView extends LinearLayout {
    private final TextView titleView;
    private final TextView viewAllView;
    private final RecyclerView recyclerView;

    /**
     * Takes the XML attributes, so this view is meant to be inflated from a layout that may set
     * sectionTitle.
     */
    public HomeBaseRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        titleView = new TextView(context);
        // Falls back to empty text when the layout does not set sectionTitle.
        titleView.setText(context.obtainStyledAttributes(attributeSet, R.styleable.HomeSection).getString(R.styleable.HomeSection_sectionTitle));
        viewAllView = new TextView(context);
        viewAllView.setText(R.string.view_all);
        // Stays hidden until setViewAllAction is given a listener.
        viewAllView.setVisibility(GONE);
        // Zero width with weight 1 gives the title all spare width, which pushes the "View all"
        // link to the end of the row.
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(viewAllView);
        addView(header);
        recyclerView = new RecyclerView(context);
        // Horizontal, not reversed: the first item sits at the start of the row.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Passing null clears the listener and hides the link again.
     */
    public void setViewAllAction(View.OnClickListener action) {
        viewAllView.setOnClickListener(action);
        viewAllView.setVisibility(action == null ? GONE : VISIBLE);
    }
}
