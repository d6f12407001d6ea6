/*
 * Built in code only, since there is no AttributeSet constructor. It is a vertical LinearLayout
 * that stacks a fixed-size square icon above a wrapping, centred title, with setters for the
 * image, the text and the text appearance.
 */
package in.selmetro.helper.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * A menu entry of MenuViewPager: its icon above its title.
 */
public class IconTitleView extends LinearLayout {
    private final ImageView image;
    private final TextView title;

    public IconTitleView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 40 dp converted to pixels and truncated: density 2.0 gives 80 px and density 1.5 gives
        // 60 px.
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        image = new ImageView(context);
        addView(image, new LayoutParams(size, size));
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setImage(Drawable drawable) {
        image.setImageDrawable(drawable);
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setTextStyle(int style) {
        // style is a text appearance style resource, applied through the compat helper so older
        // API levels also get it.
        TextViewCompat.setTextAppearance(title, style);
    }
}
