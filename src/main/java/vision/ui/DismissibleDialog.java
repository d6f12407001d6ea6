package vision.ui;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public abstract class DismissibleDialog extends AlertDialog {

    public DismissibleDialog(Context con) {
        super(con);
    }

    /**
     * Use this method to avoid calling onDismissListener in Dialog
     */
    public final void dismissSilently() {
        // Clearing the listener first keeps dismiss() from notifying it; it stays cleared, so a
        // later dismiss of the same dialog won't notify either.
        setOnDismissListener(null);
        dismiss();
    }
}
