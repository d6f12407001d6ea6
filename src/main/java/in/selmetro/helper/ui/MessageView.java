/*
 * Not a View itself: the constructor builds a vertical LinearLayout of image, message and button
 * and adds it to the parent straight away, so each instance adds one more block. Callers fill it
 * through the setters and show or hide it with View visibility constants.
 */
package in.selmetro.helper.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The empty-state block a screen shows in place of its content: an image, a message and a
 * button, centred in the given parent and hidden until setVisible shows it.
 */
public final class MessageView {
    private final LinearLayout root;
    private final ImageView image;
    private final TextView message;
    private final Button button;

    public MessageView(Context context, ViewGroup parent) {
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        image = new ImageView(context);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        button = new Button(context);
        root.addView(image);
        root.addView(message);
        root.addView(button);
        // Starts GONE, so it takes no room until setVisible(View.VISIBLE) is called.
        root.setVisibility(View.GONE);
        if (parent instanceof FrameLayout) {
            // In a FrameLayout the block spans the full width and sits centred; any other parent
            // applies its own default layout params.
            parent.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        } else {
            parent.addView(root);
        }
    }

    public void setVisible(int visibility) {
        root.setVisibility(visibility);
    }

    public void setMessage(String text) {
        message.setText(text);
    }

    public void setImageRes(int resId) {
        image.setImageResource(resId);
    }

    public void setButton(String text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
    }

    /**
     * The button is visible from the start, with no text, until this hides it.
     */
    public void setButtonVisibility(int visibility) {
        button.setVisibility(visibility);
    }
}
