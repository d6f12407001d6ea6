/*
 * Builds the section in code: a vertical layout with a header row (title, then a "View all" link)
 * and a ViewPager below it. The title comes from the HomeSection sectionTitle attribute.
 * Subclasses reach header and titleView directly, so they can add views to the row.
 * HomeBaseViewPagerHandler adds its arrows this way.
 */
package in.vision.galaxyclasses.app.component.homescreen.generics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import in.vision.galaxyclasses.app.R;

/**
 * One paged section of the home screen: a title, a "View all" link shown once an action is set,
 * and a pager below them that fills the rest of the section's height.
 */
public class HomeBaseViewPagerView extends LinearLayout {
    protected final TextView titleView;
    private final TextView viewAllView;
    private final ViewPager viewPager;
    /**
     * Subclasses insert extra views here, so the order of the children matters: title first, then
     * "View all".
     */
    protected final LinearLayout header;

    public HomeBaseViewPagerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
        header = new LinearLayout(context);
        titleView = new TextView(context);
        titleView.setText(context.obtainStyledAttributes(attributeSet, R.styleable.HomeSection).getString(R.styleable.HomeSection_sectionTitle));
        viewAllView = new TextView(context);
        viewAllView.setText(R.string.view_all);
        // Stays hidden until setViewAllAction is given a listener.
        viewAllView.setVisibility(GONE);
        // The weighted zero width lets the title take the spare width, which keeps "View all" at
        // the row's end.
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(viewAllView);
        addView(header);
        viewPager = new ViewPager(context);
        // Zero height with weight 1 makes the pager take whatever height the header leaves. The
        // section therefore needs a bounded height from its parent.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public PagerAdapter getAdapter() {
        return viewPager.getAdapter();
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public void setViewAllAction(View.OnClickListener action) {
        viewAllView.setOnClickListener(action);
        // Passing null hides the link again.
        viewAllView.setVisibility(action == null ? GONE : VISIBLE);
    }
}
