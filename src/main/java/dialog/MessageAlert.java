/*
 * Shows a plain message in an AlertDialog styled with the app's alert theme, closed by a single OK
 * button.
 */
package dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import in.vision.galaxyclasses.app.R;

public final class MessageAlert {

    private Context context;
    private String message;
    
    public MessageAlert(Context context, String message) {
        this.context = context;
        this.message = message;
    }
    
    /**
     * Serves as the OK button's listener and dismisses the dialog whatever button index it gets.
     */
    private static final void dismissDialog(DialogInterface di, int which) {
        di.dismiss();
    }
    
    /**
     * Each call builds and shows a new dialog, so calling it twice stacks two alerts.
     */
    public final void show() {
        new AlertDialog.Builder(new ContextThemeWrapper(this.context, R.style.AppTheme_AlertDialog))
                .setMessage(this.message)
                .setNegativeButton(android.R.string.ok, (DialogInterface.OnClickListener) (di, which) -> 
                        MessageAlert.dismissDialog(di, which))
                .show();
    }
}
