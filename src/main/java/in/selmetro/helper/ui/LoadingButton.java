/*
 * Stacks a styled button in a frame over a progress bar, so the view can show a loading state.
 * Attributes give the title and an optional style resource. They are read before the child views
 * are built, because the button's style and text depend on them. Clicking the button first
 * switches to loading, toggling the button through ViewAnimationsKt and showing the progress bar,
 * and then reports the click with this view's id to the registered callback. setShow(true)
 * switches back.
 */
package in.selmetro.helper.ui;

import app.util.ViewAnimationsKt;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import res.DimenIds;
import res.StyleIds;
import res.StyleableIds;

public final class LoadingButton extends FrameLayout {

    private ProgressBar progressBar;
    private Button button;
    private String title;
    /**
     * Null means no style attribute was given, so DEFAULT_STYLE is used instead.
     */
    private Integer styleRes;

    /**
     * True while the button is showing, false while loading.
     */
    private boolean show = true;
    private ButtonClickCallback callback;

    public LoadingButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, StyleableIds.LOADING_BUTTON, 0, 0);

        try {
            // The button does not exist yet, so setTitle only stores the title; setupViews applies
            // it.
            setTitle(typedArray.getString(StyleableIds.TITLE)); // What should be the title of the button
            int styleRes = typedArray.getResourceId(StyleableIds.STYLE_RES, -1);
            if (styleRes != -1)
                this.styleRes = styleRes;// Button style, if one is given
        } finally {
            typedArray.recycle(); // Release the typed array
        }
        setupViews();
    }

    private void setupViews() {

        FrameLayout frameLayout = new FrameLayout(getContext());// Holds progress-bar and button (hierarchy layout)

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelOffset(DimenIds.PROGRESS_HEIGHT));
        params.gravity = Gravity.CENTER;

        progressBar = new ProgressBar(getContext());
        progressBar.setLayoutParams(params);
        progressBar.setVisibility(INVISIBLE);// Make the progress bar invisible
        frameLayout.addView(progressBar);

        // The same style id wraps the context as a theme and is passed to the three-argument
        // Button constructor.
        button = new Button(new ContextThemeWrapper(getContext(), styleRes != null ? styleRes : StyleIds.DEFAULT_STYLE),
                null, styleRes != null ? styleRes : StyleIds.DEFAULT_STYLE); // Set style programmatically
        button.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        frameLayout.addView(button);

        button.setText(title);
        addView(frameLayout);
    }

    private void setLoading(boolean value) {
        // Runs on every setLoading call without checking the current state, so two setShow calls
        // with the same value toggle the button twice.
        ViewAnimationsKt.toggleCircularReveal(button);
        if (value)
            progressBar.setVisibility(VISIBLE);
        else
            progressBar.setVisibility(INVISIBLE);
    }

    public ButtonClickCallback getCallback() {
        return callback;
    }

    public boolean getShow() {
        return show;
    }

    public String getTitle() {
        return title;
    }

    public void setCallback(ButtonClickCallback callback) {
        this.callback = callback;
        // Each call replaces the click listener; even with a null callback, a click still switches
        // to loading.
        button.setOnClickListener(view -> {
            // Loading is shown before the callback runs, so the callback already sees getShow()
            // return false.
            setShow(false);
            if (this.callback != null)
                this.callback.onButtonClick(getId());
        });
    }

    public void setShow(boolean show) {
        this.show = show;
        // The guard lets setShow run before setupViews without touching child views.
        if (button != null && progressBar != null) {
            setLoading(!show);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (button != null) {
            button.setText(this.title);
        }
    }

    /**
     * Receives click callbacks for the custom button.
     */
    public interface ButtonClickCallback {
        /**
         * Receives getId() of the LoadingButton that was clicked.
         */
        void onButtonClick(int loading);
    }
}
