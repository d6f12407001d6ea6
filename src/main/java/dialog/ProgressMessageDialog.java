/*
 * A dialog that shows a progress layout with a message fixed at construction, and the user can't
 * cancel it.
 */
package dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import ui.BaseDialog;

import in.vision.galaxyclasses.app.R;
import in.vision.galaxyclasses.app.ViewIds;

public final class ProgressMessageDialog extends BaseDialog {

    private String message;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 1 = no title bar
        this.requestWindowFeature(1);
        // The window feature has to be requested before any content is set, or the window throws.
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_progress_with_message);
        // Neither back press nor an outside tap closes it, so the code that shows it has to
        // dismiss it.
        this.setCancelable(false);
        ((TextView)this.findViewById(ViewIds.message)).setText(this.message);
    }
    
    public ProgressMessageDialog(Context con, String message) {
        super(con);
        this.message = message;
    }
}
