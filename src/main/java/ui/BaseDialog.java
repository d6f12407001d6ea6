/*
 * Dialog base with no title bar that, once attached, sizes its window to the full screen width and
 * to its content's height.
 */
package ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * The app's dialog base: a plain Dialog without a title bar that fills the screen's width, as the
 * test dialogs (submit section, submit test, time up) and the progress dialog lay out their cards.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature fails once content is set, so it has to run before super.onCreate
        // and before any subclass's setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        if (window != null) {
            // The window's layout is set on attach, after the window exists, so the width
            // overrides the dialog's default size.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
