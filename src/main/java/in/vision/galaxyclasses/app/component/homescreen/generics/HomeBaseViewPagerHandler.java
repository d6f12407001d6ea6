/*
 * Adds two arrow icons to the paged section's header: the left one before the title and the right
 * one after "View all". The arrows do nothing by themselves, and this class never touches the
 * pager. Only the listeners that callers pass to the two setters move it.
 */
package in.vision.galaxyclasses.app.component.homescreen.generics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import in.vision.galaxyclasses.app.R;

/**
 * A paged home section turned by hand: arrows beside the title move the pager back and forth.
 */
public class HomeBaseViewPagerHandler extends HomeBaseViewPagerView {
    private final ImageView leftIcon;
    private final ImageView rightIcon;

    public HomeBaseViewPagerHandler(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        leftIcon = new ImageView(context);
        leftIcon.setImageResource(R.drawable.icon_arrow_left);
        rightIcon = new ImageView(context);
        rightIcon.setImageResource(R.drawable.icon_arrow_right);
        // Index 0 puts the left arrow ahead of the title. The right arrow is appended after the
        // "View all" link.
        header.addView(leftIcon, 0);
        header.addView(rightIcon);
    }

    public void setLeftIconClick(View.OnClickListener listener) {
        leftIcon.setOnClickListener(listener);
    }

    public void setRightIconClick(View.OnClickListener listener) {
        rightIcon.setOnClickListener(listener);
    }
}
